/*
 * Lists topic products for one subject, with pull-to-refresh, load-more paging and a bottom popup
 * for choosing the subject. The topic presenter loads either the first page (onPageSelected) or
 * the next page (onPageLoaded) for subjectId. The subject presenter fetches the labels that fill
 * the filter. The loadingMore flag records which kind of request is pending, so the result and
 * error callbacks close the right indicator and either append to the list or replace it.
 */
package com.lorrorex.courser.main.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.SubjectLabelData;
import com.lorrorex.courser.bean.main.WonderfulTopicData;
import com.lorrorex.courser.common.filter.adapter.FilterAdapter;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.common.view.filter.FilterView;
import com.lorrorex.courser.main.adapter.TopicAdapter;
import com.lorrorex.courser.main.contract.SubjectLabelContract;
import com.lorrorex.courser.main.contract.WonderfulTopicContract;
import com.lorrorex.courser.main.presenter.SubjectLabelPresenter;
import com.lorrorex.courser.main.presenter.WonderfulTopicPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 精彩专题
 */
public class WonderfulTopicActivity extends BaseActivity implements View.OnClickListener, SubjectLabelContract.SubjectLabelView, WonderfulTopicContract.WonderfulTopicView {

    private WonderfulTopicPresenter topicPresenter;
    private TopicAdapter topicAdapter;
    /**
     * This is the subject id sent to the topic presenter. It starts at 0, the same value as the 全部
     * filter item.
     */
    private int subjectId;
    /**
     * True only while a load-more request is pending; every result, error and loading callback
     * resets it to false.
     */
    private boolean loadingMore;
    private SmartRefreshLayout refreshLayout;
    private ArrayList<FilterAdapter.FilterSection> filterItems;
    private TextView filterTextView;
    private SubjectLabelPresenter subjectPresenter;
    private PopupWindow filterPopup;
    private FilterView filterView;
    private FilterView.OnFilterListener filterListener = new FilterView.OnFilterListener() {
        @Override
        public void onRetry() {
            // Retrying in the filter re-requests the subject labels.
            subjectPresenter.onLabelClick("Subject");
        }

        @Override
        public void onFilterSelected(String key, String value) {
            // An empty key is ignored before any event or request is sent.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            CourserApplication.getInstance().onEvent("ListPage_jingcaizhuanti_Filtrate");
            // A key equal to 'lasb=0' labels the button 全部; any other key shows the chosen value.
            filterTextView.setText(key.equals("lasb=0") ? "全部":value);
            // The id is the text after the first '=', so 'lasb=12' gives 12. Text that is not an
            // integer makes Integer.valueOf throw NumberFormatException.
            String sub = key == null ? "" : key.substring(key.indexOf("=") + 1, key.length());
            subjectId = Integer.valueOf(sub);
            loadingMore = false;
            // Requests the new subject's first page and shows the loading view until a result
            // arrives.
            topicPresenter.onPageSelected(subjectId);
            setupErrorView(BaseErrorView.ErrorType.Loading);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topicPresenter = new WonderfulTopicPresenter(this);
        subjectPresenter = new SubjectLabelPresenter(this);
        setContentView(R.layout.activity_wonderful_topic);
        initViews();
        // Without a connection, only the network error view is shown and no topics are requested;
        // labels are still requested from onStart.
        if (!NetworkUtils.isConnected(this)) {
            setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
            return;
        }
        topicPresenter.onPageSelected(subjectId);
    }

    private void initViews() {
        ((CommonHeadBar) findViewById(R.id.wonderfulTopicHeadBar)).setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton button) {
                switch (button) {
                    case Back:
                        CourserApplication.getInstance().onEvent("ListPage_jingcaizhuanti_Back");
                        finish();
                        break;
                }
            }
        });

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.wonderfulTopic_refreshLayout);
        // Pull-to-refresh reloads the first page of the current subject, replacing the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadingMore = false;
                topicPresenter.onPageSelected(subjectId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The flag is set before the request so that showWonderfulTopic appends instead of
                // replacing.
                loadingMore = true;
                topicPresenter.onPageLoaded(subjectId);
            }
        });

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.wonderfulTopicList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new TopicAdapter(this);
        recyclerView.setAdapter(topicAdapter);
        findViewById(R.id.header_filter_btn_container).setOnClickListener(this);
        findViewById(R.id.header_filter_btn).setOnClickListener(this);
        filterTextView = findViewById(R.id.tvFilter);
        filterTextView.setOnClickListener(this);
        filterView = new FilterView(this);
        filterView.setOnFilterListener(filterListener);
        // Attaches the error view to the list's RelativeLayout and starts it in the Loading state.
        setupErrorView((RelativeLayout) findViewById(R.id.wonderfulTopicErrorView), getResources().getDimensionPixelSize(R.dimen.x1));
        setupErrorView(BaseErrorView.ErrorType.Loading);
        // This is a static field of ClassicsFooter, so the text applies to every ClassicsFooter in
        // the process, not only this screen.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setEnableAutoLoadMore(true);
    }

    @Override
    protected void onStart() {
        // Subject labels are fetched each time the activity starts, rebuilding the filter options.
        super.onStart();
        subjectPresenter.onLabelClick("Subject");
    }

    @Override
    public void showWonderfulTopic(WonderfulTopicData.Rpbd topics) {
        // A null result only clears the flag; the list and the indicators stay as they are.
        if (topics != null) {
            hideErrorView();
            List<WonderfulTopicData.Rpbd.Product> courseList = topics.cot;
            if (loadingMore) {
                refreshLayout.closeHeaderOrFooter();
                // Load-more appends a page only if it is non-empty, and closes the footer.
                if (courseList != null && courseList.size() > 0) {
                    topicAdapter.addProducts(courseList);
                }
            } else {
                refreshLayout.finishRefresh();
                // A refresh replaces the whole list whenever the page is non-null, so an empty
                // page clears it; a null page keeps the old items.
                if (courseList != null) {
                    topicAdapter.clearProducts();
                    topicAdapter.addProducts(courseList);
                }
            }
        }
        loadingMore = false;
    }

    @Override
    public void showError(BaseErrorView.ErrorType errorType, String error) {
        // Closes the footer after a failed load-more or the header after a failed refresh. It then
        // toasts any non-empty message and switches the error view to the given type.
        if (loadingMore) {
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishRefresh();
        }
        loadingMore = false;
        if (!TextUtils.isEmpty(error)) {
            ToastManager.getInstance().showToastCenter(this, error, ToastManager.TOAST_TYPE.ERROR);
        }
        setupErrorView(errorType);
    }

    @Override
    public void showLoading() {
        // Clears the load-more flag and switches the error view to the NoData state.
        loadingMore = false;
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void hideLoading() {
        loadingMore = false;
        // Marks paging as finished, so the footer shows the all-loaded text set in initViews.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    protected void onRefreshData() {
        // Reloads the current subject's first page without changing loadingMore.
        this.topicPresenter.onPageSelected(subjectId);
    }

    /**
     * These view callbacks are left empty and do nothing when a presenter calls them.
     */
    @Override
    public void showMessage(String message) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // All three header controls open the same filter popup, anchored to the window's decor
        // view.
        switch (v.getId()) {
            case R.id.header_filter_btn:
            case R.id.header_filter_btn_container:
            case R.id.tvFilter:
                showFilterPopup(getWindow().getDecorView());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showFilterPopup(View parent) {
        if (filterView == null) {
            filterView = new FilterView(this);
            filterView.setOnFilterListener(filterListener);
        }
        // The popup is created once and reused. Each time it opens, its content is set to the
        // filter view and it is shown at the bottom of the decor view.
        createFilterPopup(parent);
        filterView.popupWindow = filterPopup;
        filterPopup.setContentView(filterView);
        filterPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        filterPopup.update();
        filterView.show();
        filterView.setFocusable(true);
        filterView.setFocusableInTouchMode(true);
        filterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    private void createFilterPopup(View view) {
        if (filterPopup == null) {
            // Width is the display's full pixel width, and height wraps the content. The popup is
            // focusable so it takes key input, and outside-touchable so a tap outside it can
            // dismiss it.
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            filterPopup = new PopupWindow(null, metrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
        }
    }

    private void buildFilterItems(SubjectLabelData data) {
        if (data == null) {
            return;
        }
        // Replaces the field with a single 科目 section keyed 'lasb'; the local list below shadows
        // the field of the same name.
        filterItems = new ArrayList<>();
        FilterAdapter.FilterSection section = new FilterAdapter.FilterSection();
        section.setKey("lasb");
        section.setTitle("科目");
        List<FilterAdapter.FilterItem> filterItems = new ArrayList<>();
        List<SubjectLabelData.Rpbd> list = data.rpbd;
        // With labels present, a preselected 全部 item with value '0' is added first, followed by
        // one item per label. A null or empty label list gives a section with no items.
        if (list != null && list.size() > 0) {
            FilterAdapter.FilterItem filterItem0 = new FilterAdapter.FilterItem();
            filterItem0.setTitle("全部");
            filterItem0.setValue("0");
            filterItem0.setSelected(true);
            filterItems.add(filterItem0);
            for (int i = 0; i < list.size(); i++) {
                SubjectLabelData.Rpbd rpbd = list.get(i);
                FilterAdapter.FilterItem item = new FilterAdapter.FilterItem();
                item.setTitle(rpbd.lpvna);
                item.setValue(rpbd.lasb);
                item.setSelected(false);
                // A label whose lasb equals 0 is also marked selected and sets the button text to
                // the first label's name.
                if (rpbd.getLasb().equals(0)) {
                    item.setSelected(true);
                    filterTextView.setText(list.get(0).getLpvna());
                }
                filterItems.add(item);
            }
        }
        section.setItems(filterItems);
        this.filterItems.add(section);
    }

    @Override
    public void showSubjectLabels(SubjectLabelData data) {
        // Null data is ignored, so the current filter options stay in place.
        if (data == null) {
            return;
        }
        buildFilterItems(data);
        filterView.setData(this.filterItems);
    }

    @Override
    public void finishRefresh() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void setPadding(int back, int top, int right, int bottom) {

    }

    @Override
    public void setRefreshEnabled(boolean enable) {

    }

}
