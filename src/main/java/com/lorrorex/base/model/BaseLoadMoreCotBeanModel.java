/*
 * Paged loader for list responses: release() starts over at page 1 with a new request, initView()
 * asks for the next page unless the loaded count has reached the server total, and initData()
 * cancels both. Responses come back through the LoginCheckCallback hooks: handleSuccess adds the
 * page's items to loadedCount, stores the total, advances pageIndex and reports the data, while
 * handleError reports the code and message. mode is a single field, so each result is tagged with
 * the kind of request started most recently.
 */
package com.lorrorex.base.model;

import android.support.annotation.CallSuper;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;

import com.lorrorex.base.BaseView;
import com.lorrorex.base.bean.LoadMoreCotBeanResponse;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.List;

/**
 * 两个请求 刷新加载
 * Callback 比默认的callback多了两个参数 mode 和errorStr
 *  errorStr 错误的信息
 *   mode 当前的请求模式 若是刷新 则mode 为{@link BaseLoadMoreCotBeanModel#MODE_REFRESH }
 *   若是加载更多 则mode为{@link BaseLoadMoreCotBeanModel#MODE_LOAD_MORE }
 */
public abstract class BaseLoadMoreCotBeanModel<T> extends LoginCheckCallback implements BaseView {
    public static final int MODE_REFRESH = 0;
    public static final int MODE_LOAD_MORE = 1;
    private GenericBeanRequest loadMoreRequest, refreshRequest;
    private static final int PAGE_START = 1;
    private static final int PAGE_SIZE = 20;
    /**
     * Both start at 0, so calling initView before any response meets loadedCount >= totalCount and
     * reports an empty list.
     */
    private int totalCount, loadedCount;
    private int mode = MODE_REFRESH;
    private int pageIndex = PAGE_START;
    private @Nullable
    Callback<List<T>> callback;

    @IntDef({MODE_REFRESH, MODE_LOAD_MORE})
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadMode {

    }

    public abstract String logout();

    public abstract Class<? extends LoadMoreCotBeanResponse> getResponseClass();

    public BaseLoadMoreCotBeanModel() {
    }

    public BaseLoadMoreCotBeanModel(@Nullable Callback<List<T>> callback) {
        this.callback = callback;
    }


    public interface Callback<T> {
        void onSuccess(T data, @LoadMode int mode);

        void onError(int ret, String errorStr, @LoadMode int mode);

    }

    /**
     * 刷新
     */
    @Override
    public void release() {
        if (refreshRequest != null) {
            refreshRequest.cancel();
        }
        mode = MODE_REFRESH;
        pageIndex = PAGE_START;
        loadedCount = 0;
        // Built after the reset, so a refresh always requests page 1.
        refreshRequest = new GenericBeanRequest(buildUrl(pageIndex), getResponseClass());
        refreshRequest.setTag((Object) this);
        refreshRequest.setCallback(this);
    }

    public String buildUrl(int pageIndex) {
        // E.g. pageIndex 3 gives the logout() string followed by &page_index=3&page_size=20.
        return logout() + String.format("&page_index=%s&page_size=%s", pageIndex, PAGE_SIZE);
    }

    /**
     * 加载更多
     */
    @Override
    public void initView() {
        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
        }
        mode = MODE_LOAD_MORE;
        // E.g. with tot 45 and two full pages loaded (40), page 3 is requested; once loadedCount
        // reaches 45 the callback gets an empty list and no request is built, though the previous
        // one is still cancelled.
        if (loadedCount >= totalCount) {
            if (callback != null) {
                callback.onSuccess(Collections.<T>emptyList(), mode);
            }
        } else {
            loadMoreRequest = new GenericBeanRequest(buildUrl(pageIndex), getResponseClass());
            loadMoreRequest.setTag((Object) this);
            loadMoreRequest.setCallback(this);
        }
    }

    @CallSuper
    public void setCallback(Callback<List<T>> callback) {
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        // Returns the server total from the latest successful response, 0 before any.
        return totalCount;
    }

    @Override
    @CallSuper
    public void initData() {
        if (refreshRequest != null) {
            refreshRequest.cancel();
        }
        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
        }

    }

    @Override
    public void onError(Object o) {
        handleError((LoadMoreCotBeanResponse<T>) o);
    }

    @Override
    public void onSuccess(Object o) {
        handleSuccess((LoadMoreCotBeanResponse<T>) o);
    }

    public void handleSuccess(LoadMoreCotBeanResponse<T> response) {
        // A response whose success flag is false goes to handleError even though it arrived as a
        // success.
        if (response == null || !response.isSuccess()) {
            handleError(response);
            return;
        }
        List<T> data = null;
        // Without a body, data stays null and the counts are unchanged, yet pageIndex still
        // advances and the callback receives null.
        if (response.getRpbd() != null) {
            data = response.getRpbd().getCot();
            totalCount = response.getRpbd().getTot();
            int count = data != null ? data.size() : 0;
            loadedCount += count;
        }
        pageIndex++;
        if (callback != null) {
            callback.onSuccess(data, mode);
        }
    }

    public void handleError(LoadMoreCotBeanResponse<T> response) {
        // A null response reports code 0 and an empty message.
        int code = 0;
        String msg = "";
        if (response != null) {
            code = response.rpco;
            msg = response.msg;
        }

        if (callback != null) {
            callback.onError(code, msg, mode);
        }
    }
}
