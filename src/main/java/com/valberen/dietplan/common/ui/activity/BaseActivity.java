package com.valberen.dietplan.common.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Reads the extras a screen was started with.
 */
public class BaseActivity extends AppCompatActivity {

    private Object param(String key) {
        Bundle extras = getIntent().getExtras();
        return extras == null ? null : extras.get(key);
    }

    /**
     * Any extra as text (a number reads as its digits); null when absent.
     */
    public String getStringParam(String key) {
        Object value = param(key);
        return value == null ? null : String.valueOf(value);
    }

    /**
     * A number extra put as int or long; null when absent or not a number.
     */
    public Long getLongParam(String key) {
        Object value = param(key);
        return value instanceof Number ? ((Number) value).longValue() : null;
    }

    /**
     * A number extra put as int or long; 0 when absent or not a number.
     */
    public int getIntParam(String key) {
        Object value = param(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }
}
