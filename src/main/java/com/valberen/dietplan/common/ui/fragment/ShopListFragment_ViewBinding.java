/*
 * Connects ShopListFragment to its layout. The constructor finds each required view by id, stores
 * it in the fragment's fields, and attaches debounced click listeners that call clickPlaceHolder
 * and clickNewItem. unbind clears those fields and listeners again, and it may run only once per
 * binding.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.common.ui.widget.HorizontalListView;
import com.valberen.dietplan.pro.ketodiet.R;

public class ShopListFragment_ViewBinding implements Unbinder {
  private ShopListFragment target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the
   * fragment's fields are cleared.
   */
  private View placeHolderView;

  private View addButtonView;

  @UiThread
  public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
    // The quoted text names the field and method in the error raised when this id is missing from
    // the layout.
    view = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder' and method 'clickPlaceHolder'");
    target.placeHolder = view;
    placeHolderView = view;
    // The debouncing listener filters out rapid repeat taps before calling the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlaceHolder();
      }
    });
    target.emptyMessage = Utils.findRequiredView(source, R.id.empty_msg, "field 'emptyMessage'");
    target.filterListView = Utils.findRequiredViewAsType(source, R.id.item_list, "field 'filterListView'", HorizontalListView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'clickNewItem'");
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNewItem();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.placeHolder = null;
    target.emptyMessage = null;
    target.filterListView = null;

    placeHolderView.setOnClickListener(null);
    placeHolderView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
  }
}
