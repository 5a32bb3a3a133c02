/*
 * Loads the list of quick replies through a data source the presenter builds itself, and hands the
 * outcome to its view. A successful response with at least one entry reaches the view as that
 * list. An empty or missing list, or a rejected request, reaches the view as null.
 */
package com.lorrorex.courser.chat.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.fastreply.FastReplyBean;
import com.lorrorex.courser.chat.api.FastReplyDataSource;
import com.lorrorex.courser.chat.contract.FastReplyContract;

import java.util.List;

/**
 * @ClassName FastReplyPresenter
 */
public class FastReplyPresenter implements FastReplyContract.FastReplyPresenter {
    private final FastReplyDataSource repository;
    private FastReplyContract.FastReplyView view;

    public FastReplyPresenter(FastReplyContract.FastReplyView view) {
        this.view = view;
        repository = new FastReplyDataSource();
    }

    @Override
    public void load() {

    }

    @Override
    public void loadFastReplies() {
        // A response that is null or not marked successful calls neither view method, so the view
        // hears nothing in that case.
        repository.onResult(new Callback<FastReplyBean>() {
            @Override
            public void onAccept(FastReplyBean data) {
                if (data != null && data.isSuccess()) {
                    List<FastReplyBean.RpbdBean> result = data.getRpbd();
                    if (result != null && result.size() > 0) {
                        view.onFastReplyLoaded(result);
                    } else {
                        // Reuses the rejection path, so an empty list is reported to the view the
                        // same way as a failure: as null.
                        onReject(data);
                    }
                }
            }

            @Override
            public void onReject(FastReplyBean data) {
                view.onFastReplyLoaded(null);
            }
        });
    }
}
