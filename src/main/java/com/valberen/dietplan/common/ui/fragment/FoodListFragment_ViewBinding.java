/*
 * Connects FoodListFragment to its layout. The constructor looks up the search field and filter
 * and wires the search and random buttons to clickSearch and onRandom, and unbind undoes all of
 * it. unbind may run only once; a second call throws IllegalStateException.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valberen.dietplan.pro.ketodiet.R;
import com.yalantis.filter.widget.Filter;

/**
 * Binds the search box, the filter chips and the search and random clicks.
 */
public class FoodListFragment_ViewBinding implements Unbinder {
  private FoodListFragment target;

  private View viewSearch;

  private View viewRandom;

  @UiThread
  public FoodListFragment_ViewBinding(final FoodListFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired lookups throw when the id is missing from the layout, and the description
    // string names the field or method in the message.
    target.searchText = Utils.findRequiredViewAsType(source, R.id.searchText, "field 'searchText'", EditText.class);
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", Filter.class);
    view = Utils.findRequiredView(source, R.id.fl_button_search, "method 'clickSearch'");
    viewSearch = view;
    // DebouncingOnClickListener drops a click that follows another too soon, so a double tap runs
    // clickSearch once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_button_random, "method 'onRandom'");
    viewRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRandom();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops every link between the fragment and the views once
    // they are gone.
    target.searchText = null;
    target.filter = null;

    viewSearch.setOnClickListener(null);
    viewSearch = null;
    viewRandom.setOnClickListener(null);
    viewRandom = null;
  }
}
