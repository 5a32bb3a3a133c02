/*
 * Lists two purchase actions as enum constants: buy and addShopCar.
 */
package com.lorrorex.courser.product.purchase;

public enum PurchaseAction {
    buy,
    addShopCar
}
