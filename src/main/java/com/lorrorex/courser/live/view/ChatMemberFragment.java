/*
 * Shows the chat member list in a RecyclerView and pages it with a load-more footer;
 * pull-to-refresh is turned off. Live and room ids come from setLiveIds. The chat room id comes
 * from onLiveDataLoaded, which then reloads from page 1. Load-more requests the current pageIndex,
 * and showChatMembers passes the result to the adapter, then advances pageIndex or ends paging.
 * Requests are skipped until both the chat room id and the presenter, made in onCreateView, exist.
 */
package com.lorrorex.courser.live.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.live.ChatMemberData;
import com.lorrorex.courser.bean.live.LiveData;
import com.lorrorex.courser.live.adapter.ChatMemberAdapter;
import com.lorrorex.courser.live.contract.ChatMemberContract;
import com.lorrorex.courser.live.presenter.ChatMemberPresenterImpl;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * description 讨论成员fragment
 */
public class ChatMemberFragment extends BaseFragment implements ChatMemberContract.ChatMemberView {

    private RecyclerView recyclerView;
    private ChatMemberAdapter adapter;
    private ChatMemberPresenterImpl presenter;
    private View rootView;

    private long liveId;
    private long roomId;
    private String chatRoomId;
    private SmartRefreshLayout refreshLayout;
    /**
     * One-based page to request next. It only advances after a non-empty page that still leaves
     * members missing.
     */
    private int pageIndex = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chatmember, container, false);
        initViews(rootView);
        initPresenter();
        return rootView;
    }

    private void initViews(View rootView) {

        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!TextUtils.isEmpty(chatRoomId) && presenter != null) {
                    presenter.requestChatMembers(liveId, roomId, chatRoomId, pageIndex);
                }
            }
        });

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity()));
        adapter = new ChatMemberAdapter(getHostActivity());
        recyclerView.setAdapter(adapter);
    }

    protected void initPresenter() {
        presenter = new ChatMemberPresenterImpl(this);
    }

    public void reloadChatMembers() {
        pageIndex = 1;
        // The null check is needed because a reload can arrive through onLiveDataLoaded before
        // onCreateView has built the views.
        if (refreshLayout != null){
            // Clears any no-more-data state from an earlier last page, so load-more works again
            // from page 1.
            refreshLayout.resetNoMoreData();
        }

        if (!TextUtils.isEmpty(chatRoomId) && presenter != null) {
            presenter.requestChatMembers(liveId, roomId, chatRoomId, pageIndex);
        }
    }

    /**
     * Ids left unset are sent as 0 in requests.
     */
    public void setLiveIds(long liveId,long roomId){
        this.liveId = liveId;
        this.roomId = roomId;
    }

    /**
     * @param data 给讨论聊天室的id赋值
     */
    public void onLiveDataLoaded(LiveData data) {
        // Missing data or a missing chat section leaves the current chat room id and list
        // unchanged.
        if (data == null || data.rpbd == null || data.rpbd.chat == null)
            return;

        chatRoomId = data.rpbd.chat.rmid;
        reloadChatMembers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showChatMembers(ChatMemberData data) {
        if (data == null || data.rpbd == null || data.rpbd.cot == null || data.rpbd.cot.size() <= 0) {
            // An empty first page shows the no-data error view. An empty later page means the
            // previous page was the last, so the footer closes and is marked finished.
            if (pageIndex <= 1) {//当前加载的是第一页则没有数据
                showErrorView(BaseErrorView.ErrorType.NoData);
                return;
            } else {//当前不是第一页
                refreshLayout.closeHeaderOrFooter();//完成当前刷新
                refreshLayout.finishLoadMoreWithNoMoreData();//没有更多数据了
                return;
            }
        }

        hideErrorView();

        // The flag is false for page 1 and true for every later page.
        adapter.setData(data.rpbd.cot, pageIndex == 1 ? false : true);

        int currentCount = adapter.getDataCount();
        int totalCount = data.rpbd.tot;
        // Example: with tot 25 and 20 members held, paging continues and pageIndex moves to 2.
        // Once the next page brings the count to 25, load-more is finished with no more data.
        if (currentCount >= totalCount) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.closeHeaderOrFooter();
            pageIndex++;
        }
    }


}
