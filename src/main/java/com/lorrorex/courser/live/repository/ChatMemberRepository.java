/*
 * Fetches one page of chat room members and forwards the result to the caller's Callback. The URL
 * is ApiUrls.liveUserList formatted with product id, lesson id, room id, page index and a fixed
 * page size of 20. Success goes to onAccept and failure to onReject, each with whatever object the
 * request layer supplies. No success flag is checked here, and a null callback drops the result.
 */
package com.lorrorex.courser.live.repository;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.live.ChatMemberData;
import com.lorrorex.courser.live.contract.ChatMemberContract;

public class ChatMemberRepository implements ChatMemberContract.ChatMemberModel {

    @Override
    public void fetchChatMembers(final long productId, final long lessonId, final String liveRoomId, final int pageIndex, final Callback callback) {
        // The page size is fixed at 20; the caller chooses only the page index.
        String url = String.format(ApiUrls.liveUserList, productId, lessonId, liveRoomId, pageIndex, 20);
        GenericBeanRequest<ChatMemberData> request = new GenericBeanRequest<>(url, ChatMemberData.class);
        request.execute(new LoginCheckCallback<ChatMemberData>() {
            @Override
            public void onFailure(ChatMemberData object) {
                reject(object);
            }

            @Override
            public void onSuccess(ChatMemberData object) {
                accept(object);
            }

            public void accept(ChatMemberData responseData) {
                if (callback != null) {
                    callback.onAccept(responseData);
                }
            }

            public void reject(ChatMemberData responseData) {
                if (callback != null) {
                    callback.onReject(responseData);
                }
            }
        });
    }
}
