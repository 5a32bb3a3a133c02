/*
 * Handles the profile calls: reading and updating user data, uploading an avatar, and fetching
 * schools, subjects, grades and area lists for profile setup. Each method builds one request
 * tagged with this repository, enqueues it, and passes the LoginCheckCallback's accept and reject
 * unchanged to the caller's onAccept and onReject. Every result therefore arrives asynchronously
 * and nothing is returned. The methods differ in how input is carried: a Gson string, a JSON
 * envelope, an attached file, or values formatted into the URL. No state is kept between calls.
 */
package com.lorrorex.courser.my.remote;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.ArrayRequest;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.bean.my.SchoolAddress;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.my.UserInfo;
import com.lorrorex.courser.bean.my.UserSchoolBean;
import com.lorrorex.courser.bean.user.RegisterGuideGrades;
import com.lorrorex.courser.bean.user.RegisterGuideNewGrades;
import com.lorrorex.courser.bean.user.RegisterGuideSubjects;
import com.lorrorex.courser.bean.user.UpdateUserDataBean;
import com.lorrorex.courser.my.contract.UserInfoContract;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoRepository implements UserInfoContract.UserInfoModel {
    @Override
    public void updateUserInfo(SettingUserInfo userInfo, final Callback<UpdateUserDataBean> callback) {
        // Gson serializes the whole SettingUserInfo, omitting null fields by default, and the text
        // goes out unchanged as the JSON body.
        Gson gson = new Gson();
        String json = gson.toJson(userInfo);
        new GenericRequest<>(ApiUrls.setUserData, UpdateUserDataBean.class).setTag(this).setJsonString(json).enqueue(new LoginCheckCallback<UpdateUserDataBean>(){

            @Override
            public void accept(UpdateUserDataBean updateUserDataBean) {
                callback.onAccept(updateUserDataBean);
            }

            @Override
            public void reject(UpdateUserDataBean updateUserDataBean) {
                callback.onReject(updateUserDataBean);
            }
        });
    }

    @Override
    public void uploadAvatar(File file, final Callback<UpdateUserDataBean> callback) {
        // The file is attached under the field name "file", and the reply is parsed into the same
        // UpdateUserDataBean as a data update.
        new ArrayRequest(ApiUrls.uploadHeadPortrait, UpdateUserDataBean.class).setTag(this).addFile("file",file).enqueue(new LoginCheckCallback<UpdateUserDataBean>(){

            @Override
            public void accept(UpdateUserDataBean updateUserDataBean) {
                callback.onAccept(updateUserDataBean);
            }

            @Override
            public void reject(UpdateUserDataBean updateUserDataBean) {
                callback.onReject(updateUserDataBean);
            }
        });
    }

    @Override
    public void requestSchools(Integer id, final Callback<UserSchoolBean> callback) {
        // Logs the start of the school request. Only success is logged as well, so a start entry
        // without a success entry points at a rejection.
        MyLogger.e("school", "学校请求开始");
        // The Integer id is passed to String.format as an object and fills the placeholder in
        // ApiUrls.schoolConfig.
        String url = String.format(ApiUrls.schoolConfig, id);
        new GenericBeanRequest<>(url, UserSchoolBean.class).setTag(this).enqueue(new LoginCheckCallback<UserSchoolBean>() {

            @Override
            public void accept(UserSchoolBean userSchoolBean) {
                MyLogger.e("school", "学校请求成功");
                callback.onAccept(userSchoolBean);
            }

            @Override
            public void reject(UserSchoolBean userSchoolBean) {
                callback.onReject(userSchoolBean);
            }
        });
    }

    @Override
    public void requestUserInfo(final Callback<UserInfo> callback) {
        new GenericBeanRequest<>(ApiUrls.getUserData, UserInfo.class).setTag(this).enqueue(new LoginCheckCallback<UserInfo>(){

            @Override
            public void accept(UserInfo userInfo) {
                callback.onAccept(userInfo);
            }

            @Override
            public void reject(UserInfo userInfo) {
                callback.onReject(userInfo);
            }
        });
    }

    @Override
    public void updateGrades(List<Integer> grades, final Callback<UpdateUserDataBean> callback) {
        // Builds the envelope for this endpoint. tsrq is the current time in whole seconds (12345
        // ms gives 12), rqds and rqed are empty strings, and ver is 0. rqbd holds the grade ids as
        // a JSON array, e.g. [3,5] for a list of 3 and 5.
        JSONObject json = new JSONObject();
        try {
            json.put("tsrq", System.currentTimeMillis()/1000);
            json.put("rqds", "");
            json.put("rqed", "");
            json.put("ver", 0);
            json.put("rqbd", new JSONArray(grades));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response to a grades update is parsed into the same UpdateUserDataBean as a profile
        // update.
        new GenericRequest<>(ApiUrls.collectionSubpro, UpdateUserDataBean.class).setTag(this).setJsonBody(json).enqueue(new LoginCheckCallback<UpdateUserDataBean>(){
            @Override
            public void accept(UpdateUserDataBean r) {
                callback.onAccept(r);
            }

            @Override
            public void reject(UpdateUserDataBean r) {
                callback.onReject(r);
            }
        });

    }

    @Override
    public void requestSubjects(final Callback<RegisterGuideSubjects> callback) {
        // "Subject" fills the ApiUrls.categorySublabelsBk pattern; requestGrades uses the same
        // pattern with "Grade".
        new GenericBeanRequest<>(String.format(ApiUrls.categorySublabelsBk, "Subject"), RegisterGuideSubjects.class).setTag(this).enqueue(new LoginCheckCallback<RegisterGuideSubjects>(){
            @Override
            public void accept(RegisterGuideSubjects r) {
                callback.onAccept(r);
            }

            @Override
            public void reject(RegisterGuideSubjects r) {
                callback.onReject(r);
            }
        });
    }

    @Override
    @Deprecated
    public void requestGrades(final Callback<RegisterGuideGrades> callback) {
        // Still callable through the model contract; requestNewGrades reads grades from
        // ApiUrls.linkPageQuery with a different bean.
        new GenericBeanRequest<>(String.format(ApiUrls.categorySublabelsBk, "Grade"), RegisterGuideGrades.class).setTag(this).enqueue(new LoginCheckCallback<RegisterGuideGrades>(){
            @Override
            public void accept(RegisterGuideGrades r) {
                callback.onAccept(r);
            }

            @Override
            public void reject(RegisterGuideGrades r) {
                callback.onReject(r);
            }
        });
    }

    @Override
    public void requestNewGrades(final Callback<RegisterGuideNewGrades> callback) {
        // No arguments are formatted: the constant URL is used as is, and the reply is parsed into
        // RegisterGuideNewGrades.
        new GenericBeanRequest<>(ApiUrls.linkPageQuery, RegisterGuideNewGrades.class).setTag(this).enqueue(new LoginCheckCallback<RegisterGuideNewGrades>(){
            @Override
            public void accept(RegisterGuideNewGrades r) {
                callback.onAccept(r);
            }

            @Override
            public void reject(RegisterGuideNewGrades r) {
                callback.onReject(r);
            }
        });
    }

    @Override
    public void requestCities(int lv, final Callback<SchoolAddress> callback) {
        // lv fills the ApiUrls.areas pattern, and the same SchoolAddress bean serves both this
        // list and the district list.
        new GenericBeanRequest<>(String.format(ApiUrls.areas, lv), SchoolAddress.class).setTag(this).enqueue(new LoginCheckCallback<SchoolAddress>(){

            @Override
            public void accept(SchoolAddress r) {
                callback.onAccept(r);
            }

            @Override
            public void reject(SchoolAddress r) {
                callback.onReject(r);
            }
        });
    }

    @Override
    public void requestDistricts(int levelCounty, int parentId, final Callback<SchoolAddress> callback) {
        // Argument order matters: levelCounty fills the first placeholder and parentId the second,
        // so swapping them yields a different URL with no error.
        String url = String.format(ApiUrls.areasWithId, levelCounty, parentId);
        new GenericBeanRequest<>(url, SchoolAddress.class).setTag(this).enqueue(new LoginCheckCallback<SchoolAddress>(){

            @Override
            public void accept(SchoolAddress r) {
                callback.onAccept(r);
            }

            @Override
            public void reject(SchoolAddress r) {
                callback.onReject(r);
            }
        });
    }
}
