/*
 * Lays out one row of label chips from a list of GoodsLabelBean and stops at the first label whose
 * estimated width does not fit. setData filters the list and calls addLabel for each label it
 * keeps. addLabel adds each label's cost to the shared usedWidth and appends a styled TextView
 * while the total stays under maxWidth. Type 3 labels get the tag background and color, and every
 * other type gets the grade ones.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 列表描述标签View
 */
public class GoodsDescribeLabelView extends LinearLayout {
    /**
     * maxWidth and usedWidth matter only during setData: maxWidth is recomputed on each call and
     * usedWidth is reset after the loop.
     */
    private int maxWidth;
    private int usedWidth = 0;
    /**
     * Feeds only the width estimate. The drawn text size comes from R.dimen.x20.
     */
    private int labelTextDp = 10;
    /**
     * These four fields hold resource ids and start at 0. addLabel fills each with its default the
     * first time it reads 0 or less.
     */
    private int gradeTextColor;
    private int gradeBgRes;
    private int tagTextColor;
    private int tagBgRes;

    public GoodsDescribeLabelView(Context context) {
        super(context);
    }

    public GoodsDescribeLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDescribeLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<GoodsLabelBean> labelBeans) {
        this.removeAllViews();
        // A device whose Build.MANUFACTURER exactly matches this string gets a 12dp per-character
        // estimate. The comparison is case-sensitive.
        if (Build.MANUFACTURER.equals("smartisan")) {
            labelTextDp = 12;
        } else {
            labelTextDp = 10;
        }

        // The available width is the screen width minus 48dp.
        maxWidth = DisplayUtils.getDisplayPixelWidth(getContext()) - DisplayUtils.dip2px(getContext(), 48);
        List<GoodsLabelBean> shows = new ArrayList<>();
        if (labelBeans != null && labelBeans.size() > 0) {
            int gistCount = 0;
            // every third grade label is skipped
            for (int i = 0; i < labelBeans.size(); i++) {
                GoodsLabelBean labelBean = labelBeans.get(i);
                if (labelBean.type == 1) {
                    gistCount++;
                }
                // Example: five type 1 labels keep the 1st, 2nd, 4th and 5th. Labels of other
                // types are always kept and neither advance nor reset the counter.
                if (labelBean.type == 1 && gistCount == 3) {
                    gistCount = 0;
                } else {
                    shows.add(labelBean);
                }
            }
            // Labels are added in list order, and the loop stops at the first one that does not
            // fit. A short label after a long one is dropped too.
            for (int i = 0; i < shows.size(); i++) {
                if (addLabel(shows.get(i))) {
                } else {
                    break;
                }
            }
            // Reset so the next setData starts measuring from 0.
            usedWidth = 0;
        }

    }

    private boolean addLabel(GoodsLabelBean goodsLabelBean) {
        // Each label costs its character count times labelTextDp in pixels, plus 12dp. For
        // example, if dip2px doubles values, a four-character label at 10dp costs 4*20+24 = 104px.
        // The cost is added even for a rejected label, and a total exactly equal to maxWidth is
        // rejected.
        usedWidth = usedWidth + goodsLabelBean.name.length() * DisplayUtils.dip2px(getContext(), labelTextDp) + DisplayUtils.dip2px(getContext(), 12);
        if (usedWidth < maxWidth) {
            TextView textView = new TextView(getContext());
            textView.setText(goodsLabelBean.name);
            textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.x6)
                    , getResources().getDimensionPixelOffset(R.dimen.x4)
                    , getResources().getDimensionPixelOffset(R.dimen.x6)
                    , getResources().getDimensionPixelOffset(R.dimen.x4));
            if (goodsLabelBean.type == 3) {
                if (tagBgRes <= 0) {
                    tagBgRes = R.drawable.goods_list_goods_describe__border;
                }
                if (tagTextColor <= 0) {
                    tagTextColor = R.color.cl_888888;
                }
                textView.setBackgroundResource(tagBgRes);
                textView.setTextColor(getContext().getResources().getColor(tagTextColor));
            } else {
                if (gradeBgRes <= 0) {
                    gradeBgRes = R.drawable.goods_list_goods_grade_label__border;
                }
                if (gradeTextColor <= 0) {
                    gradeTextColor = R.color.cl_f6444b;
                }
                textView.setBackgroundResource(gradeBgRes);
                textView.setTextColor(getContext().getResources().getColor(gradeTextColor));

            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x20));
            LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, DisplayUtils.dpToPx(getContext(), 5), 0);
            textView.setLayoutParams(params);
            textView.setIncludeFontPadding(false);
            addView(textView);
            return true;
        } else {
            return false;
        }
    }


}
