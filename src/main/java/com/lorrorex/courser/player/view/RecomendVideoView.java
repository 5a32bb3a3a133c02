/*
 * Shows one recommended video in the player: a title, an optional cover image and a replay button,
 * with clicks passed to an ActionListener. The child views are looked up in onFinishInflate, so
 * the class must be inflated from a layout that holds the three ids before setData or
 * setReplayOffset can reach them. setData stores a position, title and cover URL and binds them at
 * once. A position of -1 means no data, and hasData reports this.
 */
package com.lorrorex.courser.player.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;

/**
 * 播放界面推荐视频列表单个视频的UI
 *
 */

public class RecomendVideoView extends RelativeLayout {
    private TextView titleView;
    private ImageView coverView;
    private View replayButton;
    /**
     * -1 until setData is called; cover and title clicks are ignored while it is negative.
     */
    private int position = -1;
    private String title;
    private String coverUrl;
    private ActionListener listener;
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The cover and title both open the item, but only after a valid position has been
                // set.
                case R.id.recommend_video_info_cover:
                case R.id.recommend_video_info_title:
                    if (listener != null && position >= 0) {
                        listener.onItemClick(position);
                    }
                    break;
                case R.id.recommend_video_replay_btn:
                    // Replay is sent whether or not data has been bound.
                    if (listener != null) {
                        listener.onReplay();
                    }
                    break;
            }
        }
    };

    public RecomendVideoView(Context context) {
        super(context);
    }

    public RecomendVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecomendVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setData(int position, String title, String coverUrl) {
        this.position = position;
        this.title = title;
        this.coverUrl = coverUrl;
        bindData();
    }

    public boolean hasData() {
        return position >= 0;
    }

    /**
     * Left margin of the replay button comes from dimension resources, one value for portrait and
     * one for landscape; nothing happens before the views are found or when the button has no
     * params.
     */
    public void setReplayOffset(boolean isPortrait) {
        if (replayButton == null) {
            return;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) replayButton.getLayoutParams();
        if (lp == null) {
            return;
        }
        if (isPortrait) {
            lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.x106);
        } else {
            lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.x52);
        }
        replayButton.setLayoutParams(lp);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    private void bindData() {
        titleView.setText(title);
        // TextUtils.isEmpty covers both null and empty strings, so either hides the cover instead
        // of loading it.
        if (TextUtils.isEmpty(coverUrl)) {
            coverView.setVisibility(GONE);
        } else {
            coverView.setVisibility(VISIBLE);
            ImageLoader.with(getContext()).url(coverUrl).into(coverView);
        }
    }

    private void findViews() {
        titleView = (TextView) this.findViewById(R.id.recommend_video_info_title);
        coverView = (ImageView) this.findViewById(R.id.recommend_video_info_cover);
        replayButton = this.findViewById(R.id.recommend_video_replay_btn);
        coverView.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);
        replayButton.setOnClickListener(clickListener);
    }

    public interface ActionListener {
        /**
         * 点击重新播放按钮
         */
        public void onReplay();

        /**
         * 点击单个视频的回调
         *
         * @param position 被点击的视频的位置
         */
        public void onItemClick(int position);
    }
}
