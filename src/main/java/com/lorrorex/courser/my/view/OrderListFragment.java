/*
 * Shows one type of the user's orders as a paged list with pull-to-refresh and load-more, fetched
 * through OrderListPresenter ten at a time. pageIndex holds the next page to request: each
 * successful load raises it, while refresh, retry and each subscribed EventBus event reset it to 1
 * and reload from the start. After every non-empty load a timer ticks once a second and posts to a
 * handler, which counts down extTime of orders in status 1 and redraws the list. The EventBus
 * registration in onCreate is paired with unregistering, and stopping the timer, in onDestroy.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.OrderItem;
import com.lorrorex.courser.bean.my.OrderListData;
import com.lorrorex.courser.eventbus.my.ReviewSuccessEvent;
import com.lorrorex.courser.eventbus.pay.OnOrderCancelEvent;
import com.lorrorex.courser.eventbus.pay.OnOrderExpressEvent;
import com.lorrorex.courser.eventbus.pay.OnPayResponseEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.my.contract.OrderContract;
import com.lorrorex.courser.my.adapter.OrderListAdapter;
import com.lorrorex.courser.my.presenter.OrderListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends BaseFragment implements OrderContract.OrderListView, OnLoadMoreListener, OnRefreshListener {

	private static final String ARG_ORDER_LIST_TYPE = "order_list_type";
	private String orderType;

	private OrderContract.OrderListPresenter presenter;

	RecyclerView recyclerView;
	SmartRefreshLayout refreshLayout;
	RelativeLayout errorView3;

	/**
	 * Next page to request. For example, the first load asks for page 1 and leaves 2, so the next
	 * load-more asks for page 2 and leaves 3.
	 */
	public int pageIndex = 1;

	private OrderListAdapter adapter;

	View rootView;

	private CountDownTimer timer;

	private Handler handler;

	public OrderListFragment() {

	}

	/**
	 * Create the fragment through this factory, since onCreate reads its order type from the
	 * arguments bundle.
	 */
	public static OrderListFragment newInstance(String orderListType) {

		Bundle args = new Bundle();
		args.putString(ARG_ORDER_LIST_TYPE, orderListType);

		OrderListFragment fragment = new OrderListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);

		// Falls back to "ALL" when the bundle lacks the key.
		orderType = getArguments().getString(ARG_ORDER_LIST_TYPE, "ALL");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		stopTimer();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// The view is inflated, wired and first loaded only once per fragment instance; later
		// calls reuse it, so the loaded list survives.
		if (rootView == null) {

			rootView = inflater.inflate(R.layout.fragment_my_orderlist, null);
			// The handler is created before any load, so the timer that showOrders starts always
			// has a target.
			initHandler();
			initViews(rootView);
			// errorView3 is only assigned inside initViews, so addErrorView must come after that
			// call.
			addErrorView(errorView3);			
			initErrorListener();
			// The retry listener reads presenter only when tapped, so creating the presenter after
			// initErrorListener still works.
			this.presenter = new OrderListPresenter(this);

			showErrorView(BaseErrorView.ErrorType.Loading);

			this.presenter.loadOrders(orderType, pageIndex, 10);
		}

		ViewGroup p = (ViewGroup) rootView.getParent();
		// A view can have only one parent, so the cached root is detached from its old container
		// before it is returned to be attached again.
		if (p != null) { p.removeView(rootView); }

		return rootView;
	}

	/**
	 * This subscriber and the four that follow ignore the event's contents and simply reload page
	 * 1 of this list.
	 */
	@Subscribe
	public void onEvent(ReviewSuccessEvent event) {
		if (event != null) {
			pageIndex = 1;
			this.presenter.loadOrders(orderType, pageIndex, 10);
		}
	}

	@Subscribe
	public void onEvent(LoginSuccessEvent event) {
		if (event != null) {
			pageIndex = 1;
			this.presenter.loadOrders(orderType, pageIndex, 10);
		}
	}

	@Subscribe
	public void onEvent(OnOrderCancelEvent event) {
		if (event != null) {
			pageIndex = 1;
			this.presenter.loadOrders(orderType, pageIndex, 10);
		}
	}

	@Subscribe
	public void onEvent(OnOrderExpressEvent event) {
		if (event != null) {
			pageIndex = 1;

			this.presenter.loadOrders(orderType, pageIndex, 10);
		}
	}

    @Subscribe
    public void onEvent(OnPayResponseEvent event) {
        if (event != null) {
            pageIndex = 1;

            this.presenter.loadOrders(orderType, pageIndex, 10);
        }
    }

	private void initViews(View v) {

		this.recyclerView = (RecyclerView) v.findViewById(R.id.myOrderListview);
		this.refreshLayout = (SmartRefreshLayout) v.findViewById(R.id.myOrderlistRefreshLayout);
		this.errorView3 = (RelativeLayout) v.findViewById(R.id.defaultErrorView);

		this.refreshLayout.setOnRefreshListener(this);
		this.refreshLayout.setOnLoadMoreListener(this);

		this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		this.recyclerView.setHasFixedSize(true);
        this.recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
        });
		adapter = new OrderListAdapter(getHostActivity());
		this.recyclerView.setAdapter(adapter);
	}

	private void initErrorListener() {

		this.errorView.setErrorListener(new BaseErrorView.ErrorListener() {
			@Override
			public void onRetry() {
				pageIndex = 1;
				presenter.loadOrders(orderType, pageIndex, 10);
			}
		});
	}

	@Override
	public void onLoadMore(RefreshLayout refreshlayout) {
        // Asks for the current pageIndex without changing it; showMoreOrders raises it only on
        // success, so a failed load-more asks for the same page again.
        this.presenter.loadMoreOrders(orderType, pageIndex, 10);
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		// The refresh header closes at once, before the new data arrives.
		refreshlayout.finishRefresh();
		pageIndex = 1;

		this.presenter.loadOrders(orderType, pageIndex, 10);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void showOrders(OrderListData orderData) {

		// An empty first page shows the no-data view and leaves pageIndex unchanged.
		if (orderData != null && orderData.rpbd.cot.size() <= 0) {
			showErrorView(BaseErrorView.ErrorType.NoData);
		} else {
			hideErrorView();
			adapter.setOrders(orderData.rpbd.cot);
			adapter.notifyDataSetChanged();

			// The countdown restarts after every successful load.
			startTimer();

			pageIndex++;
		}

		refreshLayout.finishRefresh();
	}

	private void startTimer() {

		// Cancelling first keeps one ticking timer, so each order loses one unit per second rather
		// than one per earlier load.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		// Ticks once a second for as long as the fragment lives
		timer = new CountDownTimer(0X7FFFFFFF, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (handler != null) {
					handler.sendEmptyMessage(0);
				}
			}

			@Override
			public void onFinish() {
			}
		};

		timer.start();
	}

	private void stopTimer() {

		if (timer != null) {
			timer.cancel();

			timer = null;
		}
	}

	private void initHandler() {

		// Created without a Looper on the thread that runs onCreateView, so messages are handled
		// on the main thread, where the adapter may be changed.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				if (adapter != null) {
					List<OrderItem> list = adapter.getOrders();
					if (list != null) {
						// Count down the remaining time of orders in status 1
						for (int i = 0; i < list.size(); i++) {
							// Only status-1 orders whose extTime is 0 or more count down, so a
							// value stops at -1; for example 2 becomes 1, then 0, then -1 and
							// stays there.
							if (list.get(i).ors == 1
                                    && list.get(i).extTime >= 0) { list.get(i).extTime -= 1; }
						}

						// Redraws every row each second, not just the rows that changed.
						adapter.notifyDataSetChanged();
					}
				}
			}
		};

	}

	@Override
	public void showMoreOrders(OrderListData orderData) {

		// An empty page marks the footer as having no more data, so no further load-more is
		// offered.
		if (orderData != null && orderData.rpbd.cot.size() <= 0) {
			refreshLayout.finishLoadMoreWithNoMoreData();
		} else {
			hideErrorView();
			adapter.appendOrders(orderData.rpbd.cot);
			adapter.notifyDataSetChanged();

			startTimer();

			pageIndex++;

		}
		// Ends whichever of the header or footer indicators is showing.
		refreshLayout.closeHeaderOrFooter();
	}

	@Override
	public void showError(Object data) {
		// Only closes the refresh indicators; the current list and the error view stay as they
		// are.
		refreshLayout.closeHeaderOrFooter();
	}

	@Override
	public void showMoreError(Object data) {
		// Replaces the list with the error view, whose retry reloads from page 1.
		showErrorView(BaseErrorView.ErrorType.Error);
		refreshLayout.finishRefresh();
	}
}
