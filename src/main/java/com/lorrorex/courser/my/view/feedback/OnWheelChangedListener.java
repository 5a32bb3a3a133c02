/*
 * The callback AbstractWheel calls with the old and new index after setCurrentItem changes the
 * item.
 */
package com.lorrorex.courser.my.view.feedback;

/**
 * Hears a wheel's current item change (by a scroll or by setCurrentItem).
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
