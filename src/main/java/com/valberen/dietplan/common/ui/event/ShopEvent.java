/*
 * Carries a row action type, the row position and a map of extras over the default EventBus. The
 * two-argument post supplies an empty map.
 */
package com.valberen.dietplan.common.ui.event;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * A shopping-list row action (101: remove, 102: edit, 103: tag) at a position, with extras.
 */
public class ShopEvent {
    private final int type;
    private final int position;
    private final Map<String, Object> extras;

    public ShopEvent(int type, int position, Map<String, Object> extras) {
        this.type = type;
        this.position = position;
        this.extras = extras;
    }

    public static void post(int type, int position) {
        post(type, position, new HashMap<>());
    }

    public static void post(int type, int position, Map<String, Object> extras) {
        EventBus.getDefault().post(new ShopEvent(type, position, extras));
    }

    public int getType() {
        return type;
    }

    /**
     * The position the row held when it was last bound.
     */
    public int getPosition() {
        return position;
    }

    public Object getExtra(String key) {
        // Null when the key was never put.
        return extras.get(key);
    }
}
