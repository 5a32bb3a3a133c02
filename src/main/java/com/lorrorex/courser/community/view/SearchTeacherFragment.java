/*
 * Shows teacher search results passed in through its arguments, pages further results, and sends
 * follow requests for single teachers. newInstance packs the teacher list, keyword and subject id.
 * onCreateView binds the views, reads the arguments back, creates a TeacherSearchPresenter with
 * this fragment as its view and builds the list. A follow tap checks login and current follow
 * state, shows a loading dialog and asks the presenter. showMessage or showToast dismisses that
 * dialog, and showMessage also marks the teacher whose id it receives as followed.
 */
package com.lorrorex.courser.community.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.FullTextSearchBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.community.adapter.SearchTeacherAdapter;
import com.lorrorex.courser.community.contract.TeacherFollowContract;
import com.lorrorex.courser.community.presenter.TeacherSearchPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 搜索老师
 */

public class SearchTeacherFragment extends BaseFragment
        implements TeacherFollowContract.View2 {
    /**
     * newInstance writes these Bundle keys and onCreateView reads them, so both sides must keep
     * the same values.
     */
    private static final String KEY_TEACHER_LIST = "teacher_list";
    private static final String KEY_KEYWORD = "keyword";
    private static final String KEY_SUBJECT_ID = "subject_id";
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.error_layout)
    RelativeLayout errorLayout;
    Unbinder unbinder;
    private TeacherFollowContract.Presenter presenter;
    private SearchTeacherAdapter adapter;
    private List<FullTextSearchBean.RpbdBean.TeacherSearchResponseBean.TeacherBean> teacherList;
    private String keyword;
    private String subjectId;
    /**
     * Each follow request sets this and showMessage or showToast dismisses it. Only the latest
     * dialog is held, so a second follow tap before a reply replaces the reference.
     */
    private Dialog loadingDialog;

    /**
     * putParcelableArrayList needs an ArrayList of Parcelable items, and the cast throws
     * ClassCastException for any other List type.
     */
    public static SearchTeacherFragment newInstance(List<FullTextSearchBean.RpbdBean.TeacherSearchResponseBean.TeacherBean> teacherList, String keyword,
                                            String subjectId) {
        SearchTeacherFragment courseListFragment = new SearchTeacherFragment();
        Bundle courseListBundle = new Bundle();
        courseListBundle.putParcelableArrayList(KEY_TEACHER_LIST, (ArrayList) teacherList);
        courseListBundle.putString(KEY_KEYWORD, keyword);
        courseListBundle.putString(KEY_SUBJECT_ID, subjectId);
        courseListFragment.setArguments(courseListBundle);
        return courseListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_teacher, null);
        unbinder = ButterKnife.bind(this, view);
        teacherList = getArguments().getParcelableArrayList(KEY_TEACHER_LIST);
        // A missing list becomes an empty one, which later leaves load more disabled.
        if (teacherList == null) {
            teacherList = new ArrayList<>();
        }
        keyword = getArguments().getString(KEY_KEYWORD);
        subjectId = getArguments().getString(KEY_SUBJECT_ID);
        // The presenter is created after the arguments are read and before initList, whose
        // callbacks use it.
        presenter = new TeacherSearchPresenter(this);
        initList();
        return view;
    }

    private void initList() {
        // Hands errorLayout to the base class's error-view handling and hides it straight away.
        addErrorView(errorLayout);
        hideErrorView();
        refreshLayout.setEnableRefresh(false);
        // Uses the same threshold as question search. With 14 teachers, load more stays disabled
        // and no listener is attached. With 15, a listener repeats the search with the stored
        // keyword and subject on each trigger.
        if (teacherList.size() < 15) {
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    presenter.searchTeacherWithFilter(keyword, subjectId);
                }
            });
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        // The adapter gets the first page when it is built, and later pages arrive through
        // appendTeachers.
        adapter = new SearchTeacherAdapter(getHostActivity(), teacherList);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new SearchTeacherAdapter.OnTeacherActionListener() {
            @Override
            public void onTeacherClick(FullTextSearchBean.RpbdBean.TeacherSearchResponseBean.TeacherBean bean) {
                // The teacher id is turned into text by string concatenation before navigation.
                ActivityNavigator.openTeacherDetailFromString(getContext(), bean.getUserId(), "" + bean.getTeacherId());
            }

            @Override
            public void onFollowClick(FullTextSearchBean.RpbdBean.TeacherSearchResponseBean.TeacherBean bean) {
                // Logged-out users are sent to login and already-followed teachers are ignored, so
                // a request goes out only for a logged-in user and a teacher not yet followed.
                if (!Session.initInstance().isLogin()) {
                    ActivityNavigator.openLogin(getContext());
                    return;
                } else {
                    if (bean.isAttention()) return;
                }
                loadingDialog = DialogFactory.showLoadingDialog(getContext(), "", false, true);
                // The id goes to presenter.setTeacherId as a string, and the dialog stays up until
                // showMessage or showToast dismisses it.
                presenter.setTeacherId("" + bean.getTeacherId());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why setLoading checks refreshLayout before using it.
        unbinder.unbind();
    }

    @Override
    public void showTeachers(List<FullTextSearchBean.RpbdBean.TeacherSearchResponseBean.TeacherBean> teacherList) {
        if (adapter != null) {
            // Pages that arrive before initList has created the adapter are dropped.
            adapter.appendTeachers(teacherList);
        }
    }

    @Override
    public void setLoading(boolean active) {
        if (refreshLayout == null) {
            return;
        }
        // true finishes the current load and keeps paging open. false marks that there is no more
        // data, so the footer stops requesting pages.
        if (active) {
            refreshLayout.finishLoadMore();
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRetry() {

    }

    @Override
    public void showMessage(String msg) {
        // Closes the follow dialog if one was shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // msg must be the followed teacher's id as a decimal long, or parseLong throws
        // NumberFormatException before the row is marked. adapter is not null-checked here.
        adapter.markAttended(Long.parseLong(msg));
    }

    @Override
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        // Any toast also ends a pending follow dialog, so an error reply does not leave the dialog
        // on screen.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        ToastManager.getInstance().showToastCenter(getContext(), msg, type);
    }
}
