package com.chuanglan.shanyan_sdk.d;

import android.content.Context;
import android.view.View;

/**
 * Click on a custom view added to the one-click login screen (e.a_2.a_3.a(View, ...)).
 */
public interface g {
    void a(Context context, View view);
}
