/*
 * Shows the message list for one community subject, paged through a presenter. The subject id
 * arrives in the launch Intent and is handed to the presenter before the first refresh. The
 * presenter then calls back into the View2 methods to switch between the loading, empty,
 * network-error and content states, to replace or append list items, and to close the load-more
 * footer. Pull-to-refresh is switched off, so after the first load only load-more drives further
 * requests. Tapping an item opens a screen chosen by its message type and records a tracking
 * event.
 */
package com.lorrorex.courser.messagebox.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.messagebox.CommunityMsgSubjectResponse;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.messagebox.adapter.CommunityMsgSubjectAdapter;
import com.lorrorex.courser.messagebox.contract.CommunityMsgSubjectContract;
import com.lorrorex.courser.messagebox.presenter.CommunityMsgSubjectPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class CommunityMsgSubjectActivity extends BaseActivity implements CommunityMsgSubjectContract.View2 {

    /**
     * Extra keys shared by start() and onCreate(); both must agree for the id and title to arrive.
     */
    private static final String KEY_SUBJECT_ID = "extra_key_msg_subject_id";
    private static final String KEY_SUBJECT_NAME = "extra_key_msg_subject_name";
    private Unbinder unbinder;

    @BindView(R.id.title_bar)
    CommonHeadBar mTitleBar;
    @BindView(R.id.rv_community_msg_subject)
    RecyclerView mMsgSubjectRv;
    @BindView(R.id.sl_community_msg_content)
    SmartRefreshLayout mMsgSmartLayout;

    private CommunityMsgSubjectContract.Presenter presenter;
    private CommunityMsgSubjectAdapter adapter;

    /**
     * Builds the launch Intent with the subject id and name. A Context that is not an Activity has
     * no task to start into, so FLAG_ACTIVITY_NEW_TASK is added, as Android requires for such
     * starts.
     */
    public static void start(Context context, long subjectId, String subjectName) {
        Intent intent = new Intent(context, CommunityMsgSubjectActivity.class)
                .putExtra(KEY_SUBJECT_ID, subjectId)
                .putExtra(KEY_SUBJECT_NAME, subjectName);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_msg_subject);
        unbinder = ButterKnife.bind(this);
        presenter = new CommunityMsgSubjectPresenter(this);
        // A missing id extra falls back to 0, and a missing name leaves the title null.
        long msgSubjectId = getIntent().getLongExtra(KEY_SUBJECT_ID, 0);
        String msgSubjectName = getIntent().getStringExtra(KEY_SUBJECT_NAME);

        // The id must be set before onRefreshData() below, since the first request is made with
        // it.
        presenter.setSubjectId(msgSubjectId);
        initViews(msgSubjectName);
        // The loading state is shown before the request, so the error container covers the empty
        // list until the presenter reports a result.
        showLoading();
        onRefreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        presenter.refresh();
    }

    /**
     * 初始化View
     */
    private void initViews(String title) {

        mTitleBar.setTitle(title);

        // Only load-more is enabled; with auto load-more, reaching the end of the list calls
        // presenter.loadMore() without a pull.
        mMsgSmartLayout.setEnableRefresh(false);
        mMsgSmartLayout.setEnableLoadMore(true);
        mMsgSmartLayout.setEnableAutoLoadMore(true);
        mMsgSmartLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears a previous no-more-data state so paging can start again after a refresh.
                refreshLayout.setNoMoreData(false);
                CommunityMsgSubjectActivity.this.onRefreshData();
            }
        });

        mMsgSubjectRv.setLayoutManager(new LinearLayoutManager(this));
        // getDimension returns a float in pixels; the cast truncates it, so for example 20.7
        // becomes 20.
        mMsgSubjectRv.addItemDecoration(new
                ListSpacingDecoration((int) getResources().getDimension(R.dimen.y20)));
        adapter = new CommunityMsgSubjectAdapter();
        adapter.setOnItemClickListener(new DataCallback<CommunityMsgSubjectResponse.CotBean>() {
            @Override
            public void accept(CommunityMsgSubjectResponse.CotBean data) {
                if (data != null) {
                    // Types 10 to 12 open the message body, 20, 30 and 40 open its detail page,
                    // and 50 opens the related item by its related-business id; for example, a
                    // type 30 item calls openMsgBodyDetail with its msgBodyId. Any other type
                    // opens nothing.
                    switch (data.getMsgType()) {
                        case 10:
                        case 11:
                        case 12:
                            ActivityNavigator.openMsgBody(CommunityMsgSubjectActivity.this,
                                    data.getMsgBodyId());
                            break;
                        case 20:
                        case 30:
                        case 40:
                            ActivityNavigator.openMsgBodyDetail(CommunityMsgSubjectActivity.this, data.getMsgBodyId());
                            break;
                        case 50:
                            ActivityNavigator.openRelatedBiz(CommunityMsgSubjectActivity.this,
                                    data.getRelatedBizId());
                            break;
                    }

                    // Tracked for every non-null item, including types that open no screen.
                    SensorsDataHelper.track2("special_newscontentcli");
                }
            }
        });
        mMsgSubjectRv.setAdapter(adapter);
        setupErrorView((ViewGroup) findViewById(R.id.fl_community_msg_error));
    }

    @Override
    public void showLoading() {
        setupErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void showEmpty() {
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showNetworkError() {
        setupErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

    @Override
    public void showContent() {
        hideErrorView();
    }

    @Override
    public void showMessages(List<CommunityMsgSubjectResponse.CotBean> data) {
        adapter.setItems(data);
    }

    @Override
    public void appendMessages(List<CommunityMsgSubjectResponse.CotBean> data) {
        adapter.appendItems(data);
    }

    @Override
    public void showError(String message) {
        // A null or empty message falls back to the no-internet text.
        showToast(TextUtils.isEmpty(message) ? getResources().getString(R.string.no_internet_available) : message, ToastManager.TOAST_TYPE.ERROR);
    }

    @Override
    public void hideLoading() {
        // Only the refresh header is closed; the load-more footer is finished in
        // setLoadMoreEnabled.
        mMsgSmartLayout.finishRefresh();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        if (enabled) {
            mMsgSmartLayout.finishLoadMoreWithNoMoreData();
        } else {
            mMsgSmartLayout.finishLoadMore();
        }
    }
}
