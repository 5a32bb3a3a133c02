/*
 * An alert-style dialog with a title, a message, an attached message and up to two bottom buttons.
 * Callers store content and flags through the setters before the dialog is first shown. onCreate
 * runs on that first show, inflates the layout and applies the stored values, hiding every text
 * view whose value is empty. Only setMessage and setLeftButtonText also update an already built
 * view, so the other setters have no visible effect once the dialog is created. A button click
 * dismisses the dialog, reports LEFT or RIGHT to the listener and passes the click to
 * SensorsDataAutoTrackHelper.
 */
package com.lorrorex.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.base.R;
import com.lorrorex.base.util.AppRes;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomDialog extends Dialog {

    /**
     * Tells the listener which bottom button was clicked.
     */
    public static enum ButtonSide {
        LEFT, RIGHT
    }

    public interface CustomDialogListener {
        /**
         * dialog内容索要弹出的点击
         *
         * @param side
         */
        void onCustomDialogClick(ButtonSide side);
    }

    private View bottomLayout;
    private View centerLine;
    private View bottomLine;

    /**
     * These stay null until onCreate runs; the setters that touch a view check it for null first.
     */
    private TextView leftButton, rightButton, titleView, messageView, attachedMessageView;

    private CustomDialogListener listener;

    /**
     * A null or empty value hides the matching view in onCreate.
     */
    private CharSequence title, message, attachedMessage, leftButtonText, rightButtonText;
    /**
     * Zero, the default, keeps the layout's value. Non-zero colors are resource ids resolved
     * through AppRes.getColor, and messageGravity is a Gravity flag set.
     */
    private int leftButtonColor, rightButtonColor, messageGravity;
    /**
     * Both flags take effect only in onCreate.
     */
    private boolean bottomHidden, bottomLineHidden;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_coustom_dialog_view);

        this.titleView = (TextView) this.findViewById(R.id.custom_dialog_title);
        this.messageView = (TextView) this.findViewById(R.id.custom_dialog_message);
        this.attachedMessageView = (TextView) this.findViewById(R.id.custom_dialog_message_attached);
        this.centerLine = this.findViewById(R.id.customer_dialog_center_line);
        this.bottomLayout = this.findViewById(R.id.customer_dialog_bottom);
        this.bottomLine = this.findViewById(R.id.customer_dialog_bottom_line);
        this.leftButton = (TextView) this.findViewById(R.id.customer_dialog_bottom_left);
        this.rightButton = (TextView) this.findViewById(R.id.customer_dialog_bottom_right);

        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses before notifying the listener; the isShowing check skips dismiss when
                // the dialog is already hidden.
                if (CustomDialog.this.isShowing()) {
                    CustomDialog.this.dismiss();
                }
                // A null listener is allowed; the click then only closes the dialog.
                if (listener != null) {
                    listener.onCustomDialogClick(ButtonSide.LEFT);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        this.rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (CustomDialog.this.isShowing()) {
                    CustomDialog.this.dismiss();
                }
                if (listener != null) {
                    listener.onCustomDialogClick(ButtonSide.RIGHT);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (TextUtils.isEmpty(title)) {
            this.titleView.setVisibility(View.GONE);
        } else {
            this.titleView.setText(title);
        }

        if (TextUtils.isEmpty(message)) {
            this.messageView.setVisibility(View.GONE);
        } else {
            this.messageView.setText(message);
        }

        // Gravity.NO_GRAVITY is 0, so an unset value leaves the layout's gravity in place.
        if (this.messageGravity > 0) {
            this.messageView.setGravity(messageGravity);
        }

        if (TextUtils.isEmpty(attachedMessage)) {
            this.attachedMessageView.setVisibility(View.GONE);
        } else {
            this.attachedMessageView.setText(attachedMessage);
            // Unlike the title and message views, this one is forced visible when it has text.
            this.attachedMessageView.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(leftButtonText)) {
            this.leftButton.setVisibility(View.GONE);
        } else {
            this.leftButton.setText(leftButtonText);
        }

        // The color is applied whether or not the button is visible, so a hidden button still gets
        // it.
        if (this.leftButtonColor > 0) {
            this.leftButton.setTextColor(AppRes.getColor(leftButtonColor));
        }

        if (TextUtils.isEmpty(rightButtonText)) {
            this.rightButton.setVisibility(View.GONE);
        } else {
            this.rightButton.setText(rightButtonText);
        }

        if (this.rightButtonColor > 0) {
            this.rightButton.setTextColor(AppRes.getColor(rightButtonColor));
        }

        // Runs after the right-button text step, so it hides the right button even when right text
        // was set; the single-button dialog depends on this.
        if (this.bottomLineHidden) {
            this.bottomLine.setVisibility(View.GONE);
            this.rightButton.setVisibility(View.GONE);
        }

        // Hides the whole button row and the separator above it, which leaves no button that can
        // trigger a listener callback.
        if (this.bottomHidden) {
            this.centerLine.setVisibility(View.GONE);
            this.bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void setTitle(int titleId) {
        // Ids of zero or below are ignored, which keeps any earlier title.
        if (titleId > 0)
            this.setTitle(AppRes.getString(titleId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is only stored, not passed to Dialog.setTitle, so the window title never
        // changes; the text reaches titleView in onCreate.
        this.title = title;
    }

    public void setMessage(int messageResId) {
        if (messageResId > 0)
            this.setMessage(AppRes.getString(messageResId));
    }

    public void setMessageGravity(int messageGravity) {
        this.messageGravity = messageGravity;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        // Updates the visible text when called after onCreate. Visibility is not changed, so a
        // message view hidden for an empty initial message stays hidden.
        if (this.messageView != null) {
            this.messageView.setText(message);
        }
    }

    public void setMessageQuietly(CharSequence message) {
        // Stores the text without touching the view, so it shows only if set before the first
        // show.
        this.message = message;
    }

    public void setAttachedMessage(int attachedMessageResId) {
        if (attachedMessageResId > 0)
            this.setAttachedMessage(AppRes.getString(attachedMessageResId));
    }

    public void setAttachedMessage(CharSequence attachedMessage) {
        // Stored only, so a change made after the dialog is created is not shown.
        this.attachedMessage = attachedMessage;
    }

    public void setLeftButtonText(int leftButtonTextId) {
        if (leftButtonTextId > 0)
            this.setLeftButtonText(AppRes.getString(leftButtonTextId));
    }

    public void setLeftButtonText(CharSequence leftButtonText) {
        this.leftButtonText = leftButtonText;
        // Like setMessage, this refreshes the button text after creation but does not make a
        // hidden button visible.
        if (this.leftButton != null) {
            this.leftButton.setText(leftButtonText);
        }
    }

    public void setLeftButtonColor(int leftButtonColor) {
        this.leftButtonColor = leftButtonColor;
    }

    public void setRightButtonText(int rightButtonTextId) {
        if (rightButtonTextId > 0)
            this.setRightButtonText(AppRes.getString(rightButtonTextId));
    }

    public void setRightButtonText(CharSequence rightButtonText) {
        this.rightButtonText = rightButtonText;
    }

    public void setRightButtonColor(int rightButtonColor) {
        this.rightButtonColor = rightButtonColor;
    }

    /**
     * 设置操作回调
     *
     * @param listener
     */
    public void setListener(CustomDialogListener listener) {
        // Read on every click in both button handlers, after dismiss, so it can be replaced at any
        // time.
        this.listener = listener;
    }

    /**
     * 是否隐藏底部下划线及右侧按钮
     *
     * @param bottomLineHidden
     */
    public void setBottomLineHidden(boolean bottomLineHidden) {
        this.bottomLineHidden = bottomLineHidden;
    }

    /**
     * 是否隐藏反底部 包括横向分割线
     *
     * @param bottomHidden
     */
    public void setBottomHidden(boolean bottomHidden) {
        this.bottomHidden = bottomHidden;
    }

    /**
     * 返回message的textview
     *
     * @return
     */
    public TextView getMessageView() {
        // Returns null until the dialog has been shown for the first time.
        return this.messageView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
