/*
 * Defines the contract between the live chat room screen and its presenter; ChatRoomListener is an
 * empty marker type. The view methods render danmaku (plain, styled, teacher, removal and clear),
 * test papers and answers, ranks, products, red envelope start and end, room notices and errors,
 * skin, loading state and whether chat is enabled. The presenter methods join and release a room,
 * load history and categories, and send messages, replies and praise. They also ban users and
 * cancel bans, set the room controls, and report the history list, the danmaku list and whether
 * the user is muted.
 */
package com.lorrorex.courser.chat.contract;

import android.support.annotation.Nullable;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.live.LiveRoomChatRoomConf;
import com.lorrorex.courser.studycenter.bean.LessonCategory;
import com.lorrorex.im.model.LXAnswer;
import com.lorrorex.im.model.LXIMRank;
import com.lorrorex.im.model.LXTestPaper;
import com.lorrorex.im.model.LiveSDKInfo;
import com.lorrorex.im.model.product.LXIMProduct;
import com.lorrorex.im.msg.LXMessage;
import com.lorrorex.im.msg.LXRedEnvelopeEndMessage;
import com.lorrorex.im.msg.LXRedEnvelopeStartMessage;
import com.lorrorex.im.msg.MsgType;
import com.lorrorex.lx_gold.bean.UserSkinBean;

import java.util.List;

public interface ChatRoomContract {

    public interface ChatRoomView extends Tagged {

        void showRank(@MsgType String root, List<LXIMRank> ranks);

        void showToast(String msg, ToastManager.TOAST_TYPE type);

        void setChatEnabled(boolean enable);

        void showTestPaper(LXTestPaper paper);

        void showAnswer(LXAnswer answer);

        void applySkin(UserSkinBean bean);

        void addDanmaku(NewDanmakuBean danmaku);

        void showProduct(LXIMProduct product);

        void showMessage(LXMessage<?> message);

        void updateTestPaper(LXTestPaper paper);

        void showSdkInfo(LiveSDKInfo sdkInfo);

        void showRoomNotice(int code, String content);

        void hideTestPaper(LXTestPaper paper);

        void hideAnswer(LXAnswer answer);

        void showRoomError(int code, String errorMsg);

        void addStyledDanmaku(NewDanmakuBean danmaku, int backgroundColor, String textColor);

        void showRedEnvelopeStart(LXRedEnvelopeStartMessage envelopeStartMessage, boolean userJoined);

        void clearDanmaku();

        void showRedEnvelopeEnd(LXRedEnvelopeEndMessage envelopeEndMessage, boolean hasGot);

        void showLoading();

        void addTeacherDanmaku(@Nullable NewDanmakuBean danmaku);

        void refreshChat();

        void hideLoading();

        void removeDanmaku(NewDanmakuBean danmaku);
    }

    public interface ChatRoomPresenter extends Loadable {

        void loadHistory();

        void refreshChat();

        void sendMessage(String roomId, String message);

        void praise(String roomId);

        void sendReply(String roomId, String message, String msgId);

        void loadCategory(@LessonCategory String category);

        void joinRoom(String roomId, String appId, String accessToken, long crtId, int userId, LiveRoomChatRoomConf conf);

        void release();

        void cancelBan(String id);

        void banUser(String id);

        /**
         * Sets three room controls in one call: public-to-private, ban all, and mute user.
         */
        void setControls(boolean public2private, boolean banAll, boolean muteUser);

        List<NewDanmakuBean> getHistory();

        List<NewDanmakuBean> getDanmakus();

        boolean isMuted();
    }

    public interface ChatRoomListener extends BaseMarker {
    }
}
