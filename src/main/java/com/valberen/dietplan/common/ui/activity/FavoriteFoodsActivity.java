/*
 * Hosts two fragments on one screen, the favourite foods in favorite_foods and the favourite meal
 * plans in favorite_plans. Above them is a toolbar whose back arrow acts as the back button.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.ui.fragment.FavoriteFoodsFragment;
import com.valberen.dietplan.common.ui.fragment.FavoriteMealPlanListFragment;
import com.valberen.dietplan.pro.ketodiet.R;

/**
 * The favourite foods above the favourite meal plans.
 */
public class FavoriteFoodsActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.favorite_foods);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_favorites);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // commitNow adds both fragments in one synchronous transaction, so both are attached
        // before onCreate returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.favorite_foods, new FavoriteFoodsFragment())
                .replace(R.id.favorite_plans, new FavoriteMealPlanListFragment())
                .commitNow();
    }
}
