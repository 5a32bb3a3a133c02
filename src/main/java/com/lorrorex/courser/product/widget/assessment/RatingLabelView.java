/*
 * Small label that shows a credit level on a background whose fill colour is chosen at bind time.
 * Text size, colour, padding and background come from styled attributes read in the constructor
 * and applied in initViews. setData then sets the text, margin and fill colour, or hides the label
 * when the text is empty.
 */
package com.lorrorex.courser.product.widget.assessment;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Px;

import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;

public class RatingLabelView extends LinearLayout {

    private Context context;

    private int textSize; // 字体大小
    private int paddingHorizontal; // 水平方向的padding
    private int paddingVertical; // 垂直方向的padding
    private int textColor; // 字体颜色，文字内容的颜色
    private int backgroundResId; // 背景资源

    private View rootView; // 根View
    private TextView levelView; // label文字

    public RatingLabelView(Context context) {
        this(context, null);
    }

    public RatingLabelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatingLabelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingLabelView);
        // 获取属性，并且给一个默认值
        paddingHorizontal = (int) typedArray.getDimension(3, 0);
        paddingVertical = (int) typedArray.getDimension(4, 0);
        textSize = (int) typedArray.getDimension(2, 0);

        textColor = typedArray.getColor(1, 0);
        backgroundResId = typedArray.getResourceId(0, 0);

        typedArray.recycle();
        initViews();
    }

    public void setTextSize(@Px int textSize) {
        if (textSize > 0) {
            ViewUtils.setTextSize(textSize, levelView);
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Inflating with this view as root attaches the layout and returns this view itself, so
        // rootView is the label.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.rating_label_tv, this);
        levelView = (TextView) rootView.findViewById(R.id.tv_level);

        levelView.setTextColor(textColor);
        ViewUtils.setTextSize(textSize, levelView);
        levelView.setBackgroundResource(backgroundResId);
        levelView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
    }

    /**
     * 设置要显示的数据，包括label文字
     *
     * @param text 标签文字
     */
    public void setData(final String text,final int backgroundColor, int marginTop) {
        if (TextUtils.isEmpty(text)) {
            setVisibility(GONE);
            return;
        }
        // Two pixels are taken off marginTop, and negative results clamp to 0. marginTop 6 gives
        // 4, while 0 or 2 gives 0. The same value is used for the top and bottom margins.
        int margin = marginTop - 2;
        if (margin <= 0) {
            margin = 0;
        }
        setVisibility(VISIBLE);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.setMargins(0, margin, 0, margin);
        this.levelView.setLayoutParams(params);

        // Deferred with post, so it runs later on the view's message queue. mutate() gives this
        // label its own drawable state, so recolouring does not change other views that share the
        // background. The cast needs the background to be a GradientDrawable.
        post(new Runnable() {
            @Override
            public void run() {
                ViewUtils.setText(levelView, text);
                ViewUtils.setTextColor(R.color.cl_FF785FCC, levelView);
                GradientDrawable drawable = (GradientDrawable) levelView.getBackground().mutate();
                drawable.setColor(backgroundColor);
            }
        });
    }

}
