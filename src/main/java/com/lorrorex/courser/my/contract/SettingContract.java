/*
 * Declares saving user settings, with the view only showing and hiding a loading state around the
 * save.
 */
package com.lorrorex.courser.my.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.SettingUserInfo;

public interface SettingContract {

    interface SettingView extends Tagged {

        void showLoading();

        void hideLoading();



    }

    interface SettingPresenter extends Loadable {

        void saveUserInfo(SettingUserInfo info);

    }
}
