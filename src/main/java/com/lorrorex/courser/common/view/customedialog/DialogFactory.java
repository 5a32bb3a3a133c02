/*
 * Builds the app's dialogs through static methods and returns each one to the caller. The kinds
 * covered are message and button dialogs on CustomDialog, progress and loading spinners, bottom
 * sheets for choices, wheels, sharing, coupons and phone numbers, and centred promotional, consent
 * and notice popups. Each method inflates a layout or creates a custom view, wires click handlers
 * that usually forward to a caller-supplied listener and then dismiss, sets the window's gravity
 * and size, and returns the dialog. Most methods call show() themselves, but several return a
 * dialog that is built and left for the caller to show. Click handlers report the click to
 * SensorsDataAutoTrackHelper after their own work, and the class keeps no state between calls.
 */
package com.lorrorex.courser.common.view.customedialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.bean.PasswordData;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.bean.main.ArtBasis;
import com.lorrorex.courser.bean.my.CourseContinueOrderBean;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.product.ActivityServiceInfo;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.bean.product.ProductBindCouponData;
import com.lorrorex.courser.bean.product.ProductCouponData;
import com.lorrorex.courser.bean.rtm.RtmDialogType;
import com.lorrorex.courser.bean.user.RegisterGuideNewGrades;
import com.lorrorex.courser.bean.user.UpdateUserDataBean;
import com.lorrorex.courser.common.util.SDCardChooseCallback;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.share.CopyPasswordView;
import com.lorrorex.courser.common.view.share.CustomSharedView;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.drainageredpacket.DialogHolder;
import com.lorrorex.courser.drainageredpacket.RedPacketDialog;
import com.lorrorex.courser.errorbook.view.SignView;
import com.lorrorex.courser.eventbus.my.UpdateUserGradeEvent;
import com.lorrorex.courser.goldenbean.data.LeaveInfo;
import com.lorrorex.courser.goldenbean.view.widget.CenteredDialog;
import com.lorrorex.courser.live.widget.EyeCareNoteView;
import com.lorrorex.courser.live.widget.EyeCareView;
import com.lorrorex.courser.main.adapter.FeedbackMsgAdapter;
import com.lorrorex.courser.main.dialog.BottomDialog;
import com.lorrorex.courser.main.dialog.GoldenBeanDialog;
import com.lorrorex.courser.main.dialog.NoticeDialog;
import com.lorrorex.courser.main.view.FixedWidthDialog;
import com.lorrorex.courser.main.view.LargeCenterDialog;
import com.lorrorex.courser.main.widget.ArtFoundationDialogView;
import com.lorrorex.courser.main.widget.LoginDialogView;
import com.lorrorex.courser.main.widget.SelectGradeView;
import com.lorrorex.courser.main.widget.UpdateGradePromoteView;
import com.lorrorex.courser.my.adapter.ChooseCouponAdapter;
import com.lorrorex.courser.my.remote.UserInfoRepository;
import com.lorrorex.courser.my.view.feedback.CustomNewDateTimeWheelView;
import com.lorrorex.courser.my.view.userinfo.CustomDataTimerWheelView;
import com.lorrorex.courser.my.view.userinfo.CustomeWheelView;
import com.lorrorex.courser.product.adapter.RvCouponAdapter;
import com.lorrorex.courser.product.adapter.promotion.ProductServiceDialogAdapter;
import com.lorrorex.courser.product.detail.ItemOffsetDecoration;
import com.lorrorex.courser.product.presenter.CouponPresenter;
import com.lorrorex.courser.product.contract.CouponContract;
import com.lorrorex.courser.product.widget.headerview.DynamicHeightDraweeView;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.view.SendToThirdView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and nothing is cached, so each call builds a new dialog. Only the
 * CustomDialog, progress and loading builders return null when the context is an Activity that is
 * already finishing. The other builders make no such check and proceed whatever state the Activity
 * is in.
 */
public class DialogFactory {
    /**
     * Position-based result of the list sheets. The first five constants match list indexes 0 to
     * 4, and CANCEL_ITEM covers every other value, including the cancel row.
     */
    public enum SelectedItem {
        FIRST_ITEM,
        SECOND_ITEM,
        THIRD_ITEM,
        FOURTH_ITEM,
        FIVE_ITEM,
        CANCEL_ITEM;

        /**
         * Maps a list index to a constant. Any value outside 0 to 4 falls to CANCEL_ITEM. That
         * includes the -1 that List.indexOf returns for a missing entry, and the index 5 of a
         * sixth row. The sheets can therefore report at most five distinct choices.
         */
        public static SelectedItem fromIndex(
                final int value
        ){
            switch (value) {
                case 0:
                    return FIRST_ITEM;
                case 1:
                    return SECOND_ITEM;
                case 2:
                    return THIRD_ITEM;
                case 3:
                    return FOURTH_ITEM;
                case 4:
                    return FIVE_ITEM;
                default:
                    return CANCEL_ITEM;
            }
        }
    }

    /**
     * Receives the single choice made in showFeedbackSheet or showSelectionSheet. It is called
     * before the sheet is dismissed.
     */
    public interface OnItemSelectListener {
        void onItemSelected(SelectedItem item);
    }

    /**
     * Message dialog with only a left button. It returns null and shows nothing when the context
     * is an Activity that is finishing, because adding a window for a finishing Activity can fail
     * with a bad-token error. A context that is not an Activity skips the check. Callers must
     * therefore handle a null result.
     */
    public static CustomDialog showMessageDialog(Context context, String content, String leftButtonString, CustomDialog.CustomDialogListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final CustomDialog customDialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        customDialog.setMessage(content);
        customDialog.setLeftButtonText(leftButtonString);
        // Hiding the bottom line is what the single-button variants share; the two-button builders
        // below leave it visible.
        customDialog.setBottomLineHidden(true);
        customDialog.setListener(listener);
        customDialog.show();
        return customDialog;

    }

    /**
     * Same single-button dialog as showMessageDialog, with a title line above the message.
     */
    public static CustomDialog showTitledMessageDialog(Context context, String title, String content, String leftButtonString, CustomDialog.CustomDialogListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final CustomDialog customDialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        customDialog.setTitle(title);
        customDialog.setMessage(content);
        customDialog.setLeftButtonText(leftButtonString);
        customDialog.setBottomLineHidden(true);
        customDialog.setListener(listener);
        customDialog.show();
        return customDialog;

    }
    /**
     * Two-button message dialog without a title. The listener learns which side was tapped through
     * CustomDialog's own callback.
     */
    public static CustomDialog showThreeLineDialog(Context context, String content, String leftButtonString, String rightButtonString, CustomDialog.CustomDialogListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        final CustomDialog customDialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        customDialog.setMessage(content);
        customDialog.setLeftButtonText(leftButtonString);
        customDialog.setRightButtonText(rightButtonString);
            customDialog.setListener(listener);
            customDialog.show();
         return customDialog;
    }

    /**
     * Two-button dialog whose window does not dim what lies behind it. The dim flag is cleared
     * before show(), so the dialog never appears with a dimmed background.
     */
    public static CustomDialog showUnflaggedDialog(Context context, String content, String leftButtonString, String rightButtonString, CustomDialog.CustomDialogListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        final CustomDialog customDialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        customDialog.setMessage(content);
        customDialog.setLeftButtonText(leftButtonString);
        customDialog.setRightButtonText(rightButtonString);
        customDialog.setListener(listener);
        customDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        customDialog.show();
        return customDialog;
    }

    /**
     * Takes a SpannableString so callers can pass coloured or clickable text. It hands that text
     * to the setMessage overload that accepts spans, after the buttons and listener are set.
     */
    public static CustomDialog showSpannableDialog(Context context, SpannableString content, String leftButtonString, String rightButtonString, CustomDialog.CustomDialogListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }

        final CustomDialog customDialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        customDialog.setLeftButtonText(leftButtonString);
        customDialog.setRightButtonText(rightButtonString);
        customDialog.setListener(listener);
        customDialog.setMessage(content);
        customDialog.show();
        return customDialog;
    }

    /**
     * The content string is set as the title here, not as the message, while gravity is applied to
     * the message area. The left and right colour arguments are passed straight to the buttons.
     */
    public static CustomDialog showStyledDialog(Context context, String content, int gravity, String leftButtonString, int leftColor, String rightButtonString, int rightColor, CustomDialog.CustomDialogListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final CustomDialog customDialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        customDialog.setLeftButtonText(leftButtonString);
        customDialog.setLeftButtonColor(leftColor);
        customDialog.setRightButtonText(rightButtonString);
        customDialog.setRightButtonColor(rightColor);
        customDialog.setListener(listener);
        customDialog.setTitle(content);
        customDialog.setMessageGravity(gravity);
        customDialog.show();
        return customDialog;
    }

    /**
     * Title, message and two buttons with CustomDialog's default button colours and gravity.
     */
    public static CustomDialog showFourLineDialog(Context context, String title, String content, String leftButtonString, String rightButtonString, CustomDialog.CustomDialogListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final CustomDialog customDialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        customDialog.setTitle(title);
        customDialog.setMessage(content);
        customDialog.setLeftButtonText(leftButtonString);
        customDialog.setRightButtonText(rightButtonString);
        customDialog.setListener(listener);
        customDialog.show();
        return customDialog;
    }

    /**
     * Combines the title and message of showFourLineDialog with the per-button colours and message
     * gravity of showStyledDialog. Here the content goes into the message area, so gravity applies
     * to it.
     */
    public static CustomDialog showFullStyledDialog(Context context, String title, String content, int gravity, String leftButtonString, int leftColor, String rightButtonString, int rightColor, CustomDialog.CustomDialogListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final CustomDialog customDialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        customDialog.setTitle(title);
        customDialog.setMessage(content);
        customDialog.setLeftButtonText(leftButtonString);
        customDialog.setLeftButtonColor(leftColor);
        customDialog.setRightButtonText(rightButtonString);
        customDialog.setRightButtonColor(rightColor);
        customDialog.setListener(listener);
        customDialog.setMessageGravity(gravity);
        customDialog.show();
        return customDialog;
    }

    /**
     * Adds an attached message under the main content, giving a title, a message, the attachment
     * and two buttons.
     */
    public static CustomDialog showFiveLineDialog(Context context, String title, String content, String attachContent, String leftButtonString, String rightButtonString, CustomDialog.CustomDialogListener listener) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final CustomDialog customDialog = new CustomDialog(context, R.style.Custome_Dialog_Style);
        customDialog.setTitle(title);
        customDialog.setMessage(content);
        customDialog.setAttachedMessage(attachContent);
        customDialog.setLeftButtonText(leftButtonString);
        customDialog.setRightButtonText(rightButtonString);
        customDialog.setListener(listener);
        customDialog.show();
        return customDialog;
    }

    /**
     * Spinner-style ProgressDialog. The title may be null, as the overload below passes.
     * cancelable controls whether the back button can close it. Like the CustomDialog builders, it
     * returns null for a finishing Activity.
     */
    public static ProgressDialog showProgressDialog(Context context, String title, String message, boolean cancelable, boolean show) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(cancelable);
        // With show false the dialog is returned configured but hidden, so the caller decides when
        // to display and dismiss it.
        if (show) {
            progressDialog.show();
        }
        return progressDialog;
    }

    /**
     * The same without a title.
     */
    public static ProgressDialog showProgressDialog(Context context, String message, boolean cancelable, boolean show) {
        // Delegates with a null title, so no title is set on the dialog.
        return showProgressDialog(context, null, message, cancelable, show);
    }

    /**
     * 显示Loading对话框
     */
    public static Dialog showLoadingDialog(Context context, String message, boolean cancelable, boolean show) {
        // Builds a custom loading view instead of a ProgressDialog. The single cancelable flag
        // governs both the back button and touches outside the view. With show false the dialog is
        // returned unshown, and a finishing Activity gets null.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_progress_view, null);
        TextView tvProgressInfo = (TextView) linearLayout.findViewById(R.id.dialog_progress_textview);
        // A null or empty message leaves whatever text the layout itself declares for the progress
        // label.
        if (!TextUtils.isEmpty(message)) {
            tvProgressInfo.setText(message);
        }
        final Dialog loadingDialog = new Dialog(context, R.style.Dialog);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(cancelable);
        // MATCH_PARENT in both directions makes the inflated view fill the dialog window.
        loadingDialog.setContentView(linearLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (show) {
            loadingDialog.show();
        }
        return loadingDialog;
    }

    /**
     * 反馈选项底部弹窗，高亮当前选中项
     */
    public static Dialog showFeedbackSheet(Context context, final List<String> msgList, String checkedItem, final OnItemSelectListener onItemSelectListener) {
        // Bottom sheet listing msgList through FeedbackMsgAdapter, with checkedItem highlighted.
        // One click listener serves every row and the cancel row. It reads the tapped Button's
        // text, finds its index in msgList and converts that index with SelectedItem.fromIndex.
        // For msgList A, B, C, tapping B gives index 1 and SECOND_ITEM. Tapping the cancel row,
        // which is a LinearLayout and not a Button, leaves the text empty, so indexOf returns -1
        // and the result is CANCEL_ITEM.
        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_my_feedback_view, null);
        // A 10000 px minimum width means the content's width is bounded by the dialog window
        // rather than by the width of its rows.
        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);

        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        LinearLayout lvCancel = (LinearLayout) linearLayout.findViewById(R.id.view_custom_selector_cancel);
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Starting from an empty string is what makes the cancel row map to -1. msgList
                // must not contain an empty entry, or a cancel tap would select that entry's
                // position instead.
                String text = "";
                if (v instanceof Button) {
                    text = ((Button) v).getText().toString();
                }
                // indexOf returns the first match, so if two rows share a label, a tap on the
                // later one reports the earlier row's item.
                SelectedItem selectedItem = SelectedItem.fromIndex(msgList.indexOf(text));
                // The choice is delivered before dismissal. dismiss only runs while the dialog is
                // still showing.
                onItemSelectListener.onItemSelected(selectedItem);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        lvCancel.setOnClickListener(listener);
        RecyclerView recyclerView = (RecyclerView) linearLayout.findViewById(R.id.rlv_feedback);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        FeedbackMsgAdapter mAdapter = new FeedbackMsgAdapter(msgList, listener);
        mAdapter.setNormalTextColor(R.color.cl_ff999999);
        // Only the first entry equal to checkedItem is highlighted, and then the loop stops. If
        // nothing matches, every row keeps the normal grey colour. checkedItem must be non-null
        // because equals is called on it.
        for(int i=0;i<msgList.size();i++){
            if(checkedItem.equals(msgList.get(i))){
                mAdapter.setSelected(R.color.cl_ff0099ff,i);
                break;
            }
        }
        recyclerView.setAdapter(mAdapter);
        // getAttributes returns the window's own parameter object, so these edits take effect when
        // the dialog is shown. BOTTOM gravity anchors the sheet to the lower edge of the screen.
        // The same window setup is repeated in the other bottom sheets below.
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        dialog.show();
        return dialog;
    }

    /**
     * 仿IOS弹出选择框
     */
    public static Dialog showSelectionSheet(
            Context context,
            final List<String> msgList,
            final OnItemSelectListener onItemSelectListener) {
        // Same bottom sheet as showFeedbackSheet, but with no highlighted row. Here the text
        // starts as null, so a click on something other than a Button looks up null, and indexOf
        // returns -1 unless msgList holds a null. A list longer than five entries maps every row
        // after the fifth to CANCEL_ITEM as well.
        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_my_feedback_view, null);
        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);

        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String text = null;
                if (v instanceof Button) {
                    text = ((Button) v).getText().toString();
                }
                SelectedItem selectedItem = SelectedItem.fromIndex(msgList.indexOf(text));
                onItemSelectListener.onItemSelected(selectedItem);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        RecyclerView recyclerView = (RecyclerView) linearLayout.findViewById(R.id.rlv_feedback);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        FeedbackMsgAdapter mAdapter = new FeedbackMsgAdapter(msgList, listener);
        recyclerView.setAdapter(mAdapter);

        LinearLayout lvCancle = (LinearLayout) linearLayout.findViewById(R.id.view_custom_selector_cancel);
        lvCancle.setOnClickListener(listener);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        dialog.show();

        return dialog;
    }

    /**
     * 加了时间的轮子
     */
    public static Dialog showDateTimeWheelDialog(Context context, CustomNewDateTimeWheelView.WheelActionListener listener, long snatchTimestamp) {
        // Bottom sheet around a CustomNewDateTimeWheelView preset to snatchTimestamp. The chosen
        // value reaches the caller through the wheel's own WheelActionListener, not through this
        // method.
        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_dialog_date_time_wheel_view, null);

        CustomNewDateTimeWheelView costomWheelView = (CustomNewDateTimeWheelView) linearLayout.findViewById(R.id.dialog_custom_wheel_view);

        costomWheelView.setDate(snatchTimestamp);   //设置轮子默认显示
        costomWheelView.setWheelListener(listener);


        int minWidth = 0;
        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        dialog.show();

        // The wheel is given the dialog only after show(), so it holds no dialog reference while
        // its date and listener are being set above.
        costomWheelView.setParentDialog(dialog);

        return dialog;
    }

    /**
     * Two-choice bottom sheet that reuses view_custom_selectview with the share row and its
     * divider hidden. The first button is relabelled for capture and the second for picking a
     * picture. Every button, cancel included, goes through listener1, which forwards the view to
     * the caller and then dismisses. The caller must therefore tell the choices, and cancel, apart
     * by view id.
     */
    public static Dialog showCustomSelectSheet(Context mContext, final View.OnClickListener listener) {

        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_custom_selectview, null);
        View mParentView = layout.findViewById(R.id.view_custom_selector_container);
        minWidth = 10000;
        layout.setMinimumWidth(minWidth);

        final Dialog dialog = new Dialog(mContext, R.style.DataSheet);
        final View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onClick(v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        Button btnShared = (Button) mParentView.findViewById(R.id.view_custom_selector_share);
        btnShared.setVisibility(View.GONE);
        mParentView.findViewById(R.id.view_custom_selector_share_line).setVisibility(View.GONE);

        mParentView.findViewById(R.id.view_custom_selector_cancle).setOnClickListener(listener1);
        Button btnCapture = (Button) mParentView.findViewById(R.id.view_custom_selector_first);
        btnCapture.setOnClickListener(listener1);
        btnCapture.setText(R.string.text_capture);
        // With the share row gone, the first button becomes the top row, so it takes the top-row
        // selector background.
        btnCapture.setBackgroundResource(R.drawable.top_white_selector);
        Button btnPicture = (Button) mParentView.findViewById(R.id.view_custom_selector_second);
        btnPicture.setText(R.string.text_picture);
        btnPicture.setOnClickListener(listener1);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();

        return dialog;
    }

    /**
     * 错题拍照编辑页面弹窗
     */
    public static Dialog showErrorNoteSelectSheet(Context mContext, final View.OnClickListener listener) {

        // Identical to showCustomSelectSheet apart from the two labels, which use the error-note
        // strings. The caller again receives cancel clicks as well and must tell them apart by
        // view id.
        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.view_custom_selectview, null);
        View mParentView = layout.findViewById(R.id.view_custom_selector_container);
        minWidth = 10000;
        layout.setMinimumWidth(minWidth);

        final Dialog dialog = new Dialog(mContext, R.style.DataSheet);
        final View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                listener.onClick(v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        Button btnShared = (Button) mParentView.findViewById(R.id.view_custom_selector_share);
        btnShared.setVisibility(View.GONE);
        mParentView.findViewById(R.id.view_custom_selector_share_line).setVisibility(View.GONE);

        mParentView.findViewById(R.id.view_custom_selector_cancle).setOnClickListener(listener1);
        Button btnCapture = (Button) mParentView.findViewById(R.id.view_custom_selector_first);
        btnCapture.setOnClickListener(listener1);
        btnCapture.setText(R.string.text_error_note_capture);
        btnCapture.setBackgroundResource(R.drawable.top_white_selector);
        Button btnPicture = (Button) mParentView.findViewById(R.id.view_custom_selector_second);
        btnPicture.setText(R.string.text_error_note_picture);
        btnPicture.setOnClickListener(listener1);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();

        return dialog;
    }

    /**
     * 单个轮子的弹窗
     */
    public static Dialog showWheelDialog(Context context, List<String> stringList, int selectIndex, CustomeWheelView.WheelActionListener listener) {
        // Single-column wheel sheet. The list and the starting index go to CustomeWheelView before
        // its show(), and the dialog is handed over after the dialog itself is shown. selectIndex
        // is passed through unchecked here, so its valid range is whatever CustomeWheelView
        // accepts.
        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_dialog_wheel_view, null);

        CustomeWheelView costomWheelView = (CustomeWheelView) linearLayout.findViewById(R.id.dialog_costomer_wheel_view);
        costomWheelView.setWheelListener(listener);
        costomWheelView.setStringListAdapter(stringList, selectIndex);
        costomWheelView.show();

        int minWidth = 0;
        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        dialog.show();
        costomWheelView.setParentDialog(dialog);
        return dialog;
    }

    /**
     * 加了时间的轮子
     */
    public static Dialog showDataTimerWheelDialog(Context context, CustomDataTimerWheelView.WheelActionListener listener, long snatchTimestamp) {
        // Same structure as showDateTimeWheelDialog, but it uses CustomDataTimerWheelView, its own
        // layout and that class's listener type.
        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.view_dialog_data_timer_wheel_view, null);

        CustomDataTimerWheelView costomerDataTimerWheelView = (CustomDataTimerWheelView) linearLayout.findViewById(R.id.dialog_costomer_data_wheel_view);

        costomerDataTimerWheelView.setDate(snatchTimestamp);   //设置轮子默认显示
        costomerDataTimerWheelView.setWheelListener(listener);


        int minWidth = 0;
        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        dialog.show();

        costomerDataTimerWheelView.setParentDialog(dialog);

        return dialog;
    }

    /**
     * Sheet with one copy button. Tapping it places currentCopyValue on the clipboard through the
     * text-only android.text.ClipboardManager, then closes the dialog. No window gravity is set
     * here, so the sheet's placement comes from the DataSheet style.
     */
    public static Dialog showCopyTextDialog(Context mContext, String currentCopyValue) {

        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.view_text_copy, null);
        minWidth = 10000;

        final Dialog dialog = new Dialog(mContext, R.style.DataSheet);

        layout.findViewById(R.id.view_copy_button).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(currentCopyValue);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        layout.setMinimumWidth(minWidth);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(layout);
        dialog.show();

        return dialog;
    }


    /**
     * 显示分享对话框
     */
    public static Dialog showShareDialog(Context context, String title, String content, String url, UMImage umImage, int type, String objectName,
                                         CustomSharedView.ShareContentType listener) {
        // Builds the normal share sheet but never shows it; the caller must call show() on the
        // result.
        return buildShareDialog(context, title, content, url, umImage, type, objectName, listener, false);
    }

    /**
     * Same as showShareDialog except that isPersistent is true, which only changes the channel
     * setting passed to CustomSharedView. It is also returned unshown.
     */
    public static Dialog showPersistentShareDialog(Context context, String title, String content, String url, UMImage umImage, int type, String objectName,
                                                   CustomSharedView.ShareContentType listener) {
        return buildShareDialog(context, title, content, url, umImage, type, objectName, listener, true);
    }

    /**
     * Inflates the share layout and passes the share payload and the listener into
     * CustomSharedView. It then picks a landscape or portrait sheet style and returns the dialog
     * unshown. The view receives the dialog reference last, after the content is attached.
     */
    public static Dialog buildShareDialog(Context context, String title, String content, String url, UMImage umImage, int type, String objectName,
                                          CustomSharedView.ShareContentType listener, boolean isPersistent) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_shared_view, null);
        CustomSharedView customSharedView = (CustomSharedView) linearLayout.findViewById(R.id.dialog_custom_shared_view);
        customSharedView.setCustomChannels(isPersistent);

        customSharedView.setShareData(type, objectName, title, content, url, umImage, listener);
        int minWidth = 0;
        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);

        // An orientation value of 2 is Configuration.ORIENTATION_LANDSCAPE. It is read once, when
        // the dialog is built, so rotating the device while the sheet is open keeps the style
        // chosen here.
        Dialog dialog = null;
        // 横屏时使用横屏样式
        if(AppRes.getConfiguration().orientation == 2){
            dialog = new Dialog(context, R.style.DataSheetLand);
        }else {
            dialog = new Dialog(context, R.style.DataSheet);
        }

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        customSharedView.setParentDialog(dialog);
        return dialog;
    }

    /**
     * Product variant of buildShareDialog. Instead of a URL it passes goodsInfo and passwordData
     * to setGoodsShareData, with shareFlags passed along with them. The window setup and the
     * unshown return are the same as in buildShareDialog.
     */
    public static Dialog buildProductShareDialog(
            Context context, String shareTitle, String shareContent, UMImage umImage, int shareFlags, GoodsInfo goodsInfo, PasswordData passwordData, CustomSharedView.ShareContentType listener,
            boolean isPersistent) {
        LinearLayout linearLayout = (LinearLayout) ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_shared_view, null);
        CustomSharedView customSharedView = (CustomSharedView) linearLayout.findViewById(R.id.dialog_custom_shared_view);
        customSharedView.setCustomChannels(isPersistent);

        customSharedView.setGoodsShareData(shareFlags, goodsInfo, passwordData, shareTitle, shareContent, umImage, listener);
        int minWidth = 0;
        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);

        Dialog dialog = null;
        if (AppRes.getConfiguration().orientation == 2) {
            dialog = new Dialog(context, R.style.DataSheetLand);
        } else {
            dialog = new Dialog(context, R.style.DataSheet);
        }

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        customSharedView.setParentDialog(dialog);
        return dialog;
    }

    /**
     * 广告弹窗
     */
    public static Dialog showAdvertisementDialog(Context context, String imageUrl, String closeBtnUrl, String clickUrl) {

        // Centred ad popup. Both images load by URL through ImageLoader, and the closeBG area only
        // dismisses. Tapping the ad opens clickUrl in the in-app web view with an empty title,
        // then dismisses.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_advertisement, null, false);
        final Dialog dialog = new LargeCenterDialog(context, view);

        SimpleDraweeView ivAd = (SimpleDraweeView) view.findViewById(R.id.adImage);
        SimpleDraweeView ivClose = (SimpleDraweeView) view.findViewById(R.id.adCloseBtn);

        ImageLoader.with(context).url(imageUrl).into(ivAd);
        ImageLoader.with(context).url(closeBtnUrl).into(ivClose);

        view.findViewById(R.id.closeBG).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ActivityNavigator.openWebView(context, "", clickUrl);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 金币欢迎弹窗
     */
    public static Dialog showGoldenBeanDialog(Context context, final String goldenBeanUrl) {

        // Welcome popup on CenteredDialog. Its showGoldenBean view opens goldenBeanUrl in the
        // in-app web view and dismisses the popup.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_golden_bean_welecome, null, false);
        final Dialog dialog = new CenteredDialog(context, view);
        view.findViewById(R.id.showGoldenBean).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        view.findViewById(R.id.showGoldenBean).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ActivityNavigator.openWebView(context,"金币攻略",goldenBeanUrl);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.show();
        return dialog;
    }


    /**
     * 弹窗提示用户协议与隐私政策
     */
    public static Dialog showUserAgreementDialog(Context context, final GoldenBeanDialog.ConfirmCallback confirmCallback) {
        // Consent popup for the service agreement and the privacy policy. The body is one string
        // in which the two bracketed titles become clickable spans. Each span opens the matching
        // HTML page under AppConfig.getFileUrl(). Agreeing calls onConfirm and dismisses.
        // Disagreeing only calls onCancel and leaves the dialog open, and touches outside are
        // ignored, so the caller decides what follows a refusal.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_get_user_message, null, false);
        final Dialog dialog = new GoldenBeanDialog(context, view);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvContent = (TextView) view.findViewById(R.id.text_content);
        // A transparent highlight stops the TextView from painting a coloured block over a span
        // while it is pressed.
        tvContent.setHighlightColor(AppRes.getColor(android.R.color.transparent));

        String userAgreementPre = "您在使用星河课堂服务之前请认真阅读并充分理解“服务协议”和“隐私政策”各条款（未成年人应在法定监护人陪同下阅读），使用我们的服务时，可能会收集、存储、使用您的相关信息，包括但不限于姓名、电话、地区、出生日期、性别等，您可以阅读";

        String userAgreementMid = "《服务协议》";
        String userAgreementAnd = "和";
        String userAgreementSuf = "《隐私政策》";
        String userAgreementEnd = "了解详细信息。如您同意，请点击“同意并进入”开始接受我们的服务。";

        // Span offsets are counted on this concatenation. With P equal to
        // userAgreementPre.length(), the first link covers P to P+6, exactly the six characters of
        // the first bracketed title. The second link starts after the one-character joiner at P+7
        // and ends at P+13. The literal 6 must change if either title's length changes.
        String userContent = userAgreementPre + userAgreementMid + userAgreementAnd + userAgreementSuf + userAgreementEnd;

        SpannableStringBuilder ssbGoodsTag = new SpannableStringBuilder(userContent);
        ssbGoodsTag.setSpan(new ClickableSpan() {
            @Override

            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                ActivityNavigator.openWebView(context, "服务协议", AppConfig.getFileUrl() + "agreement/register.html");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            // Overriding updateDrawState without calling super drops both the underline and the
            // default link colour. That is why separate ForegroundColorSpans give the two titles
            // their colour.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, userAgreementPre.length(), userAgreementPre.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssbGoodsTag.setSpan(new ForegroundColorSpan(AppRes.getColor(R.color.cl_ff0099ff)),
                userAgreementPre.length(), userAgreementPre.length() + userAgreementMid.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色

        ssbGoodsTag.setSpan(new ClickableSpan() {
            @Override

            @SensorsDataInstrumented
            public void onClick(@NonNull View view) {
                ActivityNavigator.openWebView(context, "隐私政策", AppConfig.getFileUrl() + "agreement/privacy.html");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, userAgreementPre.length() + userAgreementMid.length() + userAgreementAnd.length(),
                userAgreementPre.length() + userAgreementMid.length() + userAgreementAnd.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssbGoodsTag.setSpan(new ForegroundColorSpan(AppRes.getColor(R.color.cl_ff0099ff)),
                userAgreementPre.length() + userAgreementMid.length() + userAgreementAnd.length(),
                userAgreementPre.length() + userAgreementMid.length() + userAgreementAnd.length() + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色


        // Without a LinkMovementMethod the TextView never routes touches to the spans, so
        // ClickableSpan.onClick would not run.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());  //监听点击事件
        tvContent.setText(ssbGoodsTag);

        view.findViewById(R.id.agreed).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                confirmCallback.onConfirm();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // No dismiss here: after a refusal the dialog stays visible until the caller closes it.
        view.findViewById(R.id.disagreed).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                confirmCallback.onCancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * Bottom permission prompt. The agree button maps to ButtonSide.RIGHT and the refuse button to
     * ButtonSide.LEFT, and either one dismisses the dialog. Touches outside do not close it.
     * listener must be non-null because both handlers call it without a check.
     */
    public static Dialog showPermissionDialog(Context context, String content, CustomDialog.CustomDialogListener listener) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permisson, null, false);
        final Dialog dialog = new BottomDialog(context, view);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvContent = (TextView) view.findViewById(R.id.text_content);
        tvContent.setHighlightColor(AppRes.getColor(android.R.color.transparent));
        tvContent.setText(content);

        view.findViewById(R.id.agreed).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                listener.onCustomDialogClick(CustomDialog.ButtonSide.RIGHT);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        view.findViewById(R.id.disagreed).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                listener.onCustomDialogClick(CustomDialog.ButtonSide.LEFT);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.show();

        return dialog;
    }

    /**
     * Grade picker with three fixed choices. It reads the current user from Session. With no user
     * it attaches no handlers and never shows the dialog, but it still returns it. Each button
     * sets userInfo.grad to 1, 2 or 3 at once and sends the user object through
     * UserInfoRepository. It then writes is_show_select_grade as false and dismisses, without
     * waiting for the reply.
     */
    public static Dialog showGradeSelectDialog(Context context) {
        UserInfoDetail userInfo = com.lorrorex.base.user.Session.initInstance().getUserInfo();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_grade, null, false);
        // The size comes from the x554 and y670 dimension resources. setCancelable(false) also
        // blocks the back button, so tapping a grade is the only way to close it.
        final Dialog dialog = new FixedWidthDialog(context, AppRes.getDimensionPixelOffset(R.dimen.x554), AppRes.getDimensionPixelOffset(R.dimen.y670), view);
        dialog.setCancelable(false);
        TextView gradeOne = view.findViewById(R.id.grade_one);
        TextView gradeTwo = view.findViewById(R.id.grade_two);
        TextView gradeThree = view.findViewById(R.id.grade_three);
        if (userInfo != null) {
            // Kept so that a failed update can undo the early change. With an original grade of 2
            // and a tap on the third button, grad becomes 3. If the reply fails, grad returns to 2
            // and a centred toast reports that the grade update failed.
            final int originalGrade = userInfo.grad;
            // One repository and one request object are shared by all three handlers; each tap
            // overwrites requester.rqbd before sending.
            final UserInfoRepository resources = new UserInfoRepository();
            final SettingUserInfo requester = new SettingUserInfo();
            // The request timestamp is in seconds since the epoch and is taken when the dialog is
            // built, not when a grade is tapped.
            requester.tsrp = System.currentTimeMillis() / 1000;
            // Set on the user object before any tap, so the value goes out with whichever update
            // request is sent.
            userInfo.mdmk = 16;
            gradeOne.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (userInfo != null) {
                        userInfo.grad = 1;
                        requester.rqbd = userInfo;
                        resources.updateUserInfo(requester, new com.lorrorex.base.Callback<UpdateUserDataBean>() {
                            @Override
                            public void onAccept(UpdateUserDataBean updateUserData) {
                                // A reply that arrives but reports failure is routed to onReject.
                                // A failed request and a refused update therefore take the same
                                // rollback path. On success the new grade is first posted on
                                // EventBus, then saved to the session.
                                if (updateUserData.isSuccess()) {
                                    EventBus.getDefault().post(UpdateUserGradeEvent.build(userInfo.grad));
                                    com.lorrorex.base.user.Session.initInstance().saveUserInfo(userInfo);
                                } else {
                                    onReject(updateUserData);
                                }
                            }

                            @Override
                            public void onReject(UpdateUserDataBean updateUserData) {
                                userInfo.grad = originalGrade;
                                ToastManager.getInstance().showToastCenter(context, "更新年级失败");
                            }
                        });
                        // Written right after the request is sent, whatever its outcome turns out
                        // to be.
                        com.lorrorex.base.helper.SharedPrefUtil.putValue(context, "is_show_select_grade", false);
                    }
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Same flow as the first grade button, with grade 2; the third button below does the
            // same with grade 3.
            gradeTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (userInfo != null) {
                        userInfo.grad = 2;
                        requester.rqbd = userInfo;
                        resources.updateUserInfo(requester, new com.lorrorex.base.Callback<UpdateUserDataBean>() {
                            @Override
                            public void onAccept(UpdateUserDataBean updateUserData) {
                                if (updateUserData.isSuccess()) {
                                    EventBus.getDefault().post(UpdateUserGradeEvent.build(userInfo.grad));
                                    com.lorrorex.base.user.Session.initInstance().saveUserInfo(userInfo);
                                } else {
                                    onReject(updateUserData);
                                }
                            }

                            @Override
                            public void onReject(UpdateUserDataBean updateUserData) {
                                userInfo.grad = originalGrade;
                                ToastManager.getInstance().showToastCenter(context, "更新年级失败");
                            }
                        });
                        com.lorrorex.base.helper.SharedPrefUtil.putValue(context, "is_show_select_grade", false);
                    }
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            gradeThree.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (userInfo != null) {
                        userInfo.grad = 3;
                        requester.rqbd = userInfo;
                        resources.updateUserInfo(requester, new com.lorrorex.base.Callback<UpdateUserDataBean>() {
                            @Override
                            public void onAccept(UpdateUserDataBean updateUserData) {
                                if (updateUserData.isSuccess()) {
                                    EventBus.getDefault().post(UpdateUserGradeEvent.build(userInfo.grad));
                                    com.lorrorex.base.user.Session.initInstance().saveUserInfo(userInfo);
                                } else {
                                    onReject(updateUserData);
                                }
                            }

                            @Override
                            public void onReject(UpdateUserDataBean updateUserData) {
                                userInfo.grad = originalGrade;
                                ToastManager.getInstance().showToastCenter(context, "更新年级失败");
                            }
                        });
                        com.lorrorex.base.helper.SharedPrefUtil.putValue(context, "is_show_select_grade", false);
                    }
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Shown only when a user was found; otherwise the returned dialog stays hidden.
            dialog.show();
        }
        return dialog;
    }

    /**
     * Centred upgrade popup sized from dimension resources. The background, the icon and the
     * upgrade text all come from leaveInfo's bottle type. The displayed label is the enum
     * constant's name(). The submit view only dismisses.
     */
    public static Dialog showBottleUpdateDialog(Context context, LeaveInfo leaveInfo){

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottle_update, null, false);
        final Dialog dialog = new CenteredDialog(context, AppRes.getDimensionPixelSize(R.dimen.x520), AppRes.getDimensionPixelSize(R.dimen.y720), view);

        ImageView updateBackground = view.findViewById(R.id.updateBackground);
        ImageView updateIcon = view.findViewById(R.id.updateIcon);
        TextView updateText = view.findViewById(R.id.updateText);
        View submit = view.findViewById(R.id.submit);

        updateBackground.setImageResource(leaveInfo.getBottleType().getUpdateBackgroundRes());
        updateIcon.setImageResource(leaveInfo.getBottleType().getUpdateIconRes());
        updateText.setText("升级为" + leaveInfo.getBottleType().name());

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The linear interpolator gives the background animation a constant rate instead of the
        // default easing.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottle_update_anim);
        animation.setInterpolator(new LinearInterpolator());
        updateBackground.startAnimation(animation);

        dialog.show();

        return dialog;
    }

    /**
     * SD卡选择弹窗，由调用方显示
     */
    public static Dialog showSdCardChooseDialog(Context context, final SDCardChooseCallback onItemSelectListener) {
        // Built but not shown. SDCardChooseView reports the choice through the
        // SDCardChooseCallback, and it is handed the dialog after the content is set.
        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.view_dialog_sdcardchoose_view, null);
        SDCardChooseView costomSDCardChooseView = (SDCardChooseView) linearLayout.findViewById(R.id.dialog_custom_sdcardchoose_view);
        costomSDCardChooseView.setListener(onItemSelectListener);

        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);
        Dialog dialog = new Dialog(context, R.style.DataSheet);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        costomSDCardChooseView.setParentDialog(dialog);

        return dialog;
    }

    /**
     * Bottom sheet around SendToThirdView, which is given userName and productId as its share
     * data. Like the SD-card sheet, it returns without calling show().
     */
    public static Dialog showSendToThirdDialog(Context context, String userName, String productId) {
        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.view_dialog_send_to_third_view, null);
        SendToThirdView costomSDCardChooseView = (SendToThirdView) linearLayout.findViewById(R.id.dialog_custom_send_view);
        costomSDCardChooseView.setShareData(userName, productId);

        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);
        Dialog dialog = new Dialog(context, R.style.DataSheet);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        costomSDCardChooseView.setParentDialog(dialog);

        return dialog;
    }


    /**
     * Notice with a single button, which calls the listener with ButtonSide.LEFT but does not
     * dismiss; a null listener is skipped. When desContent is empty, the content view is hidden
     * and the title is centred. Otherwise the title aligns left above the content. Touches outside
     * do not close the dialog.
     */
    public static Dialog showCommunityAuthorityDialog(Context mContext, String desTitle, String desContent, final CustomDialog.CustomDialogListener listener) {
        Dialog dialog = null;
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_community_user_authority_dialog, null, false);
        dialog = new Dialog(mContext, R.style.DataSheet);


        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        TextView tvDialogContent = (TextView) view.findViewById(R.id.tvDialogContent);
        TextView tvBtnUpdate = (TextView) view.findViewById(R.id.tvBtnUpdate);
        RelativeLayout relBg = (RelativeLayout) view.findViewById(R.id.relBg);
        tvBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomDialogClick(CustomDialog.ButtonSide.LEFT);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (!TextUtils.isEmpty(desContent)) {
            tvDialogContent.setText(desContent);
            tvDialogContent.setVisibility(View.VISIBLE);
            tvDialogTitle.setGravity(Gravity.LEFT);
        } else {
            tvDialogContent.setVisibility(View.GONE);
            tvDialogContent.setText("");
            tvDialogTitle.setGravity(Gravity.CENTER);
        }
        tvDialogTitle.setText(desTitle);

        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * 展示错题签弹窗，由调用方显示
     */
    public static Dialog showSignDialog(WrongTopicTagsBean mOutTags, Context context, final SignView.OnTagSelectListener pMfslSelectListener) {
        // Tag picker sheet that always uses the landscape DataSheetLand style, whatever the
        // current orientation. SignView receives the tag data and the selection listener, and the
        // dialog is handed over unshown.
        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_sign_view, null);
        SignView costomSDCardChooseView = (SignView) linearLayout.findViewById(R.id.dialog_sign_view);
        costomSDCardChooseView.setData(mOutTags, pMfslSelectListener);

        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);
        Dialog dialog = new Dialog(context, R.style.DataSheetLand);

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        costomSDCardChooseView.setParentDialog(dialog);

        return dialog;

    }

    /**
     * 护眼模式设置弹窗，由调用方显示
     */
    public static Dialog showEyeCareDialog(Context context, EyeCareView.EyeCareListener eyeCareListener) {
        // Eye-care settings dialog with CENTER gravity, unlike the bottom sheets. EyeCareView gets
        // the listener and the dialog, the caller shows it, and touches outside close it.
        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_eyecare_view, null);
        EyeCareView eyeCareView = (EyeCareView) linearLayout.findViewById(R.id.dialog_eyecare_view);
        eyeCareView.setListener(eyeCareListener);
        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);
        Dialog dialog = new Dialog(context, R.style.DataSheet);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.CENTER;
        wmlp.width = Gravity.CENTER;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        eyeCareView.setParentDialog(dialog);
        return dialog;
    }


    /**
     * Bottom sheet listing add-on services. It is as wide as the screen, has a fixed height from
     * y750, uses the DataSheetAnimation window animation and has a close icon. Nothing is
     * returned, so only the close icon, an outside touch or back can close it.
     */
    public static void showProductServiceDialog(Context mContext, List<ActivityServiceInfo.AddService> addServices) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout parentView = (RelativeLayout) inflater.inflate(R.layout.layout_productdetail_service, null);
        final Dialog dialog = new Dialog(mContext, R.style.DataSheet);

        dialog.setContentView(parentView);

        Window dialogWindow = dialog.getWindow();

        //获取对话框当前的参数值
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;

        // 宽度全屏
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) AppRes.getDimension(R.dimen.y750);

        RecyclerView rvService = parentView.findViewById(R.id.rv_service);
        ImageView ivServerClose = parentView.findViewById(R.id.iv_productDetail_service_close);

        ivServerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        rvService.setLayoutManager(new LinearLayoutManager(mContext));
        ProductServiceDialogAdapter productServiceDialogAdapter = new ProductServiceDialogAdapter();
        rvService.setAdapter(productServiceDialogAdapter);
        productServiceDialogAdapter.setItems(addServices);
        // Unlike the sheets that use onWindowAttributesChanged, this writes the edited attributes
        // back with setAttributes, which applies them to the window at once.
        dialogWindow.setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.DataSheetAnimation);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Gift detail sheet with the same window setup as showProductServiceDialog. The title is
     * always set. The content text appears only when it is non-empty, and the image appears only
     * when the picture has a url and positive dimensions.
     */
    public static void showContributeDialog(Context mContext, ActivityServiceInfo.GoodsGiftBean giftBean) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        RelativeLayout parentView = (RelativeLayout) inflater.inflate(R.layout.layout_productdetail_contribute, null);
        final Dialog dialog = new Dialog(mContext, R.style.DataSheet);

        dialog.setContentView(parentView);

        TextView tvTitle = parentView.findViewById(R.id.tv_contribute_title);
        TextView tvContent = parentView.findViewById(R.id.tv_contribute_content);

        DynamicHeightDraweeView ivContent = parentView.findViewById(R.id.iv_contribute_img);
        ImageView ivContributeClose = parentView.findViewById(R.id.iv_productDetail_contribute_close);

        tvTitle.setText(giftBean.giftName);

        if (!TextUtils.isEmpty(giftBean.giftContent)) {
            tvContent.setText(giftBean.giftContent);
            tvContent.setVisibility(View.VISIBLE);
        } else {
            tvContent.setVisibility(View.GONE);
        }

        // Both sizes must be positive before the division. The ratio is height divided by the
        // field named weight: a picture with height 400 and weight 800 gives 0.5, which is passed
        // to setHeightRatio.
        if (giftBean.giftPicture != null && giftBean.giftPicture.url != null && giftBean.giftPicture.weight > 0
                && giftBean.giftPicture.height > 0) {
            ivContent.setVisibility(View.VISIBLE);
            float percent = (float) giftBean.giftPicture.height / giftBean.giftPicture.weight;

            ivContent.setHeightRatio(percent);
            ImageLoader.with(mContext)
                    .placeHolder(R.drawable.bg_post_image, false)
                    .error(R.drawable.bg_post_image)
                    .loading(R.drawable.bg_post_image)
                    .rectRoundCorner(3, AppRes.getColor(R.color.white))
                    .url(giftBean.giftPicture.url)
                    .into(ivContent);
        } else {
            ivContent.setVisibility(View.GONE);
        }

        ivContributeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        Window dialogWindow = dialog.getWindow();

        //获取对话框当前的参数值
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;

        // 宽度全屏
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        AppRes.getDimension(R.dimen.y920);
        layoutParams.height = (int) AppRes.getDimension(R.dimen.y750);
        dialogWindow.setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.DataSheetAnimation);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);

    }

    /**
     * Bottom sheet of claimable coupons. couponIds must line up index for index with dataBeans,
     * because a tap at a given position sends couponIds.get(index) and updates
     * dataBeans.get(index). Logged-out users are sent to the login screen instead. For a logged-in
     * user, a tap first logs a get_coupon analytics event with productId and the coupon id, then
     * asks CouponPresenter to bind that coupon for mainProductId.
     */
    public static Dialog showCouponDialog(Context mContext, final List<ProductCouponData.DataBean> dataBeans, int productId, List<Integer> couponIds, String mainProductId) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout parentView = (LinearLayout) inflater.inflate(R.layout.dialog_coupon_layout, null);
        final Dialog dialog = new Dialog(mContext, R.style.DataSheet);
        dialog.setContentView(parentView);

        RecyclerView rvCoupon = parentView.findViewById(R.id.rv_coupon);
        ImageView ivClose = parentView.findViewById(R.id.iv_coupon_close);

        rvCoupon.setNestedScrollingEnabled(false);
        rvCoupon.setHasFixedSize(true);
        rvCoupon.setLayoutManager(new LinearLayoutManager(mContext));
        final RvCouponAdapter adapter = new RvCouponAdapter(mContext);
        rvCoupon.setAdapter(adapter);
        adapter.setItems(dataBeans);
        // Item spacing is 10 dp, converted to pixels for the current device.
        rvCoupon.addItemDecoration(new ItemOffsetDecoration(DeviceUtils.dip2px(mContext, 10)));


        final CouponContract.CouponRequester couponPresenter = new CouponPresenter();
        adapter.setClickListener(new RvCouponAdapter.CouponClickListener() {
            @Override
            public void onCouponGet(int index) {
                // Returning here skips both the analytics event and the request; nothing is
                // claimed until the user taps again after logging in.
                if (!Session.initInstance().isLogin()) {
                    ActivityNavigator.openLogin(mContext);
                    return;
                } else {
                    try {
                        // Both ids are sent as strings. A JSONException only loses the event; the
                        // request below still goes out.
                        JSONObject properties = new JSONObject();
                        properties.put("goods_id", productId + "");
                        properties.put("coupon_id", couponIds.get(index) + "");
                        SensorsDataHelper.trackWithProperties("get_coupon", properties);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                couponPresenter.loadCoupons(mainProductId, couponIds.get(index) + "", new Callback<ProductBindCouponData>() {
                    @Override
                    public void onAccept(ProductBindCouponData productBindCouponData) {
                        // Success needs both the response status and the rpbd flag. Anything else
                        // is treated as a failure and shows the error toast.
                        if (productBindCouponData.isSuccess() && productBindCouponData.rpbd) {
                            ToastManager.getInstance().showToastCenter(mContext, "领取成功", ToastManager.TOAST_TYPE.DONE);
                            ProductCouponData.DataBean couponData = dataBeans.get(index);
                            // The claimed coupon is marked as not bindable inside the caller's own
                            // list. The whole list is then handed back to the adapter so that the
                            // row redraws.
                            couponData.canBind = false;
                            dataBeans.set(index, couponData);
                            adapter.setItems(dataBeans);
                        } else {
                            onReject(productBindCouponData);
                        }
                    }

                    @Override
                    public void onReject(ProductBindCouponData productBindCouponData) {
                        ToastManager.getInstance().showToastCenter(mContext, "领取失败", ToastManager.TOAST_TYPE.ERROR);
                    }
                });
            }
        });

        Window dialogWindow = dialog.getWindow();

        //获取对话框当前的参数值
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;

        // 宽度全屏
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = (int) AppRes.getDimension(R.dimen.y750);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialogWindow.setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.DataSheetAnimation);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 护眼提醒弹窗，由调用方显示
     */
    public static Dialog showEyeCareNoteDialog(Context context, EyeCareNoteView.EyeCareNoteListener eyeCareListener) {
        // Eye-care reminder with CENTER gravity like showEyeCareDialog, except that touches
        // outside do not close it. It is returned unshown.
        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_eyecare_note_view, null);
        EyeCareNoteView eyeCareView = (EyeCareNoteView) linearLayout.findViewById(R.id.dialog_eyecare_note_view);
        eyeCareView.setListener(eyeCareListener);
        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);
        Dialog dialog = new Dialog(context, R.style.DataSheet);
        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.CENTER;
        wmlp.width = Gravity.CENTER;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(linearLayout);
        eyeCareView.setParentDialog(dialog);
        return dialog;
    }

    /**
     * 选择使用百度地图或者高德地图
     */
    public static Dialog showMapSelectDialog(Context context, boolean baiduInstall, boolean autoNaviInstall, final View.OnClickListener onItemSelectListener) {

        // Map chooser sheet. Each map button is visible only when its install flag is true, so
        // with both flags false only cancel remains. All three buttons, cancel included, go
        // through listener1, which forwards the click and dismisses. The caller must therefore
        // tell cancel apart by view id.
        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.view_dialog_map_select, null);
        final View mParentView = linearLayout.findViewById(R.id.mapLL);
        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);

        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        final View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                onItemSelectListener.onClick(v);
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

        Button baiduBT = (Button) mParentView.findViewById(R.id.baiduBT);
        Button gaodeBT = (Button) mParentView.findViewById(R.id.gaodeBT);

        baiduBT.setOnClickListener(listener1);
        gaodeBT.setOnClickListener(listener1);
        baiduBT.setBackgroundResource(R.drawable.top_white_selector);
        gaodeBT.setBackgroundResource(R.drawable.top_white_selector);

        mParentView.findViewById(R.id.cancleBT).setOnClickListener(listener1);
        if (baiduInstall) {
            baiduBT.setVisibility(View.VISIBLE);
        } else {
            baiduBT.setVisibility(View.GONE);
        }
        if (autoNaviInstall) {
            gaodeBT.setVisibility(View.VISIBLE);
        } else {
            gaodeBT.setVisibility(View.GONE);
        }

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        dialog.show();

        return dialog;
    }

    /**
     * 拨打电话
     */

    public static Dialog showPhoneDialog(Context context, List<String> phones, final View.OnClickListener onItemSelectListener) {

        // Call sheet that creates one button per number at runtime. listener1 forwards every click
        // except cancel to the caller, then dismisses. The caller receives the tapped Button,
        // whose text is the call prefix, two spaces and the number.
        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.view_dialog_phone, null);
        final View mParentView = linearLayout.findViewById(R.id.shcoolLL);
        LinearLayout phoneLL = (LinearLayout) mParentView.findViewById(R.id.phoneLL);
        Button cancelBT = (Button) mParentView.findViewById(R.id.cancelBT);

        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);

        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        final View.OnClickListener listener1 = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Cancel is recognised by its id and is not forwarded, unlike in the map and
                // select sheets.
                if (v.getId() != cancelBT.getId()) {
                    onItemSelectListener.onClick(v);
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        cancelBT.setOnClickListener(listener1);

        // A single number gets one button with the dialog background drawable. For several
        // numbers, the first button uses the top selector and is followed by a divider, each
        // middle button uses the list selector and is followed by a divider, and the last uses the
        // bottom selector with no divider. With three numbers, phoneLL ends up holding button,
        // line, button, line, button. An empty list adds no buttons, so only cancel remains.
        if (phones.size() == 1) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.y84));
            Button button = new Button(context);
            button.setText("拨打" + "  " + phones.get(0));
            button.setTextSize(16);
            button.setTextColor(AppRes.getColor(R.color.custom_dialog_text_color_selector));
            button.setBackground(AppRes.getDrawable(R.drawable.custom_dialog_background));
            button.setLayoutParams(layoutParams);
            phoneLL.addView(button);
            button.setOnClickListener(listener1);
        } else {
            //创建数据源
            for (int i = 0; i < phones.size(); i++) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.y84));
                Button button = new Button(context);
                if (i == 0) {
                    button.setBackground(AppRes.getDrawable(R.drawable.top_white_selector));
                    phoneLL.addView(button);
                    LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.y1));
                    ImageView lineIV = new ImageView(context);
                    lineIV.setLayoutParams(lineLayoutParams);
                    lineIV.setBackgroundColor(AppRes.getColor(R.color.cl_E8E8E8));
                    phoneLL.addView(lineIV);
                } else if (i == phones.size() - 1) {
                    button.setBackground(AppRes.getDrawable(R.drawable.bottom_white_selector));
                    phoneLL.addView(button);
                } else {
                    button.setBackground(AppRes.getDrawable(R.drawable.list_selector));
                    phoneLL.addView(button);
                    LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) AppRes.getDimension(R.dimen.y1));
                    ImageView lineIV = new ImageView(context);
                    lineIV.setLayoutParams(lineLayoutParams);
                    lineIV.setBackgroundColor(AppRes.getColor(R.color.cl_E8E8E8));
                    phoneLL.addView(lineIV);
                }


                // Text, size and layout params are applied after the button is added;
                // setLayoutParams asks for a new layout, so the button still takes the y84 height.
                button.setTextColor(AppRes.getColor(R.color.custom_dialog_text_color_selector));
                button.setText("拨打" + "  " + phones.get(i));
                button.setTextSize(16);
                button.setLayoutParams(layoutParams);
                button.setOnClickListener(listener1);
            }
        }

        phoneLL.setBackground(AppRes.getDrawable(R.drawable.custom_dialog_background));

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();
        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.width = 80;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        dialog.show();

        return dialog;
    }

    /**
     * Full-window dialog whose action button reports ButtonSide.LEFT without dismissing; a null
     * listener is skipped. Only the close area dismisses the dialog.
     */
    public static Dialog showRtmDialog(Context context, int first, RtmDialogType type, String title, String content,
                                       CustomDialog.CustomDialogListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_rtm_connection_or_answer_question_dialog, null, false);
        final Dialog dialog = new Dialog(context, R.style.Dialog);

        int width = LinearLayout.LayoutParams.MATCH_PARENT;
        int height = LinearLayout.LayoutParams.MATCH_PARENT;

        dialog.setContentView(view, new LinearLayout.LayoutParams(width, height));

        TextView tvDialogTitle = (TextView) view.findViewById(R.id.tvDialogTitle);
        TextView tvTimeout = (TextView) view.findViewById(R.id.tv_timeout);
        TextView tvDialogContent = (TextView) view.findViewById(R.id.tvDialogContent);

        TextView tvBtnUpdate = (TextView) view.findViewById(R.id.tvBtnUpdate);
        tvBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCustomDialogClick(CustomDialog.ButtonSide.LEFT);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A null or empty content or title becomes empty text, so no placeholder text from the
        // layout stays visible.
        if (!TextUtils.isEmpty(content)) {
            tvDialogContent.setText(content);
        } else {
            tvDialogContent.setText("");
        }
        if (!TextUtils.isEmpty(title)) {
            tvDialogTitle.setText(title);
        } else {
            tvDialogTitle.setText("");
        }

        RelativeLayout imageClose = (RelativeLayout) view.findViewById(R.id.imageClose);
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * 显示可以复制密码的弹框
     */
    public static Dialog showCopyPasswordDialog(Context context,String password){
        // CENTER-gravity sheet around CopyPasswordView. The window is full width, and its height
        // is 0.618 of the real screen height: on a 2000 px tall screen that is 1236 px. The view
        // receives the dialog before show().
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_copy_password_view, null);

        CopyPasswordView costomSDCardChooseView = (CopyPasswordView) linearLayout.findViewById(R.id.dialog_custom_copy_password_view);
        costomSDCardChooseView.setData(password);

        Dialog dialog = new Dialog(context, R.style.DataSheet);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        costomSDCardChooseView.setParentDialog(dialog);
        int height = DeviceUtils.getRealScreenSize(context).y;
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,(int)(0.618 * height));
        dialog.show();
        return dialog;
    }


    /**
     * Wraps RedPacketDialog.Builder with the Dialog style. The holder and the dialogResourece
     * value passed to setViewType decide what it shows. The dialog is shown before it is returned.
     */
    public static RedPacketDialog showHolderDialog(Context context, DialogHolder holder, int width, int height, int dialogResourece){
        RedPacketDialog dialog = null;
        dialog = new RedPacketDialog.Builder(context)
                .setWidth(width)
                .setHeight(height)
                .setStyle(R.style.Dialog)
                .setHolder(holder)
                .setViewType(dialogResourece)
                .build();
        dialog.show();
        return dialog;
    }

    /**
     * 登录弹窗，由调用方显示
     */
    public static Dialog showLoginDialog(Context context, CustomDialog.CustomDialogListener listener) {
        // Login prompt sheet, returned unshown. The bottom-gravity attributes are set first.
        // setLayout, called after setContentView, then stretches the window to MATCH_PARENT in
        // both directions and replaces the width set in wmlp.
        int minWidth = 0;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.dialog_login_view, null);
        LoginDialogView loginDialogView = (LoginDialogView) linearLayout.findViewById(R.id.dialog_login_view);
        loginDialogView.setOnClickListener(listener);
        minWidth = 10000;
        linearLayout.setMinimumWidth(minWidth);
        Dialog dialog = new Dialog(context, R.style.DataSheet);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wmlp = window.getAttributes();
        wmlp.x = 0;
        wmlp.y = -1000;
        wmlp.width = 80;
        wmlp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wmlp);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(linearLayout);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        loginDialogView.setParentDialog(dialog);
        return dialog;
    }

    /**
     * 展示艺术基础课弹窗
     */
    public static Dialog showArtFoundationDialog(Context context, ArtFoundationDialogView.ArtItemClickListener artItemClickListener) {
        // The dialog is shown only from onDataLoaded, and only when the loaded ArtBasis holds at
        // least one item. A null or empty response leaves it hidden. The caller gets the dialog
        // back before any data arrives, and touches outside do not close it.
        final Dialog dialog = new Dialog(context, R.style.DataSheet);
        dialog.setCanceledOnTouchOutside(false);
        ArtFoundationDialogView artFoundationDialogView = new ArtFoundationDialogView(context);
        dialog.setContentView(artFoundationDialogView);
        artFoundationDialogView.setArtBasisDataListener(new ArtFoundationDialogView.ArtBasisDataListener() {
            @Override
            public void onDataLoaded(ArtBasis rsp) {
                if (null != rsp && null != rsp.getData() && rsp.getData().size() > 0) {
                    dialog.show();
                }
            }
        });
        artFoundationDialogView.setArtListener(artItemClickListener);
        return dialog;
    }

    /**
     * Order success sheet that lists renewal coupons and returns nothing. reNewStatus is a boxed
     * Boolean unboxed in the if, so passing null throws NullPointerException. true selects the
     * shorter sheet and list heights, y775 and y315; false selects the taller pair, y1000 and
     * y540.
     */
    public static void showCourseContinueOrderDialog(Context context, CourseContinueOrderBean.DataBean dataBean, Boolean reNewStatus) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ConstraintLayout parentView = (ConstraintLayout) inflater.inflate(R.layout.layout_course_continue_order_succ_layout, null);
        final Dialog dialog = new Dialog(context, R.style.DataSheet);

        dialog.setContentView(parentView);

        Window dialogWindow = dialog.getWindow();

        //获取对话框当前的参数值
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;

        // 宽度全屏
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;

        if (reNewStatus) {
            layoutParams.height = (int) AppRes.getDimension(R.dimen.y775);
        } else {
            layoutParams.height = (int) AppRes.getDimension(R.dimen.y1000);
        }

        RecyclerView rvCoupon = parentView.findViewById(R.id.rv_order_succ_coupon);
        TextView tvBtnKonw = parentView.findViewById(R.id.tv_order_succ_ikonw);

        tvBtnKonw.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The tip reads: the start time, the sign-up word, the goods name, then the closing
        // phrase. Only the start time is coloured with cl_32BE64, because light records the length
        // before anything else is appended. If getTimeStrMD returns five characters, the span
        // covers indexes 0 to 5.
        TextView tvCouponTip = parentView.findViewById(R.id.tv_order_succ_time_tip);
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String startTime = DateTimeUtils.getTimeStrMD(dataBean.getRenewalStartTime());
        ssb.append(startTime);
        int light = ssb.length();
        ssb.append("报名");
        ssb.append(dataBean.getGoodsName());
        ssb.append("课程可使用");

        ssb.setSpan(new ForegroundColorSpan(AppRes.getColor(R.color.cl_32BE64)), 0, light,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置前景色

        tvCouponTip.setText(ssb);

        // The RecyclerView's own layout params are edited in place; the new height takes effect in
        // the first layout after show().
        ViewGroup.LayoutParams layoutParams1 = rvCoupon.getLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (reNewStatus) {
            layoutParams1.height = (int) AppRes.getDimension(R.dimen.y315);
        } else {
            layoutParams1.height = (int) AppRes.getDimension(R.dimen.y540);
        }
        rvCoupon.setLayoutManager(new LinearLayoutManager(context));
        ChooseCouponAdapter chooseCouponAdapter = new ChooseCouponAdapter(context);
        rvCoupon.setAdapter(chooseCouponAdapter);
        chooseCouponAdapter.setCoupons(dataBean.getRenewalCoupons());

        dialogWindow.setAttributes(layoutParams);
        dialog.getWindow().setWindowAnimations(R.style.DataSheetAnimation);
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Grade selection dialog whose SelectGradeView is created with the application context rather
     * than the context passed in. The listener and data go in before the view becomes the content.
     * Touches outside do not close it.
     */
    public static Dialog showSelectGradeDialog(Context context, long timestamp, List<RegisterGuideNewGrades.RegisterGuideGradeList>grades, SelectGradeView.OnGradeClickListener listener) {

        Dialog dialog = new Dialog(context, R.style.DataSheet);
        SelectGradeView view = new SelectGradeView(CourserApplication.getContext());
        view.setOnViewClickListener(listener);
        view.setData(timestamp, grades);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }

    /**
     * The dismiss listener calls onDone, so onDone runs however the dialog closes, including a
     * back press or a dismiss started from the view. A null listener skips it.
     */
    public static Dialog showUpdateGradePromoteDialog(Context context, String promote, final UpdateGradePromoteView.OnPromoteClickListener listener) {
        UpdateGradePromoteView view = new UpdateGradePromoteView(CourserApplication.getContext());
        view.setPromoteText(promote);
        view.setOnViewClickListener(listener);
        Dialog dialog = new Dialog(context, R.style.DataSheet);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if(null != listener) {
                    listener.onDone();
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }
    /**
     * 通知弹窗
     */
    public static Dialog showNoticeDialog(Context context, String notice,boolean showResult,NoticeDialog.NoticeCallback noticeCallback) {

        // Notice popup with its title and subtitle read from the AppState singleton. When
        // showResult is true, the result button replaces the divider line and shows AppState's
        // summary, and tapping it calls onConfirm and then dismisses. The close image only
        // dismisses, and touches outside are ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_notice, null, false);
        final Dialog dialog = new NoticeDialog(context, view);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvContent = view.findViewById(R.id.text_content);
        TextView tvShowResult = view.findViewById(R.id.tvShowResult);
        View line = view.findViewById(R.id.line_height_y50);


        TextView tvRenovationTitle = view.findViewById(R.id.tv_renovationTitle);
        TextView tvRenovationCrowd = view.findViewById(R.id.tv_renovationCrowd);

        tvRenovationTitle.setText(AppState.getInstance().getTitle());
        tvRenovationCrowd.setText(AppState.getInstance().getSubtitle());

        if(showResult){
            line.setVisibility(View.GONE);
            tvShowResult.setVisibility(View.VISIBLE);
            tvShowResult.setText(AppState.getInstance().getSummary());
        } else {
            line.setVisibility(View.VISIBLE);
            tvShowResult.setVisibility(View.GONE);
        }

        tvContent.setHighlightColor(AppRes.getColor(android.R.color.transparent));
        // Concatenating with an empty string means that a null notice is displayed as the word
        // null.
        tvContent.setText("" + notice);

        tvShowResult.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                noticeCallback.onConfirm();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        dialog.show();

        return dialog;
    }

}
