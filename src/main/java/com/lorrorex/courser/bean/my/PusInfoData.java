/*
 * Typed BaseDataV2 response whose Data payload holds one isOpenPush flag.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseDataV2;


public class PusInfoData extends BaseDataV2<PusInfoData.Data> {

    public class Data {
        public boolean isOpenPush;
    }
}
