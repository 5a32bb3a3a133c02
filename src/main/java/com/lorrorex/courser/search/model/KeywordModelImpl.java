/*
 * Fetches pages of goods search results for a keyword with GenericBeanRequest, keeping the page
 * number as state shared by fresh searches and load-more calls. Each call moves the counter before
 * sending its request and moves it back when the response is rejected or unsuccessful, so a failed
 * request leaves the counter where it was. Results and failures are passed on unchanged to the
 * caller's Callback.
 */
package com.lorrorex.courser.search.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.search.NewSearchKeyDataResult;
import com.lorrorex.courser.search.contract.KeywordContract;

public class KeywordModelImpl implements KeywordContract.KeywordModel {
    /**
     * page is 1-based and holds the last page requested; both loaders read and change it.
     */
    private int page = 1;
    private int pageSize = 20;

    @Override
    public void loadKeywords(final String keyword, final Callback callback) {
        // Saving the old page lets a failed fresh search put it back, so load-more keeps going
        // from what is already shown: after pages 1 to 3, a failed search restores 3 and the next
        // load-more asks for 4.
        final int lastPage = page;
        page = 1;
        // The format takes the keyword first, then the page number.
        String url = String.format(ApiUrls.goodsSearch, keyword, page);
        GenericBeanRequest<NewSearchKeyDataResult> request = new GenericBeanRequest<NewSearchKeyDataResult>(url, NewSearchKeyDataResult.class);
        request.execute(new LoginCheckCallback<NewSearchKeyDataResult>() {

            @Override
            public void onAccept(NewSearchKeyDataResult result) {
                onKeywordsLoaded(result);
            }

            @Override
            public void onReject(NewSearchKeyDataResult result) {
                onKeywordsFailed(result);
            }

            public void onKeywordsLoaded(NewSearchKeyDataResult result) {
                // A first page counts only when it is non-null, reports success and carries data;
                // otherwise the counter is restored and the raw result, possibly null, goes to
                // onReject.
                if (result != null && result.isSucceed() && result.getData() != null) {
                    callback.onAccept(result);
                } else {
                    page = lastPage;
                    callback.onReject(result);
                }
            }

            public void onKeywordsFailed(NewSearchKeyDataResult result) {
                page = lastPage;
                callback.onReject(result);
            }
        });
    }

    @Override
    public void loadMoreKeywords(final String keyword, final Callback callback) {
        // Incrementing first makes the URL ask for the next page; for example 2 becomes 3, and on
        // failure the decrement returns it to 2, so a retry requests page 3 again.
        page++;
        String url = String.format(ApiUrls.goodsSearch, keyword, page);
        GenericBeanRequest<NewSearchKeyDataResult> request = new GenericBeanRequest<NewSearchKeyDataResult>(url, NewSearchKeyDataResult.class);
        request.execute(new LoginCheckCallback<NewSearchKeyDataResult>() {

            @Override
            public void onAccept(NewSearchKeyDataResult result) {
                onKeywordsLoaded(result);
            }

            @Override
            public void onReject(NewSearchKeyDataResult result) {
                onKeywordsFailed(result);
            }

            public void onKeywordsLoaded(NewSearchKeyDataResult result) {
                // Unlike the first page, a successful result with no data is accepted here and
                // passed to the caller.
                if (result != null && result.isSucceed()) {
                    callback.onAccept(result);
                } else {
                    page--;
                    callback.onReject(result);
                }
            }

            public void onKeywordsFailed(NewSearchKeyDataResult result) {
                page--;
                callback.onReject(result);
            }
        });
    }
}
