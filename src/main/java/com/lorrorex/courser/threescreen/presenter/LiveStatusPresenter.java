/*
 * Queries a teacher's live status through a LiveStatusRepository in two forms. One is a status
 * code for a live id; the other is the push-stream status of a multi-class live, looked up by
 * class, path and room. Each reply goes to the view only when the view and the fields it needs are
 * present, and rejections are ignored. load releases the repository and sets the field to null, so
 * both request methods must be called before it.
 */
package com.lorrorex.courser.threescreen.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.screen.CommonLiveStatusBean;
import com.lorrorex.courser.bean.screen.MultiLiveClassStatus;
import com.lorrorex.courser.threescreen.repository.LiveStatusRepository;
import com.lorrorex.courser.threescreen.contract.LiveStatusContract;

/**
 * 介绍：大讲桌老师直播状态
 */
public class LiveStatusPresenter implements LiveStatusContract.Model {

    private LiveStatusContract.Presenter model;
    private LiveStatusContract.View2 view;

    public LiveStatusPresenter(LiveStatusContract.View2 view) {
        this.view = view;
        model = new LiveStatusRepository();
    }

    @Override
    public void subscribeLiveStatus(String liveId) {
        model.requestLiveStatus(liveId, new Callback<CommonLiveStatusBean>() {
            @Override
            public void onAccept(CommonLiveStatusBean data) {
                if (view != null) {
                    view.showLiveStatusCode(data.rpbd);
                }
            }

            @Override
            public void onReject(CommonLiveStatusBean error) {

            }
        });
    }

    @Override
    public void updateLiveStatus(String classId, String path, String roomId) {
        model.requestMultiLiveClassStatus(classId, path, roomId, new Callback<MultiLiveClassStatus>() {
            @Override
            public void onAccept(MultiLiveClassStatus data) {
                // Each link in the chain is checked, so a partial reply is dropped rather than
                // shown.
                if (view != null && data != null && data.getData() != null && data.getData().getPushStreamStatus() != null) {
                    view.showLiveStatusMessage(data.getData().getPushStreamStatus());
                }
            }

            @Override
            public void onReject(MultiLiveClassStatus error) {

            }
        });
    }

    @Override
    public void load() {
        if (null != model) {
            model.load();
            // Clearing the field makes a second call to load do nothing.
            model = null;
        }
    }
}
