package com.lorrorex.courser.product.listener;

/**
 * describe: dialog回调
 */
public interface DialogActionListener {
    /**
     * 确认
     */
    void onConfirm();

    /**
     * 取消
     */
    void onCancel();
}
