/*
 * Callback that receives a parsed JSONObject result, or a bare failure signal.
 */
package com.lorrorex.courser.user.presenter;

import org.json.JSONObject;

public interface JsonCallback {
    void onResult(JSONObject jsonObject);

    void onFailure();
}
