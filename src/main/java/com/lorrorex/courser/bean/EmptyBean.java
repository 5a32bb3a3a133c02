/*
 * Subclass of BaseDataV2 that declares no fields of its own.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.base.bean.BaseDataV2;

public class EmptyBean extends BaseDataV2 {
}
