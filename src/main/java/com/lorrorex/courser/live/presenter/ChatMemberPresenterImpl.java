/*
 * Presents one page of chat room members: requestChatMembers hands the ids and page index to its
 * own ChatMemberRepository, and both the success and the failure callback pass the response to the
 * view's showChatMembers. The view therefore has to handle a failed or null response. load does
 * nothing.
 */
package com.lorrorex.courser.live.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.live.ChatMemberData;
import com.lorrorex.courser.live.contract.ChatMemberContract;
import com.lorrorex.courser.live.repository.ChatMemberRepository;

public class ChatMemberPresenterImpl implements ChatMemberContract.ChatMemberPresenter {
    private ChatMemberContract.ChatMemberModel repository = new ChatMemberRepository();
    private ChatMemberContract.ChatMemberView view;

    /**
     * The view is kept for the presenter's whole life, and the callbacks use it without a null
     * check.
     */
    public ChatMemberPresenterImpl(ChatMemberContract.ChatMemberView view){
        this.view = view;
    }

    @Override
    public void requestChatMembers(long productId, long lessonId, String liveRoomId, int pageIndex) {
        repository.fetchChatMembers(productId, lessonId, liveRoomId, pageIndex, new Callback<ChatMemberData>() {
            @Override
            public void onAccept(ChatMemberData responseData) {
                view.showChatMembers(responseData);
            }

            @Override
            public void onReject(ChatMemberData responseData) {
                view.showChatMembers(responseData);
            }
        });
    }

    @Override
    public void load() {

    }
}
