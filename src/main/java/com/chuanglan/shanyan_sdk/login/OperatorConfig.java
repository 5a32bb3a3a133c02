/*
 * A mutable holder with plain getters and setters and no checks: every field is null until set,
 * and nothing here makes the appId and appKey match the operator type.
 */
package com.chuanglan.shanyan_sdk.login;

/**
 * The operator of the SIM and the appId and appKey stored for its channel.
 */
public class OperatorConfig {
    private String operatorType;
    private String appId;
    private String appKey;

    public String getOperatorType() {
        return operatorType;
    }

    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
