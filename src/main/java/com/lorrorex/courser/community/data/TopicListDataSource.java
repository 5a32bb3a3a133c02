/*
 * Fetches one page of topic-list data for a given id. id, pageIndex and pageSize, in that order,
 * fill the communityTopicDetail template. The caller chooses the page, since this class keeps no
 * paging state. Whatever the request layer accepts goes to callback.onAccept unchecked, null and
 * unsuccessful results included, and rejects go to onReject.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.CommunityTopicListResult;
import com.lorrorex.courser.community.contract.TopicListContract;

public class TopicListDataSource implements TopicListContract.TopicListModel {

    @Override
    public void getTopicList(int pageIndex, int pageSize, String id, final Callback<CommunityTopicListResult> callback) {
        String api = String.format(ApiUrls.communityTopicDetail, id, pageIndex, pageSize);

        new GenericBeanRequest<>(api, CommunityTopicListResult.class)
                .setTag(this)
                .execute(new LoginCheckCallback<CommunityTopicListResult>() {
                    @Override
                    public void onAccept(CommunityTopicListResult result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(CommunityTopicListResult result) {
                        onError(result);
                    }

                    public void onSuccess(CommunityTopicListResult result) {
                        callback.onAccept(result);
                    }

                    public void onError(CommunityTopicListResult result) {
                        callback.onReject(result);
                    }
                });
    }
}
