/*
 * Loads a plan by id when the view is created and fills a list with its days through
 * PlanDaysAdapter. The plan id must be set with setPlanId before the view is created. If no plan
 * is found, the list gets no adapter and no click handling. Returning to the fragment redraws the
 * rows from the adapter.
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

import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.ui.adapter.PlanDaysAdapter;
import com.valberen.dietplan.common.ui.activity.PlanDayEditActivity;
import com.valberen.dietplan.pro.ketodiet.R;

/*******************************************************************************
  Lists the days of a plan; tapping a day opens its editor unless the plan is a
  "book" plan.
 ******************************************************************************/
public class PlanDaysFragment extends Fragment {

  /**
   * Zero unless setPlanId ran first; it is read only in onCreateView.
   */
  private long planId;

  private PlanDaysAdapter adapter;

  ////////////////////////////////////////////////
  //// Android methods
  ////////////////////////////////////////////////

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.plan_days_layout, container, false);
    final Plan plan = Plan.load(Plan.class, planId);
    ListView listView = v.findViewById(R.id.list_view);
    if (plan != null) {
      adapter = new PlanDaysAdapter(getActivity(), planId, plan.getDays());
      listView.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      // Row positions start at zero while days start at 1, so the first row opens day 1 and the
      // seventh row opens day 7.
      listView.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
        if (!"book".equals(plan.getTag())) {
          Intent intent = new Intent(getActivity(), PlanDayEditActivity.class);
          intent.putExtra("P_ID", planId);
          intent.putExtra("day", i+1);
          getActivity().startActivityForResult(intent, 1);
        }
      });
    }
    return v;
  }

  @Override public void onResume() {
    super.onResume();
    if (adapter != null) {
      // Re-renders the rows on return, for instance after the day editor started above finishes.
      adapter.notifyDataSetChanged();
    }
  }

  public void setPlanId(long planId) {
    this.planId = planId;
  }
}
