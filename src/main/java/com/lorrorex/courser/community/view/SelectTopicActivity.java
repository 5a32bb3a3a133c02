/*
 * Shows a pull-to-refresh, pageable list of topics for one subject and hands the tapped topic back
 * by posting a SelectTopicEvent on the default EventBus, then finishing. The first load, a
 * pull-down refresh and an error-view retry all call presenter.selectTopic, whose result arrives
 * in showTopic and replaces the list. Scrolling to the end calls loadMoreTopics, whose result
 * arrives in appendTopic, or in showEmpty when nothing is left. Each of these callbacks, plus
 * showTopicDetail, ends in finishLoading, which stops both the refresh and the load-more
 * indicators.
 */
package com.lorrorex.courser.community.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.Topic;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.community.adapter.SelectTopicAdapter;
import com.lorrorex.courser.community.contract.TopicContract;
import com.lorrorex.courser.community.presenter.TopicPagePresenter;
import com.lorrorex.courser.eventbus.community.SelectTopicEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import org.greenrobot.eventbus.EventBus;

public class SelectTopicActivity extends CommunityBaseActivity implements TopicContract.View2, OnRefreshLoadMoreListener {

    /**
     * Intent key for the subject id, read with getIntExtra, so callers must store it as an int;
     * when it is absent, -1 is passed on to the presenter unchanged.
     */
    public static final String SUBJECT_ID_EXTRA = "subject_id";

    @BindView(R.id.rootView)
    RelativeLayout rootView;
    @BindView(R.id.headBar)
    HeadBar mHeadBar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.topicsRecycler)
    RecyclerView mTopicsRecycler;
    /**
     * Kept so onDestroy can null the four bound view fields again.
     */
    private Unbinder unbinder;
    private int subjectId;
    private TopicPagePresenter presenter;
    private SelectTopicAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topics);
        unbinder = ButterKnife.bind(this);

        presenter = new TopicPagePresenter(this);

        subjectId = getIntent().getIntExtra(SUBJECT_ID_EXTRA, -1);

        // Views, listener and adapter are set up before the first request, so the result callbacks
        // always find an adapter to fill.
        initViews();
        loadTopics();
    }

    private void initViews() {
        // Attaches the error view under rootView and switches it to its Loading state until the
        // first result replaces it.
        setupErrorView(rootView, (int) getResources().getDimension(R.dimen.y84) + 1);
        setupErrorView(BaseErrorView.ErrorType.Loading);
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Lets the layout call onLoadMore by itself as the list nears its end, without waiting for
        // a pull-up.
        mSmartRefreshLayout.setEnableAutoLoadMore(true);

        mTopicsRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectTopicAdapter();
        mTopicsRecycler.setAdapter(adapter);
        // A tap records a tracking event, posts the chosen item, then finishes, so the event is
        // posted while this screen still exists.
        adapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener<Topic.RpbdBean.CotBean>() {
            @Override
            public void onItemClick(View view, int position, Topic.RpbdBean.CotBean item) {
                SensorsDataHelper.track2("questions_topicselection");
                EventBus.getDefault().post(SelectTopicEvent.build(item));
                SelectTopicActivity.this.finish();
            }
        });
    }

    private void loadTopics() {
        presenter.selectTopic(subjectId);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Clears the no-more-data state left by showEmpty; without this, load-more would stay
        // disabled after a refresh.
        mSmartRefreshLayout.resetNoMoreData();
        presenter.selectTopic(subjectId);
    }

    // Load-more callback of the refresh layout
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        presenter.loadMoreTopics(subjectId);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        mSmartRefreshLayout.resetNoMoreData();
        presenter.selectTopic(subjectId);
    }

    @Override
    public void showTopic(Topic topic) {
        // Replaces rather than appends; with 0 items the NoData state is shown, with 5 items the
        // error view is hidden. topic.rpbd must be non-null.
        adapter.clearItems();
        adapter.appendItems(topic.rpbd.cot);
        if (adapter.getItems().size() == 0) {
            setupErrorView(BaseErrorView.ErrorType.NoData);
        } else {
            hideErrorView();
        }
        finishLoading();
    }

    @Override
    public void appendTopic(Topic topic) {
        adapter.appendItems(topic.rpbd.cot);
        hideErrorView();
        // REFRESH_FOOTER_FINISH is a static field, so this text applies to every ClassicsFooter in
        // the process, not just this screen's.
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_completed);
        finishLoading();
    }

    @Override
    public void showEmpty() {
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.footer_finish);
        finishLoading();
        // Marks paging as exhausted, so no more load-more calls happen until resetNoMoreData is
        // called again.
        mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    public void showTopicDetail(Topic topic) {
        // Shows the Error state over the list and stops the indicators.
        setupErrorView(BaseErrorView.ErrorType.Error);
        finishLoading();
    }

    private void finishLoading() {
        // The field is nulled by unbind in onDestroy, so a presenter callback that arrives after
        // that skips the calls instead of throwing.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
