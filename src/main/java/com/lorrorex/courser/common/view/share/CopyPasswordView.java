/*
 * Shows a share password in a small panel and lets the user send it to WeChat or close the panel.
 * setData stores the text and puts it on screen. A click on the copy button shares that text
 * through UMeng when the WeChat client is installed, or shows an error toast when it is not. It
 * then falls through to the same dismiss step used by the cancel icon and the outer container.
 * Dismissing only works after setParentDialog has supplied the hosting dialog.
 */
package com.lorrorex.courser.common.view.share;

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

import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class CopyPasswordView extends RelativeLayout implements View.OnClickListener {

    private String password;


    TextView passwordText;
    ImageView cancelButton;
    LinearLayout copyButton;


    /**
     * Set only when the view is inflated with an Activity context; the UMeng install check and the
     * share action both receive it.
     */
    private Activity activity;

    private Dialog parentDialog;
    private UMImage image;

    public CopyPasswordView(Context context) {
        super(context);
        initView();
    }

    public CopyPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CopyPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater lt = LayoutInflater.from(getContext());
        lt.inflate(R.layout.view_custom_copy_password_view, this);

        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }

        passwordText = (TextView) findViewById(R.id.tvPassword);
        copyButton = (LinearLayout) findViewById(R.id.llCopy);
        cancelButton = (ImageView) findViewById(R.id.imgCancel);

        // The outer container also gets this listener, so a tap on the backdrop closes the dialog
        // and does not reach views underneath.
        findViewById(R.id.view_custom_shared_container).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }

    /**
     * Stores the password and pushes it into the text view in one step, so showPassword needs
     * initView to have run first.
     */
    public void setData(String password) {
        this.password = password;
        showPassword();
    }

    public void showPassword() {
        passwordText.setText(password);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // This case has no break. After sharing, or after the not-installed toast, control
            // continues into the dismiss branch below.
            case R.id.llCopy:

                // Sent as plain text rather than as a web or image media, so WeChat receives only
                // the password string.
                if (UMShareAPI.get(activity).isInstall(activity, SHARE_MEDIA.WEIXIN)) {
                    new ShareAction(activity)
                            .withText("" + password)
                            .setPlatform(SHARE_MEDIA.WEIXIN)
                            .share();
                } else {
                    ToastManager.getInstance().showToastCenter(activity, "微信客户端未安装", ToastManager.TOAST_TYPE.ERROR);
                }

                //继续执行关闭弹窗
            case R.id.imgCancel:
            case R.id.view_custom_shared_container://防止点击穿透
                // The dialog is dismissed only when one has been set and is still showing, so
                // repeated clicks do not dismiss twice.
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setParentDialog(Dialog pd) {
        parentDialog = pd;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
