/*
 * Hosts the food list fragment in plan mode. It passes the plan id, day and period from the
 * P_PLAN_ID, day and P_PERIOD extras, and attaches the fragment synchronously with commitNow. The
 * options menu is left empty.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.view.Menu;

import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.pro.ketodiet.R;

public class FoodSearchActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.food_list_layout);

        int period = getIntParam("P_PERIOD");

        FoodListFragment foodListFragment = new FoodListFragment();
        foodListFragment.setPlanMode(getLongParam("P_PLAN_ID"), getIntParam("day"), period);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, foodListFragment).commitNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
