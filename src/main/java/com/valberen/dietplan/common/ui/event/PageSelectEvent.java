/*
 * Carries an action and a page number through the default EventBus to its subscribers. Posting
 * with only an action sends page 0.
 */
package com.valberen.dietplan.common.ui.event;

import de.greenrobot.event.EventBus;

/**
 * Asks the pager to change page (action 102 with the page).
 */
public class PageSelectEvent {
    private final int action;
    private final int page;

    public PageSelectEvent(int action, int page) {
        this.action = action;
        this.page = page;
    }

    public static void post(int action) {
        post(action, 0);
    }

    public static void post(int action, int page) {
        EventBus.getDefault().post(new PageSelectEvent(action, page));
    }

    public int getAction() {
        return action;
    }

    public int getPage() {
        return page;
    }
}
