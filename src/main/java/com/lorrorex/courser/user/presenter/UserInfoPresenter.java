/*
 * Connects UserInfoContract view callbacks to a UserInfoRepository. Each public method makes one
 * repository request, either an update of user data, avatar or grades, or a fetch of user info,
 * subjects, grades or cities. It then turns the reply into a call on the
 * UserInfoContract.UserInfoPresenter held as view. Successes go to the matching load or upload
 * method. Most failures are passed as text to view.loadSchools or view.loadCity.
 */
package com.lorrorex.courser.user.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.my.SchoolAddress;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.user.RegisterGuideGrades;
import com.lorrorex.courser.bean.user.RegisterGuideSubjects;
import com.lorrorex.courser.bean.user.UpdateUserDataBean;
import com.lorrorex.courser.my.remote.UserInfoRepository;
import com.lorrorex.courser.user.contract.UserInfoContract;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserInfoPresenter implements UserInfoContract.UserInfoView {
    private List<SchoolAddress.CityBean> cities = new ArrayList<>();
    UserInfoContract.UserInfoPresenter view;
    /**
     * Declared with the my.contract UserInfoModel type, which is a different interface from the
     * user.contract UserInfoContract this class implements.
     */
    com.lorrorex.courser.my.contract.UserInfoContract.UserInfoModel model;

    /**
     * The repository is created right away, so requests can be made from construction until load()
     * runs.
     */
    public UserInfoPresenter(UserInfoContract.UserInfoPresenter view) {
        this.view = view;
        model = new UserInfoRepository();
    }


    /**
     * Drops the model; every request method below uses model without a null check, so none of them
     * may be called after load.
     */
    @Override
    public void load() {

        if (model != null) {
            model = null;
        }
    }

    @Override
    public void showUserInfo(SettingUserInfo userInfo) {
        model.updateUserInfo(userInfo, new Callback<UpdateUserDataBean>() {
            @Override
            public void onAccept(UpdateUserDataBean bean) {
                // rpco 200 reports success through uploadAvatar with a fixed message; otherwise
                // the server msg, or a fixed fallback text, goes to loadSchools.
                if (bean.rpco == 200) {
                    view.uploadAvatar("修改成功");
                } else if (bean.msg != null) {
                    view.loadSchools(bean.msg);
                } else {
                    view.loadSchools("更新用户信息失败");
                }
            }

            @Override
            public void onReject(UpdateUserDataBean bean) {
                view.loadSchools("更新用户信息失败");
            }
        });

    }

    @Override
    public void showAvatar(File file) {
        model.uploadAvatar(file, new Callback<UpdateUserDataBean>() {
            @Override
            public void onAccept(UpdateUserDataBean bean) {
                // Here bean is checked for null, so a null reply counts as a failed upload and
                // gets the fixed avatar failure text.
                if (bean!=null&&bean.rpco == 200) {
                    view.uploadImage(file);
                } else {
                    view.loadSchools("上传头像失败");
                }
                // The file path is logged for every accepted reply, whether or not the upload
                // succeeded.
                MyLogger.e("file", file.getAbsolutePath());
            }

            @Override
            public void onReject(UpdateUserDataBean bean) {
                view.loadSchools("上传头像失败");
            }
        });
    }

    @Override
    public void showSubjects(List<Integer> gradesid) {
        model.updateGrades(gradesid, new Callback<UpdateUserDataBean>() {
            @Override
            public void onAccept(UpdateUserDataBean bean) {
                if (bean.rpco == 200) {
                    // Grade updates report success with an empty string instead of a message.
                    view.uploadAvatar("");
                } else if (bean.msg != null) {
                    view.loadSchools(bean.msg);
                } else {
                    view.loadSchools("更新用户信息失败");
                }
            }

            @Override
            public void onReject(UpdateUserDataBean bean) {
                view.loadSchools("更新用户信息失败");
            }
        });
    }

    @Override
    public void showLoading() {//加载用户信息
        model.requestUserInfo(new Callback<com.lorrorex.courser.bean.my.UserInfo>() {
            @Override
            public void onAccept(com.lorrorex.courser.bean.my.UserInfo userInfo) {
                // saveUserInfo2 gets the body and true only for rpco 200 with a body; every other
                // outcome passes null and false.
                if (userInfo.rpco == 200 && userInfo.rpbd != null) {
                    view.saveUserInfo2(userInfo.rpbd, true);
                } else {
                    view.saveUserInfo2(null, false);
                }
            }

            @Override
            public void onReject(com.lorrorex.courser.bean.my.UserInfo userInfo) {
                view.saveUserInfo2(null, false);
            }
        });
    }

    @Override
    public void hideLoading() {//加载课程列表
        model.requestSubjects(new Callback<RegisterGuideSubjects>() {
            @Override
            public void onAccept(RegisterGuideSubjects subjects) {
                if (subjects != null) {
                    // Non-200 and rejected subject requests give the view no call at all.
                    if (subjects.rpco == 200) {
                        view.loadSubjects(subjects.rpbd);
                    }
                }
            }

            @Override
            public void onReject(RegisterGuideSubjects subjects) {

            }
        });
    }

    @Override
    public void showSaveSuccess() {//获取年级
        model.requestGrades(new Callback<RegisterGuideGrades>() {
            @Override
            public void onAccept(RegisterGuideGrades grades) {
                if (grades != null && grades.rpco == 200) {
                    view.loadGrades(grades);
                } else {
                    // Failure handling reuses onReject, so a null or non-200 reply and a rejected
                    // request all end in loadUserInfo.
                    onReject(grades);
                }
            }

            @Override
            public void onReject(RegisterGuideGrades grades) {
                view.loadUserInfo();
            }
        });
    }

    @Override
    public void showGrade(int gradeId) {
        model.requestCities(gradeId, new Callback<SchoolAddress>() {
            @Override
            public void onAccept(SchoolAddress schoolAddress) {
                // A reply with data goes to loadProvinces; without data, its msg or else an empty
                // string goes to loadCity, as it does for a rejected request.
                if (schoolAddress != null && schoolAddress.data != null) {
                    view.loadProvinces(schoolAddress.data);
                } else if (schoolAddress != null && schoolAddress.msg != null) {
                    view.loadCity(schoolAddress.msg);
                } else {
                    view.loadCity("");
                }
            }

            @Override
            public void onReject(SchoolAddress schoolAddress) {
                view.loadCity("");
            }
        });
    }


    private SchoolAddress schoolAddress;
    private List<SchoolAddress.ProviceBean> provinces;
    private HashMap<Integer, List<SchoolAddress.CityBean>> cityMap;

}
