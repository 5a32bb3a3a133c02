package com.lorrorex.courser.mall.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.mall.SimpleActivityItem;

/**
 * 活动的合同
 * <li/>{@link ActivityDetailPresenter}
 * <li/>{@link ActivityPresenter}
 * <li/>{@link ActivityView}
 */
public interface ActivityContract {
    /**
     * 活动展示
     */
    interface ActivityView extends Tagged {

        /**
         * 展示一个已经选择的价格活动
         *
         * @param activityId 活动id
         * @param goodsId    关联商品id
         */
        void showSelectedActivity(long activityId, long goodsId);

        /**
         * 显示一个活动详情
         *
         * @param data 活动详情
         */
        void showActivityDetail(SimpleActivityItem.RpbdBean data);

        /**
         * 展示一个普通信息
         *
         * @param info 展示内容
         */
        void showInfo(String info);

        /**
         * 展示一个toast
         *
         * @param msg  内容
         * @param mode 提示样式
         */
        void showToast(String msg, ToastManager.TOAST_TYPE mode);
    }

    /**
     * 活动详情数据加载
     */
    interface ActivityPresenter extends BaseMarker {

        /**
         * 加载活动信息
         */
        void load();

        /**
         * 加载一个活动详情
         *
         * @param activityId 活动id
         */
        void loadItem(long activityId);
    }

    /**
     * Detail presenter built on Loadable. It selects one activity by id, can reload, and is
     * released with release.
     */
    interface ActivityDetailPresenter extends Loadable {
        void selectActivity(long activityId);

        void refresh();

        /**
         * Ends use of this presenter.
         */
        void release();
    }
}
