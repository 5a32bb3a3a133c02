/*
 * Holds the same comment list and total as StudentCommentInfo, but inside a DataBean used as the
 * BaseDataV2 payload type.
 */
package com.lorrorex.courser.bean.product;

import com.lorrorex.base.bean.BaseDataV2;

import java.io.Serializable;
import java.util.List;

/**
 * Description:学生评论v2版本
 */

public class StudentCommentInfo2 extends BaseDataV2<StudentCommentInfo2.DataBean> implements Serializable{

    public static class DataBean implements Serializable {
        public List<PcatBean> pcat;
        public int total;
    }
}
