/*
 * Displays red packet receipt records in a RecyclerView, one row per record, on top of
 * HeaderFooterRecyclerAdapter, which hands each record to onBindItemViewHolder.
 * onCreateItemViewHolder inflates the row layout, and ItemHolder fills its views through
 * ButterKnife; binding then sets paddings, text sizes, colors and text. A compact flag chosen at
 * construction picks one of two fixed sets of padding, divider margin and text size dimensions.
 */
package com.lorrorex.courser.drainageredpacket.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.drainageredpacket.RedPacketRecordBean;

public class RedPacketRecordAdapter extends HeaderFooterRecyclerAdapter<RedPacketRecordBean.DataBean
        .ReceiveRecordDTOSBean> {

    /**
     * Fixed for the adapter's life: true selects the y20/x58/x30/x26 dimension set and false the
     * y10/x48/x22/x18 set.
     */
    private boolean compact;
    /**
     * Overwritten on every inflate; each holder keeps its own row view, so this only ever points
     * at the latest row.
     */
    private View itemView;

    public RedPacketRecordAdapter(boolean compact) {
        super();
        this.compact = compact;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is passed
        // only so the layout's params resolve against it.
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.red_packet_record_item, parent,
                false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int i, RedPacketRecordBean.DataBean
            .ReceiveRecordDTOSBean receiveRecordDTOSBean) {
        // Holders of any other type are left untouched.
        if (viewHolder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) viewHolder;
            if (compact) {
                itemHolder.item_container.setPadding(0, (int) AppRes.getDimension(R.dimen.y20), 0,
                        (int) AppRes.getDimension(R.dimen.y20));
                itemHolder.tvRecordTime.setPadding((int) AppRes.getDimension(R.dimen.x58), 0, 0, 0);
                // The cast requires viewLine's parent in the row layout to be a RelativeLayout,
                // and the changed margin takes effect only through the setLayoutParams call that
                // follows.
                RelativeLayout.LayoutParams layoutParam =
                        (RelativeLayout.LayoutParams) itemHolder.viewLine.getLayoutParams();
                layoutParam.leftMargin = (int) AppRes.getDimension(R.dimen.x58);
                itemHolder.viewLine.setLayoutParams(layoutParam);
                itemHolder.tvMoneyRecord.setPadding(0, 0, (int) AppRes.getDimension(R.dimen.x30), 0);
                // Dimensions are cast to int, which drops any fractional pixels.
                ViewUtils.setTextSize((int) AppRes.getDimension(R.dimen.x26), itemHolder.tvRecordTime);
                ViewUtils.setTextSize((int) AppRes.getDimension(R.dimen.x26), itemHolder.tvMoneyRecord);
            } else {
                itemHolder.item_container.setPadding(0, (int) AppRes.getDimension(R.dimen.y10), 0,
                        (int) AppRes.getDimension(R.dimen.y10));
                itemHolder.tvRecordTime.setPadding((int) AppRes.getDimension(R.dimen.x48), 0, 0, 0);
                itemHolder.tvMoneyRecord.setPadding(0, 0, (int) AppRes.getDimension(R.dimen.x22), 0);
                RelativeLayout.LayoutParams layoutParam =
                        (RelativeLayout.LayoutParams) itemHolder.viewLine.getLayoutParams();
                layoutParam.leftMargin = (int) AppRes.getDimension(R.dimen.x48);
                itemHolder.viewLine.setLayoutParams(layoutParam);
                ViewUtils.setTextSize((int) AppRes.getDimension(R.dimen.x18), itemHolder.tvRecordTime);
                ViewUtils.setTextSize((int) AppRes.getDimension(R.dimen.x18), itemHolder.tvMoneyRecord);
            }

            // Colors and text are set after the branch, so both modes share them.
            ViewUtils.setTextColor(R.color.cl_ff646464, itemHolder.tvRecordTime);
            ViewUtils.setTextColor(R.color.cl_ff131313, itemHolder.tvMoneyRecord);
            // The amount gets a plus sign, two decimals and the yuan character; for example 1.5
            // shows as +1.50元.
            ViewUtils.setText(itemHolder.tvMoneyRecord, String.format("+%.2f元", receiveRecordDTOSBean
                    .getReceiveAmount()));
            ViewUtils.setText(itemHolder.tvRecordTime, receiveRecordDTOSBean.getReceiveTime());

            // only the last record hides its divider; recycled holders get it back
            if (i == getItems().size() - 1) {
                itemHolder.viewLine.setVisibility(View.GONE);
            } else {
                itemHolder.viewLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Row holder whose four annotated fields are filled by the ButterKnife bind in its
     * constructor, through RedPacketRecordAdapter$ItemHolder_ViewBinding.
     */
    class ItemHolder extends ItemViewHolder {
        @BindView(R.id.tv_record_time)
        TextView tvRecordTime;
        @BindView(R.id.tv_money_record)
        TextView tvMoneyRecord;
        @BindView(R.id.item_container)
        RelativeLayout item_container;
        @BindView(R.id.view_line)
        View viewLine;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
