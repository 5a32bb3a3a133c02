/*
 * Splits live-status handling into view, presenter and model roles. The presenter fetches a single
 * live's status, or a multi-class status keyed by live, class and channel ids. The model
 * subscribes to a status topic and updates status. The view shows the status either as a numeric
 * code or as a message.
 */
package com.lorrorex.courser.threescreen.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.BaseModel;
import com.lorrorex.base.BaseView;
import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.screen.CommonLiveStatusBean;
import com.lorrorex.courser.bean.screen.MultiLiveClassStatus;

/**
 * 状态接口
 */

public interface LiveStatusContract {

    interface View2 extends BaseView {

        void showLiveStatusCode(int status);

        void showLiveStatusMessage(String liveStatusMessage);
    }

    interface Presenter extends BaseMarker {

        void load();

        void requestLiveStatus(String liveId, Callback<CommonLiveStatusBean> callback);

        void requestMultiLiveClassStatus(String liveId, String classId, String channelId, Callback<MultiLiveClassStatus> callback);
    }

    interface Model extends BaseModel {

        void subscribeLiveStatus(String topic);

        void updateLiveStatus(String classId, String liveId, String channelId);
    }
}
