/*
 * Plain holder for one drawer row: an icon and a color kept as ints, and a title. All three are
 * set and read through the accessors with no checks.
 */
package com.norlemex.iswm.officialapp.models;

/**
 * One entry of the navigation drawer.
 */
public class NavigationItem {

    private int icon;
    private int color;
    private String navigationTitle;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getNavigationTitle() {
        return navigationTitle;
    }

    public void setNavigationTitle(String navigationTitle) {
        this.navigationTitle = navigationTitle;
    }
}
