/*
 * Shows a content text with a show action and a cancel action, and is meant to sit inside a Dialog
 * supplied through setParentDialog. initViews inflates the layout into this view and wires the
 * outer container, the cancel icon and the show area to onClick. setData stores the text and the
 * forward string. The text is shown at once, while forward is used only when the show area is
 * clicked, to open a target through SchemeFactory. Each handled click dismisses the dialog if it
 * is showing and reports CANCEL or SURE to the registered ClickListener.
 */
package com.lorrorex.base.view.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.R;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.util.SchemeFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.media.UMImage;

public class ShowPasswordView extends RelativeLayout implements View.OnClickListener {
    TextView contentView;
    LinearLayout showView;
    ImageView cancelView;
    private UMImage image;
    private String content,forward;
    private Activity activity;

    public ShowPasswordView(Context context) {
        super(context);
        initViews();
    }

    public ShowPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShowPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private Dialog dialog;

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_custom_show_password_view, this);
        // activity stays null when the view is built with a non-Activity context, and that null is
        // what startByForward then receives.
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }

        contentView = findViewById(R.id.tvContent);
        showView = findViewById(R.id.llShow);
        cancelView = findViewById(R.id.imgCancel);
        // Clicks on the outer container count as cancel, the same as the cancel icon.
        findViewById(R.id.view_custom_shared_container).setOnClickListener(this);
        cancelView.setOnClickListener(this);
        showView.setOnClickListener(this);
    }

    public void setData(String content, String forward) {
        this.content = content;
        this.forward = forward;
        refreshContent();
    }

    public void refreshContent() {
        contentView.setText(content);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.view_custom_shared_container || i == R.id.imgCancel) {
            //点击返回按钮&空白
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onChoose(Choice.CANCEL);
            }

        } else if (i == R.id.llShow) {
            //点击查看密码
            EntryItem item = new EntryItem();
            item.setForward(forward);
            SchemeFactory.startByForward(activity, item);
            // Navigation is started before the dialog is dismissed and before the listener hears
            // SURE.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onChoose(Choice.SURE);
            }
        }
        // Every click reaching this method is reported to the Sensors Data tracker, including ids
        // that neither branch handles.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setParentDialog(Dialog dialog) {
        // Optional: without a dialog, clicks still notify the listener but dismiss nothing.
        this.dialog = dialog;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private ClickListener listener;

    public interface ClickListener {
        void onChoose(Choice choice);
    }

    public enum Choice {
        CANCEL,
        SURE
    }

    public void setOnViewClickListener(ClickListener listener) {
        this.listener = listener;
    }

}
