/*
 * Shows favorite meal plans in a grid and opens a tapped plan's URL in a web screen, passing its
 * title along. The adapter is created in onCreateView and reloaded in onStart, so the grid is
 * refreshed each time the fragment starts again.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valberen.dietplan.common.db.entity.MealPlanEntry;
import com.valberen.dietplan.common.ui.adapter.FavoriteMealPlanAdapter;
import com.valberen.dietplan.common.ui.activity.WebActivity;
import com.valberen.dietplan.pro.ketodiet.R;

public class FavoriteMealPlanListFragment extends Fragment {

    @BindView(R.id.grid_view)
    GridView gridView;
    @BindView(R.id.placeholder)
    View placeHolder;

    private FavoriteMealPlanAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.grid_meal_plan_favorite, container, false);
        ButterKnife.bind(this, view);

        // Init Grid Adapter
        adapter = new FavoriteMealPlanAdapter(getActivity());
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                MealPlanEntry mealPlanItem = adapter.getPlan(position);
                String url = mealPlanItem.getUrl();
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // The extras use the keys url and P_TITLE, which the receiving activity must read
                // under the same names.
                intent.putExtra("url", url);
                intent.putExtra("P_TITLE", mealPlanItem.getTitle());
                getActivity().startActivity(intent);

            }

        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart always runs after onCreateView has assigned adapter, so no null check is made
        // here.
        adapter.refresh();
        // Only the placeholder is toggled; the grid stays visible and simply shows no cells when
        // the count is 0.
        placeHolder.setVisibility(adapter.getCount()>0?View.GONE:View.VISIBLE);
    }

}
