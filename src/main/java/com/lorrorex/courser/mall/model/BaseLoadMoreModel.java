/*
 * Base for list loaders that page through a server list twenty items at a time. Subclasses supply
 * the base URL and the response class. refresh restarts at page one, while loadMore asks for the
 * stored next page, and the model itself is the request callback for both. Each successful reply
 * stores the server's page number plus one as the next page and passes the list, with the current
 * load mode, to the LoadMoreCallback. Failures go to onError, and load cancels both outstanding
 * requests.
 */
package com.lorrorex.courser.mall.model;

import android.support.annotation.IntDef;

import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.mall.LoadMoreResponse;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 加载更多模型
 */
public abstract class BaseLoadMoreModel<T> extends LoginCheckCallback {
    /** 加载模式 */
    @IntDef({MODE_REFRESH, MODE_LOAD_MORE})
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadMode {
    }

    /** 刷新 */
    public static final int MODE_REFRESH = 0;

    /** 加载更多 */
    public static final int MODE_LOAD_MORE = 1;

    /** 刷新请求 */
    private GenericBeanRequest refreshRequest;

    /** 加载更多请求 */
    private GenericBeanRequest loadMoreRequest;

    /** 加载模式 */
    @LoadMode
    private int loadMode = MODE_REFRESH;

    /** 页数 */
    private int pageNum = 1;

    /** 起始页 */
    private static final int PAGE_START = 1;

    /** 每页个数 */
    private static final int PAGE_SIZE = 20;

    /** 数据加载回调 */
    private LoadMoreCallback<List<T>> callback;

    /** API接口 */
    abstract String getBaseUrl();

    /** 返回数据的类型 */
    abstract Class<? extends LoadMoreResponse> logout();

    /** 数据加载回调接口 */
    public interface LoadMoreCallback<T> {

        /**
         * 加载成功
         * @param data 新数据
         * @param loadMode 加载模式
         */
        void onSuccess(T data, @LoadMode int loadMode);

        /**
         * 加载失败
         * @param code 错误码
         * @param msg 错误信息
         * @param loadMode 加载模式
         */
        void onError(int code, String msg, @LoadMode int loadMode);
    }

    /**
     * Both outcomes arrive as plain Objects and are cast to LoadMoreResponse, which matches the
     * class type that logout() is declared to return.
     */
    @Override
    public void onAccept(Object o) {
        handleSuccess((LoadMoreResponse) o);
    }

    @Override
    public void onReject(Object o) {
        handleError((LoadMoreResponse) o);
    }

    public BaseLoadMoreModel(LoadMoreCallback<List<T>> callback) {
        this.callback = callback;
    }

    /**
     * 刷新数据
     */
    public void refresh() {
        if (refreshRequest != null) {
            refreshRequest.cancel();
        }
        loadMode = MODE_REFRESH;
        pageNum = PAGE_START;
        // pageNum is reset before the URL is built, so a refresh always requests page 1.
        refreshRequest = new GenericBeanRequest<>(buildPageUrl(), logout());
        refreshRequest.setTag(this);
        refreshRequest.execute(this);
    }

    /**
     * 构造分页地址
     */
    private String buildPageUrl() {
        // The base URL becomes part of the format pattern, so it must contain no stray % signs,
        // and it is joined with &, so it is expected to hold a query part already; example: base
        // ...?x=1 with pageNum 3 gives ...?x=1&pageNum=3&pageSize=20.
        return String.format(getBaseUrl() + "&pageNum=%s&pageSize=%s", pageNum, PAGE_SIZE);
    }

    /**
     * 加载更多数据
     */
    public void loadMore() {
        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
        }
        // Unlike refresh, pageNum is not reset here, so the request uses the value stored by the
        // last successful reply.
        loadMode = MODE_LOAD_MORE;
        loadMoreRequest = new GenericBeanRequest<>(buildPageUrl(), logout());
        loadMoreRequest.setTag(this);
        loadMoreRequest.execute(this);
    }

    /**
     * 停止加载
     */
    public void load() {
        // Cancels both requests without resetting pageNum or loadMode.
        if (refreshRequest != null) {
            refreshRequest.cancel();
        }
        if (loadMoreRequest != null) {
            loadMoreRequest.cancel();
        }
    }

    /**
     * 处理服务端返回数据
     */
    public void handleSuccess(LoadMoreResponse<T> response) {
        if (response != null && response.isSuccess()) {
            // Without a body the page falls back to PAGE_START - 1 = 0, so the next page becomes 1
            // and the data passed on is null; example: a body reporting page 2 sets pageNum to 3
            // for the next loadMore.
            int page = PAGE_START - 1;
            List<T> data = null;
            if (response.getRpbd() != null) {
                page = response.getRpbd().getPageNum();
                data = response.getRpbd().getList();
            }
            pageNum = page + 1;
            // loadMode is read from the shared field when the reply arrives, so it reflects
            // whichever of refresh or loadMore was started last.
            callback.onSuccess(data, loadMode);
        } else {
            handleError(response);
        }
    }

    /**
     * 错误处理
     */
    public void handleError(LoadMoreResponse<T> response) {
        String msg = "";
        int code = 0;
        // A null response reaches onError as code 0 with an empty message.
        if (response != null) {
            code = response.rpco;
            msg = response.msg;
        }
        callback.onError(code, msg, loadMode);
    }
}
