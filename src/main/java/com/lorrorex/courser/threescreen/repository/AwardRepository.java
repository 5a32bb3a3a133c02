/*
 * Sends award requests for a live room. The LianMai award uses a URL built from room, sub-class
 * and join ids, while the ordinary and gold red-packet draws send their params as a JSON body.
 * Each request stores its handle in its own field, tagged with this repository, and passes the
 * parsed result to the caller's Callback unchanged, skipping a null callback. load() cancels every
 * stored handle. Starting the same kind of request again overwrites its field, so only the newest
 * one of each kind can still be cancelled.
 */
package com.lorrorex.courser.threescreen.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.courser.bean.threescreen.GoldRedPacketParam;
import com.lorrorex.courser.bean.threescreen.LianMaiAward;
import com.lorrorex.courser.bean.threescreen.RedPacketAward;
import com.lorrorex.courser.bean.threescreen.RedPacketParam;
import com.lorrorex.courser.threescreen.contract.RedPacketContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class AwardRepository implements RedPacketContract.Presenter {

    /**
     * Handle of the latest LianMai request, cancelled by load().
     */
    private BaseRequest lianMaiCall;

    /**
     * Handle of the latest ordinary red-packet request.
     */
    private BaseRequest redPacketCall;

    private BaseRequest spareCall;

    /**
     * Handle of the latest gold red-packet request.
     */
    private BaseRequest goldRedPacketCall;


    @Override
    public void requestLianMaiAward(String liveRoomId, String subClassId,String userJoinId, final Callback<LianMaiAward> callback) {
        // The URL template receives room id, sub-class id and join id, in that order.
        String url = String.format(ApiUrls.LIAN_MAI_AWARD_URL, liveRoomId, subClassId, userJoinId);
        GenericBeanRequest<LianMaiAward> bounsResponse = new GenericBeanRequest<>(url, LianMaiAward.class);
        // No success check is made here, so callers must inspect the award themselves on the
        // accept path.
        lianMaiCall = bounsResponse.setTag(this).execute(new LoginCheckCallback<LianMaiAward>() {
            @Override
            public void onAccepted(LianMaiAward award) {
                if (callback != null) {
                    callback.onAccept(award);
                }
            }

            @Override
            public void onRejected(LianMaiAward award) {
                if (callback != null) {
                    callback.onReject(award);
                }
            }
        });
    }


    //红包抽奖
    @Override
    public void sendRedPacket(RedPacketParam redPacketParam, final Callback<RedPacketAward> callback) {
        // The body is the Gson form of redPacketParam. The response goes to the callback on both
        // paths without a success check.
        redPacketCall = new GenericRequest<>(ApiUrls.RED_PACKET_AWARD_URL, RedPacketAward.class)
                .setTag(this)
                .setContent(GsonUtil.GsonString(redPacketParam))
                .execute(new LoginCheckCallbackV2<RedPacketAward>() {
                    @Override
                    public void onAccepted(RedPacketAward award) {
                        if (callback != null) {
                            callback.onAccept(award);
                        }
                    }

                    @Override
                    public void onRejected(RedPacketAward award) {
                        if (callback != null) {
                            callback.onReject(award);
                        }
                    }
                });
    }


    @Override
    public void sendGoldRedPacket(GoldRedPacketParam redPacketParam, final Callback<RedPacketAward> callback) {
        // Same flow as sendRedPacket, but with a GoldRedPacketParam body and the gold endpoint.
        // Both methods return a RedPacketAward.
        goldRedPacketCall = new GenericRequest<>(ApiUrls.GOLD_RED_PACKET_AWARD_URL, RedPacketAward.class)
                .setTag(this)
                .setContent(GsonUtil.GsonString(redPacketParam))
                .execute(new LoginCheckCallbackV2<RedPacketAward>() {
                    @Override
                    public void onAccepted(RedPacketAward award) {
                        if (callback != null) {
                            callback.onAccept(award);
                        }
                    }

                    @Override
                    public void onRejected(RedPacketAward award) {
                        if (callback != null) {
                            callback.onReject(award);
                        }
                    }
                });
    }

    @Override
    public void load() {
        // Cancels each handle that is set. Handles are not cleared, so a later load() cancels them
        // again.
        if (lianMaiCall != null) {
            lianMaiCall.cancel();
        }
        if (redPacketCall != null) {
            redPacketCall.cancel();
        }
        if (spareCall != null) {
            spareCall.cancel();
        }
        if (goldRedPacketCall != null) {
            goldRedPacketCall.cancel();
        }
    }
}
