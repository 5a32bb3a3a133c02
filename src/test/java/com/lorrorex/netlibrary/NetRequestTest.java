/*
 * Runs one share-command request end to end. It starts BackendServer and asks
 * PasswordModel.fetchCommand to look up a share code. It then pumps the main looper until one of
 * the two callbacks has stored an answer or ten seconds pass. Finally it checks the parsed answer
 * and, through the server's record of the request, that a POST carried the code in the JSON field
 * shareView.
 */
package com.lorrorex.netlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.bean.CommandData;
import com.lorrorex.base.model.PasswordModel;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * The share-command check that every screen makes on resume goes through base.net and
 * netlibrary to the backend stand-in, and its answer comes back parsed on the main thread.
 */
@RunWith(AppTestRunner.class)
public class NetRequestTest {

    @Test
    public void commandRequestIsSentAndParsed() throws Exception {
        String baseUrl = BackendServer.start();
        // Fails at once if the endpoint is not on the server just started; otherwise that would
        // show up only as the timeout below.
        assertTrue(ApiUrls.tokenDecode.startsWith(baseUrl));

        final AtomicReference<CommandData> result = new AtomicReference<>();
        final AtomicReference<Object> failure = new AtomicReference<>();
        new PasswordModel().fetchCommand("#share-1001#", new Callback<CommandData>() {
            @Override
            public void onAccept(CommandData data) {
                result.set(data);
            }

            @Override
            public void onReject(CommandData data) {
                // A null rejection still ends the wait, since the loop stops on any non-null
                // failure.
                failure.set(data == null ? "rejected" : data);
            }
        });

        long deadline = System.currentTimeMillis() + 10000;
        // idle runs the main-thread tasks that deliver the callbacks. If none has come within
        // 10000 ms, data is null and the check below fails, quoting any failure.
        while (result.get() == null && failure.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        CommandData data = result.get();
        assertNotNull("no answer (failure: " + failure.get() + ")", data);
        assertEquals(200, data.rpco);
        assertEquals("lorrorex://product/detail?id=1001", data.rpbd.schema);

        RecordedRequest sent = BackendServer.lastRequest("goods/token/decode");
        assertNotNull(sent);
        assertEquals("POST", sent.getMethod());
        assertEquals("#share-1001#", new JSONObject(sent.getBody().readUtf8()).getString("shareView"));
    }
}
