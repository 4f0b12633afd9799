/*
 * Shows one plan, chosen by the P_ID long parameter or, failing that, by a numeric string under
 * id, and finishes at once if neither gives a plan that loads. Plans tagged book, in any letter
 * case, get a PlanDetailSysFragment with the delete and rename actions hidden; all other plans get
 * a PlanDaysFragment with those actions visible. On each resume, and 300 ms after any activity
 * result, event message 101 is posted carrying the plan id. The toolbar menu always offers the
 * shopping list for the plan. Delete removes the plan and goes back; rename saves a non-empty
 * title and shows it in the toolbar.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.event.EventMessage;
import com.valberen.dietplan.common.ui.fragment.PlanDaysFragment;
import com.valberen.dietplan.common.ui.fragment.PlanDetailSysFragment;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PlanPreviewActivity extends BaseActivity {
    /**
     * Boxed so that a missing launch parameter shows up as null.
     */
    private Long planId;
    private Toolbar toolbar;
    private AlertDialog deleteDialog;
    private AlertDialog renameDialog;

    /**
     * False for book-tagged plans; it decides whether delete and rename are visible.
     */
    private boolean editable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);

        this.planId = getLongParam("P_ID");

        // Fallback for launches that pass the id as text; Long.valueOf throws
        // NumberFormatException if that text is not a number.
        if (planId == null && !TextUtils.isEmpty(getStringParam("id"))) {
            planId = Long.valueOf(getStringParam("id"));
        }

        if (planId == null) {
            finish();
            return;
        }

        Plan plan = Plan.load(Plan.class, planId);

        if (plan == null) {
            finish();
            return;
        }

        editable = !"book".equalsIgnoreCase(plan.getTag());

        // The toolbar title comes from the P_TITLE launch parameter, not from the loaded plan;
        // rename later sets it directly.
        final String title = getStringParam("P_TITLE");

        toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(title);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        Fragment fragment;

        if ("book".equalsIgnoreCase(plan.getTag())) {
            PlanDetailSysFragment detailSysFragment = new PlanDetailSysFragment();
            detailSysFragment.setPlanId(planId);

            fragment = detailSysFragment;
        } else {
            PlanDaysFragment detailFragment = new PlanDaysFragment();
            detailFragment.setPlanId(planId);

            fragment = detailFragment;
        }

        // commitNow attaches the fragment before onCreate returns, so the fragment already exists
        // when onResume posts the plan id.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The week cards are on the bus by now and learn their plan from this.
        EventMessage.post(101, Collections.singletonMap("P_ID", planId));
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The result is handled the same way whatever the request or result code: the same 101
        // message with the plan id is sent after a 300 ms delay on the main thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Map<String , Object> params = new HashMap<>();
                params.put("P_ID", planId);
                EventMessage.post(101, params);
            }
        }, 300);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem shopping = menu.add(Menu.NONE, 1, Menu.NONE, R.string.label_shopping_list);
        shopping.setIcon(R.drawable.ic_shopping_cart_white_24dp);
        shopping.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Each listener returns false, so the click is not consumed and normal menu dispatch still
        // runs afterwards.
        shopping.setOnMenuItemClickListener(item -> {
            Intent intent = new Intent(PlanPreviewActivity.this, ShopListActivity.class);
            intent.putExtra("P_ID", planId);
            startActivity(intent);

            return false;
        });

        MenuItem del = menu.add(Menu.NONE, 2, Menu.NONE, R.string.label_delete);
        del.setIcon(R.drawable.ic_delete_white_24dp);

        del.setOnMenuItemClickListener(item -> {
            showDeleteDialog();
            return false;
        });

        // The items are added for every plan but hidden when the plan is book-tagged.
        del.setVisible(editable);

        MenuItem rename = menu.add(Menu.NONE, 3, Menu.NONE, R.string.label_rename);
        rename.setShowAsAction(MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

        rename.setOnMenuItemClickListener(item -> {
            showRenameDialog();
            return false;
        });

        rename.setVisible(editable);

        return true;
    }

    private void showDeleteDialog() {
        // Built once and reused; planId does not change after onCreate, so the cached listener
        // keeps deleting the right plan.
        if (deleteDialog == null) {
            deleteDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.label_delete)
                    .setMessage(R.string.msg_confirm_delete)
                    .setPositiveButton(R.string.label_delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Plan.delete(Plan.class, planId);
                            dialog.dismiss();
                            // After the plan is deleted the screen goes back, since it has nothing
                            // left to show.
                            onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    })
                    .create();
        }
        deleteDialog.show();
    }

    private void showRenameDialog() {
        // Built on first use: the loaded plan and the EditText prefilled with its title are
        // captured then, so later opens reuse that instance and whatever text it holds.
        if (renameDialog == null) {
            final Plan plan = Plan.load(Plan.class, planId);
            final EditText input = new EditText(this);
            input.setText(plan.getTitle());

            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setTitle(R.string.label_rename);
            alert.setView(input);
            alert.setPositiveButton(R.string.label_ok, new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int whichButton){
                    String title = input.getEditableText().toString();
                    // An empty title saves nothing and leaves the toolbar unchanged.
                    if (!TextUtils.isEmpty(title)) {
                        plan.setTitle(title);
                        plan.save();

                        toolbar.setTitle(title);
                        dialog.dismiss();
                    }
                }
            });

            alert.setNegativeButton(R.string.label_cancel, new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Cancelling keeps the cached dialog, so any typed text is still there the
                    // next time it opens.
                    dialog.cancel();
                }
            });
            renameDialog = alert.create();
        }
        renameDialog.show();
    }
}
