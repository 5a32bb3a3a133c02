/*
 * Declares roles for student information. The presenter requests a StudentBean by uid and sid, and
 * a test-paper publish result by channel and class ids. The model binds and unbinds a data string
 * to a channel. The view shows or hides a student and shows a published test paper.
 */
package com.lorrorex.courser.threescreen.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.BaseModel;
import com.lorrorex.base.BaseView;
import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.live.TestPaperPublishResult;
import com.lorrorex.courser.bean.threescreen.StudentBean;

/**
 * 用户相关
 */

public interface StudentContract {

    public interface View2 extends BaseView {

        void showStudent(StudentBean model);

        void showTestPaperPublish(TestPaperPublishResult.TestPaperPublishBean data);

        void hideStudent(StudentBean model);

    }

    public interface Model extends BaseModel {

        /**
         * Takes the same data and channel pair as unbindStudent, which reverses it.
         */
        void bindStudent(String data, String channel);

        void unbindStudent(String data, String channel);

    }

    public interface Presenter extends BaseMarker {

        void load();

        void requestStudent(String uid, String sid, Callback<StudentBean> callback);

        void requestTestPaperPublish(String channelId, String classId, Callback<TestPaperPublishResult> callback);
    }

}
