/*
 * Keeps one full-size wrapper layout per uid, keyed in videoLayouts, while mUidList records the
 * order of adding. Every add and every remove updates both, so they stay in step with the child
 * views. Adding a uid that is already shown first removes its old wrapper, which also drops its
 * stats entry and adds it again. The stats list must be set before views are added if it is to get
 * entries for them.
 */
package com.lorrorex.courser.threescreen.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.courser.threescreen.rtc.RtcUserStatList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播视频容器: 每个 rtc 用户 (uid) 的画面放在一个铺满容器的 RelativeLayout 里, 后加入的画面在上层.
 * When a stats list is set, each uid shown here is added to it (the local one first) and removed
 * with its view.
 */
public class MultiLiveContainer extends RelativeLayout {

    /**
     * uids in the order their views were added.
     */
    private final List<Integer> mUidList = new ArrayList<>();
    /**
     * Maps a uid to the wrapper holding its surface; each uid has at most one entry.
     */
    private final Map<Integer, RelativeLayout> videoLayouts = new HashMap<>();
    private RtcUserStatList statsManager;

    public MultiLiveContainer(Context context) {
        super(context);
    }

    public MultiLiveContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLiveContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStatsManager(RtcUserStatList statsManager) {
        this.statsManager = statsManager;
    }

    /**
     * Shows surfaceView for uid. An earlier view of the same uid is replaced.
     */
    public void addVideoView(int uid, SurfaceView surfaceView, boolean local) {
        // A null surface is ignored and leaves any current view of the uid in place.
        if (surfaceView == null) {
            return;
        }
        if (videoLayouts.containsKey(uid)) {
            removeVideoView(uid, local);
        }
        // A surface can have only one parent.
        ViewGroup oldParent = (ViewGroup) surfaceView.getParent();
        if (oldParent != null) {
            oldParent.removeView(surfaceView);
        }
        RelativeLayout videoLayout = new RelativeLayout(getContext());
        videoLayout.addView(surfaceView, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Because every wrapper fills the container, the one added last is drawn above all earlier
        // ones.
        addView(videoLayout, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        videoLayouts.put(uid, videoLayout);
        mUidList.add(uid);
        if (statsManager != null) {
            statsManager.addItem(uid, local);
        }
    }

    public void removeVideoView(int uid, boolean local) {
        RelativeLayout videoLayout = videoLayouts.remove(uid);
        if (videoLayout != null) {
            // Detaching the surface from its wrapper lets it be given to another parent later.
            videoLayout.removeAllViews();
            removeView(videoLayout);
        }
        // Boxed so that List.remove drops the uid value, not the element at index uid.
        mUidList.remove(Integer.valueOf(uid));
        if (statsManager != null) {
            statsManager.removeItem(uid);
        }
    }

    public void showStream(int uid, SurfaceView surfaceView, boolean local) {
        addVideoView(uid, surfaceView, local);
    }

    /**
     * Hides or shows the picture of uid without removing it.
     */
    public void setStreamEnabled(int uid, boolean enabled) {
        RelativeLayout videoLayout = videoLayouts.get(uid);
        if (videoLayout == null) {
            return;
        }
        // INVISIBLE keeps the wrapper and its size, so showing the picture again needs no re-add.
        for (int i = 0; i < videoLayout.getChildCount(); i++) {
            videoLayout.getChildAt(i).setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Returns the live list, so callers see later adds and removes, and a change made through it
     * alters the container's own record.
     */
    public List<Integer> getmUidList() {
        return mUidList;
    }
}
