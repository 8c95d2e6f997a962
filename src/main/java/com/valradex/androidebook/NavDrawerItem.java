package com.valradex.androidebook;

/** One row of the navigation drawer: a title and an icon resource (none for the empty header). */
public class NavDrawerItem {

    private String title;
    private int icon;

    public NavDrawerItem() {
    }

    public NavDrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
