/*
 * Binds error-note entries to RecyclerView rows. Each row shows a thumbnail, a screenshot count
 * badge, a play-type time label, up to two tags and a creation time. setData supplies the entries
 * and resets a parallel list of checked flags. setEditMode refreshes every row so it switches
 * between a swipeable delete layout and a shifted layout with a checkbox. bindItem does all
 * per-row work, including sliding rows with two shared ValueAnimators and wiring taps to the play,
 * delete and selection callbacks or the preview screen. The adapter-wide isExpanded flag records
 * whether the edit-mode shift was already animated, so the order of setEditMode, binds and
 * checkbox taps decides which row animates.
 */
package com.lorrorex.courser.errorbook.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.ErrorNoteListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.widget.SwipeMenuLayout;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.adapter.ScreenshotAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Dimensions are computed once in the constructor, and the data list and checked flags start
 * empty, so getItemCount returns 0 until setData is called.
 */
public class ErrorNoteListAdapter extends RecyclerView.Adapter {
    //错题列表数据集合
    private List<ErrorNoteListBean.DataBean.ContentBean> dataList;
    private Context context;
    /**
     * While true, rows show checkboxes with swiping disabled, and the play and preview taps show a
     * toast instead of acting.
     */
    private boolean editMode;
    /**
     * One flag for the whole adapter, not one per row. The first edit-mode bind animates and sets
     * it, so later rows are placed at the shifted margin directly. The first normal-mode bind
     * after that animates back and clears it.
     */
    private boolean isExpanded = false;
    private ScreenshotAdapter.SelectionListener selectionListener;
    /**
     * Parallel to dataList by index. It is rebuilt in setData and toggled by the checkbox handler,
     * and it must be as long as dataList for checkedStates.get(position) in bindItem to succeed.
     */
    private List<Boolean> checkedStates;
    private int picWidth, picHeight;
    private int horizontalMargin;
    /**
     * swipeContentWidth is the display width less both side margins. expandedMarginLeft is the
     * resting left margin of a shifted row and equals the end value of expandAnimator.
     */
    private int swipeContentWidth, extraSpacing, expandedMarginLeft;
    private ScreenshotAdapter.DeleteClickListener deleteListener;
    private ScreenshotAdapter.PlayClickListener playListener;
    /**
     * rootId, groupId, sourceTag and subjectName come from setData, and pageIndex from
     * setPageIndex. All of them are only passed on to the preview screen when a row is tapped.
     */
    private long rootId;
    private String sourceTag;
    private int pageIndex;
    private long groupId;
    private String subjectName;

    /**
     * Holds the views of one item_error_list row, looked up once at inflation so every later bind
     * reuses them.
     */
    class ErrorNoteViewHolder extends RecyclerView.ViewHolder {


        SwipeMenuLayout swipeMenuLayout;
        RelativeLayout itemLayout;
        RelativeLayout viewLayout;
        ImageView checkIcon;
        SimpleDraweeView picView;
        ImageView keyNoteIcon;
        TextView timeText;
        TextView countText;
        RelativeLayout typeTimeLayout;
        Button deleteButton;
        TextView titleText;
        RelativeLayout titleLayout;

        public ErrorNoteViewHolder(View itemView) {
            super(itemView);

            swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipeMenuLayout);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.itemRL);
            viewLayout = (RelativeLayout) itemView.findViewById(R.id.viewRL);
            checkIcon = (ImageView) itemView.findViewById(R.id.checkIV);
            timeText = (TextView) itemView.findViewById(R.id.timeTV);
            countText = (TextView) itemView.findViewById(R.id.countTV);
            picView = (SimpleDraweeView) itemView.findViewById(R.id.picView);
            deleteButton = (Button) itemView.findViewById(R.id.btnDelete);
            typeTimeLayout = (RelativeLayout) itemView.findViewById(R.id.typeAndCreateTimeRL);
            keyNoteIcon = (ImageView) itemView.findViewById(R.id.keyNoteIV);
            titleText = (TextView) itemView.findViewById(R.id.titleTV);
            titleLayout = (RelativeLayout) itemView.findViewById(R.id.titleRL);

        }
    }

    /**
     * Callback shape for a play tap: whether the entry is live, and its adapter position.
     */
    public interface OnPlayClickListener {
        void onPlayClick(boolean isLive, int position);
    }

    /**
     * Callback shape for a delete tap carrying the row's adapter position.
     */
    public interface OnDeleteClickListener {
        void onDeleteClick(int position);
    }

    /**
     * Callback shape that receives the whole checked-flag list after a change.
     */
    public interface OnSelectionChangeListener {
        void onSelectionChanged(List<Boolean> checkedStates);
    }

    /**
     * Scratch references reused across binds. Each bind creates fresh params objects, stores them
     * here and then applies them.
     */
    private ViewGroup.MarginLayoutParams marginParams;
    private RelativeLayout.LayoutParams swipeLayoutParams, picLayoutParams;

    // 动画相关变量
    private ValueAnimator expandAnimator;
    /**
     * Both animators are created once and shared by every row. bindItem sets duration, target and
     * interpolator on the same instance each time it starts one.
     */
    private ValueAnimator collapseAnimator;
    /**
     * Left-side icons for the time label, loaded once and reused by every row.
     */
    private Drawable liveIcon, videoIcon;

    public ErrorNoteListAdapter(Context context) {
        this.context = context;
        // picWidth is the display width minus x100, and picHeight is picWidth / 1.78 truncated to
        // int. For example, a width of 1000 px gives a height of 561 px.
        int marginHorizontal = (int) context.getResources().getDimension(R.dimen.x100);
        picWidth = DeviceUtils.getDisplayWidth(context) - marginHorizontal;
        picHeight = (int) (picWidth / 1.78);
        horizontalMargin = (int) context.getResources().getDimension(R.dimen.x20);
        swipeContentWidth = DeviceUtils.getDisplayWidth(context) - 2 * horizontalMargin;
        extraSpacing = (int) context.getResources().getDimension(R.dimen.x30);
        // x52 is the edit-mode shift, so expandedMarginLeft is x20 + x52. This is the same value
        // expandAnimator ends at and collapseAnimator starts from.
        expandedMarginLeft = (int) (horizontalMargin + context.getResources().getDimension(R.dimen.x52));

        // Animated values are left margins in pixels. Expanding goes from the normal margin to the
        // shifted one, and collapsing goes the other way.
        expandAnimator = ValueAnimator.ofInt(horizontalMargin, (int) (horizontalMargin + context.getResources
                ().getDimension(R.dimen.x52)));
        collapseAnimator = ValueAnimator.ofInt((int) (horizontalMargin + context.getResources().getDimension(R.dimen
                .x52)), horizontalMargin);

        liveIcon = context.getResources().getDrawable(R.drawable.live);
        videoIcon = context.getResources().getDrawable(R.drawable.video);
        checkedStates = new ArrayList<>();
        dataList = new ArrayList<>();
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ErrorNoteViewHolder.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ErrorNoteViewHolder) holder, position);
    }

    public ErrorNoteViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_error_list, parent, false);

        return new ErrorNoteViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    /**
     * Applies the entry at position to a recycled holder. On an empty list or a null entry it
     * returns at once, leaving the holder showing whatever it was last bound to.
     */
    public void bindItem(@NonNull ErrorNoteViewHolder holder, int position) {
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        ErrorNoteListBean.DataBean.ContentBean item = dataList.get(position);
        if (item == null) {
            return;
        }


        //设置图片角标
        if (item.getScreenshots() != null && item.getScreenshots().size() >= 2) {
            holder.countText.setVisibility(View.VISIBLE);
            holder.countText.setText(String.valueOf(item.getScreenshots().size()));
        } else {
            holder.countText.setVisibility(View.GONE);
        }

        //设置时间标签的图标和显示时间
        String playType = item.getPlayType();
        // Only VIDEO, LIVE and IMAGE change the icon. An unknown non-empty type is made visible
        // but keeps the icon from the holder's last bind. An empty type leaves both visibility and
        // icon as they were.
        if (!StringUtils.isEmpty(playType)) {
            holder.timeText.setVisibility(View.VISIBLE);
            if (playType.equals("VIDEO")) {
                holder.timeText.setCompoundDrawablesWithIntrinsicBounds(videoIcon, null, null, null);
            } else if (playType.equals("LIVE")) {
                holder.timeText.setCompoundDrawablesWithIntrinsicBounds(liveIcon, null, null, null);
            } else if (playType.equals("IMAGE")) {
                holder.timeText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.timeText.setVisibility(View.GONE);
            }
        }
        // The text is set even when the label was hidden for IMAGE.
        holder.timeText.setText(DateTimeUtils.formatTime(item.getShotTime()));

        //编辑模式
        if (editMode) {
            MyLogger.e("ErrorNoteListAdapter", "当前编辑状态");
            // 关闭滑动功能,向右移动
            if (!isExpanded) {
                MyLogger.e("ErrorNoteListAdapter", "需要动画");
                swipeLayoutParams = new RelativeLayout.LayoutParams(swipeContentWidth, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
                holder.swipeMenuLayout.setLayoutParams(swipeLayoutParams);
                swipeLayoutParams.setMargins(horizontalMargin, (int) this.context.getResources().getDimension(R.dimen
                        .x24), horizontalMargin, 0);
                holder.itemLayout.setLayoutParams(swipeLayoutParams);

                picLayoutParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
                holder.picView.setLayoutParams(picLayoutParams);

                expandAnimator.setDuration(200);
                expandAnimator.setTarget(holder.itemLayout);
                expandAnimator.setInterpolator(new OvershootInterpolator());
                expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Reads the params itemLayout holds on each frame and overwrites only
                        // leftMargin, so the other margins set above are kept.
                        marginParams = (ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams();
                        marginParams.leftMargin = (int) animation.getAnimatedValue();
                        holder.itemLayout.setLayoutParams(marginParams);
                    }
                });
                expandAnimator.start();

                isExpanded = !isExpanded;
            } else {
                // Rows bound after the flag is set take this branch, including other rows in the
                // same refresh, rows scrolled into view and rebinds after a checkbox tap. They are
                // placed straight at expandedMarginLeft with no right margin, matching where the
                // animated row ends.
                MyLogger.e("ErrorNoteListAdapter", "不需要动画");
                swipeLayoutParams = new RelativeLayout.LayoutParams(swipeContentWidth, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
                holder.swipeMenuLayout.setLayoutParams(swipeLayoutParams);
                swipeLayoutParams.setMargins(expandedMarginLeft, (int) this.context.getResources().getDimension(R
                        .dimen.x24), 0, 0);
                holder.itemLayout.setLayoutParams(swipeLayoutParams);

                picLayoutParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
                holder.picView.setLayoutParams(picLayoutParams);
            }


            //复选框改变状态
            if (checkedStates.get(position)) {
                holder.checkIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable
                        .icon_selection_n_red));
            } else {
                holder.checkIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable
                        .icon_not_selection_n));
            }
            // Disabled so the delete menu cannot be swiped open while selecting.
            holder.swipeMenuLayout.setSwipeEnable(false);
        } else {

            //从编辑状态返回正常时，执行移动还原的动画
            MyLogger.e("ErrorNoteListAdapter", "当前正常状态");
            // Runs while isExpanded is still set from edit mode. It animates the left margin from
            // the shifted value back to the normal one, then clears the flag, so only this first
            // normal-mode bind animates. The update listener edits whichever params itemLayout
            // holds at each frame, including those applied just below.
            if (isExpanded) {
                MyLogger.e("ErrorNoteListAdapter", "之前是打开的，进入正常后动画还原");
                collapseAnimator.setDuration(200);
                collapseAnimator.setTarget(holder.itemLayout);
                collapseAnimator.setInterpolator(new OvershootInterpolator());
                collapseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        marginParams = (ViewGroup.MarginLayoutParams) holder.itemLayout.getLayoutParams();
                        marginParams.leftMargin = (int) animation.getAnimatedValue();
                        holder.itemLayout.setLayoutParams(marginParams);
                    }
                });
                collapseAnimator.start();

                swipeLayoutParams = new RelativeLayout.LayoutParams(swipeContentWidth, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
                holder.swipeMenuLayout.setLayoutParams(swipeLayoutParams);
                swipeLayoutParams.setMargins(horizontalMargin, (int) this.context.getResources().getDimension(R
                        .dimen.x24), horizontalMargin, 0);
                holder.itemLayout.setLayoutParams(swipeLayoutParams);

                picLayoutParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
                holder.picView.setLayoutParams(picLayoutParams);

                isExpanded = !isExpanded;
            } else {
                // Ordinary normal-mode layout: normal margins on both sides, with no animation.
                MyLogger.e("ErrorNoteListAdapter", "平平无奇");

                swipeLayoutParams = new RelativeLayout.LayoutParams(swipeContentWidth, ViewGroup.LayoutParams
                        .WRAP_CONTENT);
                holder.swipeMenuLayout.setLayoutParams(swipeLayoutParams);
                swipeLayoutParams.setMargins(horizontalMargin, (int) this.context.getResources().getDimension(R
                        .dimen.x24), horizontalMargin, 0);
                holder.itemLayout.setLayoutParams(swipeLayoutParams);

                picLayoutParams = new RelativeLayout.LayoutParams(picWidth, picHeight);
                holder.picView.setLayoutParams(picLayoutParams);
            }

            // In normal mode the listener swaps itemLayout's background between two selectors as
            // the delete menu opens and closes. The listener is replaced on every bind.
            holder.swipeMenuLayout.setSwipeEnable(true);
            holder.swipeMenuLayout.setSwipeMenuLayoutListener(new SwipeMenuLayout.SwipeMenuListener() {
                @Override
                public void onMenuOpened() {
                    holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable
                            .goods_goodslist_left_cornerbg_selector));
                }

                @Override
                public void onMenuClosed() {
                    holder.itemLayout.setBackground(context.getResources().getDrawable(R.drawable
                            .goods_goodslist_cornerbg_selector));
                }
            });
        }


        //设置错题图片,获取截图集合的第一张图片
        if (item.getScreenshots() != null && item.getScreenshots().size() > 0 && !StringUtils.isEmpty(item
                .getScreenshots().get(0).getThumbnailUrl())) {
            // Uses the first screenshot's thumbnail, with the same drawable as placeholder,
            // loading and error image. When there is no usable URL, the else branch runs the same
            // chain with a null URL rather than leaving the view untouched.
            ImageLoader.with(context).placeHolder(com.lorrorex.courser.R.drawable.none_bg, true).loading(com.lorrorex.courser.R.drawable
                    .none_bg).error(com.lorrorex.courser.R.drawable.none_bg).url(item.getScreenshots().get(0)
                    .getThumbnailUrl()).into(holder.picView);
        } else {
            ImageLoader.with(context).placeHolder(com.lorrorex.courser.R.drawable.none_bg, true).loading(com.lorrorex.courser.R.drawable
                    .none_bg).error(com.lorrorex.courser.R.drawable.none_bg).url((String) null).into(holder.picView);
        }

        //设置标题
        if (!StringUtils.isEmpty(item.getCourseTitle())) {
            // IMAGE entries hide the title even when one is present.
            if ("IMAGE".equals(item.getPlayType())) {
                holder.titleText.setVisibility(View.GONE);
            } else {
                holder.titleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(item.getCourseTitle());
            }
        } else {
            holder.titleText.setVisibility(View.GONE);
        }


        //是否是重点笔记
        if (item.isKeyPoint()) {
            holder.keyNoteIcon.setVisibility(View.VISIBLE);
        } else {
            holder.keyNoteIcon.setVisibility(View.GONE);
        }

        //填充,先解除绑定的view
        if (holder.typeTimeLayout.getChildCount() > 0) {
            // Tags and creation time are built as new child views on every bind, so without this
            // clear a recycled row would keep adding them.
            holder.typeTimeLayout.removeAllViews();
        }

        //收集来源标签和类型标签
        String firstTypeTag = "";
        // The source tag goes first, followed by the type tag names in order; empty names are
        // skipped when building the list below.
        if (item.getSource() != null && !StringUtils.isEmpty(item.getSource().getTagName())) {
            firstTypeTag = item.getSource().getTagName();
        }
        List<String> list = new ArrayList<>();
        List<String> secondTypeTags = new ArrayList<>();
        if (item.getTypes() != null && item.getTypes() != null) {
            for (ErrorNoteListBean.DataBean.ContentBean.TypesBean t : item.getTypes()) {
                secondTypeTags.add(t.getTagName());
            }
        }

        if (!StringUtils.isEmpty(firstTypeTag)) {
            list.add(firstTypeTag);
        }
        for (String s : secondTypeTags) {
            if (!StringUtils.isEmpty(s)) {
                list.add(s);
            }
        }

        //移除其他
        List<String> otherTag = new ArrayList<>();
        // Tags exactly equal to either spelling are collected, and removeAll then drops every
        // occurrence, duplicates included.
        for (String tag : list) {
            if (tag.equals("其它") || tag.equals("其他")) {
                otherTag.add(tag);
            }
        }
        list.removeAll(otherTag);


        //最多只保留两个标签
        if (list.size() > 2) {
            // Removes from the end down to index 2. For example, five tags lose indices 4, 3 and
            // 2, keeping the first two, so the source tag stays whenever it exists.
            for (int i = list.size() - 1; i > 1; i--) {
                list.remove(i);
            }
        }

        if (list.size() <= 2) {
            // The tags go into one horizontal LinearLayout, which is added as a single child of
            // the RelativeLayout.
            LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            linearLayout.setLayoutParams(layoutParams);

            for (int i = 0; i < list.size(); i++) {
                TextView textView = new TextView(context);
                String s = list.get(i);
                // Names longer than four characters keep their first four plus an ellipsis, so a
                // six-character tag shows as seven characters. Length counts Java chars.
                if (s.length() > 4) {
                    s = s.substring(0, 4) + "...";
                }
                textView.setText(s);
                textView.setTextColor(context.getResources().getColor(R.color.cl_ff999999));
                textView.setIncludeFontPadding(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_error_type));
                textView.setPadding((int) context.getResources().getDimension(R.dimen.x16), (int) context.getResources
                        ().getDimension(R.dimen.x5), (int) context.getResources().getDimension(R.dimen.x16), (int)
                        context.getResources().getDimension(R.dimen.x5));
                LinearLayout.LayoutParams typeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                // Every tag except the first gets an x20 left gap, so tags sit in one spaced row.
                if (i != 0) {
                    typeParams.setMargins((int) context.getResources().getDimension(R.dimen.x20), 0, 0, 0);
                } else {
                    typeParams.setMargins(0, 0, 0, 0);
                }
                typeParams.setLayoutDirection(15);
                textView.setLayoutParams(typeParams);

                linearLayout.addView(textView);
            }

            holder.typeTimeLayout.addView(linearLayout);

            // Creation time is in milliseconds since the epoch, and zero or less shows no time. It
            // is formatted in the device's default time zone and pinned to the right edge,
            // vertically centred, opposite the tags.
            if (item.getCreateTime() > 0) {
                String time = "创建于" + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(item.getCreateTime()));

                TextView textView = new TextView(context);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                textView.setTextColor(context.getResources().getColor(R.color.cl_ff999999));
                textView.setText(time);
                RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams
                        .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                textLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                textView.setLayoutParams(textLayoutParams);
                holder.typeTimeLayout.addView(textView);
            }
        }

        //点击时间执行播放
        holder.timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // In edit mode a toast replaces the action. Otherwise it needs a network
                // connection, then reports to playListener whether the entry is LIVE, along with
                // the position captured when the row was bound.
                if (editMode) {
                    ToastManager.getInstance().showToastSingleLine(context, context.getResources().getString(R
                            .string.course_screen_finish_thisjop));
                } else {
                    if (!NetworkUtils.isConnected(context)) {
                        ToastManager.getInstance().showToastCenter(context, R.string.checknetwork, ToastManager
                                .TOAST_TYPE.ERROR);
                    } else {
                        if (playListener != null) {
                            playListener.onPlayClick("LIVE".equals(item.getPlayType()), position);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //点击item进入截图预览
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Outside edit mode it opens the preview with the entry's topic id and current
                // page, the stored context values and the whole dataList. The tracking event is
                // sent whether or not the preview opened.
                if (editMode) {
                    ToastManager.getInstance().showToastSingleLine(context, context.getResources().getString(R
                            .string.course_screen_finish_thisjop));
                } else {

                    ActivityNavigator.openErrorNotePicPreviewWithNote(
                            context, sourceTag, item.getTopicId(), item.getCurrentPage(), rootId, groupId,
                            pageIndex, subjectName, dataList);
                }

                SensorsDataHelper.track2("subjectrecordlist_viewpicture");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //删除item
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {

                // Deleting needs a connection, and the swipe menu is closed only when a listener
                // received the tap.
                if (NetworkUtils.isConnected(context)) {
                    if (deleteListener != null) {
                        deleteListener.onDeleteClick(position);

                        holder.swipeMenuLayout.closeMenu();
                    }
                } else {
                    ToastManager.getInstance().showToastCenter(context, R.string.checknetwork, ToastManager
                            .TOAST_TYPE.ERROR);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //复选框
        holder.checkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // 改变当前状态
                checkedStates.set(position, !checkedStates.get(position));
                // The listener gets the whole flag list, not the index that changed.
                if (selectionListener != null) {
                    selectionListener.onSelectionChanged(checkedStates);
                }
                // Setting the flag keeps later edit-mode rebinds on the branch without animation,
                // so rows already shifted do not animate again.
                isExpanded = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Replaces the entries and context values, then rebuilds the checked flags: all false, then
     * each index in checkList set to true. For example, three entries with checkList [0, 2] give
     * [true, false, true]. content must be non-null, and every index in checkList must lie in 0 to
     * content.size() − 1, or set throws IndexOutOfBoundsException.
     */
    public void setData(long rootId, long groupId, String sourceTag, String subjectName, List<ErrorNoteListBean
            .DataBean.ContentBean> content, List<Integer> checkList) {
        dataList = content;
        this.rootId = rootId;
        this.groupId = groupId;
        this.sourceTag = sourceTag;
        this.subjectName = subjectName;

        // 每次setData都重置checkedStates，确保与当前数据同步
        checkedStates.clear();
        for (int i = 0; i < dataList.size(); i++) {
            checkedStates.add(false);
        }

        if (checkList != null && checkList.size() > 0) {
            for (int i : checkList) {
                checkedStates.set(i, true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Refreshes every row so each one rebinds into or out of the shifted layout. isExpanded is
     * left alone, so the first row rebound decides whether an animation runs.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * No refresh is needed because the value is read only when a row is tapped.
     */
    public void setPageIndex(int pageIndex) {

        this.pageIndex = pageIndex;
    }

    /**
     * The listener types come from ScreenshotAdapter. Each listener may be set at any time and is
     * checked for null on every tap.
     */
    public void setSelectionListener(ScreenshotAdapter.SelectionListener listener) {
        this.selectionListener = listener;
    }

    public void setDeleteListener(ScreenshotAdapter.DeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public void setPlayListener(ScreenshotAdapter.PlayClickListener playListener) {
        this.playListener = playListener;
    }
}
