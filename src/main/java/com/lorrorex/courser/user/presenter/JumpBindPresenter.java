/*
 * Contract: load starts the request from JSON parameters, and detach drops the view.
 */
package com.lorrorex.courser.user.presenter;

import org.json.JSONObject;

/**
 * 跳过绑定
 */
public interface JumpBindPresenter {
    void load(JSONObject params);

    void detach();
}
