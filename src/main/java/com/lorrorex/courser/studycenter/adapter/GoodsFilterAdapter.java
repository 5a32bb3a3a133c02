/*
 * Shows study-center goods in a RecyclerView, one inflated row per content bean. setData replaces
 * the held list and addData appends to it, and both refresh the whole list. onBindViewHolder hands
 * each row to bindGoodsItem, which fills a GoodsFilterViewHolder from the bean at that position.
 * bindGoodsItem shows or hides each optional part of the row according to flags on the bean. It
 * also sets a click listener that either toasts for expired goods or opens a detail screen and
 * records an analytics event.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.bean.studycenter.StudyCenterGoodsFilterBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.goodslist.NewCommonTeacherView;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsFilterAdapter extends RecyclerView.Adapter {

    /**
     * Stays null until the first non-null setData call, and getItemCount reports 0 meanwhile.
     * After that, setData keeps the same list instance and clears and refills it.
     */
    private List<StudyCenterGoodsFilterBean.DataBean.ContentBean> contents;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createGoodsFilterViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates GoodsFilterViewHolder instances.
        bindGoodsItem((GoodsFilterViewHolder) holder, position);
    }

    @NonNull
    public GoodsFilterViewHolder createGoodsFilterViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsFilterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_filter_list_item, parent, false));
    }

    public void bindGoodsItem(@NonNull GoodsFilterViewHolder holder, int position) {
        StudyCenterGoodsFilterBean.DataBean.ContentBean contentBean = contents.get(position);
        // The label is shown only when the bean asks for it. A goodsClassifyType other than
        // un_finished, finished or expired matches the default case, which sets no text. The
        // recycled view then keeps the text it already held.
        if (contentBean.showCourseTypeName) {
            ViewUtils.visibleView(holder.typeView);
            switch (contentBean.goodsClassifyType) {
                case "un_finished":
                    ViewUtils.setText(holder.typeView, "未完结");
                    break;
                case "finished":
                    ViewUtils.setText(holder.typeView, "已完结");
                    break;
                case "expired":
                    ViewUtils.setText(holder.typeView, "已过期");
                    break;
                default:
                    break;
            }
        } else {
            ViewUtils.goneView(holder.typeView);
        }


        // Subject names are copied into a fresh list and passed to the title. With no subjects,
        // the title gets null and shows only the goods name.
        if (contentBean.goodsSubjectNames != null && contentBean.goodsSubjectNames.size() > 0) {
            List<String> subjects = new ArrayList<>();
            for (int i = 0; i < contentBean.goodsSubjectNames.size(); i++) {
                subjects.add(contentBean.goodsSubjectNames.get(i));
            }
            holder.titleView.setTitle(subjects, contentBean.goodsName, false);
        } else {
            holder.titleView.setTitle(null, contentBean.goodsName, false);
        }
        // goodsTimeShowType picks the line. "effectiveTime" gives the validity text and
        // "lessonOpenTime" gives the opening time, each optionally followed by the lesson count.
        // For example, effectiveTime with showGoodsLessonCount true and goodsLessonCount 12 yields
        // "有效期： ", then effectiveTimeDisplay, then "  共12课节". Any other value leaves the buffer
        // empty, so the view shows an empty string and is not hidden.
        StringBuffer sb = new StringBuffer();
        if ("effectiveTime".equals(contentBean.goodsTimeShowType)) {
            sb.append("有效期： " + contentBean.effectiveTimeDisplay);
            if (contentBean.showGoodsLessonCount) {
                sb.append(String.format(Locale.getDefault(), "  共%d课节", contentBean.goodsLessonCount));
            }
        }
        if ("lessonOpenTime".equals(contentBean.goodsTimeShowType)) {
            sb.append("开课时间： " + contentBean.openTimeDisplay);
            if (contentBean.showGoodsLessonCount) {
                sb.append(String.format(Locale.getDefault(), "  共%d节课", contentBean.goodsLessonCount));
            }
        }
        ViewUtils.setText(holder.validDateView, sb.toString());
        // Avatars and names go into two parallel lists in the same order, so index i in each
        // refers to the same teacher. The teacher view is hidden when there are none.
        if (contentBean.goodsTeacherBases != null && contentBean.goodsTeacherBases.size() > 0) {
            List<String> pictureUrls = new ArrayList<>();
            List<String> nameUrls = new ArrayList<>();
            for (int i = 0; i < contentBean.goodsTeacherBases.size(); i++) {
                StudyCenterGoodsFilterBean.DataBean.ContentBean.GoodsTeacherBasesBean teachers = contentBean.goodsTeacherBases.get(i);
                pictureUrls.add(teachers.tion);
                nameUrls.add(teachers.tnme);
            }
            ViewUtils.visibleView(holder.teacherView);
            holder.teacherView.setMultiTeacherNameAndPic(pictureUrls, nameUrls);
        } else {
            ViewUtils.goneView(holder.teacherView);
        }
        // The divider and the next-lesson text are shown and hidden together.
        if (contentBean.hasNextLiveLesson) {
            ViewUtils.visibleView(holder.bottomLine, holder.nextCourseView);
            ViewUtils.setText(holder.nextCourseView, "下节课： " + contentBean.nextLiveStartTimeDisplay);
        } else {
            ViewUtils.goneView(holder.bottomLine, holder.nextCourseView);
        }

        // Each bind replaces the row's previous listener. The new one captures this position and
        // reads the bean from contents again when clicked.
        holder.contentRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StudyCenterGoodsFilterBean.DataBean.ContentBean contentBean = contents.get(position);
                //已过期的商品，进不去
                if ("expired".equals(contentBean.goodsClassifyType)) {
                    ToastManager.getInstance().showToastCenter(v.getContext(), "商品已过期");
                    // Expired goods still report the click to the auto-tracker before returning,
                    // but send no my_course_click event.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Lesson goods open the single-lesson detail with 0 as the last id. All other
                // goods types open the course detail by goodsId.
                if (GoodsType.LESSON.value().equals(contentBean.goodsType)) {
                    ActivityNavigator.openCourseSingleDetail(v.getContext(), contentBean.goodsId, contentBean.lessonId, 0L);
                } else {
                    ActivityNavigator.openCourseDetail(v.getContext(), contentBean.goodsId);
                }
                // The event is sent after navigation starts. A JSONException skips only this
                // event, and the auto-track call below still runs.
                try {

                    JSONObject mJo = new JSONObject();

                    mJo.put("product_cate", contentBean.goodsType);
                    mJo.put("product_id", contentBean.goodsId + "");
                    mJo.put("product_name", contentBean.goodsName);
                    SensorsDataHelper.trackWithProperties("my_course_click", mJo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return contents == null ? 0 : contents.size();
    }

    public void setData(List<StudyCenterGoodsFilterBean.DataBean.ContentBean> contents) {
        // Null input is ignored and causes no refresh, while an empty list clears all rows.
        if (contents == null) {
            return;
        }
        if (this.contents == null) {
            this.contents = new ArrayList<>();
            this.contents.addAll(contents);
        } else {
            this.contents.clear();
            this.contents.addAll(contents);
        }
        notifyDataSetChanged();
    }

    public void addData(List<StudyCenterGoodsFilterBean.DataBean.ContentBean> contents) {
        if (contents != null) {
            this.contents.addAll(contents);
            notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without calling any notify method, so the visible rows change only when the
     * adapter is next notified.
     */
    public void clearData() {
        if (contents != null) {
            contents.clear();
        }
    }

    public class GoodsFilterViewHolder extends RecyclerView.ViewHolder {

        TextView typeView;
        LorrorexTitle titleView;
        TextView validDateView;
        NewCommonTeacherView teacherView;
        View bottomLine;
        TextView nextCourseView;
        RelativeLayout contentRoot;

        public GoodsFilterViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.product_type_str);
            titleView = itemView.findViewById(R.id.title);
            validDateView = itemView.findViewById(R.id.tv_product_valid_date);
            teacherView = itemView.findViewById(R.id.teacherView);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
            nextCourseView = itemView.findViewById(R.id.tv_next_course);
            contentRoot = itemView.findViewById(R.id.rel_content_root);
        }
    }


}
