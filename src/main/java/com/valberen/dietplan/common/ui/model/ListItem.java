package com.valberen.dietplan.common.ui.model;

/**
 * A row of the discover list: an icon resource (0 for none) or an image url, and a key that names
 * a collection or a book.
 */
public class ListItem {
    private String title;
    private String subtitle;
    private String url;
    private String key;
    private int icon;

    public ListItem(String title, String subtitle, String url, String key, int icon) {
        this.title = title;
        this.subtitle = subtitle;
        this.url = url;
        this.key = key;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    public int getIcon() {
        return icon;
    }
}
