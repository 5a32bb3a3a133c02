/*
 * Holds one saved search as a numeric key and keyword text; equality compares key alone, so
 * entries with equal keys match whatever their text.
 */
package com.lorrorex.courser.search.tag;

import com.google.gson.annotations.Expose;

public class SearchHistory {

    private static final String TAG = "SearchHistory";

    @Expose
    public int key;

    public String keyword;

    @Override
    public boolean equals(Object o) {
        if (o instanceof SearchHistory) {
            return ((SearchHistory) o).key == key;
        }

        return super.equals(o);
    }
}
