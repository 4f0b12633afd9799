/*
 * Drives MainActivity under Robolectric. The first test checks the four pager pages, how the pager
 * and bottom navigation follow each other, and back handling. The second test opens a plan item's
 * action sheet through the static EventBus and follows its View and Delete choices. The test class
 * itself subscribes to the bus and records each PlanActionEvent action it receives, so assertions
 * can see what the activity posts.
 */
package com.valberen.dietplan.common.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.ui.event.PlanActionEvent;
import com.valberen.dietplan.common.ui.fragment.DiscoverFragment;
import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.common.ui.fragment.PlansFragment;
import com.valberen.dietplan.common.ui.fragment.VideoKetoFragment;
import com.valberen.dietplan.pro.ketodiet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Built once per test instance; tearDown runs its remaining lifecycle.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
    /**
     * Holds the action of each PlanActionEvent received while the test is registered on the bus.
     */
    private final List<Integer> actions = new ArrayList<>();

    @After
    public void tearDown() {
        // Activity and fragments leave the static event bus only when stopped.
        controller.pause().stop().destroy();
        // The test registers itself only in the sheet test, and this line takes it off the bus
        // again.
        EventBus.getDefault().unregister(this);
    }

    @SuppressWarnings("unused")
    public void onEvent(PlanActionEvent event) {
        actions.add(event.getAction());
    }

    @Test
    public void startsWithFourPagesThatFollowTheNavigation() {
        MainActivity activity = controller.setup().get();
        ViewPager pager = activity.findViewById(R.id.vpPager);
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        // The pager starts on page 0.
        assertEquals(0, pager.getCurrentItem());
        HashSet<Class<?>> pages = new HashSet<>();
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            pages.add(page.getClass());
        }
        assertEquals(new HashSet<>(Arrays.asList(FoodListFragment.class, DiscoverFragment.class,
                PlansFragment.class, VideoKetoFragment.class)), pages);

        // Navigation clicks take effect on the main looper, so the looper is idled before the page
        // is read.
        activity.findViewById(R.id.navigation_calendar).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getCurrentItem());

        // Moving the pager directly must select the matching navigation item, here page 3 and the
        // video item.
        pager.setCurrentItem(3);
        assertEquals(R.id.navigation_video, navigation.getSelectedItemId());

        // Back from any page but the first returns to page 0 and selects the search item without
        // finishing. A second back on page 0 finishes the activity.
        activity.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.navigation_search, navigation.getSelectedItemId());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Opens the action sheet for a plan item by posting action 300 with the item id, food number
     * and type, then idles the looper so the posted event is handled. It returns the list inside
     * the bottom sheet of the latest dialog, where position 0 is Delete and position 1 is View.
     */
    private ListView openSheet(long itemId, String foodNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("P_LOG_ID", itemId);
        params.put("P_FOOD_NO", foodNo);
        params.put("P_FOOD_RECIPE", "recipe");
        PlanActionEvent.post(300, params);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        return (ListView) ((ViewGroup) sheet.findViewById(R.id.design_bottom_sheet)).getChildAt(0);
    }

    @Test
    public void itemSheetLocksPremiumViewAndDeletes() {
        MainActivity activity = controller.setup().get();
        PlanItem item = new PlanItem(5, 1, FoodQuery.getFoodByNo("3001"), 1000L, 2);
        item.save();
        // Registered only after setup, so the recorded actions come from the sheet choices below.
        EventBus.getDefault().register(this);

        // 3001 belongs to a cookbook nobody bought.
        ListView sheet = openSheet(item.getId(), "3001");
        assertEquals("View", sheet.getAdapter().getItem(1).toString());
        // View on a locked food shows a toast, starts no activity and dismisses the sheet.
        sheet.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("More detail is premium content.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        sheet = openSheet(item.getId(), "3001");
        assertEquals("Delete", sheet.getAdapter().getItem(0).toString());
        // Delete removes the row and posts both actions 211 and 212; containsAll leaves their
        // order, and any other actions, unchecked.
        sheet.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PlanItem.load(item.getId()));
        assertTrue(actions.containsAll(Arrays.asList(211, 212)));
    }
}
