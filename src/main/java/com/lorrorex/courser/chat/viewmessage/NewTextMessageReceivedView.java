/*
 * Renders an incoming text message bubble with the sender's name, role badge, text and round
 * avatar. bindMessage fills these from the message stored by NewMessageView.setData. A message
 * that isn't text shows a fixed notice telling the user to update the app.
 */
package com.lorrorex.courser.chat.viewmessage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.msg.LXTextMessage;

/**
 * 收到的文本消息显示
 */
public class NewTextMessageReceivedView extends NewMessageView {
    private TextView contentText;
    private TextView nameText;
    private SimpleDraweeView avatar;
    private View privateAvatarContainer;
    private View teacherBadge;
    private View adminBadge;

    public NewTextMessageReceivedView(Context context) {
        super(context);
    }

    public NewTextMessageReceivedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    private void initViews() {
        contentText = findViewById(R.id.tv_chatcontent);
        nameText = findViewById(R.id.tv_chat_avator);
        avatar = (SimpleDraweeView) findViewById(R.id.messageitemview_avatar);
        privateAvatarContainer = findViewById(R.id.private_chat_avator_container);
        adminBadge = findViewById(R.id.tv_chat_role_admin);
        teacherBadge = findViewById(R.id.tv_chat_role_teacher);
    }

    @Override
    protected void bindMessage() {
        if (null == message) {
            return;
        }
        // Everything below needs a sender. With none, the text, name and avatar keep whatever they
        // showed before.
        if (message instanceof LXTextMessage) {
            LXTextMessage textMessage = (LXTextMessage) message;
            LXUserInfo sender = textMessage.getSender();
            if (sender != null) {
                // Badges are hidden before the teacher check, so a view bound again drops the
                // badge from its previous message.
                adminBadge.setVisibility(GONE);
                teacherBadge.setVisibility(GONE);
                // Teachers get the teacher color on the message text and their name as given.
                // Other senders get the default name when theirs is empty, plus fixed name and
                // text colors.
                if (sender.isTeacherWide()) {
                    nameText.setText(sender.getName());
                    contentText.setTextColor(getResources().getColor(R.color.cl_ff624d));
                    teacherBadge.setVisibility(VISIBLE);
                } else {
                    nameText.setText(TextUtils.isEmpty(sender.getName()) ? getResources().getString(R.string.defult_user_name) : sender.getName());
                    nameText.setTextColor(getResources().getColor(R.color.cl_787878));
                    contentText.setTextColor(getResources().getColor(R.color.cl_131313));
                }
                // The private-chat avatar container is always hidden for text messages that have a
                // sender.
                privateAvatarContainer.setVisibility(GONE);
                contentText.setText(textMessage.getContent());
                String url = sender.getIcon() == null ? "" : sender.getIcon().getUrl();
                ImageLoader.with(getContext())
                        .asCircle(getResources().getColor(R.color.transparent))
                        .url(url)
                        .placeHolder(R.drawable.my_unloaded_portrait, true)
                        .loading(R.drawable.my_unloaded_portrait)
                        .error(R.drawable.my_unloaded_portrait)
                        .into(avatar);
            }
        } else {
            contentText.setText("新消息类型，请更新版本查看！");
        }
    }
}
