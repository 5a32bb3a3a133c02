/*
 * Groups the mall list contracts. MallListView receives loading, refreshing, error, empty and
 * single hits-item states. MallListPresenter loads a list for a uid and cgid and returns it
 * through a Callback instead of through the view. TabListener receives tab selection and removal
 * events, each with an int argument named from.
 */
package com.lorrorex.courser.mall.contract;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.NewSubCourseGoods;
import com.lorrorex.courser.bean.mall.MallListData;

public interface MallListContract {
    /**
     * MallList 的逻辑展示层
     */
    interface MallListView {
        /**
         * 展示一个刷新过程
         */
        void showRefreshing();

        /**
         * 展示一个加载中
         */
        void showLoading();

        /**
         * 展示一个错误页面,用于提示
         */
        void showErrorView(BaseErrorView.ErrorType error, String message);

        /**
         * 展示一个条目数据
         */
        void showHitsItem(NewSubCourseGoods.DataBean.HitsBean newSubCourseGoods);

        /**
         * 隐藏加载中框
         */
        void hideLoading();

        /**
         * 展示一个空数据界面
         */
        void showEmpty();
    }

    /**
     * MallList 的数据处理
     */
    interface MallListPresenter {
        /**
         * 加载商城列表
         */
        void loadMallList(int uid, int cgid, Callback<MallListData> gotten);
    }

    /**
     * tab change events callback
     */
    interface TabListener {
        void onTabSelected(int from);

        void onTabRemoved(int from);
    }
}
