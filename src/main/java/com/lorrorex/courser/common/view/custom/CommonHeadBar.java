/*
 * A header bar for the top of a screen, built from a shared layout with a left button slot, a
 * title and a right button slot. The attribute constructor reads the button types and texts from
 * XML, inflates the layout and binds the child views. It then applies the types through
 * setLeftButtonType and setRightButtonType, which switch icons, texts and visibility. Clicks on
 * the two containers and the title go through three listeners that turn the stored type int into a
 * HeadBarButton and pass it to the registered OnHeadBarClickListener, and every click is also
 * reported to the analytics helper.
 */
package com.lorrorex.courser.common.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CommonHeadBar extends RelativeLayout {
    /**
     * Left slot types, compared against the int read from the XML attribute or passed to
     * setLeftButtonType and stored in leftButtonType.
     */
    public static final int LEFT_BUTTON_NONE = 0;
    public static final int LEFT_BUTTON_BACK = 1;
    public static final int LEFT_BUTTON_MENU = 2;
    public static final int LEFT_BUTTON_LEFT = 3;
    public static final int LEFT_BUTTON_CLOSE = 4;

    /**
     * Right slot types; they share numeric values with the left constants, so which group an int
     * belongs to depends only on which setter or field receives it.
     */
    public static final int RIGHT_BUTTON_NONE = 0;
    public static final int RIGHT_BUTTON_SEARCH = 1;
    public static final int RIGHT_BUTTON_SETTING = 2;
    public static final int RIGHT_BUTTON_SHARE = 3;
    public static final int RIGHT_BUTTON_RIGHT = 4;
    public static final int RIGHT_BUTTON_CANCEL = 5;
    public static final int RIGHT_BUTTON_CUSTOMER_SERVICE = 6;
    private int leftButtonType;
    private int rightButtonType;
    private String title;
    private String leftText;
    private String rightText;
    private TextView titleView;
    private View rightBtnContainer;
    private View leftBtnContainer;
    private ImageView rightBtn;
    private ImageView leftBtn;
    private TextView leftTextView;
    private TextView rightTextView;
    private RelativeLayout headerContainer;
    private int headerBackgroundColor;
    private OnHeadBarClickListener headBarClickListener;
    private View.OnClickListener leftButtonListener = new OnClickListener() {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // With no listener registered, only the back type has a default action: finishing the
            // host Activity when the context is one. Other types do nothing beyond tracking.
            if (headBarClickListener == null) {
                if (leftButtonType == LEFT_BUTTON_BACK) {
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The type is read at click time, so a later setLeftButtonType changes which enum is
            // sent; LEFT_BUTTON_NONE or an unknown value sends nothing.
            if (leftButtonType == LEFT_BUTTON_BACK) {
                headBarClickListener.onButtonClick(HeadBarButton.Back);
            } else if (leftButtonType == LEFT_BUTTON_MENU) {
                headBarClickListener.onButtonClick(HeadBarButton.Menu);
            } else if (leftButtonType == LEFT_BUTTON_LEFT) {
                headBarClickListener.onButtonClick(HeadBarButton.Left);
            } else if (leftButtonType == LEFT_BUTTON_CLOSE) {
                headBarClickListener.onButtonClick(HeadBarButton.Close);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    };

    private View.OnClickListener rightButtonListener = new OnClickListener() {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (headBarClickListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // RIGHT_BUTTON_NONE and unknown values fall through every branch, so only the tracking
            // call runs.
            if (rightButtonType == RIGHT_BUTTON_SEARCH) {
                headBarClickListener.onButtonClick(HeadBarButton.Search);
            } else if (rightButtonType == RIGHT_BUTTON_SETTING) {
                headBarClickListener.onButtonClick(HeadBarButton.Setting);
            } else if (rightButtonType == RIGHT_BUTTON_SHARE) {
                headBarClickListener.onButtonClick(HeadBarButton.Share);
            } else if (rightButtonType == RIGHT_BUTTON_RIGHT) {
                headBarClickListener.onButtonClick(HeadBarButton.Right);
            } else if (rightButtonType == RIGHT_BUTTON_CANCEL) {
                headBarClickListener.onButtonClick(HeadBarButton.Cancel);
            } else if (rightButtonType == RIGHT_BUTTON_CUSTOMER_SERVICE) {
                headBarClickListener.onButtonClick(HeadBarButton.CustomerService);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);

        }
    };

    private View.OnClickListener titleClickListener = new OnClickListener() {

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            if (headBarClickListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Title taps are reported as TITLE regardless of either button type.
            headBarClickListener.onButtonClick(HeadBarButton.TITLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * This constructor always throws, so the bar can only be created with an AttributeSet, for
     * example by inflating it from XML.
     */
    public CommonHeadBar(Context context) {
        super(context);
        throw new RuntimeException("Not support yet.");
    }

    public CommonHeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public void setTitle(String title) {
        this.title = title;
        titleView.setText(this.title);
    }

    /**
     * Only NONE hides the container. LEFT swaps the icon for the text but leaves the container's
     * visibility as it was, so NONE followed by LEFT keeps it hidden.
     */
    public void setLeftButtonType(int type) {
        this.leftButtonType = type;
        if (leftButtonType == LEFT_BUTTON_NONE) {
            leftBtnContainer.setVisibility(View.GONE);
        } else if (leftButtonType == LEFT_BUTTON_LEFT) {
            leftBtn.setVisibility(View.GONE);
            leftTextView.setVisibility(View.VISIBLE);

        } else if (leftButtonType == LEFT_BUTTON_CLOSE) {
            leftBtnContainer.setVisibility(View.VISIBLE);
            leftTextView.setVisibility(View.GONE);
            leftBtn.setImageResource(R.drawable.nav_closed_white_selector);
        } else {
            leftBtnContainer.setVisibility(View.VISIBLE);
            if (leftButtonType == LEFT_BUTTON_BACK) {
                // BACK replaces any left text from the XML attribute with the back string and then
                // hides it, so only the icon shows.
                leftTextView.setText(R.string.back_text);
                leftTextView.setVisibility(View.GONE);
                leftBtn.setImageResource(R.drawable.nav_back_blue_selector);
            }
        }
    }

    /**
     * The image view hidden by the CANCEL branch is not made visible again by any branch here, so
     * a later icon type after CANCEL leaves that image hidden.
     */
    public void setRightButtonType(int type) {
        this.rightButtonType = type;
        if (rightButtonType == RIGHT_BUTTON_NONE) {
            rightBtnContainer.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
        } else if (rightButtonType == RIGHT_BUTTON_RIGHT) {
            rightBtnContainer.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.VISIBLE);
        } else if (rightButtonType == RIGHT_BUTTON_SHARE) {
            rightBtnContainer.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.GONE);
            rightBtn.setImageResource(R.drawable.header_share_btn_selector);
        } else if (rightButtonType == RIGHT_BUTTON_CUSTOMER_SERVICE) {
            rightBtnContainer.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.GONE);
            rightBtn.setImageResource(R.drawable.header_customer_service_btn_selector);
        } else {
            rightBtnContainer.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.GONE);
            if (rightButtonType == RIGHT_BUTTON_SEARCH) {
                rightBtn.setImageResource(R.drawable.nav_search_btn_selector);
            } else if (rightButtonType == RIGHT_BUTTON_CANCEL) {
                rightBtn.setVisibility(View.GONE);
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText(R.string.cancel_text);
            }
        }
    }

    /**
     * Disabling the container stops its click listener from firing. The text and image are
     * disabled too, so their state-based drawables and colours can reflect it.
     */
    public void setRightButtonEnable(boolean enable) {
        rightBtnContainer.setEnabled(enable);
        rightTextView.setEnabled(enable);
        rightBtn.setEnabled(enable);
    }

    public void setOnHeadBarClickListener(OnHeadBarClickListener headBarClickListener) {
        this.headBarClickListener = headBarClickListener;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
            R.styleable.HeadBar);

        // Attributes are read by index from the HeadBar styleable array. Without the attribute,
        // the left slot defaults to back and the right slot to none.
        leftButtonType = a.getInt(2, LEFT_BUTTON_BACK);
        rightButtonType = a.getInt(4, RIGHT_BUTTON_NONE);
        title = a.getString(0);
        leftText = a.getString(3);
        rightText = a.getString(5);
        // The TypedArray is recycled once all values are copied into fields, and it must not be
        // touched afterwards.
        a.recycle();
        // Passing true attaches the inflated layout to this bar, so findViewById below searches
        // it.
        LayoutInflater.from(context).inflate(R.layout.view_shared_headbar, this, true);
        titleView = (TextView) findViewById(R.id.headbar_title);
        rightBtnContainer = findViewById(R.id.headbar_right_btn_container);
        leftBtnContainer = findViewById(R.id.headbar_left_btn_container);
        rightBtn = (ImageView) findViewById(R.id.headbar_right_btn);
        leftBtn = (ImageView) findViewById(R.id.headbar_left_btn);
        leftTextView = (TextView) findViewById(R.id.headbar_left_text);
        rightTextView = (TextView) findViewById(R.id.headbar_right_text);
        headerContainer = (RelativeLayout) findViewById(R.id.header_container);

        // Texts are set before the type setters run because they can overwrite them: a BACK left
        // type replaces leftText with the back string.
        titleView.setText(title);
        leftTextView.setText(leftText);
        rightTextView.setText(rightText);
        setLeftButtonType(leftButtonType);
        setRightButtonType(rightButtonType);

        // The background is forced to white and the title and left text to black, overriding the
        // layout; setContainerBackground or setContainerBackgroundColor can change the background
        // afterwards.
        headerBackgroundColor = getResources().getColor(R.color.cl_ffffff);

        titleView.setTextColor(getResources().getColor(R.color.black));
        leftTextView.setTextColor(getResources().getColor(R.color.black));
        headerContainer.setBackgroundColor(headerBackgroundColor);
        // Listeners sit on the containers and the title, not on the inner image or text views, so
        // a tap anywhere in a slot counts.
        leftBtnContainer.setOnClickListener(leftButtonListener);
        rightBtnContainer.setOnClickListener(rightButtonListener);
        titleView.setOnClickListener(titleClickListener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        leftBtn.setOnClickListener(null);
        rightBtn.setOnClickListener(null);
        leftTextView.setOnClickListener(null);
        rightTextView.setOnClickListener(null);
        titleView.setOnClickListener(null);
        super.onDetachedFromWindow();
    }

    public void setContainerBackground(Drawable drawable) {
        // setBackground exists from API 16, the first level above 15; older versions fall back to
        // the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > 15) {
            headerContainer.setBackground(drawable);
        } else {
            headerContainer.setBackgroundDrawable(drawable);
        }
    }

    public void setContainerBackgroundColor(@ColorInt int color) {
        headerContainer.setBackgroundColor(color);
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public View getRightBtnContainer() {
        return rightBtnContainer;
    }

    public ImageView getLeftBtn() {
        return leftBtn;
    }

    @Nullable
    public ImageView getRightBtn() {
        return rightBtn;
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface RightBtnType {

    }

    /**
     * Receives one HeadBarButton per click, derived from the slot's current type.
     */
    public interface OnHeadBarClickListener {
        void onButtonClick(HeadBarButton button);
    }

    /**
     * TITLE is sent for title taps, and each other value matches one left or right type constant.
     */
    public enum HeadBarButton {
        Menu,
        Back,
        Search,
        Setting,
        Share,
        Left,
        Right,
        Cancel,
        Close,
        TITLE,
        CustomerService;
    }
}
