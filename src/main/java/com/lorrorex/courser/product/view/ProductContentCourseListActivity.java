/*
 * Shows a list of goods parsed from the JSON string in the intent extra "data", with an inflated
 * title view as the list header. onCreate parses the JSON into courseListData, then initViews sets
 * up a load-more-only refresh layout and the RecyclerView with its adapter. initViews then chooses
 * between the error view and the list. When goodsList has entries, showLoading pushes the header
 * and the parsed data into the adapter; otherwise the no-data error state is shown.
 */
package com.lorrorex.courser.product.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.ProductContentCourseListData;
import com.lorrorex.courser.product.adapter.containCourse.ProductContentCourseListAdapter;
import com.lorrorex.courser.product.contract.CommonBeanContract;
import com.lorrorex.courser.product.presenter2.ProductCommonPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ProductContentCourseListActivity extends BaseActivity implements View.OnClickListener, CommonBeanContract.CommonBeanView
{

    private RecyclerView recyclerView;
    private ProductContentCourseListAdapter adapter;
    private RefreshLayout refreshLayout;
    private ProductCommonPresenter presenter;
    /**
     * Stays null when the "data" extra is empty or absent, which makes initViews show the no-data
     * state.
     */
    public ProductContentCourseListData courseListData;
    private View titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_content_course_list);
        // Inflated without a parent so it can be handed to the adapter as its header in
        // showLoading.
        titleView = LayoutInflater.from(this).inflate(R.layout.view_title, null, false);
        courseListData = null;
        // getExtras must return a bundle here. An absent "data" key yields null, which
        // TextUtils.isEmpty treats like an empty string.
        String jsonStr = getIntent().getExtras().getString("data");
        if (!TextUtils.isEmpty(jsonStr))
        {
            courseListData = GsonUtil.GsonToBean(jsonStr, ProductContentCourseListData.class);
        }
        // Must run after parsing, because initViews reads courseListData to choose between the
        // list and the error view.
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    private void initViews()
    {
        // Pull-to-refresh and over-scroll effects are turned off, leaving only load-more at the
        // bottom enabled.
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.productContentCourseList);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        // Writes a static field of the footer class, so the all-loaded text changes for every
        // ClassicsFooter in the process, not just this screen.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener()
        {

            @Override
            public void onLoadMore(RefreshLayout layout)
            {
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.productContentCourseListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductContentCourseListAdapter(this);
        recyclerView.setAdapter(adapter);

        // Hands the error container to the base activity before one of its states is chosen below.
        setupErrorView((RelativeLayout) findViewById(R.id.errorView));

        // Example: a goodsList with 3 entries shows the list. A null courseListData, a null
        // goodsList or an empty goodsList shows NoData.
        if(courseListData != null && courseListData.goodsList != null && courseListData.goodsList.size() > 0)
        {
            hideErrorView();
            // Despite its name, showLoading is what fills the adapter with the header and the
            // parsed data.
            showLoading();
        }
        else
        {
            setupErrorView(BaseErrorView.ErrorType.NoData);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v)
    {
        // Only records the click with the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showLoading()
    {
        // Relies on initViews having created the adapter, since it is called from there after the
        // adapter is set.
        adapter.setHeaderView(titleView);
        adapter.setData(courseListData);
    }

    @Override
    public void hideLoading()
    {
    }
}
