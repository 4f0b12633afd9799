/*
 * Hosts a PlanDayFragment for one day of one plan, reading the plan id and day from the launch
 * parameters and building the toolbar title from the day number. While started, it listens on the
 * EventBus for plan action 400, which carries an item id, a food number and a recipe, and answers
 * by opening a bottom-sheet menu for that item. From the sheet the user can open the food's recipe
 * detail screen or a delete confirmation. Confirming deletes the PlanItem, refreshes the stored
 * has-items flag for that day and posts event message 101. The sheetShowing flag tracks the sheet
 * so that Back closes the sheet before it leaves the screen.
 */
package com.valberen.dietplan.common.ui.activity;

import de.greenrobot.event.EventBus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder;
import com.github.rubensousa.bottomsheetbuilder.BottomSheetMenuDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.db.query.PlanItemQuery;
import com.valberen.dietplan.common.ui.event.EventMessage;
import com.valberen.dietplan.common.ui.event.PlanActionEvent;
import com.valberen.dietplan.common.ui.fragment.PlanDayFragment;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.pro.ketodiet.R;

public class PlanDayEditActivity extends BaseActivity {
    /**
     * Holds the one sheet most recently built; each new request dismisses it before replacing it.
     */
    private BottomSheetMenuDialog bottomSheet;
    private AppBarLayout appBar;
    /**
     * True from show until an item is clicked or the sheet is cancelled; onBackPressed reads it to
     * decide whether to close the sheet or the screen.
     */
    private boolean sheetShowing;
    /**
     * A new dialog is built on every delete request, so it always carries the item id of the
     * latest request.
     */
    private AlertDialog deleteDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar_dialog);

        long planId = getLongParam("P_ID");
        int day = getIntParam("day");

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(formatDayTitle(day));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        appBar = findViewById(R.id.appbar);

        PlanDayFragment fragment = new PlanDayFragment();
        fragment.setPlanId(planId);
        fragment.setDay(day);

        // commitNow attaches the fragment synchronously, and only after its plan id and day have
        // been set.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open recipe sheet; only when no sheet is showing does it leave the
        // screen.
        if (bottomSheet != null && sheetShowing) {
            bottomSheet.dismiss();
            sheetShowing = false;
            return;
        }
        super.onBackPressed();
    }

    /**
     * Days above 30 use the week label from AppPrefs; for example, day 12 gives "DAY 12" and day
     * 31 gives AppPrefs.getWeekLabel(31).
     */
    private String formatDayTitle(int day) {
        if (day > 30) {
            return AppPrefs.getWeekLabel(day);
        } else {
            return "DAY " + day;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration runs from onStart to onStop, so plan action events are received only while
        // the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus calls this on the main thread. Only action 400 is handled, and its params map must
     * hold a Long under P_ID, as the cast requires, plus String values under P_FOOD_NO and
     * P_FOOD_RECIPE.
     */
    public void onEventMainThread(PlanActionEvent event) {
        if (event.getAction() == 400) {
            final Long itemId = (Long) event.getParams().get("P_ID");
            final String foodNo = (String) event.getParams().get("P_FOOD_NO");

            showRecipeSheet((String) event.getParams().get("P_FOOD_RECIPE"), itemId, foodNo);
        }
    }

    public void showRecipeSheet(final String recipe, final long itemId, final String foodNo) {
        // Dismissing the earlier sheet first means a second event does not leave the old sheet on
        // screen underneath the new one.
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        bottomSheet = new BottomSheetBuilder(this, R.style.AppTheme_BottomSheetDialog_Custom)
                .setMode(BottomSheetBuilder.MODE_LIST).setAppBarLayout(appBar)
                .setMenu(R.menu.menu_bottom_headers_sheet)
                .expandOnStart(true)
                .setItemClickListener(new BottomSheetItemClickListener() {
                    @Override
                    public void onBottomSheetItemClick(MenuItem item) {
                        // The flag is cleared before acting on the click, so Back no longer tries
                        // to dismiss this sheet.
                        sheetShowing = false;

                        if (item.getItemId() == R.id.delete) {
                            showDeleteDialog(itemId);
                        } else if (item.getItemId() == R.id.view) {
                            // The view action is dropped when the food number finds no food, so
                            // the detail screen opens only for a food that exists.
                            if (FoodQuery.getFoodByNo(foodNo) == null) {
                                return;
                            }
                            Intent intent = new Intent(PlanDayEditActivity.this, FoodRecipeDetailActivity.class);
                            // The detail screen receives the recipe text and, under P_ID, the food
                            // number rather than the plan item id.
                            intent.putExtra("P_FOOD_RECIPE", recipe);
                            intent.putExtra("P_ID", foodNo);
                            startActivity(intent);
                        }
                    }
                })
                .createDialog();
        // Cancelling the sheet also clears the flag, so a later Back falls through to leaving the
        // screen.
        bottomSheet.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sheetShowing = false;
            }
        });
        sheetShowing = true;
        bottomSheet.show();
    }

    private void showDeleteDialog(final long itemId) {
        deleteDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.label_delete)
                .setMessage(R.string.msg_confirm_delete)
                .setPositiveButton(R.string.label_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The item is loaded before it is deleted so that its plan id and day are
                        // still known when the day flag is updated.
                        PlanItem item = PlanItem.load(itemId);
                        PlanItem.delete(itemId);

                        // The flag is recomputed from the items left on that day after the delete,
                        // so removing the last item marks the day as empty.
                        AppPrefs.setDayHasItems(PlanDayEditActivity.this,
                                item.getPlanId(), item.getDay(),
                                PlanItemQuery.getPlanItemsOnDay(item.getPlanId(), item.getDay()).size() > 0);
                        // Posted after the flag update, so anything that reacts to 101 reads the
                        // new state.
                        EventMessage.post(101);
                    }
                })
                .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create();
        deleteDialog.show();
    }
}
