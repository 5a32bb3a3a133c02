package com.lorrorex.courser.threescreen.widget;

import android.view.View;

/**
 * 点击事件响应
 */
public interface ItemClickListener<T> {

    /**
     * 点击响应
     *
     * @param view view
     * @param t    回传对象
     */
    void onItemClick(View view, T t);

}
