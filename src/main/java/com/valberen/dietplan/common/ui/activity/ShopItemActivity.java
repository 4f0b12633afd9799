/*
 * Edits or creates one ShopItem. A P_ID extra loads the existing row; without it, a new item is
 * bound to the plan given by P_PLAN_ID. Save trims the title and refuses an empty one with a
 * toast; otherwise it stores the item and closes. No row is written before that save.
 */
package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.pro.ketodiet.R;

/**
 * Edits the shopping item P_ID, or adds a new one to the plan P_PLAN_ID.
 */
public class ShopItemActivity extends BaseActivity {
    private ShopItem item;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_item);

        Long itemId = getLongParam("P_ID");
        if (itemId == null) {
            item = new ShopItem();
            item.setPlanId(getLongParam("P_PLAN_ID"));
        } else {
            item = ShopItem.load(ShopItem.class, itemId);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(itemId == null ? R.string.shop_title_new_item : R.string.shop_title_edit_item);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        EditText titleText = findViewById(R.id.shop_item_title);
        titleText.setText(item.getTitle());

        findViewById(R.id.shop_item_save).setOnClickListener(v -> {
            // Trimming first means a title of only spaces counts as empty.
            String title = titleText.getText().toString().trim();
            if (TextUtils.isEmpty(title)) {
                Toast.makeText(this, R.string.msg_error_title_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            item.setTitle(title);
            item.save();
            finish();
        });
    }
}
