/*
 * Quick-reply list shown inside the fullscreen chat popup. It inflates its own layout, lists the
 * replies in a RecyclerView, and passes the tapped reply's content to a MessageListener. The
 * presenter is asked to load replies at construction and answers through onFastReplyLoaded. When
 * it returns nothing, the four preset phrases are listed instead.
 */
package com.lorrorex.courser.chat.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorrorex.base.adapter.custom.CustomRecyclerAdapter;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.fastreply.FastReplyBean;
import com.lorrorex.courser.chat.adapter.FastReplyAdapter;
import com.lorrorex.courser.chat.contract.FastReplyContract;
import com.lorrorex.courser.chat.presenter.FastReplyPresenter;
import com.lorrorex.courser.threescreen.listener.MessageListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:快速发送弹窗
 */

public class FastReplyView extends RelativeLayout implements FastReplyContract.FastReplyView {
    private RelativeLayout inflatedLayout;
    private RecyclerView recyclerView;
    private FastReplyAdapter adapter;
    private Context context;
    // 快速回复实体
    private List<FastReplyBean.RpbdBean> replyList = new ArrayList<>();
    // 回复监听
    private MessageListener replyListener;
    // 预设回复内容
    private String[] presetReplies = {"666", "听懂了~", "老师好", "老师再见~"};
    // 快速回复接口
    private FastReplyContract.FastReplyPresenter presenter;

    public FastReplyView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public FastReplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public FastReplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        presenter = new FastReplyPresenter(this);
        // With attachToRoot set to true, inflate returns the root passed in, so inflatedLayout is
        // this view itself.
        inflatedLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.fast_reply_view, this, true);
        recyclerView = (RecyclerView) inflatedLayout.findViewById(R.id.rv_fast_reply);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new FastReplyAdapter(context);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object item) {
                // position indexes replyList, which stays in step with the adapter because both
                // are updated together in onFastReplyLoaded. replyListener must be set before an
                // item is tapped.
                replyListener.onMessage(replyList.get(position).getContent());
            }
        });
        // Loading starts only after the adapter exists, so the result can be shown whenever the
        // presenter answers.
        presenter.loadFastReplies();
    }

    public void setFastReplyMsgListenr(MessageListener fastReplyMsgListener) {
        this.replyListener = fastReplyMsgListener;
    }

    @Override
    public void onFastReplyLoaded(List<FastReplyBean.RpbdBean> list) {
        // A non-empty result becomes replyList itself, so clicks read from the presenter's list. A
        // null or empty result falls back to one bean per preset phrase.
        replyList.clear();
        if(list != null && list.size() > 0) {
            replyList = list;
            adapter.setItems(replyList);
        } else {
            // 无数据时，使用预设回复
            for(int i = 0; i < presetReplies.length; i++) {
                FastReplyBean.RpbdBean rpbdBean = new FastReplyBean.RpbdBean();
                rpbdBean.setContent(presetReplies[i]);
                replyList.add(rpbdBean);
            }
            adapter.setItems(replyList);
        }
    }
}
