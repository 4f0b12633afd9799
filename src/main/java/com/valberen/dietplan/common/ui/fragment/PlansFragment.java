/*
 * Lists all saved plans through PlanListAdapter and switches between the list and a placeholder
 * whenever the adapter reports a change. The placeholder and the create button open a dialog whose
 * OK button saves a new plan, refreshes the list and opens the plan's preview. Delete and edit
 * requests arrive as event bus messages with codes 201 and 202 that carry a plan id under P_ID.
 * These messages are received only between onStart and onStop, and the list is also refreshed on
 * every resume.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.valberen.dietplan.common.units.FontManager;
import com.valberen.dietplan.common.db.entity.Plan;
import com.valberen.dietplan.common.db.query.PlanQuery;
import com.valberen.dietplan.common.ui.adapter.PlanListAdapter;
import com.valberen.dietplan.common.ui.activity.PlanPreviewActivity;
import com.valberen.dietplan.common.ui.event.EventMessage;
import com.valberen.dietplan.common.units.AnalyticsLogger;
import com.valberen.dietplan.common.units.AppPrefs;
import com.valberen.dietplan.pro.ketodiet.R;

/*******************************************************************************
  Lists the user's meal plans and handles creating, editing and deleting them.
 ******************************************************************************/
public class PlansFragment extends Fragment {

  @BindView(R.id.list_view) ListView listView;
  @BindView(R.id.placeholder) View placeHolder;
  @BindView(R.id.empty_msg) View emptyMessage;

  private PlanListAdapter adapter;
  private FirebaseAnalytics analytics;
  /**
   * Inflated once and reused by every create dialog, so its inputs are reset each time the dialog
   * is shown.
   */
  private View dialogView;
  /**
   * Built on the first create request and shown again on later ones. Its OK listener keeps the
   * input views from that first build, and those views stay current because dialogView is reused.
   */
  private AlertDialog dialog;

  ////////////////////////////////////////////////
  //// Android methods
  ////////////////////////////////////////////////

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.list_plan, container, false);
    ButterKnife.bind(this, v);
    analytics = FirebaseAnalytics.getInstance(getActivity());
    adapter = new PlanListAdapter(getActivity(), PlanQuery.getAllPlans());
    listView.setAdapter(adapter);
    // Passes the adapter's item id as P_ID together with the plan title for the preview screen.
    listView.setOnItemClickListener((AdapterView<?> adapterView, View view, int i, long l) -> {
      Intent intent = new Intent(getActivity(), PlanPreviewActivity.class);
      intent.putExtra("P_ID", adapter.getItemId(i));
      intent.putExtra("P_TITLE", adapter.getPlan(i).getTitle());
      getActivity().startActivity(intent);
    });
    // Visibility follows emptiness only after a change notification, so until then it is whatever
    // the layout declares. A notification that finds zero rows hides the list and shows the
    // placeholder; one or more rows do the reverse.
    adapter.registerDataSetObserver(new DataSetObserver() {
      @Override
      public void onChanged() {
        super.onChanged();
        listView.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
        placeHolder.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
      }
    });
    FontManager.applyRegularTypeface(emptyMessage);
    return v;
  }

  @OnClick({R.id.placeholder, R.id.btn_create})
  public void clickPlaceHolder() {
    showCreateDialog();
  }

  public void showCreateDialog() {
    if (dialogView == null) {
      // getView serves only as the parent for layout parameters; attachToRoot is false, so the
      // view is not added to the fragment's layout.
      dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_plan_create, (ViewGroup) getView(), false);
    }
    final EditText titleInput = dialogView.findViewById(R.id.title_input);
    titleInput.setText("");
    final NumberPicker daysPicker = dialogView.findViewById(R.id.days_picker);
    // On every show the range is 1 to 30 days and 7 is preselected, so a value left from an
    // earlier use does not carry over.
    daysPicker.setMaxValue(30);
    daysPicker.setMinValue(1);
    daysPicker.setValue(7);

    if (dialog == null) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      builder.setTitle(R.string.title_plan_create);
      builder.setView(dialogView);
      builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
          // An empty title shows a toast and saves nothing.
          if (TextUtils.isEmpty(titleInput.getText())) {
            Toast.makeText(getActivity(), R.string.msg_error_title_empty, Toast.LENGTH_SHORT).show();
          } else {
            Plan plan = new Plan();
            // The title is trimmed, the day count comes from the picker, and the date added is the
            // current date from AppPrefs.
            plan.setTitle(titleInput.getText().toString().trim());
            plan.setDateAdded(AppPrefs.currentDate());
            plan.setDays(daysPicker.getValue());
            // The plan must be saved before getId is read below, because the preview is opened
            // with that id.
            plan.save();
            adapter.refresh();
            Toast.makeText(getActivity(), R.string.msg_plan_save_success, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            Intent intent = new Intent(getActivity(), PlanPreviewActivity.class);
            intent.putExtra("P_ID", plan.getId());
            intent.putExtra("P_TITLE", plan.getTitle());
            getActivity().startActivity(intent);
          }
        }
      });
      builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int whichButton) {
          dialog.cancel();
        }
      });
      dialog = builder.create();
    }
    dialog.show();
  }

  @OnClick(R.id.share)
  public void clickShare() {
    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
    sharingIntent.setType("text/plain");
    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share ");
    sharingIntent.putExtra(Intent.EXTRA_TEXT, "Free 120+ Keto Meal Plans  http://mealplans.example/keto_meal_plan_list.html");
    startActivity(Intent.createChooser(sharingIntent, "Share meal plans to my family and friends"));
    AnalyticsLogger.logEvent(analytics, "opt_keto_meal_plan_list_share", "New Item");
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registers this fragment with the event bus.
    EventBus.getDefault().register(this);
  }

  /**
   * Refreshing on each resume picks up plans changed on other screens, such as the preview opened
   * after creation.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (adapter != null) {
      adapter.refresh();
    }
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  public void onEventMainThread(EventMessage eventMessage) {
    switch (eventMessage.getCode()) {
      case 201:
        // Loads the plan named by P_ID, deletes it through PlanQuery and then refreshes the list.
        PlanQuery.deletePlan(Plan.load(Plan.class, eventMessage.getLong("P_ID")));
        adapter.refresh();
        break;
      case 202:
        showEditDialog(Plan.load(Plan.class, eventMessage.getLong("P_ID")));
        break;
      default:
        break;
    }
  }

  /**
   * Unlike the create dialog, this inflates a fresh view and builds a new dialog on each call,
   * prefilled with the plan's current title. The plan passed in must be non-null because its title
   * is read at once.
   */
  public void showEditDialog(final Plan plan) {
    View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_plan_create, (ViewGroup) getView(), false);
    final EditText titleInput = dialogView.findViewById(R.id.title_input);
    titleInput.setText(plan.getTitle());

    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    builder.setTitle(R.string.title_plan_edit);
    builder.setView(dialogView);
    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int whichButton) {
        if (TextUtils.isEmpty(titleInput.getText())) {
          Toast.makeText(getActivity(), R.string.msg_error_title_empty, Toast.LENGTH_SHORT).show();
        } else {
          plan.setTitle(titleInput.getText().toString().trim());
          // Only the title and the date added change; the day count stays as it was saved.
          plan.setDateAdded(AppPrefs.currentDate());
          plan.save();
          adapter.refresh();
          Toast.makeText(getActivity(), R.string.msg_plan_save_success, Toast.LENGTH_SHORT).show();
          dialog.dismiss();
        }
      }
    });
    builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int whichButton) {
        dialog.cancel();
      }
    });
    builder.create().show();
  }
}
