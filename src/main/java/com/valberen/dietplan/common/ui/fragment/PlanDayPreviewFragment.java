/*
 * Shows one day of a meal plan as item titles grouped by meal period, with one TextView per
 * period, an overall view and a day-name heading. The day number is read from the fragment's tag
 * when the view is created. The plan id arrives only through an event bus message with code 101,
 * which triggers loadContent; before that message the content views keep their layout text. The
 * fragment listens on the bus only between onStart and onStop, and a tap on the container opens
 * the day editor for the current plan id and day.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.valberen.dietplan.common.units.FontManager;
import com.valberen.dietplan.common.db.entity.PlanItem;
import com.valberen.dietplan.common.db.query.PlanItemQuery;
import com.valberen.dietplan.common.units.AppConstants;
import com.valberen.dietplan.common.ui.activity.PlanDayEditActivity;
import com.valberen.dietplan.common.ui.event.EventMessage;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.List;

public class PlanDayPreviewFragment extends Fragment {

  @BindView(R.id.title) TextView titleView;

  @BindView(R.id.label_breakfast) TextView labelBreakfast;

  @BindView(R.id.label_lunch) TextView labelLunch;

  @BindView(R.id.label_dinner) TextView labelDinner;

  @BindView(R.id.label_snack) TextView labelSnack;

  @BindView(R.id.label_all) TextView labelAll;

  @BindView(R.id.content_breakfast) TextView contentBreakfast;

  @BindView(R.id.content_lunch) TextView contentLunch;

  @BindView(R.id.content_dinner) TextView contentDinner;

  @BindView(R.id.content_snack) TextView contentSnack;

  @BindView(R.id.content_all) TextView contentAll;

  /**
   * Day number parsed from the tag; it stays 0 when the tag is null or empty, and dayName then
   * returns an empty string.
   */
  private int day;
  /**
   * Zero until an event with code 101 sets it, so an edit tap before that message sends plan id 0.
   */
  private long planId;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.plan_day_preview, container, false);
    ButterKnife.bind(this, v);
    // The tag must be a decimal string such as "3"; Integer.valueOf throws NumberFormatException
    // on any other non-empty text.
    Object tag = getTag();
    String dayTag = "";
    if (tag != null) {
      dayTag = tag.toString();
    }
    System.out.println(getTag());
    if (!TextUtils.isEmpty(dayTag)) {
      day = Integer.valueOf(dayTag);
    }
    applyStyles();
    return v;
  }

  @OnClick(R.id.container)
  public void clickEdit() {
    Intent intent = new Intent(getActivity(), PlanDayEditActivity.class);
    intent.putExtra("P_ID", planId);
    intent.putExtra("day", day);
    // The request goes through the host activity, so the result for request code 1 reaches the
    // activity's onActivityResult rather than this fragment.
    getActivity().startActivityForResult(intent, 1);
  }

  private void applyStyles() {
    // Runs after ButterKnife.bind in onCreateView, because the bound fields are null before
    // binding.
    FontManager.setContext(getActivity().getApplication());
    FontManager.applySlabTypeface(titleView);
    FontManager.applySlabTypeface(labelBreakfast);
    FontManager.applySlabTypeface(labelLunch);
    FontManager.applySlabTypeface(labelDinner);
    FontManager.applySlabTypeface(labelSnack);
    FontManager.applySlabTypeface(labelAll);

    FontManager.applyRegularTypeface(contentBreakfast);
    FontManager.applyRegularTypeface(contentLunch);
    FontManager.applyRegularTypeface(contentDinner);
    FontManager.applyRegularTypeface(contentSnack);
    FontManager.applyRegularTypeface(contentAll);
  }

  /**
   * Runs one query per period for the current planId and day, and the last query passes period 0L
   * with its titles going to the all view. For example, day 3 also sets the heading to TUESDAY.
   */
  private void loadContent() {
    contentBreakfast.setText(joinTitles(PlanItemQuery.getPlanItemsInPeriod(planId, day, AppConstants.BREAKFAST)));
    contentLunch.setText(joinTitles(PlanItemQuery.getPlanItemsInPeriod(planId, day, AppConstants.LUNCH)));
    contentDinner.setText(joinTitles(PlanItemQuery.getPlanItemsInPeriod(planId, day, AppConstants.DINNER)));
    contentSnack.setText(joinTitles(PlanItemQuery.getPlanItemsInPeriod(planId, day, AppConstants.SNACK)));
    contentAll.setText(joinTitles(PlanItemQuery.getPlanItemsInPeriod(planId, day, 0L)));

    titleView.setText(dayName(day));
  }

  /**
   * Joins item titles with the platform line separator and puts none after the last title. Titles
   * A, B, C give "A", newline, "B", newline, "C"; a null or empty list gives an empty string.
   */
  private String joinTitles(List<PlanItem> items) {
    String content = "";
    if (items != null && items.size()>0) {
      StringBuffer buffer = new StringBuffer();
      for (int i=0;i<items.size();i++) {
        buffer.append(items.get(i).getTitle());
        if (i<items.size()-1) {
          buffer.append(System.getProperty("line.separator"));
        }
      }
      content = buffer.toString();
    }
    return content;
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registers this fragment with the event bus.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  /**
   * The event bus calls this on the main thread for each posted EventMessage while the fragment is
   * registered. Only code 101 is handled: it takes the plan id from P_ID and reloads every view,
   * and all other codes are ignored.
   */
  public void onEventMainThread(EventMessage eventMessage) {
    switch (eventMessage.getCode()) {
      case 101:
        planId = eventMessage.getLong("P_ID");
        loadContent();
        break;
      default:
        break;
    }
  }

  ////////////////////////////////////////////////
  //// Other methods
  ////////////////////////////////////////////////

  private String dayName(int num) {
    // Maps 1 to SUNDAY through 7 to SATURDAY; any other number, including the default 0, yields an
    // empty string.
    String name = "";
    if (1==num) {
      name = "SUNDAY";
    } else if (2==num) {
      name = "MONDAY";
    } else if (3==num) {
      name = "TUESDAY";
    } else if (4==num) {
      name = "WEDNESDAY";
    } else if (5==num) {
      name = "THURSDAY";
    } else if (6==num) {
      name = "FRIDAY";
    } else if (7==num) {
      name = "SATURDAY";
    }
    return name;
  }
}
