/*
 * Hands the storage type picked in SDCardChooseView back to the caller through its single method.
 */
package com.lorrorex.courser.common.util;

import com.lorrorex.courser.common.view.customedialog.SDCardChooseView;

/**
 * 缓存位置选择的回调
 */
public interface SDCardChooseCallback {
    void onStorageChosen(SDCardChooseView.StorageType type);
}
