/*
 * Shows a live room's chat by inflating a layout that holds a message list view and an input bar
 * view, linking the two, and passing them the lesson data the host stored in the arguments under
 * DATA_KEY. The host supplies listeners and state through setters. The send listener and the input
 * state are kept in fields and pushed into the input bar while the views are built. Incoming
 * danmaku reach the message list through appendDanmaku. getInputMsg and setInputMsg use the input
 * bar directly, so they need onCreateView to have run.
 */
package com.lorrorex.courser.chat.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.bean.my.RctData;
import com.lorrorex.courser.chat.contract.RctContract;
import com.lorrorex.courser.chat.widget.ChatBottomView;
import com.lorrorex.courser.chat.widget.ChatCenterView;
import com.lorrorex.courser.studycenter.bean.NormalLive;
import com.lorrorex.courser.threescreen.listener.RoomStateListener;
import com.lorrorex.courser.threescreen.widget.ItemClickListener;
import com.lorrorex.courser.threescreen.widget.ItemLongClickListener;
import com.lorrorex.im.model.LXIMImage;
import com.lorrorex.im.model.LXIMQuoted;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 直播间聊天控件
 */
public class ChatroomFragment extends BaseFragment implements View.OnClickListener, RctContract.RctView {
    /**
     * Arguments key for a serializable NormalLive. initChatViews reads it from getArguments()
     * without a check, so the fragment expects an arguments bundle to be set.
     */
    public static final String DATA_KEY = "DATA_KEY";

    public interface DanmakuListener {
        void onDanmakuSent(NewDanmakuBean danmakuBean, String fromLeid);
    }

    public interface ActionListener {
        void onChatContentTouched();
    }

    private View rootView;
    private ChatCenterView centerView;
    private ChatBottomView bottomView;
    private RoomStateListener sendListener;

    private String inputHint;
    private boolean inputEnabled = true;

    /**
     * Handed to the message list view. It forwards a danmaku to sendDanmaku only when the bean is
     * non-null and chatMode equals 2, and drops it otherwise.
     */
    private DanmakuListener danmakuListener = new DanmakuListener() {
        @Override
        public void onDanmakuSent(NewDanmakuBean danmakuBean, String fromLeid) {
            if (danmakuBean == null || chatMode != 2) {
                return;
            }
            sendDanmaku(danmakuBean, fromLeid);
        }
    };
    private int chatMode = 1;

    private InputMethodManager inputMethodManager;
    private ItemClickListener<LXIMImage> imageClickListener;
    private NormalLive liveData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        initChatViews();
        return rootView;
    }

    /**
     * 初始化聊天
     */
    private void initChatViews() {
        centerView = (ChatCenterView) rootView.findViewById(R.id.fragment_chat_center);
        bottomView = (ChatBottomView) rootView.findViewById(R.id.fragment_chat_bottom);
        centerView.setChatBottomOperation(bottomView);
        centerView.setChatCenterOperation(danmakuListener);
        centerView.setTextSize((int) AppRes.getDimension(R.dimen.x30));
        centerView.setShowInPortrait(true);
        // Long-pressing a quoted bubble copies its content and sender name into the input bar as a
        // quote. This happens only while input is enabled and the item is non-null.
        centerView.setOnMsgBubbleQuotedLongClickListener(new ItemLongClickListener<LXIMQuoted>() {
            @Override
            public void onItemLongClick(View view, LXIMQuoted item) {
                if (!inputEnabled) {
                    return;
                }
                if (item != null) {
                    bottomView.setQuotedMsg(item.getContent(), item.getName());
                }
            }
        });
        // The wrapper reads imageClickListener at click time, so setImageClickListener works
        // before or after the views are built. A null listener makes the click do nothing.
        centerView.setOnMsgBubbleImageClickListener(new ItemClickListener<LXIMImage>() {
            @Override
            public void onItemClick(View view, LXIMImage item) {
                if (imageClickListener != null) {
                    imageClickListener.onItemClick(view, item);
                }
            }
        });
        // sendListener is handed to the input bar only here, so setSendListener must be called
        // before onCreateView for the bar to get it. sendDanmaku, by contrast, reads the field at
        // each call.
        bottomView.setSendMessage(sendListener);

        // The fragment's context must be an Activity, because the next statement casts it to set
        // that activity's window to keep the soft keyboard hidden.
        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        ((Activity) getContext()).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Applies any enabled state and hint that setInputEnabled stored before the views existed.
        setInputEnabled(inputEnabled, inputHint);
        liveData = (NormalLive) getArguments().getSerializable(DATA_KEY);
        bindLiveData(liveData);
    }


    public void setSendListener(RoomStateListener sendListener) {
        this.sendListener = sendListener;
    }

    /**
     * Does nothing before the views are built.
     */
    public void clearInput() {
        if (bottomView != null) {
            bottomView.refreshInputState();
        }
    }

    @Override
    public void onRctLoaded(RctData data) {


    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        centerView.resetScrollState();
    }

    /**
     * Marks the message as the current user's own when fromLeid equals the session user's leid.
     * With no session user, or a null fromLeid, isMe is false. Example: fromLeid "a1" with session
     * leid "a1" calls onFlagsUpdate(msg, false, true).
     */
    private void sendDanmaku(NewDanmakuBean danmaku, String fromLeid) {
        if (danmaku instanceof NewDanmakuBean) {
            String msg = danmaku.getMsg();
            UserInfoDetail userInfo = Session.initInstance().getUserInfo();
            String userLeid = userInfo != null ? userInfo.leid : null;
            boolean isMe = fromLeid != null && (fromLeid.equals(userLeid));
            if (sendListener != null) {
                sendListener.onFlagsUpdate(msg, false, isMe);
            }
        }
    }

    /**
     * Does nothing until the views are built. After that, it filters the list to teacher messages
     * and keeps the input bar's selector in step.
     */
    public void setTeacherOnly(final boolean seeTeacherOnly) {
        if (centerView != null) {
            centerView.setTeacherMsgFilter(seeTeacherOnly);
            bottomView.setSeeTeacherSelected(seeTeacherOnly);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        view.getId();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * Drops the message while the fragment isn't added or is detached, when centerView may not
     * have been created.
     */
    public void appendDanmaku(NewDanmakuBean message) {
        if (!isAdded() || isDetached()) {
            return;
        }
        centerView.addMessage(message);
    }

    /**
     * Never returns null: an empty or null input comes back as the empty string.
     */
    public String getInputMsg() {
        String msg = bottomView.getMsg();
        if (TextUtils.isEmpty(msg)) {
            return "";
        }
        return msg;
    }

    public void setInputMsg(String msg) {
        bottomView.setMsg(msg);
    }

    private void bindLiveData(NormalLive data) {
        if (bottomView != null) {
            bottomView.setData(liveData);
        }
        if (centerView != null) {
            centerView.setData(liveData);
        }
    }

    /**
     * Stores the state first so it lasts until the views exist. It reaches the input bar at once
     * only when the fragment is added and not detached; otherwise initChatViews applies it later.
     */
    public void setInputEnabled(boolean enable, String hint) {
        this.inputEnabled = enable;
        this.inputHint = hint;
        if (isAdded() && !isDetached()) {
            bottomView.setEnableInput(inputEnabled, inputHint);
        }
    }

    public void setImageClickListener(ItemClickListener<LXIMImage> imageClickListener) {
        this.imageClickListener = imageClickListener;
    }
}
