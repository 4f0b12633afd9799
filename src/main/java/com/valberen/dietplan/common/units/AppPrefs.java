package com.valberen.dietplan.common.units;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's stored settings and flags, and its date, calorie and unit helpers. Every flag name
 * reads and writes the one flag store, so a purchase set under one name is read under another.
 */
public class AppPrefs {
    private static final String PREFS = "APP_PREFS";
    private static final String DAY_FORMAT = "yyyyMMdd";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * A null or empty key names nothing to buy, so it reads as true.
     */
    public static boolean getFlag(Context context, String key) {
        return TextUtils.isEmpty(key) || getBoolean(context, key, false);
    }

    public static boolean getFlagOrDefault(Context context, String key, boolean defaultValue) {
        return getBoolean(context, key, defaultValue);
    }

    public static void setFlag(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }

    public static boolean isPurchased(Context context, String sku) {
        return getFlag(context, sku);
    }

    public static boolean readPurchased(Context context, String sku, boolean defaultValue) {
        return getFlagOrDefault(context, sku, defaultValue);
    }

    public static void setPurchased(Context context, String sku, boolean purchased) {
        putBoolean(context, sku, purchased);
    }

    /**
     * Records a bought cookbook: its flag, and its info text under key + "_info".
     */
    public static void setPlanInfo(Context context, String key, String info) {
        prefs(context).edit().putBoolean(key, true).putString(key + "_info", info).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static String dayKey(long planId, long day) {
        return "PLAN_DAY_" + planId + "_" + day;
    }

    public static void setPlanDayFlag(Context context, long planId, long day, boolean hasItems) {
        putBoolean(context, dayKey(planId, day), hasItems);
    }

    public static void setDayHasItems(Context context, long planId, long day, boolean hasItems) {
        setPlanDayFlag(context, planId, day, hasItems);
    }

    public static boolean getPlanDayFlag(Context context, long planId, long day) {
        return getBoolean(context, dayKey(planId, day), false);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long currentDate() {
        return now();
    }

    /**
     * The calories of servings of a food of the given calories.
     */
    public static double calculateCount(double servings, long calories) {
        return servings * calories;
    }

    /**
     * A picked date as the plan day yyyyMMdd (20261216), which fits an int and is above 30.
     */
    public static long dateToPlanDay(Date date) {
        return Long.parseLong(new SimpleDateFormat(DAY_FORMAT, Locale.US).format(date));
    }

    /**
     * The label of a plan day made by dateToPlanDay, e.g. "Wed, Dec 16, 2026".
     */
    public static String getWeekLabel(long day) {
        try {
            Date date = new SimpleDateFormat(DAY_FORMAT, Locale.US).parse(String.valueOf(day));
            return new SimpleDateFormat("EEE, MMM d, yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            return String.valueOf(day);
        }
    }

    // Weight is stored in kg: unit 1 is lb, unit 3 is stone. Height is stored in cm: unit 2 is in.
    public static double weightToPounds(double kg) {
        return MassConverter.kilosToPounds(kg);
    }

    public static double weightFromPounds(double lb) {
        return MassConverter.poundsToKilos(lb);
    }

    public static double weightToStones(double kg) {
        return MassConverter.kilosToPounds(kg) / 14;
    }

    public static double weightFromStones(double stone) {
        return MassConverter.poundsToKilos(stone * 14);
    }

    public static double heightToInches(double cm) {
        return LengthConverter.metersToInches(LengthConverter.centimetersToMeters(cm));
    }

    public static double heightFromInches(double inches) {
        return LengthConverter.metersToCentimeters(LengthConverter.inchesToMeters(inches));
    }
}
