/*
 * Declares the view, presenter and model roles for the paged chat member list. The presenter's
 * page request goes to the model with a Callback, and the result reaches the view through
 * showChatMembers.
 */
package com.lorrorex.courser.live.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.live.ChatMemberData;

/**
 * description 讨论成员页的View契约类
 */

public interface ChatMemberContract {
    interface ChatMemberView extends Tagged {

        void showChatMembers(ChatMemberData data);
    }

    interface ChatMemberPresenter extends Loadable {

        void requestChatMembers(long liveId, long liveRoomId, String chatRoomId, int pageIndex);

    }

    interface ChatMemberModel extends BaseMarker {

        void fetchChatMembers(long liveId, long liveRoomId, String chatRoomId, int currentPageIndex, Callback callback);

    }
}
