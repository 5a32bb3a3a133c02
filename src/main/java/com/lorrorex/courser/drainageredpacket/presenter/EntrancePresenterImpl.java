/*
 * Asks the model for a user's red packet entry points and turns the response into view calls: a
 * cash-out link, a record link, or the no-entrance state. A null, unsuccessful or data-less
 * response ends in showNoEntrance. load() cancels this presenter's pending model requests instead
 * of starting one.
 */
package com.lorrorex.courser.drainageredpacket.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketEntranceBean;
import com.lorrorex.courser.drainageredpacket.contract.EntranceContract.EntrancePresenter;
import com.lorrorex.courser.drainageredpacket.contract.EntranceContract.EntranceView;
import com.lorrorex.courser.drainageredpacket.model.RedPacketModel;

public class EntrancePresenterImpl implements EntrancePresenter {

    private EntranceView view;
    private RedPacketModel model;

    public EntrancePresenterImpl(EntranceView view) {
        this.view = view;
        model = new RedPacketModel();
    }

    @Override
    public void requestEntrance(long userId) {
        model.loadEntrance(userId, new Callback<RedPacketEntranceBean>() {
            @Override
            public void onAccept(RedPacketEntranceBean data) {
                // A null body, unsuccessful flag or missing data all take the reject path, and
                // that also covers network failures, because the model forwards them here.
                if (data == null || !data.isSucceed() || data.getData() == null) {
                    onReject(data);
                    return;
                }
                RedPacketEntranceBean.DataBean bean = data.getData();
                if (view != null) {
                    // The checks are independent, so one response can show both links, and a
                    // no-entrance flag checked afterwards can add showNoEntrance on top.
                    if (bean.isWithdraw() && !TextUtils.isEmpty(bean.getCashOutUrl())) {
                        view.showCashOutLink(bean.getCashOutUrl());
                    }
                    if (bean.isRedPacketRecord() && !TextUtils.isEmpty(bean.getCashOutUrl())) {
                        view.showRecordLink(bean.getCashOutUrl());
                    }
                    if (bean.isNoEntrance()) {
                        onReject(data);
                    }
                }
            }

            @Override
            public void onReject(RedPacketEntranceBean data) {
                if (view != null) {
                    view.showNoEntrance();
                }
            }
        });
    }

    @Override
    public void load() {
        if (model != null) {
            model.cancelRequests();
        }
    }
}
