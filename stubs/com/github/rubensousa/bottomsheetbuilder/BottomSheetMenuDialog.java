// Stand-in for the dialog of the bottom-sheet menu builder com.github.rubensousa:bottomsheetbuilder
// (not served by any registry): lists the menu's items; a tap calls the listener with the item and
// dismisses.
package com.github.rubensousa.bottomsheetbuilder;

import android.content.Context;
import android.view.Gravity;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class BottomSheetMenuDialog extends BottomSheetDialog {
    private final AppBarLayout appBar;
    private final boolean expandOnStart;

    BottomSheetMenuDialog(Context context, int theme, Menu menu, AppBarLayout appBar,
                          boolean expandOnStart, BottomSheetItemClickListener listener) {
        super(context, theme);
        this.appBar = appBar;
        this.expandOnStart = expandOnStart;
        List<CharSequence> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            titles.add(menu.getItem(i).getTitle());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, view, position, id) -> {
            listener.onBottomSheetItemClick(menu.getItem(position));
            dismiss();
        });
        setContentView(list);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (appBar != null) {
            // the window ends at the app bar's bottom edge, so the sheet never covers it
            int[] place = new int[2];
            appBar.getLocationOnScreen(place);
            int below = getContext().getResources().getDisplayMetrics().heightPixels - place[1] - appBar.getHeight();
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, below);
            getWindow().setGravity(Gravity.BOTTOM);
        }
        if (expandOnStart) {
            getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}
