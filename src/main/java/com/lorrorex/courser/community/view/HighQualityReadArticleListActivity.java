/*
 * Shows a topic's cover and name above a paged list of its articles, working with an
 * ArticleListPresenter through the HighQualityReadArticleContract view callbacks. onCreate binds
 * the views, wires load-more, creates the presenter and asks it for the articles of the topic id
 * taken from the intent. Meanwhile the error layout sits in its loading state. showTopic fills the
 * header and installs the first page, appendArticles adds later pages, and finishRefreshing ends
 * each load-more. onRefreshData asks the presenter to reload the same topic.
 */
package com.lorrorex.courser.community.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.HighQualityReadArticleListBean;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.community.adapter.HighQualityReadArticleListAdapter;
import com.lorrorex.courser.community.contract.HighQualityReadArticleContract;
import com.lorrorex.courser.community.presenter.ArticleListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

public class HighQualityReadArticleListActivity extends BaseActivity implements HighQualityReadArticleContract.ArticleListView {

    /**
     * Intent extra key under which callers pass the topic id that getTopicId reads.
     */
    public static final String TOPIC_ID = "topic_id";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.normal_view)
    LinearLayout normalView;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    @BindView(R.id.headerBar)
    CommonHeadBar headerBar;
    @BindView(R.id.productDetailHeadbarLine)
    View productDetailHeadbarLine;
    @BindView(R.id.topic_cover)
    SimpleDraweeView topicCover;
    @BindView(R.id.topic_name)
    TextView topicName;

    private HighQualityReadArticleContract.ArticleListContract presenter;
    private HighQualityReadArticleListAdapter articleAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_high_quality_read_article_list);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Loads the next page of articles when the list is pulled up
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayoutApi) {
                // The listener is registered before presenter is assigned below, so this null
                // check skips a load-more that fires before the presenter exists.
                if (presenter != null) {
                    presenter.loadMoreArticles(getTopicId());
                }
            }
        });

        // The presenter gets this activity as its view, and the first load starts right away with
        // the topic id.
        presenter = new ArticleListPresenter(this);
        presenter.loadArticles(getTopicId());

        // The error container is set up with a pixel size from R.dimen.x86. It is then put into
        // the Loading state, which stays until showTopic hides the layout or showError changes it.
        setupErrorView(errorLayout, getResources().getDimensionPixelSize(R.dimen.x86));
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    /**
     * Rereads the intent on each call, so load, load-more and refresh all use the same id. The
     * result is null when the intent lacks the TOPIC_ID extra, and an empty string only when there
     * is no intent at all.
     */
    private String getTopicId() {
        if (getIntent() != null) {
           return getIntent().getStringExtra(TOPIC_ID);
        }
        return "";
    }

    @Override
    public void showTopic(List<HighQualityReadArticleListBean.RpbdBean.ArticlePageBean.ContentBean> articles, HighQualityReadArticleListBean.RpbdBean.ArticleTopicBean articleTopicBean) {
        normalView.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);

        // The cover is loaded into topicCover with corners rounded by 8 on a transparent corner
        // color. none_bg shows both while loading and if loading fails.
        com.hss01248.image.ImageLoader.with(this).url(articleTopicBean.getTopicCover())
                .rectRoundCorner(8, getResources().getColor(R.color.transparent))
                .placeHolder(R.drawable.none_bg, true)
                .error(R.drawable.none_bg)
                .scale(1).
                into(topicCover);
        topicName.setText(articleTopicBean.getTopicName());

        // Each call replaces any earlier adapter, so after a refresh only the newly delivered
        // articles are listed. appendArticles adds to whichever adapter this call created.
        articleAdapter = new HighQualityReadArticleListAdapter(this, articles);
        recyclerView.setAdapter(articleAdapter);

        // Pull-down refresh is turned off once content shows, leaving only load-more active on
        // this layout.
        refreshLayout.setEnableRefresh(false);
    }

    @Override
    public void appendArticles(List<HighQualityReadArticleListBean.RpbdBean.ArticlePageBean.ContentBean> articles) {
        // showTopic must have run first, because articleAdapter is only created there; before that
        // it is null.
        articleAdapter.addArticles(articles);
    }

    @Override
    public void finishRefreshing(boolean succeed) {
        // true ends the load-more normally. false ends it and marks that there is no more data, so
        // the layout stops offering further load-more.
        if (succeed) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showNoMoreData() {
        // Ends a pull-down refresh indicator through finishRefresh and leaves the load-more state
        // unchanged.
        refreshLayout.finishRefresh();
    }

    @Override
    public void showError() {
        errorLayout.setVisibility(View.VISIBLE);
        normalView.setVisibility(View.GONE);
        // Hides the list and switches the error layout to its Error type.
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();

        if (presenter != null) {
            // Reloads through refreshArticles, not loadArticles, using the same topic id.
            presenter.refreshArticles(getTopicId());
        }
    }

    @Override
    public void showEmpty(int arg1, int arg2, int arg3, int arg4) {
        // Ignores all four int arguments. It changes only the error view's type, not the
        // visibility of normalView or errorLayout.
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    /**
     * These loading callbacks do nothing here. The only loading display is the Loading state set
     * on the error view in onCreate.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void setLoadingVisible(boolean visible) {

    }

    /**
     * Returns the activity itself as the Context the contract asks for.
     */
    @Override
    public Context getContext() {
        return this;
    }
}
