/*
 * Wires the share view of PlanDetailSysFragment to clickShare through a debouncing listener and
 * removes that listener on unbind. No fragment fields are set, and a second unbind throws
 * IllegalStateException.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.ketodiet.R;

public class PlanDetailSysFragment_ViewBinding implements Unbinder {
  private PlanDetailSysFragment target;

  /**
   * Held only so that unbind can clear its listener.
   */
  private View viewShare;

  @UiThread
  public PlanDetailSysFragment_ViewBinding(final PlanDetailSysFragment target, View source) {
    this.target = target;

    View view;
    // Fails if the layout has no view with the share id.
    view = Utils.findRequiredView(source, R.id.share, "method 'clickShare'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanDetailSysFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
