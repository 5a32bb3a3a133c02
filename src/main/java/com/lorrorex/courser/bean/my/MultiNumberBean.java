/*
 * Typed response carrying coupon and signed-up goods counts as read-only ints that are 0 until
 * filled.
 */
package com.lorrorex.courser.bean.my;

import com.lorrorex.base.bean.BaseDataV2;

public class MultiNumberBean extends BaseDataV2<MultiNumberBean.DataBean> {
   private boolean success;

   /**
    * True only when the inherited isSucceed() is true and the private success flag is also true;
    * an unset flag stays false, so this returns false.
    */
   public boolean isSuccess() {
      return super.isSucceed()&&success;
   }
   public static class DataBean {
      private int couponNumber;
      private int signUpGoodsNumber;
      public int getCouponNumber() {
         return couponNumber;
      }

      public int getSignUpGoodsNumber() {
         return signUpGoodsNumber;
      }
   }
}
