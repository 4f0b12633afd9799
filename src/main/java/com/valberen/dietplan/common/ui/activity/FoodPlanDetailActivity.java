/*
 * Shows a food's details and saves the food as a PlanItem of a plan day. The food comes from the
 * P_ID number, and the screen closes at once when no food has that number. The period radio group
 * starts at P_PERIOD; PERIODS and PERIOD_IDS map period values to button ids by index. On save,
 * the checked button and the typed servings build the item. The item is saved only if isValid
 * reports no error; then the day's flag is set in AppPrefs and the screen closes.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.ui.fragment.FoodDetailFragment;
import com.valberen.dietplan.common.units.AppConstants;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.pro.ketodiet.R;

/**
 * Adds a food (P_ID, its number) to a plan day (P_PLAN_ID, day) in a meal period (P_PERIOD, which
 * can be changed) with the servings given.
 */
public class FoodPlanDetailActivity extends BaseActivity {
    /**
     * Same order as PERIOD_IDS: index i pairs a period value with its radio button.
     */
    private static final int[] PERIODS = {AppConstants.BREAKFAST, AppConstants.LUNCH, AppConstants.DINNER, AppConstants.SNACK};
    private static final int[] PERIOD_IDS = {R.id.period_breakfast, R.id.period_lunch, R.id.period_dinner, R.id.period_snack};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Food food = FoodQuery.getFoodByNo(getStringParam("P_ID"));
        if (food == null) {
            finish();
            return;
        }
        setContentView(R.layout.food_plan_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(food.getName());
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        FoodDetailFragment detail = new FoodDetailFragment();
        detail.loadFood(food.getNo());
        getSupportFragmentManager().beginTransaction().replace(R.id.food_container, detail).commitNow();

        final long planId = getLongParam("P_PLAN_ID");
        final int day = getIntParam("day");
        final RadioGroup periodGroup = findViewById(R.id.period_group);
        for (int i = 0; i < PERIODS.length; i++) {
            // If P_PERIOD matches none of PERIODS, no button is checked at start.
            if (PERIODS[i] == getIntParam("P_PERIOD")) {
                periodGroup.check(PERIOD_IDS[i]);
            }
        }
        final EditText servingsInput = findViewById(R.id.servings_input);
        findViewById(R.id.save).setOnClickListener(v -> {
            // With no button checked, getCheckedRadioButtonId returns -1, which matches no id, so
            // DEFAULT_PERIOD is used.
            int period = AppConstants.DEFAULT_PERIOD;
            for (int i = 0; i < PERIODS.length; i++) {
                if (PERIOD_IDS[i] == periodGroup.getCheckedRadioButtonId()) {
                    period = PERIODS[i];
                }
            }
            double servings;
            try {
                servings = Double.parseDouble(servingsInput.getText().toString());
            } catch (NumberFormatException e) {
                // Empty or non-numeric input becomes 0 servings, which then goes through isValid
                // like any other value.
                servings = 0;
            }
            PlanItem item = new PlanItem(planId, servings, food, AppPrefs.now(), period);
            item.setDay(day);
            // isValid returns an error text or null; while it returns text, neither the item nor
            // the day flag is written.
            String error = item.isValid();
            if (error != null) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
                return;
            }
            item.save();
            // Reached only after a successful save, so the flag is set only for days that got an
            // item here.
            AppPrefs.setPlanDayFlag(this, planId, day, true);
            finish();
        });
    }
}
