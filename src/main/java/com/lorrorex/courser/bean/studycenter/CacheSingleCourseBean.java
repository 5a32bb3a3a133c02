package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseData;

/**
 * 本地缓存视频课程_缓存单个课时
 */

public class CacheSingleCourseBean extends BaseData {

}
