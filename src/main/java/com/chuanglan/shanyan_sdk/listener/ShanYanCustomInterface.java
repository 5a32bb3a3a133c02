// Stand-in for the Shanyan one-click login SDK's listener
// (com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface), which is not served.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

/**
 * Click on a custom view added to the one-click login screen (ShanYanUIConfig.Builder.addCustomView).
 */
public interface ShanYanCustomInterface {
    /**
     * The builder stores this listener with its view and the finishOnClick and inTitleBar flags; a
     * null listener is accepted there.
     */
    void onClick(Context context, View view);
}
