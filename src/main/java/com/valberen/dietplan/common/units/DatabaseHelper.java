package com.valberen.dietplan.common.units;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

/**
 * The app's entry to the remote database: references by path, and the search keywords it collects.
 */
public class DatabaseHelper {
    private static final String SEARCH_KEYWORDS = "prd/search/keywords";

    public static DatabaseReference getReference(String path) {
        return FirebaseDatabase.getInstance().getReference(path);
    }

    /**
     * Adds the keyword as a new child of its own path, so every search is kept in order.
     */
    public static void saveSearchKeyword(String keyword) {
        getReference(SEARCH_KEYWORDS).push().setValue(keyword);
    }
}
