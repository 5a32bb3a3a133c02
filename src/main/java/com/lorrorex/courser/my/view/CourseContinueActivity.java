/*
 * Shows a list of courses that can be continued and lets the user order a continuation, with a
 * status overlay over a pull-to-refresh list. onCreate builds a CourseContinuePresenter, and
 * onResume asks it for courses each time. The presenter answers through the CourseContinueView
 * methods, which fill, extend or update the adapter, switch the overlay, or show the order result
 * or an error. A new adapter is built on every showCourses call, so showMoreCourses, showCourse
 * and showOrder act on the one built last. A loading dialog covers order submission until
 * showOrder, showError or onDestroy dismisses it.
 */
package com.lorrorex.courser.my.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.CourseContinueBean;
import com.lorrorex.courser.bean.my.CourseContinueOrderBean;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.eventbus.my.CourseContinueActivityCLoseEvent;
import com.lorrorex.courser.my.contract.CourseContinueContract;
import com.lorrorex.courser.my.presenter.CourseContinuePresenter;
import com.lorrorex.courser.my.adapter.CourseContinueAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CourseContinueActivity extends BaseActivity implements CourseContinueContract.CourseContinueView {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.searchfragment_listview)
    RecyclerView mRecyclerView;
    @BindView(R.id.searchfragment_layout)
    SmartRefreshLayout mRefreshView;
    @BindView(R.id.errorview_content_container)
    RelativeLayout mErrorLayout;

    /**
     * The adapter is null until the first list arrives, which is why the callbacks that add to it
     * or update it check for null first.
     */
    private CourseContinueAdapter adapter;

    /**
     * The dialog is created lazily by showLoadingDialog and set back to null by
     * dismissLoadingDialog, so each order submission builds a fresh dialog.
     */
    private Dialog loadingDialog = null;
    private CourseContinueContract.CourseContinuePresenter presenter;

    /**
     * Holds the time in milliseconds of the last accepted retry and is used to drop retries within
     * 3000 ms of it. It starts at 0, so the first tap always passes.
     */
    private long lastAppointTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_continue);
        ButterKnife.bind(this);
        // The presenter must exist before initView, because the listeners set up there call it,
        // and before onResume, which calls loadCourses.
        presenter = new CourseContinuePresenter(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter and presenter are released only if they exist. The adapter stays null when
        // no list was ever shown.
        if (adapter != null) {
            adapter.release();
        }
        if (presenter != null) {
            presenter.release();
        }
        // Releases the loading dialog that was shown with this activity as its context.
        dismissLoadingDialog();
        // The close event is posted on every destroy, after the releases, for subscribers on the
        // default EventBus.
        EventBus.getDefault().post(CourseContinueActivityCLoseEvent.build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is requested again each time the screen comes to the foreground, not only when
        // it is created.
        presenter.loadCourses();
    }

    private void initView() {
        initErrorView();
        initRefreshView();
    }

    //初始化页面状态，如loading、error、noNetWork
    private void initErrorView() {
        setupErrorView(mErrorLayout);
    }

    private void initRefreshView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The pull-down listener calls presenter.loadMore and then clears the no-more-data state.
        // This lets the footer load again after an earlier end-of-list.
        mRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadMore();
                mRefreshView.setNoMoreData(false);
            }
        });
        // The footer's load-more listener calls presenter.refresh.
        mRefreshView.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.refresh();
            }
        });
        // Auto load-more lets the footer fire onLoadMore when the list is scrolled to its end,
        // without a drag.
        mRefreshView.setEnableAutoLoadMore(true);
        // This assigns a static field of ClassicsFooter, so the all-loaded text changes for every
        // ClassicsFooter in the process, not only this one.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
    }

    @Override
    public void showCourses(List<CourseContinueBean.DataBean.CotBean> list) {
        // A delivered list hides the overlay. The new adapter replaces the old one, so items
        // appended earlier by showMoreCourses are replaced by this list.
        mErrorLayout.setVisibility(View.GONE);
        adapter = new CourseContinueAdapter(this);
        adapter.setData(list);
        adapter.setOnRetryListener(new CourseContinueAdapter.OnRetryListener() {
            @Override
            public void onRetry() {
                if (presenter != null) {
                    // Example of the debounce: with lastAppointTime at 10000 ms, a retry at 12500
                    // ms is ignored because 2500 < 3000. A retry at 13000 ms goes through and
                    // becomes the new mark.
                    if (System.currentTimeMillis() - lastAppointTime < 3000) {
                        return;
                    }
                    lastAppointTime = System.currentTimeMillis();
                    presenter.loadMore();
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
        adapter.setOnOrderClickListener(new CourseContinueAdapter.OnOrderClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }

            @Override
            public void onOrderClick(View view, int courseId, long preCourseId, long continueCouponAmount) {
                if (presenter != null) {
                    // The dialog is built cancelable, so the user can close it before the
                    // presenter answers; otherwise showOrder or showError dismisses it.
                    showLoadingDialog(true);
                    presenter.submitOrder(preCourseId, continueCouponAmount, courseId);
                }
            }
        });
    }

    /**
     * Builds and shows the dialog on first use. The cancel settings apply only when it is built,
     * so a later call on an existing dialog just shows it again, whatever flag is passed.
     */
    public void showLoadingDialog(boolean isCancelable) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogBuilder.create(this)
                    .showWithMessage(true, getResources().getString(R.string.api_common_appointment_request_tip));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(isCancelable);
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists. Otherwise it dismisses the dialog and drops the
     * reference, so the next showLoadingDialog builds a new one.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * showLoading, hideLoading and hideRefresh all make the overlay visible. They differ only in
     * the ErrorType passed to setupErrorView: Error here, NoData in hideLoading and Loading in
     * hideRefresh.
     */
    @Override
    public void showLoading() {
        mErrorLayout.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void hideLoading() {
        mErrorLayout.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showToastMessage(ToastManager.TOAST_TYPE type, String message) {
        // The toast is shown with the application context rather than this activity.
        ToastManager.getInstance().showToastCenter(CourserApplication.getAppContext(), message, type);
    }

    @Override
    public void hideRefresh() {
        mErrorLayout.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void showEmpty() {
        // Ends the pull-down animation started by the refresh listener.
        mRefreshView.finishRefresh();
    }

    @Override
    public void showNoMore() {
        //正常成功显示页面
        mErrorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showMoreCourses(List<CourseContinueBean.DataBean.CotBean> list) {
        // A null or empty page ends paging: the footer shows the all-loaded text set in
        // initRefreshView. It stops loading until setNoMoreData(false) is called from onRefresh or
        // onRefreshData.
        if (list == null || list.size() == 0) {
            mRefreshView.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshView.finishLoadMore();
        }
        if (adapter != null) {
            adapter.addData(list);
        }
    }

    @Override
    protected void onRefreshData() {
        // This overrides the base class's refresh hook. Like the pull-down listener, it loads
        // through presenter.loadMore and re-enables the footer.
        super.onRefreshData();
        if (presenter != null) {
            presenter.loadMore();
            mRefreshView.setNoMoreData(false);
        }
    }

    @Override
    public void showCourse(long preCourseId) {
        // Updates the item for preCourseId in the current adapter and is ignored when no list has
        // been shown yet.
        if (adapter != null) {
            adapter.updateCourse(preCourseId);
        }
    }

    @Override
    public void showOrder(CourseContinueOrderBean.DataBean dataBean, int position) {
        dismissLoadingDialog();
        // The coupon list picks the dialog. With one or more coupons the order dialog opens, its
        // flag true exactly when there is one coupon, and the item at position is redrawn with a
        // payload. A null or empty list shows only the success message.
        List<CourseContinueOrderBean.DataBean.RenewalCouponsBean> renewalCouponList =
                dataBean.getRenewalCoupons();
        if (renewalCouponList != null) {
            if (renewalCouponList.size() > 0) {
                DialogFactory.showCourseContinueOrderDialog(this, dataBean, renewalCouponList.size() == 1);
                adapter.notifyItemChanged(position, "appointment_courseContinue_succ");
            } else {
                DialogFactory.showMessageDialog(this, AppRes.getString(R.string.mine_appointment_succ),
                        AppRes.getString(R.string.mine_i_know), (CustomDialog.CustomDialogListener) null);
            }
        } else {
            DialogFactory.showMessageDialog(this, AppRes.getString(R.string.mine_appointment_succ),
                    AppRes.getString(R.string.mine_i_know), (CustomDialog.CustomDialogListener) null);
        }
    }

    @Override
    public void showError(String msg) {
        dismissLoadingDialog();
        // A null or empty message falls back to a fixed Chinese text.
        if (TextUtils.isEmpty(msg)) {
            ToastManager.getInstance().showToast(CourserApplication.getAppContext(), "预约出错，请稍后再试");
        } else {
            ToastManager.getInstance().showToast(CourserApplication.getAppContext(), msg);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }
}
