/*
 * Lays out a campus name followed by an optional suffix on one line. When both texts do not fit,
 * the suffix keeps its full text width and the name is narrowed. setStartText stores the texts and
 * restores the widths captured in initView; onMeasure then compares the measured text widths with
 * the view's own measured width and sets new widths on the two views when needed.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;

public class CampusNameTextView extends LinearLayoutCompat {

    @BindView(R.id.tv_campus_name)
    TextView mCampusNameTv;

    @BindView(R.id.tv_campus_name_and_so)
    TextView mCampusAndSoTv;
    private String campusName;
    private String campusAndSoText;
    /**
     * Widths taken from the inflated layout params, kept so that each setStartText can undo an
     * earlier narrowing.
     */
    private int mCampusNameDefaultWidth;
    private int mCampusAndSoDefaultWidth;

    public CampusNameTextView(Context context) {
        super(context);
        initView();
    }

    public CampusNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_campus_goods_list_name, this);
        // Fills the @BindView fields through the generated binding, which must happen before the
        // default widths below are read.
        ButterKnife.bind(this);
        mCampusNameDefaultWidth = mCampusNameTv.getLayoutParams().width;
        mCampusAndSoDefaultWidth = mCampusAndSoTv.getLayoutParams().width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no suffix this step is skipped, and the name stays at its default width.
        if (!TextUtils.isEmpty(campusAndSoText)) {
            final int myWidth = getMeasuredWidth();
            MyLogger.e(getClass().getSimpleName(), "myWidth: " + myWidth);
            float campusNameTextWidth = TextUtils.isEmpty(campusName) ? 0 : mCampusNameTv.getPaint().measureText(campusName);
            float campusAndSoTextWidth = TextUtils.isEmpty(campusAndSoText) ? 0 : mCampusAndSoTv.getPaint().measureText(campusAndSoText);

            // 文字总宽超出时，"等N个校区"保持完整宽度，校区名占用剩余宽度
            if ((campusNameTextWidth + campusAndSoTextWidth) > myWidth) {
                // Example: measured width 300, name text 250 and suffix 80 give 330 > 300, so the
                // suffix gets 80 and the name gets 220 minus the four horizontal margins. These
                // widths are set after super.onMeasure, so they take effect on a later measure
                // pass.
                ViewGroup.LayoutParams params = mCampusAndSoTv.getLayoutParams();
                ((LayoutParams) params).width = (int) campusAndSoTextWidth;
                mCampusAndSoTv.setLayoutParams(params);
                LayoutParams campusNameLayoutParams = (LayoutParams) mCampusNameTv.getLayoutParams();
                campusNameLayoutParams.width = (int) (myWidth - campusAndSoTextWidth - campusNameLayoutParams.leftMargin - campusNameLayoutParams.rightMargin - ((LayoutParams) params).rightMargin - ((LayoutParams) params).leftMargin);
                mCampusNameTv.setLayoutParams(campusNameLayoutParams);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setStartText(String campusName, String campusAndSo) {
        this.campusName = campusName;
        mCampusNameTv.setText(campusName);
        this.campusAndSoText = campusAndSo;
        if (!TextUtils.isEmpty(campusAndSo)) {
            mCampusAndSoTv.setText(campusAndSo);
            mCampusAndSoTv.setVisibility(VISIBLE);
        } else {
            mCampusAndSoTv.setVisibility(GONE);
        }
        // Reset before requestLayout so the next onMeasure starts from the layout's own widths,
        // not the previous item's narrowed ones.
        mCampusNameTv.getLayoutParams().width = mCampusNameDefaultWidth;
        mCampusAndSoTv.getLayoutParams().width = mCampusAndSoDefaultWidth;
        requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
