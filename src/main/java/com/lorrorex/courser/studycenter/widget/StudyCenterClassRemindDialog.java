/*
 * Dialog with a fixed width and wrapped height. It shows an image loaded from a URL above two
 * buttons. One button dismisses the dialog. The other calls the registered listener and leaves the
 * dialog open. ButterKnife binds the image view and click handler to the inflated root view, and
 * every handled click is also reported to the analytics tracker.
 */
package com.lorrorex.courser.studycenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class StudyCenterClassRemindDialog extends Dialog
{
    @BindView(R.id.iv_remind_qr_code)
    SimpleDraweeView mRemindQrCode;

    /**
     * Null until setOnRemindWeChatListener is called; until then the second button only records
     * the click.
     */
    private OnRemindWeChatListener remindListener;

    public StudyCenterClassRemindDialog(@NonNull Context context)
    {
        super(context, R.style.Dialog_NO_BG_Style);
        initView();
    }

    private void initView()
    {
        // The width comes from the x654 dimension and the height wraps the content; these params
        // size the content view.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((int) AppRes.getDimension(R.dimen.x654),
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // Inflates with a null parent, so the layout's own root params are dropped and the params
        // passed to setContentView decide the size.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_study_center_class_remind, null, false);
        setContentView(rootView, params);
        // Binds against rootView because the dialog is not a View itself.
        ButterKnife.bind(this, rootView);
    }

    @OnClick({R.id.tv_remind_later, R.id.btn_remind_to_wei_chat})
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        if (v.getId() == R.id.tv_remind_later)
        {
            // Dismisses only while the dialog is showing.
            if (isShowing())
            {
                dismiss();
            }
        } else if (v.getId() == R.id.btn_remind_to_wei_chat)
        {
            //点击之后不主动关闭
            if (remindListener != null)
            {
                remindListener.onFocusClick();
            }
        }
        // Runs after either branch, so clicks on both buttons are tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void setRemindTime(String qrCodeUrl)
    {
        // Loads the given URL into the image view; the same colour resource serves as both
        // placeholder and error image.
        ImageLoader.with(getContext())
                .url(qrCodeUrl)
                .placeHolder(R.color.cl_f8f8f8, false)
                .error(R.color.cl_f8f8f8)
                .into(mRemindQrCode);
    }

    public void setOnRemindWeChatListener(OnRemindWeChatListener listener)
    {
        remindListener = listener;
    }

    /**
     * Callback for the second button of the dialog.
     */
    public interface OnRemindWeChatListener
    {
        void onFocusClick();
    }


}
