package com.lorrorex.courser.teacher.api;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.teacher.TeacherInfoData;

public interface TeacherInfoContract {

    interface Callback extends BaseMarker {
        void cancelTeacherInfo();

        /**
         * Takes a raw com.lorrorex.base.Callback, so the result type is unchecked and needs a cast.
         */
        void requestTeacherInfo(long teacherId, com.lorrorex.base.Callback callback);
    }

    interface View2 extends Tagged {
        void showTeacherInfo(TeacherInfoData data);
    }

    interface Presenter extends Loadable {
        void follow(long id);
    }
}
