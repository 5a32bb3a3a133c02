package com.lorrorex.courser.common.view.picker.listener;

import android.view.View;

import java.util.Date;

/**
 * Told when the user confirms a time in a TimePickerPopup, or backs out of it.
 */
public interface TimeSelectListener {
    /**
     * @param date the chosen time
     * @param v    the view the popup was shown for (show(View))
     */
    void onTimeSelect(Date date, View v);

    /**
     * The popup was cancelled (cancel button, back key or a tap outside) without a choice.
     */
    void onSelectionReset();
}
