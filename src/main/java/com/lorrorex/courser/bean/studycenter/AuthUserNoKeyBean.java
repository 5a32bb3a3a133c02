package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseData;

/**
 * A missing rpbd key leaves false, which lets the user speak.
 */
public class AuthUserNoKeyBean extends BaseData {
    // true 禁言 false 可以发言
    public boolean rpbd;
}
