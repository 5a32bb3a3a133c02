/*
 * Supplies the content of an eye-care notice dialog with a cancel button and a finish button. A
 * tap on either button calls the matching EyeCareNoteListener method if one is set. It then
 * dismisses the dialog passed to setParentDialog, if that dialog is showing. Without a parent
 * dialog the view only reports the tap.
 */
package com.lorrorex.courser.live.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.lorrorex.courser.R;

/**
 * 护眼提示的弹窗view;
 */
public class EyeCareNoteView extends RelativeLayout implements View.OnClickListener {
    private static final String TAG = "EyeCareNoteView";

    private Activity activity;

    private Button cancelButton;

    private Button finishButton;

    private Dialog parentDialog;

    EyeCareNoteListener listener;

    public EyeCareNoteView(Context context) {
        super(context);
        initView();
    }

    public EyeCareNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public EyeCareNoteView(Context context, AttributeSet attrs, int i) {
        super(context, attrs, i);
        initView();
    }

    /**
     * The buttons are looked up after inflating, so view_eyecarenoteview must contain both ids;
     * otherwise findViewById returns null and the setOnClickListener calls below throw
     * NullPointerException.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_eyecarenoteview, this);

        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }

        finishButton = findViewById(R.id.btFinish);

        cancelButton = findViewById(R.id.btCancel);
        cancelButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
    }

    /**
     * 设置弹窗的回调监听;
     */
    public void setListener(EyeCareNoteListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both cases call the listener before dismissing, so the callback runs while the dialog is
        // still showing.
        switch (v.getId()) {
            case R.id.btCancel:
                if (null != listener) {
                    listener.onCancel();
                }
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }

                break;
            case R.id.btFinish:
                if (null != listener) {
                    listener.onFinish();
                }
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
        }

    }

    /**
     * This view only dismisses the dialog and never shows it, so showing it is left to the caller.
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

    public interface EyeCareNoteListener {
        //完成时的回调;
        void onFinish();

        //取消的回调;
        void onCancel();
    }
}
