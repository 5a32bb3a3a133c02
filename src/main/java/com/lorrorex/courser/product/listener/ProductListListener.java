package com.lorrorex.courser.product.listener;

import com.lorrorex.courser.product.purchase.PurchaseAction;
import com.lorrorex.courser.product.presenter.IdAndName;

import java.util.ArrayList;

/**
 * describe: 产品列表listener
 * <p>
 */

public interface ProductListListener {
    /**
     * 列表数据改变调用
     * @param action
     */
    void onProductChanged(PurchaseAction action);

    /**
     * 列表数据加载完成
     * @param namePriceCount
     */
    void onProductListLoaded(ArrayList<IdAndName> namePriceCount);
}
