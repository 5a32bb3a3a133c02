/*
 * Loads the receipt records of one red packet through the model and shows them, or shows the empty
 * state when there is nothing to show. load() does nothing, so loading starts only when
 * loadRecords is called.
 */
package com.lorrorex.courser.drainageredpacket.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketRecordBean;
import com.lorrorex.courser.drainageredpacket.contract.RecordContract.RecordPresenter;
import com.lorrorex.courser.drainageredpacket.contract.RecordContract.RecordView;
import com.lorrorex.courser.drainageredpacket.model.RedPacketModel;

import java.util.List;

public class RecordPresenterImpl implements RecordPresenter {

    private RecordView view;
    private RedPacketModel model;
    private List<RedPacketRecordBean.DataBean> records;

    public RecordPresenterImpl(RecordView view) {
        this.view = view;
        this.model = new RedPacketModel();
    }

    @Override
    public void loadRecords(String redPacketId) {
        model.loadRecords(redPacketId, new Callback<RedPacketRecordBean>() {
            @Override
            public void onAccept(RedPacketRecordBean data) {
                // Network failures reach onReject directly; null or unsuccessful responses are
                // redirected there from here.
                if (data == null || !data.isSucceed()) {
                    onReject(data);
                    return;
                }
                RedPacketRecordBean.DataBean bean = data.getData();
                // An empty list counts as no records, so a response with data but zero entries
                // shows showEmpty rather than an empty list.
                if (bean == null || bean.getList() == null || bean.getList().size() <= 0) {
                    onReject(data);
                    return;
                }
                // Without a view the result is dropped silently.
                if (view != null) {
                    view.showRecords(bean);
                }
            }

            @Override
            public void onReject(RedPacketRecordBean data) {

                if (view != null) {
                    view.showEmpty();
                }
            }
        });
    }

    @Override
    public void load() {
        //do nothing
    }
}
