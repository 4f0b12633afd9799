/*
 * Sends a plan action code with a parameter map over the default EventBus. The one-argument post
 * supplies a new empty HashMap, so getParams is not null from that path.
 */
package com.valberen.dietplan.common.ui.event;

import java.util.HashMap;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * A plan action code with its parameters (300: item sheet, 400: day item sheet, 211/212: item
 * removed, 501: buy).
 */
public class PlanActionEvent {
    private final int action;
    private final Map<String, Object> params;

    public PlanActionEvent(int action, Map<String, Object> params) {
        this.action = action;
        this.params = params;
    }

    public static void post(int action) {
        post(action, new HashMap<>());
    }

    public static void post(int action, Map<String, Object> params) {
        EventBus.getDefault().post(new PlanActionEvent(action, params));
    }

    public int getAction() {
        return action;
    }

    public Map<String, Object> getParams() {
        // Returns the poster's map itself, so every subscriber sees the same map.
        return params;
    }
}
