/*
 * Declares a model that handles the launching Intent and a view that receives TRTC room
 * parameters, the type that TXLiveBaseActivity.enterRoom takes.
 */
package com.lorrorex.courser.threescreen.contract;

import android.content.Intent;

import com.lorrorex.base.BaseModel;
import com.lorrorex.base.BaseView;
import com.tencent.trtc.TRTCCloudDef;

/**
 * 直播间进入相关
 */

public interface RoomEnterContract {

    interface View2 extends BaseView {
        void showRoomParams(TRTCCloudDef.TRTCParams params);
    }

    interface Model extends BaseModel {
        void handleIntent(Intent intent);
    }
}
