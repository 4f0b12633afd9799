/*
 * Lists the favourite web meal plans. refresh reads every Plan that PlanQuery.getMealPlans
 * returns, parses its demo JSON into a MealPlanEntry and tells the list to redraw, so nothing is
 * shown before the first refresh. Each row shows the title, and the plan image loaded by Picasso
 * or the placeholder when the entry has no image.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.valberen.dietplan.common.db.entity.MealPlanEntry;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.query.PlanQuery;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The favourite meal plans, each read from its Plan's demo JSON.
 */
public class FavoriteMealPlanAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Filled only by refresh; positions index it directly, which is why getItemId returns the
     * position.
     */
    private final List<MealPlanEntry> plans = new ArrayList<>();

    public FavoriteMealPlanAdapter(Context context) {
        this.context = context;
    }

    public void refresh() {
        // Cleared first, so repeated refreshes replace the entries rather than append to them.
        plans.clear();
        Gson gson = new Gson();
        for (Plan plan : PlanQuery.getMealPlans()) {
            // Gson maps only the P_TITLE, url and P_IMAGE keys into the entry; any other keys in
            // the demo JSON are ignored.
            plans.add(gson.fromJson(plan.getDemo(), MealPlanEntry.class));
        }
        notifyDataSetChanged();
    }

    public MealPlanEntry getPlan(int position) {
        return plans.get(position);
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int position) {
        return getPlan(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_favorite_meal_plan, parent, false);
        MealPlanEntry plan = getPlan(position);
        ((TextView) view.findViewById(R.id.text)).setText(plan.getTitle());
        ImageView imageView = view.findViewById(R.id.image);
        // Without an image the placeholder is set directly, which also replaces whatever image a
        // recycled row was showing.
        if (TextUtils.isEmpty(plan.getImage())) {
            imageView.setImageResource(R.mipmap.placeholder);
        } else {
            Picasso.with(context).load(plan.getImage()).placeholder(R.mipmap.placeholder).into(imageView);
        }
        return view;
    }
}
