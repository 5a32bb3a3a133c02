/*
 * Response whose rpbd field holds a list of LiveTimeCourseBean entries; because LiveTimeCourseBean
 * is also Serializable, the whole response can go through Java serialization.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseData;

import java.io.Serializable;
import java.util.List;

public class LiveTimeCourse extends BaseData implements Serializable
{
	public List<LiveTimeCourseBean> rpbd;
}
