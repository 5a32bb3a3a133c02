/*
 * Adds no members; everything it carries comes from BaseData.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseData;

public class CacheCourseCardBean extends BaseData {

}
