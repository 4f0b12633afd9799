/*
 * Shows the items of one plan as rows. The list is empty until refresh loads it from PlanItemQuery
 * and notifies the view.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.query.PlanItemQuery;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipes of a (book) plan, day by day: title and "DAY n".
 */
public class PlanDetailAdapter extends BaseAdapter {
    private final Context context;
    private final long planId;
    private List<PlanItem> items = new ArrayList<>();

    public PlanDetailAdapter(Context context, long planId) {
        this.context = context;
        this.planId = planId;
    }

    public void refresh() {
        items = PlanItemQuery.getPlanItemsOfPlan(planId);
        notifyDataSetChanged();
    }

    public PlanItem getPlanItem(int i) {
        // Valid only for positions below getCount; before refresh no position is valid.
        return items.get(i);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are the items' own ids, so an id stays with its item when refresh reorders the
        // list.
        return items.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            // Reuses the day row layout with the roles turned round: the item title goes in the
            // title view and "DAY n" in the content view.
            view = LayoutInflater.from(context).inflate(R.layout.plan_days_item, parent, false);
        }
        PlanItem item = items.get(i);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.content)).setText("DAY " + item.getDay());
        return view;
    }
}
