/*
 * Defines the view and presenter for editing user info. The presenter loads the profile, grades,
 * subjects, provinces, cities and schools, uploads an avatar or image and saves the result. The
 * view shows the info, the chosen grade position, subject ids, the avatar file, loading state and
 * a save confirmation.
 */
package com.lorrorex.courser.user.contract;

import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.bean.my.SchoolAddress;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.user.RegisterGuideGrades;
import com.lorrorex.courser.bean.user.StudySubject;

import java.io.File;
import java.util.List;

public interface UserInfoContract {

    interface  UserInfoView extends Loadable{

        void showUserInfo(SettingUserInfo userInfo);

        /**
         * Takes a position in the grade list rather than a grade object.
         */
        void showGrade(int position);

        void showSubjects(List<Integer> subjectIds);
        
        void showAvatar(File userAvatar);

        void showLoading();

        void hideLoading();

        void showSaveSuccess();
    }

    interface UserInfoPresenter extends Tagged{

        void loadUserInfo();

        void loadGrades(RegisterGuideGrades userInfoDetail);

        void loadSubjects(List<StudySubject> subjectInfoList);

        void uploadAvatar(final String avatarFilePath);

        void uploadImage(File image);

        void saveUserInfo2(UserInfoDetail userInfo,boolean isAvatarChanged);

        /**
         * Loads the cities that belong under the given parent id.
         */
        void loadCity(String parentId);

        //加载省份
        void loadProvinces(List<SchoolAddress.ProviceBean> proviceBeanList);
        //加载所有学校
        void loadSchools(String comeFormSchool);
    }


}
