/*
 * Shows a guide page by handing the "data" extra to a GuideWebFragment inside a toolbar layout. An
 * empty extra triggers finish(). The toolbar gets an empty title and a back-arrow icon.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.ui.fragment.GuideWebFragment;
import com.valberen.dietplan.pro.ketodiet.R;

public class GuideWebActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.common_toolbar);

        String data = getStringParam("data");
        if (TextUtils.isEmpty(data)) {
            finish();
        }

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("");
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);

        // commitNow attaches the fragment before onCreate returns.
        GuideWebFragment fragment = new GuideWebFragment();
        fragment.setData(data);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
    }
}
