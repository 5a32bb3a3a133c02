/*
 * A distinct BaseDataV2 type with no fields or methods of its own.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseDataV2;

public class ShowNoticeDialogData extends BaseDataV2 {
}
