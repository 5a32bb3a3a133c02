/*
 * Shows goods as ChatProductView rows in a RecyclerView. When a row is tapped, it asks the server
 * for a pay task for the current room, then reports the goods id and task id to a listener.
 * setProducts stores the list and room id together and rebinds every row. Each bind fills the
 * title, tags, validity text, lesson count, up to three teachers, a price and a rush flag from one
 * NewGoodsInformation. setClickListener must run before any tap, since both pay callbacks call the
 * listener directly.
 */
package com.lorrorex.courser.threescreen.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.bean.threescreen.LureProductPayBean;
import com.lorrorex.courser.bean.threescreen.LureProductPayParam;
import com.lorrorex.courser.threescreen.repository.LureProductPayRepository;
import com.lorrorex.courser.threescreen.widget.ChatProductView;
import com.lorrorex.courser.threescreen.widget.ItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatProductAdapter extends RecyclerView.Adapter {

    /**
     * Rows in display order. A null list means zero rows, and a null entry leaves its row unfilled
     * by bindProduct.
     */
    private List<NewGoodsInformation> products;
    /**
     * Read inside the click handler when a row is tapped, so every tap uses the latest value given
     * to setProducts.
     */
    private String roomId;
    /**
     * Called on both the accept and reject paths of the pay request, with no null check.
     */
    private ItemClickListener<LureProductPayParam> clickListener;

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is passed on but ignored, so every holder is a ChatProductViewHolder.
        return createProductHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ChatProductViewHolder
        // instances.
        ChatProductViewHolder itemHolder = (ChatProductViewHolder) holder;
        bindProduct(itemHolder, position);
    }

    @NonNull
    public ChatProductViewHolder createProductHolder(@NonNull ViewGroup parent, int viewType) {
        // The row view is built in code rather than inflated. The layout params make it fill the
        // list width and wrap its height.
        ChatProductView chatProductView = new ChatProductView(parent.getContext());
        chatProductView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        chatProductView.setBackgroundResource(R.drawable.bg_chat_room_product_shape);
        ChatProductViewHolder holder = new ChatProductViewHolder(chatProductView);
        return holder;
    }

    public void bindProduct(@NonNull ChatProductViewHolder holder, int position) {
        final NewGoodsInformation goods = products.get(position);
        // A null entry returns before any setter or click listener is applied to this row.
        if (goods == null)
            return;
        ChatProductView productView = holder.productView;
        // The title prefix is the first subject label, or null when subjectList is null or empty.
        productView.setTitle(goods.subjectList != null && goods.subjectList.size() > 0 ? goods.subjectList.get(0).labelName : null,
                goods.goodsTitle);

        // Collects the first grade label only, then every type label in order. For example, grades
        // [G1, G2] and types [A, B] give [G1, A, B].
        List<String> tags = new ArrayList<>();
        if (goods.gradeList != null && goods.gradeList.size() > 0) {
            tags.add(goods.gradeList.get(0).labelName);
        }
        if (goods.typeLabelList != null) {
            for (NewGoodsInformation.LabelBean bean : goods.typeLabelList) {
                tags.add(bean.labelName);
            }
        }
        productView.setProductTag(tags);

        String validPeriod = "有效期: ";
        if (goods.goodsEffectiveTime != null) {
            // Type 1 shows the start and end dates. Any other type shows the duration in days
            // counted from purchase.
            if (goods.goodsEffectiveTime.effectiveTimeType == 1) {
                //time range
                validPeriod += String.format("%s — %s",
                        DateTimeUtils.getTimeStrYerMonDat(goods.goodsEffectiveTime.effectiveStartTime),
                        DateTimeUtils.getTimeStrYerMonDat(goods.goodsEffectiveTime.effectiveEndTime));
            } else {
                //day
                validPeriod += "购买后" + goods.goodsEffectiveTime.effectiveDuration + "天内有效";
            }
        } else {
            validPeriod += null;
        }
        productView.setValidDate(validPeriod);
        productView.setClassCount(goods.lessonCount);

        List<ChatProductView.TeacherInfo> teacherInfos = new ArrayList<>();
        List<NewGoodsInformation.Teacher> teacherList = goods.teacherList;
        if (teacherList != null) {
            int count = teacherList.size() > 3 ? 3 : teacherList.size();//最多显示3个老师
            // subList gives a view of the first count teachers without copying. The numeric
            // teacherId becomes a string by concatenation.
            for (NewGoodsInformation.Teacher teacher : teacherList.subList(0, count)) {
                ChatProductView.TeacherInfo teacherInfo =
                        new ChatProductView.TeacherInfo(teacher.teacherId + "",
                                teacher.teacherName, teacher.userIcon);
                teacherInfos.add(teacherInfo);
            }
        }
        productView.setTeacher(teacherInfos);

        Long activityPrice = null;
        if (goods.goodsActivities != null && goods.goodsActivities.size() > 0) {
            // Sorts goods.goodsActivities in place by ascending activityPrice, so the list on the
            // goods object stays reordered and index 0 holds the cheapest. For example, 90, 70, 80
            // yields 70.
            Collections.sort(goods.goodsActivities, new Comparator<NewGoodsInformation.GoodsActivitiesBean>() {
                @Override
                public int compare(NewGoodsInformation.GoodsActivitiesBean lhs, NewGoodsInformation.GoodsActivitiesBean rhs) {
                    return (int) (lhs.activityPrice - rhs.activityPrice);
                }
            });
            NewGoodsInformation.GoodsActivitiesBean goodsActivitiesBean = goods.goodsActivities.get(0);
            activityPrice = goodsActivitiesBean.activityPrice;
        }
        // Shows the lower of the cheapest activity price and mallPrice, or mallPrice when there
        // are no activities. For example, activity 70 and mall 60 show 60.
        if ((activityPrice == null || activityPrice > goods.mallPrice))
            activityPrice = goods.mallPrice;
        productView.setPrice(activityPrice, goods.originalPrice);

        boolean isActivityShow = false;
        // The rush marker shows whenever any activity exists, even when mallPrice was lower and
        // was shown instead.
        if (goods.goodsActivities != null && goods.goodsActivities.size() > 0) {
            isActivityShow = true;
        }
        productView.setRushVisible(isActivityShow);

        productView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(final View v) {
                // Each tap builds its own repository and sends its own pay request.
                LureProductPayRepository repository = new LureProductPayRepository();
                repository.requestPay(roomId, new Callback<LureProductPayBean>() {
                    @Override
                    public void onAccept(LureProductPayBean lureProductPayBean) {
                        LureProductPayParam data = new LureProductPayParam();
                        data.setProductId(goods.goodsId);
                        // A task id is used only when the response exists, succeeded, has data and
                        // a non-empty taskId. Otherwise an empty id is sent, so the listener is
                        // still told which goods was tapped.
                        if (lureProductPayBean != null && lureProductPayBean.isSucceed() && lureProductPayBean.getData() != null && !TextUtils.isEmpty(lureProductPayBean.getData().taskId)) {
                            data.setTaskId(lureProductPayBean.getData().taskId);
                        } else {
                            data.setTaskId("");
                        }
                        clickListener.onItemClick(v, data);
                    }

                    @Override
                    public void onReject(LureProductPayBean lureProductPayBean) {
                        // A rejected request still reports the tap with the goods id and an empty
                        // task id.
                        LureProductPayParam data = new LureProductPayParam();
                        data.setProductId(goods.goodsId);
                        data.setTaskId("");
                        clickListener.onItemClick(v, data);
                    }
                });
                // Tracking runs right after the request is sent, before any response arrives.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    public void setProducts(List<NewGoodsInformation> products, String roomId) {
        this.products = products;
        this.roomId = roomId;
        // Rebinds all rows so the new list is shown.
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener<LureProductPayParam> clickListener) {
        this.clickListener = clickListener;
    }

    static class ChatProductViewHolder extends RecyclerView.ViewHolder {
        public ChatProductView productView;

        public ChatProductViewHolder(View itemView) {
            super(itemView);
            // itemView must be a ChatProductView, which createProductHolder guarantees.
            productView = (ChatProductView) itemView;
        }
    }
}
