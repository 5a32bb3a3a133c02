/*
 * Extends BaseData and declares no members of its own.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;


public class OrderEvaluatePublishData  extends BaseData {
}
