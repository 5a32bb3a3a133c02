/*
 * Loads pages of orders through an OrderListRequest model and always asks for API version "v1".
 * There is one path for the first page and another for loading more. Both accept a response only
 * when it is non-null with rpco 200. They then fill extTime on each order whose ors equals 1 and
 * hand the whole list to the view. A failed first load goes to showMoreError and a failed later
 * page goes to showError, each with null.
 */
package com.lorrorex.courser.my.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.my.OrderListData;
import com.lorrorex.courser.my.contract.OrderContract;
import com.lorrorex.courser.my.contract.OrderContract.OrderListView;
import com.lorrorex.courser.my.contract.OrderContract.OrderModel;
import com.lorrorex.courser.my.remote.OrderListRequest;

public class OrderListPresenter implements OrderContract.OrderListPresenter {

    OrderListView view;
    OrderModel model;

    public OrderListPresenter(OrderListView view) {
        this.view = view;
        model = new OrderListRequest();
    }

    @Override
    public void load() {

    }

    /**
     * request order list
     */
    @Override
    public void loadOrders(String type , final int p, int size) {
        model.requestOrders(type,p, size , "v1",new Callback<OrderListData>() {
            @Override
            public void onAccept(OrderListData orderListData) {
                if (orderListData != null && orderListData.rpco == 200){
                    // Assumes rpbd and its cot list are non-null whenever rpco is 200. An empty
                    // list skips the loop and the data is still shown.
                    for(int i = 0 ; i < orderListData.rpbd.cot.size() ; i++){
                        if(orderListData.rpbd.cot.get(i).ors == 1){
                            // extTime is (pet - cti) / 1000 using integer division. For example,
                            // pet 125500 and cti 5000 give 120500 / 1000 = 120. Orders whose ors
                            // is not 1 keep whatever extTime they arrived with.
                            orderListData.rpbd.cot.get(i).extTime = (orderListData.rpbd.cot.get(i).pet - orderListData.rpbd.cot.get(i).cti)/1000;
                        }
                    }
                    view.showOrders(orderListData);
                }else {
                    view.showMoreError(null);
                }
            }

            @Override
            public void onReject(OrderListData orderListData) {
                view.showMoreError(null);
            }
        });
    }

    @Override
    public void loadMoreOrders(String type, int p, int size) {
        model.requestOrders(type , p, size , "v1" ,new Callback<OrderListData>() {
            @Override
            public void onAccept(final OrderListData orderListData) {
                if (orderListData != null && orderListData.rpco == 200){
                    // Same extTime fill as the first-page path, so every page that reaches the
                    // view has it set for ors 1 orders.
                    for(int i = 0 ; i < orderListData.rpbd.cot.size() ; i++){
                        if(orderListData.rpbd.cot.get(i).ors == 1){
                            orderListData.rpbd.cot.get(i).extTime = (orderListData.rpbd.cot.get(i).pet - orderListData.rpbd.cot.get(i).cti)/1000;
                        }
                    }
                    view.showMoreOrders(orderListData);
                }else {
                    view.showError(null);
                }
            }

            @Override
            public void onReject(OrderListData orderListData) {
                view.showError(null);
            }
        });

    }
}
