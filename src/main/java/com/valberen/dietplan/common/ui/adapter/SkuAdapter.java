/*
 * Keeps a list of ListItem rows that createItem builds and addItem appends. addItem does not
 * notify, so callers call refresh when they are done. Each row shows a title and subtitle, with an
 * image taken from the icon resource, else the url, else a placeholder.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valberen.dietplan.common.ui.model.ListItem;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of title and subtitle with the item's icon, or else the picture at its url.
 */
public class SkuAdapter extends BaseAdapter {
    private final Context context;
    private final List<ListItem> items = new ArrayList<>();

    public SkuAdapter(Context context) {
        this.context = context;
    }

    /**
     * Builds an item with icon 0, which getView reads as no icon. The item is not added to the
     * list.
     */
    public ListItem createItem(String title, String subtitle, String url, String key) {
        return createItem(title, subtitle, url, key, 0);
    }

    public ListItem createItem(String title, String subtitle, String url, String key, int icon) {
        return new ListItem(title, subtitle, url, key, icon);
    }

    public void addItem(ListItem item) {
        items.add(item);
    }

    public ListItem getListItem(int position) {
        return items.get(position);
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        // Items carry no id of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sku, parent, false);
        ListItem item = items.get(position);
        ((TextView) view.findViewById(R.id.title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.subtitle)).setText(item.getSubtitle());

        ImageView image = view.findViewById(R.id.image);
        // Order of choice: a non-zero icon wins even when a url is set; otherwise a url loads
        // through Picasso with the placeholder shown meanwhile; with neither, the placeholder
        // alone is shown. Every branch sets the image.
        if (item.getIcon() != 0) {
            image.setImageResource(item.getIcon());
        } else if (!TextUtils.isEmpty(item.getUrl())) {
            Picasso.with(context).load(item.getUrl()).placeholder(R.mipmap.placeholder).into(image);
        } else {
            image.setImageResource(R.mipmap.placeholder);
        }
        return view;
    }
}
