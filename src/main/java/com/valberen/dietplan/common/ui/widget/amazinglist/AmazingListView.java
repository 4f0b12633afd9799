package com.valberen.dietplan.common.ui.widget.amazinglist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that asks its AmazingAdapter for the next page when it is scrolled to its end.
 */
public class AmazingListView extends ListView implements AbsListView.OnScrollListener {
    private boolean pending;

    public AmazingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        ListAdapter adapter = getAdapter();
        if (pending || !(adapter instanceof AmazingAdapter) || totalCount == 0
                || firstVisible + visibleCount < totalCount || !((AmazingAdapter) adapter).hasMorePages()) {
            return;
        }
        // The page is loaded after this layout pass, not inside it.
        pending = true;
        post(() -> {
            pending = false;
            ((AmazingAdapter) adapter).nextPage();
        });
    }
}
