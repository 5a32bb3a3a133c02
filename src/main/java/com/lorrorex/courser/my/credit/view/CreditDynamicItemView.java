/*
 * Renders one day's group of credit records: a date header, one row per record and an optional
 * divider. Each row shows the record's type name and its points with a plus sign at the end edge.
 * The header and divider come from an inflated layout, while the rows are rebuilt in code on every
 * setData call, so a list can reuse the view. A day with no records hides the whole view.
 */
package com.lorrorex.courser.my.credit.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.credit.DailyCreditRecord;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * description:积分记录分组视图
 */
public class CreditDynamicItemView extends FrameLayout {
    //日期
    private TextView dateView;
    //积分记录列表
    private LinearLayoutCompat recordContainer;
    //分割线
    private View divider;

    public CreditDynamicItemView(Context context) {
        this(context, null);
    }

    public CreditDynamicItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this FrameLayout as parent, so the lookups below find views inside that
        // layout.
        LayoutInflater.from(getContext()).inflate(R.layout.credit_view, this);
        dateView = (TextView) findViewById(R.id.tv_date);
        recordContainer = (LinearLayoutCompat) findViewById(R.id.ll_compat);
        divider = findViewById(R.id.line);
    }

    /**
     * 设置绑定的数据
     *
     * @param data bean
     */
    public void setData(DailyCreditRecord data) {
        // data must be non-null; the date is read as epoch milliseconds by formatDate.
        setDate(data.date);
        addRecordViews(data.records);
    }

    /**
     * 设置分割线的开关
     * @param flag showFlag
     */
    public void setDividerVisible(boolean flag){
        ViewUtils.setVisibility(divider,flag);
    }

    /**
     * 设置日期
     *
     * @param date
     */
    private void setDate(long date) {
        dateView.setText(formatDate(date));
    }

    /**
     * 添加积分记录
     *
     * @param recordList list
     */
    private void addRecordViews(List<DailyCreditRecord.Record> recordList) {
        // A null or empty list hides the group, and GONE takes no space. The date is already set
        // at this point, and old rows stay in the container until a non-empty list arrives.
        if (recordList == null || recordList.size() == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Clearing first means a reused view does not keep the rows of the day it showed before.
        recordContainer.removeAllViews();
        RelativeLayout itemLayout = null;
        TextView label = null;
        TextView valueTips = null;
        int hp = 0;
        int vp = 0;
        DailyCreditRecord.Record record;
        for (int i = 0; i < recordList.size(); i++) {
            record = recordList.get(i);
            itemLayout=new RelativeLayout(getContext());
            // Rows get 16dp padding left and right and 17dp top and bottom, converted to pixels.
            hp=DensityUtil.dp2px(16.0F);
            vp=DensityUtil.dp2px(17.0F);
            itemLayout.setPadding(hp,vp,hp,vp);
            itemLayout.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
            recordContainer.addView(itemLayout);
            //label
            label = new TextView(getContext());
            // The size is passed in pixels after converting 15dp, so it follows screen density but
            // not the user's font scale.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(15.0F));
            label.setTextColor(getResources().getColor(R.color.cl_131313));
            label.setText(record.recordTypeName);
            itemLayout.addView(label);
            //value
            valueTips = new TextView(getContext());
            valueTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(15.0F));
            valueTips.setTextColor(getResources().getColor(R.color.cl_ffff8d34));
            // Points are shown with a leading plus sign, so a value of 5 reads "+5".
            valueTips.setText(String.format(Locale.getDefault(),"+%d", record.creditPoint));
            RelativeLayout.LayoutParams valueLayoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The value is placed at the row's end edge and centred vertically; the label keeps
            // default params.
            valueLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            valueLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            valueTips.setLayoutParams(valueLayoutParams);
            itemLayout.addView(valueTips);
        }
    }

    private String formatDate(long time) {
        // Month and day are each zero-padded to two digits and followed by their literal
        // characters, formatted in the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        return sdf.format(time);
    }
}
