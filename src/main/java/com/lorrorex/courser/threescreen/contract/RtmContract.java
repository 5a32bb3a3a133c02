/*
 * Declares roles for the real-time messaging channel; unlike most contracts here it has no
 * presenter. The model receives student events: join, leave, hand-up, mute, speak, stop, reward
 * and a clear of all students. The view reacts with login success, failure and logout, teacher and
 * student counts, per-student status, hints, warnings and errors, common results and chat
 * messages.
 */
package com.lorrorex.courser.threescreen.contract;

import com.lorrorex.base.BaseModel;
import com.lorrorex.base.BaseView;
import com.lorrorex.courser.bean.rtm.RtmMessageCommonResult;
import com.lorrorex.courser.bean.rtm.RtmMessageData;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;

/**
 * Rtm相关
 */

public interface RtmContract {

    interface View2 extends BaseView {

        void onRtmLoginSuccess();

        void onRtmLoginFailed();

        void onRtmLogout();

        void showStudentCount(int teacher, int student);

        /**
         * Pairs the teacher count and the student total with the student whose status changed, so
         * counts and status update in one call.
         */
        void updateStudentStatus(int teacher, RtmStudentInfo model, int students);

        void showCommonResult(RtmMessageCommonResult model);

        void showMessage(RtmMessageData data);

        void showStudent(RtmStudentInfo model);

        void showStudentStatus(RtmStudentInfo model, int teacher);

        /**
         * The WithFlag variants carry one extra boolean beyond the plain show and hide status
         * calls.
         */
        void showStudentStatusWithFlag(RtmStudentInfo model, int teacher, boolean b);

        void hideStudentStatus(RtmStudentInfo model, int teacher);

        void hideStudentStatusWithFlag(RtmStudentInfo model, int teacher, boolean b);

        void showStudentHint(RtmStudentInfo model, int teacher);

        void showStudentWarning(RtmStudentInfo model, int teacher);

        void clearStudentList();

        void showStudentError(RtmStudentInfo studentInfo, int teacher);
    }

    interface Model extends BaseModel {

        void onStudentJoin(RtmStudentInfo studentInfo);

        /**
         * Empties the whole student set at once, the bulk counterpart to onStudentLeave.
         */
        void clearStudents();

        void onStudentLeave(RtmStudentInfo model);

        void onStudentHandUp(RtmStudentInfo studentInfo);

        void onStudentMute(RtmStudentInfo model);

        void onStudentSpeak(RtmStudentInfo model);

        void onStudentStop(RtmStudentInfo model);

        void onStudentReward(RtmStudentInfo model);

    }

}
