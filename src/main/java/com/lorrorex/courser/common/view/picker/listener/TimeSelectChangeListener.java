package com.lorrorex.courser.common.view.picker.listener;

import java.util.Date;

/**
 * Told each time the wheels of a TimePickerPopup stop on another time, before it is confirmed.
 */
public interface TimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
