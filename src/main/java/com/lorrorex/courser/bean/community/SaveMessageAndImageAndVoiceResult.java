/*
 * Response to saving text with images and voice; see rpbd below.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

public class SaveMessageAndImageAndVoiceResult extends BaseData{
    /**
     * true表示存储成功,否则表示失败
     */
    public boolean rpbd ;
}
