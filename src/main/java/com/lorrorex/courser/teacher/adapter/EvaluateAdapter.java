/*
 * Feeds a RecyclerView with the comment entries of a PostListBean: setData keeps the bean and its
 * cot list, getItemCount reports that list's size, and each row inflates the evaluate item layout.
 */
package com.lorrorex.courser.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.coffee.PostListBean;

import java.util.List;

public class EvaluateAdapter extends RecyclerView.Adapter {
    private Context context;
    private PostListBean bean;
    private int pageSize = 10;
    private List<PostListBean.RpbdBean.CotBean> items;

    public EvaluateAdapter(Context c) {
        this.context = c;

    }

    /**
     * A null bean or null rpbd is ignored outright. The items list is replaced only when cot has
     * entries, so an empty or null cot keeps the earlier items and row count.
     */
    public void setData(PostListBean bean) {
        if (bean == null || bean.rpbd == null) {
            return;
        }
        this.bean = bean;
        if (bean.rpbd.cot != null && bean.rpbd.cot.size() > 0) {
            items = bean.rpbd.cot;
        }
        notifyDataSetChanged();
    }

    /**
     * Drops only the bean; items stays set, so the row count does not change.
     */
    public void clear() {
        bean = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EvaluateViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_productdetail_evaluate_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EvaluateViewHolder evaluateHolder = (EvaluateViewHolder) holder;
    }

    @Override
    public int getItemCount() {
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    public class EvaluateViewHolder extends RecyclerView.ViewHolder {

        public EvaluateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
