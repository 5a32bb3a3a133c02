/*
 * Shows a centered modal prompt for the RtmDialogType cases, with an optional countdown. The
 * constructor inflates the layout and wires the close button once. Each bindAndShow call then sets
 * the title, content and button text for the given type, replaces the confirm listener, restarts
 * the countdown and shows the dialog. Results go back through Callback: onConfirm from the button,
 * onClose from the close button for the two connection types, and onTimeout when the countdown
 * ends. The countdown in timer is stopped both on rebind and in onStop, so at most one runs per
 * dialog.
 */
package com.lorrorex.courser.threescreen.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.rtm.RtmDialogType;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.lorrorex.courser.player.util.PeriodicCountdown;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RtmDialog extends Dialog {

    /**
     * Every call site checks callback for null, so a null callback makes the dialog show and close
     * without reporting anything.
     */
    public interface Callback {

        /**
         * 回调：倒计时结束
         */
        void onTimeout();

        /**
         * 点击回调
         * @param type     连麦的类型or答题申请
         * @param info  连麦信息
         */
        void onConfirm(RtmDialogType type, RtmStudentInfo info);

        /**
         * 点击了close,REJECT
         */
        void onClose();
    }

    /**
     * Set to true only when the countdown finishes while a callback is present.
     */
    private boolean timedOut = false;
    private TextView timeoutView;
    private Context context;
    private Callback callback;
    private RtmDialogType dialogType;
    private TextView titleView;
    private TextView contentView;
    private TextView confirmButton;
    /**
     * Countdown of the current binding. It is null when no timeout was given, and it is reset to
     * null after rebind or onStop.
     */
    private PeriodicCountdown timer;

    private boolean autoDismiss = false;
    /**
     * Runs once, from the constructor, so the view fields exist before any bindAndShow call.
     * Inflating with a null root drops the layout root's params, which leaves placement to the
     * window attributes set below.
     */
    private void initViews(Context context) {
        View dialogView =
                LayoutInflater.from(context).inflate(
                        R.layout.view_rtm_connection_or_answer_question_dialog,
                        null,
                        false
                );
        setContentView(dialogView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        titleView = (TextView) dialogView.findViewById(R.id.tvDialogTitle);
        timeoutView = (TextView) dialogView.findViewById(R.id.tv_timeout);
        contentView = (TextView) dialogView.findViewById(R.id.tvDialogContent);
        confirmButton = (TextView) dialogView.findViewById(R.id.tvBtnUpdate);
        RelativeLayout imageClose = (RelativeLayout) dialogView.findViewById(R.id.imageClose);

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the two connection types report onClose. For other types the close button
                // just dismisses. dialogType is the value from the latest bindAndShow, so before
                // any bind no callback fires.
                if (callback != null && (dialogType == RtmDialogType.CONNECTION_MICRO_REQUEST || dialogType == RtmDialogType.CONNECTION_MICRO_SINGLE)) {
                    callback.onClose();
                }
                RtmDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public RtmDialog(Context context, Callback callback) {
        super(context, R.style.Dialog);
        this.context = context;
        this.callback = callback;
        initViews(context);
    }

    /**
     * timeout is in seconds, and zero or less hides the countdown. onlineOverLimit == 2 selects
     * the video wording for the two connection types; any other value uses the plain wording.
     * dialogType must be non-null, because switching on a null enum throws NullPointerException.
     */
    public void bindAndShow(
            int timeout,
            final RtmDialogType dialogType,
            final RtmStudentInfo studentInfo,
            int onlineOverLimit
    ) {

        // Stored in the field so the close listener wired in initViews sees the type of the
        // current binding.
        this.dialogType = dialogType;

        switch (dialogType) {
            case CONNECTION_MICRO_REQUEST: {

                confirmButton.setText(context.getResources().getString(R.string.three_screen_microphone_hand_up));
                if (onlineOverLimit == 2) {
                    SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.three_screen_microphone_request_video));
                    // The first two characters of the title get the title view's current text size
                    // in px and the cl_0099ff color. The string must be at least two characters
                    // long, or setSpan throws IndexOutOfBoundsException.
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) titleView.getPaint().getTextSize(), false);
                    spannableString.setSpan(absoluteSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置起始位置和截至位置
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.cl_0099ff)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                    contentView.setText(context.getResources().getString(R.string.three_screen_microphone_teacher_invite_all_connection_video));
                    titleView.setText(spannableString);
                } else {
                    contentView.setText(context.getResources().getString(R.string.three_screen_microphone_teacher_invite_all_connection));
                    titleView.setText(context.getResources().getString(R.string.three_screen_microphone_request));
                }
            }
            break;
            case CONNECTION_MICRO_SINGLE: {
                confirmButton.setText(context.getResources().getString(R.string.three_screen_microphone_agree));
                if (onlineOverLimit == 2) {
                    SpannableString spannableString = new SpannableString(context.getResources().getString(R.string.three_screen_microphone_request_single_video));
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) titleView.getPaint().getTextSize(), false);
                    spannableString.setSpan(absoluteSizeSpan, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置起始位置和截至位置
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.cl_0099ff)), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置颜色
                    titleView.setText(spannableString);
                    contentView.setText(context.getResources().getString(R.string.three_screen_microphone_teacher_invite_single_connection_video));
                } else {
                    titleView.setText(context.getResources().getString(R.string.three_screen_microphone_request_single));
                    contentView.setText(context.getResources().getString(R.string.three_screen_microphone_teacher_invite_single_connection));
                }
            }
            break;
            case SETTING_AUTHORITY: {
                confirmButton.setText(context.getResources().getString(R.string.three_screen_microphone_setting_permission));
                contentView.setText(context.getResources().getString(R.string.three_screen_microphone_app_permission_remind));
                titleView.setText(context.getResources().getString(R.string.three_screen_microphone_setting_permission));
            }
            break;
            case ANSWER_QUESTION_CHANGE_SCREEN: {
                confirmButton.setText(context.getResources().getString(R.string.three_screen_microphone_switch_landscape_title));
                contentView.setText(context.getResources().getString(R.string.three_screen_microphone_answer_question_switch_screen_content));
                titleView.setText(context.getResources().getString(R.string.three_screen_microphone_answer_question));
            }
            break;
            // Any other type leaves the texts from the previous binding, or the layout's defaults,
            // unchanged.
            default:
                break;
        }

        // 点击按钮code
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Confirming does not dismiss the dialog. Closing afterwards is left to the
                // callback, the close button or the countdown.
                if (callback != null) {
                    // Reports the dialogType and studentInfo passed to this binding, which the
                    // listener captured as finals.
                    callback.onConfirm(dialogType, studentInfo);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Stops any earlier countdown so two timers never write into timeoutView or fire
        // onTimeout twice, and a bind without a countdown is not dismissed by the old one.
        if (timer != null) {
            timer.stop();
            timer = null;
        }
        // 启动倒计时
        if (timeout > 0) {
            // Shown until the first tick replaces it with the DateTimeUtils format. For example,
            // timeout 30 first shows 30s.
            timeoutView.setText("倒计时:\u3000" + timeout + "s");
            timeoutView.setVisibility(View.VISIBLE);
            // Counts down timeout seconds and ticks every 1000 ms.
            timer =
                    new PeriodicCountdown(timeout * 1000, 1000L) {
                        @Override
                        public void onTick(long millisUntilFinished, int milliSeconds) {
                            timeoutView.setText(
                                    DateTimeUtils.getRtmTimeOutString(millisUntilFinished)
                            );
                        }

                        @Override
                        public void onFinish() {
                            // onTimeout is reported and timedOut is set only when a callback
                            // exists. Dismissal below happens either way.
                            if (callback != null) {
                                callback.onTimeout();
                                timedOut = true;
                            }
                            // Dismisses only while the dialog is still shown, for example when the
                            // user has not already closed it.
                            if (isShowing()) {
                                dismiss();
                            }
                        }
                    };
            timer.start();
        } else {
            // Clears the text so a value left from an earlier countdown cannot reappear if the
            // view is shown again.
            timeoutView.setVisibility(View.GONE);
            timeoutView.setText("");
        }
        show();
    }

    @Override
    protected void onStop() {
        // Dialog calls onStop when it is dismissed. Stopping the countdown here means closing the
        // dialog by any path ends the countdown.
        super.onStop();

        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }

}
