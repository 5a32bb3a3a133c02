/*
 * A screen listing campuses for a chosen province, with one of two tap behaviours. When started
 * with an H5 callback id, tapping a campus posts its school id back over EventBus and closes the
 * screen. Otherwise the tap opens the campus web page. CampusListPresenter loads provinces and
 * campuses and answers through the CampusView callbacks, which fill the province header and popup,
 * replace or append list pages, and switch the error view between loading, no-data and hidden. The
 * province popup is a view laid over the list below the header, and selecting an item there starts
 * a new campus request.
 */
package com.lorrorex.courser.product.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.CampusInList;
import com.lorrorex.courser.bean.product.CampusProvinceData;
import com.lorrorex.courser.bean.product.H5SchoolValue;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.eventbus.studycenter.SchoolListBackEvent;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.product.adapter.campus.CampusListAdapter;
import com.lorrorex.courser.product.contract.CampusContract;
import com.lorrorex.courser.product.presenter2.CampusListPresenter;
import com.lorrorex.courser.product.widget.ResultCallback2;
import com.lorrorex.courser.product.widget.campus.SelectProvincePopupWindow;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class CampusAllListActivity extends BaseActivity implements CampusContract.CampusView {

    /**
     * Intent extra keys shared by launch and onCreate.
     */
    private final static String KEY_H5_CALLBACK_ID = "extra_key_h5_callback_id";
    private final static String KEY_PRE_PROVINCE = "extra_key_pre_province";

    @BindView(R.id.rl_root_container)
    RelativeLayout mRootContainer;
    @BindView(R.id.rl_campus_province_container)
    View mProvinceContainer;
    @BindView(R.id.tv_campus_province)
    TextView mCampusProvinceTv;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_campus_list)
    RecyclerView mCampusRv;

    /**
     * Empty or null means browse mode, where taps open a web page instead of returning a result.
     */
    private String callbackId;

    private Unbinder unbinder;

    private CampusContract.CampusProvinceView presenter;
    private CampusListAdapter adapter;
    private SelectProvincePopupWindow provincePopup;

    /**
     * Entry for the H5 flow, with no preselected province.
     */
    public static void start(Context context, String callbackId) {
        launch(context, null, callbackId);
    }

    /**
     * Entry for browsing. The empty callback id makes campus taps open the detail page.
     */
    public static void start(Context context, CampusProvinceData province) {
        launch(context, province, "");
    }

    /**
     * The province travels as a Serializable extra and may be null.
     */
    private static void launch(Context context, @Nullable CampusProvinceData province, String callbackId) {
        Intent intent = new Intent(context, CampusAllListActivity.class);
        intent.putExtra(KEY_H5_CALLBACK_ID, callbackId);
        intent.putExtra(KEY_PRE_PROVINCE, province);
        // Starting an activity from a non-activity context, such as an application context,
        // requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campus_list);

        unbinder = ButterKnife.bind(this);

        // The presenter and the views it calls back into must exist before showLoading and
        // selectProvince below.
        presenter = new CampusListPresenter(this);
        callbackId = getIntent().getStringExtra(KEY_H5_CALLBACK_ID);
        CampusProvinceData preProvince = (CampusProvinceData) getIntent().getSerializableExtra(KEY_PRE_PROVINCE);

        // Both the list and the popup must be built before any presenter callback or back press,
        // since those use adapter and provincePopup.
        initCampusList();
        initProvincePopup();

        // The header stays hidden until showProvinces reveals it, and showEmpty hides it again.
        mProvinceContainer.setVisibility(View.GONE);

        showLoading();
        // Shows the preselected name at once, before the presenter answers. With no preselection,
        // the presenter is still asked with null.
        if (preProvince != null) {
            showProvince(preProvince);
        }
        presenter.selectProvince(preProvince);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open province popup first, and only a second back leaves the screen.
        if (provincePopup.isShowing()) {
            provincePopup.dismiss();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();

        showLoading();
        // Retry from the error view reloads campuses for whichever province the popup has
        // selected.
        presenter.showProvinceName(provincePopup.getSelectedProvinceCode());
    }

    @SensorsDataInstrumented
    @OnClick({R.id.tv_campus_province})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_campus_province) {
            toggleProvincePopup();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Open state uses the highlight colour and retract arrow, and closed state uses grey and the
     * open arrow.
     */
    private void toggleProvincePopup() {
        if (!provincePopup.isShowing()) {
            //展开
            provincePopup.show();
            mCampusProvinceTv.setTextColor(AppRes.getColor(R.color.cl_0099ff));
            mCampusProvinceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.school_list_retract, 0);
        } else {
            //关闭
            provincePopup.dismiss();
            mCampusProvinceTv.setTextColor(AppRes.getColor(R.color.cl_646464));
            mCampusProvinceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.school_list_open, 0);
        }
    }

    private void initProvincePopup() {
        provincePopup = new SelectProvincePopupWindow(this);
        provincePopup.setOnItemClickListener(new ResultCallback2<CampusProvinceData>() {
            @Override
            public void onResult(CampusProvinceData province) {
                //选择并请求
                provincePopup.dismiss();
                showProvince(province);
                requestCampusList(province.getProvinceCode());
                showLoading();
            }
        });
        provincePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭弹窗，箭头向下以及文字颜色
                mCampusProvinceTv.setTextColor(AppRes.getColor(R.color.cl_646464));
                mCampusProvinceTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.school_list_open, 0);
            }
        });
        // The popup is a child of the root layout, placed below the province header and filling
        // the rest, so it covers the list and leaves the header tappable.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.rl_campus_province_container);
        mRootContainer.addView(provincePopup, params);
    }

    private void initCampusList() {
        mCampusRv.setLayoutManager(new LinearLayoutManager(this));
        mCampusRv.addItemDecoration(new ListSpacingDecoration((int) AppRes.getDimension(R.dimen.x15)));
        adapter = new CampusListAdapter();
        mCampusRv.setAdapter(adapter);
        adapter.setClickListener(new CampusListAdapter.CampusClickListener() {
            @Override
            public void onClick(CampusInList item, int type) {
                // Only click type 0 is handled, and other types are ignored.
                if (type == 0) {
                    if (item == null) return;
                    // Browse mode opens the campus page only when a detail URL exists, and
                    // otherwise the tap does nothing.
                    if (TextUtils.isEmpty(callbackId)) {
                        if (!TextUtils.isEmpty(item.getSchoolDetailUrl())) {
                            ActivityNavigator.openCampusWebView(CampusAllListActivity.this, item.getSchoolDetailUrl());
                        }
                    } else {
                        // H5 mode builds a result with the school id as data, errno 0 and msg
                        // "success", serializes it to JSON, posts it tagged with callbackId so the
                        // caller can match it, and closes this screen.
                        H5SchoolValue h5SchoolValue = new H5SchoolValue();
                        final String SUCCESS = "success";
                        h5SchoolValue.data = item.getSchoolId();
                        h5SchoolValue.errno = 0;
                        h5SchoolValue.msg = SUCCESS;
                        String s = GsonUtil.GsonString(h5SchoolValue);
                        EventBus.getDefault().post(
                                SchoolListBackEvent.build(
                                        "schoolListEvent",
                                        "offlineschoolinfo",
                                        "hybridCallbackDispatcher",
                                        callbackId,
                                        s
                                )
                        );
                        finish();
                    }
                }
            }
        });

        // From API 23 the status bar turns white with dark icons. LIGHT_STATUS_BAR needs that
        // level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            getWindow().setStatusBarColor(AppRes.getColor(R.color.white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Pull-to-refresh reloads the selected province from the first page. Load-more calls
        // presenter.clearSelection.
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.clearSelection();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                requestCampusList(provincePopup.getSelectedProvinceCode());
            }
        });
        //error view
        setupErrorView(mRootContainer);
        // Places the error view below the province header so loading and no-data states never
        // cover it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.rl_campus_province_container);
        errorView.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter before unbinding, so late callbacks stop reaching views that are
        // about to be cleared.
        presenter.detach();
        unbinder.unbind();
    }

    /**
     * For example, a province "Hubei" with 12 schools shows "Hubei(12)", a count of 0 shows just
     * "Hubei", and null clears the text.
     */
    private void showProvince(CampusProvinceData province) {
        String text;
        if (province != null) {
            if (province.getSchoolCount() > 0) {
                text = String.format(Locale.getDefault(), "%s(%d)", province.getProvinceName(), province.getSchoolCount());
            } else {
                text = province.getProvinceName();
            }
            mCampusProvinceTv.setText(text);
        } else {
            mCampusProvinceTv.setText("");
        }
    }

    private void requestCampusList(String provinceCode) {
        // Re-enables load-more, which may have been ended with no more data for the previous
        // province.
        mRefreshLayout.setNoMoreData(false);
        presenter.showProvinceName(provinceCode);
    }

    @Override
    public void showCampusList(List<CampusInList> data) {
        // Replaces the whole list and ends pull-to-refresh. It jumps back to the top only when
        // there is something to show.
        adapter.setItems(data);
        mRefreshLayout.finishRefresh();
        //滚动到顶部
        if (data != null && data.size() > 0) {
            mCampusRv.scrollToPosition(0);
        }
    }

    @Override
    public void appendCampusList(List<CampusInList> data) {
        // Adds a loaded page after the current items.
        adapter.appendItems(data);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // true ends loading with no more data and disables further load-more, and false ends just
        // this load.
        if (refreshing) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void showProvinces(List<CampusProvinceData> provinces, CampusProvinceData select) {
        // The header becomes visible only once province data has arrived.
        mProvinceContainer.setVisibility(View.VISIBLE);

        // The popup receives the province list and current selection, and the header shows the
        // selected province's name and count.
        provincePopup.setData(provinces, select);
        showProvince(select);
    }

    @Override
    public void showLoading() {
        // The view states map onto error-view types: loading shows Loading, hideLoading shows the
        // Error type, showEmpty and showError both show NoData, and showNetworkError hides the
        // error view.
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void hideLoading() {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showEmpty() {
        mProvinceContainer.setVisibility(View.GONE);
        // Empty results also hide the province header.
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showError() {
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showNetworkError() {
        hideErrorView();
    }

    @Override
    public void showToast(String content, ToastManager.TOAST_TYPE type) {
        // An empty message is replaced by the no-internet string, so a toast never shows blank
        // text.
        super.showToast(TextUtils.isEmpty(content) ? AppRes.getString(R.string.no_internet_available) : content, type);
    }
}
