/*
 * Pairs a search presenter, which takes the search text and a subject id, with a view that only
 * renames the fulltextsearch view.
 */
package com.lorrorex.courser.community.contract;

/**
 * 全文搜索契约 as the search screen names it.
 */
public interface FullTextSearch {

    interface FullTextSearchContract {
        void search(String searchText, String subjectId);

        void detach();
    }

    interface FullTextSearchView extends com.lorrorex.courser.community.contract.fulltextsearch.FullTextSearchView {
    }
}
