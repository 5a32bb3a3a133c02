/*
 * Keeps a list of anchors and one round dot view per anchor, in the same order. setAnchors builds
 * the dots and tags each one with its chapter. setTotalDuration and setAnchors ask for a layout,
 * and onLayout then moves each dot across the width by its anchor time over the duration.
 * chaptersVisible is read when a dot is made and again on every layout, so a change to it shows at
 * the next layout.
 */
package com.lorrorex.courser.player.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lorrorex.courser.bean.player.CourseChapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lies over the player's seek bar and shows a dot for each chapter anchor (or the one topic
 * anchor of a wrong-topic note) at its place in the video. Tapping a dot hands its chapter to the
 * listener. Dots are placed once the total duration is known.
 */
public class HotPointParent extends FrameLayout {

    public interface HotPointListener {
        void onChapterSelected(CourseChapter chapter);

        void onChapterAdded(CourseChapter chapter);
    }

    /**
     * The dot's diameter in dp. dp() multiplies it by the screen density and rounds, so a density
     * of 2.0 gives 20 px.
     */
    private static final int POINT_SIZE_DP = 10;

    /**
     * Whether the anchors are shown; the page sets it before handing over anchors it wants seen.
     */
    public boolean chaptersVisible;

    /**
     * Read at click time and while dots are added, so it must be set before setAnchors for
     * onChapterAdded to fire.
     */
    private HotPointListener listener;
    /**
     * getChapters returns this list itself, not a copy.
     */
    private final List<CourseChapter> chapters = new ArrayList<>();
    private boolean topicAnchor;
    /**
     * Milliseconds; while it is 0 or less, onLayout keeps every dot invisible.
     */
    private long totalDuration;

    public HotPointParent(Context context) {
        super(context);
    }

    public HotPointParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotPointParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(HotPointListener listener) {
        this.listener = listener;
    }

    /**
     * @param durationMs the video's length in milliseconds; anchor times are in seconds
     */
    public void setTotalDuration(long durationMs) {
        this.totalDuration = durationMs;
        // Laying out again re-places the existing dots against the new length.
        requestLayout();
    }

    /**
     * Replaces the anchors with these.
     *
     * @param topicAnchor true for the one anchor of a wrong-topic note, drawn in a second colour
     */
    public void setAnchors(List<CourseChapter> chapterList, boolean topicAnchor) {
        // The old dots go first. A null list leaves the view empty but still records topicAnchor.
        clearPoints();
        this.topicAnchor = topicAnchor;
        if (chapterList == null) {
            return;
        }
        for (final CourseChapter chapter : chapterList) {
            chapters.add(chapter);
            View point = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // The colour is fixed when the dot is made, so switching between kinds needs a fresh
            // setAnchors call.
            dot.setColor(topicAnchor ? Color.parseColor("#FF6A3D") : Color.parseColor("#FFD24C"));
            point.setBackground(dot);
            int size = dp(POINT_SIZE_DP);
            // super.onLayout first places the dot by this gravity; onLayout's loop then moves
            // tagged dots, so here only the size matters.
            LayoutParams params = new LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.START);
            point.setLayoutParams(params);
            // onLayout reads the chapter back from the tag to find its time; children without such
            // a tag are hidden.
            point.setTag(chapter);
            point.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChapterSelected(chapter);
                    }
                }
            });
            point.setVisibility(chaptersVisible ? VISIBLE : INVISIBLE);
            addView(point);
            // Fires once per anchor, in list order, after that anchor's dot has been added.
            if (listener != null) {
                listener.onChapterAdded(chapter);
            }
        }
        requestLayout();
    }

    /**
     * Takes all anchors away and hides them until the page shows anchors again.
     */
    public void clearAnchors() {
        clearPoints();
        // Resetting the flag keeps anchors added later hidden until the page sets it to true
        // again.
        chaptersVisible = false;
    }

    private void clearPoints() {
        chapters.clear();
        removeAllViews();
    }

    public List<CourseChapter> getChapters() {
        return chapters;
    }

    public boolean isTopicAnchor() {
        return topicAnchor;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The usable width inside the padding; each dot is centred at its fraction of this width.
        int width = right - left - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if (!(tag instanceof CourseChapter) || totalDuration <= 0 || width <= 0) {
                child.setVisibility(INVISIBLE);
                continue;
            }
            CourseChapter chapter = (CourseChapter) tag;
            // anchor_time is in seconds, so ×1000 turns it into ms. For example, 30 s in a 120000
            // ms video gives 0.25, and with a width of 400 and left padding of 10 the centre is at
            // 110. Anchors past the end are capped at the right edge.
            float fraction = Math.min(1f, chapter.anchor_time * 1000f / totalDuration);
            int center = getPaddingLeft() + (int) (fraction * width);
            // The dot is centred on the point, so a dot at time 0 sticks half its width out into
            // the left padding.
            int childLeft = center - child.getMeasuredWidth() / 2;
            // Centres the dot within this view's own height.
            int childTop = (bottom - top - child.getMeasuredHeight()) / 2;
            child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            child.setVisibility(chaptersVisible ? VISIBLE : INVISIBLE);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
