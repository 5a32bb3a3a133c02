package com.lorrorex.base.lexuetablayout;

import android.view.View;

/**
 * 绑定tab item时的回调
 */
public interface ItemBinder<T> {
    /**
     * @param view  tab的文本view
     * @param item  当前绑定的item
     * @param index 当前绑定item的index
     */
    void onBind(View view, T item, int index);
}
