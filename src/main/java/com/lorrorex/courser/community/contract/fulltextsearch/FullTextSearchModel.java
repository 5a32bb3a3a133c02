/*
 * One call per search; the callback is the raw LoginCheckCallback type, so its result type is not
 * checked when compiling.
 */
package com.lorrorex.courser.community.contract.fulltextsearch;

import com.lorrorex.base.net.LoginCheckCallback;

/**
 * Sends the full-text search: the search text and the subject (course) it is limited to; the
 * callback gets the FullTextSearchBean.
 */
public interface FullTextSearchModel {
    void searchFullText(String searchText, String subjectId, LoginCheckCallback callback);
}
