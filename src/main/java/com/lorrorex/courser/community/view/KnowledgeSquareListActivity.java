/*
 * Shows a list of knowledge-square items for the subject id passed in the launching intent, with
 * pull-to-refresh, paged load-more and a collapsing header. onCreate binds the views, creates the
 * presenter, wires the listeners in initViews and then asks the presenter for the first page. The
 * presenter answers through the view callbacks below, such as showList, appendList,
 * finishLoadMore, finishRefresh and the error-view methods. Two nested SmartRefreshLayouts split
 * the work: the outer one only refreshes and the inner one only loads more. An app bar offset
 * listener fades the toolbar in as the header collapses.
 */
package com.lorrorex.courser.community.view;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.KnowledgeSquareDetailBean;
import com.lorrorex.courser.community.contract.CommunityTopicContract;
import com.lorrorex.courser.community.adapter.KnowledgeSquareListAdapter;
import com.lorrorex.courser.community.presenter.KnowledgeSquarePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class KnowledgeSquareListActivity extends CommunityBaseActivity implements View.OnClickListener,
        CommunityTopicContract.KnowledgeSquareView {

    /**
     * Intent extra key that getSubjectId reads as a long, falling back to 0 when it is absent.
     */
    public static final String SUBJECT_ID_KEY = "subject_id";

    @BindView(R.id.square_top_visible_bg)
    SimpleDraweeView squareTopVisibleBg;
    @BindView(R.id.square_top_visible_back)
    ImageView squareTopVisibleBack;
    @BindView(R.id.square_visible_top_title_bar)
    LinearLayout squareVisibleTopTitleBar;
    @BindView(R.id.square_top_visible_title)
    TextView squareTopVisibleTitle;
    @BindView(R.id.square_top_visible_describe)
    TextView squareTopVisibleDescribe;
    @BindView(R.id.relTopTitle)
    RelativeLayout relTopTitle;
    @BindView(R.id.square_top_root)
    RelativeLayout squareTopRoot;
    @BindView(R.id.square_top_invisible_back)
    ImageView squareTopInvisibleBack;
    @BindView(R.id.square_top_invisible_title)
    TextView squareTopInvisibleTitle;
    @BindView(R.id.bg)
    LinearLayout bg;
    @BindView(R.id.titleBarBottomLine)
    View titleBarBottomLine;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsingToolbarLayout)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.square_content_smart_refresh_layout)
    SmartRefreshLayout squareContentSmartRefreshLayout;
    @BindView(R.id.square_list_smart_refresh_layout)
    SmartRefreshLayout squareListSmartRefreshLayout;
    @BindView(R.id.square_error_view)
    RelativeLayout squareErrorView;
    @BindView(R.id.square_root)
    FrameLayout squareRoot;

    /**
     * Created in onCreate and set to null in onDestroy after destroy() is called on it.
     */
    private CommunityTopicContract.KnowledgeSquareContract presenter;
    private KnowledgeSquareListAdapter listAdapter;
    /**
     * Pixel size of 200dp, the collapse distance at which the toolbar alpha reaches its cap; it is
     * computed once in initViews.
     */
    private int maxCollapseOffset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_square_list);
        // Must run after setContentView and before initViews, because it fills the @BindView
        // fields that initViews uses.
        ButterKnife.bind(this);
        presenter = new KnowledgeSquarePresenter(this);
        initViews();
        // The first load starts only after the listeners and the loading error view are in place.
        presenter.loadData(getSubjectId());
    }


    private void initViews() {
        // Puts the error view into its Loading state before any data arrives.
        initErrorViews();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        squareListSmartRefreshLayout.setEnableRefresh(true);
        squareListSmartRefreshLayout.setEnableLoadMore(false);
        squareListSmartRefreshLayout.setEnableScrollContentWhenLoaded(true);
        squareListSmartRefreshLayout.setNoMoreData(false);
        // The inner layout has refresh, over-scroll and header translation turned off, so it only
        // serves as the load-more footer while the outer layout owns pull-to-refresh.
        squareContentSmartRefreshLayout.setEnableRefresh(false);
        squareContentSmartRefreshLayout.setEnableOverScrollBounce(false);
        squareContentSmartRefreshLayout.setEnableOverScrollDrag(false);
        squareContentSmartRefreshLayout.setEnableHeaderTranslationContent(false);
        squareContentSmartRefreshLayout.setEnableLoadMore(true);
        squareContentSmartRefreshLayout.setEnableAutoLoadMore(true);
        squareListSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                // Clears the no-more-data flag on the inner layout, so load-more works again after
                // an earlier finishLoadMoreWithNoMoreData.
                squareContentSmartRefreshLayout.setNoMoreData(false);
                presenter.refreshData(getSubjectId());
            }
        });
        squareContentSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                presenter.loadMoreData(getSubjectId());
            }
        });

        maxCollapseOffset = DeviceUtils.dip2px(getBaseContext(),200f);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and grows negative as it
                // collapses, so its absolute value is the distance collapsed.
                float abs = Math.abs(verticalOffset * 1.0f);
                // The toolbar stays invisible for the first 20dp of collapse.
                if(abs >= DeviceUtils.dip2px(getBaseContext(),20f)){
                    toolbar.setVisibility(View.VISIBLE);
                }else{
                    toolbar.setVisibility(View.INVISIBLE);
                }

                // Clamping to the collapse distance keeps alpha at or below 1.
                if(abs >= maxCollapseOffset){
                    abs = maxCollapseOffset;
                }
                // Alpha is the collapsed fraction of 200dp, and the zero check avoids dividing by
                // zero. If 200dp is 400px, an offset of -100 gives 0.25 and an offset of -200
                // gives 0.5.
                float alpha = maxCollapseOffset == 0 ? 0: abs/maxCollapseOffset;
                // From half of the collapse distance on, the toolbar jumps to fully opaque instead
                // of fading further.
                if(alpha >= 0.5){
                    toolbar.setAlpha(1f);
                }else{
                    toolbar.setAlpha(alpha);
                }
            }
        });

        squareTopInvisibleBack.setOnClickListener(this);
        squareTopVisibleBack.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both back buttons close the activity; other ids do nothing.
        switch (v.getId()) {
            case R.id.square_top_invisible_back:            // 顶部透明返回按钮
            case R.id.square_top_visible_back:              // 顶部不透明返回按钮
                finish();
                break;
            default:
                break;
        }
        // Runs for every click after the switch, so back taps are tracked as well.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Read from the intent on each call rather than cached; returns 0 when no extra is set.
     */
    private long getSubjectId() {
        return getIntent().getLongExtra(SUBJECT_ID_KEY, 0);
    }

    @Override
    protected void onRefreshData() {
        presenter.loadData(getSubjectId());
    }

    private void initErrorViews() {
        // Attaches the error view to squareErrorView with a top offset taken from the x86
        // dimension.
        setupErrorView(squareErrorView, squareErrorView.getContext().getResources().getDimensionPixelSize(R.dimen.x86));
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    // 加载
    @Override
    public void showLoading(boolean flag) {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void hideLoading() {
        super.hideErrorView();
    }

    // 空数据
    @Override
    public void showEmpty(int iconResId, int descResId, int btnText, int whiteIconResId) {
        super.setEmptyErrorView(R.drawable.coffee_topicblank_icon, R.string.topic_list_empty);
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void hideContent() {
        super.hideErrorView();
    }

    // 错误
    @Override
    public void showError() {
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    // 提示
    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE toastType) {
        ToastManager.getInstance().showToastCenter(this, msg, toastType);
    }

    @Override
    public void showList(List<KnowledgeSquareDetailBean> webItems) {
        hideErrorView();
        // Each full load creates a new adapter, which drops the previous items.
        listAdapter = new KnowledgeSquareListAdapter(this, webItems);
        recyclerView.setAdapter(listAdapter);

        // 小于15条数据不显示加载更多
        if (webItems.size() < 15) {
            squareContentSmartRefreshLayout.setEnableLoadMore(false);
        } else {
            squareContentSmartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void appendList(List<KnowledgeSquareDetailBean> webItems) {
        // Relies on showList having created listAdapter first.
        listAdapter.addItems(webItems);
    }

    // 加载更多
    @Override
    public void finishLoadMore(boolean hasMore) {
        // When there is no more data, the footer switches to its no-more-data state, and load-more
        // stays stopped until a refresh clears the flag.
        if (hasMore) {
            squareContentSmartRefreshLayout.finishLoadMore();
        } else {
            squareContentSmartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void finishRefresh() {
        squareListSmartRefreshLayout.finishRefresh();
    }

    // 获取上下文
    @Override
    public Context getContext() {
        return this;
    }
}
