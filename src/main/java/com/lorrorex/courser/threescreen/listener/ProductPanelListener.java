/*
 * Callback for showing, hiding and clearing a product panel.
 */
package com.lorrorex.courser.threescreen.listener;

public interface ProductPanelListener {

    void onShow();

    void onHide();

    void onClear();
}
