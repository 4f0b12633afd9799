/*
 * Runs the shopping-list screen under Robolectric against the database and checks which rows it
 * shows, the add and edit round trip through the item editor, removal, the tag picker and the tag
 * filter row. Each test first saves ShopItem rows with item(), then opens the list with open(),
 * which stores the controller that tearDown later winds down. Interactions go through click() and
 * pickTag(), which drain the main looper so posted work has run before anything is read. Rows are
 * read back from the laid-out ListView, and results are checked on screen and through
 * ShopItemQuery or ShopItem.load.
 */
package com.valberen.dietplan.common.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.db.query.ShopItemQuery;
import com.valberen.dietplan.common.ui.activity.ShopItemActivity;
import com.valberen.dietplan.common.ui.activity.ShopListActivity;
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
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShopListTest {
    private ActivityController<ShopListActivity> controller;

    /**
     * This needs the controller that open() sets, so every test must open the list at least once;
     * otherwise controller is null and this throws.
     */
    @After
    public void tearDown() {
        // The fragment leaves the static event bus only when stopped.
        controller.pause().stop().destroy();
    }

    /**
     * The row is saved at once so it exists before the activity reads the database and so getId()
     * can be used later; a null tag leaves the item untagged.
     */
    private static ShopItem item(long planId, String title, String tag) {
        ShopItem item = new ShopItem();
        item.setPlanId(planId);
        item.setTitle(title);
        item.setTag(tag);
        item.save();
        return item;
    }

    private ShopListActivity open(long planId) {
        // The plan id travels as a long in the P_ID extra; setup() takes the activity through
        // create, start and resume and makes it visible, so the list is filled before this
        // returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class).putExtra("P_ID", planId);
        controller = Robolectric.buildActivity(ShopListActivity.class, intent).setup();
        return controller.get();
    }

    private static void idle() {
        // This runs every task queued on the main looper, so work posted by a click or a dialog
        // callback has happened before the test reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static ListView list(ShopListActivity activity) {
        ListView list = activity.findViewById(R.id.list_view);
        // A ListView creates row views only during layout, so it is measured and laid out at a
        // fixed 1080 by 1920 before getChildAt can return rows; only rows that fit exist, which
        // holds for these short lists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private static List<String> titles(ShopListActivity activity) {
        ListView list = list(activity);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.shop_title)).getText().toString());
        }
        return titles;
    }

    private static View rowButton(ShopListActivity activity, int row, int id) {
        return list(activity).getChildAt(row).findViewById(id);
    }

    private static ViewGroup chips(ShopListActivity activity) {
        // The first child of item_list holds the tag chips; in these tests chip 0 shows every item
        // and each later chip selects one tag.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.item_list)).getChildAt(0);
    }

    private static ShopItemActivity openEditor(Intent intent) {
        return Robolectric.buildActivity(ShopItemActivity.class, intent).setup().get();
    }

    private static void save(ShopItemActivity editor, String title) {
        ((EditText) editor.findViewById(R.id.shop_item_title)).setText(title);
        click(editor.findViewById(R.id.shop_item_save));
    }

    private static void pickTag(int which) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position and id are both which: 0 types a new tag, 1 clears the tag and 2 picks the
        // first existing tag.
        picker.getListView().performItemClick(null, which, which);
        idle();
    }

    @Test
    public void showsOnlyThePlansItems() {
        item(5, "Eggs", null);
        item(5, "Butter", "Dairy");
        item(6, "Milk", null);

        ShopListActivity activity = open(5);

        // Milk belongs to plan 6 and is left out.
        assertEquals(Arrays.asList("Butter", "Eggs"), titles(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.placeholder).getVisibility());
    }

    @Test
    public void addButtonAddsToTheShownPlan() {
        ShopListActivity activity = open(5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.placeholder).getVisibility());

        click(activity.findViewById(R.id.btn_add));
        ShopItemActivity editor = openEditor(shadowOf(activity).getNextStartedActivity());
        save(editor, "Avocado");
        assertTrue(editor.isFinishing());

        // Stopping and restarting brings the list back to the front, as after the editor closes,
        // and that is when the new row shows.
        controller.pause().stop().restart().resume();
        assertEquals(Arrays.asList("Avocado"), titles(activity));
        // The saved row has plan 5, so the plan id reached the editor through the add intent.
        assertEquals(5, ShopItemQuery.getShopItems(5).get(0).getPlanId());
    }

    @Test
    public void editButtonEditsTheItem() {
        ShopItem eggs = item(5, "Eggs", null);
        ShopListActivity activity = open(5);

        click(rowButton(activity, 0, R.id.shop_edit));
        ShopItemActivity editor = openEditor(shadowOf(activity).getNextStartedActivity());
        assertEquals("Eggs", ((EditText) editor.findViewById(R.id.shop_item_title)).getText().toString());
        save(editor, "Duck eggs");

        assertEquals("Duck eggs", ShopItem.load(ShopItem.class, eggs.getId()).getTitle());
        // There is still one row because saving from the edit intent updated Eggs instead of
        // inserting a copy.
        assertEquals(1, ShopItemQuery.getShopItems(5).size());
    }

    @Test
    public void emptyTitleIsRefused() {
        // This opens the list only so that tearDown has a controller; the editor is then started
        // directly, with the plan id as a long in P_PLAN_ID.
        open(5);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopItemActivity.class).putExtra("P_PLAN_ID", 5L);
        ShopItemActivity editor = openEditor(intent);

        // A title of only spaces counts as empty, so the editor stays open, shows the toast and
        // saves nothing.
        save(editor, "  ");

        assertFalse(editor.isFinishing());
        assertEquals("Title cannot be empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(ShopItemQuery.getShopItems(5).isEmpty());
    }

    @Test
    public void removeDeletesTheItem() {
        item(5, "Butter", null);
        item(5, "Eggs", null);
        ShopListActivity activity = open(5);

        // Row 0 is Butter because rows come in the order Butter, Eggs.
        click(rowButton(activity, 0, R.id.shop_remove));

        assertEquals(Arrays.asList("Eggs"), titles(activity));
        assertEquals(1, ShopItemQuery.getShopItems(5).size());
    }

    @Test
    public void pickerSetsAnExistingTag() {
        item(5, "Milk", "Dairy");
        ShopItem cheese = item(5, "Cheese", null);
        item(5, "Eggs", null);
        ShopListActivity activity = open(5);

        // Row 0 is Cheese, and position 2 gives it the existing Dairy tag.
        click(rowButton(activity, 0, R.id.shop_tag_button));
        pickTag(2);

        assertEquals("Dairy", ShopItem.load(ShopItem.class, cheese.getId()).getTag());
        // After tagging, the list filters to Dairy, and the Dairy chip at position 1 is bold as
        // the selected filter.
        assertEquals(Arrays.asList("Cheese", "Milk"), titles(activity));
        assertEquals(Typeface.DEFAULT_BOLD, ((TextView) chips(activity).getChildAt(1)).getTypeface());
    }

    @Test
    public void pickerCreatesANewTag() {
        ShopItem eggs = item(5, "Eggs", null);
        item(5, "Salt", null);
        ShopListActivity activity = open(5);

        click(rowButton(activity, 0, R.id.shop_tag_button));
        pickTag(0);
        // The latest dialog is now the new-tag dialog, and its EditText is the first child of the
        // custom container.
        AlertDialog tagDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) tagDialog.findViewById(R.id.custom)).getChildAt(0)).setText("Snacks");
        click(tagDialog.getButton(DialogInterface.BUTTON_POSITIVE));

        assertEquals("Snacks", ShopItem.load(ShopItem.class, eggs.getId()).getTag());
        // Only Eggs is shown because the list now filters by the new Snacks tag, whose chip comes
        // right after chip 0.
        assertEquals(Arrays.asList("Eggs"), titles(activity));
        assertEquals("Snacks", ((TextView) chips(activity).getChildAt(1)).getText().toString());
    }

    @Test
    public void pickerClearsTheTag() {
        ShopItem milk = item(5, "Milk", "Dairy");
        item(5, "Salt", null);
        ShopListActivity activity = open(5);

        click(rowButton(activity, 0, R.id.shop_tag_button));
        pickTag(1);

        assertNull(ShopItem.load(ShopItem.class, milk.getId()).getTag());
        // With the tag cleared, both untagged items are shown.
        assertEquals(Arrays.asList("Milk", "Salt"), titles(activity));
    }

    @Test
    public void tagRowFiltersAndAllShowsEverything() {
        item(5, "Milk", "Dairy");
        item(5, "Bacon", "Meat");
        item(5, "Salt", null);
        ShopListActivity activity = open(5);
        // The three chips are chip 0 plus one each for Dairy and Meat.
        assertEquals(3, chips(activity).getChildCount());

        // Chip 2 filters to Meat, leaving only Bacon, and chip 0 then brings back every item.
        click(chips(activity).getChildAt(2));
        assertEquals(Arrays.asList("Bacon"), titles(activity));

        click(chips(activity).getChildAt(0));
        assertEquals(Arrays.asList("Bacon", "Milk", "Salt"), titles(activity));
    }
}
