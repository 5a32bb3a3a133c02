/*
 * A header bar view that inflates its layout in the attribute constructor, reads title, theme,
 * left and right button types and texts from styled attributes, finds its child views, picks a
 * background color, and wires click listeners to the left button, title, message icon, sign-in
 * area and right icon and text. The left and right button types are kept in int fields that decide
 * which icon or text is visible and which HeadBarAction each click reports to the single
 * OnHeadBarClickListener. With no listener set, clicks are only tracked, except that a BACK left
 * click finishes the hosting Activity. Setters change types, the message and sign-in icons, the
 * red dot and the background after construction. They all use views found in parseAttributes, so
 * only the two-argument constructor yields a usable instance.
 */
package com.lorrorex.courser.common.view.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.badgeview.BadgeLinearLayout;
import com.lorrorex.courser.database.greendao.bean.Skin;
import com.lorrorex.courser.database.greendao.bean.SkinEnum;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 自定义HeadBar
 *
 */
public class MainHeadBar extends RelativeLayout {

    /**
     * These values match the integer read at styleable index 2, whose default is BACK. MENU, or a
     * value not listed here, shows the left container but changes neither icon nor text, and a
     * click on it reports no action.
     */
    public static final int LEFT_BUTTON_NONE = 0;
    public static final int LEFT_BUTTON_BACK = 1;
    public static final int LEFT_BUTTON_MENU = 2;
    public static final int LEFT_BUTTON_LEFT = 3;
    public static final int LEFT_BUTTON_CLOSE = 4;

    /**
     * These values match the integer read at styleable index 4, whose default is NONE.
     */
    public static final int RIGHT_BUTTON_NONE = 0;
    public static final int RIGHT_BUTTON_SEARCH = 1;
    public static final int RIGHT_BUTTON_SETTING = 2;
    public static final int RIGHT_BUTTON_SHARE = 3;
    public static final int RIGHT_BUTTON_RIGHT = 4;
    public static final int RIGHT_BUTTON_CANCEL = 5;
    public static final int RIGHT_BUTTON_MESSAGE = 6;
    public static final int RIGHT_BUTTON_SIGN_IN = 7;


    private String title;
    private ImageView titleImage;
    private View leftBtnContainer;
    private ImageView leftBtn;
    private TextView leftTextView;
    private TextView rightTextView;
    private BadgeLinearLayout badgeLayout;
    private View rightBtnContainer;
    private ImageView rightBtn;
    private ImageView messageBtn;
    private ConstraintLayout signInContainer;
    private SimpleDraweeView signInImage;
    private View signInRedDot;

    /**
     * The click listeners read both type fields when a click happens, so changing a type through a
     * setter also changes which action a later click reports, not just the icon.
     */
    private int leftButtonType;
    private int rightButtonType;
    private String leftText;
    private String rightText;
    private OnHeadBarClickListener clickListener;

    private RelativeLayout headerContainer;
    /**
     * Starts as the cl_ffffff resource color and is only replaced in parseAttributes, by the
     * stored HEADBAR skin color when the theme is not dark.
     */
    private int containerColor;
    /**
     * When true, the blue back icon and black left text are used and the skin lookup is skipped;
     * when false, the white icon and text are used.
     */
    private boolean darkTheme;
    private Context context;

    public MainHeadBar(Context context) {
        super(context);
        // Throws right after super, so no instance is ever built without attributes. Without them
        // the child views would not be inflated and every setter would hit null fields.
        throw new RuntimeException("Not support yet.");
    }

    public MainHeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation and view lookup happen inside parseAttributes, so every view field is set
        // before any public setter can be called.
        parseAttributes(context, attrs);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setShowMsg(boolean isNew) {
        // The message icon is made visible on every call, even when isNew is false; the flag only
        // chooses between the new-message and plain drawables.
        messageBtn.setVisibility(VISIBLE);
        if (isNew) {
            messageBtn.setImageResource(R.drawable.home_message_new_selector);
        } else {
            messageBtn.setImageResource(R.drawable.home_message_selector);
        }
    }

    public void setLeftButtonType(int type) {
        leftButtonType = type;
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
            // BACK loads the back text but keeps it hidden; only the icon, chosen by darkTheme, is
            // shown.
            if (leftButtonType == LEFT_BUTTON_BACK) {
                leftTextView.setText(R.string.back_text);
                leftTextView.setVisibility(View.GONE);
                if (darkTheme) {
                    leftBtn.setImageResource(R.drawable.nav_back_blue_selector);
                } else {
                    leftBtn.setImageResource(R.drawable.nav_back_white_selector);
                }
            }
        }
    }

    /**
     * Only the visibility of the container and text, and the icon, are changed. Clicks on the
     * right icon and text report this type's action. For SETTING the visibility is left
     * unchanged. MESSAGE and SIGN_IN show the container and hide the text without changing the
     * icon.
     */
    public void setRightButtonType(int type) {
        rightButtonType = type;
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

        } else if (rightButtonType == RIGHT_BUTTON_SETTING) {
            rightBtn.setImageResource(R.drawable.nav_search_btn_selector);
        } else if (rightButtonType == RIGHT_BUTTON_SHARE) {
            rightBtn.setImageResource(R.drawable.nav_search_btn_selector);

        } else {
            rightBtnContainer.setVisibility(View.VISIBLE);
            rightTextView.setVisibility(View.GONE);
            if (rightButtonType == RIGHT_BUTTON_SEARCH) {
                rightBtn.setImageResource(R.drawable.nav_search_btn_selector);
            } else if (rightButtonType == RIGHT_BUTTON_CANCEL) {
                // CANCEL hides the icon view itself and shows the cancel string. No branch of this
                // method makes rightBtn visible again, so the icon stays hidden after a later type
                // change.
                rightBtn.setVisibility(View.GONE);
                rightTextView.setVisibility(View.VISIBLE);
                rightTextView.setText(R.string.cancel_text);
            }
        }
    }

    public void setOnHeadBarClickListener(OnHeadBarClickListener listener) {
        clickListener = listener;
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        // Values are read by index: 0 title, 1 dark theme (default false), 2 left type (default
        // BACK), 3 left text, 4 right type (default NONE), 5 right text. All reads must come
        // before recycle, after which the TypedArray must not be used.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HeadBar);
        this.context = context;
        darkTheme = ta.getBoolean(1, false);
        leftButtonType = ta.getInt(2, LEFT_BUTTON_BACK);
        rightButtonType = ta.getInt(4, RIGHT_BUTTON_NONE);
        title = ta.getString(0);
        leftText = ta.getString(3);
        rightText = ta.getString(5);
        ta.recycle();

        // Attaching the inflated layout to this RelativeLayout lets the findViewById calls below
        // find its children.
        LayoutInflater.from(context).inflate(R.layout.view_shared_mainheadbar, this, true);

        titleImage = (ImageView) findViewById(R.id.headbar_title_image);
        rightBtnContainer = findViewById(R.id.headbar_right_btn_container);
        leftBtnContainer = findViewById(R.id.headbar_left_btn_container);
        rightBtn = (ImageView) findViewById(R.id.headbar_right_btn);
        messageBtn = (ImageView) findViewById(R.id.headbar_message_right_btn);
        signInContainer = (ConstraintLayout) findViewById(R.id.signInCL);
        signInImage = (SimpleDraweeView) findViewById(R.id.signInIV);
        signInRedDot = findViewById(R.id.signInRed);
        leftBtn = (ImageView) findViewById(R.id.headbar_left_btn);
        leftTextView = (TextView) findViewById(R.id.headbar_left_text);
        rightTextView = (TextView) findViewById(R.id.headbar_right_text);
        headerContainer = (RelativeLayout) findViewById(R.id.header_container);

        // The attribute texts are set before the left type is applied, so a BACK type replaces the
        // left text with back_text even when index 3 was given.
        leftTextView.setText(leftText);
        rightTextView.setText(rightText);

        // Only the left type is applied here. The right type is stored, but the right views keep
        // the layout's own visibility until setRightButtonType is called.
        setLeftButtonType(leftButtonType);

        containerColor = getResources().getColor(R.color.cl_ffffff);
        if (darkTheme) {
            leftTextView.setTextColor(getResources().getColor(R.color.black));
        } else {
            // The skin's normal string is passed to Color.parseColor, which throws
            // IllegalArgumentException for text it cannot parse. An absent row or an empty string
            // keeps the default color.
            Skin skin = DaoUtil.getDbSkinInstance().queryModel(SkinEnum.HEADBAR.getIndex());
            if (skin != null) {
                String normal = skin.getNormal();
                if (!StringUtils.isEmpty(normal)) {
                    containerColor = Color.parseColor(normal);
                }
            }

            leftTextView.setTextColor(getResources().getColor(R.color.white));

        }
        headerContainer.setBackgroundColor(containerColor);

        // The left listener is on the container, so a tap anywhere in it reports the left action.
        leftBtnContainer.setOnClickListener(leftClickListener);
        titleImage.setOnClickListener(titleClickListener);
        messageBtn.setOnClickListener(messageClickListener);
        signInContainer.setOnClickListener(signInClickListener);
        // The right icon and text report the action of the right button type that is set. Search,
        // and no type set, still report Search and log the search event.
        rightBtn.setOnClickListener(rightClickListener);
        rightTextView.setOnClickListener(rightClickListener);

    }

    private View.OnClickListener leftClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Without a listener, only the BACK type acts, and only when the context is an
            // Activity. Every path ends with the tracking call.
            if (clickListener == null) {
                if (leftButtonType == LEFT_BUTTON_BACK) {
                    if (getContext() instanceof Activity)
                        ((Activity) getContext()).finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            if (leftButtonType == LEFT_BUTTON_BACK) {
                clickListener.onHeadBarClick(HeadBarAction.Back);
            } else if (leftButtonType == LEFT_BUTTON_MENU) {
                clickListener.onHeadBarClick(HeadBarAction.Menu);
            } else if (leftButtonType == LEFT_BUTTON_LEFT) {
                clickListener.onHeadBarClick(HeadBarAction.Left);
            } else if (leftButtonType == LEFT_BUTTON_CLOSE) {
                clickListener.onHeadBarClick(HeadBarAction.Close);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    private View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            if (clickListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            // Search and NONE hand off to searchClickListener, which does its own event logging
            // and tracking, so this method returns early to avoid tracking the click twice.
            if (rightButtonType == RIGHT_BUTTON_SEARCH || rightButtonType == RIGHT_BUTTON_NONE) {
                searchClickListener.onClick(view);
                return;
            } else if (rightButtonType == RIGHT_BUTTON_SETTING) {
                clickListener.onHeadBarClick(HeadBarAction.Setting);
            } else if (rightButtonType == RIGHT_BUTTON_SHARE) {
                clickListener.onHeadBarClick(HeadBarAction.Share);
            } else if (rightButtonType == RIGHT_BUTTON_RIGHT) {
                clickListener.onHeadBarClick(HeadBarAction.Right);
            } else if (rightButtonType == RIGHT_BUTTON_CANCEL) {
                clickListener.onHeadBarClick(HeadBarAction.Cancel);
            } else if (rightButtonType == RIGHT_BUTTON_MESSAGE) {
                clickListener.onHeadBarClick(HeadBarAction.Message);
            } else if (rightButtonType == RIGHT_BUTTON_SIGN_IN) {
                clickListener.onHeadBarClick(HeadBarAction.SignIn);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    private View.OnClickListener titleClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (clickListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The title image reports TITLE whatever the button types are.
            clickListener.onHeadBarClick(HeadBarAction.TITLE);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private View.OnClickListener messageClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (clickListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The message icon logs its event before reporting Message. A right button of type
            // MESSAGE reports Message without this event.
            CourserApplication.getInstance().onEvent("HomePage_Top_MessageCenter");
            clickListener.onHeadBarClick(HeadBarAction.Message);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };
    private View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (clickListener == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            CourserApplication.getInstance().onEvent("HomePage_Top_Search");
            clickListener.onHeadBarClick(HeadBarAction.Search);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener signInClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Unlike the other listeners, this one checks for a listener with a plain if and
            // tracks the click in both cases.
            if (clickListener != null) {
                clickListener.onHeadBarClick(HeadBarAction.SignIn);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    };

    public void setSignImage(boolean isSigned) {
        // Both branches load a drawable into signInImage with scale 6 through the context saved in
        // parseAttributes; the flag only picks the signed or unsigned image.
        if (isSigned) {
            ImageLoader.with(context)
                    .res(R.drawable.home_check_in)
                    .scale(6)
                    .into(signInImage);
        } else {
            ImageLoader.with(context)
                    .res(R.drawable.home_sign_1)
                    .scale(6)
                    .into(signInImage);
        }
    }

    public void setSignInRed(boolean isShow) {
        // GONE rather than INVISIBLE, so the hidden dot frees its space in the layout.
        signInRedDot.setVisibility(isShow ? VISIBLE : GONE);

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are only set in parseAttributes, which runs once in the constructor. After a
        // detach and reattach, the right icon, right text, message icon and title no longer report
        // clicks. The left and sign-in containers keep theirs.
        leftBtn.setOnClickListener(null);
        rightBtn.setOnClickListener(null);
        messageBtn.setOnClickListener(null);
        leftTextView.setOnClickListener(null);
        rightTextView.setOnClickListener(null);
        titleImage.setOnClickListener(null);
        super.onDetachedFromWindow();

    }

    public void setContainerBackground(Drawable drawable) {
        // setBackground exists only from API 16 on, so older versions fall back to
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            headerContainer.setBackground(drawable);
        } else {
            headerContainer.setBackgroundDrawable(drawable);
        }
    }

    public void setContainerBackgroundColor(int color) {
        // Sets the view color directly and leaves containerColor as it was.
        headerContainer.setBackgroundColor(color);
    }

    public TextView getRightTextView() {
        // Callers can change this text or its visibility directly, and a later setRightButtonType
        // call may override those changes.
        return rightTextView;
    }

    public View getRightBtnContainer() {
        return rightBtnContainer;
    }

    /**
     * HeadBar按钮事件
     */
    public interface OnHeadBarClickListener {
        /**
         * Called from the click listeners above, once for each click that maps to an action, so it
         * runs on the main thread.
         */
        void onHeadBarClick(HeadBarAction action);
    }

    public enum HeadBarAction {
        /**
         * Search is reported only through searchClickListener, and Menu only from the left button.
         */
        Menu, Back, Search, Setting, Share, Left, Right, Cancel, Close, TITLE, Message, SignIn
    }
}
