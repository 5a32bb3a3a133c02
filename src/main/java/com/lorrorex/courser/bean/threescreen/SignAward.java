/*
 * Binds BaseDataV2 to Integer, so the payload may be null, unlike an int.
 */
package com.lorrorex.courser.bean.threescreen;

import com.lorrorex.base.bean.BaseDataV2;

public class SignAward extends BaseDataV2<Integer> {
}
