/*
 * Fetches the search page's hot words, recent searches and a suggested-words result from
 * SearchModelImpl, and hands each one to the matching SearchView method. The three requests run
 * independently and report failures through one shared error toast. A shared isCancelled flag, set
 * by load(), makes every later callback return without touching the view.
 */
package com.lorrorex.courser.search.presenter;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.search.SearchData;
import com.lorrorex.courser.search.contract.SearchContract;
import com.lorrorex.courser.search.model.SearchModelImpl;

public class SearchPresenter implements SearchContract.SearchPresenter {

    private SearchContract.SearchView view;
    private SearchContract.SearchModel model;
    /**
     * Set by load() and never cleared, so this presenter stays silent after cancelling.
     */
    private boolean isCancelled = false;

    public SearchPresenter(SearchContract.SearchView view) {
        this.view = view;
        this.model = new SearchModelImpl();
    }

    @Override
    public void refresh() {
        model.loadHotWords(new Callback<SearchData>() {

            @Override
            public void onAccept(SearchData obj){
                if (isCancelled) {
                    return;
                }
                // A null result is ignored on success; only a rejection shows a toast.
                if (obj != null) {
                    view.showHotTags(obj.getHotDataList());
                }
            }

            @Override
            public void onReject(SearchData obj) {
                if (isCancelled) {
                    return;
                }
                showError(obj);
            }
        });
    }

    @Override
    public void loadMore() {
        model.loadRecentWords(new Callback<SearchData>() {
            @Override
            public void onAccept(SearchData obj) {
                if (isCancelled) {
                    return;
                }
                if (obj != null) {
                    view.showSearchHistory(obj.getSearchDataList());
                }
            }

            @Override
            public void onReject(SearchData obj) {
                if (isCancelled) {
                    return;
                }
                showError(obj);
            }
        });
    }


    /**
     * Issues loadSuggestedWords; a non-null success result goes to showSearchData.
     */
    @Override
    public void clearHistory() {
        model.loadSuggestedWords(new Callback<SearchData>() {
            @Override
            public void onAccept(SearchData obj) {
                if (isCancelled) {
                    return;
                }
                if (obj != null) {
                    view.showSearchData(obj);
                }
            }

            @Override
            public void onReject(SearchData obj) {
                if (isCancelled) {
                    return;
                }
                showError(obj);
            }
        });
    }

    private void showError(BaseData obj) {
        // Falls back to the generic error string when either the response or its msg is null, so
        // the toast never receives a null message.
        if (obj == null || null == obj.msg) {
            view.showToast(view.getContext().getString(R.string.view_shared_errorview_message_error), ToastManager.TOAST_TYPE.ERROR);
        } else {
            view.showToast(obj.msg,ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    public void load() {
        // Cancels: every pending and future callback of this presenter returns immediately.
        isCancelled = true;
    }
}
