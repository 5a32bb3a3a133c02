/*
 * Refreshable rank list that swaps between a student adapter and a class adapter on one
 * RecyclerView, depending on which setter last received rows. A pull-down gesture is forwarded to
 * OnGoldRankRefreshListener. The spinner keeps running until a caller invokes finishRefresh, as
 * ChatGoldContainView does after every data push. setSkin loads a background image chosen by
 * fragment type and gives the skin to both adapters, so the styling holds whichever adapter is
 * attached later.
 */
package com.lorrorex.lx_gold.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.hss01248.image.ImageLoader;
import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.lx_gold.R;
import com.lorrorex.lx_gold.a.AwardRankAdapter;
import com.lorrorex.lx_gold.a.ClassAwardRankAdapter;
import com.lorrorex.lx_gold.bean.AwardRank;
import com.lorrorex.lx_gold.bean.ClassAwardRank;
import com.lorrorex.lx_gold.bean.UserSkinBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class GoldCoinRankView extends FrameLayout implements OnRefreshListener {
    private static final String TYPE_HEAD_TEACHER = "head_teacher";
    private ImageView rankBg;
    private SmartRefreshLayout refreshLayout;
    private AwardRankAdapter rankAdapter;
    private ClassAwardRankAdapter classRankAdapter;
    private RecyclerView recyclerView;
    private TextView promoteText;
    private OnGoldRankRefreshListener onGoldRankRefreshListener;

    public GoldCoinRankView(Context context) {
        this(context, null);
    }

    public GoldCoinRankView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoldCoinRankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_gold_coin_rank, this, true);
        rankBg = rootView.findViewById(R.id.rankBg);
        refreshLayout = rootView.findViewById(R.id.smartRefreshLayout);
        promoteText = refreshLayout.findViewById(R.id.promote);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Load-more and overscroll are turned off, which leaves pull-down refresh as the only
        // gesture.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setOnRefreshListener(this);

        rankAdapter = new AwardRankAdapter();
        classRankAdapter = new ClassAwardRankAdapter();
        rankAdapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener<AwardRank.DataBean>() {
            @Override
            public void onItemClick(View view, int position, AwardRank.DataBean data) {

            }
        });
        classRankAdapter.setOnItemClickListener(new HeaderFooterRecyclerAdapter.OnItemClickListener<ClassAwardRank.DataBean>() {
            @Override
            public void onItemClick(View view, int position, ClassAwardRank.DataBean data) {

            }
        });
    }

    public void setData(boolean showMoreBtn, List<AwardRank.DataBean> data) {
        // Null or empty data keeps the current adapter and rows but shows the promote text.
        if (data != null && data.size() > 0) {
            //设置adapter
            recyclerView.setAdapter(rankAdapter);
            // The promote text shows only when exactly one row arrives: 1 row makes it visible,
            // and 3 rows hide it.
            promoteText.setVisibility(data.size() > 1 ? View.GONE : View.VISIBLE);
            rankAdapter.setSelfHighlight(showMoreBtn);
            rankAdapter.setItems(data);
        } else {
            //加载到空数据
            promoteText.setVisibility(View.VISIBLE);
        }
    }

    public void setClassGoldData(boolean showMoreBtn, List<ClassAwardRank.DataBean> data) {
        // Unlike setData, empty class data changes nothing, not even the promote text, which keeps
        // whatever visibility the last student update left it in.
        if (data != null && data.size() > 0) {
            //设置adapter
            recyclerView.setAdapter(classRankAdapter);
            classRankAdapter.setSelfHighlight(showMoreBtn);
            classRankAdapter.setItems(data);
        }

    }

    public void finishRefresh() {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // With no listener set, the spinner stays until finishRefresh is called.
        if (onGoldRankRefreshListener != null) {
            onGoldRankRefreshListener.onRefresh();
        }
    }

    public void setSkin(String fragmentType, UserSkinBean skin) {
        // A null skin leaves the background image and both adapters unchanged.
        if (skin != null) {
            // head_teacher picks rankBGImage, and any other fragment type picks coinTBGImage.
            ImageLoader.with(getContext()).url(TextUtils.equals(fragmentType, TYPE_HEAD_TEACHER) ? skin.getRankBGImage() : skin.getCoinTBGImage()).into(rankBg);
            // Both adapters get the skin, so a later adapter swap keeps the styling.
            rankAdapter.setSkin(skin);
            classRankAdapter.setSkin(skin);
        }
    }

    public void setOnGoldRankRefreshListener(OnGoldRankRefreshListener listener) {
        this.onGoldRankRefreshListener = listener;
    }

    public interface OnGoldRankRefreshListener {
        void onRefresh();
    }
}
