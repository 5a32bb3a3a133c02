/*
 * Lists goods in a RecyclerView with an optional slogan header at adapter position 0, turned on by
 * showSlogan. When the header is present, every goods index is the adapter position minus one, and
 * getItemViewType, onBindViewHolder, getItemCount and setInCart all apply that offset. Each goods
 * row picks a view type from its GoodsType and tctp, but all four goods types build the same
 * product view, so the type only separates recycling pools. Rows forward taps to an item listener
 * and their join-cart button to a CartListener, while setInCart and setInCartIds update the goods'
 * inCart flags before redrawing.
 */
package com.lorrorex.courser.mall.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.product.GoodsType;
import com.lorrorex.courser.common.view.goodslist.NewCommonProductItemOldDataView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺中课程的展示
 */
public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SLOGAN = 0;
    private static final int TYPE_PRODUCT = 1;
    private static final int TYPE_LIVE = 2;
    private static final int TYPE_COURSE = 3;
    private static final int TYPE_PHYSICAL = 4;

    private List<GoodsInformation> goods = new ArrayList<>();
    private HeaderFooterRecyclerAdapter.OnItemClickListener<GoodsInformation> itemClickListener;
    private CartListener cartListener;
    private boolean hasSlogan;
    private String guideTitle;
    private String guideRule;
    /**
     * Read only in onCreateViewHolder, so it affects only holders created after it is set.
     */
    private boolean showCartButton;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The slogan header has its own layout; every other known type gets a product view, and an
        // unknown type returns null.
        if (viewType == TYPE_SLOGAN) {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_consumption_publicize_slogan, parent, false);
            return new SloganViewHolder(rootView);
        }
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_PRODUCT:
            case TYPE_LIVE:
            case TYPE_COURSE:
            case TYPE_PHYSICAL:
                NewCommonProductItemOldDataView course = new NewCommonProductItemOldDataView(parent.getContext());
                course.setJoinCartVisible(true);
                // setSimplePrice takes showCartButton as it stands when the holder is created;
                // setShowCartButton does not notify, so call it before the list first lays out.
                course.setSimplePrice(showCartButton);
                viewHolder = new ProductViewHolder(course);
                break;

            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int type = getItemViewType(position);

        // The rule text and its tip label are shown only when guideRule is non-empty.
        if (type == TYPE_SLOGAN) {

            if (holder instanceof SloganViewHolder) {
                SloganViewHolder sloganHolder = (SloganViewHolder) holder;
                sloganHolder.title.setText(guideTitle);
                if (!TextUtils.isEmpty(guideRule)) {
                    sloganHolder.rule.setText(guideRule);
                    sloganHolder.rule.setVisibility(View.VISIBLE);
                    sloganHolder.ruleTip.setVisibility(View.VISIBLE);
                } else {
                    sloganHolder.rule.setVisibility(View.GONE);
                    sloganHolder.ruleTip.setVisibility(View.GONE);
                }
            }

        } else {

            // Example: with the header, adapter position 3 reads goods index 2.
            final int dataPosition = hasSlogan ? position - 1 : position;

            final GoodsInformation information = goods.get(dataPosition);
            if (information == null) {
                return;
            }
            ProductViewHolder goodsHolder = (ProductViewHolder) holder;

            // Listeners are replaced on each bind and capture this bind's data position and item;
            // the item listener receives the goods index, not the adapter position.
            goodsHolder.productView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, dataPosition, information);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // The join-cart button only reports to cartListener; the inCart flag changes only
            // through setInCart or setInCartIds.
            goodsHolder.productView.getJoinCartBtn().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (cartListener != null) {
                        cartListener.onAddToCart(information);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            goodsHolder.productView.setData(information);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The header check comes first, so position 0 never indexes goods.
        if (hasSlogan && position == 0)
            return TYPE_SLOGAN;

        int dataPosition = hasSlogan ? position - 1 : position;

        // A null entry still needs a type, so it falls back to TYPE_PRODUCT.
        if (goods.get(dataPosition) == null) {
            return TYPE_PRODUCT;
        }
        GoodsType goodsType = goods.get(dataPosition).getGoodType();
        int tctp = goods.get(dataPosition).tctp;
        switch (goodsType) {
            // For LESSON, tctp 2 gives TYPE_LIVE, and 1 or any other value gives TYPE_PRODUCT.
            case LESSON: //课程
                if (tctp == 1) {
                    return TYPE_PRODUCT;
                } else if (tctp == 2) {
                    return TYPE_LIVE;
                } else {
                    return TYPE_PRODUCT;
                }

            case LIVE_GOOD: //直播课
                return TYPE_LIVE;

            case MULTI_LESSON: //多课程
            case COURSE:
            case COMPOSITE_GOODS: //复合课
                return TYPE_COURSE;

            case PHYSICAL_GOODS: //实物
                return TYPE_PHYSICAL;

            // Unlisted goods types fall through to TYPE_PRODUCT.
            default:
                break;
        }
        return TYPE_PRODUCT;
    }

    @Override
    public int getItemCount() {
        int count = goods.size();
        // One extra row for the header.
        return hasSlogan ? count + 1 : count;
    }

    /**
     * hasSlogan stays true afterwards; no method in this class sets it back to false.
     */
    public void showSlogan(@NonNull String guideTitle, @Nullable String guideRule) {
        this.hasSlogan = true;
        this.guideTitle = guideTitle;
        this.guideRule = guideRule;
        notifyDataSetChanged();
    }


    /**
     * Appends; null or empty input is ignored without a redraw.
     */
    public void addGoods(List<GoodsInformation> mGoods) {
        if (mGoods != null && mGoods.size() > 0) {
            goods.addAll(mGoods);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all goods; mGoods must be non-null, and an empty list leaves the adapter empty.
     */
    public void setGoods(List<GoodsInformation> mGoods) {
        if (goods.size() > 0)
            goods.clear();
        goods.addAll(mGoods);
        notifyDataSetChanged();
    }

    public void setCartListener(CartListener cartListener) {
        this.cartListener = cartListener;
    }

    public void setItemClickListener(HeaderFooterRecyclerAdapter.OnItemClickListener<GoodsInformation> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void markInCart(long productId) {
        setInCart(productId, true);
    }

    /**
     * Updates only the first goods whose prid matches and redraws just that row, shifted by one
     * for the header; no match does nothing.
     */
    public void setInCart(long productId, boolean inCart) {
        int itemCount = goods.size();
        for (int position = 0; position < itemCount; position++) {
            GoodsInformation information = goods.get(position);
            if (information != null && information.prid == productId) {
                information.inCart = inCart;
                notifyItemChanged(hasSlogan ? position + 1 : position);
                break;
            }
        }
    }

    /**
     * 初始化购物车中已经存在的商品列表
     *
     * @param productIdsInCart 在购物车中的商品id列表
     */
    public void setInCartIds(@Nullable long[] productIdsInCart) {
        // A null or empty array leaves every flag as it is and skips the redraw. Otherwise each
        // item's flag is first cleared, then set if its prid appears in the array. Example: ids
        // {5, 9} over goods with prid 5, 7, 9 give true, false, true.
        if (productIdsInCart != null && productIdsInCart.length > 0) {
            for (int index = 0; index < goods.size(); index++) {
                GoodsInformation information = goods.get(index);
                information.inCart = false;
                for (long productId : productIdsInCart) {
                    if (information.prid == productId) {
                        information.inCart = true;

                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    public void setShowCartButton(boolean showCartButton) {
        this.showCartButton = showCartButton;
    }

    /**
     * Wraps the NewCommonProductItemOldDataView created in onCreateViewHolder; the passed view
     * must be that type, or the cast fails.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private final NewCommonProductItemOldDataView productView;

        public ProductViewHolder(View view) {
            super(view);
            productView = (NewCommonProductItemOldDataView) view;
        }
    }

    static class SloganViewHolder extends RecyclerView.ViewHolder {

        final TextView titleTip;
        final TextView title;

        final TextView ruleTip;
        final TextView rule;

        SloganViewHolder(View itemView) {
            super(itemView);
            titleTip = (TextView) itemView.findViewById(R.id.tv_guide_title_tip);
            title = (TextView) itemView.findViewById(R.id.tv_guide_title);
            ruleTip = (TextView) itemView.findViewById(R.id.tv_guide_rule_tip);
            rule = (TextView) itemView.findViewById(R.id.tv_guide_rule);
        }
    }

    public interface CartListener {
        void onAddToCart(GoodsInformation goods);
    }
}
