/*
 * A String constant for the message source. With CLASS retention the annotation cannot be read at
 * runtime.
 */
package com.lorrorex.im.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Where a message comes from. Messages that name no source carry DEFAULT_SOURCE.
 */
@Retention(RetentionPolicy.CLASS)
public @interface MessageSource {

    String DEFAULT_SOURCE = "default";
}
