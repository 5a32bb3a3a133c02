/*
 * Holds only the ButtonType enum that the date picker passes to its WheelActionListener.
 */
package com.lorrorex.courser.my.view.feedback;

/**
 * The buttons of the feedback pickers (CustomNewDateTimeWheelView): the one the user pressed.
 */
public class CustomWheelView {

    public enum ButtonType {
        Cancel,
        Ok
    }
}
