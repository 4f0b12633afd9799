/*
 * Lists each day of one plan, numbering rows from 1. Every row's text is built from AppPrefs and
 * PlanItemQuery at bind time, so nothing is cached and a notifyDataSetChanged shows current data.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.query.PlanItemQuery;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Days 1..days of a plan: "DAY n" and the day's item titles, or the empty-day text while the day
 * flag is unset. Read afresh on each notifyDataSetChanged.
 */
public class PlanDaysAdapter extends BaseAdapter {
    private final Context context;
    private final long planId;
    private final int days;

    public PlanDaysAdapter(Context context, long planId, int days) {
        this.context = context;
        this.planId = planId;
        this.days = days;
    }

    @Override
    public int getCount() {
        return days;
    }

    @Override
    public Object getItem(int i) {
        // Position 0 is day 1. The item is the day number as an Integer, and getItemId returns the
        // same value.
        return i + 1;
    }

    @Override
    public long getItemId(int i) {
        return i + 1;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.plan_days_item, parent, false);
        }
        int day = i + 1;
        ((TextView) view.findViewById(R.id.title)).setText("DAY " + day);
        // The empty-day text stays unless this day's flag is set. A set flag with no items yields
        // an empty string, and two items titled Eggs and Salad give "Eggs, Salad".
        String content = context.getString(R.string.plans_day_empty);
        if (AppPrefs.getPlanDayFlag(context, planId, day)) {
            List<String> titles = new ArrayList<>();
            for (PlanItem item : PlanItemQuery.getPlanItemsOnDay(planId, day)) {
                titles.add(item.getTitle());
            }
            content = TextUtils.join(", ", titles);
        }
        ((TextView) view.findViewById(R.id.content)).setText(content);
        return view;
    }
}
