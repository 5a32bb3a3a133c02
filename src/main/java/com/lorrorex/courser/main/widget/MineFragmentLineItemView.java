package com.lorrorex.courser.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;

public class MineFragmentLineItemView extends LinearLayout {

    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");

    private int textColor;
    private float textSize;
    private Drawable icon;
    private String text;

    private ImageView messageIcon;
    private TextView messageText;
    private ImageView redPointView;


    public MineFragmentLineItemView(Context context) {
        this(context, null);
    }

    public MineFragmentLineItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineFragmentLineItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The typed array is recycled only after all four reads, before initView binds them.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.mine_page_line_item_style);
        // 属性索引: 0 图标, 1 文字颜色, 2 文字, 3 文字大小
        textColor = typedArray.getColor(1, DEFAULT_TEXT_COLOR);
        // When the attribute is absent, the size defaults to 15.
        textSize = typedArray.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                15f, getResources().getDisplayMetrics()));
        text = typedArray.getString(2);
        icon = typedArray.getDrawable(0);
        typedArray.recycle();
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_fragment_mine_line_item,this);

        messageIcon = (ImageView) rootView.findViewById(R.id.messageIV);
        messageText = (TextView) rootView.findViewById(R.id.messageTV);
        redPointView = (ImageView) rootView.findViewById(R.id.messageIndicator);
        bindData();
    }

    private void bindData() {
        messageText.setTextColor(textColor);
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The layout's own text stays when no text attribute is given.
        if (!TextUtils.isEmpty(text)) messageText.setText(text);
        // Without an icon attribute the image view is GONE, so it takes no space.
        if (icon != null) {
            messageIcon.setImageDrawable(icon);
            messageIcon.setVisibility(VISIBLE);
        } else {
            messageIcon.setVisibility(GONE);
        }
    }

    /**
     * Zero or negative counts hide the dot. INVISIBLE keeps its space so the text does not shift.
     */
    public void setRedPoint(int messageCount) {
        if (messageCount > 0) {
            redPointView.setVisibility(View.VISIBLE);
        } else {
            redPointView.setVisibility(View.INVISIBLE);
        }
    }


    public void setTextName(String name) {
        if (!TextUtils.isEmpty(name)) {
            messageText.setText(name);
        }
    }

    /**
     * A null drawable is ignored and cannot hide an icon that is already shown.
     */
    public void setImgSrc(Drawable drawable) {
        if (drawable != null) {
            messageIcon.setImageDrawable(drawable);
            messageIcon.setVisibility(VISIBLE);
        }
    }
}
