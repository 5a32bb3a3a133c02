/*
 * Declares roles for live-room skins. The presenter fetches the list of available skins and sets a
 * skin for a class. The view shows that list, the set result, or an error code with its message.
 * The model records and clears skin errors.
 */
package com.lorrorex.courser.threescreen.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.BaseModel;
import com.lorrorex.base.BaseView;
import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.threescreen.LiveRoomSkin;
import com.lorrorex.courser.bean.threescreen.SetLiveRoomSkin;

import java.util.List;

/**
 * 换肤接口
 */

public interface SkinContract {

    interface View2 extends BaseView {

        void showRoomSkins(List<LiveRoomSkin.DataBean> dataBeans);

        void showSetRoomSkin(SetLiveRoomSkin model);

        void showSkinError(int code, String message);

    }

    interface Presenter extends BaseMarker {

        void load();

        void requestRoomSkins(Callback<LiveRoomSkin> callback);

        void requestSetRoomSkin(String classId, Callback<SetLiveRoomSkin> callback);

    }

    interface Model extends BaseModel {

        /**
         * Takes the same code and message pair that the view's showSkinError displays.
         */
        void recordSkinError(int code, String message);

        void clearSkinError();

    }


}
