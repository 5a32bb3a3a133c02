/*
 * Finds the receiver the manifest registers for RECEIVE_MESSAGE, with the app's package as both
 * category and target package. It builds that receiver by class name and checks it is
 * MyJPushMessageReceiver. It then feeds an alias result with no error code set, and a tag result
 * with error code 6002. Exactly two log lines under JPushResultHandler must follow: DEBUG "alias
 * done" naming the alias, then WARN "tags failed" with the code.
 */
package com.lorrorex.courser.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.lorrorex.launch.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * JPush hands the results of the app's alias and tag operations to the receiver the manifest
 * names for RECEIVE_MESSAGE: a result with error code 0 is reported as done, any other as failed
 * with its code.
 */
@RunWith(AppTestRunner.class)
public class MyJPushMessageReceiverTest {

    @Test
    public void operationResultsAreReportedByOutcome() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent results = new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE")
                .addCategory(app.getPackageName()).setPackage(app.getPackageName());
        // The receiver is resolved from the merged manifest, so exactly one match shows a single
        // receiver answers this action for the package.
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(results, 0);
        assertEquals(1, found.size());
        // newInstance needs a public no-argument constructor; the cast fails at once if the class
        // does not extend JPushMessageReceiver.
        JPushMessageReceiver receiver = (JPushMessageReceiver) Class.forName(found.get(0).activityInfo.name).newInstance();
        assertTrue(receiver instanceof MyJPushMessageReceiver);

        // Clears earlier logs so only the two lines from the calls below are counted.
        ShadowLog.clear();
        JPushMessage alias = new JPushMessage();
        // No error code is set on the alias result, and the test expects it to be reported as
        // done.
        alias.setSequence(1);
        alias.setAlias("10001");
        receiver.onAliasOperatorResult(app, alias);
        JPushMessage tags = new JPushMessage();
        tags.setSequence(2);
        tags.setErrorCode(6002);
        tags.setTags(Collections.singleton("grade12"));
        receiver.onTagOperatorResult(app, tags);

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("JPushResultHandler");
        // The two lines must be in call order: the alias result first, then the tags.
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertTrue(logs.get(0).msg, logs.get(0).msg.startsWith("alias done") && logs.get(0).msg.contains("alias=10001"));
        assertEquals(Log.WARN, logs.get(1).type);
        assertTrue(logs.get(1).msg, logs.get(1).msg.startsWith("tags failed, errorCode=6002"));
    }
}
