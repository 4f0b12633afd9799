/*
 * Wires VideoKetoFragment's four guide layouts to its click methods. The constructor finds each
 * required view and attaches a debounced listener that calls clickBegin, clickKetoEat, clicklchf
 * or clickGuide. It sets no fields on the fragment; it keeps the views itself so that unbind can
 * remove the listeners, and unbind may run only once.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.ketodiet.R;

public class VideoKetoFragment_ViewBinding implements Unbinder {
  private VideoKetoFragment target;

  private View beginView;

  private View eatView;

  private View lchfView;

  private View guideView;

  @UiThread
  public VideoKetoFragment_ViewBinding(final VideoKetoFragment target, View source) {
    this.target = target;

    View view;
    // One local is reused for all four lookups; each view is copied to its own field before the
    // next lookup replaces it.
    view = Utils.findRequiredView(source, R.id.layout_keto_begin, "method 'clickBegin'");
    beginView = view;
    // The debouncing listener filters out rapid repeat taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBegin();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_keto_eat, "method 'clickKetoEat'");
    eatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickKetoEat();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_keto_lchf, "method 'clicklchf'");
    lchfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicklchf();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_keto_guide, "method 'clickGuide'");
    guideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGuide();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    beginView.setOnClickListener(null);
    beginView = null;
    eatView.setOnClickListener(null);
    eatView = null;
    lchfView.setOnClickListener(null);
    lchfView = null;
    guideView.setOnClickListener(null);
    guideView = null;
  }
}
