package com.valberen.dietplan.common.ui.fragment;

import com.yalantis.filter.model.FilterModel;

/**
 * A filter chip: the food group's text and its colour.
 */
public class FilterEntry implements FilterModel {
    private final String text;
    private final int color;

    public FilterEntry(String text, int color) {
        this.text = text;
        this.color = color;
    }

    @Override
    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }
}
