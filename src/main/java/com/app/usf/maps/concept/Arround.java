/*
 * Holds the three values of one Around list row, set once in the constructor and read through
 * getters; nothing in the class changes them afterwards.
 */
package com.app.usf.maps.concept;

/**
 * One row of the Around list: the category name, its icon resource and whether the icon shows.
 */
public class Arround {
    private String name;
    private int icon;
    private boolean view_icon;

    public Arround(String name, int icon, boolean view_icon) {
        this.name = name;
        this.icon = icon;
        this.view_icon = view_icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isView_icon() {
        return view_icon;
    }
}
