/*
 * Base class for chat message bubbles: subclasses look up their views after inflation and fill
 * them in bindMessage, which setData runs after storing the message and the timestamp flag. It
 * also provides shared helpers for the timestamp row, voice bubble width, image scaling, and voice
 * duration parsing and formatting. It holds a listener slot for voice data changes as well.
 */
package com.lorrorex.courser.chat.viewmessage;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.R;
import com.lorrorex.im.msg.LXMessage;

import java.util.Date;

import org.json.JSONObject;

/**
 * 聊天消息view
 */

public abstract class NewMessageView extends LinearLayout {
    protected LXMessage message;
    protected boolean showTimestamp;
    protected VoiceDataChangeListener voiceListener;
    protected TextView timestampView;
    protected View timestampDivider;

    public NewMessageView(Context context) {
        super(context);
    }

    public NewMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the message before bindMessage so the subclass reads the new one. Then it requests a
     * new layout, since the bound content can change the view's size.
     */
    public void setData(LXMessage msg, boolean showTimestamp) {
        this.message = msg;
        this.showTimestamp = showTimestamp;
        bindMessage();
        requestLayout();
    }

    /**
     * A positive time in milliseconds shows the formatted date and its divider; zero or a negative
     * value hides both. Does nothing if the layout lacks either view.
     */
    public void setTimestamp(long timestamp) {
        if (timestampView != null && timestampDivider != null) {
            if (timestamp > 0) {
                timestampView.setText(DateTimeUtils.formatDate(getContext(), new Date(timestamp)));
                timestampView.setVisibility(VISIBLE);
                timestampDivider.setVisibility(VISIBLE);
            } else {
                timestampView.setVisibility(GONE);
                timestampDivider.setVisibility(GONE);
            }
        }
    }

    /**
     * Sets the timestamp's top margin to 10dp when show is true and 20dp otherwise, for
     * LinearLayout or RelativeLayout params only.
     */
    public void setTimestampMargin(boolean show) {
        if (timestampView != null) {
            if (timestampView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) timestampView.getLayoutParams()).topMargin = DisplayUtils.dpToPx(getContext(), show ? 10 : 20);
            } else if (timestampView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) timestampView.getLayoutParams()).topMargin = DisplayUtils.dpToPx(getContext(), show ? 10 : 20);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Layouts without these ids leave the fields null. A failed cast is swallowed the same
        // way, so the timestamp helpers then do nothing.
        try {
            timestampView = (TextView) findViewById(R.id.timestamp);
            timestampDivider = findViewById(R.id.timestamp_enmity);
        } catch (Exception e) {
        }
    }

    protected abstract void bindMessage();

    protected String formatDuration(int duration) {
        try {
            return DateTimeUtils.formatSeconds(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reads the duration field of a JSON string. Empty, null or malformed content gives 0, and so
     * does a missing or non-numeric field through optInt.
     */
    protected int parseDuration(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject obj = new JSONObject(content);
                return obj.optInt("duration");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Grows the bubble linearly from 55dp at 0 seconds to 250dp at 60 seconds and clamps outside
     * that range. With min 100 and max 400 px, 30 seconds gives 100 + 300*30/60 = 250, with the
     * multiply done before the integer divide. The params must be RelativeLayout params or the
     * cast throws.
     */
    protected void setVoiceWidth(View audioInner, int duration) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) audioInner.getLayoutParams();
        int min = DisplayUtils.dpToPx(getContext(), 55);
        int max = DisplayUtils.dpToPx(getContext(), 250);
        int width = min + (max - min) * duration / 60;
        if (width < min) {
            width = min;
        } else if (width > max) {
            width = max;
        }
        params.width = width;
        audioInner.requestLayout();
    }

    /**
     * Skips null, recycled or zero-size bitmaps.
     */
    protected void setScaledBitmap(ImageView image, Bitmap bitmap) {
        if (image == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = image.getLayoutParams();
        int maxWidth = DisplayUtils.dpToPx(image.getContext(), 160);
        int maxHeight = DisplayUtils.dpToPx(image.getContext(), 160);
        // A bitmap smaller than 160dp on both sides is scaled up to fill that box with its aspect
        // ratio kept. With box side M, a 100x200 bitmap gives ratio 2, width M/2 and height M, and
        // a 200x100 bitmap gives width M and height M/2. Larger bitmaps keep their own pixel size.
        if (bitmap.getWidth() < maxWidth && bitmap.getHeight() < maxHeight) {
            float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
            if (ratio >= 1) {
                params.width = (int) (maxHeight / ratio);
                params.height = maxHeight;
            } else {
                params.width = maxWidth;
                params.height = (int) (maxHeight * ratio);
            }
        } else {
            params.width = bitmap.getWidth();
            params.height = bitmap.getHeight();
        }
        image.setLayoutParams(params);
        image.setImageBitmap(bitmap);
    }

    public void setOnVoiceDataChengeListener(VoiceDataChangeListener listener) {
        this.voiceListener = listener;
    }

    public interface VoiceDataChangeListener {
        void onVoiceDataChanged();
    }
}
