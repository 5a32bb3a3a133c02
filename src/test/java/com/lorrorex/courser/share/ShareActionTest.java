/*
 * Shares an article twice. First, with the messaging client package installed, the share sheet
 * lists five platforms. Its first item must lead to a success toast and one share report carrying
 * bt "4", the article id, pf "weixin" and a URL that names the article page. Second, the package
 * is removed while the sheet is open. The same item must then show a failure toast, and the total
 * number of report requests must still be one.
 */
package com.lorrorex.courser.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrorex.courser.AccountSteps;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.community.view.ArticleDetailActivity;
import com.lorrorex.courser.my.MyPages;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * Sharing an article: the head bar's share button opens the platform sheet (only installed
 * clients enabled); WeChat's entry runs ShareAction, whose answer shows the result and reports the
 * share (bp/v1/as) with the article and platform; an error answer shows the failure and reports nothing.
 */
@RunWith(AppTestRunner.class)
public class ShareActionTest {

    /** Taps the head bar's share button and lays out the sheet; returns its platform grid. */
    private static GridView openSheet(ArticleDetailActivity activity) {
        // Clicking the container is what opens the share dialog. ShadowDialog.getLatestDialog
        // returns the most recently shown dialog.
        activity.findViewById(R.id.headbar_right_btn_container).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        View root = sheet.getWindow().getDecorView();
        // The width is exact but the height is AT_MOST 1920, so the sheet takes its natural
        // height. The grid's items are created only after this measure and the layout below.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return sheet.findViewById(R.id.view_custom_shared_gridview);
    }

    @Test
    public void sharedArticleShowsTheResultAndIsReported() throws Exception {
        AccountSteps.loggedIn();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing the package through the shadow package manager makes that platform's entry
        // enabled in the sheet.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        ActivityNavigator.openArticleDetail(app, "a301");
        // The activity is built from the intent that openArticleDetail queued, so it receives the
        // article id "a301".
        ArticleDetailActivity activity = Robolectric.buildActivity(ArticleDetailActivity.class, AccountSteps.nextStarted()).setup().get();
        RecyclerView comments = activity.findViewById(R.id.rv_article_comment);
        // A set comment adapter is used as the sign that the article page has loaded.
        assertTrue(AccountSteps.waitFor(() -> comments.getAdapter() != null));

        GridView platforms = openSheet(activity);
        // The sheet lists five platforms; index 0 is the one tapped below.
        assertEquals(5, platforms.getAdapter().getCount());
        View weChatItem = platforms.getChildAt(0);
        assertEquals("微信好友", ((TextView) weChatItem.findViewById(R.id.shared_item_title_text)).getText().toString());

        // The position is 0 and the id argument is 0, which matches the first grid item.
        platforms.performItemClick(weChatItem, 0, 0);
        assertTrue(AccountSteps.waitFor(() -> BackendServer.lastRequest("bp/v1/as") != null));
        assertEquals("分享成功", MyPages.toastText());
        Map<String, String> report = BackendServer.paramsOf(BackendServer.lastRequest("bp/v1/as"));
        // The report names the content type, the article, the platform, and a link to the
        // article's page.
        assertEquals("4", report.get("bt"));
        assertEquals("a301", report.get("bi"));
        assertEquals("weixin", report.get("pf"));
        assertTrue(report.get("url"), report.get("url").contains("a301.html"));

        // WeChat removed while the sheet is open: the share's error answer is shown, nothing reported
        platforms = openSheet(activity);
        // The package is deleted after the sheet is shown, so the entry is still tappable but the
        // share itself fails.
        shadowOf(app.getPackageManager()).deletePackage("com.tencent.mm");
        platforms.performItemClick(platforms.getChildAt(0), 0, 0);
        assertTrue(AccountSteps.waitFor(() -> MyPages.toastText().startsWith("分享失败")));
        // Waits 200 ms so that any late report would have time to arrive before the count below.
        AccountSteps.settle(200);
        // Counts every recorded request on the report path, not just the last one. Exactly one
        // means the failed share reported nothing.
        assertEquals(1, BackendServer.requests().stream().filter(r -> "bp/v1/as".equals(BackendServer.pathOf(r))).count());
    }
}
