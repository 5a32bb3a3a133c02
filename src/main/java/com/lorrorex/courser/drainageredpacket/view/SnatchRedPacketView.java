/*
 * Presents a teacher's red packet with an open button that the user must press within ten seconds.
 * onViewAdded fills in the teacher name and avatar and starts a ten-second timer. A click checks
 * for repeats and connectivity, starts a spinning animation, asks RobPresenterImpl to rob the
 * packet and records an analytics event. The outcome comes back through showRobResult or
 * showRobFailed, which stop the spin and pass the outcome to the controller. The timer's finish
 * takes the same failure path. init must run before the orientation setters, and a setter must run
 * before prepare.
 */
package com.lorrorex.courser.drainageredpacket.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ClickUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketBaseBean;
import com.lorrorex.courser.bean.drainageredpacket.RobRedPacketResponseBean;
import com.lorrorex.courser.drainageredpacket.StatusView;
import com.lorrorex.courser.drainageredpacket.contract.RobContract;
import com.lorrorex.courser.drainageredpacket.presenter.RobPresenterImpl;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class SnatchRedPacketView extends StatusView<RedPacketBaseBean> implements RobContract.RobView {

    private RobContract.RobPresenter presenter;
    private ImageView headImage, openButton;
    private TextView teacherName;

    private ObjectAnimator rotateAnimator;
    private CountDownTimer countDownTimer;

    private RelativeLayout portraitLayout;
    private RelativeLayout landscapeLayout;

    /**
     * Milliseconds the user has before the packet counts as missed.
     */
    private static final int COUNTDOWN_MILLIS = 10000;

    public SnatchRedPacketView(Context context) {
        super(context);
    }

    public SnatchRedPacketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnatchRedPacketView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected View getLayout() {
        return inflate(context, R.layout.snatch_red_packet_view, this);
    }

    @Override
    protected void setPortrait() {
        portraitLayout.setVisibility(VISIBLE);
        landscapeLayout.setVisibility(GONE);
        headImage   = layout.findViewById(R.id.iv_head);
        teacherName = layout.findViewById(R.id.tv_name);
        openButton  = layout.findViewById(R.id.iv_open);
    }

    @Override
    protected void setLandscape() {
        portraitLayout.setVisibility(GONE);
        landscapeLayout.setVisibility(VISIBLE);
        headImage   = layout.findViewById(R.id.iv_head_landscape);
        teacherName = layout.findViewById(R.id.tv_name_landscape);
        openButton  = layout.findViewById(R.id.iv_open_landscape);
    }

    @Override
    protected void prepare() {
        super.prepare();
        // Built here rather than in init because it targets openButton, which exists only after an
        // orientation setter has run.
        initAnimator();
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops a click that ClickUtils reports as repeated for this view id.
                if (!ClickUtils.preventRepeatedClick(v.getId())){
                    return;
                }

                if (presenter != null && data != null) {
                    // When offline, the click only shows a toast: no animation starts and no
                    // request is sent, so the user can press again.
                    if (!NetworkUtils.isConnected(context)) {
                        ToastManager.getInstance().showToast(context, AppRes.getString(R.string.no_internet_available));
                        return;
                    }

                    // The spin starts before the request, so it is already running when the
                    // outcome arrives. It stops in showRobResult or showRobFailed.
                    startOpenAnimation();
                    presenter.robRedPacket(data);
                    MyLogger.d("red_packet", "red packet ID==" + data.getRedPacketId());
                    trackEvent("GrabEnvelope_click", data);
                }
            }
        });
    }

    private void trackEvent(String action, RedPacketBaseBean liveRedPacketEventEntity) {
        JSONObject properties = new JSONObject();
        try {
            // Each value is concatenated with "" so it is stored as a string: a numeric id 42
            // becomes "42", and a null name becomes "null".
            properties.put("course_id", "" + liveRedPacketEventEntity.getLessonId());
            properties.put("course_name", "" + liveRedPacketEventEntity.getLessonName());
            properties.put("envelope_id", "" + liveRedPacketEventEntity.getRedPacketId());
            SensorsDataHelper.trackWithProperties(action, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void startOpenAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.start();
        }
    }

    public void initAnimator() {
        // Turns the button once around its vertical axis every second and repeats until cancelled.
        rotateAnimator = ObjectAnimator.ofFloat(openButton, "rotationY", 0.0F, 90.0F, 270.0F, 360.0F);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
    }


    @Override
    protected void init() {
        presenter   = new RobPresenterImpl(this);
        portraitLayout  = layout.findViewById(R.id.rl_porit);
        landscapeLayout = layout.findViewById(R.id.rl_landscape);
    }

    @Override
    public void onViewAdded() {
        super.onViewAdded();
        // data must be non-null here. The text puts the teacher name before a fixed line break and
        // label.
        ViewUtils.setText(teacherName, String.format("%s老师发出了一个\n【 现金红包 】", data.getTeacherName()));
        startCountDown2();

        RequestOptions options  = new RequestOptions()
                .placeholder(R.drawable.productdetails_portrait)
                .error(R.drawable.productdetails_portrait)
                .circleCrop();
        // The avatar loads into headImage with a circular crop and falls back to the placeholder
        // on error.
        Glide.with(getContext())
                .load(data.getTeacherHeadUrl())
                .apply(options)
                .into(headImage);
    }

    @Override
    public void showRobResult(RobRedPacketResponseBean.DataBean dataBean) {
        stopOpenAnimation();
        if (controller != null) {
            controller.onRobSuccess(dataBean);
        }
    }

    private void stopOpenAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            // Because the field is nulled, a later startOpenAnimation does nothing until prepare
            // builds a new animator.
            rotateAnimator = null;
        }
    }

    @Override
    public void showRobFailed() {
        stopOpenAnimation();
        if (controller != null) {
            controller.onRobFailed();
        }
    }

    // Treats the packet as missed when it was not opened in time
    public void startCountDown2() {
        // Cancels any earlier timer, so a second call restarts the ten seconds instead of leaving
        // two timers that would both report failure.
        cancelCountDown2();
        countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // release cancels and clears the timer before the failure is reported.
                release();
                showRobFailed();
            }
        };
        countDownTimer.start();
    }

    public void cancelCountDown2() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window cancels the timer, so it cannot report a failure for a view that is
        // no longer shown.
        release();
    }

    public void release() {
        cancelCountDown2();
    }
}
