/*
 * Declares what a list view source has to provide: row and drop-down views, a row count, and
 * registering and unregistering data-set observers.
 */
package com.lorrorex.courser.my.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface ObservableListSource {
    View getView(int position, View convertView, ViewGroup parent);
    View getDropDownView(View convertView, ViewGroup parent);
    void registerObserver(DataSetObserver observer);
    void unregisterObserver(DataSetObserver observer);
    int getCount();
}
