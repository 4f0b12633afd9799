/*
 * Runs Food table lookups for browsing and picking foods: paged name search, optionally limited to
 * food groups, a list of distinct groups, a page of favorites, lookup by number, a random sample
 * and an image check. asinFilter builds a where fragment shared by most queries, and groupInClause
 * builds the SQL IN list. Paged queries use 15 rows per 1-based page and return a Pair whose first
 * value says whether that page has any rows.
 */
package com.valberen.dietplan.common.db.query;

import android.database.Cursor;
import android.text.TextUtils;

import androidx.core.util.Pair;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.google.android.gms.common.util.CollectionUtils;
import com.valberen.dietplan.common.db.entity.Food;

import java.util.ArrayList;
import java.util.List;

public class FoodQuery {

    private static Pair<Boolean, List<Food>> queryFoodsPage(String keyword, int page, Boolean asin) {
        final int PAGE_SIZE = 15;
        String pageString;
        // Builds an SQLite "offset,count" limit; for example, page 3 gives "30,15", which is rows
        // 31 to 45.
        pageString = (page - 1) * PAGE_SIZE + "," + PAGE_SIZE;

        List<Food> objects = new ArrayList<Food>();
        try {
            // The keyword is upper-cased, and single quotes are doubled before it is embedded in
            // the LIKE pattern; for example, "o'brien" becomes '%O''BRIEN%'. A blank keyword lists
            // every food that passes the asin filter.
            if (keyword != null && keyword.trim().length() != 0) {
                objects = new Select().from(Food.class).
                        where(asinFilter(asin) + " and name like '%" + keyword.toUpperCase().replace("'", "''") + "%'").limit(pageString).orderBy("name asc").execute();
            } else {
                objects = new Select().from(Food.class).where(asinFilter(asin)).limit(pageString).orderBy("name asc").execute();
            }

        } catch (Exception ex) {
            // Any failure leaves the empty list, so the result is (false, []).
            ex.printStackTrace();
        }
        return new Pair<Boolean, List<Food>>(objects.size() > 0, objects);
    }

    private static String asinFilter(Boolean asin) {
        if (asin == null) {
            // The tautology keeps the fragment valid in front of " and ..." when no asin filtering
            // is wanted. true selects rows whose asin is null, and false selects rows with an
            // asin.
            return "1==1";
        } else {
            return asin ? "asin is null" : "asin is not null";
        }

    }

    public static List<String> getFoodGroups(Boolean asin) {
        List<String> groups = new ArrayList<String>();
        try {
            // Grouping gives one row per distinct foodGroup, sorted ascending.
            String query = "select foodGroup from Food where " + asinFilter(asin) + " group by foodGroup order by foodGroup asc";
            final Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, new String[]{});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String val = cursor.getString(0);
                    // Null or empty group names are dropped from the result.
                    if (!TextUtils.isEmpty(val)) {
                        groups.add(val);
                    }
                }
                while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return groups;

    }

    public static Pair<Boolean, List<Food>> queryFoodsInGroupsPage(String keyword, List<String> groups, int page, Boolean asin) {
        // A null or empty group list falls back to the ungrouped search. Here the keyword test is
        // TextUtils.isEmpty, which does not trim, so a keyword of spaces still goes to the LIKE
        // branch.
        if (CollectionUtils.isEmpty(groups)) {
            return queryFoodsPage(keyword, page, asin);
        }

        final int PAGE_SIZE = 15;
        String pageString;
        pageString = (page - 1) * PAGE_SIZE + "," + PAGE_SIZE;

        List<Food> objects = new ArrayList<Food>();
        try {
            if (TextUtils.isEmpty(keyword)) {
                objects = new Select().from(Food.class).
                        where(asinFilter(asin) + " and foodGroup in " + groupInClause(groups)).limit(pageString).orderBy("name asc").execute();
            } else {
                objects = new Select().from(Food.class).where(
                        asinFilter(asin) + " and foodGroup in " + groupInClause(groups)
                                + " and name like '%" + keyword.toUpperCase().replace("'", "''") + "%'").limit(pageString).orderBy("name asc").execute();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return new Pair<Boolean, List<Food>>(objects.size() > 0, objects);
    }

    private static String groupInClause(List<String> groups) {
        // Returns "()" for an empty list; the public callers branch away from that case first.
        if (CollectionUtils.isEmpty(groups)) {
            return "()";
        }

        StringBuffer group = new StringBuffer();
        group.append("(");
        for (int i = 0; i < groups.size(); i++) {
            group.append("'");
            // Each name is quoted with its single quotes doubled; for example, ["Dairy", "Nut's"]
            // becomes ('Dairy','Nut''s').
            group.append(groups.get(i).replace("'", "''"));
            group.append("'");

            if (i != groups.size() - 1) {
                group.append(",");
            }
        }

        group.append(")");

        return group.toString();
    }

    public static Pair<Boolean, List<Food>> getFavoriteFoodsPage(int page) {
        final int PAGE_SIZE = 15;
        String pageString;
        pageString = (page - 1) * PAGE_SIZE + "," + PAGE_SIZE;

        List<Food> objects = new ArrayList<Food>();
        try {
            // Favorites are rows tagged 'favorite'; this query applies no asin filter.
            objects = new Select().from(Food.class).where("tag='favorite'").limit(pageString).orderBy("name asc").execute();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new Pair<Boolean, List<Food>>(objects.size() > 0, objects);
    }

    public static Food getFoodByNo(String no) {
        // Returns the first food with this number, or null when none matches.
        return new Select().from(Food.class).where("no=?", no).executeSingle();
    }

    public static List<Food> getRandomFoods(List<String> groups, Boolean asin) {
        if (CollectionUtils.isEmpty(groups)) {
            // SQLite RANDOM() ordering with a limit of 5 returns up to five foods, different on
            // each call.
            return new Select().from(Food.class).where(asinFilter(asin)).orderBy("RANDOM()").limit(5).execute();
        } else {
            return new Select().from(Food.class).where(asinFilter(asin) + " and foodGroup in " + groupInClause(groups)).orderBy("RANDOM()").limit(5).execute();
        }

    }

    public static boolean hasFoodWithImage(String image) {
        // True when at least one food uses this image value.
        return new Select().from(Food.class).where("image=?", image).orderBy("name asc").executeSingle() != null;
    }
}
