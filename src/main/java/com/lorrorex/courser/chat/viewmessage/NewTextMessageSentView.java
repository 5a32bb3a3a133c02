/*
 * Renders a chat bubble for a text message the user sent. After inflation it looks up its child
 * views. bindMessage then fills them from the message field inherited from NewMessageView. Binding
 * only acts when the message's type is "text" and it is an LXTextMessage. Tapping the status area
 * swaps it for the sending spinner. Every click, including the early return when no message is
 * bound, is reported to the Sensors Data auto-tracker.
 */
package com.lorrorex.courser.chat.viewmessage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.im.model.LXUserInfo;
import com.lorrorex.im.msg.LXTextMessage;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NewTextMessageSentView extends NewMessageView {

    private TextView contentText;

    private TextView avatorNameText;

    private SimpleDraweeView avatarView;

    private View statusContainer;

    private View privateAvatorContainer;

    private ProgressBar sendingProgress;

    public NewTextMessageSentView(Context context) {
        super(context);
    }

    public NewTextMessageSentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        contentText = (TextView) findViewById(R.id.tv_chatcontent);
        statusContainer = findViewById(R.id.msg_status_container);
        sendingProgress = (ProgressBar) findViewById(R.id.pb_sending);
        avatorNameText = (TextView) findViewById(R.id.tv_chat_avator);
        avatarView = (SimpleDraweeView) findViewById(R.id.messageitemview_avatar);
        privateAvatorContainer = findViewById(R.id.private_chat_avator_container);
        // statusClickListener is a field initializer, so it is already assigned by the time
        // onFinishInflate calls this method.
        statusContainer.setOnClickListener(statusClickListener);
        // The avatar is disabled, so it shows no pressed state and fires no click.
        avatarView.setEnabled(false);
    }

    private OnClickListener statusClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (null == message) {
                // The tracking call is repeated before the early return so the tap is still
                // recorded.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The swap only happens for the status container, so a click on any other view is
            // tracked but changes nothing.
            if (v.getId() == R.id.msg_status_container) {
                sendingProgress.setVisibility(VISIBLE);
                statusContainer.setVisibility(GONE);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    @Override
    protected void bindMessage() {
        if (null == message)
            return;
        if ("text".equals(message.getType()) && message instanceof LXTextMessage) {
            // The content is cast to String; the type check and the instanceof check above limit
            // this cast to text messages.
            String msg = (String) message.getContent();
            LXUserInfo userInfo = message.getSender();
            if (null != userInfo) {
                // A sender with no icon gives an empty URL instead of dereferencing null. The same
                // portrait drawable serves as placeholder, loading image and error image.
                String uri = userInfo.getIcon() == null ? "" : userInfo.getIcon().getUrl();
                ImageLoader.with(getContext())
                        .asCircle(getResources().getColor(R.color.transparent))
                        .url(uri)
                        .placeHolder(R.drawable.my_unloaded_portrait, true)
                        .loading(R.drawable.my_unloaded_portrait)
                        .error(R.drawable.my_unloaded_portrait)
                        .into(avatarView);
                // The private-chat avatar container is hidden and the text is turned white only
                // when a sender is present.
                privateAvatorContainer.setVisibility(View.GONE);
                contentText.setTextColor(getResources().getColor(R.color.white));
            }
            // The text is set even when the sender is null; in that case only the avatar and the
            // styling are skipped.
            contentText.setText(msg);
        }
    }

}
