/*
 * The view moves between loading, content and error, and receives the questions, teachers and
 * topics of one search together.
 */
package com.lorrorex.courser.community.contract.fulltextsearch;

import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.bean.community.KnowledgeSquareDetailBean;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;

import java.util.List;

/**
 * What the full-text search shows: loading, the questions, teachers and topics found, or an
 * error. The presenter's forms hand on to the search screen's.
 */
public interface FullTextSearchView {
    void showLoading();

    void showContent();

    /**
     * Errors arrive as a message string for the view to show.
     */
    void showError(String message);

    void showSearchResults(List<SelectQuestionListBean> questions,
                           List<FullTextSearchBean.RpbdBean.TeacherSearchResponseBean.TeacherBean> teachers,
                           List<KnowledgeSquareDetailBean> topics);

    /**
     * Ending the loading state is just showing the content; no other step runs between them.
     */
    default void hideLoading() {
        showContent();
    }

    /**
     * Forwards all three lists unchanged and in the same order.
     */
    default void showResults(List<SelectQuestionListBean> questions,
                             List<FullTextSearchBean.RpbdBean.TeacherSearchResponseBean.TeacherBean> teachers,
                             List<KnowledgeSquareDetailBean> topics) {
        showSearchResults(questions, teachers, topics);
    }
}
