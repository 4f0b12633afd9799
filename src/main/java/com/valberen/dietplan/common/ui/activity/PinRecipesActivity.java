/*
 * Shows a PinsFragment inside pin_recipes_layout, attaching it synchronously on creation, and
 * accepts an options menu without adding any items to it.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.view.Menu;

import com.valberen.dietplan.common.ui.fragment.PinsFragment;
import com.valberen.dietplan.pro.ketodiet.R;

public class PinRecipesActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_recipes_layout);

        PinsFragment fragment = new PinsFragment();

        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No items are added, so the menu stays empty.
        return true;
    }
}
