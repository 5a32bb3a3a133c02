/*
 * Requests playback authorization for one lesson and reports the outcome to a callback view. Every
 * entry point ends in showPlayAuth, which asks the native player for a device id, sends it to the
 * model with the lesson id, title and type, and gives title, type and liveId back with the result.
 * Success and failure both reach the same view method, and load() cancels the model's pending
 * requests.
 */
package com.lorrorex.courser.product.presenter2;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.product.contract.AuthUserContract;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class AuthUserPresenter implements AuthUserContract.AuthUserView {
    AuthUserContract.AuthUserCallback view;
    AuthUserContract.AuthUserPresenter model;

    public AuthUserPresenter(AuthUserContract.AuthUserCallback view) {
        this.view = view;
        model = new com.lorrorex.courser.product.presenter.AuthUserPresenter();
    }

    @Override
    public void showPlayAuthExtended(final String title, final String plans, final String type, final int isVip, final String isBuy, final int isFree, final long tid, final long lessonDuration, final String from, final String liveId) {
        // Only tid, title, from and liveId are used, and from goes into the type slot, so the view
        // later gets from as its type; plans, type, isVip, isBuy, isFree and lessonDuration are
        // dropped.
        showPlayAuth(tid, title, from, liveId);
    }

    @Override
    public void showPlayAuthLegacy(final long tid, final String title, final String plans, final String type, final String liveId) {
        // plans is ignored here, while type is passed on unchanged.
        showPlayAuth(tid, title, type, liveId);
    }

    @Override
    public void showPlayAuth(final long tid, final String title, final String type, final String liveId) {
        // The device id is read from the native player, which is given the path of the app's files
        // directory.
        String did = IjkMediaPlayer.getNativeDid(CourserApplication.getContext().getFilesDir().getPath());
        model.requestPlayAuth(tid, title, type, did, new Callback<AuthUserData>() {
            // A reply with no data, or with data but no rpbd payload, is sent to onReject, so the
            // view only gets data with rpbd filled from this branch.
            @Override
            public void onAccept(AuthUserData dataResult) {
                // 如果请求成功，则判断返回数据是否为空
                if (dataResult == null || dataResult.rpbd == null) {
                    // 如果返回数据为空，则切换到onReject
                    onReject(dataResult);
                } else {
                    // 如果返回数据不为空，则调用view的onAuthResult
                    view.onAuthResult(dataResult, title, type, liveId);
                }
            }

            @Override
            public void onReject(AuthUserData dataResult) {
                // Failures use the same view method as success, so onAuthResult must handle data
                // that is null or has no rpbd.
                view.onAuthResult(dataResult, title, type, liveId);
            }
        });
    }

    @Override
    public void load() {
        model.cancelRequests();
    }
}
