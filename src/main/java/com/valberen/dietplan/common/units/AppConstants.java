package com.valberen.dietplan.common.units;

public class AppConstants {
    /**
     * The shopping-list filter entry that shows every tag.
     */
    public static final String ALL_TAG = "All";
    public static final String noTag = "No Tag";

    /**
     * Meal periods of a plan item. Period 0 is read as "all" by the week preview.
     */
    public static final int BREAKFAST = 1;
    public static final int LUNCH = 2;
    public static final int DINNER = 3;
    public static final int SNACK = 4;

    public static final int DEFAULT_PERIOD = BREAKFAST;
    public static final int LOWEST_PERIOD = -1;
    public static final int defaultPeriod = DEFAULT_PERIOD;
}
