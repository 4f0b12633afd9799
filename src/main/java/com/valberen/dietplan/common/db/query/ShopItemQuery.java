/*
 * Reads shopping-list items of a plan, either all of them or those with one tag, and lists the
 * distinct tags used in the plan. A tag of AppConstants.ALL_TAG or an empty tag means no tag
 * filter, so a tag list from getShopTags plus an "all" choice can feed getShopItemsByTag.
 */
package com.valberen.dietplan.common.db.query;

import android.database.Cursor;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.valberen.dietplan.common.db.entity.ShopItem;
import com.valberen.dietplan.common.units.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class ShopItemQuery {
    public static List<ShopItem> getShopItems(long planId) {
        return new Select().from(ShopItem.class).where("planId=?", planId).orderBy("title asc").execute();
    }


    public static List<ShopItem> getShopItemsByTag(long planId, String tag) {
        // The ALL_TAG comparison ignores case, so any casing of it returns the whole plan.
        if (TextUtils.isEmpty(tag) || AppConstants.ALL_TAG.equalsIgnoreCase(tag)) {
            return getShopItems(planId);
        } else {
            return  new Select().from(ShopItem.class).where("planId=? and tag=?", planId, tag).orderBy("title asc").execute();
        }

    }

    public static List<String> getShopTags(long planId) {
        List<String> tags = new ArrayList<String>();
        try {
            // planId is a long, so it is concatenated as a plain number. Grouping gives each tag
            // once, sorted ascending.
            String query = "select tag from ShopItem where planId=" + planId + " group by tag order by tag asc";
            final Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, new String[]{});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String val = cursor.getString(0);
                    // Items with no tag add no empty entry to the list.
                    if (!TextUtils.isEmpty(val)) {
                        tags.add(val);
                    }
                }
                while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            // On failure the method returns the tags read so far, which may be none.
            ex.printStackTrace();
        }
        return tags;

    }
}
