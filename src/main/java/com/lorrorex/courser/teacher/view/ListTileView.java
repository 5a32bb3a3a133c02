/*
 * Builds a vertical block in code: an optional bold title with a drawable on its left, followed by
 * one row for each detail string. Each row is a horizontal container holding a small oval dot and
 * a text view. The dot's top margin comes from measuring a throwaway text view at the same 13dp
 * size, so the dot sits level with the middle of the row's first line. setData only appends views,
 * so calling it again adds to what is already shown.
 */
package com.lorrorex.courser.teacher.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class ListTileView extends LinearLayout {

    public ListTileView(Context context) {
        this(context, null);
    }

    public ListTileView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListTileView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Vertical, so the title and each row stack from top to bottom.
        setOrientation(VERTICAL);
    }

    /**
     * A null or empty title is skipped and a null or empty list adds no rows; the two checks are
     * independent.
     */
    public void setData(String title, List<String> detailList) {
        if (!TextUtils.isEmpty(title)) {
            addTitle(title);
        }
        if (detailList != null && !detailList.isEmpty()) {
            for (int i = 0; i < detailList.size(); i++) {
                addItem(detailList.get(i));
            }
        }
    }

    private void addTitle(String title) {
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppRes.getDimension(R.dimen.x32));
        titleView.setTextColor(getResources().getColor(R.color.cl_ff131313));
        titleView.setCompoundDrawablePadding(DensityUtil.dp2px(7f));
        // Places the drawable to the left of the title text, at its intrinsic size and 7dp from
        // the text.
        titleView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.shape_0099ff_radio_x4_size3), null, null, null);
        addView(titleView);
    }

    private void addItem(String detailText) {
        LinearLayout itemContainer = new LinearLayout(getContext());
        itemContainer.setOrientation(HORIZONTAL);
        // Each row fills the width and sits 15dp below the previous view and 10dp in from the
        // left.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DensityUtil.dp2px(15f);
        params.leftMargin = DensityUtil.dp2px(10f);
        addView(itemContainer, params);
        AppCompatImageView indicator = new AppCompatImageView(getContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(getContext().getResources().getColor(R.color.cl_ff0099ff));
        drawable.setSize(DensityUtil.dp2px(3f), DensityUtil.dp2px(3f));
        indicator.setImageDrawable(drawable);
        LinearLayout.LayoutParams indicatorLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the dot on the first text line. Example: a measured line height of 45 px and a
        // dot of 9 px give 45/2 - 9/2 = 22 - 4 = 18 px, using integer division.
        indicatorLayout.topMargin = getTextViewHeight() / 2 - DensityUtil.dp2px(3f) / 2;
        itemContainer.addView(indicator, indicatorLayout);
        TextView detail = new TextView(getContext());
        detail.setText(detailText);
        // Must stay equal to the size used in getTextViewHeight, or the dot no longer lines up
        // with the text.
        detail.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(13f));
        detail.setTextColor(getResources().getColor(R.color.cl_ff646464));
        LinearLayout.LayoutParams detailParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        detailParams.leftMargin = DensityUtil.dp2px(4.5f);
        itemContainer.addView(detail, detailParams);
    }

    /**
     * Measures one line of 13dp text with no size limits; a new view is created and measured for
     * every row added.
     */
    private int getTextViewHeight() {
        TextView view = new TextView(getContext());
        view.setText("语");
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(13f));
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredHeight();
    }
}
