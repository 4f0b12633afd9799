/*
 * Looks up the eight text views of RecipeEditFragment's layout by id, stores them in the
 * fragment's package-visible fields, and clears them again on unbind. The constructor runs on the
 * UI thread with the inflated root as source. Each lookup fails if the id is missing or the view
 * is not a TextView. unbind works once: a second call throws IllegalStateException because target
 * has already been set to null.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.ketodiet.R;

public class RecipeEditFragment_ViewBinding implements Unbinder {
  private RecipeEditFragment target;

  @UiThread
  public RecipeEditFragment_ViewBinding(RecipeEditFragment target, View source) {
    this.target = target;

    // The quoted string names the field, so a missing or mistyped view produces an error that says
    // which binding failed.
    target.nameTitleView = Utils.findRequiredViewAsType(source, R.id.name_title, "field 'nameTitleView'", TextView.class);
    target.ingredientTitleView = Utils.findRequiredViewAsType(source, R.id.ingredient_title, "field 'ingredientTitleView'", TextView.class);
    target.directionTitleView = Utils.findRequiredViewAsType(source, R.id.direction_title, "field 'directionTitleView'", TextView.class);
    target.nutritionTitleView = Utils.findRequiredViewAsType(source, R.id.nutrition_title, "field 'nutritionTitleView'", TextView.class);
    target.nameValueView = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameValueView'", TextView.class);
    target.ingredientValueView = Utils.findRequiredViewAsType(source, R.id.ingredient_label, "field 'ingredientValueView'", TextView.class);
    target.directionValueView = Utils.findRequiredViewAsType(source, R.id.direction_label, "field 'directionValueView'", TextView.class);
    target.nutritionValueView = Utils.findRequiredViewAsType(source, R.id.nutrition_label, "field 'nutritionValueView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeEditFragment target = this.target;
    // target also serves as the still-bound flag; copying it to a local before nulling the field
    // lets the rest of the method clear the fragment's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTitleView = null;
    target.ingredientTitleView = null;
    target.directionTitleView = null;
    target.nutritionTitleView = null;
    target.nameValueView = null;
    target.ingredientValueView = null;
    target.directionValueView = null;
    target.nutritionValueView = null;
  }
}
