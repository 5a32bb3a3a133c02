/*
 * Renders an incoming gift message as a chat bubble with the sender's round avatar, name and role
 * badge, the gift image, and a sent-count label. The views are looked up once when inflation
 * finishes. bindMessage, run from NewMessageView.setData, then fills them from the stored message.
 * Messages of any other type leave the bubble untouched.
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
import com.lorrorex.im.msg.LXGiftMessage;

/**
 * 收到的礼物消息显示
 */
public class GiftMessageReceivedView extends NewMessageView {
    private SimpleDraweeView giftImage;
    private TextView giftNumber;
    private TextView senderName;
    private SimpleDraweeView avatar;
    private View teacherBadge;
    private View adminBadge;

    public GiftMessageReceivedView(Context context) {
        super(context);
    }

    public GiftMessageReceivedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // super runs first so the base class resolves its timestamp views before this class looks
        // up its own.
        initViews();
    }

    private void initViews() {
        giftImage = findViewById(R.id.gift_imageview);
        giftNumber = findViewById(R.id.gift_number);
        senderName = findViewById(R.id.tv_chat_avator);
        avatar = (SimpleDraweeView) findViewById(R.id.messageitemview_avatar);
        adminBadge = findViewById(R.id.tv_chat_role_admin);
        teacherBadge = findViewById(R.id.tv_chat_role_teacher);
    }

    @Override
    protected void bindMessage() {
        if (message == null) {
            return;
        }
        if (message instanceof LXGiftMessage) {
            LXGiftMessage giftMsg = (LXGiftMessage) message;
            LXUserInfo sender = giftMsg.getSender();
            if (sender != null) {
                // A sender without an icon gets an empty URL. The placeholder, loading and error
                // images are all the same default portrait.
                String url = sender.getIcon() == null ? "" : sender.getIcon().getUrl();
                ImageLoader.with(getContext())
                        .asCircle(getResources().getColor(R.color.transparent))
                        .url(url)
                        .placeHolder(R.drawable.my_unloaded_portrait, true)
                        .loading(R.drawable.my_unloaded_portrait)
                        .error(R.drawable.my_unloaded_portrait)
                        .into(avatar);
                // Both badges are hidden before the teacher check, so a view bound again doesn't
                // keep the badge from its previous message.
                teacherBadge.setVisibility(GONE);
                adminBadge.setVisibility(GONE);
                // Teachers show their name as given, in the teacher color, with the teacher badge.
                // Other senders fall back to the default user name string when the name is empty.
                if (sender.isTeacherWide()) {
                    senderName.setText(sender.getName());
                    senderName.setTextColor(getResources().getColor(R.color.cl_ff624d));
                    teacherBadge.setVisibility(VISIBLE);
                } else {
                    senderName.setText(TextUtils.isEmpty(sender.getName()) ? getResources().getString(R.string.defult_user_name) : sender.getName());
                    senderName.setTextColor(getResources().getColor(R.color.cl_787878));
                }
            }

            // With no content, the count stays 0 and the URL stays null. The label then reads as a
            // single gift and no gift image is requested.
            int count = 0;
            String url = null;
            if (giftMsg.getContent() != null) {
                url = giftMsg.getContent().getGiftUrl();
                count = giftMsg.getContent().getCount();
            }
            String countStr;
            // A count of 0 or 1 shows only the sent text; a count of 3 gives "X3，已送出".
            if (count <= 1) {
                countStr = "已送出";
            } else {
                countStr = "X" + count + "，已送出";
            }
            giftNumber.setText(countStr);
            if (url != null) {
                ImageLoader.with(getContext()).url(url).into(giftImage);
            }
        }
    }
}
