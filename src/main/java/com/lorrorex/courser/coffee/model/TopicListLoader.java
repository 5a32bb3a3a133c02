/*
 * Fetches the full topic list in one request and passes the parsed bean to the caller's callback.
 */
package com.lorrorex.courser.coffee.model;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.coffee.TopicListBean;
import com.lorrorex.courser.coffee.contract.TopicListContract.TopicListModel;

public class TopicListLoader implements TopicListModel {

    @Override
    public void loadTopics(final Callback<TopicListBean> callback) {
        new GenericBeanRequest<TopicListBean>(ApiUrls.bbsAllPosts, TopicListBean.class).setTag(this).execute(new LoginCheckCallback<TopicListBean>() {

            @Override
            public void onSuccess(TopicListBean t) {
                // A null or unsuccessful bean is rejected just like a transport failure, so
                // onAccept only receives a successful list.
                if (t != null && t.isSuccess()) {
                    callback.onAccept(t);
                } else {
                    callback.onReject(t);
                }
            }

            @Override
            public void onFailure(TopicListBean t) {
                callback.onReject(t);
            }
        });
    }

    @Override
    public void loadMoreTopics(Callback<TopicListBean> callback) {

    }

}
