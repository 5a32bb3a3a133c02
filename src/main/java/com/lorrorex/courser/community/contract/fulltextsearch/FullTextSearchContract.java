package com.lorrorex.courser.community.contract.fulltextsearch;

/**
 * Presenter of the community's full-text search (FullTextSearchPresenter).
 */
public interface FullTextSearchContract extends com.lorrorex.courser.community.contract.FullTextSearch.FullTextSearchContract {
}
