/*
 * Drives the gift-selection screen: it fetches a paged goods list through GiftSelectModel, which
 * calls back onSuccess and onError, and sends gift-list and selection requests for the item and
 * rule stored by bindGift. bindGift must run before submitSelection and setSelectedGifts, since
 * those read the stored ids. The view's calls map onto the model: start refreshes, stop loads more
 * and load performs the model's load.
 */
package com.lorrorex.courser.mall.presenter;

import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.mall.GiftProductListResponse;
import com.lorrorex.courser.bean.mall.SelectGiftResponse;
import com.lorrorex.courser.mall.contract.GiftContract;
import com.lorrorex.courser.mall.model.BaseLoadMoreModel;
import com.lorrorex.courser.mall.model.GiftSelectModel;

import java.util.List;

public class GoodsListPresenter implements GiftContract.GiftSelectPresenter, BaseLoadMoreModel.LoadMoreCallback<List<GoodsInformation>> {
    private GiftContract.GiftView view;
    /**
     * Created with this presenter as its load-more callback.
     */
    private GiftContract.GiftPresenter model;

    private long itemId;
    private long ruleId;

    public GoodsListPresenter(GiftContract.GiftView view) {
        this.view = view;
        model = new GiftSelectModel(this);
    }

    @Override
    public void bindGift(long itemId, long activityId) {
        this.itemId = itemId;
        // The second argument is kept as the rule id, and getActivityId returns it.
        this.ruleId = activityId;
        model.addGift(itemId, activityId);
    }

    @Override
    public long getGiftId() {
        return itemId;
    }

    @Override
    public long getActivityId() {
        return ruleId;
    }

    @Override
    public void submitSelection() {
        // onAccept receives the failed response, onReject the successful one
        model.loadGiftList(itemId, ruleId, new LoginCheckCallback() {
            @Override
            public void onAccept(Object object) {
                // Accept carries the failure here, so it shows an error text, empty when the
                // response or its msg is missing.
                showGiftError((GiftProductListResponse) object);
            }

            @Override
            public void onReject(Object object) {
                showGiftDetail((GiftProductListResponse) object);
            }

            public void showGiftDetail(GiftProductListResponse object) {
                view.showGiftDetail(object.getRpbd());
            }
            public void showGiftError(GiftProductListResponse errorMsg){
                String errorMsg1 = (errorMsg==null||TextUtils.isEmpty(errorMsg.msg))?"":errorMsg.msg ;
                view.showError(errorMsg1);
            }
        });
    }

    @Override
    public void setSelectedGifts(long[] selected) {
        // The view's refresh indicator is ended before the request is sent, not when the response
        // returns.
        GoodsListPresenter.this.view.onRefreshComplete();
        model.selectGifts(selected, itemId, new LoginCheckCallback() {
            @Override
            public void onAccept(Object object) {
                // As in submitSelection, accept is the failure path.
                showSelectGiftError((SelectGiftResponse) object);
            }

            @Override
            public void onReject(Object object) {
                showSelectGiftResult((SelectGiftResponse) object);
            }
            public void showSelectGiftResult(SelectGiftResponse object){
                view.showSelectGiftResult(object);
                // Both outcomes end up calling showNoData; on success it follows the result, and
                // on failure it comes before the warning.
                view.showNoData();
            }
            public void showSelectGiftError(SelectGiftResponse errorMsg){
                view.showNoData();
                String errorMsg1 = (errorMsg==null||TextUtils.isEmpty(errorMsg.msg))?"":errorMsg.msg ;
                view.showWarning(errorMsg1);
            }
        });
    }

    @Override
    public void start() {
        model.refresh();
    }

    @Override
    public void stop() {
        model.loadMore();
    }

    @Override
    public void load() {
        model.load();
    }

    @Override
    public void onSuccess(List<GoodsInformation> goodsInfoNewList, int loadMode) {
        // Mode 0 is a first load that replaces the list; mode 1 appends a further page; any other
        // mode is ignored.
        if (loadMode == 0) {
            if (goodsInfoNewList != null && goodsInfoNewList.size() > 0) {
                view.showGoodsList(goodsInfoNewList);
                view.showRetry();
            } else {
                // An empty first page shows the no-data view instead of a list.
                view.showErrorView(BaseErrorView.ErrorType.NoData);
            }
        } else if (loadMode == 1) {
            if (goodsInfoNewList != null && goodsInfoNewList.size() > 0) {
                view.showMoreGoods(goodsInfoNewList);
            } else {
                // An empty extra page just hides the loading indicator and leaves the shown goods
                // in place.
                view.hideLoading();
            }
        }

    }

    @Override
    public void onError(int errorCode, String errorMsg, int loadMode) {
        // A null or empty message becomes an empty string, so the toast and the info get the same
        // non-null text.
        String errorInfo = TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
        view.showToast(errorInfo, ToastManager.TOAST_TYPE.ERROR);
        view.showInfo(errorInfo);
        // Only a failed first load replaces the screen with the network error view; a failed extra
        // page keeps the current list.
        if (loadMode == 0) {
            view.showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
    }

}
