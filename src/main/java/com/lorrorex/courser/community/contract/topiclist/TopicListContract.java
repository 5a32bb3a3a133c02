/*
 * Neither load takes a page number, so the implementation tracks which page comes next.
 */
package com.lorrorex.courser.community.contract.topiclist;

/**
 * Presenter of a topic's question pages (TopicListPresenter); the topic id or search text names
 * the list.
 */
public interface TopicListContract {
    void loadFirstPage(String topicId);

    void loadNextPage(String topicId);

    void detach();
}
