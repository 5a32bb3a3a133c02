/*
 * Upload response whose rpbd carries a single VoiceBean.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

public class UploadVoiceResult extends BaseData {

   public VoiceBean rpbd;
}
