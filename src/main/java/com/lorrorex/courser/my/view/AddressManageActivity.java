/*
 * Shows the user's saved addresses in a pull-to-refresh list and opens the add-or-edit screen for
 * a new address or a tapped one. Loading goes through the presenter: loadAddresses shows the
 * loading state and calls presenter.load, and the presenter answers through showResult, showError
 * or showLoading. The last loaded list is kept in addressList, and it sets the limit on adding
 * more. While the activity is registered, any ModifyAddressEvent on the default EventBus triggers
 * a full reload.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.eventbus.my.ModifyAddressEvent;
import com.lorrorex.courser.my.adapter.AddressAdapter;
import com.lorrorex.courser.my.contract.AddressContract;
import com.lorrorex.courser.my.presenter.SchoolAddressPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the view side of AddressContract and as the click listener for the add button.
 */
public class AddressManageActivity extends BaseActivity implements View.OnClickListener, AddressContract.AddressView {

    @BindView(R.id.headbar)
    HeadBar headbar;
    @BindView(R.id.addressManageRecyclerView)
    RecyclerView addressManageRecyclerView;
    @BindView(R.id.subFragmentRefreshLayout)
    SmartRefreshLayout subFragmentRefreshLayout;
    @BindView(R.id.btAddAdress)
    Button btAddAddress;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    private AddressContract.AddressPresenter presenter;
    private AddressAdapter addressAdapter;

    /**
     * Replaced as a whole by showResult. It starts empty so the limit check in onClick works
     * before the first load returns. It may become null if the presenter delivers null.
     */
    private List<UserAddressInfo> addressList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        CourserApplication.getInstance().onEvent("AddressManagementPage");
        // Binding must come before initViews, which uses the bound views.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The presenter and adapter are created before initViews, because initViews attaches the
        // adapter and starts the first load through the presenter.
        presenter = new SchoolAddressPresenter(this);
        addressAdapter = new AddressAdapter(this);
        initViews();
    }

    private void initViews() {
        setupErrorView(defaultErrorView);
        // Only pull-down refresh is used, so the list is never paged.
        subFragmentRefreshLayout.setEnableLoadMore(false);
        subFragmentRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshData();
            }
        });
        btAddAddress.setOnClickListener(this);
        addressManageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressManageRecyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MyLogger.e("tsct", "" + String.valueOf(addressAdapter.getAddressList().get(position).tsct));
                // Passes the tapped entry's tsct and aid, read from the adapter's own list, to the
                // add-or-edit screen.
                ActivityNavigator.openAddOrEditAddress(AddressManageActivity.this, addressAdapter.getAddressList().get(position).tsct, addressAdapter.getAddressList().get(position).aid);
            }
        });
        loadAddresses();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btAddAdress:
                // at most 10 addresses may be added
                if (null != addressList && addressList.size() >= 10) {
                    ToastManager.getInstance().showToastCenter(this, "你添加的地址已达最多限制，不能继续添加", ToastManager.TOAST_TYPE.ERROR);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Passes zero for both values, where the item click passes a real entry's tsct and
                // aid.
                ActivityNavigator.openAddOrEditAddress(this, 0, 0);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showResult(Object result) {
        // Stops the refresh spinner whether the load came from a pull or from code.
        subFragmentRefreshLayout.finishRefresh();
        hideErrorView();
        // This is an unchecked cast, so the presenter must deliver a List of UserAddressInfo. A
        // null or empty result shows the no-data view and leaves the adapter's contents as they
        // were.
        addressList = (List<UserAddressInfo>) result;
        if (null == addressList || addressList.size() == 0) {
            showEmpty();
        } else {
            addressAdapter.setAddressList(addressList);
        }
    }

    @Override
    public void showError(String msg) {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showLoading() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    public void showEmpty() {
        setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.search_nocontent, R.string.view_shared_errorview_no_data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here means no later ModifyAddressEvent reaches loadAddresses after the
        // presenter below has been released and set to null.
        EventBus.getDefault().unregister(this);
        if (null != presenter) {
            presenter.release();
            presenter = null;
        }
        if (null != addressAdapter) {
            addressAdapter.clear();
            addressAdapter = null;
        }
    }

    private void loadAddresses() {
        // Switches the error view to its loading state before the request, so progress shows until
        // showResult or showError replaces it.
        setupErrorView(BaseErrorView.ErrorType.Loading);
        presenter.load();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadAddresses();
    }

    @Subscribe
    public void onEvent(ModifyAddressEvent event) {
        loadAddresses();
    }
}
