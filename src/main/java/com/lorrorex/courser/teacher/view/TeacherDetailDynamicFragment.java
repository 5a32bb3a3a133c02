/*
 * Shows a teacher's posts as a list inside a header pager page. The first page is loaded through
 * PostListPresenter as soon as the view is created, and more pages are appended when the user
 * scrolls to the bottom. The presenter calls back into the View2 methods to replace the list,
 * append to it, switch the error overlay and report whether more posts remain. An EventBus
 * subscription keeps the star and collection state of listed posts in step with changes made
 * elsewhere. setTeacherId must be called before the view is created, because the first load reads
 * it.
 */
package com.lorrorex.courser.teacher.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.eventbus.cafe.CollectionTypeChangeEvent;
import com.lorrorex.courser.eventbus.cafe.StarTypeChangeEvent;
import com.lorrorex.courser.product.widget.headerview.HeaderViewPagerFragment;
import com.lorrorex.courser.teacher.adapter.TeacherDetailDynamicAdapter;
import com.lorrorex.courser.teacher.api.PostContract;
import com.lorrorex.courser.teacher.presenter.PostListPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TeacherDetailDynamicFragment extends HeaderViewPagerFragment implements PostContract.View2 {

    /**
     * Created in loadData, so it exists only after onCreateView. Load-more and retry both depend
     * on it.
     */
    private PostListPresenter presenter;
    private RefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    /**
     * Stays 0 until setTeacherId runs.
     */
    private long teacherId;
    private TeacherDetailDynamicAdapter adapter;
    private View errorScrollView;

    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_teacher_dynamic, container, false);

        initViews(rootView);

        // Loading starts only after initViews, because the presenter callbacks write to the error
        // scroll view and recycler view set up there.
        loadData();
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while no view
        // exists. The handlers check that adapter is not null.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void setTeacherId(long teacherId) {
        this.teacherId = teacherId;
    }

    private void loadData() {
        presenter = new PostListPresenter(this);
        presenter.loadPosts(1, teacherId);
    }

    public void initViews(View view) {
        errorScrollView = view.findViewById(R.id.defaultErrorScrollView);
        RelativeLayout errorView = (RelativeLayout) view.findViewById(R.id.teacherListErrorView);
        // The error overlay starts visible in its Loading state and stays until showPosts hides
        // it.
        errorScrollView.setVisibility(View.VISIBLE);

        setupErrorView(errorView);

        setupErrorView(BaseErrorView.ErrorType.Loading);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh and overscroll are turned off, so this layout serves only as a load-more
        // footer.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
        refreshLayout.setEnableLoadMore(true);

        refreshLayout.setEnableAutoLoadMore(true);
        // Reaching the bottom asks the presenter for more through refreshPosts. The results come
        // back through appendPosts and showHasMore.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //上拉加载更多
                presenter.refreshPosts(teacherId);
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void showPosts(List<PostItem> posts) {
        hideErrorView();
        errorScrollView.setVisibility(View.GONE);
        // Each full result builds a new adapter, replacing any earlier list. appendPosts then adds
        // to this adapter.
        adapter = new TeacherDetailDynamicAdapter(getContext(), posts);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showLoading() {
        errorScrollView.setVisibility(View.VISIBLE);
        super.setupErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void hideLoading() {
        errorScrollView.setVisibility(View.VISIBLE);
        setupErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void showHasMore(boolean isLoadingMore) {
        // true means more pages remain, so the footer resets for the next load. false locks the
        // footer in its no-more-data state.
        if (isLoadingMore){
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void appendPosts(List<PostItem> postList) {
        // Pages that arrive before the first showPosts are dropped, since no adapter exists yet.
        if (adapter != null){
            adapter.addPosts(postList);
        }
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        // Retry always starts again from page 1.
        presenter.loadPosts(1, teacherId);
    }

    @Subscribe
    public void onEvent(StarTypeChangeEvent event){
        // Events are ignored until a list exists. An error message carried by the event is shown
        // as a centered toast after the adapter updates the item.
        if (adapter != null){
            adapter.onStarTypeChanged(event);
            if (!TextUtils.isEmpty(event.errorMsg)){
                ToastManager.getInstance().showToastCenter(getContext(), event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }

    @Subscribe
    public void onEvent(CollectionTypeChangeEvent event){
        // Same handling as the star event: update the adapter's collection state, then show any
        // error message as a toast.
        if (adapter != null){
            adapter.onCollectionTypeChanged(event);
            if (!TextUtils.isEmpty(event.errorMsg)){
                ToastManager.getInstance().showToastCenter(getContext(), event.errorMsg, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }
}
