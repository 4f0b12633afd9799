/*
 * Feeds a paged food list. search and loadFoods store the keyword and showAll flag and call
 * reload, and AmazingAdapter then asks loadPage for each page, which runs FoodQuery with those
 * fields and the current categories. loadRandom shows one batch from getRandomFoods instead, and
 * updateItems re-reads the shown rows in place. getView fills a row with the food's picture or,
 * when it has none, its calorie text.
 */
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
public class FoodListAdapter extends AmazingAdapter<Food> {
    private final Context context;
    /**
     * Filled by addAd and only tested by hasAds; getView never draws these.
     */
    private final List<UnifiedNativeAd> ads = new ArrayList<>();
    /**
     * Read by loadPage and loadRandom on every call. setCategories swaps the list without
     * reloading, so a change shows only after the next search, loadFoods or loadRandom.
     */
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
        // Both fields are set before reload because loadPage reads them for every page, including
        // pages fetched later while scrolling.
        this.keyword = keyword;
        this.showAll = showAll;
        reload();
    }

    @Override
    protected Pair<Boolean, List<Food>> loadPage(int page) {
        return FoodQuery.queryFoodsInGroupsPage(keyword, categories, page, showAll);
    }

    /**
     * Five random foods of the current categories; no further pages.
     */
    public void loadRandom(Boolean showAll) {
        show(FoodQuery.getRandomFoods(categories, showAll));
    }

    /**
     * Reads the shown foods again from the database.
     */
    public void updateItems() {
        // Rows are matched by getNo. A food the query no longer finds (null) keeps its old copy,
        // so the row count never changes here.
        for (int i = 0; i < items.size(); i++) {
            Food food = FoodQuery.getFoodByNo(items.get(i).getNo());
            if (food != null) items.set(i, food);
        }
        notifyDataSetChanged();
    }

    public List<String> getCategories() {
        return categories;
    }

    /**
     * Stores the caller's list itself, and getCategories hands that same list back, so edits to it
     * change the next query.
     */
    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public Food getFood(int position) {
        return items.get(position);
    }

    public boolean hasAds() {
        return !ads.isEmpty();
    }

    public void addAd(UnifiedNativeAd ad) {
        ads.add(ad);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.food_list_item, parent, false);
        }
        Food food = items.get(position);
        ImageView image = view.findViewById(R.id.food_image);
        TextView calories = view.findViewById(R.id.food_calories);
        ((TextView) view.findViewById(R.id.food_name)).setText(food.getName());
        ((TextView) view.findViewById(R.id.food_serving)).setText(food.getServing());
        // Both views get their visibility on every bind, so a recycled row never keeps the
        // previous food's image or calorie text.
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
