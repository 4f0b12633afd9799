// Stand-in for the filter-chip widget com.yalantis:filter (not served): the selection listener.
package com.yalantis.filter.listener;

import java.util.ArrayList;

public interface FilterListener<T> {
    void onFiltersSelected(ArrayList<T> filters);

    void onNothingSelected();

    void onFilterSelected(T item);

    void onFilterDeselected(T item);
}
