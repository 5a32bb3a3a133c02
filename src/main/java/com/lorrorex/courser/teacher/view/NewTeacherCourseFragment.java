/*
 * Shows a teacher's courses in two sections, recommended and audition, each a RecyclerView with
 * its own adapter. onCreateView binds the views and sets up the adapters. onActivityCreated reads
 * the teacher id from the arguments and makes two presenter requests, answered by showCourses for
 * the recommended section and showMoreCourses for the audition section. Each answer hides its own
 * section when empty and shows the no-data error only once the other section is already hidden.
 * The 'more' links open the full list screen for one section and record a tracking event.
 */
package com.lorrorex.courser.teacher.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView.ErrorType;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.bean.teacher.NewTeacherCourseData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.adapter.GoodsListAdapter;
import com.lorrorex.courser.product.widget.headerview.HeaderViewPagerFragment;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.teacher.api.TeacherCourseContract;
import com.lorrorex.courser.teacher.presenter.RecommendPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class NewTeacherCourseFragment extends HeaderViewPagerFragment implements TeacherCourseContract.View2 {
	@BindView(R.id.fragmentTeacherItemcclstCount)
	TextView tv_recommend_count;//精品推荐的'更多'
	@BindView(R.id.fragmentTeacherItemcclstView)
	LinearLayout ll_recommend_container;//精品推荐的总布局
	@BindView(R.id.rv_teacher_course_goods)
	RecyclerView rv_recommend;//精品推荐中的商品列表
	@BindView(R.id.fragmentTeacherItemsclstView)
	LinearLayout ll_audition_Container;//单节试听的总布局
	@BindView(R.id.fragmentTeacherItemsclstCount)
	TextView tv_audition_count;//单节试听的'更多'
	@BindView(R.id.rv_teacher_single_goods)
	RecyclerView rv_audition;//单节试听商品列表
	/**
	 * Returned by getScrollableView, so the header pager follows this fragment's scrolling.
	 */
	private View rootView;
	private Unbinder unbinder;
	private RecommendPresenter presenter;
	/**
	 * Set in loadData and reused by the 'more' links; stays 0 when no arguments were given.
	 */
	private long teacherId;
	private GoodsListAdapter auditionAdapter;
	private GoodsListAdapter recommendAdapter;
	@BindView(R.id.defaultErrorScrollView)
	NestedScrollView defaultErrorScrollView;
	@BindView(R.id.errorView)
	RelativeLayout errorView;

	/**
	 * Stores the id under the key that loadData reads back.
	 */
	public static NewTeacherCourseFragment newInstance(long teacherId) {
		NewTeacherCourseFragment fragment = new NewTeacherCourseFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("teacher_id", teacherId);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_teacher_course, container, false);
		unbinder = ButterKnife.bind(this, rootView);
		initViews();
		return rootView;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads only after the views exist, because the presenter callbacks write into the bound
		// views and adapters.
		loadData();
	}

	@SensorsDataInstrumented
	@OnClick({R.id.fragmentTeacherItemcclstCount, R.id.fragmentTeacherItemsclstCount})
	public void onClick(View view) {
		// Each case passes the list type that the list screen maps to its title.
		switch (view.getId()) {
			case R.id.fragmentTeacherItemcclstCount:
				ActivityNavigator.openNewCommonCourseList(getContext(), teacherId, "recommend_list");
				SensorsDataHelper.track2("Teacher_OnSaleList");
				break;
			case R.id.fragmentTeacherItemsclstCount:
				SensorsDataHelper.track2("Teacher_FreeList");
				ActivityNavigator.openNewCommonCourseList(getContext(), teacherId, "wonderful_trial_list");
				break;
			default:
				break;
		}
		// Runs for every click, whichever case matched.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	@Override
	public void showCourses(NewTeacherCourseData courses) {
		// A missing level or an empty list counts as no data.
		if (courses == null || courses.rpbd == null || courses.rpbd.cot == null || courses.rpbd.cot.isEmpty()) {
			ViewUtils.goneView(ll_recommend_container);
			// Shows the error only when the audition section is already gone, so whichever empty
			// answer arrives second, after the other section was hidden, triggers it.
			if (ll_audition_Container.getVisibility() == View.GONE) {
				showErrorView(ErrorType.NoData);
			}
			return;
		}
		// Content arrived, so both the error container and the error state are hidden.
		defaultErrorScrollView.setVisibility(View.GONE);
		hideErrorView();
		ViewUtils.visibleView(ll_recommend_container);
		List<NewGoodsInformation> goods = courses.rpbd.cot;
		recommendAdapter.setGoods(goods);
		// Hides the 'more' link when siz is at least tot; for example, siz 3 with tot 3 hides it,
		// while siz 3 with tot 10 keeps it.
		if (courses.rpbd.siz >= courses.rpbd.tot) {
			ViewUtils.goneView(tv_recommend_count);
		}
	}

	@Override
	public void showMoreCourses(NewTeacherCourseData coursesData) {
		if (coursesData == null || coursesData.rpbd == null || coursesData.rpbd.cot == null || coursesData.rpbd.cot.isEmpty()) {
			ViewUtils.goneView(ll_audition_Container);
			if (ll_recommend_container.getVisibility() == View.GONE) {
				// Unlike showCourses, this path also makes the error container visible again
				// before showing the error.
				defaultErrorScrollView.setVisibility(View.VISIBLE);
				showErrorView(ErrorType.NoData);
			}
			return;
		}
		defaultErrorScrollView.setVisibility(View.GONE);
		hideErrorView();
		ViewUtils.visibleView(ll_audition_Container);
		List<NewGoodsInformation> moreGoods = coursesData.rpbd.cot;
		auditionAdapter.setGoods(moreGoods);
		if (coursesData.rpbd.siz >= coursesData.rpbd.tot) {
			ViewUtils.goneView(tv_audition_count);
		}
	}

	private void loadData() {
		// Created before the argument check, so a fragment without arguments has a presenter but
		// makes no requests.
		if (presenter == null) {
			presenter = new RecommendPresenter(this);
		}
		Bundle bundle = getArguments();
		if (bundle == null) {
			return;
		}
		teacherId = bundle.getLong("teacher_id");
		// Two independent requests whose answers may arrive in either order; the visibility checks
		// in the show methods allow for both orders.
		presenter.loadCourses(teacherId);
		presenter.loadMoreCourses(teacherId);
	}

	public void initViews() {
		// Starts with the error container visible; it is hidden as soon as either section receives
		// content.
		defaultErrorScrollView.setVisibility(View.VISIBLE);
		addErrorView(errorView);
		rv_recommend.setLayoutManager(new LinearLayoutManager(getContext()));
		recommendAdapter = new GoodsListAdapter(getContext(), false);
		recommendAdapter.setItemClickListener(new GoodsListAdapter.GoodsItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Reads the tapped item from this adapter's own list; a null entry is ignored,
				// otherwise its goodsId opens the detail page.
				List<NewGoodsInformation> goodsList = recommendAdapter.getGoods();
				final NewGoodsInformation rowModel = goodsList.get(position);
				if (rowModel == null) {
					return;
				}
				ActivityNavigator.openProductDetailBySales(NewTeacherCourseFragment.this.getContext(), "", rowModel.goodsId, "");
			}
		});
		recommendAdapter.setSourceTag("老师个人主页");
		rv_recommend.setAdapter(recommendAdapter);
		rv_audition.setLayoutManager(new LinearLayoutManager(getContext()));
		auditionAdapter = new GoodsListAdapter(getContext(), false);
		auditionAdapter.setItemClickListener(new GoodsListAdapter.GoodsItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				List<NewGoodsInformation> goodsList = auditionAdapter.getGoods();
				final NewGoodsInformation rowModel = goodsList.get(position);
				if (rowModel == null) {
					return;
				}
				ActivityNavigator.openProductDetailBySales(NewTeacherCourseFragment.this.getContext(), "", rowModel.goodsId, "");
			}
		});
		auditionAdapter.setSourceTag("老师个人主页");
		rv_audition.setAdapter(auditionAdapter);
	}

	@Override
	public View getScrollableView() {
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unbinds the views, then calls the presenter's load(); each step is skipped when its
		// object was never created.
		if (unbinder != null) {
			unbinder.unbind();
		}
		if (presenter != null) {
			presenter.load();
		}
	}
}
