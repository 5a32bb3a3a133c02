/*
 * Shows a row made of a left label, a right value text, an optional icon inside a container, and a
 * divider. All three constructors run initView. It reads XML attributes into fields, inflates the
 * shared layout into this view, looks up the child views and applies the stored values to them.
 * The public setters change single children after construction. The text setters also update the
 * matching field, so getRightText returns the last text set.
 */
package com.lorrorex.courser.common.view.custom.my;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.R;
import com.nineoldandroids.view.ViewHelper;

public class LeftRightView extends RelativeLayout {
    private static final String TAG = "LeftRightView";
    private TextView leftTextView;
    private TextView rightTextView;
    private ImageView iconImageView;
    private View divider;
    private int imageRes;
    private String leftText;
    private int leftTextColor;
    private float leftTextSize;
    private String rightText;
    private int rightTextColor;
    private boolean dividerVisible;
    private int dividerColor;
    private boolean iconVisible;
    private boolean iconContainerVisible;
    private View iconContainer;
    private Drawable leftIcon;
    private Drawable rightIcon;
    /**
     * Horizontal pixel offset for the divider. Only setDividerVisible applies it to the view;
     * initView does not.
     */
    private int dividerTranslationX;

    /**
     * Horizontal pixel offset, applied to the left text once at the end of initView.
     */
    private int leftTranslationX;

    /**
     * With null attributes the fields keep Java defaults. Colors are 0 (fully transparent), the
     * text size is 0, and the divider, icon and icon container start hidden.
     */
    public LeftRightView(Context context) {
        super(context);
        initView(context, null);
    }


    public LeftRightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LeftRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
        leftTextView.setText(this.leftText);
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        rightTextView.setText(this.rightText);
    }

    /**
     * Before setting the text, removes every compound drawable from the right text, including the
     * right icon set from attributes.
     */
    public void setRightTextClearIcon(String rightText) {
        this.rightText = rightText;
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rightTextView.setText(this.rightText);
    }

    /**
     * Uses GONE, so a hidden icon gives up its space. setIconImageViewInvisible keeps the space
     * instead.
     */
    public void setShowRightIcon(boolean isShow) {
        iconImageView.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Null and empty both come back as an empty string, so callers never receive null.
     */
    public String getRightText() {
        if (TextUtils.isEmpty(rightText)) {
            return "";
        }
        return rightText;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
        iconImageView.setImageResource(this.imageRes);
    }

    public void setImageVisibility(int visibility) {
        this.iconImageView.setVisibility(visibility);
    }

    public void setRightTextColor(int DarkBlue) {
        this.rightTextView.setTextColor(DarkBlue);
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
        divider.setVisibility(this.dividerVisible ? VISIBLE : GONE);
        // The divider offset is re-applied on every call, whether the divider is shown or hidden.
        ViewHelper.setTranslationX(divider, dividerTranslationX);
    }

    private void initView(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Values are read by position in the LeftRightView styleable array, so each index must
            // match that array's declared order. Missing attributes fall back to the given
            // defaults.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LeftRightView);
            imageRes = typedArray.getResourceId(13, 0);
            leftText = typedArray.getString(3);
            leftTextColor = typedArray.getColor(4, context.getResources().getColor(R.color.cl_ff131313));
            // The size is kept in pixels. An unset attribute defaults to 15sp, converted to pixels
            // by DeviceUtils.
            leftTextSize = typedArray.getDimension(5, DeviceUtils.sp2px(context, 15.0F));
            rightText = typedArray.getString(8);
            rightTextColor = typedArray.getColor(9, context.getResources().getColor(R.color.cl_ff131313));
            dividerVisible = typedArray.getBoolean(10, true);
            dividerColor = typedArray.getColor(0, context.getResources().getColor(R.color.cl_e5e5e5));
            iconVisible = typedArray.getBoolean(12, true);
            iconContainerVisible = typedArray.getBoolean(11, true);
            leftIcon = typedArray.getDrawable(2);
            rightIcon = typedArray.getDrawable(7);
            dividerTranslationX = typedArray.getDimensionPixelSize(1, 0);

            leftTranslationX = typedArray.getDimensionPixelSize(6, 0);

            // Every read must happen before this recycle.
            typedArray.recycle();
        }

        // Passing true attaches the inflated children to this layout, so findViewById can find
        // them. Every lookup below must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.view_shared_leftrightview, this, true);
        leftTextView = (TextView) findViewById(R.id.leftRightView_left_text);
        rightTextView = (TextView) findViewById(R.id.leftRightView_right_text);
        iconImageView = (ImageView) findViewById(R.id.leftRightView_icon);
        divider = findViewById(R.id.leftRightView_divider);
        iconContainer = findViewById(R.id.leftRightView_icon_container);

        // A resource id of 0 means none was given, so the layout's own image is kept.
        if (imageRes > 0) {
            iconImageView.setImageResource(imageRes);
        }

        leftTextView.setText(leftText);
        leftTextView.setTextColor(leftTextColor);
        // TextView.setTextSize(float) takes sp units, so the stored pixel size is converted back.
        // The default of 15sp goes to pixels and returns here as 15sp.
        leftTextView.setTextSize(DeviceUtils.px2sp(context, leftTextSize));
        rightTextView.setText(rightText);
        rightTextView.setTextColor(rightTextColor);

        divider.setVisibility(dividerVisible ? VISIBLE : GONE);
        divider.setBackgroundColor(dividerColor);

        iconImageView.setVisibility(iconVisible ? VISIBLE : GONE);
        iconContainer.setVisibility(iconContainerVisible ? VISIBLE : GONE);

        leftTextView.setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null);
        rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, rightIcon, null);

        ViewHelper.setTranslationX(leftTextView, leftTranslationX);
    }

    public View getLeftView() {
        if (leftTextView == null) {
            return null;
        }
        return leftTextView;
    }

    public View getDivider() {
        if (divider == null) {
            return null;
        }
        return divider;
    }

    public View getRightTextView() {
        if (rightTextView == null) {
            return null;
        }
        return rightTextView;
    }

    /**
     * INVISIBLE hides the icon but keeps its space, unlike GONE in setShowRightIcon. Does nothing
     * if the icon was never looked up.
     */
    public void setIconImageViewInvisible() {
        if (iconImageView == null) {
            return;
        }
        iconImageView.setVisibility(INVISIBLE);
    }
}
