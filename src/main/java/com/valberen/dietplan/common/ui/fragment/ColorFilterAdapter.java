/*
 * Supplies the chip views for a Yalantis filter widget, one FilterItem per FilterEntry model. The
 * constructor reads the colors integer array once, and createView styles each item from it:
 * outline and text in the first color, a white fill, and a checked fill that cycles through the
 * array.
 */
package com.valberen.dietplan.common.ui.fragment;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.valberen.dietplan.pro.ketodiet.R;
import com.yalantis.filter.adapter.FilterAdapter;
import com.yalantis.filter.widget.FilterItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

class ColorFilterAdapter extends FilterAdapter<FilterEntry> {
    private int[] colors;
    private Context context;

    ColorFilterAdapter(@NotNull List<? extends FilterEntry> list, Context context) {
        super(list);
        this.context = context;
        colors = this.context.getResources().getIntArray(R.array.colors);
    }

    @Override
    @NotNull
    public FilterItem createView(int position, FilterEntry model) {
        FilterItem item = new FilterItem(context);
        item.setStrokeColor(colors[0]);
        item.setTextColor(colors[0]);
        item.setCheckedTextColor(ContextCompat.getColor(context, android.R.color.white));
        item.setColor(ContextCompat.getColor(context, android.R.color.white));
        // The checked color cycles by position: with 4 colors, position 5 gets colors[1].
        item.setCheckedColor(colors[position % colors.length]);
        item.setText(model.getText());
        item.deselect();
        return item;
    }
}
