/*
 * Declares the online-search roles. The Model runs a paged full-text search by subject through a
 * LoginCheckCallback. The Presenter loads the page, sets the keyword, pages with an offset and
 * filters by subject and grade. View2, a CoffeeView, shows results, tips, hints, categories, and
 * empty or error states.
 */
package com.lorrorex.courser.community.contract;

import android.content.Context;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.coffee.contract.CoffeeView;

import java.util.List;

/**
 * @file 在线答疑搜索
 */
public interface SearchContract {
    interface Model extends BaseMarker {
        void searchFullText(String subject, int page, LoginCheckCallback<FullTextSearchBean> callback);
    }

    interface View2 extends CoffeeView {
        void showTip(String tip);

        void showSearchResults(List<SelectQuestionListBean> resultContent);

        void showMessage(String emptyMsg);

        void showError(String message);

        void setLoading(boolean isLoading);

        @Override
        default void dismissLoading() {
            // Implementers provide only setLoading; CoffeeView's dismissLoading reaches it with
            // false.
            setLoading(false);
        }

        void showEmpty();

        void showSearchHint(String placeholder);

        void showCategory(String category);

        @Override
        Context getContext();
    }

    interface Presenter extends Loadable {
        void loadSearchPage(String activityType, int activityId);

        void loadMoreResults(String keyword, int offSet);

        void setKeyword(String keyword);

        void searchWithFilter(String subject, String grade);
    }
}
