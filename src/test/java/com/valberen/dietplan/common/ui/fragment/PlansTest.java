/*
 * Walks through the meal-plan screens end to end. These are the plans list on the main screen's
 * calendar tab, the plan preview with its day list, week strip and menu, the day editor, and the
 * food search and plan detail screens that add an item. plan() and item() write plans and items
 * straight to the database, and screens are started from intents the tests build or capture. Every
 * started controller is kept so that tearDown can stop it. row(), section() and weekDay() read
 * texts by view id, and confirm() presses the positive button of the latest dialog. The longest
 * test hands intents from screen to screen, stopping and restarting each as Android would when the
 * next covers it.
 */
package com.valberen.dietplan.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.activeandroid.query.Select;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.db.query.PlanItemQuery;
import com.valberen.dietplan.common.ui.activity.FoodPlanDetailActivity;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.ui.activity.FoodSearchActivity;
import com.valberen.dietplan.common.ui.activity.MainActivity;
import com.valberen.dietplan.common.ui.activity.PlanDayEditActivity;
import com.valberen.dietplan.common.ui.activity.PlanPreviewActivity;
import com.valberen.dietplan.common.ui.activity.ShopListActivity;
import com.valberen.dietplan.common.ui.adapter.FoodListAdapter;
import com.valberen.dietplan.common.units.AppConstants;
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
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlansTest {
    /**
     * This holds every controller start() created, in start order. A test that stops a screen must
     * resume it before the test ends, because tearDown pauses each one.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        // Screens leave the static event bus only when stopped; every screen is resumed here.
        for (ActivityController<? extends Activity> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        // setup() takes the screen to resumed, and it is recorded before idling, so tearDown still
        // reaches it if idling throws.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        idle();
        return controller;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static Plan plan(String title, int days, String tag) {
        Plan plan = new Plan();
        plan.setTitle(title);
        plan.setDays(days);
        plan.setTag(tag);
        plan.save();
        return plan;
    }

    private static PlanItem item(long planId, int day, String foodNo, int period) {
        // The item is built for the given plan, from the food with the given number, at
        // AppPrefs.now() and in the given period; its day is set afterwards, before saving.
        PlanItem item = new PlanItem(planId, 1, FoodQuery.getFoodByNo(foodNo), AppPrefs.now(), period);
        item.setDay(day);
        item.save();
        // Each added item also sets the plan-day flag for its day, and the delete test expects
        // removing the day's only item to clear it.
        AppPrefs.setPlanDayFlag(RuntimeEnvironment.getApplication(), planId, day, true);
        return item;
    }

    private static Intent preview(Plan plan) {
        // The preview screen reads the plan's id and title from these extras.
        return new Intent().putExtra("P_ID", plan.getId()).putExtra("P_TITLE", plan.getTitle());
    }

    private static Intent day(long planId, int day) {
        // The day editor takes the plan id under P_ID and the day number under "day".
        return new Intent().putExtra("P_ID", planId).putExtra("day", day);
    }

    private static String row(ListView list, int i, int id) {
        ListAdapter adapter = list.getAdapter();
        // Builds a fresh row view from the adapter with no view to reuse, so the text is what the
        // adapter holds now, even for rows not on screen.
        return ((TextView) adapter.getView(i, null, list).findViewById(id)).getText().toString();
    }

    /** The meal-period section of a day editor with the given label. */
    private static View section(Activity activity, String label) {
        // Sections are matched on their title text, such as "Dinner" or "Snack", among the
        // children of the sections container.
        ViewGroup sections = activity.findViewById(R.id.sections);
        for (int i = 0; i < sections.getChildCount(); i++) {
            View section = sections.getChildAt(i);
            if (label.equals(((TextView) section.findViewById(R.id.title)).getText().toString())) return section;
        }
        throw new AssertionError("no section " + label);
    }

    private static List<String> items(Activity activity, String label) {
        // Returns the titles of a section's item rows in display order, and an empty list means
        // the section shows no items.
        ViewGroup items = section(activity, label).findViewById(R.id.items);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            titles.add(((TextView) items.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return titles;
    }

    private static View weekDay(FragmentActivity activity, String tag) {
        // The week strip is the fragment in the container, and its days are child fragments tagged
        // by day number; tag "1" shows Sunday.
        Fragment days = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return days.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Fires a toolbar menu item by id as a tap would. The preview tests use id 1 for the shop
     * list, 2 for delete and 3 for rename.
     */
    private static void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private static void confirm() {
        // This expects the latest dialog to be an AndroidX AlertDialog; the plans list's create
        // and edit dialogs are platform AlertDialogs, and those are pressed directly.
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private View plansPage() {
        MainActivity main = start(MainActivity.class, new Intent()).get();
        // The plans list is reached by tapping the calendar tab, then taking the PlansFragment
        // from among the main activity's fragments.
        click(main.findViewById(R.id.navigation_calendar));
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof PlansFragment) return page.getView();
        }
        throw new AssertionError("no plans page");
    }

    @Test
    public void createsASecondPlanAndRefusesAnEmptyTitle() {
        View page = plansPage();
        ListView list = page.findViewById(R.id.list_view);
        // The seeded book plan hides the placeholder; the create button stays.
        assertEquals(View.GONE, page.findViewById(R.id.placeholder).getVisibility());
        // The single row is the seeded book plan.
        assertEquals(1, list.getAdapter().getCount());

        click(page.findViewById(R.id.btn_create));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with no title shows the empty-title toast and leaves only the seeded plan in
        // the table.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Title cannot be empty!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new Select().from(Plan.class).execute().size());

        click(page.findViewById(R.id.btn_create));
        ((EditText) dialog.findViewById(R.id.title_input)).setText(" Keto week ");
        NumberPicker days = dialog.findViewById(R.id.days_picker);
        assertEquals(7, days.getValue());
        days.setValue(5);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));

        Plan plan = new Select().from(Plan.class).where("title=?", "Keto week").executeSingle();
        assertEquals(5, plan.getDays());
        // Creating a plan opens its preview at once with the new id, and the list grows to two
        // rows.
        Intent opened = shadowOf((Activity) page.getContext()).getNextStartedActivity();
        assertEquals(PlanPreviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(plan.getId().longValue(), opened.getLongExtra("P_ID", 0));
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void renamesAndDeletesFromTheList() {
        // With the seeded book there are four plans, yet the list below shows three, so one is
        // left out. The rows keep title order, as the renamed plan moving from row 1 to row 2
        // shows.
        Plan first = plan("A plan", 3, null);
        plan("B plan", 7, null);
        item(first.getId(), 1, "1001", AppConstants.BREAKFAST);
        plan("Web plan", 0, "meal_plan");
        View page = plansPage();
        ListView list = page.findViewById(R.id.list_view);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is "A plan", and its subtitle is its day count, 3.
        assertEquals("3 days", row(list, 1, R.id.subtitle));

        // The edit and delete buttons are pressed on row views freshly built from the adapter.
        click(list.getAdapter().getView(1, null, list).findViewById(R.id.edit));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.title_input)).setText("C plan");
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("C plan", Plan.load(Plan.class, first.getId()).getTitle());
        assertEquals("C plan", row(list, 2, R.id.title));
        // A new title keeps the plan's meals.
        assertEquals(1, PlanItemQuery.getPlanItemsOfPlan(first.getId()).size());

        click(list.getAdapter().getView(2, null, list).findViewById(R.id.delete));
        // Deleting the plan also removes its meals.
        assertNull(Plan.load(Plan.class, first.getId()));
        assertTrue(PlanItemQuery.getPlanItemsOfPlan(first.getId()).isEmpty());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("B plan", row(list, 1, R.id.title));
    }

    @Test
    public void opensAPlanItsDaysAndItsMenu() {
        Plan plan = plan("Week", 3, null);
        item(plan.getId(), 1, "1002", AppConstants.BREAKFAST);
        // The preview is recreated as on rotation before the checks, so they also cover the
        // restored state.
        PlanPreviewActivity preview = recreated(start(PlanPreviewActivity.class, preview(plan)));
        assertEquals("Week", ((Toolbar) preview.findViewById(R.id.toolbar)).getTitle().toString());
        ListView days = preview.findViewById(R.id.list_view);
        assertEquals(3, days.getAdapter().getCount());
        // Day rows are numbered from 1 and list their meals' names, or "No meals yet" when the day
        // is empty.
        assertEquals("DAY 1", row(days, 0, R.id.title));
        assertEquals("EGG, WHOLE, BOILED", row(days, 0, R.id.content));
        assertEquals("No meals yet", row(days, 1, R.id.content));
        // Position 1 is day 2, because the editor is started for a result with a day number one
        // above the position.
        days.performItemClick(null, 1, 1);
        Intent opened = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(PlanDayEditActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("day", 0));
        // The week shows this plan from the first open.
        View sunday = weekDay(preview, "1");
        assertEquals("SUNDAY", ((TextView) sunday.findViewById(R.id.title)).getText().toString());
        assertEquals("EGG, WHOLE, BOILED", ((TextView) sunday.findViewById(R.id.content_breakfast)).getText().toString());
        // Tapping the week day tagged "3" opens the editor for day 3 of the same plan.
        click(weekDay(preview, "3"));
        opened = shadowOf(preview).getNextStartedActivityForResult().intent;
        assertEquals(plan.getId().longValue(), opened.getLongExtra("P_ID", 0));
        assertEquals(3, opened.getIntExtra("day", 0));

        menu(preview, 1);
        Intent shop = shadowOf(preview).getNextStartedActivity();
        assertEquals(ShopListActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(plan.getId().longValue(), shop.getLongExtra("P_ID", 0));

        menu(preview, 3);
        Dialog rename = ShadowDialog.getLatestDialog();
        // The rename field is the first child of the dialog's custom panel, and the second rename
        // reuses this field object.
        EditText input = (EditText) ((ViewGroup) rename.findViewById(R.id.custom)).getChildAt(0);
        input.setText("");
        // A blank title is ignored, and the old title stays.
        confirm();
        assertEquals("Week", Plan.load(Plan.class, plan.getId()).getTitle());
        menu(preview, 3);
        input.setText("Keto week");
        confirm();
        assertEquals("Keto week", Plan.load(Plan.class, plan.getId()).getTitle());
        assertEquals("Keto week", ((Toolbar) preview.findViewById(R.id.toolbar)).getTitle().toString());

        // Delete asks first; once confirmed, the plan is gone and the preview finishes.
        menu(preview, 2);
        confirm();
        assertNull(Plan.load(Plan.class, plan.getId()));
        assertTrue(preview.isFinishing());

        // Opening the preview of a plan that no longer exists finishes it during create().
        ActivityController<PlanPreviewActivity> missing = Robolectric.buildActivity(PlanPreviewActivity.class, preview(plan)).create();
        assertTrue(missing.get().isFinishing());
    }

    @Test
    public void addsAFoodThroughSearchAndDetailToTheDayAndTheWeek() {
        Plan plan = plan("Week", 7, null);
        ActivityController<PlanPreviewActivity> preview = start(PlanPreviewActivity.class, preview(plan));
        ((ListView) preview.get().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        // Tapping day row 0 gives the editor intent for day 1, and the preview is then stopped as
        // it would be behind the editor.
        Intent dayIntent = shadowOf(preview.get()).getNextStartedActivityForResult().intent;
        preview.pause().stop();

        ActivityController<PlanDayEditActivity> day = start(PlanDayEditActivity.class, dayIntent);
        assertEquals("DAY 1", ((Toolbar) day.get().findViewById(R.id.toolbar)).getTitle().toString());
        // Adding from the Dinner section opens the food search, but the period is picked again on
        // the detail screen.
        click(section(day.get(), "Dinner").findViewById(R.id.add));
        Intent searchIntent = shadowOf(day.get()).getNextStartedActivity();
        assertEquals(FoodSearchActivity.class.getName(), searchIntent.getComponent().getClassName());
        day.pause().stop();

        ActivityController<FoodSearchActivity> search = start(FoodSearchActivity.class, searchIntent);
        ListView foods = search.get().findViewById(R.id.listview);
        FoodListAdapter adapter = (FoodListAdapter) foods.getAdapter();
        // Finds AVOCADO by walking the adapter's foods, which requires it to be among the loaded
        // rows.
        int avocado = 0;
        while (!"AVOCADO".equals(adapter.getFood(avocado).getName())) avocado++;
        foods.performItemClick(null, avocado, avocado);
        Intent detailIntent = shadowOf(search.get()).getNextStartedActivity();

        FoodPlanDetailActivity detail = start(FoodPlanDetailActivity.class, detailIntent).get();
        assertEquals("AVOCADO", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        EditText servings = detail.findViewById(R.id.servings_input);
        // Zero servings is refused with the calorie toast, and the screen stays open.
        servings.setText("0");
        click(detail.findViewById(R.id.save));
        assertEquals("Calorie cannot be zero!", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
        servings.setText("2");
        // Snack is chosen over the Dinner section the add came from.
        click(detail.findViewById(R.id.period_snack));
        click(detail.findViewById(R.id.save));
        assertTrue(detail.isFinishing());
        PlanItem saved = PlanItemQuery.getPlanItemsOnDay(plan.getId(), 1).get(0);
        assertEquals(AppConstants.SNACK, saved.getTimePeriod());
        // The stored count is 2 servings times 22*9 + 3*4 + 12*4 = 258, which gives 516.
        assertEquals(2 * (22 * 9 + 3 * 4 + 12 * 4), saved.getCount());

        // Back through the search to the day, then to the preview.
        search.pause().stop();
        // Restarting the day editor refreshes its sections, so the item shows under Snack and not
        // under Dinner.
        day.restart().resume();
        idle();
        assertEquals(Arrays.asList("AVOCADO"), items(day.get(), "Snack"));
        assertTrue(items(day.get(), "Dinner").isEmpty());
        day.pause().stop();
        preview.restart().resume();
        // The preview's day row and week strip are read only after the editor's result has been
        // delivered to it.
        dayEditorReturns(preview.get(), dayIntent);
        assertEquals("AVOCADO", row((ListView) preview.get().findViewById(R.id.list_view), 0, R.id.content));
        assertEquals("AVOCADO", ((TextView) weekDay(preview.get(), "1").findViewById(R.id.content_snack)).getText().toString());
        // The day editor and search are resumed again only so that tearDown can pause every
        // controller.
        day.restart().resume();
        search.restart().resume();
    }

    @Test
    public void deletesAnItemThroughTheSheet() {
        Plan plan = plan("Week", 7, null);
        item(plan.getId(), 4, "2001", AppConstants.BREAKFAST);
        // Recreated before use, as on rotation.
        PlanDayEditActivity day = recreated(start(PlanDayEditActivity.class, day(plan.getId(), 4)));
        assertEquals(Arrays.asList("KETO EGG MUFFINS"), items(day, "Breakfast"));

        // Tapping the item row opens a bottom sheet, and its first entry leads to a confirm
        // dialog.
        click(((ViewGroup) section(day, "Breakfast").findViewById(R.id.items)).getChildAt(0));
        Dialog sheet = ShadowDialog.getLatestDialog();
        ListView menu = (ListView) ((ViewGroup) sheet.findViewById(R.id.design_bottom_sheet)).getChildAt(0);
        menu.performItemClick(null, 0, 0);
        idle();
        confirm();
        assertTrue(PlanItemQuery.getPlanItemsOnDay(plan.getId(), 4).isEmpty());
        // Deleting the day's only item clears the plan-day flag and empties the Breakfast section
        // at once.
        assertFalse(AppPrefs.getPlanDayFlag(day, plan.getId(), 4));
        assertTrue(items(day, "Breakfast").isEmpty());
    }

    @Test
    public void seededBookPlanShowsItsRecipes() {
        // The seeded plan is found by its "book" tag.
        Plan book = new Select().from(Plan.class).where("tag=?", "book").executeSingle();
        PlanPreviewActivity preview = start(PlanPreviewActivity.class, preview(book)).get();
        ListView recipes = preview.findViewById(R.id.list_view);
        // The book plan lists five recipe rows rather than days, and each row's content names its
        // day; for example, row 4 is on day 3.
        assertEquals(5, recipes.getAdapter().getCount());
        assertEquals("KETO EGG MUFFINS", row(recipes, 0, R.id.title));
        assertEquals("CREAMY GARLIC SALMON", row(recipes, 1, R.id.title));
        assertEquals("DAY 3", row(recipes, 4, R.id.content));
        // The delete menu item, id 2, is hidden for the book plan.
        assertFalse(((Toolbar) preview.findViewById(R.id.toolbar)).getMenu().findItem(2).isVisible());

        // Recipe rows open the recipe detail rather than a day editor.
        recipes.performItemClick(null, 1, 1);
        Intent opened = shadowOf(preview).getNextStartedActivity();
        assertEquals(FoodRecipeDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2002", opened.getStringExtra("P_ID"));
        assertEquals("recipe", opened.getStringExtra("P_FOOD_RECIPE"));
    }

    @Test
    public void calendarPlanDayIsTitledByItsDate() {
        // As the recipe page's "add to calendar" opens it for a picked date.
        start(FoodPlanDetailActivity.class, new Intent().putExtra("P_ID", "2003")
                .putExtra("P_PLAN_ID", 99999999L).putExtra("P_PERIOD", AppConstants.LUNCH).putExtra("day", 20261216));
        // The detail is the only controller started so far, so index 0 is it. Saving writes a
        // lunch item under the given plan id and day.
        click(controllers.get(0).get().findViewById(R.id.save));

        // The editor opened with that plan id and day shows the saved recipe under Lunch, and its
        // title is a date instead of a day number.
        PlanDayEditActivity day = start(PlanDayEditActivity.class, day(99999999L, 20261216)).get();
        assertEquals("Wed, Dec 16, 2026", ((Toolbar) day.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals(Arrays.asList("CAULIFLOWER MAC AND CHEESE"), items(day, "Lunch"));
    }

    /** As a rotation recreates it: one page shows, of the same plan and day. */
    private static <T extends FragmentActivity> T recreated(ActivityController<T> controller) {
        // recreate() destroys and rebuilds the activity, saving and restoring its state as on a
        // configuration change.
        controller.recreate();
        idle();
        // Recreation must not stack a second page, so exactly one fragment must be attached
        // afterwards.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        return controller.get();
    }

    private static void dayEditorReturns(PlanPreviewActivity preview, Intent dayIntent) {
        // Delivers RESULT_OK with no data for the editor request, as if the day editor had
        // finished.
        shadowOf(preview).receiveResult(dayIntent, Activity.RESULT_OK, null);
        // idleFor advances the looper clock by 300 ms and runs the tasks due by then, which plain
        // idle() would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
