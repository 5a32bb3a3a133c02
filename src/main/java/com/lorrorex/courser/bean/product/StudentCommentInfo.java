/*
 * Response extending BaseData that holds a comment list and a separate total count.
 */
package com.lorrorex.courser.bean.product;

import com.lorrorex.base.bean.BaseData;

import java.io.Serializable;
import java.util.List;

/**
 * Description:学生评论
 */

public class StudentCommentInfo extends BaseData  implements Serializable{

    public List<PcatBean> pcat;
    public int total;
}
