/*
 * Lists topics in a pull-to-refresh list and opens a topic's detail screen when one is tapped.
 * onCreate binds the views, creates the presenter and requests topics, then sets up the list,
 * refresh and head bar listeners. The presenter answers through showTopics and the loading, error
 * and toast hooks, and onRefreshData repeats the first request. Load-more is switched off, so the
 * pull-down gesture is the only way to fetch more topics.
 */
package com.lorrorex.courser.coffee.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.contract.TopicListContract;
import com.lorrorex.courser.coffee.adapter.TopicListAdapter;
import com.lorrorex.courser.coffee.presenter.TopicSquarePresenter;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

/**
 * 话题列表界面
 */
public class TopicListActivity extends BaseActivity implements TopicListContract.TopicListView {

    @BindView(R.id.headBar)
    CommonHeadBar headBar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.error_view)
    RelativeLayout errorView;

    private TopicListContract.TopicListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_list);
        ButterKnife.bind(this);
        presenter = new TopicSquarePresenter(this);
        // The request goes out before setupRefreshAndList, but its result only needs recyclerView,
        // which ButterKnife has already bound.
        presenter.requestTopics();
        setupRefreshAndList();
        CourserApplication.getStatisticsTracker().onEvent("TopicList");
        SensorsDataHelper.track2("TopicList");

    }

    private void setupRefreshAndList() {
        setupErrorViews();
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = getString(R.string.footer_finish);
        refreshView.setEnableAutoLoadMore(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // With load-more off the footer never triggers a request, and new topics come only from
        // pulling down.
        refreshView.setEnableLoadMore(false);

        refreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down asks the presenter for more topics and closes the header right away,
                // without waiting for the result.
                presenter.requestMoreTopics();
                refreshLayout.finishRefresh();
            }
        });

        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton button) {
                // Only the Back button is handled, and it closes the screen; every other head bar
                // button is ignored.
                switch (button) {
                    case Back:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    protected void onRefreshData() {
        presenter.requestTopics();
    }

    private void setupErrorViews() {
        // Same error view offset as on the detail screen, taken from the R.dimen.x86 resource.
        int top = errorView.getContext().getResources().getDimensionPixelSize(R.dimen.x86);
        setupErrorView(errorView, top);

        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        super.setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void finishRefresh() {
        super.hideErrorView();

    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setEmptyErrorView(R.drawable.coffee_topicblank_icon, R.string.topic_list_empty);
        super.setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void finishLoadMore() {
        super.hideErrorView();
    }

    @Override
    public void dismissLoading() {
        super.setupErrorView(BaseErrorView.ErrorType.Error);

    }

    @Override
    public void showToast(String message, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, message, type);

    }

    @Override
    public void showTopics(List<TopicViewModel> topics) {
        // Every result builds a new adapter, so the list is replaced rather than extended.
        TopicListAdapter adapter = new TopicListAdapter(this, topics);
        recyclerView.setAdapter(adapter);
        // listener is a field initialised when the activity is constructed, so it is already
        // non-null here even though it is declared further down.
        adapter.setOnTopicClickListener(listener);
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            // true closes any open header or footer; false marks that no more data will come.
            refreshView.closeHeaderOrFooter();
        } else {
            refreshView.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void appendTopics(List<TopicViewModel> topics) {

    }

    @Override
    public void onRefreshComplete() {
        refreshView.finishRefresh();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Opens the detail screen for the tapped topic and records a pick event for statistics.
     */
    private TopicListAdapter.OnTopicClickListener listener = new TopicListAdapter.OnTopicClickListener() {
        @Override
        public void onTopicClick(TopicViewModel topic) {
            ActivityNavigator.openTopicDetail(TopicListActivity.this, topic);
            SensorsDataHelper.track2("TopicListPick");
        }
    };

}
