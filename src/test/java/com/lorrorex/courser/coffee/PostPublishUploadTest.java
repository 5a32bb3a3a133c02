/*
 * Calls PostPublishModel.publishTopic directly with a voice file and one picture, then waits for
 * its callback. The test checks the order of backend calls through what each request carries.
 * upAudio gets the voice length, imgAuth hands out the grant that upImg sends back, and postAdd
 * carries the voice token, the grant and the picture token.
 */
package com.lorrorex.courser.coffee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.coffee.LikeBaseDataBean;
import com.lorrorex.courser.coffee.model.PostPublishModel;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * A post with a picture and a voice clip: the voice and the picture are uploaded first (the
 * picture after its upload grant), and the post goes out once both tokens are back, carrying them.
 */
@RunWith(AppTestRunner.class)
public class PostPublishUploadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each file gets eight arbitrary bytes so its content is not empty; the bytes themselves are
     * never checked.
     */
    private File file(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4, 5, 6, 7, 8});
        }
        return file;
    }

    @Test
    public void uploadsPictureAndVoiceThenPosts() throws Exception {
        // The callback may run off the test thread, so the result is held in an AtomicReference.
        // Null means no answer has come yet.
        final AtomicReference<Object> result = new AtomicReference<>();
        // The 6 passed here comes back as the aLen query parameter of the voice upload.
        new PostPublishModel().publishTopic("10001", "今天画的静物", 6, file("voice.amr"),
                Collections.singletonList(file("still_life.jpg")), false, new Callback<LikeBaseDataBean>() {
                    @Override
                    public void onAccept(LikeBaseDataBean bean) {
                        result.set(bean.rpbd);
                    }

                    @Override
                    public void onReject(LikeBaseDataBean bean) {
                        // A rejection also sets a value, so the wait ends at once and the equality
                        // check below fails instead of timing out.
                        result.set("rejected");
                    }
                });
        // On success the reference holds bean.rpbd, expected to be the new post's id, p9100.
        assertTrue(UiWait.until(() -> result.get() != null));
        assertEquals("p9100", result.get());

        RecordedRequest voice = BackendServer.lastRequest("bbs/v1/upAudio");
        assertEquals("6", voice.getRequestUrl().queryParameter("aLen"));
        assertTrue(voice.getHeader("Content-Type").startsWith("multipart/form-data"));
        RecordedRequest picture = BackendServer.lastRequest("bbs/v1/upImg");
        // The picture upload sends the same grant value that postAdd later carries as iAuth, which
        // ties upImg to the earlier imgAuth answer.
        assertEquals("img-auth-7f3a", picture.getRequestUrl().queryParameter("imgAuth"));
        assertNotNull(BackendServer.lastRequest("bbs/v1/imgAuth"));

        JSONObject post = new JSONObject(BackendServer.lastRequest("bbs/v1/postAdd").getBody().readUtf8()).getJSONObject("rqbd");
        assertEquals("voice-token-1", post.getString("aToken"));
        assertEquals("img-auth-7f3a", post.getString("iAuth"));
        // iTokens is an array with one token per uploaded picture. Only one picture is sent here,
        // so index 0 is the only entry.
        assertEquals("img-token-1", post.getJSONArray("iTokens").getString(0));
        assertEquals("10001", post.getString("sId"));
    }
}
