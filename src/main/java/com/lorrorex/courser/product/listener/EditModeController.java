package com.lorrorex.courser.product.listener;

/**
 * describe: contract编辑模式
 *
 */
public interface EditModeController {
    /**
     * 进入编辑模式
     */
    void enterEditMode();

    /**
     * 退出编辑模式
     */
    void exitEditMode();

    /**
     * 是否是编辑模式
     */
    boolean isEditMode();
}
