/*
 * Feeds the favourite foods to a paged list. AmazingAdapter asks loadPage for each page, and
 * FoodQuery.getFavoriteFoodsPage returns that page's foods together with the Boolean that
 * AmazingAdapter reads. Rows use the platform two-line layout, showing the food's name and
 * serving.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingAdapter;

import java.util.List;

/**
 * The favourite foods, in pages of FoodQuery.getFavoriteFoodsPage.
 */
public class FavoriteFoodAdapter extends AmazingAdapter<Food> {
    private final Context context;

    public FavoriteFoodAdapter(Context context) {
        this.context = context;
    }

    public void refresh() {
        reload();
    }

    @Override
    protected Pair<Boolean, List<Food>> loadPage(int page) {
        return FoodQuery.getFavoriteFoodsPage(page);
    }

    public Food getFood(int position) {
        // Reads the adapter's loaded items, so the position must be one already loaded.
        return items.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Recycled rows are reused as they are; only their two texts are rewritten.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Food food = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(food.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(food.getServing());
        return view;
    }
}
