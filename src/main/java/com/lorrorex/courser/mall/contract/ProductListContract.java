/*
 * Declares the product list contracts. ProductCartPresenter adds cart syncing for a shop to
 * LifecyclePresenter and exposes cart ids and a shop id. ProductListPresenter adds cart-state
 * updates to LoadablePresenter's load, refresh and loadMore. ProductListView receives loading,
 * error, empty, message, toast and refresh-complete signals, plus a first product list and further
 * product lists.
 */
package com.lorrorex.courser.mall.contract;

import android.support.annotation.Nullable;

import com.lorrorex.base.Tagged;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.main.GoodsInformation;

import java.util.List;

public interface ProductListContract {

    interface ProductCartPresenter extends LifecyclePresenter {
        /**
         * productIds is nullable, so implementations must accept a null array here and in
         * updateCartState.
         */
        void syncCart(@Nullable long[] productIds, long shopId);

        long[] getCartIds();

        long getShopId();
    }

    interface ProductListPresenter extends LoadablePresenter {
        void updateCartState(@Nullable long[] productIds, long shopId);
    }

    interface ProductListView extends Tagged {
        void showLoading();

        /**
         * 展示一个错误页面
         *
         * @param error 错误类型
         */
        void showErrorView(BaseErrorView.ErrorType error);

        /**
         * 展示一个课程列表
         *
         * @param data 课程数据
         */
        void showProducts(List<GoodsInformation> data);

        /**
         * 隐藏加载中
         */
        void hideLoading();

        /**
         * 通知一条信息
         *
         * @param msg 信息
         */
        void showMessage(String msg);

        void showMoreProducts(List<GoodsInformation> data);

        /**
         * 展示一个空数据界面
         */
        void showEmpty();

        /**
         * 刷新完成
         */
        void onRefreshComplete();

        /**
         * 显示一个toast信息
         *
         * @param msg  提示内容
         * @param mode 提示样式{@link ToastManager.TOAST_TYPE}
         */
        void showToast(String msg, ToastManager.TOAST_TYPE mode);
    }
}
