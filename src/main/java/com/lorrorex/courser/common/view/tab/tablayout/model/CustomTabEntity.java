/*
 * Holds a tab's title and its selected and unselected drawable resource IDs, and returns them
 * through the TabEntity getters. The fields are public, so callers can also change them directly.
 */
package com.lorrorex.courser.common.view.tab.tablayout.model;

public class CustomTabEntity implements TabEntity {
    public String title;
    public int selectedIcon;
    public int unselectedIcon;
    /**
     * No method here reads or sets it.
     */
    public Object tag;

    public CustomTabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
