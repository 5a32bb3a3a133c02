/*
 * Shows the community message center as a list of subjects; tapping one opens that subject's
 * message screen and records a tracking event. The presenter is built in onCreate, the list and
 * error view are set up in onViewCreated, and each onResume runs onErrorRetry, which asks for the
 * status again. The presenter's calls then switch between the loading, list, custom-empty and
 * network-error states. When the view is destroyed, pending requests are cancelled and the
 * bindings released.
 */
package com.lorrorex.courser.messagebox.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.messagebox.CommunityMsgCenterStatus;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.messagebox.adapter.CommunitySubjectAdapter;
import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterContract;
import com.lorrorex.courser.messagebox.presenter.CommunityMsgCenterPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.List;

public class CommunityMsgCenterFragment extends BaseFragment implements CommunityMsgCenterContract.View2 {

    private View rootView;

    Unbinder unbinder;

    @BindView(R.id.rv_community_msg)
    RecyclerView mSubjectMsgRv;

    private CommunityMsgCenterContract.Presenter presenter;

    private CommunitySubjectAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CommunityMsgCenterPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_community_message, container, false);
        // Fills mSubjectMsgRv through CommunityMsgCenterFragment_ViewBinding; the Unbinder kept
        // here is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSubjectMsgRv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CommunitySubjectAdapter();
        mSubjectMsgRv.setAdapter(adapter);
        adapter.setSubjectClickCallback(new DataCallback<CommunityMsgCenterStatus.SubjectMsgStatsBean>() {
            @Override
            public void accept(CommunityMsgCenterStatus.SubjectMsgStatsBean data) {
                // A null subject name becomes an empty string, so the navigation and the tracking
                // event both get a non-null value.
                String subjectName = data.getSubjectName();
                if (null == subjectName) {
                    subjectName = "";
                }
                ActivityNavigator.openCommunityMsgSubject(getContext(), data.getSubjectId(), subjectName);
                SensorsDataHelper.trackWithKeyValue("special_nsubselection","news_subject",subjectName);
            }
        });
        // The error view is added to rootView and set to loading before the first status result
        // arrives.
        addErrorView((ViewGroup) rootView);
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on each resume means coming back to this screen refreshes the subject list.
        onErrorRetry();
    }

    @Override
    protected void onErrorRetry() {
        super.onErrorRetry();
        presenter.loadStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending status requests are cancelled before the bound views are released.
        presenter.load();
        unbinder.unbind();
    }

    @Override
    public void showEmpty() {
        // The presenter calls this on a successful result; hiding the error view lets the subject
        // list show.
        hideErrorView();
    }

    @Override
    public void showLoading() {
        setIndexListener(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void showUnreadCount(int count) {

    }

    @Override
    public void showError(String info) {
        // An empty or null message falls back to the no-internet string before the toast is shown.
        if (TextUtils.isEmpty(info)) {
            info = getResources().getString(R.string.no_internet_available);
        }
        ToastManager.getInstance().showToastCenter(getContext(), info, ToastManager.TOAST_TYPE.ERROR);
    }

    @Override
    public void showSubjects(List<CommunityMsgCenterStatus.SubjectMsgStatsBean> subjectMsgStats) {
        adapter.setSubjects(subjectMsgStats);
    }

    @Override
    public void showCustomEmpty() {
        // Used when the status carries no subjects at all.
        setIndexListener(BaseErrorView.ErrorType.CustomCenterNoData);
    }

    @Override
    public void showNetworkError() {
        setIndexListener(BaseErrorView.ErrorType.NetworkNotAvailable);
    }
}
