/*
 * Shows one status row in the chat list for two message types: someone entering the room, and a
 * system tip. Views are looked up once after inflation. setData stores the message, and
 * refreshView chooses what to show from the message type and sender. It extends RelativeLayout
 * directly rather than NewMessageView, so it has no timestamp row.
 */
package com.lorrorex.courser.chat.viewmessage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.msg.LXMessage;

/**
 * 入场消息
 */
public class JoinStatusMessageView extends RelativeLayout {
    protected LXMessage message;
    private TextView contentText;
    private TextView statusText;
    private TextView sysText;
    private View contentContainer;
    private View teacherJoinLeftImg;
    private View teacherJoinRightImg;
    private View sysContainer;

    public JoinStatusMessageView(Context context) {
        super(context);
    }

    public JoinStatusMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    private void initViews() {
        contentText = findViewById(R.id.tv_chatcontent);
        statusText = findViewById(R.id.tv_chatstatus);
        teacherJoinLeftImg = findViewById(R.id.chat_teacher_join_left_img);
        teacherJoinRightImg = findViewById(R.id.chat_teacher_join_right_img);
        sysText = findViewById(R.id.tv_chatsys);

        sysContainer = findViewById(R.id.tv_chatsys_container);
        contentContainer = findViewById(R.id.chatcontent_container);
    }

    private void refreshView() {
        if (null == message) {
            return;
        }

        LXUserInfo senderInfo = message.getSender();
        // For any type other than the two handled here, no text or container changes; only the two
        // teacher-join images are hidden.
        if ("JoinChatRoom".equals(message.getType())) { //进入聊天室
            // A join message with no sender hides the content line entirely.
            if (senderInfo == null) {
                contentContainer.setVisibility(GONE);
            } else {
                String name;
                // Teachers get the teacher background and their name inserted into the teacher
                // format string. Other senders get the prompt background and their name followed
                // by "等人". An empty name shows the default user name in both cases, without the
                // format or the suffix.
                if (senderInfo.isTeacherWide()) {
                    contentContainer.setBackgroundResource(R.drawable.chatroom_teacherenter_bg);
                    name = TextUtils.isEmpty(senderInfo.getName()) ? getContext().getString(R.string.defult_user_name) : String.format(getResources().getString(R.string.classroom_main_teacher_format), senderInfo.getName());
                    contentText.setText(name);
                    statusText.setText(R.string.classroom_main_teacher_joined_room);
                } else {
                    contentContainer.setBackgroundResource(R.drawable.message_prompt_bg);
                    name = TextUtils.isEmpty(senderInfo.getName()) ? getContext().getString(R.string.defult_user_name) : senderInfo.getName() + "等人";
                    contentText.setText(name);
                    statusText.setText(R.string.classroom_main_joined_room);
                }
                // Shows the join line and hides the system-tip container, so the row displays only
                // one of the two.
                contentContainer.setVisibility(VISIBLE);
                sysContainer.setVisibility(GONE);
                statusText.setVisibility(VISIBLE);
            }
        } else if ("SystemTips".equals(message.getType())) {
            // The tip text is the content's toString, and it is shown only when the message has a
            // sender.
            if (senderInfo != null) {
                sysText.setText(message.getContent().toString());
                contentContainer.setVisibility(GONE);
                sysContainer.setVisibility(VISIBLE);
            } else {
                contentContainer.setVisibility(GONE);
            }
        }

        // Runs for every non-null message, so the teacher-join images are never visible after
        // refreshView.
        teacherJoinLeftImg.setVisibility(GONE);
        teacherJoinRightImg.setVisibility(GONE);
    }


    public void setData(LXMessage message) {
        this.message = message;
        refreshView();
    }
}
