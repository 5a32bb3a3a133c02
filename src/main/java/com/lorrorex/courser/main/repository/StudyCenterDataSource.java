/*
 * Issues the study center's network requests, each a GenericBeanRequest tagged with this object
 * and kept in its own field. Some methods pass the caller's LoginCheckCallback straight to the
 * request. Others wrap it, filter on the response's success flag and translate the result into
 * onAccept/onReject or onRequestSuccess/onRequestFailure calls. loadStudyCenter sends nothing; it
 * cancels every request currently held in these fields. apiVersion is set once when the class
 * loads and becomes the bxids parameter of the banner-ad request.
 */
package com.lorrorex.courser.main.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.main.BannerAdData;
import com.lorrorex.courser.bean.main.StudyCenterCalendarListBean;
import com.lorrorex.courser.bean.main.StudySignData;
import com.lorrorex.courser.bean.studycenter.GoodsFilterFactorBean;
import com.lorrorex.courser.bean.studycenter.LastLearningResultBean;
import com.lorrorex.courser.bean.studycenter.StudyInfo;
import com.lorrorex.courser.bean.studycenter.StydyCenterNewInfo;
import com.lorrorex.courser.main.contract.MainContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.HashMap;
import java.util.Map;

public class StudyCenterDataSource implements MainContract.StudyCenterModel {
    /**
     * The static block sets this to 46 or 47 depending on AppConfig.isGaokaoProduct(). Being
     * static and non-final, its current value is read each time addCalendarErrorCallback builds
     * its params.
     */
    public static int apiVersion;

    /**
     * Each field holds only the latest request of its kind. Calling the same method again
     * overwrites the field, so loadStudyCenter can cancel only that latest request.
     */
    GenericBeanRequest studyInfoRequest;
    GenericBeanRequest learningProgressRequest;
    GenericBeanRequest studyCalendarRequest;
    GenericBeanRequest lastLearningRequest;
    GenericBeanRequest newInfoRequest;

    private GenericBeanRequest goodsFilterRequest;
    /**
     * Public, unlike the other request fields. It is typed as BaseRequest because it holds the
     * value returned at the end of the builder chain by enqueue.
     */
    public BaseRequest bannerAdRequest;

    static {

        apiVersion = AppConfig.isGaokaoProduct() ? 46 : 47;
    }

    @Override
    public void addErrorCallback(LoginCheckCallback callback) {
        // The caller's callback receives the raw StudyInfo result; no success check happens here.
        studyInfoRequest = new GenericBeanRequest<>(ApiUrls.studyInfo, StudyInfo.class);
        studyInfoRequest.setTag(this)
                .enqueue(callback);
    }

    @Override
    public void addStudyErrorCallback(LoginCheckCallback callback) {
        learningProgressRequest = new GenericBeanRequest<>(ApiUrls.studySign, StudySignData.class);
        learningProgressRequest.setTag(this)
                .enqueue(callback);
    }

    @Override
    public void addLoadCallback(final Callback callback) {
        studyCalendarRequest = new GenericBeanRequest<>(ApiUrls.liveScheduleGet, StudyCenterCalendarListBean.class);
        studyCalendarRequest.setTag(this)
                .enqueue(new LoginCheckCallback() {
                    @Override
                    public void onRequestSuccess(Object data) {
                        StudyCenterCalendarListBean bean = (StudyCenterCalendarListBean) data;
                        if (callback != null) {
                            // An unsuccessful calendar bean is dropped: the caller gets neither
                            // onAccept nor onReject. A null callback is tolerated on both paths.
                            if (bean.isSuccess()) {
                                callback.onAccept(bean);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Object errorData) {
                        // The failure payload is cast to the calendar bean type before it is
                        // passed on.
                        StudyCenterCalendarListBean bean = (StudyCenterCalendarListBean) errorData;
                        if (callback != null) {
                            callback.onReject(bean);
                        }
                    }
                });
    }

    @Override
    public void loadLastLearningResult(final LoginCheckCallbackV2<LastLearningResultBean> callback) {
        lastLearningRequest = new GenericBeanRequest<>(ApiUrls.lastLearning, LastLearningResultBean.class);
        lastLearningRequest.setTag(this)
                .enqueue(new LoginCheckCallbackV2<LastLearningResultBean>() {
                    @Override
                    public void onRequestSuccess(LastLearningResultBean bean) {
                        // A bean whose isSucceed() is false goes through this inner callback's own
                        // onRequestFailure, so the caller sees it as a failure.
                        if (bean.isSucceed()) {
                            callback.onRequestSuccess(bean);
                        } else {
                            onRequestFailure(bean);
                        }
                    }

                    @Override
                    public void onRequestFailure(LastLearningResultBean bean) {
                        callback.onRequestFailure(bean);
                    }
                });
    }

    @Override
    public void loadStudyCenterNewInfo(final LoginCheckCallbackV2<StydyCenterNewInfo> callback) {
        newInfoRequest = new GenericBeanRequest<>(ApiUrls.homePageInfo, StydyCenterNewInfo.class);
        newInfoRequest.setTag(this)
                .enqueue(new LoginCheckCallbackV2<StydyCenterNewInfo>() {
                    @Override
                    public void onRequestSuccess(StydyCenterNewInfo bean) {
                        // Same routing as loadLastLearningResult: an unsuccessful bean is reported
                        // as a failure. The caller's callback takes onAccept/onReject (the first
                        // links of its chain, which reach any later link it overrides).
                        if (bean.isSucceed()) {
                            callback.onAccept(bean);
                        } else {
                            onRequestFailure(bean);
                        }
                    }

                    @Override
                    public void onRequestFailure(StydyCenterNewInfo bean) {
                        callback.onReject(bean);
                    }
                });
    }

    @Override
    public void addNewInfoCallback(final Callback callback) {
        // Requests the goods filter factors. Like the calendar request, only successful beans
        // reach onAccept, every failure goes to onReject, and a null callback is skipped.
        goodsFilterRequest = new GenericBeanRequest<>(ApiUrls.goodsFilterFactor, GoodsFilterFactorBean.class);
        goodsFilterRequest.setTag(this)
                .enqueue(new LoginCheckCallback() {
                    @Override
                    public void onRequestSuccess(Object bean) {
                        GoodsFilterFactorBean data = (GoodsFilterFactorBean) bean;
                        if (callback != null) {
                            if (data.isSucceed()) {
                                callback.onAccept(data);
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Object errorData) {
                        GoodsFilterFactorBean data = (GoodsFilterFactorBean) errorData;
                        if (callback != null) {
                            callback.onReject(data);
                        }
                    }
                });
    }

    @Override
    public void addCalendarErrorCallback(LoginCheckCallback callback) {
        Map<String, String> params = new HashMap<>();
        // bxids is apiVersion as a decimal string, e.g. "47" when AppConfig.isGaokaoProduct() is
        // false.
        params.put("bxids", apiVersion + "");
        // The parameterized, tagged request is kept in bannerAdRequest so that loadStudyCenter can
        // cancel it.
        bannerAdRequest = new GenericBeanRequest<>(ApiUrls.adPullRes, BannerAdData.class)
                .setParams(params)
                .setTag(this)
                .enqueue(callback);
    }

    @Override
    public void loadStudyCenter() {
        // Each field is null-checked because a request exists only after its method has run at
        // least once. Cancelled requests stay in their fields.
        if (studyInfoRequest != null) {
            studyInfoRequest.cancel();
        }
        if (learningProgressRequest != null) {
            learningProgressRequest.cancel();
        }
        if (studyCalendarRequest != null) {
            studyCalendarRequest.cancel();
        }
        if (lastLearningRequest != null) {
            lastLearningRequest.cancel();
        }
        if (newInfoRequest != null) {
            newInfoRequest.cancel();
        }
        if (goodsFilterRequest != null) {
            goodsFilterRequest.cancel();
        }
        if (bannerAdRequest != null) {
            bannerAdRequest.cancel();
        }
    }
}
