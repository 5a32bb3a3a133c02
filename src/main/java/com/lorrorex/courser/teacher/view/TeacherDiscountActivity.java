/*
 * Lists a teacher's courses on a refreshable screen, with the teacher id and name read from the
 * launching intent. loadData shows the loading overlay and asks TeacherMainCoursePresenter for
 * page 1. Pulling down repeats that load, while scrolling to the end sets loadingMore and calls
 * loadMainCourses, so showMainCourse knows whether to append or replace. The loadingMore flag is
 * state shared between the refresh layout callbacks and the presenter callbacks, and those
 * callbacks reset it. A pay-success event reloads the list.
 */
package com.lorrorex.courser.teacher.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.teacher.TeachrtMainCourseData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.eventbus.pay.OnPaySuccessEvent;
import com.lorrorex.courser.main.adapter.ProductAdapter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.teacher.api.TeacherMainCourseContract;
import com.lorrorex.courser.teacher.presenter.TeacherMainCoursePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeacherDiscountActivity extends BaseActivity implements TeacherMainCourseContract.View2{

    /**
     * Intent key for the teacher id. A missing extra gives 0.
     */
    public static String EXTRA_TID = "tid";

    /**
     * Intent key for the teacher name shown in the title.
     */
    public static String EXTRA_TNAME = "tname";

    private SmartRefreshLayout refreshLayout;

    private RelativeLayout errorView;
    private HeadBar headBar;

    private ProductAdapter adapter;
    private TeacherMainCoursePresenter presenter;
    private long teacherId;
    private String teacherName;

    /**
     * true while a load-more request is outstanding. It decides whether a result is appended or
     * replaces the list, and which indicator gets closed.
     */
    private boolean loadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_discount);
        teacherId = getIntent().getLongExtra(EXTRA_TID, 0);
        teacherName = getIntent().getStringExtra(EXTRA_TNAME);
        EventBus.getDefault().register(this);

        // initViews must run before loadData, because loadData uses the presenter and refresh
        // layout created there.
        initViews();
        loadData();
        CourserApplication.getStatisticsTracker().onEvent("Teacher_GoodsList");
        SensorsDataHelper.track("Teacher_GoodsList");
    }

    private void initViews() {
        headBar = (HeadBar) findViewById(R.id.teacherDiscountHeadBar);
        // A name longer than five characters is cut to its first five, followed by "...", before
        // the title suffix. For example, a seven-character name keeps five characters, then "...",
        // then the suffix. A null or empty name gets a generic title instead.
        if (!(teacherName == null) && teacherName.length()>0){
            if (teacherName.length()>5){
                headBar.setTitle(teacherName.substring(0,5)+"..."+"的精品课程");
            }else {
                headBar.setTitle(teacherName+"的精品课程");
            }
        } else {
            headBar.setTitle("精品课程");
        }
        errorView = (RelativeLayout) findViewById(R.id.defaultErrorView);
        setupErrorView(errorView);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.teacherDiscountRefreshLayout);
        // This assigns a static field, so the text applies to every ClassicsFooter in the app, not
        // only to this screen.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish); //设置 Footer 没有更多数据时显示的文字

        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing the no-more-data state lets load-more work again after a refresh that
                // follows a fully loaded list.
                TeacherDiscountActivity.this.refreshLayout.resetNoMoreData();
                loadData();
            }
        });
        // Load-more calls loadMainCourses with only the teacher id, while loadData passes page 1
        // explicitly.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载更多
                loadingMore = true;
                presenter.loadMainCourses(teacherId);
            }
        });

        RecyclerView listView = (RecyclerView) findViewById(R.id.teacherDiscountListView);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProductAdapter(this, false);
        adapter.setSource("老师课程卡列表");
        adapter.setItemClickListener(new ProductAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's goods list directly. A null entry is not
                // opened.
                GoodsInformation item = adapter.getGoods().get(position);
                if (item != null) {
                    ActivityNavigator.openProductDetailBySales(TeacherDiscountActivity.this, "", item.prid, "");
                }
            }
        });
        listView.setAdapter(adapter);

        // The presenter is created last, once the adapter and listeners exist.
        presenter = new TeacherMainCoursePresenter(this, this);
    }

    private void loadData() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
        presenter.loadMainCoursesByType(teacherId, 1);
        // Load-more is switched back on with every full load.
        refreshLayout.setEnableLoadMore(true);
    }

    @Override
    public void showMainCourse(TeachrtMainCourseData mainCourseData) {
        hideErrorView();
        // An appended page closes the footer and adds its items. A full load finishes the refresh
        // header and then either replaces the list or shows the NoData overlay when the result has
        // no items.
        if (loadingMore){
            refreshLayout.closeHeaderOrFooter();
            adapter.addGoods(mainCourseData.rpbd.cot);
        } else {
            refreshLayout.finishRefresh();
            if (mainCourseData == null || mainCourseData.rpbd.cot.size() == 0){
                setupErrorView(BaseErrorView.ErrorType.NoData);
            } else {
                // Clearing before adding stops a refresh from duplicating the items already shown.
                if (adapter.getGoods() != null){
                    adapter.getGoods().clear();
                }
                adapter.addGoods(mainCourseData.rpbd.cot);
            }
        }
        // Reset here, so the next result counts as a full load unless a new load-more sets the
        // flag again.
        loadingMore = false;
    }

    @Override
    public void showLoading() {
        // Puts the footer into its no-more-data state and ends any load-more in progress.
        refreshLayout.finishLoadMoreWithNoMoreData();
        loadingMore = false;
    }

    @Override
    public void showFailure(Object o) {
        // Closes whichever indicator belongs to the failed request before the error overlay takes
        // over.
        if (loadingMore){
            refreshLayout.closeHeaderOrFooter();
        } else {
            refreshLayout.finishRefresh();
        }
        loadingMore = false;
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void hideLoading() {
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked because the presenter is cleared here after its final call.
        if (presenter != null){
            presenter.load();
            presenter = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OnPaySuccessEvent event){
        // Any pay-success event that has a key reloads the whole list from page 1.
        if (event != null && event.getEventKey() != null){
            loadData();
        }
    }
}
