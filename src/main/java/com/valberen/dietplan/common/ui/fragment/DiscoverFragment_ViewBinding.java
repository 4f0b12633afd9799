/*
 * Connects a DiscoverFragment to its inflated layout. The constructor looks up four title
 * TextViews and four tappable views in the source view, stores the titles in the fragment's
 * fields, and gives each tappable view a debounced click listener that calls the matching fragment
 * method. The tappable views are also kept here, because unbind must detach their listeners after
 * it clears the fragment's fields. unbind works only once; a second call throws.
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

public class DiscoverFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private DiscoverFragment target;

  /**
   * Kept only so unbind can remove this view's click listener; the other three view fields serve
   * the same purpose.
   */
  private View viewInstantPot;

  private View viewAllRecipes;

  private View viewAmyRecipes;

  private View viewTasteRecipes;

  @UiThread
  public DiscoverFragment_ViewBinding(final DiscoverFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view is not a TextView; the quoted
    // string names the field in that failure message.
    target.titlePot = Utils.findRequiredViewAsType(source, R.id.title_instant_pot, "field 'titlePot'", TextView.class);
    target.titleAllRecipe = Utils.findRequiredViewAsType(source, R.id.title_all_recipes, "field 'titleAllRecipe'", TextView.class);
    target.titleAmyRecipe = Utils.findRequiredViewAsType(source, R.id.title_amy, "field 'titleAmyRecipe'", TextView.class);
    target.titleTasteRecipe = Utils.findRequiredViewAsType(source, R.id.title_taste, "field 'titleTasteRecipe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.instant_pot, "method 'onInstantPotClick'");
    viewInstantPot = view;
    // ButterKnife's debouncing listener suppresses a rapid second tap, so onInstantPotClick is not run
    // twice for one burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstantPotClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.all_recipes, "method 'onAllRecipesClick'");
    viewAllRecipes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAllRecipesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.amy_recipes, "method 'onAmyRecipesClick'");
    viewAmyRecipes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAmyRecipesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.taste_recipes, "method 'onTasteRecipesClick'");
    viewTasteRecipes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTasteRecipesClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titlePot = null;
    target.titleAllRecipe = null;
    target.titleAmyRecipe = null;
    target.titleTasteRecipe = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, each of which
    // captures the fragment.
    viewInstantPot.setOnClickListener(null);
    viewInstantPot = null;
    viewAllRecipes.setOnClickListener(null);
    viewAllRecipes = null;
    viewAmyRecipes.setOnClickListener(null);
    viewAmyRecipes = null;
    viewTasteRecipes.setOnClickListener(null);
    viewTasteRecipes = null;
  }
}
