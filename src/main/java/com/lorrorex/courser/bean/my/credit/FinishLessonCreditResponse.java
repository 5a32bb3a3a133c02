/*
 * Adds nothing to BaseDataV2 beyond fixing its type argument to CreditReward.
 */
package com.lorrorex.courser.bean.my.credit;

import com.lorrorex.base.bean.BaseDataV2;

public class FinishLessonCreditResponse extends BaseDataV2<CreditReward> {

}
