/*
 * Typed BaseDataV2 response whose payload is a single boxed Boolean.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseDataV2;


public class SetPusInfoData extends BaseDataV2<Boolean> {
}
