/*
 * Wires up RecipeWebFragment's favorite, more, collection and share views. Each view is found by
 * id in the inflated layout, stored where the fragment has a matching field, and given a click
 * listener that calls the fragment's handler. The constructor keeps its own reference to each of
 * the four views, so unbind can detach their listeners after clearing the fragment fields. unbind
 * works once and throws IllegalStateException on a second call.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.ketodiet.R;

public class RecipeWebFragment_ViewBinding implements Unbinder {
  private RecipeWebFragment target;

  private View favoriteView;
  private View moreView;
  private View collectionView;
  private View shareView;

  @UiThread
  public RecipeWebFragment_ViewBinding(final RecipeWebFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favoriteBtn' and method 'clickFavoriteBtn'");
    // castView checks that the found view is an ImageButton and fails with the named field if it
    // is not; moreBtn and collectionBtn below are plain Views and need no cast.
    target.favoriteBtn = Utils.castView(view, R.id.favorite, "field 'favoriteBtn'", ImageButton.class);
    favoriteView = view;
    // ButterKnife's debouncing listener ignores further clicks delivered before the main thread
    // has finished handling the previous one, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFavoriteBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.more, "field 'moreBtn' and method 'onMoreMenu'");
    target.moreBtn = view;
    moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collection, "field 'collectionBtn' and method 'clickCollection'");
    target.collectionBtn = view;
    collectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCollection();
      }
    });
    // share has no field in the fragment, so only its click handler is bound.
    view = Utils.findRequiredView(source, R.id.share, "method 'clickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipeWebFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favoriteBtn = null;
    target.moreBtn = null;
    target.collectionBtn = null;

    // Listeners are removed through the views kept here, because the fragment's fields were nulled
    // above and share never had a field.
    favoriteView.setOnClickListener(null);
    favoriteView = null;
    moreView.setOnClickListener(null);
    moreView = null;
    collectionView.setOnClickListener(null);
    collectionView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
