package com.lorrorex.courser.common.util;

import android.content.Context;
import android.text.TextUtils;

import com.lorrorex.base.util.SchemeFactory;

/**
 * 入口跳转: 按入口的 forward (lexueart:// 协议或网页地址) 打开对应页面.
 */
public class EntryNavigator {

    /**
     * 处理外部链接带来的 action (如 lexueart://productDetail?productID=1 或 https://...).
     */
    public static void handleAction(Context context, String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        SchemeFactory.startByForward(context, action);
    }
}
