package com.valberen.dietplan.common.ui.event;

import de.greenrobot.event.EventBus;

/**
 * An action code for the screens that listen (102: reload, 101: buy), with an optional task that
 * MainActivity performs on the main thread.
 */
public class ActionEvent {
    private final int action;
    private final Runnable task;

    public ActionEvent(int action, Runnable task) {
        this.action = action;
        this.task = task;
    }

    public static void post(int action) {
        EventBus.getDefault().post(new ActionEvent(action, null));
    }

    public int getAction() {
        return action;
    }

    public int getType() {
        return action;
    }

    public void perform() {
        if (task != null) {
            task.run();
        }
    }
}
