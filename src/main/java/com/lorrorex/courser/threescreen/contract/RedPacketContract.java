/*
 * Declares roles for in-class rewards. The presenter requests a LianMaiAward by activity, class
 * and live ids, and sends ordinary or gold red packets. The view shows or hides these awards,
 * shows an award rank, a record of an earlier award and award details. The model sends room
 * messages to the whole topic or to chosen users.
 */
package com.lorrorex.courser.threescreen.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.BaseModel;
import com.lorrorex.base.BaseView;
import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.threescreen.GoldRedPacketParam;
import com.lorrorex.courser.bean.threescreen.LianMaiAward;
import com.lorrorex.courser.bean.threescreen.RedPacketAward;
import com.lorrorex.courser.bean.threescreen.RedPacketParam;
import com.lorrorex.lx_gold.bean.AwardRank;

/**
 * 红包Contract
 */

public interface RedPacketContract {

    interface View2 extends BaseView {

        void showLianMaiAward(LianMaiAward award);

        void showRedPacketAward(RedPacketAward award);

        void showAwardRank(AwardRank awardRank);

        void hideLianMaiAward(LianMaiAward award);

        void hideRedPacketAward(RedPacketAward award);

        void showRedPacketRecord(RedPacketAward oldAward);

        void showRedPacketDetail(RedPacketAward model);
    }

    interface Presenter extends BaseMarker {

        void load();

        void requestLianMaiAward(String activityId, String classId, String liveId, Callback<LianMaiAward> callback);

        /**
         * Both send methods report through the same RedPacketAward callback type, so callers
         * handle ordinary and gold packets alike.
         */
        void sendRedPacket(RedPacketParam param, Callback<RedPacketAward> callback);

        void sendGoldRedPacket(GoldRedPacketParam param, Callback<RedPacketAward> callback);
    }

    interface Model extends BaseModel {

        /**
         * Targets the users passed together as one string on the given topic, unlike
         * sendRoomMessage, which takes no user list.
         */
        void sendRoomMessageToUser(String message, String topic, String users);

        void sendRoomMessage(String message, String topic);

        /**
         * Adds a time, an int type and an offline flag to the targeted send.
         */
        void sendRoomMessageExtended(String message, String topic, String users, long time, int type, boolean offline);
    }

}
