/*
 * Submits a grab request for a red packet through the model and reports either the response data
 * or a failure to the view. A failed call, a null response, an unsuccessful flag or missing data
 * each end in showRobFailed. load() does nothing.
 */
package com.lorrorex.courser.drainageredpacket.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.bean.drainageredpacket.RobRedPacketResponseBean;
import com.lorrorex.courser.drainageredpacket.contract.RobContract.RobPresenter;
import com.lorrorex.courser.drainageredpacket.contract.RobContract.RobView;
import com.lorrorex.courser.drainageredpacket.model.RedPacketModel;

public class RobPresenterImpl implements RobPresenter {

    private RobView view;
    private RedPacketModel model;

    public RobPresenterImpl(RobView view) {
        this.view = view;
        this.model = new RedPacketModel();
    }

    @Override
    public void robRedPacket(RedPacketBaseBean data) {
        model.robRedPacket(data, new Callback<RobRedPacketResponseBean>() {
            @Override
            public void onAccept(RobRedPacketResponseBean data) {
                // Checking the flag and the data here means showRobResult never receives null.
                if (data == null || !data.isSucceed() || data.getData() == null) {
                    onReject(data);
                    return;
                }
                RobRedPacketResponseBean.DataBean bean = data.getData();
                // With no view attached, the result is dropped without error.
                if (view != null) {
                    view.showRobResult(bean);
                }
            }

            @Override
            public void onReject(RobRedPacketResponseBean data) {
                if (view != null) {
                    view.showRobFailed();
                }
            }
        });
    }

    @Override
    public void load() {

    }
}
