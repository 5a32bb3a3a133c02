/*
 * Declares the roles for the experience-course check page. The presenter has two entry points,
 * loadExperience and checkExperience, and the view has two outputs that both take a
 * CheckShowExperience, plus its own showLoading4 and hideLoading4 pair.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.main.CheckShowExperience;
import com.lorrorex.courser.bean.main.CheckShowExperienceResponse;
import com.lorrorex.courser.common.util.LocationHelper;

/**
 * 功能：体验课拦截页面
 */

public interface CheckExperienceContract {

    /**
     * 体验课拦截页面的view
     */
    interface CheckExperienceView extends Tagged {

        /**
         * 展示数据
         */
        void showExperience(CheckShowExperience experience);

        /**
         * 展示加载中
         */
        void showLoading4();

        /**
         * 隐藏加载框
         */
        void hideLoading4();

        /**
         * 展示检查结果
         */
        void showCheckResult(CheckShowExperience experience);
    }

    /**
     * The model answers with the CheckShowExperienceResponse type and needs a
     * LocationHelper.LocationInfo, while the view works with CheckShowExperience.
     */
    interface CheckExperienceModel extends BaseMarker {
        /**
         * 请求拦截页
         */
        void requestExperience(LocationHelper.LocationInfo location, Callback<CheckShowExperienceResponse> callback);

        /**
         * 清除网络请求
         */
        void cancelRequest();
    }

    /**
     * 体验课拦截的presenter
     */
    interface CheckExperiencePresenter extends Loadable {

        /**
         * 加载数据
         */
        void loadExperience();

        /**
         * 开始检查
         */
        void checkExperience();
    }
}
