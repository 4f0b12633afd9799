/*
 * Looks up the views PlansFragment needs in its inflated layout, stores them in its fields and
 * routes clicks to its methods. unbind reverses this, so the fragment holds no views once its view
 * is gone. Each lookup fails if the id is missing, and unbind may run only once per binding.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.ketodiet.R;

/**
 * Binds the list, the placeholder, the empty message and the placeholder, create and share clicks.
 */
public class PlansFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private PlansFragment target;

  private View viewPlaceholder;

  private View viewCreate;

  private View viewShare;

  @UiThread
  public PlansFragment_ViewBinding(final PlansFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    // The placeholder serves both as a field and as a click target, so a single lookup fills both.
    view = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder' and method 'clickPlaceHolder'");
    target.placeHolder = view;
    viewPlaceholder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHolder();
      }
    });
    target.emptyMessage = Utils.findRequiredView(source, R.id.empty_msg, "field 'emptyMessage'");
    // The create button is not stored in the fragment. It shares clickPlaceHolder with the
    // placeholder, so both open the same create dialog.
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'clickPlaceHolder'");
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPlaceHolder();
      }
    });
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
    PlansFragment target = this.target;
    // A second unbind throws IllegalStateException instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.placeHolder = null;
    target.emptyMessage = null;

    // All listeners are removed so no view keeps the fragment reachable.
    viewPlaceholder.setOnClickListener(null);
    viewPlaceholder = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
