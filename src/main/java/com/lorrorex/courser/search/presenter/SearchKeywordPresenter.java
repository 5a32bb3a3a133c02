/*
 * Loads keyword search results from KeywordModelImpl and pushes them into a KeywordContract view,
 * choosing between hit lists, recommended goods, paging state and error toasts. requestKeywords
 * and submitKeyword send the same loadKeywords request and route an accepted answer through the
 * same branches. They differ only in whether they first call showEmpty or hideLoading, and in how
 * a rejection is shown. requestMoreKeywords fetches a further page. All callbacks share the
 * isCancelled flag, which load() sets so that later responses leave the view untouched.
 */
package com.lorrorex.courser.search.presenter;

import android.support.annotation.NonNull;

import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.base.Callback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.search.NewSearchKeyDataResult;
import com.lorrorex.courser.search.contract.KeywordContract;
import com.lorrorex.courser.search.model.KeywordModelImpl;

public class SearchKeywordPresenter implements KeywordContract.KeywordPresenter {

    private KeywordContract.KeywordView view;
    private KeywordContract.KeywordModel repository;
    /**
     * Set once by load() and never cleared; every callback checks it before touching the view.
     */
    private boolean isCancelled = false;

    private static final int PAGE_SIZE = 20;

    public SearchKeywordPresenter(KeywordContract.KeywordView view) {
        this.view = view;
        this.repository = new KeywordModelImpl();
    }

    @Override
    public void load() {
        // Cancels rather than loads: after this, every callback from an earlier or later request
        // returns at once.
        isCancelled = true;
    }

    @Override
    public void requestKeywords(String keyword) {
        repository.loadKeywords(keyword, new Callback<NewSearchKeyDataResult>() {
            @Override
            public void onAccept(NewSearchKeyDataResult obj) {
                if (isCancelled) {
                    return;
                }
                view.showEmpty();
                // No hits turns off load-more and, if recommendations exist, shows them together
                // with the error state; otherwise loading is reported complete. Example: 0 hits
                // and 2 recommends gives showGoods then showError.
                if (obj.getData().hits.content.size() == 0) {
                    view.setLoadingMore(false);
                    view.showKeywords(obj);
                    if (obj.getData().recommends != null && obj.getData().recommends.size() > 0) {
                        view.showGoods(obj.getData().recommends);
                        view.showError();
                    } else {
                        view.onLoadComplete();
                    }
                } else {
                    view.showKeywords(obj);
                    // More than three hits enables load-more and clears the goods list; one to
                    // three hits keeps load-more off and shows recommends when present. Example:
                    // exactly 3 hits gives setLoadingMore(false).
                    if (obj.getData().hits.content.size() > 3) {
                        view.setLoadingMore(true);
                        view.showGoods(null);
                    } else {
                        view.setLoadingMore(false);
                        if (obj.getData().recommends != null) {
                            view.showGoods(obj.getData().recommends);
                        }
                    }
                    // Further pages exist while currentNumber is below totalPages: page 2 of 5
                    // gives true, page 5 of 5 gives false.
                    view.setRefreshing(obj.getData().hits.currentNumber < obj.getData().hits.totalPages);
                }
            }

            @Override
            public void onReject(NewSearchKeyDataResult obj) {
                if (isCancelled) {
                    return;
                }
                view.showEmpty();
                view.showLoading();
            }
        });
    }

    @Override
    public void requestMoreKeywords(String keyWord) {
        repository.loadMoreKeywords(keyWord, new Callback<NewSearchKeyDataResult>() {
            @Override
            public void onAccept(NewSearchKeyDataResult obj) {
                if (isCancelled) {
                    return;
                }
                // A response without data is handled the same way as a rejection.
                if (obj.getData() == null) {
                    view.setRefreshing(true);
                    showError(obj);
                    return;
                }
                view.setRefreshing(obj.getData().hits.currentNumber < obj.getData().hits.totalPages);
                // With data present, the response reaches the view only through showKeywordError,
                // after the refresh flag is updated.
                view.showKeywordError(obj);
            }

            @Override
            public void onReject(NewSearchKeyDataResult obj) {
                if (isCancelled) {
                    return;
                }
                view.setRefreshing(true);
                showError(obj);
            }
        });
    }

    @Override
    public void submitKeyword(String keyword) {
        repository.loadKeywords(keyword, new Callback<NewSearchKeyDataResult>() {
            @Override
            public void onAccept(NewSearchKeyDataResult obj) {
                if (isCancelled) {
                    return;
                }
                // Same branching as requestKeywords, except the loading indicator is hidden
                // instead of showEmpty being called first.
                view.hideLoading();
                if (obj.getData().hits.content.size() == 0) {
                    view.setLoadingMore(false);
                    view.showKeywords(obj);
                    if (obj.getData().recommends != null && obj.getData().recommends.size() > 0) {
                        view.showGoods(obj.getData().recommends);
                        view.showError();
                    } else {
                        view.onLoadComplete();
                    }
                } else {
                    view.showKeywords(obj);
                    if (obj.getData().hits.content.size() > 3) {
                        view.setLoadingMore(true);
                        view.showGoods(null);
                    } else {
                        view.setLoadingMore(false);
                        if (obj.getData().recommends != null) {
                            view.showGoods(obj.getData().recommends);
                        }
                    }
                    view.setRefreshing(obj.getData().hits.currentNumber < obj.getData().hits.totalPages);
                }
            }

            @Override
            public void onReject(NewSearchKeyDataResult obj) {
                if (isCancelled) {
                    return;
                }
                // Unlike requestKeywords, a rejection here hides loading and shows an error toast.
                view.hideLoading();
                showError(obj);
            }
        });
    }


    /**
     * A null response falls back to the no_internet_available string; otherwise the response's own
     * message is shown as an error toast.
     */
    private void showError(BaseDataV2 obj) {
        if (obj == null) {
            view.showToast(getString2(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
        } else {
            view.showToast(obj.getMessage(),ToastManager.TOAST_TYPE.ERROR);
        }
    }


    @NonNull
    private String getString2(int pId) {
        // Needs the view to still return a Context, since the resource lookup goes through it.
        return view.getContext().getResources().getString(pId);
    }

}
