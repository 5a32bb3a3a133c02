/*
 * Shows the today-selection feed of questions, ads and a hand-picked block, delivered by
 * HomePresenter through showHome and refreshed only by pulling down, since load-more is turned
 * off. Visibility is switched between normalView and errorLayout, while the base fragment's
 * showErrorView draws the Loading, NoData or Error state inside errorLayout. Want-to-ask and
 * collect taps from the adapter go through a login check and on to the presenter. Its replies come
 * back through the show...Message and showError callbacks, which update the adapter by the string
 * key. Because ButterKnife nulls the views in onDestroyView, the callbacks check for null before
 * using them.
 */
package com.lorrorex.courser.community.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.HandPickBean;
import com.lorrorex.courser.bean.community.TodaySelectionBean;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.adapter.TodaySelectionAdapter;
import com.lorrorex.courser.community.contract.TodaySelectionContract;
import com.lorrorex.courser.community.presenter.HomePresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class TodaySelectionFragment extends BaseFragment implements TodaySelectionContract.View2, TodaySelectionAdapter.QuestionActionListener {

    /**
     * Set on each onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.normal_view)
    LinearLayout normalView;
    @BindView(R.id.errorLayout)
    RelativeLayout errorLayout;

    private TodaySelectionContract.Presenter presenter;
    private TodaySelectionAdapter adapter;

    public static TodaySelectionFragment newInstance() {
        return new TodaySelectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the inflated root are not applied.
        View view = inflater.inflate(R.layout.fragment_today_selection, null);
        unbinder = ButterKnife.bind(this, view);

        // A new presenter and a fresh load, plus a tracking event, happen each time the view is
        // created again, for example when coming back from the back stack.
        initViews();
        presenter = new HomePresenter(this);
        presenter.refreshHome();
        SensorsDataHelper.track2("special_todayselection");
        return view;
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reads the presenter field when the refresh fires, so it sees the presenter
                // assigned just after initViews.
                presenter.refreshHome();
            }
        });
        // Pull-down refresh is the only way to reload, so no paging callbacks are needed.
        refreshLayout.setEnableLoadMore(false);
        setupErrorLayout();
    }

    @Override
    protected void onErrorRetry() {
        // Retry from the error view reloads the whole feed.
        super.onErrorRetry();
        presenter.refreshHome();
    }

    private void setupErrorLayout() {
        // Registers errorLayout as the container that showErrorView draws into.
        addErrorView(errorLayout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // After unbinding, the presenter is told to load once more.
        if (presenter != null) {
            presenter.load();
        }
    }

    @Override
    public void showContent() {
        // Returns early when the views are unbound, since late callbacks may come after
        // onDestroyView.
        if (errorLayout == null || normalView == null) {
            return;
        }
        errorLayout.setVisibility(View.GONE);
        normalView.setVisibility(View.VISIBLE);
    }


    @Override
    public void showHome(List<TodaySelectionBean.RpbdBean> questions, List<AdBean> ads, HandPickBean handPickBean) {
        // Builds a new adapter for each result instead of updating the old one, so the whole list
        // is replaced. The adapter is kept even when the view is gone, so later mark calls still
        // reach it.
        adapter = new TodaySelectionAdapter(getHostActivity(), questions, ads, handPickBean);
        adapter.setQuestionActionListener(this);
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
    }


    @Override
    public void showLoading() {
        // Shows errorLayout with the Error state but leaves normalView's visibility as it is,
        // unlike showEmpty.
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        super.showErrorView(BaseErrorView.ErrorType.Error);
    }

    @Override
    public void showEmpty() {
        if (errorLayout != null && normalView != null) {
            errorLayout.setVisibility(View.VISIBLE);
            normalView.setVisibility(View.GONE);
        }
        super.showErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void hideLoading() {
        if (errorLayout != null) {
            errorLayout.setVisibility(View.VISIBLE);
        }
        super.showErrorView(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void showNoNetwork() {
        // Only stops the refresh indicator; the list and the error layout are left as they are.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void showMessage(String data) {
        // The adapter exists only after the first showHome, so results that arrive earlier are
        // dropped.
        if (adapter != null) {
            adapter.markCollected(data);
        }
    }

    @Override
    public void showError(String message) {
        if (adapter != null) {
            adapter.markUncollected(message);
        }
    }

    @Override
    public void showCollectMessage(String data) {
        if (adapter != null) {
            adapter.markWantAsk(data);
        }
    }

    @Override
    public void showLikeMessage(String data) {
        if (adapter != null) {
            adapter.unmarkWantAsk(data);
        }
    }

    @Override
    public void showToastMessage(String s, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(getHostActivity(), s, type);
    }

    @Override
    public void onWantQuestionClick(String data, boolean isHot) {
        // A logged-out user is sent to login, and the tap is dropped rather than queued for after
        // login.
        if (!Session.initInstance().isLogin()) {
            ActivityNavigator.openLogin(getActivity());
            return;
        }
        // isHot is passed through unchanged, and the presenter's reply comes back through one of
        // the show...Message callbacks.
        presenter.setLike(data, isHot);
    }

    @Override
    public void onCollectionClick(String data, boolean isCollection) {
        // Same login gate as the want-to-ask action.
        if (!Session.initInstance().isLogin()) {
            ActivityNavigator.openLogin(getActivity());
            return;
        }
        presenter.setCollect(data, isCollection);
    }
}
