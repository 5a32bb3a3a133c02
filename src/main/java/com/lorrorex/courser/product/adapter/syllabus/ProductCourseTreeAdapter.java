/*
 * Shows a two-level course syllabus as a flat RecyclerView list in which class rows expand to show
 * their lessons. setNodes copies the full tree into allNodes and derives visibleNodes from it;
 * every position, count and view type is read from visibleNodes. Tapping a class row calls
 * toggleExpand. It posts to the main looper an edit that removes or inserts that node's children
 * and then refreshes the whole list. Tapping a lesson row, or its free-video button, hands the
 * lesson to the listener set through the matching setter, and test lets other code pick out class
 * rows by their view tag.
 */
package com.lorrorex.courser.product.adapter.syllabus;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.listener.ClickListeners.DebouncedClickListener;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;
import com.lorrorex.courser.bean.studycenter.LessonListBean;
import com.lorrorex.courser.studycenter.bean.TreeNode;
import com.lorrorex.courser.studycenter.widget.LivePropertyWrapTextView;
import com.lorrorex.courser.studycenter.widget.ValueCallback2;
import com.lorrorex.courser.studycenter.widget.ValueConsumer;
import com.lorrorex.courser.studycenter.widget.ViewPredicate;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class ProductCourseTreeAdapter extends RecyclerView.Adapter implements ViewPredicate {

    /**
     * Row kinds come straight from TreeNode.type; onCreateViewHolder gives any value other than 1
     * or 2 the empty layout.
     */
    private static final int TYPE_FIRST = 1;
    private static final int TYPE_SECOND = 2;
    private static final int TYPE_EMPTY = 3;

    /**
     * Holds every node, expanded or not; toggleExpand searches it for the children to insert.
     */
    private List<TreeNode> allNodes = new ArrayList<>();
    /**
     * Edited on the main thread in toggleExpand. The matching notifyDataSetChanged follows in the
     * same main-thread task.
     */
    private List<TreeNode> visibleNodes = new LinkedList<>();
    private ValueCallback2<LessonListBean> itemClickListener;
    private ValueConsumer<LessonListBean> freeVideoListener;
    /**
     * Bound to the main looper so that edits from toggleExpand run on the UI thread, whichever
     * thread calls it.
     */
    private Handler mainHandler;
    /**
     * Shared by every bind; bindProperties switches its pattern back and forth, so the pattern
     * given here is only a starting value.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd EEEE HH:mm", Locale.CHINA);



    public ProductCourseTreeAdapter() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_FIRST:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_course_tree_item_first, parent, false);
                return new FirstViewHolder(view1);
            case TYPE_SECOND:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_course_tree_item_second, parent, false);
                return new SecondViewHolder(view2);
            default:
                View view3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_course_tree_item_empty, parent, false);
                return new EmptyViewHolder(view3);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int i) {
        // A position past the end is skipped, and the view then keeps its previous content and
        // listener.
        if (i >= visibleNodes.size()){
            return;
        }
        final TreeNode treeNode = visibleNodes.get(i);
        switch (getItemViewType(i)) {
            case TYPE_FIRST:
                if (holder instanceof FirstViewHolder && treeNode.data instanceof CourseDetailResponse.CourseClassListBean) {
                    bindFirstViewHolder((FirstViewHolder) holder, treeNode, i);
                }
                break;
            case TYPE_SECOND:
                if (holder instanceof SecondViewHolder && treeNode.data instanceof LessonListBean) {
                    bindSecondViewHolder((SecondViewHolder) holder, i,treeNode);
                }
                break;
        }
        // The node goes in the tag so the click handler reads whatever node is bound at click
        // time, not the one captured here.
        holder.itemView.setTag(treeNode);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TreeNode boundNode = (TreeNode) v.getTag();
                if (boundNode == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (boundNode.data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The holder's current type decides the action: class rows toggle and lesson rows
                // go to itemClickListener. Rows of any other type are only tracked.
                if (holder.getItemViewType() == TYPE_FIRST) {
                    if (boundNode.data instanceof CourseDetailResponse.CourseClassListBean) {
                        toggleExpand(boundNode);
                    }
                } else if (holder.getItemViewType() == TYPE_SECOND) {
                    if (boundNode.data instanceof LessonListBean) {
                        if (itemClickListener != null) {
                            itemClickListener.accept((LessonListBean) boundNode.data);
                        }
                    }
                }
                // Tracking also runs on both early returns above, so each click is reported once.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * True from the moment toggleExpand posts its edit until that edit has run.
     */
    private boolean isLoading;

    /**
     * 改变指定Node的展开关闭状态
     */
    public void toggleExpand(final TreeNode target) {
        // While an edit is pending, taps on nodes with a parent are ignored; nodes whose parentId
        // is zero or less still go through and queue another edit.
        if (isLoading && target.parentId > 0) {
            return;
        }
        isLoading = true;
        // The list edit is posted to the main looper, and the refresh runs right after it in the
        // same task.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                //更改指定node的属性
                if (target.isExpanded) {
                    //关闭
                    target.isExpanded = false;
                    // Only direct children, whose parentId equals target.id, are removed; the
                    // iterator's own remove keeps the walk over the linked list valid.
                    Iterator<TreeNode> visiableIt = visibleNodes.iterator();
                    while (visiableIt.hasNext()) {
                        TreeNode treeNode = visiableIt.next();
                        //更改target下所有已显示的子节点状态
                        if (!(treeNode.parentId <= 0) && (treeNode.parentId == target.id)) {
                            treeNode.isExpanded = false;
                            visiableIt.remove();
                        }
                    }
                } else {
                    //打开
                    target.isExpanded = true;
                    // Example: with the target at index 2 and three children in allNodes, the
                    // children land at 3, 4 and 5, in allNodes order.
                    int targetIndex = visibleNodes.indexOf(target);
                    List<TreeNode> nodeList = new LinkedList<>();
                    for (TreeNode treeNode : allNodes) {
                        //更改target下所有子节点状态
                        if (!(treeNode.parentId <= 0) && (treeNode.parentId == target.id)) {
                            treeNode.isExpanded = true;
                            nodeList.add(treeNode);
                        }
                    }
                    visibleNodes.addAll(targetIndex + 1, nodeList);
                }
                isLoading = false;
                // A full refresh, so the rows after the change rebind and recompute their gaps and
                // divider lines.
                notifyDataSetChanged();
            }
        });
    }

    private void bindFirstViewHolder(@NonNull FirstViewHolder holder, TreeNode treeNode, int position) {
        final CourseDetailResponse.CourseClassListBean classBean = (CourseDetailResponse.CourseClassListBean) treeNode.data;
        holder.titleTv.setText(classBean.getClassName());
        // Uses the preset count when it is positive, and the current one otherwise: a preset of 0
        // and a current count of 12 give 共12讲.
        int courseCount = classBean.getPresetLessonCount() > 0 ? classBean.getPresetLessonCount() : classBean.getCurrentLessonCount();
        String courseCountStr = String.format("共%s讲", courseCount);
        holder.courseCountTv.setText(courseCountStr);
        if (treeNode.isExpanded) {
            holder.expandSingIv.setImageResource(R.drawable.course_details_uparrow);
            holder.bottomLineView.setVisibility(View.INVISIBLE);
        } else {
            // A collapsed class in the last row hides its divider; expanded rows hide it in every
            // case.
            if (position == getItemCount() - 1) {
                holder.bottomLineView.setVisibility(View.INVISIBLE);
            } else {
                holder.bottomLineView.setVisibility(View.VISIBLE);
            }
            holder.expandSingIv.setImageResource(R.drawable.course_details_downarrow);
        }
    }

    private void bindSecondViewHolder(@NonNull SecondViewHolder holder, int position,TreeNode treeNode) {
        LessonListBean lessonListBean = (LessonListBean) treeNode.data;
        // Each piece of state is set on every bind because holders are recycled between lessons.
        holder.newSignIv.setVisibility(View.INVISIBLE);
        // Zero-padded to two digits, so lesson 7 shows as 07.
        holder.numberTv.setText(String.format(Locale.getDefault(), "%02d", lessonListBean.getLessonNumber()));
        holder.titleTv.setText(lessonListBean.getLessonName());
        bindProperties(holder, lessonListBean);
        bindLearnProgress(holder, lessonListBean);
        holder.donwloadStateIv.setVisibility(View.GONE);
        // Lessons under a class (parentId above zero) get the grey background; top-level lessons
        // get the white one.
        if (treeNode.parentId > 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_course_detail_tree_item_f8f8f8_selector);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_course_detail_tree_item_white_selector);
        }
        updateGapViews(holder, position);
    }

    private void updateGapViews(@NonNull SecondViewHolder holder, int position) {
        holder.topGapView.setVisibility(View.VISIBLE);
        // The top gap depends on the row above: 40 units for the first row, 60 under a class row,
        // 30 under another lesson.
        if (position == 0) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x40));
            holder.topGapView.setLayoutParams(layoutParams);
        } else {
            int position2 = position - 1;
            int itemViewType2 = getItemViewType(position2);

            if (itemViewType2 == TYPE_FIRST) {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x60));
                holder.topGapView.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x30));
                holder.topGapView.setLayoutParams(layoutParams);
            }

        }

        RelativeLayout.LayoutParams layoutParams;
        // The bottom gap mirrors this for the row below: 60 before a class row or at the end of
        // the list, 30 before another lesson.
        if (position < getItemCount() - 1) {
            int itemViewType2 = getItemViewType(position + 1);
            if (itemViewType2 == TYPE_FIRST) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x60));
            } else {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x30));
            }
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x60));
        }
        // Fresh params carry no rules, so the BELOW rule must be added each time to keep the gap
        // under the properties block.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_course_properties_container);
        holder.bottomGapView.setLayoutParams(layoutParams);
        holder.bottomGapView.setVisibility(View.VISIBLE);

    }

    private void bindProperties(SecondViewHolder secondViewHolder, LessonListBean lessonListBean) {
        if ("vod".equals(lessonListBean.getLessonType())) {
            StringBuilder builder = new StringBuilder("视频");
            if (lessonListBean.getTeacherInfos() != null && lessonListBean.getTeacherInfos().size() > 0) {
                if (!TextUtils.isEmpty(lessonListBean.getTeacherInfos().get(0).getTnme())) {
                    builder.append("  |  ");
                    builder.append(StringUtils.showName(lessonListBean.getTeacherInfos().get(0).getTnme()));
                }
            }
            // Example: a vod lesson with a named teacher reads 视频  |  name  |  duration; without a
            // teacher name the middle part is left out.
            builder.append("  |  ").append(DateTimeUtils.secToTime(lessonListBean.getFileDuration()));
            secondViewHolder.propertiesTv.setText(builder.toString());
            // Resets the extra line spacing that a live lesson may have left on a recycled view.
            secondViewHolder.propertiesTv.setLineSpacing(0, 1f);
        } else {
            StringBuilder builder = new StringBuilder("直播");
            if (lessonListBean.getTeacherInfos() != null && lessonListBean.getTeacherInfos().size() > 0) {
                if (!TextUtils.isEmpty(lessonListBean.getTeacherInfos().get(0).getTnme())) {
                    builder.append("  |  ");
                    builder.append(StringUtils.showName(lessonListBean.getTeacherInfos().get(0).getTnme()));
                }
            }
            String start;
            String end;
            // The pattern is set again on each call because the end time below leaves the shared
            // formatter at HH:mm.
            dateFormat.applyPattern("yyyy.MM.dd EEEE HH:mm");
            start = dateFormat.format(new Date(lessonListBean.getLiveStartTime()));
            dateFormat.applyPattern("HH:mm");
            end = dateFormat.format(new Date(lessonListBean.getLiveEndTime()));
            // The [holder] marker sits between the teacher and the time span; setReplaceText gets
            // the marker and the separator before the text is set.
            builder.append("[holder]").append(start).append("-").append(end);
            secondViewHolder.propertiesTv.setReplaceText("[holder]", "  |  ");
            secondViewHolder.propertiesTv.setText(builder.toString());
            secondViewHolder.propertiesTv.setLineSpacing(AppRes.getDimension(R.dimen.x16), 1f);
        }
    }

    private void bindLearnProgress(SecondViewHolder secondViewHolder, final LessonListBean lessonListBean) {
        boolean show = false;
        // The button shows only for free lessons whose composite type is vod or both.
        if (lessonListBean.getFreeVideo()) {
            if ("vod".equals(lessonListBean.getCompositeLessonType())) {
                show = true;
            }
            if ("both".equals(lessonListBean.getCompositeLessonType())) {
                show = true;
            }
        }
        if (show) {
            secondViewHolder.learnProgressTv.setVisibility(View.VISIBLE);
            Drawable drawable = AppRes.getDrawable(R.drawable.btn_free_video_nor_gaokao);
            secondViewHolder.learnProgressTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            secondViewHolder.learnProgressTv.setEnabled(true);
            // Each bind sets a new listener that captures this lesson, so a recycled row never
            // hands over the previous one.
            secondViewHolder.learnProgressTv.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View view) {
                    if (freeVideoListener != null) {
                        freeVideoListener.accept(lessonListBean);
                    }
                }
            });
        } else {
            secondViewHolder.learnProgressTv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Reads visibleNodes directly, so a position outside the list throws.
        return visibleNodes.get(position).type;
    }

    @Override
    public int getItemCount() {
        return visibleNodes.size();
    }

    private void setAllNodes(List<TreeNode> data) {
        if (allNodes.size() > 0) {
            allNodes.clear();
        }
        // Copies the elements into this adapter's own list, so later changes to the caller's list
        // don't reach it.
        allNodes.addAll(data);
    }

    private void setVisibleNodes(List<TreeNode> data) {
        if (visibleNodes.size() > 0) {
            visibleNodes.clear();
        }
        visibleNodes.addAll(data);
    }

    /**
     * 设置Node数据
     */
    public void setNodes(List<TreeNode> data) {
        // Both lists start as the full data. The loop then drops from visibleNodes every node that
        // is neither expanded nor on level 1. Example: class A (level 1, collapsed), lesson B
        // (level 2, collapsed) and lesson C (level 2, expanded) leave A and C visible.
        setAllNodes(data);
        setVisibleNodes(data);
        List<TreeNode> visibleOutNodes = new LinkedList<>();
        for (TreeNode node : data) {
            if (node.isExpanded) {
                continue;
            }
            if (node.level == 1) {
                continue;
            }
            visibleOutNodes.add(node);
        }
        visibleNodes.removeAll(visibleOutNodes);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ValueCallback2<LessonListBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setFreeVideoListener(ValueConsumer<LessonListBean> freeVideoListener) {
        this.freeVideoListener = freeVideoListener;
    }

    static class FirstViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_title)
        TextView titleTv;
        @BindView(R.id.iv_course_expand_sign)
        ImageView expandSingIv;
        @BindView(R.id.tv_course_count)
        TextView courseCountTv;
        @BindView(R.id.view_course_bottom_line)
        View bottomLineView;

        FirstViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from itemView; a layout without one of the ids fails
            // here.
            ButterKnife.bind(this, itemView);
        }
    }

    static class SecondViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_course_new_sign)
        ImageView newSignIv;
        @BindView(R.id.tv_course_number)
        TextView numberTv;
        @BindView(R.id.tv_course_title)
        TextView titleTv;
        @BindView(R.id.tv_course_property)
        LivePropertyWrapTextView propertiesTv;

        @BindView(R.id.tv_course_download_state)
        ImageView donwloadStateIv;
        @BindView(R.id.tv_course_learn_progress)
        TextView learnProgressTv;
        @BindView(R.id.view_course_top_gap)
        View topGapView;
        @BindView(R.id.view_course_bottom_gap)
        View bottomGapView;

        SecondViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Has no views of its own; it is used for every type that is neither a class nor a lesson.
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public boolean test(View index) {
        // True only for rows whose tag is a node holding class data, the tag that onBindViewHolder
        // sets.
        return index.getTag() != null
                && index.getTag() instanceof TreeNode
                && ((TreeNode) index.getTag()).data instanceof CourseDetailResponse.CourseClassListBean;
    }

    public void setLoading(boolean loading) {
    }
}
