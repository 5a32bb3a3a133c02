/*
 * Lists four purchase sources: buyButton, shopCard, selectCourse and Renwal.
 */
package com.lorrorex.courser.product.purchase;

public enum PurchaseSource {
    buyButton,
    shopCard,
    selectCourse,
    Renwal
}
