/*
 * Shows a paged list of history records in a pull-to-refresh layout. A pull refresh asks the
 * presenter for page 1, and reaching the end asks for the next page. Results come back through
 * showFavorites, which uses the isRefreshing flag to tell whether to append the page or replace
 * the list. showError and finishRefresh close the active indicator and clear that flag. Tapping a
 * record that has information sends a tracking event and shows a toast.
 */
package com.lorrorex.courser.studycenter.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.HistoryRecordBean;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.studycenter.adapter.HistoryAdapter;
import com.lorrorex.courser.studycenter.contract.FavoriteContract;
import com.lorrorex.courser.studycenter.presenter.FavoritePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayHistoryRecordActivity extends BaseActivity implements FavoriteContract.FavoriteView {

    @BindView(R.id.headBar)
    HeadBar headBar;
    @BindView(R.id.myFavoriteRecyclerView)
    RecyclerView myFavoriteRecyclerView;
    @BindView(R.id.myFavoriteRefreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;

    private FavoriteContract.FavoriteModel presenter;
    private HistoryAdapter adapter;
    /**
     * Set only by onLoadMore, so true means the pending response answers a next-page request.
     * Every response path resets it to false.
     */
    private boolean isRefreshing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_center_history_record);
        ButterKnife.bind(this);
        presenter = new FavoritePresenter(this);
        adapter = new HistoryAdapter(this);
        initView();
        initRefresh();
    }

    private void initView() {
        setupErrorView(defaultErrorView);
        // Assigns a static footer text, which affects every ClassicsFooter in the process and not
        // only this screen's.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);

        myFavoriteRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myFavoriteRecyclerView.setAdapter(adapter);
        adapter.setListener(new HistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                CourserApplication.getInstance().onEvent("ListPage_lishijilu_Content");
                // Records without information stop here, before any tracking event or toast.
                if (adapter.getRecords().get(position).information == null) {
                    return;
                }
                JSONObject j = new JSONObject();
                try {
                    j.put("page_name", "历史记录");
                    // The "" + prid concatenation turns the product id into a string property.
                    j.put("product_id", "" + adapter.getRecords().get(position).information.prid);
                    j.put("product_name", adapter.getRecords().get(position).information.title);
                    SensorsDataHelper.trackWithProperties("my_course_click", j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (adapter.getRecords().get(position).information != null) {
                    showToast("跳单节课详情", ToastManager.TOAST_TYPE.ATTENTION);
                }
            }
        });
        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(HeadBar.HeadBarButton button) {
                if (button == HeadBar.HeadBarButton.Back) {
                    CourserApplication.getInstance().onEvent("ListPage_lishijilu_Back");
                    finish();
                }
            }
        });
        // Requests the first page; the Loading placeholder set next stays until showFavorites or
        // showError changes it.
        refreshData();
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    private void initRefresh() {

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clears the no-more-data state that finishRefresh sets, so a fresh first page can
                // load further pages again.
                refreshLayout.resetNoMoreData();
                refreshData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefreshing = true;
                loadMore();
            }
        });
    }

    public void refreshData() {
        refreshLayout.setEnableLoadMore(true);
        // Always starts from page 1, so a pull refresh discards the paging position.
        presenter.loadFavorites(1);
    }

    public void loadMore() {
        presenter.loadNextPage();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        refreshData();
    }

    @Override
    public void showFavorites(List<HistoryRecordBean> records) {
        // A load-more response is appended even when empty, so an empty later page never shows the
        // NoData view.
        if (isRefreshing) {
            refreshLayout.closeHeaderOrFooter();
            adapter.addRecords(records);
        } else {
            // An empty first page shows NoData and returns before finishRefresh, so the old
            // records are not cleared and isRefreshing is not reset here.
            if (records == null || records.size() == 0) {
                setupErrorView(BaseErrorView.ErrorType.NoData);
                return;
            }
            refreshLayout.finishRefresh();
            // Clears the list first so a refreshed first page replaces the old records instead of
            // adding to them.
            adapter.clearRecords();
            adapter.addRecords(records);
        }
        isRefreshing = false;
        hideErrorView();
    }

    @Override
    public void showError(String message) {
        // Closes whichever indicator the failed request opened: the footer for load-more, the
        // header for a refresh.
        if (isRefreshing) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishRefresh();
        }
        isRefreshing = false;
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void finishRefresh() {
        // Marks the list as having no more data, which stops automatic load-more until the next
        // pull refresh calls resetNoMoreData.
        refreshLayout.finishLoadMoreWithNoMoreData();
        isRefreshing = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
            // Set to null after destroy so a repeated onDestroy skips the call.
            presenter = null;
        }
    }
}
