/*
 * Lists orders as cards and opens an order's detail screen when its card is tapped. setOrders
 * replaces the adapter's own list with a copy of the given items, and appendOrders adds to its
 * end; both ignore null and refresh the whole list. Each bind maps the ors code to a status label
 * and color, fills a nested product list driven by a fresh ProductListAdapter with row clicks off,
 * and shows the total price.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.OrderItem;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Owned by the adapter; lists from callers are copied into it and never kept.
     */
    private List<OrderItem> orders = new ArrayList<>();

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindOrderViewHolder((OrderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView orderIdText;
        TextView statusText;
        View longDivider;

        RecyclerView productList;
        TextView totalPriceText;

        public OrderViewHolder(View view) {
            super(view);
            rootLayout = (RelativeLayout) view.findViewById(R.id.rootView);
            orderIdText = (TextView) view.findViewById(R.id.tvOrderID);
            statusText = (TextView) view.findViewById(R.id.tvstatus);
            longDivider = view.findViewById(R.id.longDivider);

            productList = (RecyclerView) view.findViewById(R.id.product_list);
            totalPriceText = (TextView) view.findViewById(R.id.total_price);
        }

    }


    public OrderListAdapter(Context context) {
        this.context = context;
    }

    public void setOrders(List<OrderItem> orders) {
        if (orders != null) {
            this.orders.clear();
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
    }


    public void appendOrders(List<OrderItem> orders) {
        if (orders != null) {
            this.orders.addAll(orders);
            notifyDataSetChanged();
        }
    }

    public List<OrderItem> getOrders() {
        return orders;
    }

    public OrderViewHolder createOrderViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same card layout, inflated without a parent view.
        View root = LayoutInflater.from(context).inflate(R.layout.view_my_orderlist_item, null);
        return new OrderViewHolder(root);
    }

    public void bindOrderViewHolder(OrderViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // A position past the end of the list leaves the recycled card as it was.
        if (orders == null || orders.size() <= position) {
            return;
        }
        final OrderItem order = orders.get(position);

        holder.orderIdText.setText("订单编号:" + order.oid);

        // Red (0xffff3433) marks orders still in progress and grey (0xff888888) marks finished
        // ones. Code 0 shows no text. Code 1 is awaiting payment with the remaining time from
        // extTime, or cancelled when extTime is negative. Then 2 is awaiting processing, 3
        // awaiting shipment, 4 completed, 5 awaiting receipt and 6 cancelled, and any other code
        // shows completed.
        if (order.ors == 0) {
            holder.statusText.setText("");
            holder.statusText.setTextColor(0xffff3433);
        } else if (order.ors == 1) {
            // Example: ors 1 with extTime -1 shows the cancelled label in grey. With a
            // non-negative extTime, the label carries the time formatted by
            // DateTimeUtils.getHHMMSSTimeStr.
            if (order.extTime < 0) {
                holder.statusText.setText("已取消");
                holder.statusText.setTextColor(0xff888888);
            } else {
                holder.statusText.setText("待支付 (" + DateTimeUtils.getHHMMSSTimeStr(order.extTime) + ")");
                holder.statusText.setTextColor(0xffff3433);
            }

        } else if (order.ors == 2) {
            holder.statusText.setText("待处理");
            holder.statusText.setTextColor(0xffff3433);

        }else if (order.ors == 3) {
            holder.statusText.setText("待发货");
            holder.statusText.setTextColor(0xffff3433);

        }   else if (order.ors == 4) {
            holder.statusText.setText("已完成");
            holder.statusText.setTextColor(0xff888888);
        } else if (order.ors == 5) {
            holder.statusText.setText("待收货");
            holder.statusText.setTextColor(0xffff3433);
        } else if (order.ors == 6) {
            holder.statusText.setText("已取消");
            holder.statusText.setTextColor(0xff888888);
        } else {
            holder.statusText.setText("已完成");
            holder.statusText.setTextColor(0xff888888);
        }

        // A new layout manager and adapter are built on every bind, so a recycled card does not
        // show products from the order it held before.
        holder.productList.setLayoutManager(new LinearLayoutManager(CourserApplication.getContext()));
        holder.productList.setFocusable(false);
        ProductListAdapter productAdapter = new ProductListAdapter();
        // With row clicks off, taps on product rows fall through to the card's own listener set
        // below.
        productAdapter.setClickEnabled(false);
        holder.productList.setAdapter(productAdapter);
        // The frozen inner list ignores touch scrolling and scroll calls while the card is shown.
        holder.productList.setLayoutFrozen(true);
        productAdapter.clearItems();
        productAdapter.appendItems(order.prs);

        // A negative top is shown as zero; for example, top -100 gives the yen sign followed by
        // the formatted value of 0L.
        if (order.top < 0) {
            holder.totalPriceText.setText("¥" + StringUtils.convertFen2YuanString(0L));
        } else {
            holder.totalPriceText.setText("¥" + StringUtils.convertFen2YuanString(order.top));
        }

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // order is the item captured at bind, so the tap opens the order the card showed
                // when it was bound.
                ActivityNavigator.openOrderDetail(context, order.oid);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    @Override
    public int getItemCount() {
        if (orders != null) {
            return orders.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is an order row; TYPE_HEADER is never returned.
        return TYPE_ITEM;
    }


}
