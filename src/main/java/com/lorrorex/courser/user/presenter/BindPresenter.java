/*
 * Contract: load starts a bind request from JSON parameters, and detach drops the view.
 */
package com.lorrorex.courser.user.presenter;

import org.json.JSONObject;

public interface BindPresenter {

    void load(JSONObject params);

    void detach();

}
