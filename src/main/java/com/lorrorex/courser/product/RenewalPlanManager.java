/*
 * Holds one app-wide selected renewal plan in a lazily created single instance and pushes each new
 * plan to one registered listener. Callers get the instance, optionally set a listener, then set
 * the plan. Release clears the plan and drops the instance, so the next getInstance builds a fresh
 * one with no plan and no listener.
 */
package com.lorrorex.courser.product;

import com.lorrorex.courser.bean.product.RenewalPlanInfo;
import com.lorrorex.courser.product.listener.RenewalPlanListener;

/**
 * 名称：RenewalPlanManager
 * 描述：续费方案管理类
 */

public class RenewalPlanManager {
    private static RenewalPlanManager instance = null;
    private RenewalPlanInfo renewalPlan = null;
    //监听器
    private RenewalPlanListener listener;

    private RenewalPlanManager() {
    }

    public static RenewalPlanManager getInstance() {
        if (instance == null) {
            instance = new RenewalPlanManager();
        }
        return instance;
    }

    public void setListener(RenewalPlanListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is called synchronously inside this setter, after the field is updated, so it
     * can read the new plan back through getRenewalPlan.
     */
    public void setRenewalPlan(RenewalPlanInfo renewalPlan) {
        this.renewalPlan = renewalPlan;
        if (listener != null) {
            listener.onRenewalPlanSelected(this.renewalPlan);
        }
    }

    //RenewalPlanManager构造后的置空操作
    public synchronized static void release() {
        if (instance != null) {
            instance.clearRenewalPlan();
            instance = null;
        }
    }

    public RenewalPlanInfo getRenewalPlan() {
        return renewalPlan;
    }

    private void clearRenewalPlan() {
        renewalPlan = null;
    }


}
