/*
 * Drives the store screens under Robolectric: recipe pins with refresh, premium categories and
 * cookbooks, and cookbook and recipe purchases. No real store is involved. finishPurchase takes
 * the intent an activity started for a result, runs PurchaseActivity on it, and hands that
 * screen's result code and data back to the activity. Whether a purchase succeeds therefore
 * follows from what BillingService has been told is owned. Each test sets this with
 * addOwnedPurchase, and tearDown resets it with clear. Every activity opened through open is kept
 * so that tearDown can destroy it.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.PurchaseActivity;
import com.valberen.dietplan.common.ui.adapter.SkuAdapter;
import com.valberen.dietplan.common.ui.event.ActionEvent;
import com.valberen.dietplan.common.ui.event.PlanActionEvent;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.common.web.models.WebRecipe;
import com.valberen.dietplan.pro.ketodiet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoreScreensTest {
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        // Activities and fragments leave the static event bus only when stopped.
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
        BillingService.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Extras are key and value string pairs. The activity is set up, kept for tearDown, and the
     * main looper is idled before the activity is returned.
     */
    private <T extends Activity> T open(Class<T> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Builds the expected unpaid toast: the string resource with its %1$s placeholder filled in by
     * hand with the app name, since getString is called here without format arguments.
     */
    private static String unpaidMessage(Activity activity) {
        return activity.getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", activity.getString(R.string.app_name));
    }

    /**
     * Runs the purchase screen the activity started for sku and hands its answer back.
     */
    private static void finishPurchase(Activity activity, String sku) {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The purchase intent must ask for the given SKU.
        assertEquals(sku, started.intent.getStringExtra(BillingService.ITEM_ID));
        // Only create is run. The result code and data the purchase screen has set by then are
        // delivered to the waiting activity, as onActivityResult would receive them.
        Activity screen = Robolectric.buildActivity(PurchaseActivity.class, started.intent).create().get();
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    @Test
    public void pinsFillFromTheDatabaseAndATapOpensThePage() {
        Activity activity = open(PinRecipesActivity.class);
        ViewGroup column = activity.findViewById(R.id.col1);
        View first = column.getChildAt(0);
        // Each pin view carries its WebRecipe as its tag.
        WebRecipe pin = (WebRecipe) first.getTag();
        assertTrue(pin.getUrl().startsWith("http://pins.example/recipe/"));

        // A tap opens the web recipe page with the pin's URL and image.
        first.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebRecipeDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(pin.getUrl(), page.getStringExtra("url"));
        assertEquals(pin.getImage(), page.getStringExtra("P_IMAGE"));

        // Refresh clears the tags at once and fills them again only after queued work runs on the
        // looper.
        activity.findViewById(R.id.btn_refresh).performClick();
        assertNull(first.getTag());
        idle();
        assertTrue(first.getTag() instanceof WebRecipe);

        // Two quick refreshes show the last one's 2 or 3 pins alone.
        activity.findViewById(R.id.btn_refresh).performClick();
        activity.findViewById(R.id.btn_refresh).performClick();
        idle();
        ViewGroup right = activity.findViewById(R.id.col2);
        int shown = 0;
        // Counts the tagged views across both columns, row by row. This assumes col2 has at least
        // as many children as col1.
        for (int i = 0; i < column.getChildCount(); i++) {
            shown += (column.getChildAt(i).getTag() != null ? 1 : 0) + (right.getChildAt(i).getTag() != null ? 1 : 0);
        }
        // At most 3 pins show, so the pins from the first of the two refreshes were dropped rather
        // than added to the second one's.
        assertTrue(shown <= 3);
    }

    @Test
    public void aCategoryListsItsCookbooksAndACookbookItsRecipes() {
        Activity premium = open(PremiumActivity.class, "category", "list");
        ListView books = premium.findViewById(R.id.list_view);
        // The list category shows two cookbooks.
        assertEquals(2, books.getAdapter().getCount());
        assertEquals("Keto Dinners", ((SkuAdapter) books.getAdapter()).getListItem(1).getTitle());
        // Tapping a cookbook opens its recipe list with the SKU as P_ID, along with its title and
        // description.
        books.performItemClick(null, 1, 1);
        Intent book = shadowOf(premium).getNextStartedActivity();
        assertEquals(RecipeOnlineActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("keto_dinner_book", book.getStringExtra("P_ID"));
        assertEquals("Keto Dinners", book.getStringExtra("P_TITLE"));
        assertTrue(book.getStringExtra("description").startsWith("Hearty low-carb dinners"));

        // Opened directly with the same extras, the cookbook lists its two recipes in this order.
        Activity cookbook = open(RecipeOnlineActivity.class, "P_ID", "keto_dinner_book", "P_TITLE", "Keto Dinners", "description", "Dinners");
        SkuAdapter recipes = (SkuAdapter) ((ListView) cookbook.findViewById(R.id.list_view)).getAdapter();
        assertEquals(2, recipes.getCount());
        assertEquals("BUTTER CHICKEN", recipes.getListItem(0).getTitle());
        assertEquals("ZUCCHINI LASAGNA", recipes.getListItem(1).getTitle());
    }

    @Test
    public void cookbookPurchaseEndsUnpaidWithItsMessageAndUnlocksWhenBought() {
        Activity cookbook = open(RecipeOnlineActivity.class, "P_ID", "keto_breakfast_book", "P_TITLE", "Keto Breakfasts", "description", "Mornings");
        View buy = cookbook.findViewById(R.id.btn_buy);
        ListView recipes = cookbook.findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, buy.getVisibility());

        // The buy button starts a purchase for ads_free, not for the cookbook's own id. With
        // nothing owned the result is unpaid: the toast shows the unpaid message and the button
        // stays visible.
        buy.performClick();
        idle();
        finishPurchase(cookbook, "ads_free");
        assertEquals(unpaidMessage(cookbook), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertFalse(AppPrefs.isPurchased(cookbook, "keto_breakfast_book"));

        // A locked recipe asks to buy the book instead of opening.
        BillingService.addOwnedPurchase("ads_free");
        // Tapping a recipe of the locked book starts the same purchase. With ads_free owned, the
        // book is marked purchased and the buy button is hidden.
        recipes.performItemClick(null, 0, 0);
        idle();
        finishPurchase(cookbook, "ads_free");
        assertTrue(AppPrefs.isPurchased(cookbook, "keto_breakfast_book"));
        assertEquals(View.GONE, buy.getVisibility());

        ((ListView) cookbook.findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        Intent recipe = shadowOf(cookbook).getNextStartedActivity();
        assertEquals(FoodRecipeDetailActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals("3002", recipe.getStringExtra("P_ID"));
        assertEquals("recipe", recipe.getStringExtra("P_FOOD_RECIPE"));
    }

    @Test
    public void recipePurchaseEndsUnpaidWithItsMessageAndUnlocksWhenBought() {
        RecipeActivity activity = open(RecipeActivity.class);
        // The recipe screen starts with one page.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) activity.findViewById(R.id.vpPager)).getAdapter().getCount());

        // ActionEvent action 101 starts the recipe purchase, which ends unpaid while nothing is
        // owned.
        ActionEvent.post(101);
        idle();
        finishPurchase(activity, "recipe");
        assertEquals(unpaidMessage(activity), ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.readPurchased(activity, "recipe", false));

        // With recipe owned, PlanActionEvent action 501 starts the same purchase, and this time
        // recipe is recorded as purchased.
        BillingService.addOwnedPurchase("recipe");
        PlanActionEvent.post(501);
        idle();
        finishPurchase(activity, "recipe");
        assertTrue(AppPrefs.readPurchased(activity, "recipe", false));
    }
}
