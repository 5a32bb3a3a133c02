/*
 * Reports live-lesson watching progress using a server-issued token and serial number. While no
 * report token is held, requestVideoProgress only fetches tokens through stopProgressReport. Later
 * calls post progress with the stored token, and each successful report replaces the token with
 * the one in its response. A report that also grants a credit reward posts a GetCreditEvent on the
 * default EventBus. Failures are ignored, so after a failed token fetch the next call simply
 * fetches again.
 */
package com.lorrorex.courser.live.presenter;

import android.text.TextUtils;

import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.my.credit.CreditReward;
import com.lorrorex.courser.bean.player.VideoProgressData;
import com.lorrorex.courser.bean.player.VideoTokensData;
import com.lorrorex.courser.eventbus.credit.GetCreditEvent;
import com.lorrorex.courser.live.contract.VideoContract;
import com.lorrorex.courser.live.repository.VideoProgressRepository;

import org.greenrobot.eventbus.EventBus;

public class VideoProgressPresenterImpl implements VideoContract.VideoPresenter {
    private VideoContract.VideoModel repository = new VideoProgressRepository();
    /**
     * Empty until a token fetch succeeds. Afterwards it is replaced by every successful progress
     * response, so each report carries the token returned by the one before it.
     */
    private String reportToken;
    /**
     * Set only by the token fetch; progress responses do not change it.
     */
    private long playSerialNum;

    @Override
    public void requestVideoProgress(long lessonId, long goodsId, String liveRoomId, long studyingTime, long classId) {
        if (TextUtils.isEmpty(reportToken)) {
            // no report token yet: fetch one instead of reporting
            stopProgressReport();
        } else {
            repository.fetchVideoProgress(lessonId, goodsId, liveRoomId, studyingTime, reportToken, playSerialNum, classId, new LoginCheckCallbackV2<VideoProgressData>() {
                @Override
                public void onFailure(VideoProgressData object) {
                }

                @Override
                public void onSuccess(VideoProgressData object) {
                    // A response without a token keeps the old token, and its reward is not
                    // checked.
                    if (object != null && object.isSucceed() && object.getData() != null && object.getData().token != null) {
                        reportToken = object.getData().token;
                        CreditReward creditRewardVO = object.getData().creditRewardVO;
                        if (creditRewardVO != null && creditRewardVO.rewardResult) {
                            EventBus.getDefault().post(new GetCreditEvent(creditRewardVO.rewardPromptTitle, creditRewardVO.rewardCreditPoint));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void stopProgressReport() {
        repository.fetchVideoTokens(new LoginCheckCallbackV2<VideoTokensData>() {
            @Override
            public void onFailure(VideoTokensData object) {}

            @Override
            public void onSuccess(VideoTokensData object) {
                // A failed or empty token response leaves both values as they were, so an empty
                // token keeps triggering a new fetch.
                if (object != null && object.getData() != null && object.isSucceed()) {
                    reportToken = object.getData().reportToken;
                    playSerialNum = object.getData().playSerialNum;
                }
            }
        });
    }

    @Override
    public void load() {

    }
}
