/*
 * Wraps a response whose Rpbd declares no fields, so none of the body's values are kept.
 */
package com.lorrorex.courser.bean.live;

import com.lorrorex.base.bean.BaseData;

import java.io.Serializable;

public class LiveTimeCalendar extends BaseData implements Serializable {

    public Rpbd rpbd;

    public class Rpbd {

    }


}
