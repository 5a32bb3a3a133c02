/*
 * Lets the user pick several discount coupons for an order and passes the picks back through
 * EventBus. The presenter, started in readIntent, delivers the first page to addCoupon. addCoupon
 * stores it in the coupon field, re-marks coupons chosen earlier, works out which ones may still
 * be picked and fills the adapter. removeCoupon appends later pages to both that field and the
 * adapter. Each tap re-checks the limits against the running total and refreshes the summary, and
 * the sure button posts the selected coupons and closes the page. The field must be set by
 * addCoupon before any tap or later page arrives.
 */
package com.lorrorex.courser.pay.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.pay.Coupon;
import com.lorrorex.courser.bean.pay.CouponBean;
import com.lorrorex.courser.eventbus.pay.SelectSpecialDiscountEvent;
import com.lorrorex.courser.pay.adapter.CouponAdapter;
import com.lorrorex.courser.pay.api.CouponContract;
import com.lorrorex.courser.pay.presenter.CouponPagePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 优惠券
 *
 */
public class SpecialCouponActivity extends BaseActivity implements View.OnClickListener, CouponContract.CouponView,
        com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener {

    public final static String EXTRA_COUPONS_DATA = "coupons_data";
    public final static String EXTRA_ACTUAL_PAY_AMOUNT = "actual_pay_amount";
    private CouponAdapter couponAdapter;
    private CouponPagePresenter presenter;
    /**
     * Coupons chosen on an earlier visit, matched by coupon number when the first page arrives.
     * Null if the extra is missing.
     */
    private List<CouponBean> preselectedCoupons;
    /**
     * Amount still to pay, in the same units as coupon face values (both are shown through
     * convertFen2YuanString). Defaults to 0 when absent.
     */
    private long actualPayAmount;
    /**
     * The loaded page data. Its coupon list is the one sumSelectedValue totals and removeCoupon
     * grows.
     */
    private Coupon coupon;
    private Unbinder unbinder;

    @BindView(R.id.topDiscountAmount)
    TextView mTopDiscountAmount;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.discountAmount)
    TextView mDiscountAmount;
    @BindView(R.id.selectedCount)
    TextView mSelectCount;
    @BindView(R.id.sure)
    TextView mSure;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_coupon);
        unbinder = ButterKnife.bind(this);

        setupViews();
        readIntent();
    }

    private void setupViews() {
        mSure.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Both gestures are disabled, so the first page comes only from readIntent and not from a
        // pull.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableOverScrollBounce(false);
        mSmartRefreshLayout.setEnableOverScrollDrag(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        couponAdapter = new CouponAdapter();
        mRecyclerView.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener<CouponBean>() {
            @Override
            public void onItemClick(View v, int position, CouponBean data) {
                if (!data.isSelected()) {// 条件审核
                    // 1: 累计优惠金额超过优惠上限，不能选择
                    if (sumSelectedValue() + data.getCouponFaceValue() > coupon.getData().getDiscountMaxAmount()) {
                        ToastManager.getInstance().showToastCenter(SpecialCouponActivity.this, getString(R.string.has_exceed_top_discount), ToastManager.TOAST_TYPE.ATTENTION);
                        // 2: 实付金额小于等于 0 时，不能选择优惠券
                    } else if (actualPayAmount - sumSelectedValue() <= 0) {
                        ToastManager.getInstance().showToastCenter(SpecialCouponActivity.this, getString(R.string.cannot_selected_coupon_when_actual_pay_amount), ToastManager.TOAST_TYPE.ATTENTION);
                        // 3: 正常选择过程，标记为选中
                    } else {
                        data.setSelected(true);
                    }
                } else {// 取消选择
                    data.setSelected(false);
                }
                // Selectability has to be recomputed after every change, because one pick or
                // release can open or close the limit for all other coupons.
                updateCanSelected(coupon);
                couponAdapter.notifyDataSetChanged();

                mDiscountAmount.setText(StringUtils.convertFen2YuanString(sumSelectedValue()));
                mSelectCount.setText("已选" + countSelected() + "张");
            }
        });

    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sure) {
            submitSelection();
        }
        // Reports every click to the Sensors analytics SDK, not only clicks on sure.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // 提交选择数据
    private void submitSelection() {
        // Only the current picks are sent. An empty list is posted when nothing is selected.
        List<CouponBean> selectedCoupons = new ArrayList<>();
        List<CouponBean> orignData = couponAdapter.getData();
        for (CouponBean couponBean : orignData) {
            if (couponBean.isSelected()) {
                selectedCoupons.add(couponBean);
            }
        }
        EventBus.getDefault().post(SelectSpecialDiscountEvent.build(selectedCoupons));
        finish();
    }

    // 统计选中数量
    private int countSelected() {
        int selectedCount = 0;
        for (CouponBean couponBean : couponAdapter.getData()) {
            if (couponBean.isSelected()) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    // 累计优惠价值
    private long sumSelectedValue() {
        long sumValue = 0;
        // Sums the coupons of the last Coupon given to addCoupon, to which removeCoupon adds each
        // later page, so it holds the same coupons as the adapter list that countSelected walks.
        for (CouponBean couponBean : coupon.getData().getCoupons()) {
            if (couponBean.isSelected()) {
                sumValue += couponBean.getCouponFaceValue();
            }
        }
        return sumValue;
    }

    private void readIntent() {
        // Unchecked cast of the serialized extra. restoreSelection handles a null result.
        preselectedCoupons = (List<CouponBean>) getIntent().getSerializableExtra(EXTRA_COUPONS_DATA);
        actualPayAmount = getIntent().getLongExtra(EXTRA_ACTUAL_PAY_AMOUNT, 0);

        presenter = new CouponPagePresenter(this);
        // The first page is requested only after actualPayAmount and preselectedCoupons are set,
        // because addCoupon reads both.
        presenter.loadNextPage();
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh and load-more are disabled in setupViews, so the layout does not trigger these
        // callbacks itself.
        presenter.loadNextPage();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.refreshCoupons();
    }

    @Override
    public void addCoupon(Coupon coupon) {
        // Must be assigned before restoreSelection and updateCanSelected, because sumSelectedValue
        // reads this field rather than the parameter.
        this.coupon = coupon;
        String init = "最高优惠金额" + StringUtils.convertFen2YuanString(coupon.getData().getDiscountMaxAmount()) + "元";
        SpannableStringBuilder colorString = new SpannableStringBuilder(init);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.cl_ff4b33));
        // Index 6 is the length of the fixed text prefix, and length - 1 leaves out the final unit
        // character, so only the amount is colored.
        colorString.setSpan(span, 6, init.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTopDiscountAmount.setText(colorString);

        restoreSelection(coupon);
        updateCanSelected(coupon);
        // The adapter receives the list after the selected and selectable flags are set, so it
        // draws them correctly the first time.
        couponAdapter.setData(coupon.getData().getCoupons());
        mDiscountAmount.setText(StringUtils.convertFen2YuanString(sumSelectedValue()));
        mSelectCount.setText("已选" + countSelected() + "张");
    }

    // 恢复选择
    private void restoreSelection(Coupon coupon) {
        // All flags are cleared first, so only numbers found in preselectedCoupons end up
        // selected.
        for (CouponBean couponBean : coupon.getData().getCoupons()) {
            couponBean.setSelected(false);
        }
        if (preselectedCoupons != null && preselectedCoupons.size() > 0) {
            for (CouponBean selectedCoupon : preselectedCoupons) {
                for (CouponBean couponBean : coupon.getData().getCoupons()) {
                    if (TextUtils.equals(selectedCoupon.getCouponNumber(), couponBean.getCouponNumber())) {
                        couponBean.setSelected(true);
                        // Stops at the first coupon with a matching number, so a duplicate number
                        // in the page is marked only once.
                        break;
                    }
                }
            }
        }
    }

    // 更新是否可选
    private void updateCanSelected(Coupon coupon) {
        List<CouponBean> allCoupons = coupon.getData().getCoupons();
        if (allCoupons != null && allCoupons.size() > 0) {
            for (CouponBean couponBean : allCoupons) {
                // While there is room under both limits every coupon is selectable. Once either
                // limit is reached, only already-selected coupons stay selectable, so they can
                // still be deselected. The total is recomputed for each coupon in the loop.
                if (actualPayAmount - sumSelectedValue() > 0 && sumSelectedValue() < coupon.getData().getDiscountMaxAmount()) {
                    couponBean.setCanSelected(true);
                } else {
                    couponBean.setCanSelected(couponBean.isSelected());
                }
            }
        }

    }

    @Override
    public void removeCoupon(Coupon coupon) {
        // Later pages go into the stored list too, so totals and counts cover them. They are not
        // matched against preselectedCoupons.
        this.coupon.getData().getCoupons().addAll(coupon.getData().getCoupons());
        couponAdapter.addData(coupon.getData().getCoupons());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super releases the bound views. A second call would throw in the binding
        // class.
        unbinder.unbind();
    }
}
