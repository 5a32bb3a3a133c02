/*
 * Base of the wheel adapters: a subclass supplies the item count and the text of each item, and
 * this class builds or reuses item views and puts that text in. Layout and text view ids choose
 * the look; NO_RESOURCE for either falls back to a plain TextView. Wheels register as
 * DataSetObservers, and notifyDataChanged tells each of them to redraw.
 */
package com.lorrorex.courser.my.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a wheel (WheelVerticalView): makes the view of each item from a layout and puts the
 * item's text into the text view of that layout. Subclasses give the count and the text of each
 * item, and call notifyDataChanged() when they change, so that the wheel shows them again.
 */
public abstract class WheelAdapter {
    /** No layout given: the item is a plain TextView. */
    protected static final int NO_RESOURCE = 0;

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Read when a view is created, so a change through setItemResource only affects views made
     * afterwards; cached views keep the old layout.
     */
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Created on the first registration, so an adapter nobody observes holds no list.
     */
    private List<DataSetObserver> observers;

    protected WheelAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        this.itemResourceId = itemResource;
        this.itemTextResourceId = itemTextResource;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * The view of the item at index (cachedView filled again when given); null out of range.
     */
    public View getItem(int index, View cachedView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A cached view is assumed to come from the same layout; its text view is looked up again
        // with the current text id.
        View view = cachedView != null ? cachedView : createView(itemResourceId, parent);
        // A missing or non-TextView text id leaves the view without text instead of throwing.
        TextView textView = getTextView(view, itemTextResourceId);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text shows as an empty text, so a reused view never keeps an older item's
            // text.
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    /**
     * The form the wheel asks for; hands on to getItem.
     */
    public View getView(int index, View cachedView, ViewGroup parent) {
        return getItem(index, cachedView, parent);
    }

    private View createView(int resource, ViewGroup parent) {
        if (resource == NO_RESOURCE) {
            return new TextView(context);
        }
        return inflater.inflate(resource, parent, false);
    }

    private TextView getTextView(View view, int textResource) {
        if (textResource == NO_RESOURCE) {
            // With no text id, only a view that is itself a TextView can show text, as the one
            // createView makes for NO_RESOURCE.
            return view instanceof TextView ? (TextView) view : null;
        }
        View textView = view.findViewById(textResource);
        return textView instanceof TextView ? (TextView) textView : null;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        // Duplicates are not checked, so an observer registered twice is told twice.
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    /**
     * Tells the wheels that show this adapter that its items changed.
     */
    public void notifyDataChanged() {
        if (observers != null) {
            // Loops over a copy so an observer may unregister itself inside onChanged without
            // breaking the loop.
            for (DataSetObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }
    }

    public void notifyDataChangedEvent() {
        notifyDataChanged();
    }
}
