// Stand-in for the bottom-sheet menu builder com.github.rubensousa:bottomsheetbuilder (not served by
// any registry): builds a BottomSheetMenuDialog listing the items of a menu resource (list mode only).
package com.github.rubensousa.bottomsheetbuilder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MenuInflater;

import androidx.appcompat.view.menu.MenuBuilder;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.google.android.material.appbar.AppBarLayout;

public class BottomSheetBuilder {
    public static final int MODE_LIST = 0;

    private final Context context;
    private final int theme;
    private AppBarLayout appBar;
    private int menuRes;
    private boolean expandOnStart;
    private BottomSheetItemClickListener listener;

    public BottomSheetBuilder(Context context, int theme) {
        this.context = context;
        this.theme = theme;
    }

    /** Only MODE_LIST is drawn. */
    public BottomSheetBuilder setMode(int mode) {
        return this;
    }

    /** The app bar the sheet stays below. */
    public BottomSheetBuilder setAppBarLayout(AppBarLayout appBar) {
        this.appBar = appBar;
        return this;
    }

    public BottomSheetBuilder setMenu(int menuRes) {
        this.menuRes = menuRes;
        return this;
    }

    public BottomSheetBuilder expandOnStart(boolean expandOnStart) {
        this.expandOnStart = expandOnStart;
        return this;
    }

    public BottomSheetBuilder setItemClickListener(BottomSheetItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @SuppressLint("RestrictedApi")
    public BottomSheetMenuDialog createDialog() {
        MenuBuilder menu = new MenuBuilder(context);
        new MenuInflater(context).inflate(menuRes, menu);
        return new BottomSheetMenuDialog(context, theme, menu, appBar, expandOnStart, listener);
    }
}
