/*
 * Reads the list of live-room skins and sets a chosen skin by id. Each operation has its own
 * request handle tagged with this repository. Results go to the caller's Callback unchanged, with
 * no success check, and are dropped when the callback is null. load() cancels both handles, and
 * starting an operation again overwrites its handle.
 */
package com.lorrorex.courser.threescreen.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.threescreen.LiveRoomSkin;
import com.lorrorex.courser.bean.threescreen.SetLiveRoomSkin;
import com.lorrorex.courser.threescreen.contract.SkinContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class LiveRoomSkinRepository implements SkinContract.Presenter {

    /**
     * Handle of the latest skin-list request.
     */
    private BaseRequest<LiveRoomSkin> skinCall;

    /**
     * Handle of the latest set-skin request.
     */
    private BaseRequest<SetLiveRoomSkin> setSkinCall;

    @Override
    public void requestRoomSkins(final Callback<LiveRoomSkin> callback) {
        // Uses a fixed URL with no parameters.
        skinCall = new GenericBeanRequest<>(ApiUrls.LIVE_ROOM_SKINS_URL,
                LiveRoomSkin.class).setTag(this).execute(new LoginCheckCallbackV2<LiveRoomSkin>() {
            @Override
            public void onAccepted(LiveRoomSkin liveRoomSkin) {
                if (callback != null) {
                    callback.onAccept(liveRoomSkin);
                }
            }

            @Override
            public void onRejected(LiveRoomSkin liveRoomSkin) {
                if (callback != null) {
                    callback.onReject(liveRoomSkin);
                }
            }
        });
    }

    @Override
    public void requestSetRoomSkin(String skinId, final Callback<SetLiveRoomSkin> callback) {
        // The skin id is the only value formatted into the URL.
        String url = String.format(ApiUrls.SET_LIVE_ROOM_SKIN_URL, skinId);
        setSkinCall = new GenericBeanRequest<>(url, SetLiveRoomSkin.class)
                .setTag(this).execute(new LoginCheckCallbackV2<SetLiveRoomSkin>() {
            @Override
            public void onAccepted(SetLiveRoomSkin setLiveRoomSkin) {
                if (callback != null) {
                    callback.onAccept(setLiveRoomSkin);
                }
            }

            @Override
            public void onRejected(SetLiveRoomSkin setLiveRoomSkin) {
                if (callback != null) {
                    callback.onReject(setLiveRoomSkin);
                }
            }
        });
    }

    @Override
    public void load() {
        // Handles are kept after cancelling, so a repeated load() cancels them again.
        if (skinCall != null) {
            skinCall.cancel();
        }

        if (setSkinCall != null) {
            setSkinCall.cancel();
        }
    }
}
