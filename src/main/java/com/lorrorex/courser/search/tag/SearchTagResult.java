/*
 * A list of tags, each a numeric id and the name shown.
 */
package com.lorrorex.courser.search.tag;

import java.util.List;

public class SearchTagResult {

    public List<SearchTagItem> items;

    public class SearchTagItem {
        public int tagId;
        public String tagName;
    }
}
