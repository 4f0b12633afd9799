/*
 * Drives the recipe and favourite screens under Robolectric: food and recipe detail, notes,
 * premium masking and purchase, meal plan and web recipe pages, and the guide page. Each screen is
 * opened through open, which builds the activity with its extras, runs setup, keeps the controller
 * for tearDown and idles the main looper so posted work has run before any assertion. Several
 * tests carry state from one screen to the next. A favourite toggled on one activity is read back
 * from the favourites screen, and an intent captured from one activity is opened as the next
 * screen. tearDown destroys every opened activity and resets BillingService.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.vending.billing.BillingService;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.db.query.PlanQuery;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.pro.ketodiet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RecipeScreensTest {
    /**
     * Holds the controllers of the activities opened through open, in opening order; a test can
     * recreate the first one.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        // Fragments leave the static event bus only when stopped.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        // BillingService is reset after each test, since ownedAdsFreeLiftsTheMask adds a purchase
        // to it.
        BillingService.clear();
    }

    /**
     * Extras come as key and value pairs, and each value is put as a String. An odd count would
     * index past the end of the array.
     */
    private <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return open(type, intent);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume, so the returned activity is
        // resumed and visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    private static void idle() {
        // Runs every task queued on the paused main looper, such as handlers for clicks and page
        // loads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * ListView and GridView create their child views only after a layout pass, so a 1080 by 1920
     * pixel layout is forced before getChildAt is used.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /**
     * The screen's container holds either the WebView itself or a view containing one with the
     * web_view id; both cases return that WebView.
     */
    private static WebView webView(Activity activity) {
        View content = ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
        return content instanceof WebView ? (WebView) content : content.findViewById(R.id.web_view);
    }

    /**
     * Runs the toolbar menu action with the given id as if it had been chosen, then idles.
     */
    private static void clickMenu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    /**
     * Clicks the more button, takes the popup it shows and chooses the entry at the given position
     * from the popup's list.
     */
    private static void pickMore(Activity activity, int position) {
        click(activity, R.id.more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        list.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void foodDetailShowsTheFood() {
        Activity activity = open(FoodRecipeDetailActivity.class, "P_ID", "1001", "P_FOOD_RECIPE", "food");

        assertEquals("AVOCADO", text(activity, R.id.fa_title));
        assertEquals("1 medium (150 g)", text(activity, R.id.fa_serving_value));
        assertEquals("240", text(activity, R.id.fa_cal_value));
        assertEquals("12g", text(activity, R.id.fa_carb_value));
        // A food, unlike a locked recipe, is shown without the mask.
        assertEquals(View.GONE, activity.findViewById(R.id.recipe_mask).getVisibility());
    }

    @Test
    public void recipePageShowsItsHtmlAndCountsTheView() {
        Activity activity = open(FoodRecipeDetailActivity.class, "P_ID", "2001", "P_FOOD_RECIPE", "recipe");

        // The recipe arrives as HTML through loadDataWithBaseURL, not as a URL. The HTML itself is
        // passed as the failure message.
        String html = shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("<h1>Keto Egg Muffins</h1>"));
        // Opening the recipe counts one view in the shared preferences.
        assertEquals(1, AppPrefs.getLong(activity, "recipe_view_count", 0));
        // The collection button stays hidden here, while ownedAdsFreeLiftsTheMask expects it shown
        // once ads_free is owned.
        assertEquals(View.GONE, activity.findViewById(R.id.btn_collection).getVisibility());

        // A rotation keeps the page open.
        controllers.get(0).recreate();
        idle();
        assertFalse(controllers.get(0).get().isFinishing());
        assertTrue(shadowOf(webView((Activity) controllers.get(0).get())).getLastLoadDataWithBaseURL().data.contains("<h1>Keto Egg Muffins</h1>"));
    }

    @Test
    public void recipeClosedBeforeItsPageArrivesLoadsNothing() {
        // The activity is only created and started, never resumed, and is destroyed before the
        // looper runs. Any page load it posted therefore runs after destroy and must not reach the
        // WebView.
        ActivityController<FoodRecipeDetailActivity> controller = Robolectric.buildActivity(FoodRecipeDetailActivity.class,
                new Intent().putExtra("P_ID", "2001").putExtra("P_FOOD_RECIPE", "recipe")).create().start();
        WebView page = webView(controller.get());
        // This controller is not kept in controllers, since it is already destroyed here.
        controller.pause().stop().destroy();
        idle();
        assertNull(shadowOf(page).getLastLoadDataWithBaseURL());
    }

    @Test
    public void favouriteToggleShowsInFavourites() {
        Activity recipe = open(FoodRecipeDetailActivity.class, "P_ID", "2002", "P_FOOD_RECIPE", "recipe");
        click(recipe, R.id.favorite);
        // Toggling on shows the make-favourite message.
        assertEquals(recipe.getString(R.string.msg_make_favorite), ShadowToast.getTextOfLatestToast());

        Activity main = open(MainActivity.class);
        // With a favourite stored, menu item 1 on the main toolbar is visible, and choosing it
        // starts the favourites screen.
        assertTrue(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(1).isVisible());
        clickMenu(main, 1);
        // The intent that MainActivity started is opened as a real activity.
        Activity favorites = open(FavoriteFoodsActivity.class, shadowOf(main).getNextStartedActivity());
        ListView list = favorites.findViewById(R.id.listview);
        layout(list);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("CREAMY GARLIC SALMON", ((TextView) list.getChildAt(0).findViewById(android.R.id.text1)).getText().toString());
        // The placeholder is hidden when the list has items.
        assertEquals(View.GONE, favorites.findViewById(R.id.placeholder).getVisibility());

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(favorites).getNextStartedActivity();
        assertEquals(FoodRecipeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2002", opened.getStringExtra("P_ID"));

        // A second toggle on the still-open recipe removes the favourite, and the first page of
        // favourites is then empty.
        click(recipe, R.id.favorite);
        assertEquals(recipe.getString(R.string.msg_remove_favorite), ShadowToast.getTextOfLatestToast());
        assertTrue(FoodQuery.getFavoriteFoodsPage(1).second.isEmpty());
    }

    @Test
    public void moreMenuOpensNoteCalendarAndShoppingList() {
        Activity activity = open(FoodRecipeDetailActivity.class, "P_ID", "2003", "P_FOOD_RECIPE", "recipe");

        // Position 0 opens a note for this recipe.
        pickMore(activity, 0);
        Intent note = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoteActivity.class.getName(), note.getComponent().getClassName());
        assertEquals("2003", note.getStringExtra("P_ID"));

        // Position 1 shows a date picker. Confirming it opens the plan detail with plan id
        // 99999999, this recipe, and a day derived from the picked date.
        pickMore(activity, 1);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 2, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent plan = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodPlanDetailActivity.class.getName(), plan.getComponent().getClassName());
        assertEquals(99999999L, plan.getLongExtra("P_PLAN_ID", 0));
        assertEquals("2003", plan.getStringExtra("P_ID"));
        int day = plan.getIntExtra("day", 0);
        // The day is compared through its week label, so the check holds for any day value that
        // maps to the same label as the picked date.
        assertEquals(AppPrefs.getWeekLabel(AppPrefs.dateToPlanDay(new GregorianCalendar(2026, 2, 14).getTime())),
                AppPrefs.getWeekLabel(day));

        // Position 2 opens the shopping list for the same plan id, passed under P_ID.
        pickMore(activity, 2);
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(99999999L, shop.getLongExtra("P_ID", 0));
    }

    @Test
    public void noteIsSavedAndShownAgain() {
        NoteActivity note = open(NoteActivity.class, "P_ID", "2001");
        ((EditText) note.findViewById(R.id.note)).setText("Use duck eggs");
        // Menu item 1 saves the note and closes the screen.
        clickMenu(note, 1);
        assertTrue(note.isFinishing());

        NoteActivity again = open(NoteActivity.class, "P_ID", "2001");
        assertEquals("Use duck eggs", text(again, R.id.note));
        // Notes are kept per recipe id, so another recipe's note starts empty.
        assertEquals("", text(open(NoteActivity.class, "P_ID", "2002"), R.id.note));
    }

    @Test
    public void premiumRecipeIsMaskedAdFailsAndPurchaseEndsUnpaid() {
        // Recipe 3001, opened with a cookbook id under asin, is masked.
        Activity activity = open(FoodRecipeDetailActivity.class, "P_ID", "3001", "P_FOOD_RECIPE", "recipe", "asin", "keto_breakfast_book");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recipe_mask).getVisibility());

        // Loading the ad fails here, a toast says so, and the mask stays.
        click(activity, R.id.ad_action);
        assertEquals("Failed to load ads to unlock recipe!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recipe_mask).getVisibility());

        // The premium button starts the purchase screen for ads_free. A cancelled result keeps the
        // mask and shows a message naming the app.
        click(activity, R.id.premium_action);
        Intent purchase = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("ads_free", purchase.getStringExtra(BillingService.ITEM_ID));
        shadowOf(activity).receiveResult(purchase, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recipe_mask).getVisibility());
        assertTrue(ShadowToast.getTextOfLatestToast().contains(activity.getString(R.string.app_name)));
    }

    @Test
    public void ownedAdsFreeLiftsTheMask() {
        // Owning ads_free before the screen opens lifts the mask at once and shows the collection
        // button.
        BillingService.addOwnedPurchase("ads_free");
        Activity activity = open(FoodRecipeDetailActivity.class, "P_ID", "3003", "P_FOOD_RECIPE", "recipe", "asin", "keto_dinner_book");

        assertEquals(View.GONE, activity.findViewById(R.id.recipe_mask).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_collection).getVisibility());
    }

    @Test
    public void mealPlanFavouriteOnAndOff() {
        String url = "https://plans.example/week-1";
        Activity page = open(MealPlanWebActivity.class, "url", url, "P_TITLE", "Week 1");
        // The meal plan page loads its URL directly instead of HTML data.
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());

        // The favourite button saves the plan under its title, and the second click at the end
        // deletes it again.
        click(page, R.id.btn_favorite);
        assertNotNull(PlanQuery.getMealPlanByTitle("Week 1"));

        Activity favorites = open(FavoriteFoodsActivity.class);
        GridView grid = favorites.findViewById(R.id.grid_view);
        layout(grid);
        // Saved meal plans appear in the favourites grid, and a tap opens the plain WebActivity
        // with the same URL.
        assertEquals("Week 1", ((TextView) grid.getChildAt(0).findViewById(R.id.text)).getText().toString());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent opened = shadowOf(favorites).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra("url"));

        click(page, R.id.btn_favorite);
        assertNull(PlanQuery.getMealPlanByTitle("Week 1"));
    }

    @Test
    public void webPageShowsItsUrlAndAWebRecipeIsKeptAsFavourite() {
        String url = "https://recipes.example/fat-bombs.html";
        WebRecipeDetailActivity page = open(WebRecipeDetailActivity.class, "url", url, "P_TITLE", "Fat bombs");
        assertEquals(url, shadowOf(webView(page)).getLastLoadedUrl());
        assertEquals("Fat bombs", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());

        // Menu item 1 stores the web recipe as a food whose number and data are both its URL.
        // Choosing the item again at the end deletes it.
        clickMenu(page, 1);
        assertEquals(url, FoodQuery.getFoodByNo(url).getData());

        Activity favorites = open(FavoriteFoodsActivity.class);
        ListView list = favorites.findViewById(R.id.listview);
        layout(list);
        // A stored web recipe opens back in WebRecipeDetailActivity, not in the food detail
        // screen.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent opened = shadowOf(favorites).getNextStartedActivity();
        assertEquals(WebRecipeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra("url"));

        clickMenu(page, 1);
        assertNull(FoodQuery.getFoodByNo(url));
    }

    @Test
    public void guideShowsItsDataAndClosesWithout() {
        GuideWebActivity guide = open(GuideWebActivity.class, "data", "<p>Eat fat</p>");
        // The data extra is loaded unchanged.
        assertEquals("<p>Eat fat</p>", shadowOf(webView(guide)).getLastLoadDataWithBaseURL().data);

        // Without the data extra the guide finishes at once.
        assertTrue(open(GuideWebActivity.class).isFinishing());
    }

    @Test
    public void noteWithoutIdCloses() {
        // Without a P_ID extra the note screen finishes at once.
        assertTrue(open(NoteActivity.class).isFinishing());
    }
}
