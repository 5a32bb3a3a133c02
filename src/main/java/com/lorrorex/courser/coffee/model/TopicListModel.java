/*
 * Fetches the full topic list from ApiUrls.bbsAllPosts with no request body and passes it to a
 * Callback, accepting it only when the bean is non-null and isSuccess is true.
 */
package com.lorrorex.courser.coffee.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.coffee.TopicListBean;
import com.lorrorex.courser.coffee.contract.TopicContract;

public class TopicListModel implements TopicContract.TopicModel {
    public TopicListModel() {}

    @Override
    public void loadTopics(final Callback<TopicListBean> callback) {
        // No page state is kept, so every call repeats the same request.
        new GenericBeanRequest<TopicListBean>(ApiUrls.bbsAllPosts,
                TopicListBean.class).setTag(this).execute(
                new LoginCheckCallback<TopicListBean>() {
                    @Override
                    public void onError(TopicListBean bean) {
                        handleTopicError(bean);
                    }

                    @Override
                    public void onResponse(TopicListBean bean) {
                        handleTopicResult(bean);
                    }

                    public void handleTopicResult(TopicListBean bean) {
                        if (bean != null && bean.isSuccess()) {
                            callback.onAccept(bean);
                        } else {
                            callback.onReject(bean);
                        }
                    }

                    // Errors are rejected with the bean as delivered, which may be null.
                    public void handleTopicError(TopicListBean bean) {
                        callback.onReject(bean);
                    }
                });
    }

    @Override
    public void loadMoreTopics(Callback<TopicListBean> callback) {

    }
}
