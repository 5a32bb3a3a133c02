/*
 * A mutable holder with no response wrapper, filled through its setters; taskId stays null until
 * setTaskId is called.
 */
package com.lorrorex.courser.bean.threescreen;

/**
 * 直播间引流商品点击后交给页面的参数: 商品 id 和下单任务 id (没有时为 "").
 */
public class LureProductPayParam {
    private long productId;
    private String taskId;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
