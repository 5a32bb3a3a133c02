/*
 * Fixes BaseDataV2's type argument to CreditTips and adds nothing else.
 */
package com.lorrorex.courser.bean.my.credit;

import com.lorrorex.base.bean.BaseDataV2;

public class MassMicResponse extends BaseDataV2<CreditTips> {

}
