/*
 * Android IntDef that limits annotated ints to 1 and 2. With CLASS retention it guides lint checks
 * but is not visible to runtime reflection.
 */
package com.lorrorex.courser.bean.product;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
@IntDef({OpenState.STATUS_OPENING_SOON, OpenState.STATUS_OPEN})
/**
 * Description: 开班状态
 * 1、即将开班
 * 2、开班
 */
public @interface OpenState {
    // 1、即将开班
    int STATUS_OPENING_SOON = 1;
    // 2、开班
    int STATUS_OPEN = 2;
}
