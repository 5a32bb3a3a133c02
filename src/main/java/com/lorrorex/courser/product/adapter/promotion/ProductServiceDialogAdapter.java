/*
 * Lists service entries of an ActivityServiceInfo in a recycler adapter built on
 * HeaderFooterRecyclerAdapter. Each row is inflated from service_item, and its views are bound by
 * ItemHolder through Butter Knife. onBindItemViewHolder copies the item's title and content into
 * the row. It shows the divider under every row except the one at the last item index. The adapter
 * keeps no state of its own beyond the base class's item list.
 */
package com.lorrorex.courser.product.adapter.promotion;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.ActivityServiceInfo;

public class ProductServiceDialogAdapter extends HeaderFooterRecyclerAdapter<ActivityServiceInfo.AddService> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false keeps the root's layout attributes
        // without attaching the view early.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_item, parent, false);
        ItemHolder holder = new ItemHolder(inflate);
        return holder;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, ActivityServiceInfo.AddService item) {

        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.tvTitle.setText(item.serveTitle);
        itemHolder.tvServiceContent.setText(item.serveContent);
        // Compares the position with the size of the item list: with three items, position 2 hides
        // the divider and positions 0 and 1 show it. Both branches are needed because recycled
        // rows keep their last visibility.
        if (position == getItems().size() - 1) {
            itemHolder.viewLine.setVisibility(View.GONE);
        } else {
            itemHolder.viewLine.setVisibility(View.VISIBLE);
        }
    }

    class ItemHolder extends ItemViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_service_content)
        TextView tvServiceContent;
        @BindView(R.id.view_line)
        View viewLine;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
