/*
 * Save-answer response; rpbd is a primitive boolean, so an absent value means false.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

public class SaveAnswerResult extends BaseData {


    /**
     * true表示存储成功,否则表示失败
     */
    public boolean rpbd;
}
