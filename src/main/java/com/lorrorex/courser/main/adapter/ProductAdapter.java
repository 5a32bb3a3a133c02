/*
 * Adapter for a GoodsInformation list with two row views. OFFLINE_SITE goods get a
 * CampusGoodsItemView and every other type gets a NewCommonProductItemOldDataView. Display options
 * (campusMode from the constructor, showCampus and useWhere from setDisplayMode, cornerHidden and
 * maxCount) are read only when rows are bound or counted. They must be set before the list is
 * shown, or be followed by a refresh. getItemCount can cap the visible rows, and taps are passed
 * to an optional ItemClickListener.
 */
package com.lorrorex.courser.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.common.view.goodslist.CampusGoodsItemView;
import com.lorrorex.courser.common.view.goodslist.NewCommonProductItemOldDataView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品列表的适配器
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType. Only TYPE_OFFLINE gets its own holder; the
     * other four all use ProductViewHolder.
     */
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_COURSE = 2;
    public static final int TYPE_PHYSICAL = 3;
    private static final int TYPE_OFFLINE = 4;

    private Context context;
    /**
     * For campus rows this drives setContentVisible; for product rows it shows the empty area on
     * the row at position 0 only.
     */
    private boolean campusMode = false;
    /**
     * Read only when useWhere is 0.
     */
    private boolean cornerHidden;
    private List<GoodsInformation> goods = new ArrayList<>();
    //限制显示的条目数量
    private int maxCount;

    private ItemClickListener itemClickListener = null;
    private String source;

    //默认展示校区信息
    private boolean showCampus = true;

    /**
     * A value of 0 gives a transparent row with the corner background on the content view. Any
     * other value gives the grey selector on the whole row.
     */
    @CampusGoodsItemView.UseWhere
    private int useWhere = 0;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    public ProductAdapter(Context context, boolean campusMode) {
        this.context = context;
        this.campusMode = campusMode;
    }


    /**
     * A null argument is ignored; otherwise items are appended and all rows are rebound.
     */
    public void addGoods(List<GoodsInformation> notes) {
        if (notes != null) {
            goods.addAll(notes);
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live backing list, the same object getGoodsList returns. Changes made through it
     * need a notify call from the caller.
     */
    public List<GoodsInformation> getGoods() {
        return goods;
    }

    public void clearGoods() {
        if (goods != null) {
            goods.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_OFFLINE) {
            // Product rows are built with the adapter's context; campus rows use the parent's
            // context.
            return new ProductViewHolder(new NewCommonProductItemOldDataView(context));
        } else {
            return new CampusViewHolder(new CampusGoodsItemView(parent.getContext()));
        }
    }

    /**
     * Lint about using the bind-time position in the listener is suppressed. The click reports the
     * position from this item's last bind.
     */
    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final GoodsInformation info = goods.get(position);
        // A null entry returns before the click listener is set, so a recycled holder keeps the
        // old item's data and listener. getItemViewType maps null entries to TYPE_VIDEO.
        if (null == info) {
            return;
        }

        // The branch is chosen by holder class, which matches the view type because
        // onCreateViewHolder builds CampusViewHolder only for TYPE_OFFLINE.
        if (holder instanceof CampusViewHolder) {
            final CampusViewHolder viewHolder = (CampusViewHolder) holder;
            viewHolder.campusView.setContentVisible(campusMode);
            viewHolder.campusView.setShowCampus(showCampus);
            viewHolder.campusView.setUseWhere(useWhere);
            viewHolder.campusView.setData(info);
            viewHolder.campusView.setTag(info);
        } else {
            if (position == 0 && campusMode) {
                ((ProductViewHolder) holder).productView.setEmptyVisible(true);
            } else {
                ((ProductViewHolder) holder).productView.setEmptyVisible(false);
            }
            ((ProductViewHolder) holder).productView.setData(info);
        }

        //修改背景
        if (useWhere == 0) {
            //商品列表的背景色
            holder.itemView.setBackgroundColor(AppRes.getColor(R.color.transparent));
            // The lookup by id can return null when the row view has no such child, so the
            // background is changed only when it is found.
            View itemContentView = holder.itemView.findViewById(R.id.llViewVideoShop);

            if (itemContentView != null) {

                if (!cornerHidden)
                {
                    itemContentView.setBackgroundResource(R.drawable.goods_goodslist_cornerbg_selector);
                } else {
                    itemContentView.setBackgroundResource(R.color.transparent);
                }
            }

        } else {
            // Any non-zero useWhere puts the grey selector on the whole row and clears the inner
            // content background, whatever cornerHidden holds.
            holder.itemView.setBackgroundResource(R.drawable.goods_goodslist_grey_whit_selector);
            View itemContentView = holder.itemView.findViewById(R.id.llViewVideoShop);
            if (itemContentView != null) {
                itemContentView.setBackgroundResource(R.color.transparent);
            }
        }

        //点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are dropped while no listener is set.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setCornerHidden(boolean cornerHidden) {
        this.cornerHidden = cornerHidden;
    }

    @Override
    public int getItemCount() {
        if (goods != null) {
            int count = goods.size();
            // maxCount of 0 or less means no cap. With maxCount 3, five goods show 3 rows and two
            // goods show 2.
            if (maxCount > 0 && count >= maxCount) {
                return maxCount;
            } else {
                return count;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries become TYPE_VIDEO, and the switch maps every type it does not list to
        // TYPE_VIDEO as well.
        if (goods.get(position) == null) return TYPE_VIDEO;
        switch (goods.get(position).getGoodType()) {
            case VIDEO_GOOD:
                return TYPE_VIDEO;
            case LIVE_GOOD:
                return TYPE_LIVE;
            case COURSE:
            case MULTI_LESSON:
            case COMPOSITE_GOODS:
                return TYPE_COURSE;
            case OFFLINE_SITE:
                return TYPE_OFFLINE;
            case PHYSICAL_GOODS:
                return TYPE_PHYSICAL;
            default:
                return TYPE_VIDEO;
        }
    }

    /**
     * The row view itself is the CampusGoodsItemView, so the cast always matches the view built in
     * onCreateViewHolder.
     */
    static class CampusViewHolder extends RecyclerView.ViewHolder {

        private CampusGoodsItemView campusView;

        CampusViewHolder(View itemView) {
            super(itemView);
            this.campusView = (CampusGoodsItemView) itemView;
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private final NewCommonProductItemOldDataView productView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productView = (NewCommonProductItemOldDataView) itemView;
        }
    }

    /**
     * Values are stored only; rows already bound change on their next bind.
     */
    public void setDisplayMode(boolean showCampus, @CampusGoodsItemView.UseWhere int useWhere) {
        this.showCampus = showCampus;
        this.useWhere = useWhere;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public List<GoodsInformation> getGoodsList() {
        return goods;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
