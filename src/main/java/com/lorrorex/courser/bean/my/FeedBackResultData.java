/*
 * Extends BaseData and adds no fields or methods of its own.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseData;


public class FeedBackResultData extends BaseData {
}
