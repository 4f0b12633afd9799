// Stand-in for the filter-chip widget com.yalantis:filter (not served): the chip model.
package com.yalantis.filter.model;

public interface FilterModel {
    String getText();
}
