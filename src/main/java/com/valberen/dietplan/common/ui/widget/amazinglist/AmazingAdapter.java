package com.valberen.dietplan.common.ui.widget.amazinglist;

import android.widget.BaseAdapter;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged adapter for AmazingListView: reload shows page 1, later pages are asked for when the
 * list reaches its end, as long as the last page had rows.
 */
public abstract class AmazingAdapter<T> extends BaseAdapter {
    protected final List<T> items = new ArrayList<>();
    private int page = 1;
    private boolean morePages;

    /**
     * The rows of the given page; the Boolean says whether the page had rows.
     */
    protected abstract Pair<Boolean, List<T>> loadPage(int page);

    private void appendPage(int page) {
        Pair<Boolean, List<T>> result = loadPage(page);
        items.addAll(result.second);
        this.page = page;
        this.morePages = result.first;
    }

    /**
     * Shows page 1 again.
     */
    protected void reload() {
        items.clear();
        appendPage(1);
        notifyDataSetChanged();
    }

    /**
     * Shows just these rows, with no further pages.
     */
    protected void show(List<T> rows) {
        items.clear();
        items.addAll(rows);
        morePages = false;
        notifyDataSetChanged();
    }

    public boolean hasMorePages() {
        return morePages;
    }

    public void nextPage() {
        if (morePages) {
            appendPage(page + 1);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
