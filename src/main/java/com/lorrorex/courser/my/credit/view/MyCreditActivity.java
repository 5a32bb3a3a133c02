/*
 * Shows the user's credit screen: a scrolling page holding MyCreditHeaderView and a RecyclerView
 * of daily records, under a title bar that fades from transparent to white as the page scrolls.
 * onCreate binds the views and starts loading through CreditPresenterImpl, which answers through
 * the CreditView callbacks. showCredit fills the header and the list and stores the help link. The
 * loading, empty and error states switch to the dark title style and show the shared error view.
 * Refresh requests from the base class load the data again, and destroying the screen posts a
 * close event on EventBus.
 */
package com.lorrorex.courser.my.credit.view;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.credit.CreditResponse;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.my.StudyStatisticsAndCreditActivityCloseEvent;
import com.lorrorex.courser.my.credit.CreditDynamicAdapter;
import com.lorrorex.courser.my.credit.contract.CreditContract;
import com.lorrorex.courser.my.credit.presenter.CreditPresenterImpl;
import com.lorrorex.courser.my.credit.utils.statusbar.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * MyCreditActivity
 * <p>
 * 我的学分
 */

public class MyCreditActivity extends BaseActivity implements CreditContract.CreditView {
    private FrameLayout titleBarContainer;
    private MyCreditHeaderView headerView;
    private RecyclerView recyclerView;
    private CreditPresenterImpl presenter;
    private String helpUrl;
    private ImageView backButton;
    private TextView titleView;
    private ImageView helpButton;
    private View dividerLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_credit);
        initViews();
        loadCreditData();
    }

    private void initViews() {
        titleBarContainer = findViewById(R.id.fl_titlebar_container);
        headerView = findViewById(R.id.headerView);
        recyclerView = findViewById(R.id.rv);
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_titleName);
        helpButton = findViewById(R.id.iv_help);
        dividerLine = findViewById(R.id.view_divider_line);
        RelativeLayout failedView = findViewById(R.id.errorView);
        setupErrorView(failedView);
        NestedScrollView nestedScrollView = findViewById(R.id.scroll_view);

        StatusBarUtils.setLightMode(this, false);
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float scrollSpan = scrollY;
                // The scroll distance that gives full opacity is the level view's top within its
                // parent minus the title bar height; with a top of 600 and a bar of 150, the bar
                // is opaque at 450 px of scroll.
                float maxScrollSpan = headerView.findViewById(R.id.levelView).getTop() - titleBarContainer.getHeight();
                float scrollProgress = scrollSpan / maxScrollSpan;
                // Capped at 1 so the color blends stop at their end colors once the page scrolls
                // past that point.
                applyScrollAlpha(Math.min(scrollProgress, 1.0f));
            }
        });
    }

    public void back(View view) {
        finish();
    }

    public void creditIntroduce(View view) {
        // Only showCredit sets helpUrl, so this does nothing until data has loaded.
        if (helpUrl != null) {
            ActivityNavigator.openWebViewWithRightButton(this, "学分规则", helpUrl, false);
        }
    }

    private void applyScrollAlpha(float scrollProgress) {
        // At 0 the bar takes the transparent_white color and at 1 the white color, blended
        // linearly in between.
        int titleBackgroundColor = ColorUtils.blendARGB(AppRes.getColor(R.color.transparent_white), AppRes.getColor(R.color.white), scrollProgress);
        titleBarContainer.setBackgroundColor(titleBackgroundColor);

        // The light status bar flag needs API 23; dark status bar icons turn on with any scroll
        // and are cleared again at the top.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int decor = getWindow().getDecorView().getSystemUiVisibility();
            if (scrollProgress > 0.0f) {
                decor |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(decor);
            } else {
                decor &= (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().getDecorView().setSystemUiVisibility(decor);
            }
        }

        // The drawables switch in one step at 0.2, unlike the colors, which blend.
        if (scrollProgress > 0.2f) {
            backButton.setImageResource(R.drawable.nav_back_black_selector);
        } else {
            backButton.setImageResource(R.drawable.bg_community_topic_top_white_back);
        }

        titleView.setTextColor(ColorUtils.blendARGB(AppRes.getColor(R.color.white), AppRes.getColor(R.color.cl_131313), scrollProgress));

        if (scrollProgress > 0.2f) {
            helpButton.setImageResource(R.drawable.pulse_rule_gray);
        } else {
            helpButton.setImageResource(R.drawable.pulse_rule_white);
        }

        dividerLine.setBackgroundColor(ColorUtils.blendARGB(AppRes.getColor(R.color.cl_00f4f4f4), AppRes.getColor(R.color.cl_f4f4f4), scrollProgress));
    }

    /**
     * Sets the same icons and colors that applyScrollAlpha sets at progress 0, but leaves the bar
     * background and the status bar alone.
     */
    private void applyLightStyle() {
        backButton.setImageResource(R.drawable.bg_community_topic_top_white_back);
        titleView.setTextColor(AppRes.getColor(R.color.white));
        helpButton.setImageResource(R.drawable.pulse_rule_white);
        dividerLine.setBackgroundColor(AppRes.getColor(R.color.cl_00f4f4f4));
    }

    /**
     * Sets the same icons and colors that applyScrollAlpha sets at progress 1.
     */
    private void applyDarkStyle() {
        backButton.setImageResource(R.drawable.nav_back_black_selector);
        titleView.setTextColor(AppRes.getColor(R.color.cl_131313));
        helpButton.setImageResource(R.drawable.pulse_rule_gray);
        dividerLine.setBackgroundColor(AppRes.getColor(R.color.cl_f4f4f4));
    }

    private void loadCreditData() {
        // When offline, the error state is shown without creating or calling the presenter.
        if (!NetworkUtils.isConnected(this)) {
            showError();
            return;
        }
        // Created once and reused for later loads from onRefreshData.
        if (presenter == null) {
            presenter = new CreditPresenterImpl(this);
        }
        presenter.loadCredit();
    }

    /**
     * 显示用户学分
     */
    @Override
    public void showCredit(CreditResponse.Credit credit) {
        applyLightStyle();
        helpUrl = credit.helpUrl;
        headerView.setData(credit);
        // Every successful load sets a new layout manager and adapter, replacing any earlier list.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CreditDynamicAdapter adapter = new CreditDynamicAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setItems(credit.dailyCreditRecords);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadCreditData();
    }

    @Override
    public void showLoading() {
        applyDarkStyle();
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void showEmpty() {
        applyDarkStyle();
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showError() {
        applyDarkStyle();
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void hideLoading() {
        hideErrorView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted after the base teardown to tell subscribers that this screen has closed.
        EventBus.getDefault().post(StudyStatisticsAndCreditActivityCloseEvent.build());
    }
}
