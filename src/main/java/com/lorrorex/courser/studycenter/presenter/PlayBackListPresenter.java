/*
 * Loads the playback list for a course and moment from PlayBackListModel and shows either the list
 * or an error state. A response is shown only when it is non-null, succeeded and carries data.
 * load cancels the pending request but keeps the model, so the list can be requested again.
 */
package com.lorrorex.courser.studycenter.presenter;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.studycenter.PlayBackListBean;
import com.lorrorex.courser.product.presenter.AuthUserPresenter;
import com.lorrorex.courser.studycenter.contract.PlayBackListContract;
import com.lorrorex.courser.studycenter.impl.PlayBackListModel;

/**
 * 回放列表
 */

public class PlayBackListPresenter implements PlayBackListContract.PlayBackListModel{
    private PlayBackListContract.PlayBackListView view;
    private PlayBackListContract.PlayBackListPresenter model;
    private final AuthUserPresenter authPresenter;

    public PlayBackListPresenter(PlayBackListContract.PlayBackListView view) {
        this.view = view;
        this.model = new PlayBackListModel();
        this.authPresenter = new AuthUserPresenter();
    }

    @Override
    public void loadPlayBackList(long timeStamp, long dateStamp, String courseId) {
        this.model.loadPlayBackList(timeStamp, dateStamp,courseId, new LoginCheckCallbackV2<PlayBackListBean>(){
            @Override
            public void handleBaseData(PlayBackListBean playBackListBean) {
                // If any of the three conditions fails, the error state is shown here directly
                // rather than through onFailure, so each failure looks the same to the view.
                if (playBackListBean != null && playBackListBean.isSucceed() && playBackListBean.getData() != null){
                    view.onPlayBackListLoaded(playBackListBean);
                } else {
                    view.showErrorState(BaseErrorView.ErrorType.Error);
                }
            }
            // Shows the same ErrorType.Error state as the failed branch above; the response is not
            // read.
            public void onFailure(PlayBackListBean playBackListBean) {
                view.showErrorState(BaseErrorView.ErrorType.Error);
            }
        });

    }

    @Override
    public void load() {
        // Only the request is cancelled; the model stays, so loadPlayBackList can run again after
        // this.
        if (this.model != null)
            this.model.cancelRequest();
    }
}
