/*
 * Holds a LinearLayout as the scroll view's single child and refills it from the adapter on
 * setAdapter and on each data change. Item views are built with no view to reuse, so every refill
 * inflates all rows again. A click listener must be set before any row is tapped.
 */
package com.valberen.dietplan.common.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A scrolling row showing one view per adapter entry; rebuilt whenever the adapter's data changes.
 */
public class HorizontalListView extends HorizontalScrollView {
    public interface OnItemClickListener {
        void onItemClick(HorizontalListView parent, View view, int position, long id);
    }

    private final LinearLayout row;
    private ListAdapter adapter;
    private OnItemClickListener listener;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        // Dividers appear only between children, and only after setDivider supplies a drawable.
        row.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        addView(row);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    public void setDivider(Drawable divider) {
        row.setDividerDrawable(divider);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private void fill() {
        row.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View child = adapter.getView(i, null, row);
            // Each click reports the position captured when the row was built, and the adapter's
            // id for that position at click time.
            child.setOnClickListener(v -> listener.onItemClick(this, v, position, adapter.getItemId(position)));
            row.addView(child);
        }
    }
}
