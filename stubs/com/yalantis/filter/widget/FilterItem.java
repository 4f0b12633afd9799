// Stand-in for the filter-chip widget com.yalantis:filter (not served): one chip, checked or not.
package com.yalantis.filter.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

public class FilterItem extends TextView {
    private int color;
    private int checkedColor;
    private int strokeColor;
    private int textColor;
    private int checkedTextColor;

    public FilterItem(Context context) {
        super(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(2 * pad, pad, 2 * pad, pad);
        setGravity(Gravity.CENTER);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCheckedColor(int checkedColor) {
        this.checkedColor = checkedColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    @Override
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        super.setTextColor(textColor);
    }

    public void setCheckedTextColor(int checkedTextColor) {
        this.checkedTextColor = checkedTextColor;
    }

    public void select() {
        show(true);
    }

    public void deselect() {
        show(false);
    }

    private void show(boolean checked) {
        setSelected(checked);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(getPaddingTop() * 2);
        background.setColor(checked ? checkedColor : color);
        background.setStroke(2, checked ? checkedColor : strokeColor);
        setBackground(background);
        super.setTextColor(checked ? checkedTextColor : textColor);
    }
}
