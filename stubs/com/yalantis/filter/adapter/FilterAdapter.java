// Stand-in for the filter-chip widget com.yalantis:filter (not served): makes one chip per entry.
package com.yalantis.filter.adapter;

import com.yalantis.filter.model.FilterModel;
import com.yalantis.filter.widget.FilterItem;

import java.util.List;

public abstract class FilterAdapter<T extends FilterModel> {
    private final List<? extends T> items;

    public FilterAdapter(List<? extends T> items) {
        this.items = items;
    }

    public List<? extends T> getItems() {
        return items;
    }

    public abstract FilterItem createView(int position, T item);
}
