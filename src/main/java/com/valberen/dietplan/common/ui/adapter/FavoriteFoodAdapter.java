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

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite foods, in pages of FoodQuery.getFavoriteFoodsPage.
 */
public class FavoriteFoodAdapter extends AmazingAdapter {
    private final Context context;
    private final List<Food> foods = new ArrayList<>();

    public FavoriteFoodAdapter(Context context) {
        this.context = context;
    }

    public void refresh() {
        foods.clear();
        pageLoaded(1, onNextPageRequested(1));
        notifyDataSetChanged();
    }

    @Override
    protected boolean onNextPageRequested(int page) {
        Pair<Boolean, List<Food>> result = FoodQuery.getFavoriteFoodsPage(page);
        foods.addAll(result.second);
        return result.first;
    }

    public Food getFood(int position) {
        return foods.get(position);
    }

    @Override
    public int getCount() {
        return foods.size();
    }

    @Override
    public Object getItem(int position) {
        return foods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        Food food = foods.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(food.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(food.getServing());
        return view;
    }
}
