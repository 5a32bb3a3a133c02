/*
 * Lists the available live-room skins and applies a chosen skin through a LiveRoomSkinRepository,
 * passing the results to the skin view. The listing reaches the view only as a non-empty list, and
 * its failures are ignored. Setting a skin reports success through showSkinError with the caller's
 * id and the returned string. Every other outcome goes to showSetRoomSkin with the raw response.
 */
package com.lorrorex.courser.threescreen.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.threescreen.LiveRoomSkin;
import com.lorrorex.courser.bean.threescreen.SetLiveRoomSkin;
import com.lorrorex.courser.threescreen.repository.LiveRoomSkinRepository;
import com.lorrorex.courser.threescreen.contract.SkinContract;

import java.util.List;

/**
 * 直播间皮肤相关实现类
 */
public class LiveRoomSkinPresenter implements SkinContract.Model {

    private SkinContract.Presenter model;
    private SkinContract.View2 view;

    public LiveRoomSkinPresenter(SkinContract.View2 view) {
        this.view = view;
        this.model = new LiveRoomSkinRepository();
    }

    @Override
    public void clearSkinError() {
        model.requestRoomSkins(new Callback<LiveRoomSkin>() {
            @Override
            public void onAccept(LiveRoomSkin data) {
                if (null != data && data.isSucceed() && data.getData() != null && data.getData().size() > 0) {
                    // The raw List cast hands the payload to the view without its element type.
                    view.showRoomSkins((List) data.getData());
                }
            }

            @Override
            public void onReject(LiveRoomSkin error) {

            }
        });
    }

    @Override
    public void recordSkinError(final int id, String code) {
        model.requestSetRoomSkin(code, new Callback<SetLiveRoomSkin>() {
            @Override
            public void onAccept(SetLiveRoomSkin data) {
                if (null != data && data.isSucceed() && !TextUtils.isEmpty(data.getData())) {
                    view.showSkinError(id, data.getData());
                } else {
                    view.showSetRoomSkin(data);
                }
            }

            @Override
            public void onReject(SetLiveRoomSkin error) {
                view.showSetRoomSkin(error);
            }
        });
    }

    @Override
    public void load() {
        if (null != model) {
            model.load();
        }
    }
}
