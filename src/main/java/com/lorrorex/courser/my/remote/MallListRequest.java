/*
 * Loads pages of goods for a keyword and keeps the current page number in the instance.
 * requestGoods starts over at page one, and requestMoreGoods advances by one page. The URL is
 * built from pageNumber at call time, so each method changes the field before building the URL. A
 * response is accepted only when it is non-null and reports success. Anything else goes through
 * the reject handler, which rolls the page number back.
 */
package com.lorrorex.courser.my.remote;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.mall.MallListData;
import com.lorrorex.courser.my.contract.MallContract;

public class MallListRequest implements MallContract.MallModel {
    private MallContract.MallPresenter view;
    /**
     * Page counter shared by both request methods and read by buildMallListUrl; it starts at 1.
     */
    private int pageNumber = 1;
    private int pageSize = 20;

    public MallListRequest(MallContract.MallPresenter view) {
        this.view = view;
    }

    @Override
    public void requestGoods(String keyword, final Callback<MallListData> callback) {
        // Saves the current page so a failed refresh can put it back: at page 3 the request is
        // sent for page 1, and on failure pageNumber returns to 3.
        final int tempPageNumber = pageNumber;
        pageNumber = 1;
        new GenericBeanRequest<>(buildMallListUrl(keyword), MallListData.class)
                .setTag(this)
                .execute(new LoginCheckCallback<MallListData>() {
                    @Override
                    public void handleAccept(MallListData goodsListData) {
                        if (goodsListData != null && goodsListData.isSuccess()) {
                            callback.onAccept(goodsListData);
                        } else {
                            // Null or unsuccessful responses reuse handleReject, so the page
                            // counter is restored the same way as on a network rejection.
                            handleReject(goodsListData);
                        }
                    }

                    @Override
                    public void handleReject(MallListData goodsListData) {
                        // 请求失败时恢复页码
                        pageNumber = tempPageNumber;
                        callback.onReject(goodsListData);
                    }
                });
    }

    @Override
    public void requestMoreGoods(String keyword, final Callback<MallListData> callback) {
        // Advances before the URL is built, so from page 2 this asks for page 3; the reject
        // handler subtracts one to undo it.
        pageNumber++;
        new GenericBeanRequest<>(buildMallListUrl(keyword), MallListData.class)
                .setTag(this)
                .execute(new LoginCheckCallback<MallListData>() {
                    @Override
                    public void handleAccept(MallListData goodsListData) {
                        if (goodsListData != null && goodsListData.isSuccess()) {
                            callback.onAccept(goodsListData);
                        } else {
                            handleReject(goodsListData);
                        }
                    }

                    @Override
                    public void handleReject(MallListData goodsListData) {
                        pageNumber -= 1;
                        callback.onReject(goodsListData);
                    }
                });
    }

    private String buildMallListUrl(String uid) {
        // Fills the template with the keyword, the current page, the page size of 20 and a
        // trailing 1, in that order.
        return String.format(ApiUrls.goodsListByCouponId, uid, pageNumber, pageSize, 1);
    }
}
