/*
 * Shows a MealPlanWebFragment for the url extra under a toolbar titled with P_TITLE. Subclasses
 * such as WebRecipeDetailActivity add menu actions on top.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.ui.fragment.MealPlanWebFragment;
import com.valberen.dietplan.pro.ketodiet.R;

/**
 * Shows the page of the "url" extra under a toolbar titled P_TITLE.
 */
public class WebActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.common_toolbar);

        String title = getStringParam("P_TITLE");
        Toolbar toolbar = findViewById(R.id.toolbar);
        // A missing title gives an empty toolbar title rather than null.
        toolbar.setTitle(TextUtils.isEmpty(title) ? "" : title);
        // Making it the action bar lets menu items, such as those WebRecipeDetailActivity adds in
        // onCreateOptionsMenu, appear in this toolbar.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        MealPlanWebFragment fragment = new MealPlanWebFragment();
        fragment.setUrl(getStringParam("url"));
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }
}
