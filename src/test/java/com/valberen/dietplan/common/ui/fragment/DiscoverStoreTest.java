/*
 * Drives the main screen's discover pages under Robolectric and checks where each card, list row
 * and button leads by reading the next intent the main activity started. page() finds a shown
 * fragment, and idle() runs whatever a click posted on the main looper. clickForNext and clickRow
 * then take the launched intent off Robolectric's queue, so each call sees only the launch its own
 * click caused. The free-book and purchase tests go one screen further by building the started
 * activity from that intent. Each test gets a fresh activity from setUp, and tearDown stops it and
 * clears BillingService.
 */
package com.valberen.dietplan.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.vending.billing.BillingService;
import com.android.vending.billing.PurchaseActivity;
import com.valberen.dietplan.common.ui.activity.CollectionActivity;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.ui.activity.PinRecipesActivity;
import com.valberen.dietplan.common.ui.activity.PremiumActivity;
import com.valberen.dietplan.common.ui.activity.WebActivity;
import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.pro.ketodiet.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DiscoverStoreTest {
    /**
     * JUnit makes a new test instance for each test method, so each test builds its own
     * MainActivity controller here.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    @Before
    public void setUp() {
        // setup() runs the activity through create, start and resume, and idling afterwards lets
        // the fragments it posted attach before any test looks them up.
        controller.setup();
        idle();
    }

    @After
    public void tearDown() {
        // The activity and its fragments leave the static event bus only when stopped.
        controller.pause().stop().destroy();
        // BillingService.clear runs after each test because the premium test adds an owned
        // "ads_free" purchase through the same class.
        BillingService.clear();
    }

    /**
     * Runs the tasks queued on the main looper, so that the views, fragment transactions and
     * launches caused by a click exist before the test reads them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Fragment> T page(Class<T> type) {
        // Returns the first fragment of the given type held by the activity's support fragment
        // manager; if none is held, the test fails instead of getting null.
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError(type + " is not shown");
    }

    private Intent clickForNext(Fragment page, int id) {
        page.getView().findViewById(id).performClick();
        idle();
        // getNextStartedActivity removes the intent it returns from the shadow's queue and returns
        // null when nothing was started.
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    // Rows: 0 random web, 1 premium, 2-5 collection categories, 6 free book, 7-10 sites, 11 rate.
    private Intent clickRow(int position) {
        ListView rows = page(DiscoverFragment.class).getView().findViewById(R.id.list_view);
        // The item click passes no view and uses the position as the row id.
        rows.performItemClick(null, position, position);
        idle();
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void siteCardsOpenTheSitesOfTheWebSiteRows() {
        DiscoverFragment discover = page(DiscoverFragment.class);
        int[] cards = {R.id.instant_pot, R.id.all_recipes, R.id.amy_recipes, R.id.taste_recipes};
        for (int i = 0; i < cards.length; i++) {
            Intent card = clickForNext(discover, cards[i]);
            // Card i and row 7 + i must open the same component with the same url extra; for
            // example, the first card is compared against row 7, the first site row.
            Intent row = clickRow(7 + i);
            assertEquals(WebRecipeDetailActivity.class.getName(), card.getComponent().getClassName());
            assertEquals(row.getComponent(), card.getComponent());
            assertEquals(row.getStringExtra("url"), card.getStringExtra("url"));
        }
    }

    @Test
    public void eachKindOfRowOpensItsScreen() {
        assertEquals(PinRecipesActivity.class.getName(), clickRow(0).getComponent().getClassName());

        // Row 3 is the second collection category, and it opens the premium screen with a category
        // extra rather than a collection.
        Intent category = clickRow(3);
        assertEquals(PremiumActivity.class.getName(), category.getComponent().getClassName());
        assertEquals("slowcooker", category.getStringExtra("category"));

        // Row 11, the last row, opens a view intent on the app's own store page.
        Intent rate = clickRow(11);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.valberen.dietplan.pro.ketodiet", rate.getDataString());
    }

    @Test
    public void freeBookRowOpensItsCollectionUnderTheRowsHeader() {
        Intent book = clickRow(6);
        assertEquals("B06X3QKWLG", book.getStringExtra("asin"));

        // The book row's intent is handed straight to a new CollectionActivity, so the screen is
        // checked with the extras the row really sends.
        ActivityController<CollectionActivity> collection = Robolectric.buildActivity(CollectionActivity.class, book).setup();
        CollectionActivity activity = collection.get();
        assertEquals("How to use Instant Pot", ((TextView) activity.findViewById(R.id.header).findViewById(R.id.title)).getText().toString());
        ListView recipes = activity.findViewById(R.id.list_view);
        assertEquals(2, recipes.getAdapter().getCount());
        // Position 1 is the second of the two recipes, and the asin extra carries on from the
        // collection to the recipe detail.
        recipes.performItemClick(null, 1, 1);
        Intent recipe = shadowOf(activity).getNextStartedActivity();
        assertEquals(FoodRecipeDetailActivity.class.getName(), recipe.getComponent().getClassName());
        assertEquals("3005", recipe.getStringExtra("P_ID"));
        assertEquals("B06X3QKWLG", recipe.getStringExtra("asin"));
        assertEquals("recipe", recipe.getStringExtra("P_FOOD_RECIPE"));
        // tearDown only stops the main controller, so this one is stopped and destroyed here.
        collection.pause().stop().destroy();
    }

    /**
     * Runs the purchase screen the row started and hands its answer back to the activity.
     */
    private void finishPurchase() {
        // The premium row starts the purchase screen for a result, and that request must ask for
        // the "ads_free" item.
        ShadowActivity.IntentForResult started = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals("ads_free", started.intent.getStringExtra(BillingService.ITEM_ID));
        // Only create() runs on the purchase screen; whatever result it has set by then is passed
        // back to the main activity as if it had finished.
        Activity screen = Robolectric.buildActivity(PurchaseActivity.class, started.intent).create().get();
        shadowOf(controller.get()).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    @Test
    public void premiumRowEndsUnpaidWithItsMessageAndUnlocksWhenBought() {
        Activity activity = controller.get();
        clickRow(1);
        finishPurchase();
        // The expected text is the string resource with the app name put in for its %1$s
        // placeholder.
        String message = activity.getString(R.string.common_google_play_services_unknown_issue).replace("%1$s", activity.getString(R.string.app_name));
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(AppPrefs.getBoolean(activity, "ads_free"));

        // With the item owned, the same row and purchase flow now set the "ads_free" preference.
        // Resetting the toast shadow first lets the final assertNull show that the second run
        // showed no toast.
        BillingService.addOwnedPurchase("ads_free");
        ShadowToast.reset();
        clickRow(1);
        finishPurchase();
        assertTrue(AppPrefs.getBoolean(activity, "ads_free"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoPagesOpenInWebActivityAndTheGuideInTheReader() {
        VideoKetoFragment video = page(VideoKetoFragment.class);
        // VideoKetoFragment must already be among the main activity's fragments after setUp.
        Intent web = clickForNext(video, R.id.layout_keto_eat);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://recipes.example/video_eating_keto.html", web.getStringExtra("url"));

        Intent book = clickForNext(video, R.id.layout_keto_guide);
        assertEquals(Intent.ACTION_VIEW, book.getAction());
        // The guide opens a view intent on a raw resource URI built from the package name and the
        // resource id.
        assertEquals("android.resource://com.valberen.dietplan.pro.ketodiet/" + R.raw.keto_clarity, book.getDataString());
    }
}
