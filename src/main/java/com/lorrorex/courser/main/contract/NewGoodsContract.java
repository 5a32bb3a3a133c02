/*
 * Declares the roles for a goods list page with refresh: the view extends RefreshView typed with
 * this presenter, the presenter has a first load and a load-more call, each taking a tag and
 * location, and the model also takes a direction and a page number.
 */
package com.lorrorex.courser.main.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.RefreshView;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.bean.main.NewSubCourseGoods;

import java.util.List;

/**
 * 契约，封装了这个页面需要用到的 接口方法
 */
public interface NewGoodsContract {
    interface NewGoodsView extends RefreshView<NewGoodsPresenter> {
        /**
         * 展示商品
         */
        void showGoods(List<NewGoodsInformation> data, boolean append);

        void hideLoading();

        void showError(Object param);
    }

    interface NewGoodsPresenter extends Loadable {
        /**
         * Neither load call carries a page number, so the presenter must supply the page the model
         * needs.
         */
        void loadGoods(int tag, String location);

        void loadMoreGoods(int tag, String location);
    }


    interface NewGoodsModel extends BaseMarker {
        /**
         * 请求商品列表
         */
        void requestGoods(int tag, String location, int direction, int page, Callback<NewSubCourseGoods> callback);

        /**
         * 取消接口请求
         */
        void cancelRequest();
    }
}
