/*
 * Shows a list of screenshot entries. Each row has a shot time, a play-type icon, a count badge
 * and a first-thumbnail picture. A select mode shows a check icon and turns off swipe-to-delete.
 * setData fills screenshotList and the parallel checkedStates list, setSelectMode flips the mode
 * and rebinds every row, and bindScreenshot applies layout, images and click handlers for one
 * position. The expanded flag is shared by all rows, so the slide-in or slide-out animation runs
 * only on the first row bound after a mode change, and later rows get fixed margins. Clicks go to
 * the three listener interfaces and to the Sensors Data click tracker.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.screen.ScreenListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.widget.SwipeMenuLayout;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ScreenshotAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Holds one flag for each entry of screenshotList at the same index; setData rebuilds it,
     * bindScreenshot reads it in select mode and the check icon toggles it.
     */
    private List<Boolean> checkedStates;
    private List<ScreenListBean.DataBean.ContentBean> screenshotList;
    /**
     * expanded belongs to the adapter, not to a row: it is true from the first select-mode bind
     * until the first normal-mode bind after it.
     */
    private boolean selectMode, expanded = false;
    /**
     * Pixel sizes, worked out once in the constructor from the display width and dimension
     * resources.
     */
    private int imageWidth, imageHeight, marginStart, checkMargin, thumbWidth, thumbHeight;
    /**
     * Two shared animators that run over the range from marginStart to marginStart plus x52; each
     * one drives the left margin of the row it was last targeted at.
     */
    private ValueAnimator expandAnimator, collapseAnimator;
    private Drawable liveDrawable, videoDrawable;

    private RelativeLayout.LayoutParams itemLayoutParams, checkLayoutParams;
    /**
     * Scratch field for the params that an animation frame is updating.
     */
    private ViewGroup.MarginLayoutParams marginParams;

    private SelectionListener selectionListener;
    private PlayClickListener playListener;
    private DeleteClickListener deleteListener;

    /**
     * The cast holds because every holder comes from createHolder; viewType is not used to pick a
     * layout.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindScreenshot((ScreenshotHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Receives the adapter's own checkedStates list, not a copy, after each toggle.
     */
    public interface SelectionListener{
        void onSelectionChanged(List<Boolean> checkedStates);
    }

    /**
     * isLive is true only when the entry's play type is "LIVE"; position is the one captured when
     * the row was bound.
     */
    public interface PlayClickListener{
        void onPlayClick(boolean isLive, int position);
    }

    public interface DeleteClickListener{
        void onDeleteClick(int position);
    }

    /**
     * Looks up each view of one item_course_screen row once, so bindScreenshot can reuse them when
     * the row is recycled.
     */
    class ScreenshotHolder extends RecyclerView.ViewHolder {
        RelativeLayout viewLayout, itemLayout;
        TextView timeText, countText;
        ImageView checkIcon;
        SimpleDraweeView picView;
        SwipeMenuLayout swipeLayout;
        Button deleteButton;

        public ScreenshotHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeMenuLayout);
            itemLayout = itemView.findViewById(R.id.itemRL);
            viewLayout = itemView.findViewById(R.id.viewRL);
            checkIcon = itemView.findViewById(R.id.checkIV);
            timeText = itemView.findViewById(R.id.timeTV);
            countText = itemView.findViewById(R.id.countTV);
            picView = itemView.findViewById(R.id.picView);
            deleteButton = itemView.findViewById(R.id.btnDelete);
        }
    }

    public ScreenshotAdapter(Context ctx) {
        this.context = ctx;
        // Row width is the display width less the x40 dimension, and height keeps a 1.47
        // width-to-height ratio: with a 1080 px display and x40 of 40 px, width is 1040 and height
        // is (int)(1040/1.47) = 707.
        imageWidth = (int)(DeviceUtils.getDisplayWidth(context)-context.getResources().getDimension(R.dimen.x40));
        imageHeight = (int)(imageWidth/1.47);
        marginStart = (int) context.getResources().getDimension(R.dimen.x20);
        checkMargin = (int) context.getResources().getDimension(R.dimen.x30);
        // The thumbnail is requested smaller than the row by the x60 and x59 dimensions; for
        // example, with x60 at 60 px the width is 1040 - 60 = 980.
        thumbWidth = imageWidth-(int) context.getResources().getDimension(R.dimen.x60);
        thumbHeight = imageHeight-(int) context.getResources().getDimension(R.dimen.x59);
        // Expand moves the left margin from marginStart to marginStart plus x52; collapse runs the
        // same range backwards.
        expandAnimator = ValueAnimator.ofInt(marginStart, (int) (marginStart+context.getResources().getDimension(R.dimen.x52)));
        collapseAnimator = ValueAnimator.ofInt((int) (marginStart+context.getResources().getDimension(R.dimen.x52)), marginStart);
        liveDrawable = context.getResources().getDrawable(R.drawable.live);
        videoDrawable = context.getResources().getDrawable(R.drawable.video);
        // Both lists start empty, so getItemCount returns 0 before setData.
        checkedStates = new ArrayList<>();
        screenshotList = new ArrayList<>();
    }

    public ScreenshotHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_screen, parent, false);
        return new ScreenshotHolder(view);
    }

    public void bindScreenshot(final ScreenshotHolder holder, final int position) {
        // With an empty list the text and image setup is skipped, but the click handlers below are
        // still attached.
        if(screenshotList!=null&&screenshotList.size()>0) {
            holder.timeText.setText(DateTimeUtils.formatTime(screenshotList.get(position).getShotTime()));
            // The count badge shows only for two or more screenshots; a single screenshot or a
            // missing list hides it. For example, 3 screenshots show "3".
            if(screenshotList.get(position).getScreenshots()==null||screenshotList.get(position).getScreenshots().size()<2){
                holder.countText.setVisibility(View.GONE);
            } else {
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(String.valueOf(screenshotList.get(position).getScreenshots().size()));
            }
            // Only "VIDEO" and "LIVE" set an icon; any other type leaves the compound drawable the
            // view already had.
            String type = screenshotList.get(position).getPlayType();
            if(type.equals("VIDEO")) {
                holder.timeText.setCompoundDrawablesWithIntrinsicBounds(videoDrawable,null,null,null);
            } else if (type.equals("LIVE")) {
                holder.timeText.setCompoundDrawablesWithIntrinsicBounds(liveDrawable,null,null,null);
            }
            // Layout params are rebuilt on every bind because a recycled row may still carry the
            // margins of the other mode.
            if (selectMode) {
                // the first bind in select mode slides the item right to reveal the check icon
                if (!expanded) {
                    itemLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                    holder.swipeLayout.setLayoutParams(itemLayoutParams);
                    itemLayoutParams.setMargins(marginStart, (int) context.getResources().getDimension(R.dimen.x24), marginStart, 0);
                    holder.itemLayout.setLayoutParams(itemLayoutParams);
                    checkLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    checkLayoutParams.setMargins(checkMargin, (int) context.getResources().getDimension(R.dimen.x88), checkMargin, checkMargin);
                    holder.picView.setLayoutParams(checkLayoutParams);
                    // The run lasts 80 ms and starts at the normal left margin. The overshoot
                    // interpolator carries the row briefly past the end value before it settles.
                    expandAnimator.setDuration(80);
                    expandAnimator.setTarget(holder.itemLayout);
                    expandAnimator.setInterpolator(new OvershootInterpolator());
                    // Each frame writes the animated value into the row's left margin and sets the
                    // params again so the row is laid out anew.
                    expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            marginParams = (ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams();
                            marginParams.leftMargin = ((Integer) animation.getAnimatedValue()).intValue();
                            holder.itemLayout.setLayoutParams(marginParams);
                        }
                    });
                    expandAnimator.start();
                    // Once set, rows bound later in select mode take the fixed margins in the
                    // branch below instead of animating again.
                    expanded = true;
                } else {
                    itemLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                    holder.swipeLayout.setLayoutParams(itemLayoutParams);
                    // Later select-mode rows get the fixed x72 left margin and no right margin,
                    // without animation.
                    itemLayoutParams.setMargins((int) context.getResources().getDimension(R.dimen.x72), (int) context.getResources().getDimension(R.dimen.x24), 0, 0);
                    holder.itemLayout.setLayoutParams(itemLayoutParams);
                    checkLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    checkLayoutParams.setMargins(checkMargin, (int) context.getResources().getDimension(R.dimen.x88), checkMargin, checkMargin);
                    holder.picView.setLayoutParams(checkLayoutParams);
                }
                // Requires setData to have filled checkedStates at least up to this position.
                if (checkedStates.get(position)) {
                    holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_selection_n_red));
                } else {
                    holder.checkIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_not_selection_n));
                }
                // Swiping is off in select mode, so the swipe menu cannot be opened while choosing
                // rows.
                holder.swipeLayout.setSwipeEnable(false);
            } else {
                // Normal mode sets the marginStart margins on both sides before any collapse
                // animation runs.
                itemLayoutParams = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
                holder.swipeLayout.setLayoutParams(itemLayoutParams);
                itemLayoutParams.setMargins(marginStart, (int) context.getResources().getDimension(R.dimen.x24), marginStart, 0);
                holder.itemLayout.setLayoutParams(itemLayoutParams);
                checkLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                checkLayoutParams.setMargins(checkMargin, (int) context.getResources().getDimension(R.dimen.x88), checkMargin, checkMargin);
                holder.picView.setLayoutParams(checkLayoutParams);
                // Only the first normal-mode bind after select mode animates back; clearing
                // expanded means other rows just keep the margins set above.
                if (expanded) {
                    collapseAnimator.setDuration(80);
                    collapseAnimator.setTarget(holder.itemLayout);
                    collapseAnimator.setInterpolator(new OvershootInterpolator());
                    collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            marginParams = (ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams();
                            marginParams.leftMargin = ((Integer) animation.getAnimatedValue()).intValue();
                            holder.itemLayout.setLayoutParams(marginParams);
                        }
                    });
                    collapseAnimator.start();
                    expanded = false;
                }
                holder.swipeLayout.setSwipeEnable(true);
                // The row background switches between two corner selectors as the swipe menu opens
                // and closes.
                holder.swipeLayout.setSwipeMenuLayoutListener(new SwipeMenuLayout.SwipeMenuListener() {
                    @Override
                    public void onMenuClosed() {
                        holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.goods_goodslist_cornerbg_selector));
                    }

                    @Override
                    public void onMenuOpened() {
                        holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable.goods_goodslist_left_cornerbg_selector));
                    }
                });
            }
            // Uses the first screenshot's thumbnail URL when it is present and non-empty.
            // Otherwise the loader gets a null URL with the same none_bg placeholder, loading and
            // error drawables.
            if(screenshotList.get(position).getScreenshots()!=null&&
                    screenshotList.get(position).getScreenshots().size()>0&&
                    !StringUtils.isEmpty(screenshotList.get(position).getScreenshots().get(0).getThumbnailUrl())){
                ImageLoader.with(context).widthHeight(thumbWidth, thumbHeight)
                        .placeHolder(R.drawable.none_bg, true)
                        .loading(R.drawable.none_bg)
                        .error(R.drawable.none_bg)
                        .url(screenshotList.get(position).getScreenshots().get(0).getThumbnailUrl())
                        .into(holder.picView);
            } else {
                ImageLoader.with(context).widthHeight(thumbWidth, thumbHeight)
                        .placeHolder(R.drawable.none_bg, true)
                        .loading(R.drawable.none_bg)
                        .error(R.drawable.none_bg)
                        .url((String) null)
                        .into(holder.picView);
            }

        }
        // Each handler closes over the holder and position passed to this bind.
        holder.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // In select mode, tapping the time only shows a toast. Otherwise playback is
                // requested only when the device is online and a listener is set.
                if (selectMode) {
                    ToastManager.getInstance().showToastSingleLine(context, context.getResources().getString(R.string.course_screen_finish_thisjop));
                }else {
                    if (NetworkUtils.isConnected(context)){
                        if (playListener != null) {
                            playListener.onPlayClick(screenshotList.get(position).getPlayType().equals("LIVE"), position);
                        }
                    }else{
                        ToastManager.getInstance().showToastCenter(context, R.string.checknetwork, ToastManager.TOAST_TYPE.ERROR);
                    }
                }
                // Each click handler reports the click to the Sensors Data auto-track helper as
                // its last step.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (selectMode) {
                    ToastManager.getInstance().showToastSingleLine(context, context.getResources().getString(R.string.course_screen_finish_thisjop));
                }else{
                    // The preview gets the whole screenshotList plus this entry's topic id and
                    // current page. It opens and the view event is tracked even when offline; in
                    // that case a network toast is also shown.
                    ActivityNavigator.openErrorNotePicPreview(context,screenshotList.get(position).getTopicId(),screenshotList,screenshotList.get(position).getCurrentPage());
                    SensorsDataHelper.track2("screenshotpage_viewpicture");
                    if (!NetworkUtils.isConnected(context)){
                        ToastManager.getInstance().showToastCenter(context, R.string.checknetwork, ToastManager.TOAST_TYPE.ERROR);
                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Delete needs a network connection and a listener; the swipe menu is closed only
                // after the listener has been called.
                if (NetworkUtils.isConnected(context)){
                    if (deleteListener != null) {
                        deleteListener.onDeleteClick(position);
                        holder.swipeLayout.closeMenu();
                    }
                }else{
                    ToastManager.getInstance().showToastCenter(context, R.string.checknetwork, ToastManager.TOAST_TYPE.ERROR);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Flips this row's flag in place and hands the whole list to the listener; the
                // icon drawable itself is picked from checkedStates when the row is bound.
                checkedStates.set(position,!checkedStates.get(position));
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(checkedStates);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return screenshotList.size();
    }

    /**
     * Keeps the caller's list object, rebuilds checkedStates with one false per entry, then marks
     * the given positions. For example, 3 entries with checkedPositions [0, 2] give [true, false,
     * true]. A position outside 0..size-1 throws IndexOutOfBoundsException, duplicates are
     * harmless, and screenshots must not be null.
     */
    public void setData(List<ScreenListBean.DataBean.ContentBean> screenshots, List<Integer> checkedPositions) {
        this.screenshotList = screenshots;
        checkedStates.clear();
        for(int i=0;i<screenshotList.size();i++){
            checkedStates.add(false);
        }
        if (checkedPositions!=null&&checkedPositions.size()>0) {
            for (int p : checkedPositions) {
                checkedStates.set(p, true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Rebinding every row is what runs the expand or collapse logic in bindScreenshot.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setSelectionListener(SelectionListener listener) {
        selectionListener = listener;
    }

    public void setPlayListener(PlayClickListener listener) {
        playListener = listener;
    }

    public void setDeleteListener(DeleteClickListener listener) {
        deleteListener = listener;
    }

}
