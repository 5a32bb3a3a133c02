/*
 * Shows the user's orders as four tabs over a ViewPager, with the tab titles taken from string
 * resources, and keeps the tab strip and the pager in step in both directions. ButterKnife binds
 * the head bar, tab strip and pager once the layout is set. setupTabs fills tabEntities, which
 * setupViewPager then hands to OrderListFragmentAdapter, so the tabs must exist first. The head
 * bar's right button opens the refund list, and the presenter decides through showRefundEnabled
 * whether that button is visible. Analytics events mark the page opening and most tab changes.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.my.contract.OrderContract;
import com.lorrorex.courser.my.adapter.OrderListFragmentAdapter;
import com.lorrorex.courser.my.presenter.OrderRefundEnterPresenter;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity implements OrderContract.OrderRefundView {

	private Unbinder unbinder;

    private OrderContract.OrderRefundPresenter presenter;
	@BindView(R.id.headBar)
	CommonHeadBar headBar;
	
	@BindView(R.id.pageIndicate)
	CommonTabLayout mPageIndicate;
	
	@BindView(R.id.viewPager)
	ViewPager mViewPager;

	private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_my_orderlist);
		
		// Binding must follow setContentView because ButterKnife looks the views up in the
		// inflated layout; the returned Unbinder is kept for onDestroy.
		this.unbinder = ButterKnife.bind(this);

        this.presenter = new OrderRefundEnterPresenter(this);

		setupViews();

		CourserApplication.getEventTracker().onEvent("MyOrderPage");
	}

	private void setupViews() {
		this.headBar.setRightButtonType(4);
		this.headBar.setLeftButtonType(1);
		this.headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
			@Override
			public void onButtonClick(CommonHeadBar.HeadBarButton button) {
				// Back closes the activity; any other button is ignored.
				if (button == CommonHeadBar.HeadBarButton.Right) {
					CourserApplication.getEventTracker().onEvent("MyOrder_RefundRecord");
					ActivityNavigator.openRefundList(OrderListActivity.this);
				} else if (button == CommonHeadBar.HeadBarButton.Back) {
					finish();
				}
			}
		});
		setupTabs();
		setupViewPager();
	}

	private void setupTabs() {

		// The order of these adds fixes tab positions 0 to 3, which onTabSelect checks and the
		// pager pages follow.
		tabEntities.add(new CustomTabEntity(getString(R.string.page_all), 0, 0));
		tabEntities.add(new CustomTabEntity(getString(R.string.page_prepay), 0, 0));
		tabEntities.add(new CustomTabEntity(getString(R.string.page_doing), 0, 0));
		tabEntities.add(new CustomTabEntity(getString(R.string.page_done), 0, 0));

		mPageIndicate.setTabData(tabEntities);
		mPageIndicate.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				
                // Position 0, the first tab, logs no event; only tabs 1 to 3 are tracked.
                if (position == 1) {
					CourserApplication.getEventTracker().onEvent("MyOrder_PendingPaymentTab");
				} else if (position == 2) {
					CourserApplication.getEventTracker().onEvent("MyOrder_ToBeProcessedTab");
				} else if (position == 3) {
					CourserApplication.getEventTracker().onEvent("MyOrder_DoneTab");
				}
				
				mViewPager.setCurrentItem(position);
			}

            @Override
			public void onTabReselect(int position) {

			}
		});
	}

	private void setupViewPager() {
		// The adapter receives the same tabEntities list, so setupTabs must already have filled
		// it.
		OrderListFragmentAdapter orderListFragmentAdapter = new OrderListFragmentAdapter(getSupportFragmentManager(), tabEntities);
		mViewPager.setAdapter(orderListFragmentAdapter);

		mViewPager.setCurrentItem(0);
		
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Mirrors swipes back into the tab strip, which completes the two-way sync begun
				// in onTabSelect.
				mPageIndicate.setCurrentTab(position);
			}
		});
	}

	@Override
    protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, and is skipped when there is no presenter.
		if (this.presenter != null) this.presenter.release();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();

        // unbind clears the bound fields and throws if called a second time, so it must run
        // exactly once.
        this.unbinder.unbind();

        if (this.presenter != null) {
            this.presenter.detach();
        }
	}

	@Override
	public void showRefundEnabled(boolean isEnabled) {

		if (isEnabled) {
			this.headBar.getRightBtnContainer().setVisibility(View.VISIBLE);
			this.headBar.getRightTextView().setTextColor(AppRes.getColor(R.color.cl_131313));
			this.headBar.getRightTextView().setText("退款记录");
		} else {
			// INVISIBLE hides the button but keeps its space in the head bar's layout.
			this.headBar.getRightBtnContainer().setVisibility(View.INVISIBLE);
		}
	}
}
