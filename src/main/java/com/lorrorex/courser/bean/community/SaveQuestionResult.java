/*
 * Save-question response whose rpbd is returned as a string value.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

public class SaveQuestionResult extends BaseData {
    public String rpbd;
}
