/*
 * Builds a book's recipe screen from the asin extra. Its header row comes from the ListItem JSON
 * stored in AppPrefs under the asin, and its list holds the Food rows with that asin, ordered by
 * name. Tapping a row opens FoodRecipeDetailActivity with the row's key, the asin and the recipe
 * marker.
 */
package com.valberen.dietplan.common.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.ui.adapter.SkuAdapter;
import com.valberen.dietplan.common.ui.model.ListItem;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.List;

/**
 * A book's recipes ("asin"), under the header SkuListFragment stored for it, when there is one.
 */
public class CollectionActivity extends BaseActivity {
    private SkuAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collection_layout);
        final String asin = getStringParam("asin");

        SkuAdapter header = new SkuAdapter(this);
        // The preference key is the asin itself; a missing or empty value hides the header view.
        String data = AppPrefs.getString(this, asin, null);
        View headerView = findViewById(R.id.header);
        if (TextUtils.isEmpty(data)) {
            headerView.setVisibility(View.GONE);
        } else {
            header.addItem(new Gson().fromJson(data, ListItem.class));
            // A separate one-item adapter binds its item 0 into the header view already in the
            // layout, reusing SkuAdapter's row binding.
            header.getView(0, headerView, null);
        }

        adapter = new SkuAdapter(this);
        List<Food> foods = new Select().from(Food.class).where("asin=?", asin).orderBy("name asc").execute();
        for (Food food : foods) {
            // Rows are added in query order, so a list position maps straight to a food in name
            // order.
            adapter.addItem(adapter.createItem(food.getName(), food.getFoodGroup(), food.getImage(), food.getNo()));
        }

        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, row, position, id) -> {
            Intent intent = new Intent(this, FoodRecipeDetailActivity.class);
            intent.putExtra("P_ID", adapter.getListItem(position).getKey());
            intent.putExtra("asin", asin);
            intent.putExtra("P_FOOD_RECIPE", "recipe");
            startActivity(intent);
        });
    }
}
