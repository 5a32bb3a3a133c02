/*
 * Shows a list of topics for the user to pick and returns the chosen one to the screen that
 * launched it. onCreate binds the views, configures the refresh layout and head bar, then creates
 * a TopicListPresenter and asks it for topics. The presenter answers through the
 * TopicContract.TopicView methods, which move the shared error view from BaseActivity between the
 * loading, no-data and error states. showTopics installs an adapter whose selection listener puts
 * the topic into the launching intent under "topic_model", sets RESULT_OK and finishes. Listeners
 * registered in initViews read presenter only when they fire, after onCreate has assigned it.
 */
package com.lorrorex.courser.coffee.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.contract.TopicContract;
import com.lorrorex.courser.coffee.adapter.ChooseTopicListAdapter;
import com.lorrorex.courser.coffee.presenter.TopicListPresenter;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

public class ChooseTopicListActivity extends BaseActivity implements TopicContract.TopicView {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshView)
    SmartRefreshLayout refreshView;
    @BindView(R.id.normalLayout)
    LinearLayout normalLayout;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;
    @BindView(R.id.headBar)
    CommonHeadBar headBar;

    /**
     * Assigned in onCreate after initViews and used by the refresh listener and onRefreshData, so
     * it must stay non-null once onCreate returns.
     */
    private TopicContract.TopicPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_topic_list);
        // Binding must come before initViews, which dereferences every bound field.
        ButterKnife.bind(this);
        initViews();
        presenter = new TopicListPresenter(this);
        presenter.requestTopics();
        // Records the page-open event in two trackers under the same key.
        CourserApplication.getInstance().onEvent("Release_AddTopic");
        SensorsDataHelper.track2("Release_AddTopic");
    }

    private void initViews() {
        // This is a static field on ClassicsFooter, so the all-loaded footer text changes for
        // every footer in the process, not only on this screen.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = this.getString(R.string.footer_finish);
        refreshView.setEnableAutoLoadMore(true);
        setupErrorViews();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // Load-more is switched off after auto load-more is enabled, so on this screen only a
        // pull-down triggers a request.
        refreshView.setEnableLoadMore(false);
        refreshView.setOnRefreshListener(new OnRefreshListener() {
            // 刷新时触发
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down asks for more topics rather than reloading the first page; the
                // spinner is stopped later through onRefreshComplete.
                presenter.requestMoreTopics();
            }
        });
        headBar.setOnHeadBarClickListener(new CommonHeadBar.OnHeadBarClickListener() {
            @Override
            public void onButtonClick(CommonHeadBar.HeadBarButton buttonName) {
                // Only Back is handled; the head bar's other buttons do nothing here.
                if (buttonName == CommonHeadBar.HeadBarButton.Back) {
                    finish();
                }
            }
        });
    }

    private void setupErrorViews() {
        // Makes errorLayout the host of the shared error view, sized by dimension x86, then shows
        // Loading until the presenter reports back.
        setupErrorView(errorLayout, errorLayout.getContext().getResources().getDimensionPixelSize(R.dimen.x86));
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    protected void onRefreshData() {
        // Retry path from BaseActivity; reloads the first page of topics.
        presenter.requestTopics();
    }

    @Override
    public void appendTopics(List<TopicViewModel> topicViewModel) {

    }

    @Override
    public void setRefreshEnabled(boolean canEnabled) {
        // Ignores canEnabled, re-attaches the error view to errorLayout and puts it back in the
        // Loading state.
        setupErrorView(errorLayout);
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void finishRefresh() {
        // Hides the error view, which uncovers the list beneath it.
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // Ignores the padding arguments, sets the empty-list text and switches the error view to
        // NoData.
        setEmptyErrorView(0, R.string.chooice_topic_empty_text);
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void finishLoadMore() {
        hideErrorView();
    }

    @Override
    public void dismissLoading() {
        // Switches the shared error view to the Error state, which offers the retry that reaches
        // onRefreshData.
        setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showToast(String message, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, message, type);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showLoading(boolean isLoading) {

    }

    @Override
    public void showTopics(List<TopicViewModel> topicViewModels) {
        // Each call builds a new adapter and replaces the old one, so items from earlier calls are
        // dropped.
        ChooseTopicListAdapter mAdapter = new ChooseTopicListAdapter(this, topicViewModels);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnTopicSelectedListener(new ChooseTopicListAdapter.OnTopicSelectedListener() {
            @Override
            public void onTopicSelected(TopicViewModel selectedTopic) {
                // The selection goes back in the intent that started this screen, with RESULT_OK;
                // without an intent the tap is ignored and the screen stays open.
                Intent data = getIntent();
                if (data != null) {
                    CourserApplication.getInstance().onEvent("TopicListPick");
                    data.putExtra("topic_model", selectedTopic);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    @Override
    public void onRefreshComplete() {
        // Stops the pull-down spinner started by the refresh listener.
        refreshView.finishRefresh();
    }

}
