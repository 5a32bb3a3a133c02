/*
 * Lists the user's addresses so one can be picked, with links to add an address or manage the
 * list. The presenter's load result arrives in showResult, which keeps it in addressList and fills
 * the adapter. Tapping an address posts a SelectUserAddressInfoEvent with that address and closes
 * the page. If the page closes without a tap after a ModifyAddressEvent caused a reload,
 * postSelectedAddress in onDestroy posts a replacement choice. The activity stays registered on
 * the default EventBus from onCreate until onDestroy.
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
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.eventbus.my.ModifyAddressEvent;
import com.lorrorex.courser.eventbus.my.SelectUserAddressInfoEvent;
import com.lorrorex.courser.my.adapter.AddressListAdapter;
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
 * 地址列表选择或者地址管理界面
 */
public class SelectAddressActivity extends BaseActivity implements View.OnClickListener, AddressContract.AddressView {

    /**
     * Holds the last list from showResult. The ten-address limit and postSelectedAddress read it,
     * and showResult may set it to null.
     */
    private List<UserAddressInfo> addressList = new ArrayList<>();
    private AddressListAdapter addressAdapter;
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
    //是否已经选择地址并回调
    private boolean hasSelected = false;
    //地址是否更改，减少不需要的回调
    private boolean addressChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // Must run before initViews, which uses the bound fields headbar, the recycler view, the
        // refresh layout, the button and the error view.
        ButterKnife.bind(this);
        // Registered early so that a ModifyAddressEvent posted from the add, edit or manage
        // screens reaches onEvent while this page is behind them.
        EventBus.getDefault().register(this);

        presenter = new SchoolAddressPresenter(this);
        addressAdapter = new AddressListAdapter(this);

        initViews();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadAddresses();
    }

    private void initViews() {
        setupErrorView(defaultErrorView);
        // Addresses come in one load, so only pull-to-refresh is enabled; it reloads through
        // onRefreshData.
        subFragmentRefreshLayout.setEnableLoadMore(false);
        subFragmentRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                onRefreshData();
            }
        });
        headbar.setRightButtonType(4);
        headbar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View view) {
                ActivityNavigator.openAddressManage(SelectAddressActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        btAddAddress.setOnClickListener(this);
        addressManageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        addressManageRecyclerView.setAdapter(addressAdapter);
        addressAdapter.setOnAddressClickListener(new AddressListAdapter.OnAddressClickListener() {
            @Override
            public void onAddressClick(View view, int position) {
                // The position indexes the adapter's own list, which showResult fills from
                // addressList.
                EventBus.getDefault().post(SelectUserAddressInfoEvent.build("", addressAdapter.getAddresses().get(position)));
                addressAdapter.notifyDataSetChanged();
                finish();
                // finish() only schedules destruction, so this flag is already set when onDestroy
                // calls postSelectedAddress, and no second event is posted.
                hasSelected = true;
            }
        });

        loadAddresses();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btAddAdress) {
            // Example: with 10 addresses loaded, a toast is shown and the editor stays closed;
            // with 9 addresses, the add screen opens. The click is tracked before the early return
            // as well.
            if (addressList != null && addressList.size() >= 10) {
                ToastManager.getInstance().showToastCenter(this, "你添加的地址已达最多限制，不能继续添加", ToastManager.TOAST_TYPE.ERROR);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            ActivityNavigator.openAddOrEditAddress(this, 0L, 0L);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showResult(Object data) {
        subFragmentRefreshLayout.finishRefresh();
        hideErrorView();
        // The presenter's result is cast unchecked to a list of UserAddressInfo. A null or empty
        // list leaves the adapter's old contents in place.
        addressList = (List<UserAddressInfo>) data;
        if (addressList != null && addressList.size() != 0) {
            addressAdapter.setAddresses(addressList);
        } else {
            // For an empty result this shows the NoData state with the search_nocontent image and
            // the shared no-data text.
            showLoading();
        }
    }

    @Override
    public void showError(String message) {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showLoading() {
        // Despite its name, this shows the NoData state rather than a loading state.
        setupErrorView(BaseErrorView.ErrorType.NoData, R.drawable.search_nocontent, R.string.view_shared_errorview_no_data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and before unregistering, so the replacement address event is
        // still posted from this page.
        postSelectedAddress();
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (addressAdapter != null) {
            addressAdapter.clearAddresses();
            addressAdapter = null;
        }
    }

    private void loadAddresses() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
        presenter.load();
    }

    @Subscribe
    public void onEvent(ModifyAddressEvent event) {
        // Any address change reloads the list and marks it changed, so onDestroy may need to post
        // a new choice.
        loadAddresses();
        addressChanged = true;
    }

    private void postSelectedAddress() {
        // Returns when an address was tapped, or when no ModifyAddressEvent arrived while the page
        // was open.
        if (hasSelected || !addressChanged)
            return;
        // An empty or null list posts an event with a null address.
        if (addressList == null || addressList.size() <= 0) {
            EventBus.getDefault().post(SelectUserAddressInfoEvent.build("", null));
            return;
        }
        for (int i = 0; i < addressList.size(); i++) {
            // First choice: the address whose aid equals the timestamp kept in AppState.
            if (AppState.getInstance().getTimestamp().longValue() == addressList.get(i).aid) {
                EventBus.getDefault().post(SelectUserAddressInfoEvent.build("", addressList.get(i)));
                return;
            }
        }
        // Fallback: the first isdf address. Each address before it posts a null-address event, so
        // [plain, isdf] posts null and then the isdf address. A list with no isdf entry posts null
        // once per address.
        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i).isdf) {
                EventBus.getDefault().post(SelectUserAddressInfoEvent.build("", addressList.get(i)));
                return;
            } else
                EventBus.getDefault().post(SelectUserAddressInfoEvent.build("", null));
        }
    }
}
