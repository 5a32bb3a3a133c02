/*
 * Pages through the goods of one campus and reports each page to a load-more list callback. The
 * class is itself the LoginCheckCallback for its requests, so onSuccess and onError feed
 * handleResponse and handleError, which read the shared mode, pageIndex, loadedCount and
 * totalCount. searchGoods and loadGoodsList must be called first to set the campus, type and
 * listener. cancelRequests then loads page 1 in MODE_REFRESH, refresh fetches the next page in
 * MODE_LOAD_MORE, and loadMore only cancels both pending requests.
 */
package com.lorrorex.courser.product.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.model.BaseLoadMoreCotBeanModel;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.product.CampusGoodsListResponse;
import com.lorrorex.courser.product.contract.GoodsListContract;

import java.util.Collections;
import java.util.List;

public class CampusGoodsListPresenter extends LoginCheckCallback implements GoodsListContract {
    /**
     * Passed back with every result and error so the listener can tell a first-page load from an
     * appended page.
     */
    public static final int MODE_REFRESH = 0x00;
    public static final int MODE_LOAD_MORE = 0x01;

    private static final int INITIAL_PAGE = 1;
    private static final int PAGE_SIZE = 20;

    private int mode = MODE_REFRESH;

    private String campusId;
    private int type;
    /**
     * Next page to request; starts at 1 and advances by one after each successful response.
     */
    private int pageIndex = INITIAL_PAGE;
    /**
     * Running count of items received since the last reset; refresh compares it with totalCount to
     * decide whether more pages exist.
     */
    private int loadedCount;
    private int totalCount;
    private @Nullable
    BaseLoadMoreCotBeanModel.Callback<List<GoodsInformation>> listCallback;
    private GenericBeanRequest refreshRequest;
    private GenericBeanRequest loadMoreRequest;

    @Override
    public void onError(Object obj) {
        handleError((CampusGoodsListResponse) obj);
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((CampusGoodsListResponse) obj);
    }

    @Override
    public void searchGoods(@NonNull String shopId, int subjectId) {
        campusId = shopId;
        type = subjectId;
    }

    /**
     * Fills ApiUrls.schoolGoods with campusId, the page number and type, in that order.
     */
    private String buildUrl(int pageIndex) {
        return String.format(ApiUrls.schoolGoods, campusId, pageIndex, type);
    }

    /**
     * Supplies the response class that both requests parse into.
     */
    private Class<CampusGoodsListResponse> logout() {
        return CampusGoodsListResponse.class;
    }

    /**
     * Cancels pending first-page and next-page requests, resets paging to page 1 with nothing loaded, then
     * fetches page 1 in MODE_REFRESH.
     */
    @Override
    public void cancelRequests() {
        if (refreshRequest != null) {
            refreshRequest.cancel();
        }

        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
        }

        //reset status
        mode = MODE_REFRESH;
        pageIndex = INITIAL_PAGE;
        loadedCount = 0;

        refreshRequest = new GenericBeanRequest<>(buildUrl(pageIndex), logout());
        refreshRequest.setTag(this);
        refreshRequest.execute(this);
    }

    @Override
    public void refresh() {
        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
        }

        // The mode is set before the count check so that the empty result below is also reported
        // as MODE_LOAD_MORE.
        mode = MODE_LOAD_MORE;

        // Once everything is loaded, no request is sent. For example, after two pages of 20 with
        // totalCount 40, loadedCount is 40 and the listener gets an empty list. Before any
        // response both counts are 0, so this branch is taken as well.
        if (loadedCount >= totalCount) {
            if (listCallback != null)
                listCallback.onSuccess(Collections.<GoodsInformation>emptyList(), mode);
        } else {
            loadMoreRequest = new GenericBeanRequest<>(buildUrl(pageIndex), logout());
            loadMoreRequest.setTag(this);
            loadMoreRequest.execute(this);
        }
    }

    @Override
    public void loadGoodsList(BaseLoadMoreCotBeanModel.Callback<List<GoodsInformation>> callback) {
        listCallback = callback;
    }

    @Override
    public int getCurrentPage() {
        // Returns totalCount, the server's total item count from the latest successful page, or 0
        // before any.
        return totalCount;
    }

    @Override
    public void loadMore() {
        // Only cancels; no new request is started and the paging state is left as it is.
        if (refreshRequest != null) {
            refreshRequest.cancel();
        }

        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
        }
    }

    public void handleResponse(CampusGoodsListResponse response) {
        List<GoodsInformation> list = null;

        // On success the page index advances even when the body has no goods section; in that case
        // the listener receives an empty list and the counters stay unchanged.
        if (response != null && response.isSuccess()) {
            list = Collections.emptyList();
            if (response.getRpbd() != null && response.getRpbd().getPcat() != null) {
                list = response.getRpbd().getPcat().getCot();
                totalCount = response.getRpbd().getPcat().getTot();
                // A null item list adds nothing to the count but is still passed to the listener
                // as null.
                loadedCount += list != null ? list.size() : 0;
            }

            pageIndex++;
            if (listCallback != null) {
                listCallback.onSuccess(list, mode);
            }
        } else {
            handleError(response);
        }
    }

    public void handleError(CampusGoodsListResponse response) {
        // A null response is reported with code 0 and an empty message; otherwise its rpco and msg
        // are passed on with the current mode.
        int errorCode = 0;
        String msg = "";
        if (response != null) {
            errorCode = response.rpco;
            msg = response.msg;

        }

        if (listCallback != null) {
            listCallback.onError(errorCode, msg, mode);
        }
    }
}
