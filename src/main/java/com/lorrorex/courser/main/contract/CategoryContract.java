package com.lorrorex.courser.main.contract;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.bean.main.CategoryListData;

/**
 * 课程分类的契约
 */
public interface CategoryContract {

    /**
     * 课程分类的view，主要是展示课程分类的情况
     */
    interface CategoryView {

        /**
         * The pages call the loading hook showLoading5 or showLoading: the first hands on to the
         * second when a page does not override it.
         */
        default void showLoading5() {
            showLoading();
        }

        default void showLoading() {
        }

        void hideLoading();

        /**
         * The error parameter here is a String.
         */
        void showError(BaseErrorView.ErrorType pageType, String param);

        void showCategories(CategoryListData data);
    }

    /**
     * 课程分类的Presenter
     */
    interface CategoryPresenter {
        /**
         * Tabs arrive as Object, so implementers must cast them.
         */
        void onTabSelected(Object tab);

        void onTabReselected(Object tab);
    }

    /**
     * 页面监听器
     */
    interface CategoryTabListener {
        /**
         * Tab changes are reported here as an int, unlike the Object tabs the presenter receives.
         */
        void onTabChanged(int tab);
    }

    /**
     * 课程分类的model
     */
    interface CategoryModel {
        /**
         * 请求课程分类
         */
        void requestCategories(int type, LoginCheckCallback<CategoryListData> callback);
    }
}
