/*
 * Collects a time picker's settings through chained setters that each return this, then hands the
 * whole builder to TimePickerPopup in build. The popup side reads the settings back through the
 * getters. The select listener is fixed at construction. The change and cancel listeners, the
 * range and the start date stay null until set, and every field starts visible.
 */
package com.lorrorex.courser.common.view.picker.builder;

import android.content.Context;
import android.view.View;

import com.lorrorex.courser.common.view.picker.listener.TimeSelectChangeListener;
import com.lorrorex.courser.common.view.picker.listener.TimeSelectListener;
import com.lorrorex.courser.common.view.picker.view.TimePickerPopup;

import java.util.Calendar;

/**
 * Builds a TimePickerPopup: which of year, month, day, hour, minute and second it shows, whether it
 * is a dialog, and who is told of the choice.
 */
public class TimePickerDialogBuilder {
    final Context context;
    final TimeSelectListener selectListener;
    TimeSelectChangeListener changeListener;
    View.OnClickListener cancelListener;
    /**
     * year, month, day, hours, minutes, seconds
     */
    boolean[] visibleFields = new boolean[]{true, true, true, true, true, true};
    boolean dialogMode;
    Calendar startDate;
    Calendar endDate;
    Calendar selectedDate;

    public TimePickerDialogBuilder(Context context, TimeSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public TimePickerDialogBuilder setTimeSelectChangeListener(TimeSelectChangeListener listener) {
        this.changeListener = listener;
        return this;
    }

    /**
     * Six flags, in the order year, month, day, hours, minutes, seconds.
     */
    public TimePickerDialogBuilder setVisibleFields(boolean[] visibleFields) {
        if (visibleFields != null && visibleFields.length == 6) {
            // The array is cloned, so later writes to the caller's array don't change the builder.
            // A null or wrong-length array is ignored and the previous flags stay.
            this.visibleFields = visibleFields.clone();
        }
        return this;
    }

    /**
     * True shows the picker as a dialog of its own; false lays it over the activity's content.
     */
    public TimePickerDialogBuilder setDialogMode(boolean dialogMode) {
        this.dialogMode = dialogMode;
        return this;
    }

    public TimePickerDialogBuilder setCancelClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        return this;
    }

    /**
     * The earliest and latest times that can be chosen (default 1900 to 2100).
     */
    public TimePickerDialogBuilder setRange(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        // Stored as given, with no check that start comes before end and no copy, so later changes
        // to these Calendar objects reach the builder.
        this.endDate = endDate;
        return this;
    }

    /**
     * The time the wheels start on (default now).
     */
    public TimePickerDialogBuilder setDate(Calendar date) {
        this.selectedDate = date;
        return this;
    }

    public TimePickerPopup build() {
        // Passes this builder object itself, not a snapshot.
        return new TimePickerPopup(this);
    }

    public Context getContext() {
        return context;
    }

    public TimeSelectListener getSelectListener() {
        return selectListener;
    }

    public TimeSelectChangeListener getChangeListener() {
        return changeListener;
    }

    public View.OnClickListener getCancelListener() {
        return cancelListener;
    }

    public boolean[] getVisibleFields() {
        // Returns the stored array itself, not a clone, so writing to it changes the builder's
        // flags.
        return visibleFields;
    }

    public boolean isDialogMode() {
        return dialogMode;
    }

    public Calendar getStartDate() {
        return startDate;
    }

    public Calendar getEndDate() {
        return endDate;
    }

    public Calendar getSelectedDate() {
        return selectedDate;
    }
}
