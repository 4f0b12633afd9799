/*
 * Assigns FavoriteMealPlanListFragment's grid and placeholder fields from the inflated layout,
 * checking that grid_view is a GridView, and nulls both fields on unbind.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.ketodiet.R;

public class FavoriteMealPlanListFragment_ViewBinding implements Unbinder {
  private FavoriteMealPlanListFragment target;

  @UiThread
  public FavoriteMealPlanListFragment_ViewBinding(FavoriteMealPlanListFragment target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
    target.placeHolder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteMealPlanListFragment target = this.target;
    // target doubles as the bound flag: it is nulled before the fields, so a repeated unbind
    // throws IllegalStateException instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.placeHolder = null;
  }
}
