/*
 * Groups the view, model and presenter interfaces for the keyword search screen, where the
 * presenter asks the model for pages of goods matching a typed keyword and drives the view with
 * the outcome. The model answers through a Callback, and its two loaders mirror the presenter's
 * request and requestMore calls.
 */
package com.lorrorex.courser.search.contract;

import android.content.Context;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.bean.search.NewSearchKeyDataResult;

import java.util.List;

public interface KeywordContract {

    interface KeywordView extends Tagged {

        void showLoading();

        void hideLoading();

        void showGoods(List<NewGoodsInformation> goodsList);

        void showKeywords(NewSearchKeyDataResult data);

        void showKeywordError(NewSearchKeyDataResult data);

        void showToast(String content, ToastManager.TOAST_TYPE type);

        void setRefreshing(boolean refreshing);

        void showEmpty();

        void setLoadingMore(boolean loadingMore);

        void showError();

        void onLoadComplete();

        Context getContext();
    }

    interface KeywordModel extends BaseMarker {
        /**
         * In KeywordModelImpl this resets the shared page counter to 1, and loadMoreKeywords
         * advances that same counter, so a fresh search changes where the next load-more starts.
         */
        void loadKeywords(String keywords, Callback callback);

        void loadMoreKeywords(String keywords, Callback callback);
    }

    interface KeywordPresenter extends Loadable {
        /**
         * Pairs with KeywordModel.loadKeywords for the first page, while requestMoreKeywords pairs
         * with loadMoreKeywords for the following page.
         */
        void requestKeywords(String keywords);

        void requestMoreKeywords(String keywords);

        void submitKeyword(String keyword);
    }

}
