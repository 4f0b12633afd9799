/*
 * Lists the user's plans except those tagged meal_plan, and turns each row's edit and delete
 * buttons into EventMessage posts carrying the plan id under P_ID. The constructor and refresh
 * both go through setPlans, which copies into the adapter's own list, so the caller's list is not
 * kept.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.query.PlanQuery;
import com.valberen.dietplan.common.ui.event.EventMessage;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's meal plans (not the favourite web meal plans), a row each with edit (202) and
 * delete (201) posted as EventMessage with P_ID.
 */
public class PlanListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Plan> plans = new ArrayList<>();

    public PlanListAdapter(Context context, List<Plan> plans) {
        this.context = context;
        setPlans(plans);
    }

    private void setPlans(List<Plan> all) {
        plans.clear();
        for (Plan plan : all) {
            // Comparing from the literal side lets a plan with a null tag pass the filter and be
            // listed.
            if (!"meal_plan".equals(plan.getTag())) {
                plans.add(plan);
            }
        }
    }

    public void refresh() {
        setPlans(PlanQuery.getAllPlans());
        notifyDataSetChanged();
    }

    public Plan getPlan(int i) {
        return plans.get(i);
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public Object getItem(int i) {
        return plans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return plans.get(i).getId();
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.plan_list_item, parent, false);
        }
        final Plan plan = plans.get(i);
        ((TextView) view.findViewById(R.id.title)).setText(plan.getTitle());
        ((TextView) view.findViewById(R.id.subtitle)).setText(
                context.getResources().getQuantityString(R.plurals.plans_day_count, plan.getDays(), plan.getDays()));
        // Listeners are set on every bind and capture this row's plan, so a recycled row posts for
        // the plan it now shows: edit sends code 202 and delete sends 201.
        view.findViewById(R.id.edit).setOnClickListener(v -> post(202, plan));
        view.findViewById(R.id.delete).setOnClickListener(v -> post(201, plan));
        return view;
    }

    private static void post(int code, Plan plan) {
        Map<String, Object> params = new HashMap<>();
        // The id goes in as the entity returns it; EventMessage.getLong reads any Number back as a
        // long.
        params.put("P_ID", plan.getId());
        EventMessage.post(code, params);
    }
}
