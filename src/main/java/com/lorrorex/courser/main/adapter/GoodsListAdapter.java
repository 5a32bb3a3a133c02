package com.lorrorex.courser.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.common.view.goodslist.CampusGoodsItemView;
import com.lorrorex.courser.common.view.goodslist.NewCampusGoodsItemView;
import com.lorrorex.courser.common.view.goodslist.NewCommonProductItemNewDataView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods list whose row view depends on the goods type. Offline-site goods use the campus view, and
 * every other type uses NewCommonProductItemNewDataView.
 */
public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_LIVE = 1;
    public static final int TYPE_COURSE = 2;
    public static final int TYPE_PHYSICAL = 3;
    /**
     * The only type that changes the view class. The other type ids still give video, live, course
     * and physical rows separate recycle pools.
     */
    private static final int TYPE_OFFLINE = 4;

    private Context context;
    private int limit;
    //是否第一节显示tag
    private boolean showFirstTag = false;
    private List<NewGoodsInformation> goodsList = new ArrayList<>();
    private GoodsItemClickListener listener = null;
    private boolean showCampus = true;
    /**
     * 0 selects a transparent row with the inner selector. Any other value puts the grey selector
     * on the whole row instead.
     */
    private @CampusGoodsItemView.UseWhere
    int useWhere = 0;
    private String sourceTag;
    private boolean cornerStyle;

    public GoodsListAdapter(Context context) {
        this.context = context;
    }

    public GoodsListAdapter(Context context, boolean showFirstTag) {
        this.context = context;
        this.showFirstTag = showFirstTag;
    }

    /**
     * 设置商品列表
     *
     * @param courseList
     */
    public void setGoods(List<NewGoodsInformation> courseList) {
        // null leaves the current goods untouched. An empty list clears them.
        if (courseList == null) {
            return;
        }
        // The items are copied into the adapter's own list, so later changes to the caller's list
        // do not reach the adapter.
        this.goodsList.clear();
        this.goodsList.addAll(courseList);
        notifyDataSetChanged();
    }

    /**
     * 追加商品列表
     *
     * @param courseList
     */
    public void addGoods(List<NewGoodsInformation> courseList) {
        if (courseList == null) {
            return;
        }
        this.goodsList.addAll(courseList);
        notifyDataSetChanged();
    }

    /**
     * 获取商品列表
     *
     * @return
     */
    public List<NewGoodsInformation> getGoods() {
        return goodsList;
    }

    /**
     * 清除商品列表
     */
    public void clearGoods() {
        // Does not notify the RecyclerView. Follow it with setGoods or notifyDataSetChanged.
        if (this.goodsList != null) {
            this.goodsList.clear();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_OFFLINE) {
            return new CommonGoodsViewHolder(new NewCommonProductItemNewDataView(context));
        } else {
            return new CampusGoodsViewHolder(new NewCampusGoodsItemView(parent.getContext()));
        }
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * Note that unlike {@link ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    @SuppressLint("RecyclerView")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null entry returns before any view state or click listener is set for this holder.
        NewGoodsInformation information = goodsList.get(position);
        if (information == null) {
            return;
        }
        if (holder instanceof CampusGoodsViewHolder) {
            CampusGoodsViewHolder viewHolder = (CampusGoodsViewHolder) holder;
            viewHolder.campusItemView.setContentVisible(showFirstTag);
            viewHolder.campusItemView.setShowCampus(showCampus);
            viewHolder.campusItemView.setUseWhere(useWhere);
            viewHolder.campusItemView.setData(information);
            viewHolder.campusItemView.setTag(information);
        } else {
            CommonGoodsViewHolder viewHolder = (CommonGoodsViewHolder) holder;
            viewHolder.commonItemView.setData(information);
            // Only the first row shows the empty area, and only when showFirstTag was passed to
            // the constructor. Every other row hides it explicitly so recycled views do not keep
            // it.
            if (position == 0 && showFirstTag) {
                viewHolder.commonItemView.setEmptyVisible(true);
            } else {
                viewHolder.commonItemView.setEmptyVisible(false);
            }
        }

        //点击状态设置
        if (useWhere == 0) {
            holder.itemView.setBackgroundColor(AppRes.getColor(R.color.transparent));
            View itemView = holder.itemView.findViewById(R.id.llViewVideoShop);
            if (itemView != null) {
                if (!cornerStyle) {
                    itemView.setBackgroundResource(R.drawable.goods_goodslist_cornerbg_selector);
                } else {
                    itemView.setBackgroundResource(R.color.transparent);
                }
            }
        } else {
            holder.itemView.setBackgroundResource(R.drawable.goods_goodslist_grey_whit_selector);
            View itemView = holder.itemView.findViewById(R.id.llViewVideoShop);
            if (itemView != null) {
                itemView.setBackgroundResource(R.color.transparent);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (listener != null) {
                    // position is fixed at bind time, so the listener gets the index the row had
                    // when it was last bound.
                    listener.onItemClick(view, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * A limit of 0 or less means no cap. Otherwise at most limit rows show: limit 3 shows 3 of 10
     * goods, or both of 2 goods. getGoods still returns every item.
     */
    @Override
    public int getItemCount() {
        if (goodsList != null) {
            int size = goodsList.size();
            if (limit > 0) {
                return size >= limit ? limit : size;
            } else {
                return size;
            }
        }

        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry, a null goodsType, or a type not listed below all fall back to TYPE_VIDEO.
        NewGoodsInformation information = goodsList.get(position);
        if (information != null && information.goodsType != null) {
            switch (information.getGoodType()) {
                case VIDEO_GOOD:
                    return TYPE_VIDEO;
                case LIVE_GOOD:
                    return TYPE_LIVE;
                case MULTI_LESSON:
                case COMPOSITE_GOODS:
                case COURSE:
                    return TYPE_COURSE;
                case OFFLINE_SITE:
                    return TYPE_OFFLINE;
                case PHYSICAL_GOODS:
                    return TYPE_PHYSICAL;
            }
        }

        return TYPE_VIDEO;
    }

    static class CampusGoodsViewHolder extends RecyclerView.ViewHolder {
        //校区线下课商品条目样式
        private NewCampusGoodsItemView campusItemView;

        CampusGoodsViewHolder(View itemView) {
            super(itemView);
            campusItemView = (NewCampusGoodsItemView) itemView;
        }
    }

    public class CommonGoodsViewHolder extends RecyclerView.ViewHolder {
        private final NewCommonProductItemNewDataView commonItemView;

        public CommonGoodsViewHolder(View itemView) {
            super(itemView);
            commonItemView = (NewCommonProductItemNewDataView) itemView;
        }
    }

    /**
     * Read on the next bind only. Rows already on screen keep their background until they are
     * rebound.
     */
    public void setCornerStyle(boolean cornerStyle) {
        this.cornerStyle = cornerStyle;
    }

    /**
     * 商品列表控制参数
     *
     * @param showCampus
     * @param useWhere
     */
    public void setDisplayOptions(boolean showCampus, @CampusGoodsItemView.UseWhere int useWhere) {
        // Like setCornerStyle, these take effect on the next bind and do not notify.
        this.showCampus = showCampus;
        this.useWhere = useWhere;
    }

    public void setListener(GoodsItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    /**
     * Another name for setListener.
     */
    public void setItemClickListener(GoodsItemClickListener itemClickListener) {
        setListener(itemClickListener);
    }

    public interface GoodsItemClickListener {
        void onItemClick(View view, int position);
    }

    public List<NewGoodsInformation> getGoodsList() {
        return goodsList;
    }

    /**
     * Does not notify. The cap applies the next time the RecyclerView asks for the count.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }
}
