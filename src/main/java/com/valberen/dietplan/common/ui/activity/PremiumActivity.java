/*
 * Full-screen host for a PremiumFragment set up with the category launch parameter; if creating or
 * attaching the fragment throws, the stack trace is printed and the activity finishes.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;

import com.valberen.dietplan.common.ui.fragment.PremiumFragment;
import com.valberen.dietplan.pro.ketodiet.R;

public class PremiumActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_no_toolbar);

        try {
            PremiumFragment fragment = new PremiumFragment();
            fragment.setCategory(getStringParam("category"));

            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }
}
