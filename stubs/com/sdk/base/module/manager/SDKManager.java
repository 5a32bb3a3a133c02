// Stand-in for China Unicom's one-click login SDK setup (com.sdk.base.module.manager.SDKManager):
// keeps the app key and id it is given; the login itself is refused by OauthManager.
package com.sdk.base.module.manager;

import android.content.Context;

public class SDKManager {
    private static volatile String appKey;
    private static volatile String appId;

    public static void init(Context context, String key, String id) {
        appKey = key;
        appId = id;
    }
}
