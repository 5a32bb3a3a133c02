// Stand-in for China Mobile's one-click login SDK callback (com.cmic.sso.sdk.auth.TokenListener):
// receives the request id and the token response.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int requestId, JSONObject result);
}
