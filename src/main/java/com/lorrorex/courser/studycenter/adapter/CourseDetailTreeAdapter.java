/*
 * Shows a course as a two-level expandable list: class rows (type 1) that expand into lesson rows
 * (type 2), with any other node type drawn as an empty row. setNodes copies the full tree into
 * allNodes and derives visibleNodes from it. The RecyclerView reads only visibleNodes, so every
 * position is an index into that list. Tapping a class row runs toggleExpand, which splices its
 * children into or out of visibleNodes and then refreshes. Tapping a lesson row passes its
 * LessonListBean to the click listener. studyMode, set separately, decides which texts and icons
 * each row shows.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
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

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.CourseDetailResponse;
import com.lorrorex.courser.bean.studycenter.LessonListBean;
import com.lorrorex.courser.studycenter.bean.TreeNode;
import com.lorrorex.courser.studycenter.widget.LivePropertyWrapTextView;
import com.lorrorex.courser.studycenter.widget.ValueCallback2;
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

/**
 * 课程详情树
 */
public class CourseDetailTreeAdapter extends RecyclerView.Adapter
        implements ViewPredicate {

    /**
     * View type ids. Each TreeNode.type is expected to hold one of these values, and
     * onCreateViewHolder maps any value other than TYPE_FIRST or TYPE_SECOND to the empty row.
     */
    private final static int TYPE_FIRST = 1;
    private final static int TYPE_SECOND = 2;
    private final static int TYPE_EMPTY = 3;

    /**
     * Switches rows between study display (updated counts, new flag, progress label, download
     * icon) and browse display (total count, free-trial label).
     */
    private boolean studyMode;
    /**
     * True from the start of toggleExpand until its refresh runs.
     */
    private boolean updating;

    /**
     * The whole tree in the order it was given; toggleExpand searches it for the children to
     * insert.
     */
    private List<TreeNode> allNodes = new ArrayList<>();
    /**
     * Rows currently shown, in display order. It is a LinkedList so that toggleExpand can insert
     * and remove rows in the middle.
     */
    private List<TreeNode> visibleNodes = new LinkedList<>();

    private ValueCallback2<LessonListBean> lessonClickListener;
    /**
     * Shared formatter. bindProperties replaces its pattern before every format call, so the
     * pattern given here is never the one applied to a row.
     */
    private SimpleDateFormat liveDateFormat = new SimpleDateFormat("yyyy.MM.dd EEEE HH:mm", Locale.CHINA);

    /**
     * 用于回调判断视频是否已经下载
     */
    private DownloadChecker downloadChecker;

    /**
     * 试图类型
     *
     * @param position 对应index
     * @return 类型
     */
    @Override
    public int getItemViewType(int position) {
        // The position must lie within visibleNodes; the node's own type field becomes the view
        // type.
        return visibleNodes.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is picked purely from the type number, so a node's data class is not checked
        // until bind time.
        switch (viewType) {
            case TYPE_FIRST:
                View firstView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_detail_tree_item_first, parent, false);
                return new FirstViewHolder(firstView);
            case TYPE_SECOND:
                View secondView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_detail_tree_item_second, parent, false);
                return new SecondViewHolder(secondView);
            default:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_detail_tree_item_empty,
                        parent,
                        false);
                return new EmptyViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // Returns early when a bind position is past the end of visibleNodes, for example after
        // the list has shrunk.
        if (position >= visibleNodes.size()) {
            return;
        }
        final TreeNode node = visibleNodes.get(position);
        // Each branch also checks the holder class and the data class. A node whose type and data
        // disagree is left unbound rather than cast wrongly.
        switch (getItemViewType(position)) {
            case TYPE_FIRST:
                if (holder instanceof FirstViewHolder && node.data instanceof CourseDetailResponse.CourseClassListBean) {
                    bindFirstViewHolder((FirstViewHolder) holder, node, position);
                }
                break;
            case TYPE_SECOND:
                if (holder instanceof SecondViewHolder && node.data instanceof LessonListBean) {
                    bindSecondViewHolder((SecondViewHolder) holder, position, node);
                }
                break;
            default:
                break;
        }

        // The node is stored on the row view, so the click handler and test read the node shown at
        // click time rather than one captured when the listener was created.
        holder.itemView.setTag(node);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                TreeNode node = (TreeNode) view.getTag();
                // Every exit from the click handler reports the click to the analytics helper,
                // including the early returns.
                if (node == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (node.data == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // The check uses the holder's current view type together with the data class.
                // Class rows toggle expansion, and lesson rows forward their bean only if a
                // listener is set.
                if (holder.getItemViewType() == TYPE_FIRST && node.data instanceof CourseDetailResponse.CourseClassListBean) {
                    toggleExpand(node);
                } else if (holder.getItemViewType() == TYPE_SECOND && node.data instanceof LessonListBean) {
                    if (null != lessonClickListener) {
                        lessonClickListener.accept((LessonListBean) node.data);
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Expands or collapses treeNode by editing visibleNodes on the calling (main) thread, then
     * refreshes the whole list right away. Only direct children (parentId == treeNode.id) are added or
     * removed; deeper descendants are not touched.
     */
    public void toggleExpand(final TreeNode treeNode) {
        // Only lesson nodes (parentId > 0) are refused while updating is set; a class node with
        // parentId 0 always goes through.
        if (updating && treeNode.parentId > 0) {
            //更新中，禁止点击二级节点
            return;
        }

        updating = true;
        if (treeNode.isExpanded) {
            //切换至未展开状态
            treeNode.isExpanded = false;

            //移除已添加的子节点
            Iterator<TreeNode> iterator = visibleNodes.iterator();
            // Removing through the iterator allows deletion while walking the list. The removed
            // children are also marked not expanded, so a later setNodes would hide them again.
            while (iterator.hasNext()) {
                TreeNode temp = iterator.next();
                if (temp.parentId > 0 && temp.parentId == treeNode.id) {
                    temp.isExpanded = false;
                    iterator.remove();
                }
            }
        } else {
            //切换至展开状态
            treeNode.isExpanded = true;

            //添加当前Node下的可见Node
            int index = visibleNodes.indexOf(treeNode);
            // Children are collected from allNodes in their stored order, marked expanded, and
            // then inserted right after the parent. Example: a parent at index 2 with three
            // children fills indexes 3 to 5 and pushes the later rows down by three.
            List<TreeNode> childNodes = new LinkedList<>();
            for (TreeNode temp : allNodes) {
                if (temp.parentId > 0 && temp.parentId == treeNode.id) {
                    temp.isExpanded = true;
                    childNodes.add(temp);
                }
            }
            visibleNodes.addAll(index + 1, childNodes);
        }
        updating = false;
        // The whole list is refreshed, so neighbouring rows also recompute their gap sizes and
        // bottom lines, which depend on adjacent rows.
        notifyDataSetChanged();


    }

    /**
     * 绑定一级节点数据
     *
     * @param firstViewHolder 一级节点ViewHolder
     * @param node            当前数据名Node
     * @param position        对一级节点盒游标
     */
    private void bindFirstViewHolder(@NonNull FirstViewHolder firstViewHolder, TreeNode node, int position) {
        CourseDetailResponse.CourseClassListBean classListBean = (CourseDetailResponse.CourseClassListBean) node.data;
        firstViewHolder.titleTv.setText(classListBean.getClassName());
        // Example in study mode: 20 preset and 12 added lessons give (共20讲 | 已更新12讲), and no
        // preset count gives (已更新12讲). Browse mode falls back to the current count when the preset
        // count is 0, so 8 gives 共8讲.
        String courseCountText;
        if (studyMode) {
            if (classListBean.getPresetLessonCount() > 0) {
                courseCountText = String.format("(共%s讲 | 已更新%s讲)",
                        classListBean.getPresetLessonCount(),
                        classListBean.getAddLessonCount());
            } else {
                courseCountText = String.format("(已更新%s讲)",
                        classListBean.getAddLessonCount());
            }
        } else {
            int lessonCount = 0;
            if (classListBean.getPresetLessonCount() > 0) {
                lessonCount = classListBean.getPresetLessonCount();
            } else {
                lessonCount = classListBean.getCurrentLessonCount();
            }
            courseCountText = String.format("共%s讲", lessonCount);
        }
        firstViewHolder.courseCountTv.setText(courseCountText);
        // An expanded class row hides its bottom line because its lessons follow directly. A
        // collapsed row hides the line only when it is the last row.
        if (node.isExpanded) {
            firstViewHolder.expandSingIv.setImageResource(R.drawable.course_details_uparrow);
            firstViewHolder.bottomLineView.setVisibility(View.INVISIBLE);
        } else {
            if (position == getItemCount() - 1) {
                firstViewHolder.bottomLineView.setVisibility(View.INVISIBLE);
            } else {
                firstViewHolder.bottomLineView.setVisibility(View.VISIBLE);
            }
            firstViewHolder.expandSingIv.setImageResource(R.drawable.course_details_downarrow);
        }
    }

    /**
     * 绑定二级节点数据
     *
     * @param secondViewHolder 二级节点ViewHolder
     * @param position         二级节点游标
     * @param node             二级节点数据
     */
    private void bindSecondViewHolder(@NonNull SecondViewHolder secondViewHolder, int position, TreeNode node) {
        // The node type was already checked against the holder in onBindViewHolder, so this cast
        // matches the data.
        LessonListBean bean = (LessonListBean) node.data;

        //新课标记
        if (bean.isNewOnlineFlag() && studyMode) {
            secondViewHolder.newSignIv.setVisibility(View.VISIBLE);
        } else {
            secondViewHolder.newSignIv.setVisibility(View.INVISIBLE);
        }

        //加载课时编号
        secondViewHolder.numberTv.setText(String.format(Locale.getDefault(), "%02d", bean.getLessonNumber()));
        //加载课时标题
        secondViewHolder.titleTv.setText(bean.getLessonName());
        if (studyMode) {
            //视频完成度判断，字体设置
            Resources resources = secondViewHolder.itemView.getResources();
            // Lessons watched to 80 or more are shown in grey. The title colour is set only in
            // study mode.
            if (bean.getWatchProgress() >= 80) {
                secondViewHolder.titleTv.setTextColor(resources.getColor(R.color.cl_999999));
            } else {
                secondViewHolder.titleTv.setTextColor(resources.getColor(R.color.cl_131313));
            }
        }

        // bindProperties must run before bindLearnProgress, because the latter may append a
        // trailing separator to the properties text just set. Reversing the order would stack
        // separators on rebinds.
        bindProperties(secondViewHolder, bean);
        bindLearnProgress(secondViewHolder, bean);
        bindDownloadState(secondViewHolder, bean);
        // Lessons under a class get the grey-tinted selector, and top-level lessons (parentId 0 or
        // less) get the white one.
        if (node.parentId > 0) {
            secondViewHolder.itemView.setBackgroundResource(R.drawable.bg_course_detail_tree_item_f8f8f8_selector);
        } else {
            secondViewHolder.itemView.setBackgroundResource(R.drawable.bg_course_detail_tree_item_white_selector);
        }
        //条目上下空白间距设置
        bindGapViews(secondViewHolder, position, node);
    }

    /**
     * 设置条目上下的空白边距View
     *
     * @param secondViewHolder viewModel
     * @param position         游标
     * @param node             当前node
     */
    private void bindGapViews(@NonNull SecondViewHolder secondViewHolder, int position, TreeNode node) {
        // Top gap rules: the first row is x60 under a parent, or x40 otherwise. Later rows use x60
        // when the row above is a class row and x30 between two lessons.
        secondViewHolder.topGapView.setVisibility(View.VISIBLE);
        if (position == 0) {
            RelativeLayout.LayoutParams layoutParams = null;
            if (node.parentId > 0) {
                // 有父节点的二级节点
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x60));
            } else {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x40));
            }

            secondViewHolder.topGapView.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = null;
            if (getItemViewType(position - 1) == TYPE_FIRST) {
                ///前一个条目是一级节点
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x60));
            } else {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x30));
            }
            secondViewHolder.topGapView.setLayoutParams(layoutParams);
        }

        // Bottom gap rules: x60 when the next row is a class row or this is the last row,
        // otherwise x30. For example, a lesson followed by another lesson gets x30.
        RelativeLayout.LayoutParams layoutParams = null;
        if (position < getItemCount() - 1) {
            if (getItemViewType(position + 1) == TYPE_FIRST) {
                ///后一个条目是一级节点
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x60));
            } else {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x30));
            }
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.x60));
        }
        // A newly built LayoutParams carries no layout rules. The BELOW rule is added again so the
        // gap stays under the properties container.
        layoutParams.addRule(RelativeLayout.BELOW, R.id.ll_course_properties_container);
        secondViewHolder.bottomGapView.setLayoutParams(layoutParams);
        secondViewHolder.bottomGapView.setVisibility(View.VISIBLE);
    }

    private void bindProperties(SecondViewHolder secondViewHolder, LessonListBean bean) {
        // This branch is taken for vod lessons whose enableVod is false. Every other lesson,
        // including vod with enableVod true, uses the teacher-plus-live-time form.
        if ("vod".equals(bean.getLessonType()) && !bean.isEnableVod()) {
            // 点播课：显示“视频”、老师名字和时长
            StringBuilder propertyStringBuilder = new StringBuilder("视频");
            // Only the first teacher is shown, and only when the name is non-empty; otherwise the
            // text is 视频, a separator and the duration.
            if (bean.getTeacherInfos() != null && bean.getTeacherInfos().size() > 0
                    && !TextUtils.isEmpty(bean.getTeacherInfos().get(0).getTnme())) {

                propertyStringBuilder.append("  |  ");
                propertyStringBuilder.append(StringUtils.showName(bean.getTeacherInfos().get(0).getTnme()));
            }
            // The duration is always appended, even when no teacher name was added.
            propertyStringBuilder.append("  |  ");
            String timeString = DateTimeUtils.secToTime(bean.getFileDuration());
            propertyStringBuilder.append(timeString);
            secondViewHolder.propertiesTv.setText(propertyStringBuilder.toString());
        } else {
            //拼接老师名字与直播时间，"[holder]"为分隔占位
            StringBuilder builder = new StringBuilder();
            if (bean.getTeacherInfos() != null && bean.getTeacherInfos().size() > 0
                    && !TextUtils.isEmpty(bean.getTeacherInfos().get(0).getTnme())) {
                builder.append(StringUtils.showName(bean.getTeacherInfos().get(0).getTnme()));
                builder.append("[holder]");
            }

            // 时间处理
            liveDateFormat.applyPattern("yyyy.MM.dd EE HH:mm");
            // The start gets date, weekday and time, while the end gets only HH:mm. Both values go
            // to new Date(long), which takes milliseconds since the epoch.
            String startTime = liveDateFormat.format(new Date(bean.getLiveStartTime()));
            liveDateFormat.applyPattern("HH:mm");
            String endTime = liveDateFormat.format(new Date(bean.getLiveEndTime()));
            builder.append(startTime).append("-").append(endTime);

            //由控件将占位符替换为分隔符
            secondViewHolder.propertiesTv.setReplaceText("[holder]", "  |  ");
            secondViewHolder.propertiesTv.setText(builder.toString());
        }
    }

    /**
     * 绑定学习进度
     *
     * @param secondViewHolder 视图模型
     * @param bean             当前课时数据模型
     */
    private void bindLearnProgress(SecondViewHolder secondViewHolder, LessonListBean bean) {
        if (studyMode) {
            // In study mode, a live lesson with liveStatus 1 or 2 hides the progress label. Any
            // other lesson shows 上次学习, 已完成, 已学习N% or 未学习, and each of these also gets a separator
            // appended to the properties text.
            if ("live".equals(bean.getLessonType())
                    && (1 == bean.getLiveStatus() || 2 == bean.getLiveStatus())) {
                //直播状态为1或2的直播课，不显示学习进度
                secondViewHolder.learnProgressTv.setVisibility(View.GONE);
            } else {

                // The last-watched flag takes priority over the learned state and the progress.
                if (bean.isLastWatchFlag()) {
                    // 上次学习提示
                    secondViewHolder.learnProgressTv.setVisibility(View.VISIBLE);
                    setTextWithColor(secondViewHolder.learnProgressTv, "上次学习", R.color.cl_0099ff);
                    appendSeparator(secondViewHolder);
                } else {
                    secondViewHolder.learnProgressTv.setVisibility(View.VISIBLE);

                    if (bean.isHasLearned()) {
                        if (bean.getWatchProgress() >= 80) {
                            setTextWithColor(secondViewHolder.learnProgressTv, "已完成", R.color.cl_999999);
                        } else {
                            // %% yields a literal percent sign, so a progress of 45 gives 已学习45%.
                            String format = String.format(Locale.getDefault(), "已学习%d%%", bean.getWatchProgress());
                            setTextWithColor(secondViewHolder.learnProgressTv, format, R.color.cl_999999);
                        }
                    } else {
                        setTextWithColor(secondViewHolder.learnProgressTv, "未学习", R.color.cl_ff2830);
                    }
                    appendSeparator(secondViewHolder);
                }
            }
        } else {
            // Browse mode shows 免费试看 with a play icon, and only for free vod lessons; every other
            // lesson hides the label.
            boolean freeFlag = "vod".equals(bean.getLessonType()) && bean.getFreeVideo();
            if (freeFlag) {
                secondViewHolder.learnProgressTv.setVisibility(View.VISIBLE);
                Drawable drawable = AppRes.getDrawable(R.drawable.list_play_icon);
                secondViewHolder.learnProgressTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                secondViewHolder.learnProgressTv.setEnabled(true);
                secondViewHolder.learnProgressTv.setText("免费试看");
            } else {
                secondViewHolder.learnProgressTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 给属性分割加上最后一个分割“ | ”
     *
     * @param secondViewHolder 二级节点的视图模型
     */
    private void appendSeparator(SecondViewHolder secondViewHolder) {
        CharSequence charSequence = secondViewHolder.propertiesTv.getText();
        // Nothing is appended to empty text, so a row with no properties gets no lone separator.
        // Otherwise, for example, abc becomes abc  |.
        if (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
            String text = String.format("%s  |", charSequence.toString());
            secondViewHolder.propertiesTv.setText(text);
        }
    }


    private void setTextWithColor(TextView textView, String text, @ColorRes int color) {
        textView.setText(text);
        textView.setTextColor(AppRes.getColor(color));
    }

    /**
     * 设置下载状态
     *
     * @param secondViewHolder 视图模型
     * @param bean             二级节点数据
     */
    private void bindDownloadState(SecondViewHolder secondViewHolder, LessonListBean bean) {
        if (studyMode) {
            //点播课才设置下载
            if ("vod".equals(bean.getLessonType())) {
                boolean downloaded = false;
                // Without a DownloadChecker, every lesson counts as not downloaded. The icon can
                // appear only for vod lessons in study mode.
                if (null != downloadChecker) {
                    downloaded = downloadChecker.isDownloaded(bean.getGoodsId(), bean.getLessonId());
                }
                if (downloaded) {
                    secondViewHolder.donwloadStateIv.setVisibility(View.VISIBLE);
                } else {
                    secondViewHolder.donwloadStateIv.setVisibility(View.GONE);
                }
            } else {
                secondViewHolder.donwloadStateIv.setVisibility(View.GONE);
            }
        } else {
            secondViewHolder.donwloadStateIv.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return visibleNodes.size();
    }

    /**
     * 设置全部树
     *
     * @param allNodes 所以节点
     */
    private void setAllNodes(List<TreeNode> allNodes) {
        // Copies the caller's elements into the adapter's own list, so later additions or removals
        // in the caller's list are not seen here.
        if (this.allNodes.size() > 0) {
            this.allNodes.clear();
        }
        this.allNodes.addAll(allNodes);
    }

    /**
     * 设置当前可见节点
     *
     * @param visibleNodes 可见节点
     */
    private void setVisibleNodes(List<TreeNode> visibleNodes) {
        if (this.visibleNodes.size() > 0) {
            this.visibleNodes.clear();
        }
        this.visibleNodes.addAll(visibleNodes);
    }

    /**
     * 调用者传入treeNode
     *
     * @param allNodes allNodes
     */
    public void setNodes(List<TreeNode> allNodes) {
        // Both lists start as the full tree, and then every node that is not level 1 and not
        // expanded is dropped. A lesson already marked expanded, for example by an earlier
        // toggleExpand, stays visible.
        setAllNodes(allNodes);
        setVisibleNodes(allNodes);
        List<TreeNode> needRemoveNodes = new LinkedList<>();
        for (TreeNode treeNode : allNodes) {
            if (!treeNode.isExpanded && treeNode.level != 1) {
                needRemoveNodes.add(treeNode);
            }
        }
        // removeAll matches by equals, so TreeNode's equality decides which rows are removed.
        this.visibleNodes.removeAll(needRemoveNodes);
        notifyDataSetChanged();
    }

    public void setLessonClickListener(ValueCallback2<LessonListBean> lessonClickListener) {
        this.lessonClickListener = lessonClickListener;
    }

    /**
     * Triggers no refresh; rows pick up the new mode on their next bind.
     */
    public void setStudyMode(boolean studyMode) {
        this.studyMode = studyMode;
    }

    @Override
    public boolean test(View view) {
        if (null == view.getTag() || !(view.getTag() instanceof TreeNode)) {
            return false;
        } else {
            TreeNode treeNode = (TreeNode) view.getTag();
            if (treeNode.data instanceof CourseDetailResponse.CourseClassListBean) {
                return true;
            }
        }
        return false;
    }

    /**
     * 空白ViewHolder
     */
    static class EmptyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for any node type other than 1 and 2; nothing is bound to it.
         */
        EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 一级节点ViewHolder
     */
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
            // Fills the @BindView fields from itemView, so they are set once the constructor
            // returns.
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
     * 函数接口，用于查询视频是否已经下载
     */
    public interface DownloadChecker {
        /**
         * Called for each vod lesson bound in study mode, during onBindViewHolder on the main
         * thread.
         */
        boolean isDownloaded(long goodsId, long lessonId);
    }

    /**
     * 设置下载状态查询回调接口
     *
     * @param downloadChecker 下载查询接口
     */
    public void setDownloadChecker(DownloadChecker downloadChecker) {
        this.downloadChecker = downloadChecker;
    }
}
