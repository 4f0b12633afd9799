/*
 * Connects PlanDayPreviewFragment to its inflated layout. The constructor looks up each bound
 * TextView by id, stores it in the fragment's field, and attaches a container click listener that
 * calls clickEdit. unbind undoes both by nulling the fields and removing the listener, and it may
 * run only once per binding.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.ketodiet.R;

public class PlanDayPreviewFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private PlanDayPreviewFragment target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View viewContainer;

  @UiThread
  public PlanDayPreviewFragment_ViewBinding(final PlanDayPreviewFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the layout lacks the id or the view is not a TextView. The layout must
    // therefore hold all eleven text ids plus the container id.
    target.labelBreakfast = Utils.findRequiredViewAsType(source, R.id.label_breakfast, "field 'labelBreakfast'", TextView.class);
    target.labelLunch = Utils.findRequiredViewAsType(source, R.id.label_lunch, "field 'labelLunch'", TextView.class);
    target.labelDinner = Utils.findRequiredViewAsType(source, R.id.label_dinner, "field 'labelDinner'", TextView.class);
    target.labelSnack = Utils.findRequiredViewAsType(source, R.id.label_snack, "field 'labelSnack'", TextView.class);
    target.labelAll = Utils.findRequiredViewAsType(source, R.id.label_all, "field 'labelAll'", TextView.class);
    target.contentBreakfast = Utils.findRequiredViewAsType(source, R.id.content_breakfast, "field 'contentBreakfast'", TextView.class);
    target.contentLunch = Utils.findRequiredViewAsType(source, R.id.content_lunch, "field 'contentLunch'", TextView.class);
    target.contentDinner = Utils.findRequiredViewAsType(source, R.id.content_dinner, "field 'contentDinner'", TextView.class);
    target.contentSnack = Utils.findRequiredViewAsType(source, R.id.content_snack, "field 'contentSnack'", TextView.class);
    target.contentAll = Utils.findRequiredViewAsType(source, R.id.content_all, "field 'contentAll'", TextView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.container, "method 'clickEdit'");
    viewContainer = view;
    // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a quick double
    // tap starts the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickEdit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDayPreviewFragment target = this.target;
    // A second unbind throws IllegalStateException instead of acting on fields that were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.labelBreakfast = null;
    target.labelLunch = null;
    target.labelDinner = null;
    target.labelSnack = null;
    target.labelAll = null;
    target.contentBreakfast = null;
    target.contentLunch = null;
    target.contentDinner = null;
    target.contentSnack = null;
    target.contentAll = null;
    target.titleView = null;

    viewContainer.setOnClickListener(null);
    viewContainer = null;
  }
}
