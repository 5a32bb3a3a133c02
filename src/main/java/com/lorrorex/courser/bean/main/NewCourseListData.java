/*
 * Wraps one page of NewCourseBean items in rpbd, alongside cur, siz and tot; all fields are
 * public.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 最新课程列表
 * */
public class NewCourseListData extends BaseData{
    public NewCourseListBean rpbd;

    public class NewCourseListBean{
        public List<NewCourseBean> cot;
        public int cur;//当前页
        public int siz;//每页的个数
        public int tot;//总个数
    }

}
