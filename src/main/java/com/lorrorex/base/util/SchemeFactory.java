package com.lorrorex.base.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.base.view.dialog.DialogFactory;

/**
 * scheme跳转工厂类
 *
 */
public class SchemeFactory {
    public static final String SCHEME = "lexueart://";

    /**
     * A null entry is ignored; otherwise its forward string is dispatched by the String overload.
     */
    public static void startByForward(Context context, EntryItem entryItem) {
        if (entryItem != null) {
            startByForward(context, entryItem.getForward());
        }
    }

    public static void startByForward(Context context, String forward) {
        // A null forward does nothing and shows no prompt.
        if (forward == null) return;
        if (forward.startsWith("lexueart://http://") || forward.startsWith("lexueart://https://")) {
            ARouter.getInstance().build("/app/custom_webview_activity")
                    .withString("BUNDLE_CUSTOM_WEBKIT_TITLE", "")
                    .withString("BUNDLE_CUSTOM_WEBKIT_URL", forward.substring(SCHEME.length()))
                    .withBoolean("SHOW_RIGHT_BTN",true)
                    .navigation();
            //进入自定义webview(因为lexueart://只是我们自己规定的字段，在跳转时剔除)
        } else if (forward.startsWith("offline://http://") || forward.startsWith("offline://https://")) {
            ARouter.getInstance().build("/app/campus_webview_activity")
                    .withString("BUNDLE_CUSTOM_WEBKIT_TITLE", "")
                    .withString("BUNDLE_CUSTOM_WEBKIT_URL", forward.substring("offline://".length()))
                    .withBoolean("SHOW_RIGHT_BTN",true)
                    .navigation();
            //校内进入的webview(因为offline://只是我们自己规定的字段，在跳转时剔除)
        } else if (forward.startsWith("http://") || forward.startsWith("https://")) {
            //进入普通的webview
            ARouter.getInstance().build("/app/custom_webview_activity")
                    .withString("BUNDLE_CUSTOM_WEBKIT_TITLE", "")
                    .withString("BUNDLE_CUSTOM_WEBKIT_URL", forward)
                    .withBoolean("SHOW_RIGHT_BTN",true)
                    .navigation();
        } else if (forward.startsWith(SCHEME)) {
            Uri uri = Uri.parse(forward);
            if (uri == null) {
                showSchemeIllegalDialog(context);
                return;
            }
            String host = uri.getHost();
            if (host == null) {
                showSchemeIllegalDialog(context);
                return;
            }
            switch (host) {
                case "splash":
                    ARouter.getInstance().build("/app/splash_activity").navigation();
                    break;
                case "login":
                    ARouter.getInstance().build("/app/login_activity").navigation();
                    break;
                case "productDetail":
                    String productID = uri.getQueryParameter("productID");
                    // A missing, empty or out-of-range productID, or one that is not all digits,
                    // opens the detail page with id 0.
                    long prId = 0;
                    if (productID != null && TextUtils.isDigitsOnly(productID)) {
                        try {
                            prId = Long.parseLong(productID);
                        } catch (NumberFormatException e) {
                            prId = 0;
                        }
                    }
                    ARouter.getInstance().build("/app/product_detail_activity")
                            .withLong("prid", prId)
                            .navigation();
                    break;
                default:
                    break;
            }
        } else {
            showSchemeIllegalDialog(context);
        }
    }

    private static void showSchemeIllegalDialog(Context context) {
        // The prompt asks the user to upgrade; its only button's listener does nothing, so the
        // dialog just informs.
        DialogFactory.showSingleButtonDialog(context, "新版本才能体验，请尽快升级", "确定", new CustomDialog.CustomDialogListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {

            }
        });
    }
}
