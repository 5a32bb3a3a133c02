/*
 * Declares the roles for viewing and editing the user profile. The presenter loads user info,
 * saves settings, uploads an avatar, loads schools and answers region lists directly. The model
 * wraps each network call in a Callback, including grades, subjects, cities, districts and school
 * lookups. Results reach the view through showUserInfo, showNewGrades, showAvatar, showMessage and
 * showError.
 */
package com.lorrorex.courser.my.contract;

import android.content.Context;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.my.SchoolAddress;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.my.UserInfo;
import com.lorrorex.courser.bean.my.UserSchoolBean;
import com.lorrorex.courser.bean.user.RegisterGuideGrades;
import com.lorrorex.courser.bean.user.RegisterGuideNewGrades;
import com.lorrorex.courser.bean.user.RegisterGuideSubjects;
import com.lorrorex.courser.bean.user.UpdateUserDataBean;

import java.io.File;
import java.util.List;

public interface UserInfoContract {

    interface UserInfoView extends Tagged<UserInfoPresenter> {

        void showUserInfo(UserInfo data);

        void showNewGrades(RegisterGuideNewGrades grades);

        void showError(String message);

        void showAvatar(File file);

        void showMessage(String message);

    }

    interface UserInfoPresenter extends Loadable {

        void release();

        void loadUserInfo();

        /**
         * Region lookups return lists synchronously from a Context instead of going through the
         * model's callbacks.
         */
        List<SchoolAddress.ProviceBean> getProvinces(Context context);

        List<SchoolAddress.CityBean> getCities(Context context, Integer id);

        List<SchoolAddress.Districts> getDistricts(Context context, Integer pId, Integer cId);

        void saveUserInfo(SettingUserInfo info);

        void uploadAvatar(File file);

        void loadSchools(Integer id);

    }

    interface UserInfoModel extends BaseMarker {

        void requestSchools(Integer id, Callback<UserSchoolBean> callback);

        void requestNewGrades(Callback<RegisterGuideNewGrades> callback);

        void requestGrades(Callback<RegisterGuideGrades> callback);

        void requestSubjects(Callback<RegisterGuideSubjects> callback);

        void uploadAvatar(File file, Callback<UpdateUserDataBean> callback);

        void requestUserInfo(Callback<UserInfo> callback);

        void updateUserInfo(SettingUserInfo info, Callback<UpdateUserDataBean> callback);

        /**
         * Takes primitive ids, while the presenter's region methods take boxed Integer ids, so a
         * null id must be rejected before it reaches here.
         */
        void requestCities(int pId, Callback<SchoolAddress> callback);

        void requestDistricts(int pId, int cId, Callback<SchoolAddress> callback);

        void updateGrades(List<Integer> selected, Callback<UpdateUserDataBean> callback);
    }


}
