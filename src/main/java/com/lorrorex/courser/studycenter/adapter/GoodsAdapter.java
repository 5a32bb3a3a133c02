/*
 * Feeds a RecyclerView with goods rows: each row is a GoodsTitleDes view built in code and filled
 * from the matching GoodsInformation. A tap reports the row's position to an optional listener.
 * The list starts empty and grows through addGoods, which refreshes the whole view. clearGoods
 * only empties the list, so the view updates on the next refresh, such as the one addGoods
 * triggers.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.common.view.goodslist.GoodsTitleDes;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 商品列表适配器
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder> {

    private Context context;

    /**
     * Backing list owned by the adapter; addGoods copies entries into it rather than replacing it,
     * so the reference returned by getGoods stays the live list.
     */
    private List<GoodsInformation> goods = new ArrayList<>();

    /**
     * Null until setItemListener is called; until then taps are only recorded by the automatic
     * click tracking.
     */
    private GoodsItemClickListener itemListener = null;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return newViewHolder(parent, viewType);
    }

    /**
     * The row view is created directly from the adapter's context and parent and viewType are not
     * used, so every row has the same type.
     */
    public GoodsViewHolder newViewHolder(ViewGroup parent, int viewType) {

        GoodsViewHolder viewHolder = new GoodsViewHolder(new GoodsTitleDes(context));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {

        bindItem(holder, position);
    }

    /**
     * position is captured by the click listener when the row is bound, so the index reported on a
     * tap is the one from bind time.
     */
    public void bindItem(GoodsViewHolder holder, final int position) {

        GoodsInformation good = goods.get(position);
        holder.titleView.setData(good);
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(v, position);
                }
                // Click tracking runs whether or not a listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {

        return goods == null ? 0 : goods.size();
    }

    public void setItemListener(GoodsItemClickListener itemListener) {

        this.itemListener = itemListener;
    }

    /**
     * Returns the adapter's own list, not a copy; changes made through it show only after a notify
     * call.
     */
    public List<GoodsInformation> getGoods() {

        return goods;
    }

    public void clearGoods() {

        if (goods != null) {
            goods.clear();
        }
    }

    /**
     * A null argument is ignored; otherwise items are appended after the existing ones, so two
     * pages of 10 give 20 rows.
     */
    public void addGoods(List<GoodsInformation> goods) {

        if(goods!=null){
            this.goods.addAll(goods);
            notifyDataSetChanged();
        }
    }

    public interface GoodsItemClickListener {

        void onItemClick(View itemView, int position);
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private final GoodsTitleDes titleView;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            // The cast holds because newViewHolder always passes a GoodsTitleDes.
            titleView = (GoodsTitleDes) itemView;
        }
    }
}
