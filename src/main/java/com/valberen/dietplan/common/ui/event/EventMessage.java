package com.valberen.dietplan.common.ui.event;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * A code with parameters (101: plan items changed, 201: delete plan, 202: edit plan).
 */
public class EventMessage {
    private final int code;
    private final Map<String, Object> params;

    public EventMessage(int code, Map<String, Object> params) {
        this.code = code;
        this.params = params;
    }

    public static void post(int code) {
        post(code, new HashMap<>());
    }

    public static void post(int code, Map<String, Object> params) {
        EventBus.getDefault().post(new EventMessage(code, params));
    }

    public int getCode() {
        return code;
    }

    /**
     * A number parameter as a long; 0 when absent.
     */
    public long getLong(String key) {
        Object value = params.get(key);
        return value instanceof Number ? ((Number) value).longValue() : 0L;
    }
}
