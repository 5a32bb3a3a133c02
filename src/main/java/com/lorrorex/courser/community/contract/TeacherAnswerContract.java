/*
 * Only gives CommunityTeacherContract.TeacherAnswerModel this name; it adds no methods.
 */
package com.lorrorex.courser.community.contract;

/**
 * The teacher answers' model under the name its data source implements.
 */
public interface TeacherAnswerContract {
    interface TeacherAnswerModel extends CommunityTeacherContract.TeacherAnswerModel {
    }
}
