/*
 * Supplies the content of a dialog asking the user to turn on eye-care mode, with a highlighted
 * message, an open option and a cancel button. A tap on the open option reports onConfirm. A tap
 * on the cancel button, or anywhere else on the container, reports onCancel. Each tap then
 * dismisses the dialog given to setParentDialog if it is showing, so closing always follows the
 * callback.
 */
package com.lorrorex.courser.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;

/**
 * 提示开启护眼模式的弹窗view;
 */
public class EyeCareView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "EyeCareView";

    private Activity activity;

    private Button cancelButton;

    private LinearLayout openEyeCareLayout;

    private Dialog parentDialog;

    TextView messageView;

    EyeCareListener listener;

    public EyeCareView(Context context) {
        super(context);
        initView();
    }

    public EyeCareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EyeCareView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_eyecareview, this);

        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }

        messageView = findViewById(R.id.tvMessage);
        // Span indices 17 to 21 (end exclusive) cover the quoted term together with both of its
        // quotation marks. Editing the text before that point would shift which characters get the
        // color.
        SpannableString ss = new SpannableString("请学员在看课过程中点击播放器右上角\"护眼\"功能主动开启青少年护眼模式");
        // The colour is given as ARGB with full alpha. SPAN_EXCLUSIVE_EXCLUSIVE stops the colour
        // from spreading to text inserted at either edge of the span.
        ss.setSpan(new ForegroundColorSpan(0xFFFF3433), 17, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        messageView.setText(ss);
        openEyeCareLayout = findViewById(R.id.llOpenEyeCare);
        cancelButton = findViewById(R.id.btCancel);
        // The container has its own listener, so a tap on the backdrop counts as a cancel. Taps on
        // the cancel button or the open layout are consumed by those clickable children first.
        findViewById(R.id.view_custom_eyecare_container).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        openEyeCareLayout.setOnClickListener(this);
    }

    /**
     * 设置弹窗的回调监听;
     */
    public void setListener(EyeCareListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCancel:
                if (null != listener) {
                    listener.onCancel();
                }
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }

                break;
            case R.id.llOpenEyeCare:
                if (null != listener) {
                    listener.onConfirm();
                }
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
            // Treated exactly like the cancel button.
            case R.id.view_custom_eyecare_container:
                if (null != listener) {
                    listener.onCancel();
                }
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
        }
    }

    /**
     * The dialog is only dismissed here and never shown, so the caller shows it.
     */
    public void setParentDialog(Dialog alertDialog) {
        parentDialog = alertDialog;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public interface EyeCareListener {
        //确定开启护眼模式;
        void onConfirm();

        //取消的回调;
        void onCancel();
    }
}
