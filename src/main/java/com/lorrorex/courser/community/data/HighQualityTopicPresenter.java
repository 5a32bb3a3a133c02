/*
 * Loads the topic list fifteen per page, with a first-page load and a load-more. The page counter
 * is static and so shared by every instance of this presenter. A loadTopics on one instance resets
 * paging for all of them, and load-more calls from different instances advance the same counter.
 * Load-more advances the counter before the request and restores it on any failure, including a
 * null or unsuccessful response.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.HighQualityReadTopicListBean;
import com.lorrorex.courser.community.contract.HighQualityReadTopicContract;

public class HighQualityTopicPresenter implements HighQualityReadTopicContract.TopicSquareModel {

    /**
     * Static field, so one value serves the whole process rather than each presenter; after a
     * reset, two instances each calling loadMoreTopics once request pages 2 and 3, not page 2
     * twice.
     */
    private static int page = 1;

    @Override
    public void loadTopics(final Callback<HighQualityReadTopicListBean> callback) {
        page = 1;
        // The format takes the page, then the page size; topics need no id.
        String url = String.format(ApiUrls.articleTopicList, page, 15);
        new GenericBeanRequest<>(url, HighQualityReadTopicListBean.class)
                .execute(new LoginCheckCallback<HighQualityReadTopicListBean>() {
                    @Override
                    public void onAccept(HighQualityReadTopicListBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(HighQualityReadTopicListBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(HighQualityReadTopicListBean response) {
                        if (response == null || !response.isSuccess()) {
                            handleFailure(response);
                        } else {
                            callback.onAccept(response);
                        }
                    }

                    public void handleFailure(HighQualityReadTopicListBean response) {
                        callback.onReject(response);
                    }
                });
    }

    @Override
    public void loadMoreTopics(final Callback<HighQualityReadTopicListBean> callback) {
        page++;
        String url = String.format(ApiUrls.articleTopicList, page, 15);
        new GenericBeanRequest<>(url, HighQualityReadTopicListBean.class)
                .execute(new LoginCheckCallback<HighQualityReadTopicListBean>() {
                    @Override
                    public void onAccept(HighQualityReadTopicListBean response) {
                        handleSuccess(response);
                    }

                    @Override
                    public void onReject(HighQualityReadTopicListBean response) {
                        handleFailure(response);
                    }

                    public void handleSuccess(HighQualityReadTopicListBean response) {
                        if (response == null || !response.isSuccess()) {
                            handleFailure(response);
                        } else {
                            callback.onAccept(response);
                        }
                    }

                    // Runs for a rejected request and for a failed check. A failure after
                    // advancing from 3 to 4 brings the counter back to 3, so the next load-more
                    // asks for page 4 again.
                    public void handleFailure(HighQualityReadTopicListBean response) {
                        callback.onReject(response);
                        page--;
                    }
                });
    }
}
