/*
 * Declares the three roles of the study centre screen: a view that displays messages, ads,
 * calendar, goods filter, latest learning result and study info; a presenter that starts the
 * loads; and a model that issues the requests. The model takes its plain success and error
 * callbacks through separate add methods, apart from loadStudyCenter. The two V2 load methods
 * instead take one typed callback per call.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.bean.main.StudyCenterCalendarListBean;
import com.lorrorex.courser.bean.studycenter.GoodsFilterFactorBean;
import com.lorrorex.courser.bean.studycenter.LastLearningResultBean;
import com.lorrorex.courser.bean.studycenter.StudyInfo;
import com.lorrorex.courser.bean.studycenter.StydyCenterNewInfo;

import java.util.List;

public interface MainContract {
    interface MainView {

        /**
         * @title 提示语
         */
        void showMessage(String message);

        /**
         * @title 加载广告
         */
        void showAdvertisements(List<AdBean> adBeanList);

        void showLoading();

        void showEmpty();

        /**
         * Receives only the inner RpbdBean part of the calendar data, not the whole list bean.
         */
        void showCalendar(StudyCenterCalendarListBean.RpbdBean studyCenterCalendarList);

        void showGoodsFilter(GoodsFilterFactorBean goodsFilterFactorBean);

        /**
         * 展示最近学习结果
         */
        void showLastLearningResult(LastLearningResultBean.LastLearningResult lastLearningResultBean);

        void showStudyInfo(StudyInfo.StudyInfoData courseOrderData);

        void showStudyCenterNewInfo(StydyCenterNewInfo stydyCenterNewInfoData);

        void showResult(boolean isSuccess, int title, String msg, int dialogType, String url);
    }

    /**
     * @title 创建Presenter实体需要实现的方法
     */
    interface MainPresenter extends Loadable {
        void loadStudyCenterInfo();

        void loadStudyCenterData();

        void loadStudyInfo();

        void loadGoodsFilter();
    }

    /**
     * 创建学我中心Presenter实体需要实现的方法
     */
    interface StudyCenterModel extends BaseMarker {
        void loadStudyCenter();

        void addErrorCallback(LoginCheckCallback onError);

        void addLoadCallback(Callback onCallbackListener);

        /**
         * 发起最近学习结果请求
         */
        void loadLastLearningResult(LoginCheckCallbackV2<LastLearningResultBean> onCallbackListener);

        /**
         * There are three separate error hooks, each taking a LoginCheckCallback:
         * addErrorCallback, this one and addCalendarErrorCallback.
         */
        void addStudyErrorCallback(LoginCheckCallback onError);

        void addNewInfoCallback(Callback onCallbackListener);

        /**
         * Like loadLastLearningResult, this takes its typed callback on each call instead of
         * through an add method.
         */
        void loadStudyCenterNewInfo(LoginCheckCallbackV2<StydyCenterNewInfo> onCallbackListener);

        void addCalendarErrorCallback(LoginCheckCallback onError);
    }
}
