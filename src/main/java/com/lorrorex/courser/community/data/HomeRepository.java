/*
 * Loads the community home data (today's selection, the ad banner and the article hand-pick)
 * through GenericBeanRequest, and forwards collection toggles to a QuestionDetailPresenter
 * instance. Each load stores its request in the shared request field and overwrites the one
 * before, so loadHome can cancel only the most recently started request. Responses become success
 * or failure on the caller's callback, and a bean that reports no success counts as a failure.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.CollectionResultBean;
import com.lorrorex.courser.bean.community.HandPickBean;
import com.lorrorex.courser.bean.community.TodaySelectionBean;
import com.lorrorex.courser.bean.main.BannerAdData;
import com.lorrorex.courser.community.contract.TodaySelectionContract;
import com.lorrorex.netlibrary.request.BaseRequest;

import java.util.HashMap;

public class HomeRepository implements TodaySelectionContract.Model {
    /**
     * Holds only the last request started by loadTodaySelection, loadAds or loadHandPick; earlier
     * requests still in flight can no longer be reached from here.
     */
    private BaseRequest request;
    private QuestionDetailPresenter dataSource = new QuestionDetailPresenter();

    @Override
    public void loadTodaySelection(final LoginCheckCallback<TodaySelectionBean> callback) {
        request = new GenericBeanRequest<>(ApiUrls.communityHandpickList,
                TodaySelectionBean.class)
                .enqueue(new LoginCheckCallback<TodaySelectionBean>() {
                    @Override
                    public void handleAccept(TodaySelectionBean selectionBean) {
                        // A bean that arrives but reports no success is sent through handleReject,
                        // so the caller sees one failure path.
                        if (selectionBean.isSuccess()) {
                            callback.onSuccess(selectionBean);
                        } else {
                            handleReject(selectionBean);
                        }
                    }

                    @Override
                    public void handleReject(TodaySelectionBean selectionBean) {
                        callback.onFailure(selectionBean);
                    }
                });
    }

    @Override
    public void collectSelection(String selectionId, boolean collected, LoginCheckCallback<CollectionResultBean> callback) {
        // Collecting a selection is delegated to collectQuestion with the id and flag unchanged.
        dataSource.collectQuestion(selectionId, collected, callback);
    }

    @Override
    public void cancelCollect(String selectionId, boolean collected, LoginCheckCallback<CollectionResultBean> callback) {
        // Cancelling goes through collectAnswer rather than collectQuestion, with the same
        // arguments.
        dataSource.collectAnswer(selectionId, collected, callback);
    }

    /**
     * 拉取ad广告接口
     */
    @Override
    public void loadAds(LoginCheckCallback callback) {
        // The fixed parameter "bxids" is sent with the value "19"; the caller's callback receives
        // the response directly, with no success check in between.
        HashMap<String, String> map = new HashMap<>();
        map.put("bxids", "19");
        request = new GenericBeanRequest<>(ApiUrls.adPullRes,
                BannerAdData.class)
                .setParams(map)
                .enqueue(callback);
    }

    /**
     * 拉取文章精选接口
     */
    @Override
    public void loadHandPick(final LoginCheckCallback<HandPickBean> callback) {
        request = new GenericBeanRequest<>(ApiUrls.articleHandPick,
                HandPickBean.class)
                .enqueue(new LoginCheckCallback<HandPickBean>() {

                    @Override
                    public void handleAccept(HandPickBean handPickBean) {
                        // Unlike loadTodaySelection, a null bean is also treated as a failure
                        // here.
                        if (handPickBean != null && handPickBean.isSuccess()) {
                            callback.onSuccess(handPickBean);
                        } else {
                            callback.onFailure(handPickBean);
                        }
                    }

                    @Override
                    public void handleReject(HandPickBean handPickBean) {
                        callback.onFailure(handPickBean);
                    }
                });
    }

    @Override
    public void loadHome() {
        // Cancels whichever request was stored last; before any load the field is null and this
        // does nothing.
        if (request != null) request.cancel();
    }
}
