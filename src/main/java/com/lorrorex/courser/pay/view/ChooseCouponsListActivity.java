/*
 * Lists selectable coupons for one purchase, paging them through a CouponListPresenter that
 * answers through the ChooseCouponsView callbacks. onCreate reads the ids, order number and
 * previously chosen coupons from the intent, builds the views, shows the loading state and
 * requests page 0. showCoupons fills the adapter and appendCoupons adds to it. pageNo is the
 * shared paging cursor: each successful page bumps it, while pull-to-refresh, retry and
 * selectCoupon reset it to 0.
 */
package com.lorrorex.courser.pay.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.cartpay.ChoosedCouponsData;
import com.lorrorex.courser.bean.pay.ChooseCouponsListData;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.pay.adapter.ChooseCouponsAdapter;
import com.lorrorex.courser.pay.api.ChooseCouponsContract;
import com.lorrorex.courser.pay.presenter.CouponListPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述：选择优惠券
 */
public class ChooseCouponsListActivity extends BaseActivity implements View.OnClickListener, ChooseCouponsContract.ChooseCouponsView {
    CommonHeadBar headBar;
    ChooseCouponsContract.ChooseCouponsPresenter presenter;
    public long prId;
    public String orderNo;
    public ChoosedCouponsData choosedCoupons;
    public String choosedCouponsJson;
    public RefreshLayout refreshLayout;
    ChooseCouponsAdapter adapter;
    public RecyclerView couponsListView;
    public long activityItemId;
    private RelativeLayout defaultErrorView;
    /**
     * Next page index sent to the presenter; after page 0 loads it is 1, and after the next
     * appended page it is 2.
     */
    public int pageNo = 0;
    public long activityRecordId = 0;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        presenter = new CouponListPresenter(this);
        // getExtras() must be non-null here; each numeric id falls back to 0 when its key is
        // missing.
        prId = getIntent().getExtras().getLong("prid", 0);
        activityRecordId = getIntent().getExtras().getLong("activity_record_id", 0);
        activityItemId = getIntent().getExtras().getLong("activity_item_id", 0);
        orderNo = getIntent().getExtras().getString("no");
        choosedCouponsJson = getIntent().getExtras().getString("choosedCoupons");
        // choosedCoupons stays null when the extra is absent or empty, and that null is what the
        // adapter receives in showCoupons.
        if (!TextUtils.isEmpty(choosedCouponsJson)) {
            choosedCoupons = new Gson().fromJson(choosedCouponsJson, ChoosedCouponsData.class);
        }
        setContentView(R.layout.activity_pay_choosecouponslist);
        initViews();
        // The loading state is shown before the first request so the screen is not blank while
        // page 0 is fetched.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        presenter.chooseCoupon(prId, activityRecordId, activityItemId, pageNo);
        CourserApplication.getInstance().onEvent("CouponSelectionPage");
    }

    private void initViews() {
        headBar = (CommonHeadBar) findViewById(R.id.headBar);
        headBar.setRightButtonType(4);
        headBar.setLeftButtonType(1);
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton type) {
                if (type == CommonHeadBar.HeadBarButton.Back) {
                    ChooseCouponsListActivity.this.finish();
                }
            }
        });

        defaultErrorView = (RelativeLayout) findViewById(R.id.defaultErrorView);
        // The layout's error container is registered first; initErrorView then attaches the retry
        // listener to the inherited errorView.
        setupErrorView(defaultErrorView);
        initErrorView();
        refreshLayout = (RefreshLayout) findViewById(R.id.chooseCouponslistRefreshLayout);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 0;
                presenter.chooseCoupon(prId, activityRecordId, activityItemId, pageNo);
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more goes through presenter.unchooseCoupon with the current pageNo, not
                // chooseCoupon.
                presenter.unchooseCoupon(prId, activityRecordId, activityItemId, pageNo);
            }
        });
        // Load-more starts disabled, so onLoadMore only fires once setEnableLoadMore(true) is
        // called.
        refreshLayout.setEnableLoadMore(false);
        couponsListView = (RecyclerView) findViewById(R.id.chooseCouponsListview);
        couponsListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChooseCouponsAdapter(this, prId, orderNo);
        // The inflated view_pay_nochoosecoupons_item layout becomes the adapter header; it is
        // inflated with a null root.
        adapter.setHeaderView(getLayoutInflater().inflate(R.layout.view_pay_nochoosecoupons_item, null));
        couponsListView.setAdapter(adapter);
    }

    private void initErrorView() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                // Retry stops any running refresh indicator and restarts paging from page 0.
                refreshLayout.finishRefresh();
                pageNo = 0;
                presenter.chooseCoupon(prId, activityRecordId, activityItemId, pageNo);
            }
        });
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showCoupons(ChooseCouponsListData data) {
        // A null response is shown as a network error; a response with no coupons, including a
        // null inner data, shows the NoData state.
        if (data == null) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            if (data.getData() != null && data.getData().coupons != null && data.getData().coupons.size() > 0) {
                hideErrorView();
                // canUse and cannotUseMsg go to the adapter together with the previously chosen
                // coupons; pageNo advances only on this path.
                adapter.setCoupons(data.getData().coupons, choosedCoupons, data.getData().canUse, data.getData().cannotUseMsg);
                pageNo++;
            } else {
                setupErrorView(BaseErrorView.ErrorType.NoData);
            }
        }
        // finishRefresh runs on every branch, so the refresh indicator stops whatever the result.
        refreshLayout.finishRefresh();
    }

    @Override
    public void appendCoupons(ChooseCouponsListData data) {
        if (data != null && data.getData() != null && data.getData().coupons != null) {
            // An empty page marks the end of the list; a null response or null coupon list only
            // stops the load-more indicator.
            if (data.getData().coupons.size() <= 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                hideErrorView();
                adapter.addCoupons(data.getData().coupons, data.getData().canUse, data.getData().cannotUseMsg);
                pageNo++;
            }
        }
        refreshLayout.finishLoadMore();
    }

    @Override
    public void selectCoupon(ChooseCouponsListData data) {
        // selectCoupon resets paging to 0, stops the refresh indicator and switches to the Error
        // state.
        pageNo = 0;
        refreshLayout.finishRefresh();
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void unselectCoupon(ChooseCouponsListData data) {
        // unselectCoupon only stops the load-more indicator.
        refreshLayout.finishLoadMore();
    }
}
