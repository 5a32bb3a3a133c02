package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * 学习历史实体类
 */

public class StudyHistoryResponse extends BaseDataV2<List<LessonListBean>> {

}
