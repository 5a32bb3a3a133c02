/*
 * Turns an entry's forward string into a screen. Every public entry point ends in
 * navigate(Context, String), which tests prefixes in a fixed order: the app scheme wrapping a web
 * address, the offline scheme wrapping a web address, a bare web address, then an app-scheme host
 * handled by openScheme, and last SchemeFactory for whatever remains. The open, openEntry,
 * openLink and navigateByForward overloads are aliases and add nothing. Only handleAction drops an
 * empty string before navigating.
 */
package com.lorrorex.courser.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lorrorex.base.bean.EntryItem;
import com.lorrorex.base.util.SchemeFactory;
import com.lorrorex.courser.main.view.SplashActivity;

/**
 * 入口跳转: 按入口的 forward (lexueart:// 协议或网页地址) 打开对应页面.
 * <p>
 * The forwards are the ones SchemeFactory knows: a web address (also behind lexueart:// or
 * offline://), and lexueart://splash, login, wrongTopic and productDetail?productID=. Each opens its page
 * through ActivityNavigator; anything else goes to SchemeFactory, which asks for a newer version.
 */
public class EntryNavigator {

    /**
     * Prefix for web pages that open in the campus web view; it is cut off before the address is
     * passed on.
     */
    private static final String OFFLINE_SCHEME = "offline://";

    /**
     * 处理外部链接带来的 action (如 lexueart://productDetail?productID=1 或 https://...).
     */
    public static void handleAction(Context context, String action) {
        if (TextUtils.isEmpty(action)) {
            return;
        }
        navigate(context, action);
    }

    public static void navigate(Context context, EntryItem entryItem) {
        if (entryItem != null) {
            navigate(context, entryItem.getForward());
        }
    }

    public static void open(Context context, EntryItem entryItem) {
        navigate(context, entryItem);
    }

    public static void openEntry(Context context, EntryItem entryItem) {
        navigate(context, entryItem);
    }

    public static void open(Context context, String forward) {
        navigate(context, forward);
    }

    public static void navigateByForward(Context context, String forward) {
        navigate(context, forward);
    }

    public static void openLink(Context context, String forward) {
        navigate(context, forward);
    }

    /**
     * 作业: the homework page of a lesson.
     */
    public static void openHomework(Context context, String url) {
        // The empty title and the true flag match the web forwards in navigate, so homework opens
        // like any linked page.
        ActivityNavigator.openWebViewWithRightButton(context, "", url, true);
    }

    /**
     * Opens the page that a forward names. A null forward does nothing.
     */
    public static void navigate(Context context, String forward) {
        if (forward == null) {
            return;
        }
        if (forward.startsWith(SchemeFactory.SCHEME + "http://") || forward.startsWith(SchemeFactory.SCHEME + "https://")) {
            ActivityNavigator.openWebViewWithRightButton(context, "", forward.substring(SchemeFactory.SCHEME.length()), true);
        } else if (forward.startsWith(OFFLINE_SCHEME + "http://") || forward.startsWith(OFFLINE_SCHEME + "https://")) {
            ActivityNavigator.openCampusWebView(context, forward.substring(OFFLINE_SCHEME.length()));
        } else if (forward.startsWith("http://") || forward.startsWith("https://")) {
            ActivityNavigator.openWebViewWithRightButton(context, "", forward, true);
        } else if (forward.startsWith(SchemeFactory.SCHEME) && openScheme(context, Uri.parse(forward))) {
            return;
        } else {
            SchemeFactory.startByForward(context, forward);
        }
    }

    /**
     * lexueart://host: true when the host is one the app opens.
     */
    private static boolean openScheme(Context context, Uri uri) {
        String host = uri == null ? null : uri.getHost();
        if (host == null) {
            return false;
        }
        switch (host) {
            case "splash":
                Intent intent = new Intent(context, SplashActivity.class);
                // Starting an activity from a non-activity context, such as the application, needs
                // the new-task flag, or Android refuses the start.
                if (!(context instanceof android.app.Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            case "login":
                ActivityNavigator.openLogin(context);
                return true;
            case "wrongTopic":
                // 错题本 (the discover card whose forward names wrongTopic)
                ActivityNavigator.openErrorNoteEntrance(context);
                return true;
            case "productDetail":
                // A missing productID, or one that is not all digits, opens the detail page with
                // id 0.
                String productId = uri.getQueryParameter("productID");
                long id = 0;
                // isDigitsOnly is true for an empty string, hence the length test; productID=42
                // gives id 42.
                if (productId != null && TextUtils.isDigitsOnly(productId) && productId.length() > 0) {
                    id = Long.parseLong(productId);
                }
                ActivityNavigator.openProductDetailBySales(context, "", id, "");
                return true;
            default:
                // Unknown hosts do nothing, as in SchemeFactory.
                return true;
        }
    }
}
