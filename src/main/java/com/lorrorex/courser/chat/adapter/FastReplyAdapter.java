/*
 * Lists quick-reply entries in a header/footer-capable RecyclerView, with one text row per
 * RpbdBean and a divider line below it. Rows are inflated from fast_reply_view_item with the
 * parent's context. Binding sets the content text, and the divider is hidden on the row whose
 * position equals the last index of getItems().
 */
package com.lorrorex.courser.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.fastreply.FastReplyBean;

public class FastReplyAdapter extends HeaderFooterRecyclerAdapter<FastReplyBean.RpbdBean> {

    /**
     * The context is stored, but inflation in onCreateItemViewHolder uses parent.getContext().
     */
    private Context context;

    public FastReplyAdapter(Context context) {
        this.context = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fast_reply_view_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, FastReplyBean.RpbdBean item) {

        if (holder instanceof ItemHolder) {

            ItemHolder itemHolder = (ItemHolder) holder;
            itemHolder.tvItem.setText(item.getContent());
            // The position is compared with getItems().size() - 1. With 4 items, the row at
            // position 3 has its divider set to GONE.
            if (position == getItems().size() - 1) {
                itemHolder.viewLine.setVisibility(View.GONE);
            }
        }

    }

    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {
        @BindView(R.id.tv_item)
        TextView tvItem;
        @BindView(R.id.view_line)
        View viewLine;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
