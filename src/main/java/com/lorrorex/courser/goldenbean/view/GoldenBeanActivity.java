/*
 * Shows a user's bean count, level bottle, energy items, earning ways and notice, all taken from
 * one BottleDetail model. onCreate binds the views, creates an ExchangePresenter and calls
 * presenter.release(), the same call that onRefreshData repeats. The presenter calls back into
 * showValue, which stores the model and fills every section, or into the loading callbacks, which
 * switch the shared error view. Later level changes arrive through showItem, which reads and then
 * replaces the stored model's leave info, so showValue must have run first. A static counter
 * shared with TipHideHandler decides which delayed hide message still applies to the way
 * description tip.
 */
package com.lorrorex.courser.goldenbean.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.goldenbean.adapter.GoldenBeanWayAdapter;
import com.lorrorex.courser.goldenbean.contract.ItemContract;
import com.lorrorex.courser.goldenbean.data.BottleDetail;
import com.lorrorex.courser.goldenbean.data.LeaveInfo;
import com.lorrorex.courser.goldenbean.data.Reply;
import com.lorrorex.courser.goldenbean.presenter.ExchangePresenter;
import com.lorrorex.courser.goldenbean.view.widget.BeanProgressItem;
import com.lorrorex.courser.goldenbean.view.widget.EnergyBottleView;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

public class GoldenBeanActivity extends BaseActivity implements ItemContract.ItemView {
    private static final String FIRST_COME_KEY = "is_first_come_in_golden_bean";
    /**
     * Milliseconds that a way description tip stays visible before its hide message arrives.
     */
    private static final long TIP_DISPLAY_DELAY = 3000;
    /**
     * What-code of the newest hide message. It is static so that TipHideHandler can read it, and
     * it is shared by every instance of this activity.
     */
    private static int tipMessageWhat = 9;

    @BindView(R.id.energyBottleView)
    EnergyBottleView energyBottleView;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.wayDescribe)
    TextView wayDescribe;
    @BindView(R.id.wayDescribeLayout)
    FrameLayout wayDescribeLayout;
    @BindView(R.id.noticeView)
    TextView noticeView;
    @BindView(R.id.noticeLayout)
    FrameLayout noticeLayout;
    @BindView(R.id.userIcon)
    SimpleDraweeView userIcon;
    @BindView(R.id.goldenBeanNum)
    TextView goldenBeanNum;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    @BindView(R.id.bottleView)
    ImageView bottleView;


    //页面model
    private BottleDetail data;

    private ItemContract.ItemModel presenter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_golden_bean);
        ButterKnife.bind(this);
        initErrorView();
        presenter = new ExchangePresenter(this);
        // The presenter is created before this call because the callbacks it triggers reach this
        // activity.
        presenter.release();
    }

    /**
     * 初始化错误页面
     */
    private void initErrorView() {
        setupErrorView(defaultErrorView);
    }

    /**
     * 显示数据
     *
     * @param bottleDetail model
     */
    @Override
    public void showValue(BottleDetail bottleDetail) {
        defaultErrorView.setVisibility(View.GONE);
        // The model is stored before showItem runs because showItem reads data. Here data's leave
        // info and the argument are the same object, so the level comparison is equal and the
        // upgrade dialog never opens on the first load.
        this.data = bottleDetail;
        this.showItem(bottleDetail.getLeaveInfo());
        bindGoldenBeanNum();
        initEnergyBottles();
        initWayList();
        initNotice();
        // Runs last so the first-visit dialog can use the stored model's subtitle.
        showFirstComeDialog();
    }


    private void bindGoldenBeanNum() {
        // The concatenation turns the value into text, so a numeric count cannot reach the setText
        // overload that expects a string resource id.
        goldenBeanNum.setText(data.getLeaveInfo().getReadTime() + "");
        // Loads the avatar from the model's title value as a circle, passing the white color
        // resource to asCircle, and shows the placeholder portrait until the image arrives.
        ImageLoader.with(getHostContext())
                .url(data.getTitle())
                .placeHolder(R.drawable.my_unloaded_portrait, true)
                .asCircle(getHostContext().getResources().getColor(R.color.cl_ffffff))
                .into(userIcon);
    }


    /**
     * 进度条初始化
     */
    private void initEnergyBottles() {
        energyBottleView.setEnergyList(data.getImages());
        energyBottleView.setOnObtainEnergyListener(new EnergyBottleView.OnEnergyObtainedListener() {
            @Override
            public void onObtained(BeanProgressItem reply) {
                // Each energy item that the bottle view reports as obtained is passed straight to
                // the presenter.
                presenter.onSelected(reply);
            }
        });
    }

    private void initWayList() {
        GoldenBeanWayAdapter wayAdapter = new GoldenBeanWayAdapter(data.getReplies(), this);
        wayAdapter.setOnWayClickListener(new GoldenBeanWayAdapter.OnWayClickListener() {
            @Override
            public void onWayClick(Reply reply) {
                wayDescribe.setText(reply.getContent());
                wayDescribeLayout.setVisibility(View.VISIBLE);
                wayDescribeLayout.startAnimation(AnimationUtils.loadAnimation(getHostContext(), R.anim.tip_anim));
                // 新的消息编号使之前尚未触发的隐藏消息失效
                tipMessageWhat++;
                // Example: a click at 0 s raises the counter from 9 to 10 and schedules message 10
                // for 3 s. A second click at 2 s raises it to 11 and schedules message 11 for 5 s.
                // Message 10 then arrives while the counter is 11 and is ignored, so the tip stays
                // until 5 s.
                new TipHideHandler(wayDescribeLayout).sendEmptyMessageDelayed(tipMessageWhat, TIP_DISPLAY_DELAY);
                CourserApplication.getStatisticsTracker().onEvent(reply.getTargetName());
            }
        });
        // The adapter, with its click listener already set, becomes the pager's content.
        viewPager.setAdapter(wayAdapter);
    }

    /**
     * 底部提示初始化
     */
    private void initNotice() {
        // TextUtils.isEmpty also treats null as empty, so a missing remark hides the notice
        // instead of showing blank text.
        if (TextUtils.isEmpty(data.getRemark())) {
            noticeLayout.setVisibility(View.GONE);
        } else {
            noticeView.setText(data.getRemark());
            noticeLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 刷新数据
     */
    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void showLoading() {
        defaultErrorView.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void hideLoading() {
        defaultErrorView.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }


    @Override
    public void refresh() {
        defaultErrorView.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    /**
     * 刷新威望瓶状态
     *
     * @param item model
     */
    @Override
    public void showItem(LeaveInfo item) {
        goldenBeanNum.setText(item.getReadTime() + "");
        bottleView.setImageResource(item.getBottleType().getBottleRes());
        // The upgrade dialog opens only when the new level is strictly higher than the stored one;
        // an equal or lower level just updates the count and the bottle image.
        if (data.getLeaveInfo().getBottleType().getLeave() < item.getBottleType().getLeave()) {
            DialogFactory.showBottleUpdateDialog(this, item);
        }
        // Replaced after the comparison, so the next call compares against this level.
        data.setLeaveInfo(item);
    }


    //是否已经进入过页面
    public void showFirstComeDialog() {
        // A missing key defaults to true, so the dialog shows on the first visit. The flag is then
        // written as false, and the dialog does not show again while that stored preference
        // remains.
        boolean isFirstCome = (boolean) SharedPrefUtil.getValue(this, FIRST_COME_KEY, true);
        if (isFirstCome) {
            DialogFactory.showGoldenBeanDialog(this, data.getSubtitle());
            SharedPrefUtil.putValue(this, FIRST_COME_KEY, false);
        }
    }

    @OnClick({R.id.titleRightBtn, R.id.strategyButton, R.id.giftButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleRightBtn:
                ActivityNavigator.openBeanDetail(this);
                break;
            case R.id.strategyButton:
                shareStrategy();
                break;
            case R.id.giftButton:
                // data stays null until the first showValue, so the gift button does nothing
                // before the model loads.
                if (data == null) {
                    break;
                }
                String giftUrl = data.getDate();
                // Pattern.matches must match the whole string. It requires an http, https, ftp or
                // file scheme followed by "://", and the last character may not be punctuation
                // such as '.', ',', '?' or ':'. A value without a scheme, or one ending in a
                // period, falls through to a toast showing the model's status text.
                if (!TextUtils.isEmpty(giftUrl) && Pattern.matches("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]", giftUrl)) {
                    ActivityNavigator.openGiftPage(this, giftUrl);
                } else {
                    showToast(data.getStatus(), ToastManager.TOAST_TYPE.DEFAULT);
                }
                break;
        }
    }

    private void shareStrategy() {
        // The null check covers a tap before the model loads.
        if (data != null) {
            // Opens a web page titled with the strategy label, using the model's subtitle value,
            // which is also what the first-visit dialog receives.
            ActivityNavigator.openWebPage(this, "乐豆攻略", data.getSubtitle());
        }
    }

    //获取上下文
    @Override
    public Context getHostContext() {
        // Returns the activity itself, which is the Context used here for image loading and for
        // loading the tip animation.
        return this;
    }


    /**
     * Hides a view when a delayed message arrives, unless a newer tip has been shown since. It is
     * a static class holding only a weak reference, so a pending message keeps neither the
     * activity nor the tip layout from being collected. It is created inside the click listener on
     * the UI thread, so the no-argument Handler constructor ties it to that thread's looper.
     */
    private static class TipHideHandler extends Handler {
        WeakReference<View> viewRef;

        TipHideHandler(View view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            View view = viewRef.get();
            // A message whose what-code is older than tipMessageWhat is stale and ignored; a
            // cleared reference means the view is already gone.
            if (view != null && msg.what == tipMessageWhat) {
                view.setVisibility(View.GONE);
            }
        }
    }

}
