/*
 * Shows the discover feed as a vertical list of cards loaded by a presenter. The feed reloads on
 * pull-to-refresh, on retry from the error view, and when grade events arrive. The root view and
 * presenter are built on the first onCreateView and reused after that, so the initial load runs
 * once per fragment instance. Every load path calls presenter.loadDiscover, and the presenter
 * answers through showDiscover or showError. Both end the refresh animation and switch between the
 * list and the error view.
 */
package com.lorrorex.courser.main.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.DiscoverData;
import com.lorrorex.courser.eventbus.main.ChangeGradeEvent;
import com.lorrorex.courser.eventbus.messagebox.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserGradeEvent;
import com.lorrorex.courser.main.adapter.DiscoverCardAdapter;
import com.lorrorex.courser.main.contract.DiscoverContract;
import com.lorrorex.courser.main.presenter.DiscoverPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiscoverFragment extends BaseFragment implements DiscoverContract.DiscoverView {

    private static final String TAG = "DiscoverFragment";

    View rootView;
    private RecyclerView recyclerView;
    DiscoverContract.DiscoverPresenter presenter;
    private RefreshLayout refreshLayout;

    DiscoverCardAdapter adapter;


    private RelativeLayout errorViewContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing rootView keeps the list, adapter and presenter when the fragment's view is
        // recreated.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_main_discoverfragment, null);
            initViews(rootView);
            presenter = new DiscoverPresenter(this);
            presenter.loadDiscover();
        }
        // A cached view may still be attached to its old parent. Android throws when a view that
        // already has a parent is added again, so it is detached first.
        ViewGroup vp = (ViewGroup)rootView.getParent();
        if (vp!=null) {
            vp.removeView(rootView);
        }
        return rootView;
    }

    private void initViews(View view){
        errorViewContainer = (RelativeLayout) view.findViewById(R.id.defaultErrorView);

        addErrorView(errorViewContainer);
        // The loading state stays up until showDiscover hides the error view or showError replaces
        // it.
        showErrorType(BaseErrorView.ErrorType.Loading);
        initErrorListener();

        refreshLayout = (RefreshLayout) view.findViewById(R.id.discoverfragment_refreshLayout);
        // Load-more is disabled, so the listener below only closes the footer after one second if
        // it ever fires.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The presenter field is read when the refresh fires, by which time onCreateView
                // has assigned it.
                presenter.loadDiscover();
            }
        });
        refreshLayout.setOnLoadMoreListener(new com.scwang.smartrefresh.layout.listener.OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1000);
            }
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.discover_fragment_listview);

        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new DiscoverCardAdapter(getHostActivity());
        recyclerView.setAdapter(adapter);

    }


    private void initErrorListener() {
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                // Retry reloads through the same presenter call as pull-to-refresh.
                presenter.loadDiscover();
            }
        });
    }


    @Subscribe
    public void onEvent(ChangeGradeEvent event) {
        // A grade change reloads the whole feed; a null event is ignored.
        if (event == null) {
            return;
        }

        presenter.loadDiscover();

    }

    @Subscribe
    public void onEvent(UpdateUserGradeEvent event) {
        if (event == null) {
            return;
        }

        presenter.loadDiscover();

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MyMsgRedPointUpdateEvent event) {
        // Nothing beyond the null check happens for this sticky event.
        if (event == null) {
            return;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }


    @Override
    public void showDiscover(DiscoverData discoverResult) {
        // rpbd and its frames are dereferenced without checks, so the presenter must deliver them
        // non-null.
        adapter.setFrames(discoverResult.rpbd.frames);
        hideErrorView();
        refreshLayout.finishRefresh();
    }

    @Override
    public void showError(BaseErrorView.ErrorType type) {
        refreshLayout.finishRefresh();
        // Whatever type is passed, the network-unavailable state is the one shown.
        showErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
    }

}
