/*
 * Renders a list of course live-time entries as stacked TextViews, one line per entry, rebuilding
 * all children on each setData call.
 */
package com.lorrorex.courser.pay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.pay.order.OrderCourseLiveTimeResponses;

import java.util.List;

/**
 * Title: CourseLiveTimeView
 * <p>
 * Description:逐行显示课程的开课日期和直播时段
 * </p>
 */

public class CourseLiveTimeView extends LinearLayout {

    public CourseLiveTimeView(Context context) {
        super(context);
    }

    public CourseLiveTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CourseLiveTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setData(List<OrderCourseLiveTimeResponses> data) {
        setOrientation(LinearLayout.VERTICAL);
        // Old rows are removed first, so a null or empty list leaves the view empty rather than
        // showing stale lines.
        removeAllViews();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                // Each row is 12sp text in cl_646464.
                TextView text = new TextView(getContext());
                text.setTextSize(12);
                text.setTextColor(AppRes.getColor(R.color.cl_646464));
                // The line joins openingDateStr with " · " plus liveTimeQuantum, each part skipped
                // when empty; with only liveTimeQuantum set the line starts with the separator,
                // and with neither it is blank.
                StringBuffer sb = new StringBuffer();
                if (!TextUtils.isEmpty(data.get(i).openingDateStr)) {
                    sb.append(data.get(i).openingDateStr);
                }
                if (!TextUtils.isEmpty(data.get(i).liveTimeQuantum)) {
                    sb.append(" · " + data.get(i).liveTimeQuantum);
                }
                text.setText(sb.toString());
                addView(text);
            }
        }
    }
}
