/*
 * Voice bubble of a post card that plays or stops a post's voice clip through the shared
 * VoicePlayer and shows the clip's length. setData stores the clip and refreshes the view. A tap
 * on the container toggles playback and then reports VOICE_CLICK to the optional listener. Because
 * VoicePlayer is a single shared instance, a recycled view re-bound with the clip that is playing
 * takes over the animated icon in updateView.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.view.custom.ImageProgressBar;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostVoice;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PostVoiceView extends RelativeLayout {

    @BindView(R.id.post_voice_playing)
    ImageView voicePlayingView;
    @BindView(R.id.post_voice_length)
    TextView voiceLengthView;
    @BindView(R.id.post_voice_container)
    View voiceContainer;
    @BindView(R.id.post_voice_loading_view)
    ImageProgressBar loadingProgressBar;

    private PostVoice voice;
    private PostClickListener listener;

    public PostVoiceView(Context context) {
        this(context, null);
    }

    public PostVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PostVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated without attaching and then added as the only child. ButterKnife
        // binds the fields against that root, which must happen before voiceContainer gets its
        // click listener, since the field is null until then.
        View root = LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_postvoiceview, this, false);
        addView(root);
        ButterKnife.bind(this, root);
        voiceContainer.setOnClickListener(clickListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            VoicePlayer voicePlayer = VoicePlayer.getInstance();
            // Tapping the clip that is playing stops it; any other clip starts, and VoicePlayer
            // stops a previous clip by itself.
            if (voicePlayer.isPlaying(voice)) {
                voicePlayer.stop();
            } else {
                voicePlayer.play(voicePlayingView, voice);
            }

            if (listener != null) {
                listener.onAction(PostClickType.VOICE_CLICK);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public void setData(PostVoice voice) {
        this.voice = voice;
        updateView();
    }

    private void updateView() {
        // A null clip hides the whole view and leaves the old tag and length text as they were.
        if (voice == null) {
            setVisibility(View.GONE);
            return;
        } else {
            loadingProgressBar.setVisibility(View.GONE);
        }

        voicePlayingView.setTag(voice.getUrl());
        VoicePlayer voicePlayer = VoicePlayer.getInstance();
        // This only moves the playing animation onto this icon when this clip is the one playing;
        // otherwise the icon is left as it is.
        voicePlayer.attachView(voicePlayingView, voice);

        setVisibility(View.VISIBLE);
        voiceLengthView.setText(voice.getLength() + "");
    }

    private void setVoiceWidth(View view, int second) {
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        int min = DisplayUtils.dpToPx(getContext(), 66);
        int max = DisplayUtils.dpToPx(getContext(), 205);
        // The width grows linearly from 66dp at 0 s to 205dp at 60 s and is clamped. For example,
        // 30 s gives 66 + 139·30/60 ≈ 135dp, computed in pixels, and anything longer stays at
        // 205dp.
        int width = min + (max - min) * second / 60;
        if (width < min) {
            width = min;
        } else if (width > max) {
            width = max;
        }

        layoutParams.width = width;
        layoutParams.addRule(ALIGN_PARENT_LEFT);
        view.requestLayout();
    }

    public void setListener(PostClickListener listener) {
        this.listener = listener;
    }

}
