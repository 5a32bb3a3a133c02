/*
 * Renders a sent gift message with the sender's round avatar, the gift image, and a sent-count
 * label. bindMessage fills these from the message stored by NewMessageView.setData. Unlike the
 * received view, it shows no name or badges.
 */
package com.lorrorex.courser.chat.viewmessage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.msg.LXGiftMessage;

/**
 * 发出的礼物消息显示
 */
public class GiftMessageSentView extends NewMessageView {
    private SimpleDraweeView giftImage;
    private TextView giftNumber;
    private SimpleDraweeView avatar;

    public GiftMessageSentView(Context context) {
        super(context);
    }

    public GiftMessageSentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initViews();
    }

    private void initViews() {
        giftImage = findViewById(R.id.gift_imageview);
        giftNumber = findViewById(R.id.gift_number);
        avatar = (SimpleDraweeView) findViewById(R.id.messageitemview_avatar);
    }

    @Override
    protected void bindMessage() {
        if (message == null) {
            return;
        }
        if (message instanceof LXGiftMessage) {
            LXGiftMessage giftMsg = (LXGiftMessage) message;
            LXUserInfo sender = giftMsg.getSender();
            // Reads the sender without a null check, so the message must carry a sender. A missing
            // icon gives an empty URL, which shows the default portrait.
            String url = sender.getIcon() == null ? "" : sender.getIcon().getUrl();
            ImageLoader.with(getContext())
                    .asCircle(getResources().getColor(R.color.transparent))
                    .url(url)
                    .placeHolder(R.drawable.my_unloaded_portrait, true)
                    .loading(R.drawable.my_unloaded_portrait)
                    .error(R.drawable.my_unloaded_portrait)
                    .into(avatar);

            // Missing content leaves count at 0 and url2 null, so the label shows the plain sent
            // text and no gift image is loaded.
            int count = 0;
            String url2 = null;
            if (giftMsg.getContent() != null) {
                url2 = giftMsg.getContent().getGiftUrl();
                count = giftMsg.getContent().getCount();
            }
            String countStr;
            // Counts above 1 get a multiplier prefix; for example, 5 gives "X5，已送出".
            if (count <= 1) {
                countStr = "已送出";
            } else {
                countStr = "X" + count + "，已送出";
            }
            giftNumber.setText(countStr);
            if (url2 != null) {
                ImageLoader.with(getContext()).url(url2).into(giftImage);
            }
        }
    }
}
