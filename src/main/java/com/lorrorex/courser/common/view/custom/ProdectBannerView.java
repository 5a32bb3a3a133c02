/*
 * Puts a centred play icon above the banner and keeps a list of the positions that hold video.
 * updatePlayIcon shows the icon only while the current position is in that list. It runs on every
 * page selection and each time setShowPlay replaces the list.
 */
package com.lorrorex.courser.common.view.custom;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorrorex.courser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情的轮播图: a BannerView that marks the pages holding a video with a play icon in the
 * middle, shown while such a page is the current one.
 */
public class ProdectBannerView extends BannerView {
    private final List<Integer> playPositions = new ArrayList<>();
    private ImageView playIcon;

    public ProdectBannerView(Context context) {
        super(context);
        init();
    }

    public ProdectBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        playIcon = new ImageView(getContext());
        playIcon.setImageResource(R.drawable.banner_video_play);
        playIcon.setVisibility(GONE);
        // FrameLayout params with Gravity.CENTER place the icon in the middle of the banner, added
        // as the last child.
        addView(playIcon, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The pager can be null at this point. In that case no page listener is attached, and only
        // setShowPlay updates the icon.
        ViewPager pager = getViewPager();
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    updatePlayIcon(position);
                }
            });
        }
    }

    /**
     * The positions (of the images) whose page is a video.
     */
    public void setShowPlay(List<Integer> positions) {
        playPositions.clear();
        if (positions != null) {
            playPositions.addAll(positions);
        }
        ViewPager pager = getViewPager();
        // With no pager, position 0 is checked.
        updatePlayIcon(pager == null ? 0 : pager.getCurrentItem());
    }

    private void updatePlayIcon(int position) {
        playIcon.setVisibility(playPositions.contains(position) ? VISIBLE : GONE);
        // Brought to the front on every update, so the icon stays drawn above the pager's pages
        // whatever order the children are in.
        playIcon.bringToFront();
    }
}
