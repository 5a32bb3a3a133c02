/*
 * Fetches one page of the community topic list and hands the parsed Topic bean to the caller's
 * Callback, whether or not it reports success.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.Topic;
import com.lorrorex.courser.community.contract.TopicContract;

public class TopicRepository implements TopicContract.Model {
    @Override
    public void loadTopics(int pageNumber, int pageSize, int order, final Callback<Topic> callback) {
        // Page number, page size and order are placed into the URL template in that order.
        String url_path = String.format(ApiUrls.communityTopicList, pageNumber, pageSize, order);
        new GenericBeanRequest<>(url_path,
                Topic.class)
                .setTag(this)
                .enqueue(new LoginCheckCallback<Topic>() {
                    @Override
                    public void handleAccept(Topic topic) {
                        // The callback may be null, and then the response is dropped. No success
                        // check is made here, so the caller must inspect the bean itself.
                        if (callback != null) {
                            callback.onAccept(topic);
                        }
                    }

                    @Override
                    public void handleReject(Topic topic) {
                        if (callback != null) {
                            callback.onReject(topic);
                        }
                    }
                });
    }
}
