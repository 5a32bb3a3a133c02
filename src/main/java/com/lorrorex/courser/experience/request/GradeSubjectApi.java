/*
 * Declares the contracts for loading the grade and subject filters of the video list. A request
 * side keyed by sbb reports each load through a Callback, a listener handles failed or empty loads
 * with a message, and a view shows the loaded data or a message.
 */
package com.lorrorex.courser.experience.request;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;

/**
* 功能描述: 获取视频列表的年级,科目
*/
public interface GradeSubjectApi {

    interface GradeSubjectRequest extends BaseMarker {
        void loadGrades(final String sbb, final Callback<com.lorrorex.courser.bean.experience.GradeListData> callback);

        void loadSubjects(final String sbb, final Callback<com.lorrorex.courser.bean.experience.SubjectListData> callback);
    }

    interface GradeSubjectErrorListener extends Loadable {
        void onRequestFailed(String errorMessage);

        void onRequestEmpty(String emptyMessage);
    }

    interface GradeSubjectView extends Tagged {
        void showGrades(com.lorrorex.courser.bean.experience.GradeListData gradeListData);

        void showSubjects(com.lorrorex.courser.bean.experience.SubjectListData subjectListData);

        void showMessage(String message);

    }
}
