package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.squareup.picasso.Picasso;
import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.ui.widget.amazinglist.AmazingAdapter;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The food search list: pages of FoodQuery for the keyword and the selected food groups.
 */
public class FoodListAdapter extends AmazingAdapter {
    private final Context context;
    private final List<Food> foods = new ArrayList<>();
    private final List<UnifiedNativeAd> ads = new ArrayList<>();
    private List<String> categories = new ArrayList<>();
    private String keyword;
    private Boolean showAll;

    public FoodListAdapter(Context context) {
        this.context = context;
    }

    public void loadFoods(Boolean showAll) {
        search(null, showAll);
    }

    public void search(String keyword, Boolean showAll) {
        this.keyword = keyword;
        this.showAll = showAll;
        foods.clear();
        pageLoaded(1, onNextPageRequested(1));
        notifyDataSetChanged();
    }

    @Override
    protected boolean onNextPageRequested(int page) {
        Pair<Boolean, List<Food>> result = FoodQuery.queryFoodsInGroupsPage(keyword, categories, page, showAll);
        foods.addAll(result.second);
        return result.first;
    }

    /**
     * Five random foods of the current categories; no further pages.
     */
    public void loadRandom(Boolean showAll) {
        foods.clear();
        foods.addAll(FoodQuery.getRandomFoods(categories, showAll));
        pageLoaded(1, false);
        notifyDataSetChanged();
    }

    /**
     * Reads the shown foods again from the database.
     */
    public void updateItems() {
        for (int i = 0; i < foods.size(); i++) {
            Food food = FoodQuery.getFoodByNo(foods.get(i).getNo());
            if (food != null) foods.set(i, food);
        }
        notifyDataSetChanged();
    }

    public List<String> getCategories() {
        return categories;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public Food getFood(int position) {
        return foods.get(position);
    }

    public boolean hasAds() {
        return !ads.isEmpty();
    }

    public void addAd(UnifiedNativeAd ad) {
        ads.add(ad);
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
            view = LayoutInflater.from(context).inflate(R.layout.food_list_item, parent, false);
        }
        Food food = foods.get(position);
        ImageView image = view.findViewById(R.id.food_image);
        TextView calories = view.findViewById(R.id.food_calories);
        ((TextView) view.findViewById(R.id.food_name)).setText(food.getName());
        ((TextView) view.findViewById(R.id.food_serving)).setText(food.getServing());
        boolean hasImage = !TextUtils.isEmpty(food.getImage());
        image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
        calories.setVisibility(hasImage ? View.GONE : View.VISIBLE);
        if (hasImage) {
            Picasso.with(context).load(food.getImage()).into(image);
        } else {
            calories.setText(context.getString(R.string.fl_calories, food.getMainCalories()));
        }
        return view;
    }
}
