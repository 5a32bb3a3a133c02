/*
 * Shows topic search results passed in through its arguments and pages further results through a
 * TopicSearchPresenter. newInstance packs the topic list, keyword and subject id. onCreateView
 * binds the views, reads the arguments back, creates the presenter with this fragment as its view
 * and builds the list. showKnowledgeSquareList appends pages, setLoading ends the footer's loading
 * state and showToast shows messages. This fragment sets no row listener.
 */
package com.lorrorex.courser.community.view;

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
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.KnowledgeSquareDetailBean;
import com.lorrorex.courser.community.adapter.KnowledgeSquareListAdapter;
import com.lorrorex.courser.community.contract.KnowledgeSquareContract;
import com.lorrorex.courser.community.presenter.TopicSearchPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 搜索话题
 */

public class SearchTopicFragment extends BaseFragment
        implements KnowledgeSquareContract.View2 {
    /**
     * newInstance writes these Bundle keys and onCreateView reads them, so both sides must keep
     * the same values.
     */
    private static final String KEY_TOPIC_LIST = "topic_list";
    private static final String KEY_KEYWORD = "keyword";
    private static final String KEY_SUBJECT_ID = "subject_id";
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;
    Unbinder unbinder;
    private KnowledgeSquareContract.Presenter presenter;
    private KnowledgeSquareListAdapter adapter;
    private String keyword;
    private String subjectId;
    /**
     * Holds the first page and is never null once onCreateView has run.
     */
    private List<KnowledgeSquareDetailBean> topicList;

    public static SearchTopicFragment newInstance(List<KnowledgeSquareDetailBean> topicList, String keyword,
                                          String subjectId) {
        SearchTopicFragment courseFragment = new SearchTopicFragment();
        Bundle courseBundle = new Bundle();
        // putParcelableArrayList needs an ArrayList of Parcelable items, and the cast throws
        // ClassCastException for any other List type.
        courseBundle.putParcelableArrayList(KEY_TOPIC_LIST, (ArrayList) topicList);
        courseBundle.putString(KEY_KEYWORD, keyword);
        courseBundle.putString(KEY_SUBJECT_ID, subjectId);
        courseFragment.setArguments(courseBundle);
        return courseFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_topic, null);
        unbinder = ButterKnife.bind(this, view);
        // Arguments must come from newInstance. A missing list is replaced with an empty one.
        topicList = getArguments().getParcelableArrayList(KEY_TOPIC_LIST);
        if (topicList == null) {
            topicList = new ArrayList<>();
        }
        // keyword and subjectId are kept only for the load-more request and are null if they were
        // not supplied.
        keyword = getArguments().getString(KEY_KEYWORD);
        subjectId = getArguments().getString(KEY_SUBJECT_ID);
        // The presenter must exist before initList, whose load-more callback uses it.
        presenter = new TopicSearchPresenter(this);
        initList();
        return view;
    }

    private void initList() {
        // Below 15 topics, setEnableLoadMore(false) is called. Unlike the question and teacher lists,
        // the paging callback below is attached whatever the size.
        if (topicList.size() < 15) {
            refreshLayout.setEnableLoadMore(false);
        }
        // Pull-to-refresh is off, so the footer is the only way to request more topics.
        refreshLayout.setEnableRefresh(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the first page when it is built, and later pages are added through
        // addItems.
        adapter = new KnowledgeSquareListAdapter(getContext(), topicList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Every trigger repeats the search with the stored keyword and subject. No page
                // counter is kept here, so which page comes next is decided in the presenter.
                presenter.loadKnowledgeSquare(keyword, subjectId);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views, which is why setLoading checks refreshLayout first.
        unbinder.unbind();
    }


    @Override
    public void showKnowledgeSquareList(List<KnowledgeSquareDetailBean> questionList) {
        // Pages that arrive before initList has created the adapter are dropped.
        if (adapter != null) {
            adapter.addItems(questionList);
        }
    }

    @Override
    public void onRetry() {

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
    public void showToast(String msg, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(getContext(), msg, type);
    }
}
