/*
 * Builds one plan day's screen from the local plan items each time load runs, with one inflated
 * section per meal period and one row per item. The host must call setPlanId and setDay before the
 * fragment resumes, because load reads both fields and the first load comes from onResume, after
 * onCreateView has set the sections container. The fragment listens on the default EventBus only
 * between onStart and onStop. A reload event sent while it is stopped is therefore missed, and the
 * next resume reloads instead.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import de.greenrobot.event.EventBus;

import com.valberen.dietplan.common.db.entity.Food;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.query.FoodQuery;
import com.valberen.dietplan.common.db.query.PlanItemQuery;
import com.valberen.dietplan.common.ui.activity.FoodSearchActivity;
import com.valberen.dietplan.common.ui.event.EventMessage;
import com.valberen.dietplan.common.ui.event.PlanActionEvent;
import com.valberen.dietplan.common.units.AppConstants;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.HashMap;
import java.util.Map;

/**
 * One day of a plan: a section per meal period with its items and an add action. A tap on an
 * item posts PlanActionEvent 400 for the host's sheet. Reloads on resume and on EventMessage 101.
 */
public class PlanDayFragment extends Fragment {
  /**
   * PERIODS and LABELS are read by the same index, so they must keep equal length and order: index
   * 2 pairs DINNER (3) with the dinner title.
   */
  private static final int[] PERIODS = {AppConstants.BREAKFAST, AppConstants.LUNCH, AppConstants.DINNER, AppConstants.SNACK};
  private static final int[] LABELS = {R.string.plans_period_breakfast, R.string.plans_period_lunch,
      R.string.plans_period_dinner, R.string.plans_period_snack};

  /**
   * These default to 0 until the setters run, and in that case load queries plan 0, day 0.
   */
  private long planId;
  private int day;
  private LinearLayout sections;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.plan_day_layout, container, false);
    sections = v.findViewById(R.id.sections);
    return v;
  }

  @Override
  public void onStart() {
    super.onStart();
    EventBus.getDefault().register(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    load();
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * EventBus calls this on the main thread, which load needs because it rebuilds views; every code
   * other than 101 is ignored.
   */
  public void onEventMainThread(EventMessage eventMessage) {
    if (eventMessage.getCode() == 101) {
      load();
    }
  }

  private void load() {
    LayoutInflater inflater = LayoutInflater.from(getActivity());
    // Cleared first so that each reload replaces the four sections instead of adding another set
    // below them.
    sections.removeAllViews();
    for (int p = 0; p < PERIODS.length; p++) {
      // Copied to a final local so the add button's lambda keeps this section's period.
      final int period = PERIODS[p];
      View section = inflater.inflate(R.layout.plan_day_section, sections, false);
      ((TextView) section.findViewById(R.id.title)).setText(LABELS[p]);
      section.findViewById(R.id.add).setOnClickListener(v -> {
        Intent intent = new Intent(getActivity(), FoodSearchActivity.class);
        intent.putExtra("P_PLAN_ID", planId);
        intent.putExtra("day", day);
        intent.putExtra("P_PERIOD", period);
        startActivity(intent);
      });
      LinearLayout items = section.findViewById(R.id.items);
      for (final PlanItem item : PlanItemQuery.getPlanItemsInPeriod(planId, day, period)) {
        View row = inflater.inflate(R.layout.plan_days_item, items, false);
        ((TextView) row.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) row.findViewById(R.id.content)).setText(
            getString(R.string.plans_item_content, item.getFoodServingNum(), item.getCount()));
        row.setOnClickListener(v -> {
          // The food is looked up at tap time, and when no food has the item's number it is null
          // and the row is sent as "food". For example, a category of "Recipe" gives "recipe",
          // while "drink" or a missing food gives "food".
          Food food = FoodQuery.getFoodByNo(item.getFoodNo());
          Map<String, Object> params = new HashMap<>();
          params.put("P_ID", item.getId());
          params.put("P_FOOD_NO", item.getFoodNo());
          params.put("P_FOOD_RECIPE", food != null && "recipe".equalsIgnoreCase(food.getCate()) ? "recipe" : "food");
          PlanActionEvent.post(400, params);
        });
        items.addView(row);
      }
      sections.addView(section);
    }
  }

  public void setPlanId(long planId) {
    this.planId = planId;
  }

  public void setDay(int day) {
    this.day = day;
  }
}
