/*
 * Exercises the food list page through its search box, filter chips, random button and row taps,
 * both in MainActivity and in FoodSearchActivity's plan mode. open() records the controller for
 * tearDown, brings the activity up and finds the page as the parent of the list view, so the same
 * helpers work in both hosts. Results are read back by name from the adapter's foods, and taps
 * return the next intent the activity started. In plan mode a tap either forwards the plan extras
 * to the detail screen, or saves a PlanItem and closes the screen.
 */
package com.valberen.dietplan.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.ui.activity.FoodPlanDetailActivity;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.activity.FoodSearchActivity;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.ui.activity.WebRecipeDetailActivity;
import com.valberen.dietplan.common.ui.adapter.FoodListAdapter;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingListView;
import com.valberen.dietplan.pro.ketodiet.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoodListFragmentTest {
    /**
     * This is set by open(), and tearDown needs every test to have called open() before it runs.
     */
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private View page;
    private AmazingListView list;

    @After
    public void tearDown() {
        // The fragment leaves the static event bus only when stopped.
        controller.pause().stop().destroy();
    }

    private void open(ActivityController<? extends Activity> started) {
        controller = started;
        activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The page root is taken as the list view's parent, which also holds the search box, the
        // chip row and the buttons that the helpers look up.
        page = (View) activity.findViewById(R.id.listview).getParent();
        list = page.findViewById(R.id.listview);
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> names() {
        FoodListAdapter adapter = (FoodListAdapter) list.getAdapter();
        List<String> names = new ArrayList<>();
        // Names come from the adapter's foods in adapter order, including rows not laid out on
        // screen.
        for (int i = 0; i < adapter.getCount(); i++) names.add(adapter.getFood(i).getName());
        return names;
    }

    private void search(String keyword) {
        ((EditText) page.findViewById(R.id.searchText)).setText(keyword);
        // click() idles after pressing the button, so the new results are in the adapter when the
        // test reads them.
        click(page.findViewById(R.id.fl_button_search));
    }

    private View chip(String text) {
        // The chips sit in the first child of the filter view, and each one is read as a TextView
        // and matched on its whole text.
        ViewGroup row = (ViewGroup) ((ViewGroup) page.findViewById(R.id.filter)).getChildAt(0);
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (text.equals(((TextView) child).getText().toString())) return child;
        }
        throw new AssertionError("no chip " + text);
    }

    private Intent tap(String name) {
        // The row position is the name's index among the adapter's foods, and the result is null
        // when the tap starts no activity.
        int position = names().indexOf(name);
        list.performItemClick(null, position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void searchesByButtonAndDoneAndHidesAnEmptyResult() {
        open(Robolectric.buildActivity(MainActivity.class));
        search("cheese");
        assertEquals(Arrays.asList("CAULIFLOWER MAC AND CHEESE", "CHEDDAR CHEESE", "CREAM CHEESE"), names());

        EditText searchText = page.findViewById(R.id.searchText);
        searchText.setText("egg");
        // The keyboard's done action runs the same search as the button.
        searchText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(Arrays.asList("EGG, WHOLE, BOILED", "KETO EGG MUFFINS"), names());

        // A search with no match hides the list, and an empty keyword brings it back.
        search("nothing like this");
        assertEquals(View.GONE, list.getVisibility());
        search("");
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void pagesThroughTheListAtItsEnd() {
        open(Robolectric.buildActivity(MainActivity.class));
        // 28 rows without an asin: a page of 15, then 13 when the list reaches its end.
        assertEquals(15, list.getCount());
        // The last row is selected and the looper idled twice, and after this the list must hold
        // all 28 rows.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(28, list.getCount());
        assertTrue(names().containsAll(Arrays.asList("AVOCADO", "ZUCCHINI, RAW")));
    }

    @Test
    public void chipsFilterTheListAndRandomStaysInTheGroups() {
        open(Robolectric.buildActivity(MainActivity.class));
        // Chips combine as traced here. Nuts alone gives three nuts. Nuts with Fruits and the
        // keyword "a" gives both groups' matches in name order. Turning Nuts off again leaves the
        // two fruits.
        click(chip("Nuts"));
        assertEquals(Arrays.asList("ALMONDS", "MACADAMIA NUTS", "WALNUTS"), names());
        click(chip("Fruits"));
        search("a");
        assertEquals(Arrays.asList("ALMONDS", "AVOCADO", "MACADAMIA NUTS", "RASPBERRIES", "WALNUTS"), names());
        click(chip("Nuts"));
        assertEquals(Arrays.asList("AVOCADO", "RASPBERRIES"), names());
        click(chip("Fruits"));
        // With no chip on, the list falls back to a first page of 15 rows.
        assertEquals(15, names().size());

        click(chip("Dairy"));
        // Random with Dairy on clears the search box and shows only four dairy rows, fewer than
        // the five the toast names.
        click(page.findViewById(R.id.fl_button_random));
        assertEquals("Get 5 Random Recipes.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) page.findViewById(R.id.searchText)).getText().toString());
        assertEquals(4, names().size());
        assertTrue(names().containsAll(Arrays.asList("BUTTER", "CHEDDAR CHEESE", "CREAM CHEESE", "GREEK YOGURT, FULL FAT")));
        click(chip("Dairy"));
        click(page.findViewById(R.id.fl_button_random));
        // With no chip on, random gives five rows, and only one toast is counted across both
        // presses.
        assertEquals(5, names().size());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void tapsOpenDetailRecipeWebRecipeAndStore() {
        open(Robolectric.buildActivity(MainActivity.class));
        // An empty search first puts every food back in the list so that AVOCADO can be found.
        search("");
        Intent food = tap("AVOCADO");
        assertEquals(FoodRecipeDetailActivity.class.getName(), food.getComponent().getClassName());
        // A plain food opens the detail screen with its number as P_ID and "food" as the kind.
        assertEquals("1001", food.getStringExtra("P_ID"));
        assertEquals("food", food.getStringExtra("P_FOOD_RECIPE"));

        search("muffins");
        Intent recipe = tap("KETO EGG MUFFINS");
        assertEquals("2001", recipe.getStringExtra("P_ID"));
        assertEquals("recipe", recipe.getStringExtra("P_FOOD_RECIPE"));
        // A recipe found by search carries no asin extra.
        assertNull(recipe.getStringExtra("asin"));

        search("mug");
        // A row with a url opens the web recipe screen, using the row name as its title.
        Intent web = tap("KETO BREAD IN A MUG");
        assertEquals(WebRecipeDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://recipes.example/keto-mug-bread.html", web.getStringExtra("url"));
        assertEquals("KETO BREAD IN A MUG", web.getStringExtra("P_TITLE"));

        search("rate");
        // The rate row opens the store page rather than a detail screen.
        assertEquals("market://details?id=com.valberen.dietplan.pro.ketodiet", tap("RATE THIS APP").getDataString());
    }

    @Test
    public void planModeTapOpensThePlanDetailOrAddsStraightIn() {
        // Plan mode puts plan id 7, day 3 and period 2 on the search screen, and each one reaches
        // the detail intent unchanged.
        open(Robolectric.buildActivity(FoodSearchActivity.class, new Intent()
                .putExtra("P_PLAN_ID", 7L).putExtra("day", 3).putExtra("P_PERIOD", 2)));
        search("avocado");
        Intent detail = tap("AVOCADO");
        assertEquals(FoodPlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("P_ID"));
        assertEquals(7L, detail.getLongExtra("P_PLAN_ID", 0));
        assertEquals(2, detail.getIntExtra("P_PERIOD", 0));
        assertEquals(3, detail.getIntExtra("day", 0));

        // Water has no protein: it goes into the plan day at once and the screen closes.
        search("water");
        // tap returns null here because no activity was started. The Select finding exactly one
        // PlanItem under plan 7 relies on this test's database holding no earlier items for that
        // plan.
        assertNull(tap("WATER"));
        List<PlanItem> items = new Select().from(PlanItem.class).where("planId=?", 7).execute();
        assertEquals(1, items.size());
        assertTrue(activity.isFinishing());
    }
}
