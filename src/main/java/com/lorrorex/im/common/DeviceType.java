/*
 * Int constants for sender device types. With CLASS retention the annotation stays in class files
 * but cannot be seen through reflection at runtime.
 */
package com.lorrorex.im.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The device a sender uses. 0 means not set; the sender stamps its own type on such messages.
 */
@Retention(RetentionPolicy.CLASS)
public @interface DeviceType {

    int ANDROID_PHONE = 2;
    /**
     * An Android device whose screen is 7 inches or more.
     */
    int ANDROID_PAD = 3;
}
