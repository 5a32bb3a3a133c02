/*
 * No-argument callback fired by ChatGoldContainView's record icon click.
 */
package com.lorrorex.lx_gold.callback;

public interface ActionCallback {
    void onAction();
}
