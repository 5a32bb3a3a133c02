/*
 * Shows one teacher's goods in a list that supports pull-to-refresh and automatic load-more, and
 * opens a product's detail page on tap. The intent supplies the teacher id and a list type, which
 * also picks the header title. The presenter is asked for pages of 20 and answers through the
 * NewGoodsContract.View2 callbacks, which replace or append adapter data and end the matching
 * refresh or load-more state. onCreate runs initView, initData and initListener in that order,
 * because initData uses the header bar that initView finds.
 */
package com.lorrorex.courser.teacher.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView.ErrorType;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.main.adapter.GoodsListAdapter;
import com.lorrorex.courser.teacher.api.NewGoodsContract;
import com.lorrorex.courser.teacher.presenter.TeacherCoursePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

public class NewCommonCourseListActivity extends BaseActivity implements NewGoodsContract.View2, OnLoadMoreListener, OnRefreshListener {

	private SmartRefreshLayout refreshLayout;
	private CommonHeadBar headBar;
	private RecyclerView recyclerView;
	private GoodsListAdapter adapter;
	private TeacherCoursePresenter presenter;
	private long teacherId;
	private String goodsListType;
	/**
	 * Sent with every request, for the first load and for later pages alike.
	 */
	private long pageSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_course_list);
		initView();//初始化页面
		initData();//获取传来的参数,加载页面数据
		initListener();//设置监听器
	}

	private void initData() {
		Intent intent = getIntent();
		// Without an intent, no presenter is created and nothing is requested.
		if (intent == null) {
			return;
		}
		// A missing extra leaves the teacher id at 0.
		teacherId = intent.getLongExtra("teacher_id", 0);
		goodsListType = intent.getStringExtra("goods_list_type");
		String title = "";
		// Only these two list types set a title; any other value leaves it blank.
		if ("recommend_list".equals(goodsListType)) {
			title = "精品课程";
		}
		if ("wonderful_trial_list".equals(goodsListType)) {
			title = "精彩试听";
		}
		headBar.setTitle(title);

		// Created once, then reused by refresh and load-more.
		if (presenter == null) {
			presenter = new TeacherCoursePresenter(this);
		}
		// false marks a first load, so the result replaces the list.
		presenter.requestGoods(teacherId, goodsListType, pageSize, false);
	}

	@Override
	public void onRefresh(@NonNull RefreshLayout refreshLayout) {
		presenter.requestGoods(teacherId, goodsListType, pageSize, false);
	}

	@Override
	public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
		// true makes showGoods append the page instead of replacing the list.
		presenter.requestGoods(teacherId, goodsListType, pageSize, true);
	}

	@Override
	public void showGoods(List<NewGoodsInformation> list, boolean isLoadMore) {
		if (isLoadMore) {
			adapter.addGoods(list);
			refreshLayout.finishLoadMore();
		} else {
			adapter.setGoods(list);
			refreshLayout.finishRefresh();
		}
	}

	@Override
	public void showNoMoreData() {
		// Ends load-more and shows the footer's all-loaded text set in initView.
		refreshLayout.finishLoadMoreWithNoMoreData();
	}

	@Override
	public void showNoData() {
		setupErrorView(ErrorType.NoData);
	}

	@Override
	public void showLoadError() {
		setupErrorView(ErrorType.Error);
	}

	@Override
	public void showContent() {
		hideErrorView();
	}

	private void initView() {
		headBar = findViewById(R.id.headBar);
		RelativeLayout errorView = findViewById(R.id.defaultErrorView);
		refreshLayout = findViewById(R.id.smartRefreshLayout);
		// This is a static field, so the text applies to every ClassicsFooter in the process, not
		// only this screen's.
		ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
		refreshLayout.setEnableAutoLoadMore(true);
		refreshLayout.setEnableLoadMore(true);
		recyclerView = findViewById(R.id.recyclerView);
		setupErrorView(errorView);
		// Shows the loading state until the presenter reports content, no data or an error.
		setupErrorView(ErrorType.Loading);
	}

	private void initListener() {
		// Replaces the loading state with the offline state when there is no connection; the
		// request from initData has already been sent.
		checkNetwork();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setOnLoadMoreListener(this);

		adapter = new GoodsListAdapter(this);
		adapter.setItemClickListener(new GoodsListAdapter.GoodsItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Looks up the tapped item in the adapter's current list and opens its detail page
				// by goodsId; a null entry is ignored.
				List<NewGoodsInformation> data = adapter.getGoodsList();
				final NewGoodsInformation information = data.get(position);
				if (information != null) {
					ActivityNavigator.openProductDetailBySales(NewCommonCourseListActivity.this, "", information.goodsId, "");
				}
			}
		});
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onRefreshData() {
		super.onRefreshData();
	}

	private void checkNetwork() {
		if (!NetworkUtils.isConnected(this)) {
			setupErrorView(ErrorType.NetworkNotAvailable);
		}
	}

}
