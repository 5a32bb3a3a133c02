/*
 * Declares the view, presenter and model roles for ad display: the presenter's loadAds, the
 * model's requestAds with a LoginCheckCallback, and the view's showAds list. HomeContract builds
 * its three roles on these.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.AdBean;

import java.util.List;

public interface AdContract {
    /**
     * 广告浏览视图
     */
    interface AdView extends Tagged {
        void showAds(List<AdBean> ads);
    }

    /**
     * 广告数据展示
     */
    interface AdPresenter extends Loadable {

        void loadAds();
    }

    /**
     * 广告的model
     */
    interface AdModel extends BaseMarker {
        /**
         * 请求广告内容
         */
        void requestAds(LoginCheckCallback callback);
    }
}
