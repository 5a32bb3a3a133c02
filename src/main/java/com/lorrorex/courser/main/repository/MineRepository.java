/*
 * Serves the "mine" page: it fetches the teacher profile, account-security status, decoration
 * data, several counters, achievements and two ad slots. The ad slot ids depend on the product
 * build and are fixed once in a static block. Every request except the profile request is tagged
 * with this repository. Only the achievement and ad requests keep their handles, and
 * cancelRequests cancels just those two. Some methods hand the caller's callback straight to the
 * request, while others wrap it in an inner callback that casts the raw result first.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.decoration.DecorationAndPrivilegeBean;
import com.lorrorex.courser.bean.main.BannerAdData;
import com.lorrorex.courser.bean.my.MinePageAchievementResult;
import com.lorrorex.courser.bean.my.MultiNumberBean;
import com.lorrorex.courser.bean.my.teacher.TeacherProfile;
import com.lorrorex.courser.bean.user.accountsafe.AccountSafeEnterData;
import com.lorrorex.courser.main.contract.MineContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class MineRepository implements MineContract.MineModel {

    /**
     * Set once by the static block below. They are public and not final, so other code can still
     * change them before the next ad request.
     */
    public static int SECOND_AD_ID;
    public static int FIRST_AD_ID;
    /**
     * Public handles of the latest ad request and achievement request, used by cancelRequests;
     * each new call overwrites its field.
     */
    public BaseRequest bannerAdRequest;
    public BaseRequest achievementRequest;

    static {
        // The gaokao build uses slots 39 and 38, and every other build uses 42 and 41. This runs
        // once, when the class is loaded.
        if (AppConfig.isGaokaoProduct()) {
            SECOND_AD_ID = 38;
            FIRST_AD_ID = 39;
        } else {
            SECOND_AD_ID = 41;
            FIRST_AD_ID = 42;
        }
    }

    @Override
    public void requestUserInfo(LoginCheckCallback callback) {
        // The handle is neither tagged nor stored, so cancelRequests cannot stop this request.
        GenericBeanRequest<TeacherProfile> request = new GenericBeanRequest<>(ApiUrls.teacherProfile, TeacherProfile.class);
        request.execute(callback);
    }

    @Override
    public void requestAccountSafe(final LoginCheckCallbackV2<AccountSafeEnterData> callback) {
        GenericBeanRequest<AccountSafeEnterData> request = new GenericBeanRequest<>(ApiUrls.checkSecurity, AccountSafeEnterData.class);
        request.setTag(this).execute(new LoginCheckCallbackV2() {
            public void deliverFailure(AccountSafeEnterData response) {
                callback.onReject(response);
            }
                    @Override
                    public void onReject(Object o) {
                        deliverFailure((AccountSafeEnterData) o);
                    }

                    @Override
                    public void onAccept(Object o) {
                        deliverFailure((AccountSafeEnterData) o);
                    }

                    public void ignoreFailure(AccountSafeEnterData response) {

                    }
                });
    }

    @Override
    public void requestDecoration(LoginCheckCallback<DecorationAndPrivilegeBean> listener) {
        // The caller's listener receives the decoration response directly, with no adapter.
        GenericBeanRequest<DecorationAndPrivilegeBean> request = new GenericBeanRequest<>(ApiUrls.getUserGraph, DecorationAndPrivilegeBean.class);
        request.setTag(this).execute(listener);
    }

    @Override
    public void requestMultiNumber(final LoginCheckCallbackV2<MultiNumberBean> listener) {
        GenericBeanRequest<MultiNumberBean> request = new GenericBeanRequest<>(ApiUrls.multiNum, MultiNumberBean.class);
        request.setTag(this).execute(new LoginCheckCallbackV2() {
            @Override
            public void onAccept(Object o) {
                handleResponse((MultiNumberBean) o);
            }

            @Override
            public void onReject(Object o) {
                deliverSuccess((MultiNumberBean) o);
            }

            public void handleResponse(MultiNumberBean response) {
                if (response == null || !response.isSuccess()) {
                    deliverSuccess(response);
                } else {
                    listener.onReject(response);
                }
            }

            public void deliverSuccess(MultiNumberBean response) {
                listener.onAccept(response);
            }
        });
    }

    @Override
    public void requestAchievement(final LoginCheckCallbackV2<MinePageAchievementResult> callback) {
        GenericBeanRequest<MinePageAchievementResult> request = new GenericBeanRequest<>(ApiUrls.achievement, MinePageAchievementResult.class);
        // The handle is kept so that cancelRequests can stop this request.
        achievementRequest = request.setTag(this).execute(new LoginCheckCallbackV2() {
            @Override
            public void onAccept(Object o) {
                handleResponse((MinePageAchievementResult) o);
            }

            @Override
            public void onReject(Object o) {
                deliverSuccess((MinePageAchievementResult) o);
            }

            public void handleResponse(MinePageAchievementResult response) {
                if (response == null || !response.isSucceed()) {
                    deliverSuccess(response);
                } else {
                    callback.onReject(response);
                }
            }

            public void deliverSuccess(MinePageAchievementResult response) {
                callback.onAccept(response);
            }
        });
    }

    @Override
    public void requestTeacherInfo(LoginCheckCallback callback) {
        // Despite the method name, this fetches two ad slots from the ad endpoint, not the teacher
        // profile.
        GenericBeanRequest request = new GenericBeanRequest(ApiUrls.adPullRes, BannerAdData.class);
        Map<String, String> params = new HashMap<>();
        // The first slot comes before the second, so the gaokao build sends bxids=39,38 and every
        // other build sends bxids=42,41.
        params.put("bxids", FIRST_AD_ID + "," + SECOND_AD_ID);
        bannerAdRequest = request.addParams(params).setTag(this).execute(callback);
    }

    @Override
    public void cancelRequests() {
        // Only these two requests are cancelled; the user info, account safety, decoration and
        // multi-number requests keep running.
        if (achievementRequest != null) {
            achievementRequest.cancel();
        }
        if (bannerAdRequest != null) {
            bannerAdRequest.cancel();
        }
    }
}
