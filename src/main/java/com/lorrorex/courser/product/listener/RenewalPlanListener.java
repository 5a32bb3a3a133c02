package com.lorrorex.courser.product.listener;

import com.lorrorex.courser.bean.product.RenewalPlanInfo;

/**
 * describe: 续费listener
 */

public interface RenewalPlanListener {

    /**
     * 续费计划回调
     * @param info
     */
    void onRenewalPlanSelected(RenewalPlanInfo info);

}
