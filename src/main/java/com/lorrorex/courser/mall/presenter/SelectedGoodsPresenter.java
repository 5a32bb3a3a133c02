/*
 * Shows a paged product list for the cart goods and rule id passed to syncCart, using
 * ConsumptionGuideModel with itself as the load-more callback. syncCart stores the ids, which
 * getCartIds and getShopId return, and forwards them to the model. start refreshes the model,
 * while stop and load both call the model's load.
 */
package com.lorrorex.courser.mall.presenter;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.mall.contract.ProductListContract;
import com.lorrorex.courser.mall.model.BaseLoadMoreModel;
import com.lorrorex.courser.mall.model.ConsumptionGuideModel;

import java.util.List;

public class SelectedGoodsPresenter implements ProductListContract.ProductCartPresenter, BaseLoadMoreModel.LoadMoreCallback<List<GoodsInformation>> {
    private ProductListContract.ProductListView view;
    private ProductListContract.ProductListPresenter model;
    /**
     * May hold null, since syncCart accepts a null array and getCartIds returns it unchanged.
     */
    private long[] goodsIds;
    private long ruleId;

    public SelectedGoodsPresenter(ProductListContract.ProductListView view) {
        this.view = view;
        model = new ConsumptionGuideModel(this);
    }

    @Override
    public void syncCart(@Nullable long[] goodsIds, long ruleId) {
        this.goodsIds = goodsIds;
        this.ruleId = ruleId;
        model.updateCartState(goodsIds, ruleId);
    }

    @Override
    public void start() {
        model.refresh();
    }

    @Override
    public void stop() {
        model.load();
    }

    @Override
    public long[] getCartIds() {
        return goodsIds;
    }

    @Override
    public long getShopId() {
        return ruleId;
    }

    @Override
    public void load() {
        model.load();
    }

    @Override
    public void onSuccess(List<GoodsInformation> goodsInfoNewList, int loadMode) {
        // Mode 0 replaces the list with a first page; mode 1 appends one; other modes are ignored.
        if (loadMode == 0) {
            if (goodsInfoNewList != null && goodsInfoNewList.size() > 0) {
                view.showProducts(goodsInfoNewList);
                // The loading indicator is hidden only after a non-empty first page is shown; an
                // empty first page shows the no-data view instead.
                view.hideLoading();
            } else {
                view.showErrorView(BaseErrorView.ErrorType.NoData);
            }
        } else if (loadMode == 1) {
            if (goodsInfoNewList != null && goodsInfoNewList.size() > 0) {
                view.showMoreProducts(goodsInfoNewList);
            } else {
                // An empty extra page calls showLoading rather than adding rows.
                view.showLoading();
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg, int loadMode) {
        // A null or empty message becomes an empty string before the toast and message are shown.
        String errorInfo = TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
        view.showToast(errorInfo, ToastManager.TOAST_TYPE.ERROR);
        view.showMessage(errorInfo);
        // Only a failed first load swaps in the network error view, so a failed extra page keeps
        // the shown products.
        if (loadMode == 0) {
            view.showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
    }
}
