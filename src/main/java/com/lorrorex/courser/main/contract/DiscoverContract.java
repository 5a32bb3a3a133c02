/*
 * Declares the roles for the discover page: the presenter's loadDiscover, the model's
 * requestDiscover taking an int version, a location string and a Callback of DiscoverData, and the
 * view's showDiscover or showError by page type.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.main.DiscoverData;

public interface DiscoverContract {
    /**
     * 发现内容的浏览视图
     */
    interface DiscoverView {
        void showDiscover(DiscoverData data);

        void showError(BaseErrorView.ErrorType pageType);
    }

    /**
     * 发现数据展示
     */
    interface DiscoverPresenter extends Loadable {

        void loadDiscover();
    }

    /**
     * 发现内容的model
     */
    interface DiscoverModel extends BaseMarker {
        /**
         * 请求发现内容
         */
        void requestDiscover(int version, String location, Callback<DiscoverData> callback);
    }
}
