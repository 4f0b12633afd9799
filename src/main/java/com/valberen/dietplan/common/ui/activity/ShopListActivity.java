/*
 * Puts a ShopListFragment for the plan in P_ID into the container, under a toolbar titled with the
 * shopping list label.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.ui.fragment.ShopListFragment;
import com.valberen.dietplan.pro.ketodiet.R;

/**
 * The shopping list of the plan given as P_ID.
 */
public class ShopListActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_toolbar);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.label_shopping_list);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        ShopListFragment fragment = new ShopListFragment();
        // Set before commitNow, so the fragment already holds its plan id when it is attached.
        fragment.setPlanId(getLongParam("P_ID"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }
}
