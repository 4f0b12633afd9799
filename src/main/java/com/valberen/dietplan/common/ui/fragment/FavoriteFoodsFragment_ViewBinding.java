/*
 * Binds FavoriteFoodsFragment's placeholder field to the view with that id in the inflated layout,
 * failing if the id is absent, and clears the field on unbind; a second unbind throws
 * IllegalStateException because target is already null.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.ketodiet.R;

public class FavoriteFoodsFragment_ViewBinding implements Unbinder {
  private FavoriteFoodsFragment target;

  @UiThread
  public FavoriteFoodsFragment_ViewBinding(FavoriteFoodsFragment target, View source) {
    this.target = target;

    target.placeHolder = Utils.findRequiredView(source, R.id.placeholder, "field 'placeHolder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteFoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.placeHolder = null;
  }
}
