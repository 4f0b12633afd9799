/*
 * Loads a plan by the id given through setPlanId and lists its items through PlanDetailAdapter,
 * and finishes the host activity if no plan exists for that id. A row tap opens the recipe screen
 * for that item's food number. The share button, wired by ButterKnife.bind, sends the plan title
 * with a link built from the plan id and then logs an analytics event.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.adapter.PlanDetailAdapter;
import com.valberen.dietplan.common.ui.activity.FoodRecipeDetailActivity;
import com.valberen.dietplan.common.units.AnalyticsLogger;
import com.valberen.dietplan.pro.ketodiet.R;

/*******************************************************************************
  Shows the recipes of a meal plan and lets the user share the plan.
 ******************************************************************************/
public class PlanDetailSysFragment extends Fragment {

  /**
   * Set in onCreateView and read by clickShare for the title and id.
   */
  private Plan plan;
  private long planId;

  private PlanDetailAdapter adapter;
  private FirebaseAnalytics analytics;

  ////////////////////////////////////////////////
  //// Android methods
  ////////////////////////////////////////////////

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.plan_detail_sys_layout, container, false);
    // Attaches the share button listener that calls clickShare; no fields are bound here.
    ButterKnife.bind(this, v);
    analytics = FirebaseAnalytics.getInstance(getActivity());
    plan = Plan.load(Plan.class, planId);
    ListView listView = v.findViewById(R.id.list_view);
    listView.setDivider(null);
    if (plan != null) {
      adapter = new PlanDetailAdapter(getActivity(), planId);
      listView.setAdapter(adapter);
      // refresh is called once here, while onResume later only calls notifyDataSetChanged.
      adapter.refresh();
    } else {
      getActivity().finish();
    }
    listView.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
      Intent intent = new Intent(getActivity(), FoodRecipeDetailActivity.class);
      // P_ID carries the item's food number rather than the plan id, and P_FOOD_RECIPE is set to
      // the string recipe.
      intent.putExtra("P_ID", adapter.getPlanItem(i).getFoodNo());
      intent.putExtra("P_FOOD_RECIPE", "recipe");
      getActivity().startActivity(intent);
    });
    return v;
  }

  @OnClick(R.id.share)
  public void clickShare() {
    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
    sharingIntent.setType("text/plain");
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, plan.getTitle());
    // The text is the title, two spaces and a link ending in the plan id, so plan 12 yields a link
    // ending in keto_meal_plan_12.html.
    sharingIntent.putExtra(Intent.EXTRA_TEXT, plan.getTitle()+"  http://mealplans.example/keto_meal_plan_"+plan.getId()+".html");
    startActivity(Intent.createChooser(sharingIntent, "Share the meal plan to my family and friends"));
    // Logged as soon as the chooser is started, whether or not the user picks a target.
    AnalyticsLogger.logEvent(analytics, "opt_keto_meal_plan_share", "New Item");
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }
  }

  public void setPlanId(long planId) {
    this.planId = planId;
  }
}
