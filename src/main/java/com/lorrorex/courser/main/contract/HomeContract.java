/*
 * Declares the home page roles, each extending its counterpart in AdContract, so a home view must
 * also implement showAds, a home presenter loadAds and a home model requestAds. The view receives
 * the page in pieces: the whole HomeData, ad lists for popups, floats, top, bottom and banners,
 * parts of HomeData.RpbdBean, recommendations, student cases and public classes, plus loading,
 * refresh and empty states.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.bean.main.HomeData;
import com.lorrorex.courser.bean.main.PublicClassModule;
import com.lorrorex.courser.bean.main.RecommendData;
import com.lorrorex.courser.bean.studentcase.StudentCaseListData;

import java.util.List;

/**
 * 首页的契约
 */
public interface HomeContract {
    /**
     * 首页视图
     */
    interface HomeView extends AdContract.AdView {
        void showHome(HomeData data);

        void showHomeLoading();

        void hideHomeLoading();

        void hideRefresh();

        void showPopups(List<AdBean> popups);

        void showFloats(List<AdBean> floats);

        void showTopAds(List<AdBean> ads);

        void showBottomAds(List<AdBean> ads);

        void showEmpty();

        void showInfm(HomeData.RpbdBean.InfmBean infm);

        void showIncim(HomeData.RpbdBean.IncimBean incim);

        void showNewTeacherInfo(HomeData.RpbdBean.IndexNewTeacherInfoModuleBean newTeacherInfo);

        /**
         * 展示轮播图
         */
        void showBanners(List<AdBean> ads);

        /**
         * 显示推荐列表的内容
         */
        void showRecommend(RecommendData.RpbdBean recommend);

        /**
         * 显示学生案例
         */
        void showStudentCases(StudentCaseListData data);

        void showPublicClass(PublicClassModule data);
    }

    /**
     * 首页展示
     */
    interface HomePresenter extends AdContract.AdPresenter {
        void loadAdData();

        /**
         * 加载推荐课程
         */
        void loadHomeData();

        /**
         * 加载学生案例
         */
        void loadModuleData();
    }

    interface HomeModel extends AdContract.AdModel {

        /**
         * Unlike requestRecommend and requestPublicClass, this request uses the V2 login-check
         * callback typed with HomeData.
         */
        void requestHome(LoginCheckCallbackV2<HomeData> callback);

        /**
         * 请求推荐内容
         */
        void requestRecommend(LoginCheckCallback<RecommendData> callback);

        /**
         * 请求专场内容
         */
        void requestPublicClass(LoginCheckCallback callback);

        /**
         * Takes no argument, so it cannot single out one of the model's requests.
         */
        void cancelRequests();
    }
}
