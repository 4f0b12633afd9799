package com.valberen.dietplan.common.ui.widget.amazinglist;

import android.widget.BaseAdapter;

/**
 * A paged adapter for AmazingListView: page 1 is loaded by the subclass, later pages are asked
 * for when the list reaches its end, as long as the last page had rows.
 */
public abstract class AmazingAdapter extends BaseAdapter {
    protected int page = 1;
    private boolean morePages;

    /**
     * Loads the given page and appends it; returns whether the page had rows.
     */
    protected abstract boolean onNextPageRequested(int page);

    /**
     * Called by the subclass after it loaded the given page.
     */
    protected void pageLoaded(int page, boolean hadRows) {
        this.page = page;
        this.morePages = hadRows;
    }

    public boolean hasMorePages() {
        return morePages;
    }

    public void nextPage() {
        if (morePages) {
            pageLoaded(page + 1, onNextPageRequested(page + 1));
            notifyDataSetChanged();
        }
    }
}
