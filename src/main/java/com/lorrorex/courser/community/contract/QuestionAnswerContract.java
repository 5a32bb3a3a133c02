/*
 * Only gives AnswerContract.Model this name; it declares nothing of its own.
 */
package com.lorrorex.courser.community.contract;

/**
 * The question-and-answer model under the name its data source implements.
 */
public interface QuestionAnswerContract {
    interface QuestionAnswerModel extends AnswerContract.Model {
    }
}
