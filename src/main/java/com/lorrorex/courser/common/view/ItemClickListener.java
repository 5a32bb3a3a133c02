/*
 * One-method callback whose T is the type of data that the list's items carry.
 */
package com.lorrorex.courser.common.view;

/**
 * A click on one item of a list, handed over with the item's data.
 */
public interface ItemClickListener<T> {
    void onItemClick(T data);
}
