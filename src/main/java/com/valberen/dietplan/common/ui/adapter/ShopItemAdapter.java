/*
 * Holds the shopping items of one plan and tag, loaded by loadItems and emptied by clearItems.
 * Each item is bound to a row whose buttons post ShopEvent with the row's position. removeItem
 * drops an item from the list and calls its delete, so the row and the stored item go together.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.db.query.ShopItemQuery;
import com.valberen.dietplan.common.ui.event.ShopEvent;
import com.valberen.dietplan.pro.ketodiet.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plan's shopping items; each row's remove, edit and tag buttons post ShopEvent 101, 102 and 103.
 */
public class ShopItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<ShopItem> items = new ArrayList<>();

    public ShopItemAdapter(Context context) {
        this.context = context;
    }

    public void loadItems(long planId, String tag) {
        // Clears before adding, so loading another tag replaces the rows instead of appending to
        // them.
        items.clear();
        items.addAll(ShopItemQuery.getShopItemsByTag(planId, tag));
        notifyDataSetChanged();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        // The item is taken out of the list first, then delete is called on it. Positions after it
        // shift down by one.
        items.remove(position).delete();
        notifyDataSetChanged();
    }

    public ShopItem getShopItem(int position) {
        return items.get(position);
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
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop, parent, false);
        }
        ShopItem item = items.get(position);
        ((TextView) convertView.findViewById(R.id.shop_title)).setText(item.getTitle());
        TextView tagView = convertView.findViewById(R.id.shop_tag);
        tagView.setText(item.getTag());
        // Hidden when the tag is null or empty, so an untagged item shows only its title.
        tagView.setVisibility(TextUtils.isEmpty(item.getTag()) ? View.GONE : View.VISIBLE);

        // The position is captured at bind time. Listeners are reset on every bind, so a recycled
        // row posts its new position.
        convertView.findViewById(R.id.shop_remove).setOnClickListener(v -> ShopEvent.post(101, position));
        convertView.findViewById(R.id.shop_tag_button).setOnClickListener(v -> ShopEvent.post(103, position));
        convertView.findViewById(R.id.shop_edit).setOnClickListener(v -> {
            Map<String, Object> extras = new HashMap<>();
            // The edit event also carries the item's id, narrowed to an int, under P_ID.
            extras.put("P_ID", item.getId().intValue());
            ShopEvent.post(102, position, extras);
        });
        return convertView;
    }
}
