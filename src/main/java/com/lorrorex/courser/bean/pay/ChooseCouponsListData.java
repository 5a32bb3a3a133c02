/*
 * Carries the coupon-choice response through BaseDataV2 with Data: a canUse flag, a message for
 * when coupons cannot be used, and the coupons list of Cot entries.
 */
package com.lorrorex.courser.bean.pay;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

public class ChooseCouponsListData extends BaseDataV2<ChooseCouponsListData.Data> {

    public class Data {

        public boolean canUse;
        public String cannotUseMsg;
        public List<Cot> coupons;
    }

    /**
     * Cot is a non-static inner class, like Data, so each instance is bound to an enclosing
     * object.
     */
    public class Cot {

        public boolean showFaceValue;
        public long couponFaceValue;
        public String couponNumber;
        public String  couponName;
        public String couponInstruction;
        public String couponStatus;
        public long couponEnableTime;
        public long couponDisableTime;

        public boolean chooseState;//客户端的选择状态

        private boolean canBind;
    }
}
