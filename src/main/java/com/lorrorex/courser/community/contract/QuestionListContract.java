/*
 * Only gives CommunityQuestionContract.QuestionListModel this name; it adds no methods.
 */
package com.lorrorex.courser.community.contract;

/**
 * The selected-question list's model under the name its data source implements.
 */
public interface QuestionListContract {
    interface QuestionListModel extends CommunityQuestionContract.QuestionListModel {
    }
}
