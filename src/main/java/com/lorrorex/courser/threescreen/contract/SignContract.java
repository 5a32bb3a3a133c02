/*
 * Declares roles for sign-in. The presenter fetches a SignAward by activity and class ids. The
 * model submits a sign with an activity id and a reply id. The view shows or hides the award.
 */
package com.lorrorex.courser.threescreen.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.BaseModel;
import com.lorrorex.base.BaseView;
import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.threescreen.SignAward;

/**
 * 签到相关接口
 */

public interface SignContract {

    interface View2 extends BaseView {
        void showSignAward(SignAward model);

        void hideSignAward(SignAward model);
    }

    interface Model extends BaseModel {
        void submitSign(String activityId, String replyId);
    }

    interface Presenter extends BaseMarker {

        void load();

        void requestSignAward(String activityID, String classId, Callback<SignAward> callback);
    }
}
