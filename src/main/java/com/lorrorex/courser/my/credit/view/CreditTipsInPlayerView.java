/*
 * A horizontal capsule shown during video playback: a message text followed by a points text in a
 * different colour, both built in code when the view is created. setTips updates both, but an
 * empty message leaves the previous one in place.
 */
package com.lorrorex.courser.my.credit.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.Locale;

/**
 * description:视频学习时的积分提示视图
 */
public class CreditTipsInPlayerView extends LinearLayout {

    private TextView tipsView;
    private TextView pointsView;

    public CreditTipsInPlayerView(Context context) {
        this(context, null);
    }

    public CreditTipsInPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        setBackground(getResources().getDrawable(R.drawable.shape_half_capsule_right_solid_33ff8d34));
        // 8dp of padding on every side, converted to pixels.
        int padding= DensityUtil.dp2px(8.0F);
        setPadding(padding,padding,padding,padding);
        tipsView=new AppCompatTextView(getContext());
        // Sizes are given in pixels from dp, so both texts ignore the user's font scale.
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(11.0F));
        tipsView.setTextColor(getResources().getColor(R.color.cl_ffff8d34));
        pointsView=new AppCompatTextView(getContext());
        pointsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.dp2px(11.0F));
        pointsView.setTextColor(getResources().getColor(R.color.cl_45B233));
        // Clearing first keeps exactly the two text views as children, with the message before the
        // points.
        removeAllViews();
        addView(tipsView);
        addView(pointsView);
    }

    /**
     * 设置提示内容
     * @param tips 提示内容
     * @param points 积分值
     */
    public void setTips(String tips, int points) {
        // A null or empty tips leaves the message already shown. The points text is always
        // rewritten, so 10 shows as "+10".
        if (tipsView!=null&&!TextUtils.isEmpty(tips)){
            tipsView.setText(tips);
        }
        if (pointsView!=null){
            pointsView.setText(String.format(Locale.getDefault(),"+%d",points));
        }
    }
}
