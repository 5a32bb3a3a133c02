/*
 * Base for adapters that show a single value of type T: setValue stores it and refreshes the list,
 * and the adapter reports itself empty while the value is null.
 */
package com.lorrorex.courser.common.filter.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

public abstract class SingleValueAdapter<T> extends BaseAdapter {
    protected Context context;
    protected T value;

    public SingleValueAdapter(Context context) {
        this.context = context;
    }

    public void setValue(T value) {
        this.value = value;
        notifyDataSetChanged();
    }

    public T getValue() {
        return value;
    }

    @Override
    public boolean isEmpty() {
        return value == null;
    }
}
