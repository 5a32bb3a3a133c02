/*
 * Callback invoked with the tapped tab's view, its item and its position.
 */
package com.lorrorex.base.lexuetablayout;

import android.view.View;

public interface ItemClickListener<T> {
    void onItemClick(View view, T item, int index);
}
