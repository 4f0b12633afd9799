/*
 * Keeps the tag row above a plan's shopping items and tracks one selected index, which getView
 * highlights. refresh rebuilds the list from ShopItemQuery with ALL_TAG at index 0 and resets the
 * selection. select or selectTag then moves the selection and notifies the view.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valberen.dietplan.common.db.query.ShopItemQuery;
import com.valberen.dietplan.common.units.AppConstants;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The tag row of a plan's shopping list: ALL_TAG first, then the plan's tags; one is selected.
 */
public class TagFilterAdapter extends BaseAdapter {
    private final Context context;
    private final long planId;
    private final List<String> tags = new ArrayList<>();
    private int selected;

    public TagFilterAdapter(Context context, long planId) {
        this.context = context;
        this.planId = planId;
    }

    public void refresh() {
        tags.clear();
        tags.add(AppConstants.ALL_TAG);
        tags.addAll(ShopItemQuery.getShopTags(planId));
        // refresh does not notify the view. The selection goes back to ALL_TAG, and a following
        // select or addTag redraws.
        selected = 0;
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /**
     * An unknown, empty or null tag selects ALL_TAG.
     */
    public void selectTag(String tag) {
        // indexOf gives -1 for a tag not in the list, and Math.max turns that into 0. With
        // [ALL_TAG, Dairy, Meat], Meat selects 2 and an unknown tag selects 0.
        select(Math.max(0, tags.indexOf(tag)));
    }

    public String getTag(int position) {
        return tags.get(position);
    }

    /**
     * The plan's tags without ALL_TAG.
     */
    public List<String> getTags() {
        // Returns a view backed by tags, not a copy. Read it before the next addTag or refresh
        // changes the list.
        return tags.subList(1, tags.size());
    }

    /**
     * An empty tag counts as present: it is shown under ALL_TAG.
     */
    public boolean containsTag(String tag) {
        return TextUtils.isEmpty(tag) || tags.contains(tag);
    }

    public void addTag(String tag) {
        tags.add(tag);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call makes a new TextView and ignores convertView, so an unselected row needs no
        // colour reset. Padding is 12dp across and 6dp up and down; at density 2.0 that is 24 and
        // 12 pixels.
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        view.setText(tags.get(position));
        if (position == selected) {
            view.setBackgroundColor(ContextCompat.getColor(context, R.color.primary));
            view.setTextColor(Color.WHITE);
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }
}
