/*
 * Shows a paged, pull-to-refresh list of playback lessons for one subject, and opens the
 * recorded-video player for a tapped lesson once play authorization passes. newInstance puts the
 * subject code in the argument bundle, and initView reads it back. initView also wires a
 * PlayBackListPresenter, which calls back onPlayBackListLoaded or showErrorState, and an
 * AuthUserPresenter, which calls back onAuthResult. pageIndex is shared between the
 * refresh/load-more listener and the load callback, which uses it to choose between replacing and
 * appending items. A lesson click stores selectedLesson before asking for authorization, and
 * onAuthResult reads it to build the player parameters.
 */
package com.lorrorex.courser.studycenter.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.bean.studycenter.PlayBackListBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.ItemClickListener;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.product.contract.AuthUserContract;
import com.lorrorex.courser.product.presenter2.AuthUserPresenter;
import com.lorrorex.courser.studycenter.adapter.PlayBackFragmentAdapter;
import com.lorrorex.courser.studycenter.bean.TapedVideoParam;
import com.lorrorex.courser.studycenter.contract.PlayBackListContract;
import com.lorrorex.courser.studycenter.presenter.PlayBackListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.List;

public class PlayBackFragment extends BaseFragment implements AuthUserContract.AuthUserCallback,
        PlayBackListContract.PlayBackListView {


    /**
     * Bundle key under which newInstance stores the subject code and initView reads it back.
     */
    public static final String ARG_SUBJECT_CODE = "subjectCode";

    private View rootView;
    private Unbinder unbinder;

    @BindView(R.id.report_rv)
    RecyclerView reportRv;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.error_container)
    FrameLayout errorContainer;

    private PlayBackListContract.PlayBackListModel presenter;

    private PlayBackFragmentAdapter adapter;

    private List<PlayBackListBean.DataBean.ContentBean> contentList;

    /**
     * 1-based page number sent with each request; onPlayBackListLoaded compares it with 1 to tell
     * a fresh load from an appended page.
     */
    private int pageIndex = 1; //页号
    private int pageSize = 20;//页长度

    private String subjectCode;

    private ListSpacingDecoration itemDecoration;

    private AuthUserPresenter authUserPresenter;

    /**
     * Lesson from the last item click. onAuthResult builds the player parameters from its goods,
     * class and lesson data.
     */
    private PlayBackListBean.DataBean.ContentBean selectedLesson;

    /**
     * Shown while authorization is pending and cancelled at the start of onAuthResult.
     */
    private Dialog loadingDialog;


    /**
     * The subject code travels in the fragment arguments, which the framework keeps when it
     * recreates the fragment.
     */
    public static Fragment newInstance(String subjectCode) {
        PlayBackFragment fragment = new PlayBackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SUBJECT_CODE, subjectCode);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. On reuse it is first detached from its
        // old parent, because a view that still has a parent cannot be added to a new container.
        // Binding happens only for the first inflation.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.fragment_study_report, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {

        // The loading state is shown in the error container until the first page answers.
        addErrorView(errorContainer);
        showErrorView(BaseErrorView.ErrorType.Loading);

        presenter = new PlayBackListPresenter(this);
        authUserPresenter = new AuthUserPresenter(this);

        // Needs the arguments that newInstance sets; a fragment created without them has no bundle
        // here.
        subjectCode = (String)getArguments().get(ARG_SUBJECT_CODE);

        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableAutoLoadMore(true);

        // Load more advances pageIndex before requesting. Refresh resets it to 1, which makes the
        // callback replace the list instead of appending to it.
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadPage();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reloadFirstPage();
            }
        });
        smartRefreshLayout.setEnableAutoLoadMore(true);

        reportRv.setLayoutManager(new LinearLayoutManager(getHostActivity()));

        // The spacing decoration is added only once. onViewCreated runs again when the retained
        // rootView is shown again, and a second decoration would add its offsets a second time.
        if (itemDecoration == null) {
            itemDecoration = new ListSpacingDecoration(((int)AppRes.getDimension(R.dimen.x30)));
            reportRv.addItemDecoration(itemDecoration);
        }
        adapter = new PlayBackFragmentAdapter();
        reportRv.setAdapter(adapter);
        adapter.setItemClickListener(new ItemClickListener<PlayBackListBean.DataBean.ContentBean>() {
            @Override
            public void onItemClick(PlayBackListBean.DataBean.ContentBean contentBean) {

                selectedLesson = contentBean;
                //请求播放鉴权
                loadingDialog = DialogFactory.showLoadingDialog(getHostActivity(),"",false,true);
                authUserPresenter.showPlayAuthLegacy(contentBean.getGoodsId(),String.valueOf(contentBean.getLessonId()),"","1",contentBean.getLessonName());
            }
        });

        reloadFirstPage();
        // Sets the footer text shown when no more data is left; the field is static, so it applies
        // to every ClassicsFooter in the app.
        ClassicsFooter.REFRESH_FOOTER_ALLLOADED = "此页面仅展示未学习的回放";
    }

    /**
     * Page 1 makes onPlayBackListLoaded replace the adapter items and close the refresh header.
     */
    private void reloadFirstPage() {
        pageIndex = 1;
        loadPage();
    }

    private void loadPage() {
        presenter.loadPlayBackList(pageIndex,pageSize,subjectCode);
    }

    @Override
    protected void onErrorRetry() {
        reloadFirstPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public void onPlayBackListLoaded(final PlayBackListBean result) {

        // unbind in onDestroy nulls the bound views, and adapter is set only in initView, so a
        // response that arrives without them is dropped.
        if (adapter == null || smartRefreshLayout == null) {
            return;
        }

        // This local pageSize is the server's page length and hides the field used in the request.
        // Example with 20 per page and 45 in total: page 1 shows 20 and leaves load-more on (45 >
        // 20); page 2 appends, since 40 <= 45; page 3 has 60 > 45, so the last 5 are appended and
        // load-more is closed.
        int pageSize = result.getData().getPageSize();//每页长度
        int totalElements = result.getData().getTotalElements();//总数量
        contentList = result.getData().getContent();//返回结果列表

        if (pageIndex == 1) {
            // An empty first page switches to the no-data state and returns before hideErrorView.
            if (contentList == null || contentList.size() == 0) {
                //展示无数据页面
                showErrorState(BaseErrorView.ErrorType.NoData);
                return;
            }
            adapter.setItems(contentList);
            smartRefreshLayout.finishRefresh();
            if (totalElements <= pageIndex * pageSize) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        } else if (pageIndex > 1) {

            if (pageIndex * pageSize <= totalElements) {
                adapter.appendItems(contentList);
                // Static footer text, shared by every ClassicsFooter.
                ClassicsFooter.REFRESH_FOOTER_FINISH = "加载完成";
                smartRefreshLayout.finishLoadMore();
            } else {
                // the last, partly filled page still carries items
                if (contentList != null && contentList.size() > 0) {
                    adapter.appendItems(contentList);
                }
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        hideErrorView();
    }


    @Override
    public void showErrorState(BaseErrorView.ErrorType errorType) {
        // Skipped once unbind has cleared the views. Finishing both refresh and load-more stops
        // whichever indicator started the failed request.
        if (errorView != null && smartRefreshLayout != null) {
            showErrorView(errorType);
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }


    @Override
    public void onAuthResult(AuthUserData authUserData, String goodId, String classId, String tapeType) {

        loadingDialog.cancel();

        // A missing payload is reported as a generic auth failure. A payload whose pass flag is
        // false shows the server's own message, so only a passing result reaches the player.
        if (authUserData == null || authUserData.rpbd == null) {
            ToastManager.getInstance().showToastCenter(getActivity(), "鉴权失败");
            return;
        }

        if (authUserData != null && authUserData.rpbd != null && !authUserData.rpbd.pass) {

            ToastManager.getInstance().showToastCenter(getActivity(), authUserData.rpbd.msg, ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        // Goods, class and lesson values come from selectedLesson, not from the callback
        // arguments; a null liveVideoReplaced counts as false.
        TapedVideoParam tapedVideoParam = new TapedVideoParam.Builder().setAuthData(authUserData.rpbd)
                .setProductId(selectedLesson.getGoodsId())
                .setClassId(selectedLesson.getClassId())
                .setLessonId(selectedLesson.getLessonId())
                .setTitle(selectedLesson.getLessonName())
                .setLiveMode(authUserData.rpbd.liveMode)
                .setRsturd(authUserData.rpbd.resourceSid)
                .setLiveVideoReplaced(authUserData.rpbd.liveVideoReplaced == null ? false : authUserData.rpbd.liveVideoReplaced)
                .build();

        ActivityNavigator.openRecordedVideo(getHostActivity(), tapedVideoParam);
    }

}
