/*
 * Looks up the eleven TextViews of FoodDetailFragment's layout by id and writes them into the
 * fragment's fields; each lookup fails if the id is missing or the view is not a TextView. unbind
 * nulls the same eleven fields, so the fragment no longer refers to the destroyed views.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.ketodiet.R;

public class FoodDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind swaps it to null first, which makes a second unbind throw
   * IllegalStateException.
   */
  private FoodDetailFragment target;

  @UiThread
  public FoodDetailFragment_ViewBinding(FoodDetailFragment target, View source) {
    this.target = target;

    // The string argument names the field and appears in the failure message when the lookup
    // fails.
    target.foodTitleView = Utils.findRequiredViewAsType(source, R.id.fa_title, "field 'foodTitleView'", TextView.class);
    target.servingLabelView = Utils.findRequiredViewAsType(source, R.id.fa_serving_label, "field 'servingLabelView'", TextView.class);
    target.servingValueView = Utils.findRequiredViewAsType(source, R.id.fa_serving_value, "field 'servingValueView'", TextView.class);
    target.calLabelView = Utils.findRequiredViewAsType(source, R.id.fa_cal_label, "field 'calLabelView'", TextView.class);
    target.calValueView = Utils.findRequiredViewAsType(source, R.id.fa_cal_value, "field 'calValueView'", TextView.class);
    target.proteinLabelView = Utils.findRequiredViewAsType(source, R.id.fa_protein_label, "field 'proteinLabelView'", TextView.class);
    target.proteinValueView = Utils.findRequiredViewAsType(source, R.id.fa_protein_value, "field 'proteinValueView'", TextView.class);
    target.carbLabelView = Utils.findRequiredViewAsType(source, R.id.fa_carb_label, "field 'carbLabelView'", TextView.class);
    target.carbValueView = Utils.findRequiredViewAsType(source, R.id.fa_carb_value, "field 'carbValueView'", TextView.class);
    target.fatLabelView = Utils.findRequiredViewAsType(source, R.id.fa_fat_label, "field 'fatLabelView'", TextView.class);
    target.fatValueView = Utils.findRequiredViewAsType(source, R.id.fa_fat_value, "field 'fatValueView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is kept because this.target is nulled before the fields are cleared through it.
    FoodDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were assigned, one for each binding made in
    // the constructor.
    target.foodTitleView = null;
    target.servingLabelView = null;
    target.servingValueView = null;
    target.calLabelView = null;
    target.calValueView = null;
    target.proteinLabelView = null;
    target.proteinValueView = null;
    target.carbLabelView = null;
    target.carbValueView = null;
    target.fatLabelView = null;
    target.fatValueView = null;
  }
}
