/*
 * Loads three word lists for the search screen, each with one GenericBeanRequest to a fixed URL
 * from ApiUrls: keywordSearch for hot words, keywordPersonal for recent words and keywordClean for
 * suggested words. All three methods follow the same path: a LoginCheckCallback receives the
 * response, a non-null result flagged isSuccess goes to the caller's onAccept, and anything else
 * goes to onReject with whatever result arrived. No state is kept between calls, so the loaders
 * can run in any order.
 */
package com.lorrorex.courser.search.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.search.SearchData;
import com.lorrorex.courser.search.contract.SearchContract;

public class SearchModelImpl implements SearchContract.SearchModel {
    @Override
    public void loadHotWords(final Callback callback) {
        GenericBeanRequest<SearchData> request = new GenericBeanRequest<SearchData>(ApiUrls.keywordSearch,
                SearchData.class);
        request.execute(new LoginCheckCallback<SearchData>() {
            @Override
            public void onAccept(SearchData data) {
                onSearchResult(data);
            }

            public void onSearchResult(SearchData result) {
                // A null body fails this check, so the caller's onReject can receive null and has
                // to cope with it.
                if (result != null && result.isSuccess()) {
                    callback.onAccept(result);
                } else {
                    callback.onReject(result);
                }
            }

            @Override
            public void onReject(SearchData data) {
                // Rejections from the request layer are passed through as they are, without the
                // success check.
                onSearchFailed(data);
            }

            public void onSearchFailed(SearchData data) {
                callback.onReject(data);
            }
        });
    }

    @Override
    public void loadRecentWords(final Callback callback) {
        // Same flow as loadHotWords, against the keywordPersonal URL.
        GenericBeanRequest<SearchData> request = new GenericBeanRequest<SearchData>(ApiUrls.keywordPersonal,
                SearchData.class);
        request.execute(new LoginCheckCallback<SearchData>() {
            @Override
            public void onAccept(SearchData data) {
                onSearchResult(data);
            }

            public void onSearchResult(SearchData result) {
                if (result != null && result.isSuccess()) {
                    callback.onAccept(result);
                } else {
                    callback.onReject(result);
                }
            }

            @Override
            public void onReject(SearchData data) {
                onSearchFailed(data);
            }

            // The caller sees the same onReject for a rejected request as for an unsuccessful
            // response, with no way to tell them apart.
            public void onSearchFailed(SearchData data) {
                callback.onReject(data);
            }
        });
    }

    @Override
    public void loadSuggestedWords(final Callback callback) {
        // Same flow again; this loader requests ApiUrls.keywordClean.
        GenericBeanRequest<SearchData> request = new GenericBeanRequest<SearchData>(ApiUrls.keywordClean,
                SearchData.class);
        request.execute(new LoginCheckCallback<SearchData>() {
            @Override
            public void onAccept(SearchData data) {
                onSearchResult(data);
            }

            public void onSearchResult(SearchData result) {
                if (result != null && result.isSuccess()) {
                    callback.onAccept(result);
                } else {
                    callback.onReject(result);
                }
            }

            @Override
            public void onReject(SearchData data) {
                onSearchFailed(data);
            }

            public void onSearchFailed(SearchData data) {
                callback.onReject(data);
            }
        });
    }
}
