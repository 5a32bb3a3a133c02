/*
 * Lists the teachers of a product detail page in a RecyclerView, after an optional header view at
 * position 0. setData keeps at most the first two teachers, getItemCount counts the header plus
 * those teachers, and getItemViewType tells header rows from teacher rows; only teacher rows are
 * bound. The first teacher row also carries a title bar whose tagged views, including the optional
 * 更多 link, reach the listener from setOnTeacherMoreListener through onClick. Each teacher row
 * itself opens that teacher's detail page. One holder class serves both row kinds and skips its
 * view lookups for the header.
 */
package com.lorrorex.courser.seckill.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.seckill.SecondKillProductDetailData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.product.widget.assessment.EvaluateContentView;
import com.lorrorex.courser.product.widget.assessment.EvaluateHeaderView;
import com.lorrorex.courser.product.widget.assessment.EvaluateReplyView;
import com.lorrorex.courser.seckill.view.SecondKillProductDetailFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Desc:  课程详情适配器
 */

public class ProductDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Last non-null data passed to setData; clearData resets it to null.
     */
    private SecondKillProductDetailData productDetail;

    /**
     * Called from onClick when a title-bar view tagged "tdal" is tapped.
     */
    private SecondKillProductDetailFragment.OnLoadedListener teacherMoreListener;

    private Context context;

    public static final int TYPE_DEFAULT = 0;

    public static final int TYPE_HEADER = 1;

    public static final int TYPE_TEACHER = 2;

    public static final int TYPE_FOOTER = 3;

    /**
     * Same value as TYPE_TEACHER; being a constant, it can serve as a case label in
     * onBindViewHolder and getAdjustedPosition.
     */
    private final int teacherType = 2;

    /**
     * Read only while binding the first teacher row; setShowMore does not notify, so a change
     * shows on the next bind.
     */
    private boolean showMore;

    /**
     * Holds at most two teachers; when cut with subList it is a view over the data's own list, not
     * a copy.
     */
    private List<SecondKillProductDetailData.RpbdBean.TdalBean> teachers;

    /**
     * Null means no header row; when set, every teacher position is shifted by one.
     */
    private View headerView;

    public ProductDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is ignored. When tdal has more than two entries only the first two are kept,
     * e.g. five teachers give a teachers list of size 2; when tdal is null or empty, teachers
     * keeps whatever it held before. The whole list is redrawn afterwards.
     */
    public void setData(SecondKillProductDetailData productDetail) {
        if (productDetail != null) {
            this.productDetail = productDetail;
            //数据适配
            if (productDetail != null && productDetail.rpbd != null && productDetail.rpbd.tdal != null && productDetail.rpbd.tdal.size() > 0) {
                if (productDetail.rpbd.tdal.size() > 2) {
                    teachers = productDetail.rpbd.tdal.subList(0, 2);
                } else {
                    teachers = productDetail.rpbd.tdal;
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setOnTeacherMoreListener(SecondKillProductDetailFragment.OnLoadedListener listener) {
        this.teacherMoreListener = listener;
    }

    /**
     * Only drops productDetail; teachers and the item count stay as they were.
     */
    public void clearData() {
        productDetail = null;
    }

    /**
     * Reports the header as a new row 0.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == TYPE_HEADER) {
            return new TeacherViewHolder(headerView);
        }
        return new TeacherViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_secondkill_productdetail_listteacher_item, null));
    }

    public void setShowMore(boolean show) {
        showMore = show;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case teacherType:
                if (teachers != null) {
                    TeacherViewHolder teacherViewHolder = (TeacherViewHolder) holder;
                    // The layout position minus the header gives the index into teachers, e.g.
                    // with a header, layout position 2 maps to teacher 1.
                    int pos = getAdjustedPosition(teacherType, holder);
                    // Only the first teacher shows the section title bar; later rows hide it.
                    if (pos != 0) {
                        teacherViewHolder.detailItemView.setVisibility(View.GONE);
                    } else {
                        teacherViewHolder.viewLine.setVisibility(View.VISIBLE);
                        teacherViewHolder.detailItemView.setVisibility(View.VISIBLE);
                        teacherViewHolder.detailItemView.setOnClickListener(this);
                        // onClick checks this "tdal" tag before calling the listener, so every
                        // clickable title view must carry it.
                        teacherViewHolder.detailItemView.setTag("tdal");
                        teacherViewHolder.nameView.setOnClickListener(this);
                        teacherViewHolder.nameView.setTag("tdal");
                        teacherViewHolder.nameView.setText("老师");
                        if (showMore) {
                            teacherViewHolder.moreView.setVisibility(View.VISIBLE);
                            teacherViewHolder.moreView.setText("更多");
                            teacherViewHolder.moreView.setOnClickListener(this);
                            teacherViewHolder.moreView.setTag("tdal");
                            teacherViewHolder.moreIconView.setVisibility(View.VISIBLE);
                            teacherViewHolder.moreIconView.setOnClickListener(this);
                            teacherViewHolder.moreIconView.setTag("tdal");
                        } else {
                            teacherViewHolder.moreView.setVisibility(View.GONE);
                            teacherViewHolder.moreIconView.setVisibility(View.GONE);
                        }
                        teacherViewHolder.bottomLine.setVisibility(View.VISIBLE);
                    }
                    teacherViewHolder.teacherItem.setVisibility(View.VISIBLE);
                    // Teacher rows share their layout with an evaluation block, which is always
                    // hidden here.
                    teacherViewHolder.evaluateItem.setVisibility(View.GONE);
                    SecondKillProductDetailData.RpbdBean.TdalBean teacher = teachers.get(pos);
                    ImageLoader.with(context).asCircle(context.getResources().getColor(R.color.transparent)).border(2, context.getResources().getColor(R.color.cl_e8e8e8)).placeHolder(R.drawable.my_unloaded_portrait, true).loading(R.drawable.my_unloaded_portrait)
                            .error(R.drawable.my_unloaded_portrait).url(teacher.tion).into(teacherViewHolder.teacherIcon);
                    String teacherName = teacher.tnme;
                    // An empty name falls back to a fixed default text.
                    if (TextUtils.isEmpty(teacherName)) {
                        teacherName = "小明";
                    }
                    teacherViewHolder.teacherName.setText(teacherName);
                    // hvcf takes precedence and taqft is shown only when hvcf is empty; with
                    // neither the line is hidden. Each value is prefixed with its own label
                    // string.
                    if (!TextUtils.isEmpty(teacher.hvcf)) {
                        teacherViewHolder.certificationView.setVisibility(View.VISIBLE);
                        teacherViewHolder.certificationView.setText(context.getString(R.string.teacher_certification) + " " + teacher.hvcf);
                    } else if (!TextUtils.isEmpty(teacher.taqft)) {
                        teacherViewHolder.certificationView.setVisibility(View.VISIBLE);
                        teacherViewHolder.certificationView.setText(context.getString(R.string.teacher_qualification) + " " + teacher.taqft);
                    } else {
                        teacherViewHolder.certificationView.setVisibility(View.GONE);
                    }
                    // Concatenating with "" turns the count into text, since setText with an int
                    // would look up a string resource instead.
                    teacherViewHolder.videoCountView.setText("" + teacher.cont);
                    if (teacherViewHolder.teacherItem != null) {
                        teacherViewHolder.teacherItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                // With tid 0 no page is opened, but the click is still tracked.
                                if (teacher.tid == 0) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                //跳到老师详情
                                ActivityNavigator.openTeacherDetail(context, (long) teacher.tid);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    }
                    // The last teacher shows teacherLine instead of teacherBottom, e.g. with two
                    // teachers the row at pos 1.
                    if (pos == teachers.size() - 1) {
                        teacherViewHolder.teacherBottom.setVisibility(View.GONE);
                        teacherViewHolder.teacherLine.setVisibility(View.VISIBLE);
                    } else {
                        teacherViewHolder.teacherLine.setVisibility(View.GONE);
                        teacherViewHolder.teacherBottom.setVisibility(View.VISIBLE);
                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (headerView != null) {
            count++;
        }
        //如果老师不为空
        if (teachers != null && teachers.size() > 0) {
            count = count + teachers.size();
        }
        return count;
    }


    /**
     * 获取真实的位置
     *
     * @param type       选项的Type
     * @param viewHolder ViewHolder
     * @return 真实的位置
     */
    private int getAdjustedPosition(int type, RecyclerView.ViewHolder viewHolder) {
        int adjPosition = viewHolder.getLayoutPosition();
        switch (type) {
            case teacherType:
                if (headerView != null) {
                    adjPosition--;
                }
                break;
            case TYPE_FOOTER:
                if (headerView != null) {
                    adjPosition--;
                }
                if (teachers != null && teachers.size() > 0) {
                    adjPosition = adjPosition - teachers.size();
                }
                break;
        }
        return adjPosition;
    }

    @Override
    public int getItemViewType(int position) {
        //首位是Header
        if (position == 0 && headerView != null) {
            return TYPE_HEADER;
        } else if (teachers != null && teachers.size() > 0 && teachers.size() >= position) {
            return TYPE_TEACHER;
        }
        return TYPE_DEFAULT;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // All four title-bar views and the evaluation "more" view act alike: if a listener is set
        // and the view is tagged "tdal", onLoaded is called. The click is tracked in every case.
        switch (v.getId()) {
            case R.id.fragmentProductDetailItemView:
            case R.id.fragmentProductDetailItemName:
            case R.id.fragmentProductDetailItemMore:
            case R.id.fragmentProductDetailItemMoreIcon:
                if (teacherMoreListener != null && v.getTag().equals("tdal")) {
                    teacherMoreListener.onLoaded();
                }
                break;
            case R.id.evaluateHeaderViewMore:
                if (teacherMoreListener != null && v.getTag().equals("tdal")) {
                    teacherMoreListener.onLoaded();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public class TeacherViewHolder extends RecyclerView.ViewHolder {

        View viewLine;

        View detailItemView;

        TextView nameView;

        TextView moreView;

        ImageView moreIconView;

        View bottomLine;

        View teacherView;

        View teacherItem;

        SimpleDraweeView teacherIcon;

        TextView teacherName;

        TextView videoCountView;

        View teacherLine;

        View teacherBottom;

        TextView certificationView;

        View evaluateItem;

        EvaluateHeaderView evaluateHeader;

        EvaluateContentView evaluateContent;

        EvaluateReplyView evaluateReply;

        View evaluateBottom;

        View evaluateHeaderMore;

        View evaluateBottomLine;

        public TeacherViewHolder(View itemView) {
            // The header holder skips the lookups and leaves every field null; onBindViewHolder
            // binds only teacher rows, so these fields are not read for it.
            super(itemView);
            //Header不再绑定
            if (itemView == headerView) {
                return;
            }
            viewLine = itemView.findViewById(R.id.fragmentProductDetailItemViewLine);
            detailItemView = itemView.findViewById(R.id.fragmentProductDetailItemView);
            nameView = itemView.findViewById(R.id.fragmentProductDetailItemName);
            moreView = itemView.findViewById(R.id.fragmentProductDetailItemMore);
            moreIconView = itemView.findViewById(R.id.fragmentProductDetailItemMoreIcon);
            bottomLine = itemView.findViewById(R.id.fragmentProductDetailItemBottomLine);
            teacherLine = itemView.findViewById(R.id.fragmentProductdetailTeacherItemLine);
            teacherItem = itemView.findViewById(R.id.fragmentProductdetailTeacherItem);
            teacherIcon = itemView.findViewById(R.id.fragmentTeacherIcon);
            teacherName = itemView.findViewById(R.id.fragmentTeacherName);
            videoCountView = itemView.findViewById(R.id.fragmentTeacherVideoCount);
            teacherView = itemView.findViewById(R.id.fragmentTeacher);
            teacherBottom = itemView.findViewById(R.id.fragmentTeacherBottom);
            certificationView = itemView.findViewById(R.id.tvTeacherCertification);
            evaluateItem = itemView.findViewById(R.id.fragmentProductdetailEvaluateItem);
            evaluateHeader = itemView.findViewById(R.id.evaluateHeaderView);
            evaluateContent = itemView.findViewById(R.id.evaluateContentView);
            evaluateReply = itemView.findViewById(R.id.evaluateReplyView);
            evaluateBottom = itemView.findViewById(R.id.evaluateBottomView);
            evaluateHeaderMore = itemView.findViewById(R.id.evaluateHeaderViewMore);
            evaluateBottomLine = itemView.findViewById(R.id.evaluateBottomViewLine);
        }
    }
}
