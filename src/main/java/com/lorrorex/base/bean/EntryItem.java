/*
 * Plain serializable holder: private fields with getters and setters and no checks, so every field
 * is null until set and any text is accepted.
 */
package com.lorrorex.base.bean;

import java.io.Serializable;

/**
 * An entry that opens a page: forward is its scheme link; name and icons are what a tab or a
 * banner shows for it.
 */
public class EntryItem implements Serializable {
    private String forward;
    private String entryName;
    private String entryIcon;
    /**
     * Stored apart from entryIcon; nothing here falls back to entryIcon when it is null.
     */
    private String highlightIcon;

    public String getForward() {
        return forward;
    }

    public void setForward(String forward) {
        this.forward = forward;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getEntryIcon() {
        return entryIcon;
    }

    public void setEntryIcon(String entryIcon) {
        this.entryIcon = entryIcon;
    }

    public String getHighlightIcon() {
        return highlightIcon;
    }

    public void setHighlightIcon(String highlightIcon) {
        this.highlightIcon = highlightIcon;
    }
}
