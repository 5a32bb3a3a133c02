/*
 * Shows hand-up and hang-up controls for a live microphone connection. Callers push a message
 * type, an optional current student and an enable flag through setConnectionMicroConnection, which
 * stores them and runs a state switch. The switch sets which control is visible and updates
 * isConnecting, hasSingleConnection and studentEnded. Clicks are forwarded to a
 * MicroPhoneClickListener. setMyStudentInfo must be called before any AGREE, END or APP_AGREE
 * message that carries a current student, because those cases compare ids with myStudentInfo.
 */
package com.lorrorex.courser.threescreen.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.rtm.RtmMessageType;
import com.lorrorex.courser.bean.rtm.RtmStudentInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ConnectionMicroPhoneView extends RelativeLayout implements View.OnClickListener {
    ImageView tvHandUp;
    ImageView imvHandUp;
    ImageView tvHangUp;
    ImageView imvHangUp;
    LinearLayout llHangUp;
    LinearLayout llHandUp;
    private LinearLayout relRoot;
    // 控制整体View根控件
    RelativeLayout contentRoot;
    /**
     * Set true only by MICROPHONE_SINGLE_CANCEL and MICROPHONE_APP_AGREE.
     */
    private boolean hasSingleConnection;
    private RtmMessageType microStatus;
    // 页面屏幕模式
    private ScreenMode screenMode = ScreenMode.THREE_SCREEN;
    private MicroPhoneClickListener clickListener;
    // 当前连麦学生
    private RtmStudentInfo currentStudent;
    /**
     * Latched true when MICROPHONE_END arrives for this user's own student. Cleared only by
     * END_ALL, SINGLE_CANCEL, SINGLE_AGREE and APP_AGREE.
     */
    private boolean studentEnded;
    private boolean isMicroEnabled;
    // 是否在连麦当中
    private boolean isConnecting;
    private RtmStudentInfo myStudentInfo;
    /**
     * Read once at construction and used by setFullScreen to size the view.
     */
    private int screenHeight;
    private LinearLayout rootView;

    public ConnectionMicroPhoneView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ConnectionMicroPhoneView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConnectionMicroPhoneView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_connection_micro_phone_view, this);
        imvHangUp = (ImageView) view.findViewById(R.id.imv_hang_up);
        tvHangUp = (ImageView) view.findViewById(R.id.tv_hang_up);
        llHangUp = (LinearLayout) view.findViewById(R.id.ll_hang_up);
        llHandUp = (LinearLayout) view.findViewById(R.id.ll_hand_up);
        tvHandUp = (ImageView) view.findViewById(R.id.tv_hand_up);
        imvHandUp = (ImageView) view.findViewById(R.id.imv_hand_up);
        relRoot = (LinearLayout) view.findViewById(R.id.rel_root);
        rootView = (LinearLayout) view.findViewById(R.id.llRootView);
        llHandUp.setOnClickListener(this);
        llHangUp.setOnClickListener(this);
        contentRoot = (RelativeLayout) view.findViewById(R.id.relContentRoot);

        screenHeight = DisplayUtils.getDisplayPixelHeight(getContext());
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hand_up:
                if (clickListener != null) {
                    // Once this user's connection has ended, a tap hides the hand-up control
                    // instead of sending a new request; without a listener the tap does nothing.
                    if (studentEnded) {
                        llHandUp.setVisibility(View.GONE);
                    } else {
                        clickListener.onHandUp();
                    }
                }
                break;
            case R.id.ll_hang_up:
                if (clickListener != null) {
                    // True only when the stored status is MICROPHONE_APP_AGREE.
                    clickListener.onHangUp(microStatus == RtmMessageType.MICROPHONE_APP_AGREE);
                }
                break;
        }
        // Runs on every click, including taps made when no listener is set.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setConnectionMicroPhoneViewClickListener(MicroPhoneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setConnectionMicroConnection(RtmMessageType type, RtmStudentInfo currentStudent, boolean isEnable) {
        if (currentStudent != null) {
            // A null student keeps the previous one, so later messages are still compared with the
            // last known student.
            this.currentStudent = currentStudent;
        }
        isMicroEnabled = isEnable;

        this.microStatus = type;
        setCurrentViewDataNew(screenMode);
    }

    private void setCurrentViewDataNew(ScreenMode screenMode) {
        // Nothing changes until a status has been stored.
        if (microStatus == null) {
            return;
        }
        switch (microStatus) {
            case MICROPHONE_START:
                isConnecting = false;
                hasSingleConnection = false;
                // INVISIBLE keeps the layout space, so the controls do not shift when they are
                // toggled.
                if (isMicroEnabled) {
                    llHandUp.setVisibility(View.VISIBLE);
                    llHangUp.setVisibility(View.INVISIBLE);
                } else {
                    llHandUp.setVisibility(View.INVISIBLE);
                    llHangUp.setVisibility(View.INVISIBLE);
                }
                break;
            case MICROPHONE_AGREE:
                isConnecting = true;
                hasSingleConnection = false;
                if (isMicroEnabled) {
                    // The connected student who is this user gets hang-up, unless that connection
                    // has already ended. When someone else is connected, hand-up stays available.
                    if (currentStudent != null && (currentStudent.le_id.equals(myStudentInfo.le_id))) {
                        if (studentEnded) {
                            llHangUp.setVisibility(View.INVISIBLE);
                            llHandUp.setVisibility(View.INVISIBLE);
                        } else {
                            llHangUp.setVisibility(View.VISIBLE);
                            llHandUp.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        llHangUp.setVisibility(View.INVISIBLE);
                        llHandUp.setVisibility(View.VISIBLE);
                    }
                } else {
                    llHangUp.setVisibility(View.INVISIBLE);
                    llHandUp.setVisibility(View.INVISIBLE);
                }
                break;
            case MICROPHONE_END:
                isConnecting = false;
                // Only this user's own end sets the latch. If the mic is enabled and the latch is
                // not set, the visibilities stay as they were.
                if (currentStudent != null && currentStudent.le_id.equals(myStudentInfo.le_id)) {
                    studentEnded = true;
                }

                if (isMicroEnabled) {
                    if (studentEnded) {
                        llHangUp.setVisibility(View.INVISIBLE);
                        llHandUp.setVisibility(View.INVISIBLE);
                    }
                } else {
                    llHangUp.setVisibility(View.INVISIBLE);
                    llHandUp.setVisibility(View.INVISIBLE);
                }
                break;
            // END_ALL and SINGLE_CANCEL both hide the controls and reset the end latch; they
            // differ only in hasSingleConnection.
            case MICROPHONE_END_ALL:
                isConnecting = false;
                studentEnded = false;
                llHangUp.setVisibility(View.INVISIBLE);
                llHandUp.setVisibility(View.INVISIBLE);
                hasSingleConnection = false;
                break;
            case MICROPHONE_SINGLE_CANCEL:
                isConnecting = false;
                studentEnded = false;
                llHangUp.setVisibility(View.INVISIBLE);
                llHandUp.setVisibility(View.INVISIBLE);
                hasSingleConnection = true;
                break;
            case MICROPHONE_SINGLE_AGREE:
                isConnecting = false;
                hasSingleConnection = false;
                studentEnded = false;
                llHandUp.setVisibility(View.INVISIBLE);
                llHangUp.setVisibility(View.INVISIBLE);
                break;
            case MICROPHONE_APP_AGREE:
                isConnecting = true;
                hasSingleConnection = true;
                studentEnded = false;
                if (currentStudent != null && currentStudent.le_id.equals(myStudentInfo.le_id)) {
                    llHangUp.setVisibility(View.VISIBLE);
                    llHandUp.setVisibility(View.INVISIBLE);
                } else {
                    llHandUp.setVisibility(View.INVISIBLE);
                    llHangUp.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    public RtmMessageType getCurrentMicroStatus() {
        return microStatus;
    }

    /**
     * Stores the status without running the switch, so visibilities and flags stay unchanged until
     * the next setConnectionMicroConnection call.
     */
    public void setCurrentConnectionMicroState(RtmMessageType messageType) {
        this.microStatus = messageType;
    }

    public void setMyStudentInfo(RtmStudentInfo info) {
        this.myStudentInfo = info;
    }

    public boolean getHasSingleConnectionMicro() {
        return hasSingleConnection;
    }

    public boolean getHasConncetion() {
        // Based on visibility rather than on isConnecting, so it is true only while hang-up is
        // shown.
        return llHangUp != null && llHangUp.getVisibility() == View.VISIBLE;
    }

    public boolean getHasHnadUp() {
        return llHandUp != null && llHandUp.getVisibility() == View.VISIBLE;
    }

    public boolean getCurrentConnection() {
        return isConnecting;
    }

    public void setFullScreen(boolean isFullScreen) {
        // The cast requires rootView's parent in the inflated layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rootView.getLayoutParams();
        if (isFullScreen) {
            // Gives a 4:3 width from the screen height. Multiplying before dividing keeps integer
            // precision: a height of 1080 gives 4320 / 3 = 1440.
            layoutParams.width = screenHeight * 4 / 3;
            layoutParams.height = screenHeight;
        } else {
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        // Setting the params again is what triggers a new layout pass.
        rootView.setLayoutParams(layoutParams);
        invalidate();
    }

    public enum ScreenMode {
        ORIENTATION_LANDSCAPE, ORIENTATION_PORTRAIT, THREE_SCREEN,
    }

    /**
     * 添加点击回调
     */
    public interface MicroPhoneClickListener {
        void onHandUp();

        /**
         * Receives whether the status was MICROPHONE_APP_AGREE at the moment of the tap.
         */
        void onHangUp(boolean isShowConnectEndDeitor);
    }

}
