/*
 * Sends three kinds of award request to an AwardRepository and maps each reply onto the view. The
 * first is a LianMai award for a user in a room. The second is a red-packet claim built as a
 * RedPacketParam, and the third is a gold red-packet claim built as a GoldRedPacketParam. Each
 * request carries an anonymous Callback, and success needs a non-null response with a success flag
 * and a usable payload. Other outcomes go to a hide or detail method of the view, except for the
 * LianMai request, whose failures never reach the view. load forwards to the repository.
 */
package com.lorrorex.courser.threescreen.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.threescreen.GoldRedPacketParam;
import com.lorrorex.courser.bean.threescreen.LianMaiAward;
import com.lorrorex.courser.bean.threescreen.RedPacketAward;
import com.lorrorex.courser.bean.threescreen.RedPacketParam;
import com.lorrorex.courser.threescreen.repository.AwardRepository;
import com.lorrorex.courser.threescreen.contract.RedPacketContract;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 连麦领金币presenter
 * </pre>
 */

public class LianMaiRedPacketPresenter implements RedPacketContract.Model {

    private RedPacketContract.Presenter model;
    private RedPacketContract.View2 view;

    public LianMaiRedPacketPresenter(RedPacketContract.View2 view) {
        this.view = view;
        model = new AwardRepository();
    }

    @Override
    public void sendRoomMessageToUser(String userId, String roomId, String answer) {
        Map<String, Object> params = new HashMap<>();
        params.put("student_id", userId);
        params.put("live_room_id", roomId);
        params.put("responder_id", answer);
        // The award is shown only when the payload is a positive amount. A result of zero, or any
        // rejection, leaves the view untouched.
        model.requestLianMaiAward(userId, roomId, answer, new Callback<LianMaiAward>() {
            @Override
            public void onAccept(LianMaiAward data) {
                if (null != data && data.isSuccess() && data.getData() > 0) {
                    view.showLianMaiAward(data);
                }
            }

            @Override
            public void onReject(LianMaiAward error) {

            }
        });
    }

    @Override
    public void sendRoomMessageExtended(String userId, String roomId, String uuId, long currentTime, int rightNum, boolean mIsSingle) {
        RedPacketParam mRedPacketParam = new RedPacketParam();
        mRedPacketParam.setLiveRoomId(roomId);
        mRedPacketParam.setRedPackageId(uuId);
        // mIsSingle selects either "single" or "multiple" as the game type sent with the claim.
        mRedPacketParam.setGameType(mIsSingle ? "single" : "multiple");
        model.sendRedPacket(mRedPacketParam, new Callback<RedPacketAward>() {
            @Override
            public void onAccept(RedPacketAward data) {
                if (null != data && data.isSucceed() && data.getData() != null) {
                    view.showRedPacketAward(data);
                } else {
                    view.hideRedPacketAward(data);
                }
            }

            @Override
            public void onReject(RedPacketAward error) {
                // Unlike the null check in other reject handlers, the error is passed on even when
                // it is null, so hideRedPacketAward can receive null from both branches.
                view.hideRedPacketAward(error);
            }
        });
    }

    @Override
    public void sendRoomMessage(String batchRedPacketId,String liveRoomId) {
        GoldRedPacketParam mGoldRedPacketParam = new GoldRedPacketParam();
        mGoldRedPacketParam.setBatchRedPacketId(batchRedPacketId);
        mGoldRedPacketParam.setLiveRoomId(liveRoomId);
        model.sendGoldRedPacket(mGoldRedPacketParam,new Callback<RedPacketAward>(){
            @Override
            public void onAccept(RedPacketAward data) {
                // A successful claim shows the record. A failed claim or a rejection falls back to
                // showRedPacketDetail with the raw response, which may be null.
                if (null != data && data.isSucceed() && data.getData() != null) {
                    view.showRedPacketRecord(data);
                } else {
                    view.showRedPacketDetail(data);
                }
            }

            @Override
            public void onReject(RedPacketAward error) {
                view.showRedPacketDetail(error);
            }
        });
    }

    @Override
    public void load() {
        model.load();
    }
}
