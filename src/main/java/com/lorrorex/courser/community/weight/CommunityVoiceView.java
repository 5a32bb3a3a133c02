/*
 * Shows up to three voice clips as tappable rows, each with a duration label, and toggles playback
 * of a clip when its row is tapped. setData trims the list to three clips. showVoices stores the
 * list in the voices field and shows one row per clip. bindClickListeners then attaches handlers
 * that read that same field by fixed index. Playback goes through the shared CommunityVoicePlayer
 * instance, which is asked whether the tapped clip is playing, so one tap stops the clip and the
 * next starts it again. The whole view hides itself when there are no clips or when filling the
 * rows throws.
 */
package com.lorrorex.courser.community.weight;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CommunityVoiceView extends LinearLayout {

    /**
     * Nine views bound by ButterKnife in the constructor: row n uses the nth image, label and
     * layout, and the click handler for row n passes its image view to the player.
     */
    @BindView(R.id.voice_image_view1)
    ImageView voiceImageView1;
    @BindView(R.id.voice_text_view1)
    TextView voiceTextView1;
    @BindView(R.id.voice_layout1)
    LinearLayout voiceLayout1;
    @BindView(R.id.voice_image_view2)
    ImageView voiceImageView2;
    @BindView(R.id.voice_text_view2)
    TextView voiceTextView2;
    @BindView(R.id.voice_layout2)
    LinearLayout voiceLayout2;
    @BindView(R.id.voice_image_view3)
    ImageView voiceImageView3;
    @BindView(R.id.voice_text_view3)
    TextView voiceTextView3;
    @BindView(R.id.voice_layout3)
    LinearLayout voiceLayout3;
    /**
     * Clips currently shown, set by showVoices and read by fixed index in the click handlers, so
     * it must hold at least as many items as there are visible rows.
     */
    private List<VoiceClip> voices;

    public CommunityVoiceView(Context context) {
        this(context, null);
    }

    public CommunityVoiceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommunityVoiceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with attachToRoot false and then added by hand, so the returned view is the
        // layout root that ButterKnife searches for the bound ids.
        View view = LayoutInflater.from(context).inflate(R.layout.view_community_voice, this, false);
        addView(view);
        ButterKnife.bind(this, view);
    }

    public void setData(List<VoiceClip> voiceClips) {
        // Only the first three clips are kept, matching the three rows; with five clips the rows
        // show items 0, 1 and 2.
        voiceClips = voiceClips.size() > 3 ? voiceClips.subList(0, 3) : voiceClips;
        showVoices(voiceClips);
        // Listeners are set on all three rows on every call, replacing earlier ones; rows hidden
        // with GONE receive no taps, so a handler only reads an index that exists.
        bindClickListeners();
    }

    private void showVoices(List<VoiceClip> voiceClips) {
        voices = voiceClips;
        try {
            if (voices != null && voices.size() > 0) {
                setVisibility(View.VISIBLE);
                // Each case shows rows 1 to n and hides the rest; the label is the raw duration
                // followed by two apostrophes, so a duration of 12 shows as 12''.
                switch (voiceClips.size()) {
                    case 1:
                        voiceLayout1.setVisibility(View.VISIBLE);
                        voiceTextView1.setText(voiceClips.get(0).getDuration() + "''");
                        voiceLayout2.setVisibility(View.GONE);
                        voiceLayout3.setVisibility(View.GONE);
                        break;
                    case 2:
                        voiceLayout1.setVisibility(View.VISIBLE);
                        voiceTextView1.setText(voiceClips.get(0).getDuration() + "''");
                        voiceLayout2.setVisibility(View.VISIBLE);
                        voiceTextView2.setText(voiceClips.get(1).getDuration() + "''");
                        voiceLayout3.setVisibility(View.GONE);
                        break;
                    case 3:
                        voiceLayout1.setVisibility(View.VISIBLE);
                        voiceTextView1.setText(voiceClips.get(0).getDuration() + "''");
                        voiceLayout2.setVisibility(View.VISIBLE);
                        voiceTextView2.setText(voiceClips.get(1).getDuration() + "''");
                        voiceLayout3.setVisibility(View.VISIBLE);
                        voiceTextView3.setText(voiceClips.get(2).getDuration() + "''");
                        break;
                }
            } else {
                setVisibility(View.GONE);
            }
        } catch (Exception e) {
            MyLogger.e("CommunityVoiceView", e.toString());
            setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        voiceLayout1.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The player is asked about this exact clip: if it is playing, the tap stops
                // playback; otherwise play is called with this row's image view and clip.
                CommunityVoicePlayer player = CommunityVoicePlayer.getInstance();
                if (player.isPlaying(voices.get(0))) {
                    player.stop();
                } else {
                    // 播放音频
                    player.play(voiceImageView1, voices.get(0));
                }
                // The tap is reported to the analytics click tracker after playback has been
                // toggled.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        voiceLayout2.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommunityVoicePlayer player = CommunityVoicePlayer.getInstance();
                if (player.isPlaying(voices.get(1))) {
                    player.stop();
                } else {
                    // 播放音频
                    player.play(voiceImageView2, voices.get(1));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        voiceLayout3.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                CommunityVoicePlayer player = CommunityVoicePlayer.getInstance();
                if (player.isPlaying(voices.get(2))) {
                    player.stop();
                } else {
                    // 播放音频
                    player.play(voiceImageView3, voices.get(2));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
