/*
 * Declares updating user settings, optionally together with grade selections. The model sends
 * SettingUserInfo, answers with UpdateUserDataBean through a Callback and can cancel.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.GradeShowListBean;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.user.UpdateUserDataBean;

public interface SettingUpdateContract {

    interface SettingUpdateView extends Tagged {

        /**
         * showSettings and showGrades take the same types that the presenter's save methods
         * accept.
         */
        void showSettings(SettingUserInfo info);

        void showGrades(GradeShowListBean grades);

    }

    interface SettingUpdatePresenter extends Loadable {

        void saveSettings(SettingUserInfo info);

        void saveSettingsWithGrades(SettingUserInfo info, GradeShowListBean grades);

    }

    interface SettingUpdateModel extends BaseMarker {

        void requestUpdate(SettingUserInfo info, Callback<UpdateUserDataBean> callback);

        void cancel();
    }


}
