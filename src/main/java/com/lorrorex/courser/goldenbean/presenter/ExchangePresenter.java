/*
 * Relays between a GoldenPageModel and an item view. release refreshes the view and asks the model
 * to load, with this object as the callback. A selected BeanProgressItem is handed to the model
 * the same way. The model's answers come back through onValue, onSelected(LeaveInfo) and
 * onFailure, and each is forwarded to one view method.
 */
package com.lorrorex.courser.goldenbean.presenter;

import com.lorrorex.courser.goldenbean.contract.ItemContract;
import com.lorrorex.courser.goldenbean.data.BottleDetail;
import com.lorrorex.courser.goldenbean.data.LeaveInfo;
import com.lorrorex.courser.goldenbean.request.GoldenPageModel;
import com.lorrorex.courser.goldenbean.view.widget.BeanProgressItem;

public class ExchangePresenter implements ItemContract.ItemCallback, ItemContract.ValueCallback2,
        ItemContract.ItemModel {
    private ItemContract.ItemPresenter model;
    private ItemContract.ItemView view;

    public ExchangePresenter(ItemContract.ItemView view) {
        model = new GoldenPageModel();
        this.view = view;
    }

    @Override
    public void release() {
        view.refresh();
        model.loadItem(this);
    }

    @Override
    public void onSelected(BeanProgressItem item) {
        model.attachView(item, this);
    }

    @Override
    public void onValue(BottleDetail bottleInfo) {
        view.showValue(bottleInfo);
    }

    @Override
    public void onFailure(String code) {
        // The failure code is not passed on; the view is only put into its loading state.
        view.showLoading();
    }

    @Override
    public void onSelected(LeaveInfo leaveInfo) {
        view.showItem(leaveInfo);
    }

    @Override
    public void load() {

    }

    @Override
    public void onMessage(String message) {

    }
}
