package com.lorrorex.courser.community.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.CommunityCenterResult;
import com.lorrorex.courser.community.adapter.CommunityCenterFirstPageAdapter;
import com.lorrorex.courser.community.contract.CommunityContract;
import com.lorrorex.courser.community.presenter.CommunityCenterPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.List;

/**
 * 社区中心
 */
public class CommunityCenterFragment extends BaseFragment implements CommunityContract.CommunityView {
    @BindView(R.id.community_center_recycler)
    RecyclerView communityCenterRecycler;
    @BindView(R.id.community_center_bottom_text)
    TextView communityCenterBottomText;
    @BindView(R.id.rel_error_view)
    RelativeLayout relErrorView;

    Unbinder unbinder;
    private CommunityCenterPresenter presenter;
    private CommunityCenterFirstPageAdapter adapter;


    public static CommunityCenterFragment newInstance() {
        CommunityCenterFragment fragment = new CommunityCenterFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_center, null);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        SensorsDataHelper.track2("special_answercenter");
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initViews() {
        addErrorView(relErrorView);
        adapter = new CommunityCenterFirstPageAdapter(getContext());
        GridLayoutManager layout = new GridLayoutManager(getHostActivity(), 2);
        communityCenterRecycler.setLayoutManager(layout);
        communityCenterRecycler.setAdapter(adapter);
        presenter = new CommunityCenterPresenter(this);
        loadData();
    }

    private void loadData() {
        showErrorView(BaseErrorView.ErrorType.Loading);
        presenter.loadCenter();
    }

    @Override
    public void showSubjects(List<CommunityCenterResult.CommunitySubject> result) {
        hideErrorView();
        adapter.setSubjects(result);
    }

    @Override
    public void showError(String msg) {
        if (!TextUtils.isEmpty(msg))
            showToast(msg, ToastManager.TOAST_TYPE.ERROR);
        showErrorView(BaseErrorView.ErrorType.Error);
    }

    public void showToast(String msg, ToastManager.TOAST_TYPE error) {
        ToastManager.getInstance().showToastCenter(getHostActivity(), msg, error);
    }

    @Override
    public void showEmpty() {
        showErrorView(BaseErrorView.ErrorType.NoData);
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
