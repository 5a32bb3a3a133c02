/*
 * Fills the product rows of an order with a name, a price or the free label, a divider between
 * rows and an optional live-time block. Row creation and the item list come from
 * HeaderFooterRecyclerAdapter through getItem and getItems. When clicks are turned off,
 * onBindViewHolder skips the base bind and calls onBindItemViewHolder directly, after stripping
 * the row's click handling.
 */
package com.lorrorex.courser.my.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.ProductBean;
import com.lorrorex.courser.pay.view.CourseLiveTimeView;

public class ProductListAdapter extends HeaderFooterRecyclerAdapter<ProductBean> {

    /** With clicks off, a row takes no click, so a click reaches the card that holds the list. */
    private boolean clickEnabled = true;

    public void setClickEnabled(boolean clickEnabled) {
        this.clickEnabled = clickEnabled;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (clickEnabled) {
            super.onBindViewHolder(holder, position);
        } else {
            // setOnClickListener marks a view clickable even when given null, so
            // setClickable(false) must come after it for the row to pass taps to its parent.
            holder.itemView.setOnClickListener(null);
            holder.itemView.setClickable(false);
            onBindItemViewHolder(holder, position, getItem(position));
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(CourserApplication.getContext()).inflate(R.layout.view_order_product, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position, ProductBean item) {
        if (viewHolder instanceof ProductViewHolder) {
            ProductViewHolder productVH = (ProductViewHolder) viewHolder;

            productVH.productNameText.setText(item.nam);
            // A zero or negative pri shows the free label. For example, pri 0 gives 免费, while a
            // positive pri gives the yen sign, a space and StringUtils.convertFen2YuanString of
            // it.
            if (item.pri <= 0) {
                productVH.productPriceText.setText("免费");
            } else {
                productVH.productPriceText.setText(String.valueOf("¥ " + StringUtils.convertFen2YuanString(item.pri)));
            }

            // The last row's divider is INVISIBLE rather than GONE, so its space is kept.
            if (position == getItems().size() - 1) {
                productVH.dividerView.setVisibility(View.INVISIBLE);
            } else {
                productVH.dividerView.setVisibility(View.VISIBLE);
            }

            // Cleared on every bind because the holder is reused; without this, live-time views
            // from earlier items would stack up in the container.
            productVH.liveTimeContainer.removeAllViews();
            if (null != item.courseLiveTimeResponses && item.courseLiveTimeResponses.size() > 0) {
                CourseLiveTimeView liveTimeView = new CourseLiveTimeView(CourserApplication.getContext());
                liveTimeView.setData(item.courseLiveTimeResponses);
                productVH.liveTimeContainer.addView(liveTimeView);
                productVH.liveTimeContainer.setVisibility(View.VISIBLE);
            } else {
                productVH.liveTimeContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Holds the row's views, looked up once when the row is created.
     */
    class ProductViewHolder extends ItemViewHolder {
        TextView productNameText;
        TextView productPriceText;
        View dividerView;
        FrameLayout liveTimeContainer;

        public ProductViewHolder(View view) {
            super(view);
            productNameText = (TextView) view.findViewById(R.id.product_name);
            productPriceText = (TextView) view.findViewById(R.id.product_price);
            dividerView = view.findViewById(R.id.divide_line);
            liveTimeContainer = (FrameLayout) view.findViewById(R.id.fl_mul_product_live_time);
        }
    }
}
