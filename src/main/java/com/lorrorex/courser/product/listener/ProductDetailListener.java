package com.lorrorex.courser.product.listener;

import com.lorrorex.courser.product.purchase.PurchaseSource;

/**
 * describe:  产品详情listener
 *
 */
public interface ProductDetailListener {
    /**
     * 产品详情加载完成
     * @param source
     */
    void onProductDetailLoaded(PurchaseSource source);
}
