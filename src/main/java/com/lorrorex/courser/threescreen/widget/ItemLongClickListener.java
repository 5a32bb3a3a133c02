package com.lorrorex.courser.threescreen.widget;

import android.view.View;

/**
 * 通用的长按点击选择
 */
public interface ItemLongClickListener<T> {

    /**
     * 点击回掉
     *
     * @param view view
     * @param t    返回的数据对象
     */
    void onItemLongClick(View view, T t);
}
