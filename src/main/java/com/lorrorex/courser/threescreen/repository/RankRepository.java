/*
 * Loads two award rankings, one for a user id and one for a sub-class id, each formatted into its
 * own URL template. Each request stores its handle in its own field, tagged with this repository.
 * The parsed rank goes to the caller's Callback unchanged on both paths, and a null callback is
 * skipped. load() cancels both stored handles.
 */
package com.lorrorex.courser.threescreen.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.threescreen.contract.RankContract;
import com.lorrorex.lx_gold.bean.AwardRank;
import com.lorrorex.lx_gold.bean.ClassAwardRank;
import com.lorrorex.netlibrary.request.BaseRequest;

public class RankRepository implements RankContract.Presenter {

    /**
     * Handle of the latest user rank request.
     */
    private BaseRequest rankCall;

    /**
     * Handle of the latest class rank request.
     */
    private BaseRequest classRankCall;

    @Override
    public void requestAwardRank(long userId, final Callback<AwardRank> callback) {
        // The long userId is the only value formatted into the URL.
        String url = String.format(ApiUrls.AWARD_RANK_URL, userId);
        GenericBeanRequest<AwardRank> rankResponse = new GenericBeanRequest<>(url,AwardRank.class);
        rankCall = rankResponse.setTag(this).execute(new LoginCheckCallbackV2<AwardRank>() {

            @Override
            public void onAccepted(AwardRank award) {
                if (callback != null) {
                    callback.onAccept(award);
                }
            }

            @Override
            public void onRejected(AwardRank award) {
                if (callback != null) {
                    callback.onReject(award);
                }
            }

        });
    }


    @Override
    public void requestClassAwardRank(long subClassId, final Callback<ClassAwardRank> callback) {
        String url = String.format(ApiUrls.CLASS_AWARD_RANK_URL, subClassId);
        GenericBeanRequest<ClassAwardRank> rankResponse = new GenericBeanRequest<>(url,ClassAwardRank.class);
        // A repeated call overwrites classRankCall, leaving only the newest request reachable by
        // load().
        classRankCall = rankResponse.setTag(this).execute(new LoginCheckCallbackV2<ClassAwardRank>() {

            @Override
            public void onAccepted(ClassAwardRank award) {
                if (callback != null) {
                    callback.onAccept(award);
                }
            }

            @Override
            public void onRejected(ClassAwardRank award) {
                if (callback != null) {
                    callback.onReject(award);
                }
            }
        });
    }

    @Override
    public void load() {
        // Cancels each handle that is set; handles are not cleared afterwards.
        if (rankCall != null) {
            rankCall.cancel();
        }
        if (classRankCall != null) {
            classRankCall.cancel();
        }
    }
}
