// Stand-in for the filter-chip widget com.yalantis:filter (not served): a row of chips, one per
// adapter entry; a tap toggles a chip and reports the change and the new selection to the listener.
package com.yalantis.filter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yalantis.filter.adapter.FilterAdapter;
import com.yalantis.filter.listener.FilterListener;
import com.yalantis.filter.model.FilterModel;

import java.util.ArrayList;

/**
 * Only one flat, scrolling row of chips is drawn here; the real widget also has collapsed and
 * expanded states, which this stub lacks.
 */
public class Filter<T extends FilterModel> extends HorizontalScrollView {
    private final LinearLayout row;
    private final TextView noSelection;
    private final ArrayList<T> selected = new ArrayList<>();
    private FilterAdapter<T> adapter;
    private FilterListener<T> listener;

    public Filter(Context context, AttributeSet attrs) {
        super(context, attrs);
        row = new LinearLayout(context);
        addView(row);
        noSelection = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        noSelection.setPadding(pad, pad, pad, pad);
    }

    public void setAdapter(FilterAdapter<T> adapter) {
        this.adapter = adapter;
    }

    public void setListener(FilterListener<T> listener) {
        this.listener = listener;
    }

    public void setNoSelectedItemText(String text) {
        noSelection.setText(text);
    }

    public void build() {
        row.removeAllViews();
        selected.clear();
        row.addView(noSelection);
        for (int i = 0; i < adapter.getItems().size(); i++) {
            T entry = adapter.getItems().get(i);
            FilterItem item = adapter.createView(i, entry);
            item.setOnClickListener(v -> toggle(item, entry));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 4, 4, 4);
            row.addView(item, params);
        }
    }

    private void toggle(FilterItem item, T entry) {
        if (item.isSelected()) {
            item.deselect();
            selected.remove(entry);
            listener.onFilterDeselected(entry);
        } else {
            item.select();
            selected.add(entry);
            listener.onFilterSelected(entry);
        }
        noSelection.setVisibility(selected.isEmpty() ? VISIBLE : GONE);
        if (selected.isEmpty()) {
            listener.onNothingSelected();
        } else {
            listener.onFiltersSelected(new ArrayList<>(selected));
        }
    }
}
