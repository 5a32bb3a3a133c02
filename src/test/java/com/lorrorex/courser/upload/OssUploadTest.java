/*
 * Writes a small file, uploads it through the OssCancelableUploader singleton, and waits through
 * UiWait until one of the listener's callbacks has stored a string. It then checks that string
 * against the expected CDN folder, checks the bucket type sent with the STS token request, and
 * checks that the last PUT recorded by BackendServer carries the object path and the file's bytes.
 * ShadowNumericAddress is installed so the OSS client treats the local server's host name as a
 * name, not as an address.
 */
package com.lorrorex.courser.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lorrorex.courser.community.UiWait;
import com.lorrorex.launch.AppTestRunner;
import com.lorrorex.stub.backend.BackendServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * An answer's audio is uploaded to OSS with the STS token the backend hands out: the endpoint of
 * that answer is the stand-in, so the PUT of the file reaches it, and the file's CDN folder comes
 * back.
 */
@RunWith(AppTestRunner.class)
@Config(shadows = ShadowNumericAddress.class)
public class OssUploadTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void putsFileAtTokenEndpoint() throws Exception {
        File audio = folder.newFile("answer.aac");
        try (FileOutputStream out = new FileOutputStream(audio)) {
            out.write("voice bytes".getBytes("UTF-8"));
        }
        // An AtomicReference is used because the callbacks may run on another thread. Null means
        // no callback has fired yet, and each callback stores a different value, so a failed
        // assertion shows which one fired.
        final AtomicReference<String> result = new AtomicReference<>();
        OssCancelableUploader.getInstance().upload("answer.aac", audio.getAbsolutePath(), new OssCancelableUploader.UploadListener() {
            @Override
            public void onSuccess3(PutObjectRequest request, PutObjectResult putResult, String filePath) {
                result.set(filePath);
            }

            @Override
            public void onError(ClientException clientException, ServiceException serviceException) {
                // Both exceptions go into the text, so a failing equality check prints the cause.
                result.set("error " + clientException + " " + serviceException);
            }

            @Override
            public void onFailure3() {
                result.set("failure");
            }
        });
        assertTrue(UiWait.until(() -> result.get() != null));
        // onSuccess3's filePath is the folder URL, without the file name.
        assertEquals("https://cdn.example.com/homework-answer-audio/", result.get());

        assertEquals("lorrorexResource", BackendServer.lastRequest("lexuemall/oss/sts/token/get").getRequestUrl().queryParameter("upload_bucket_type"));
        RecordedRequest put = null;
        // If several PUTs were recorded, the last one is kept.
        for (RecordedRequest r : BackendServer.requests()) {
            if ("PUT".equals(r.getMethod())) put = r;
        }
        assertNotNull("no PUT reached the stand-in", put);
        assertTrue(put.getPath(), put.getPath().contains("homework-answer-audio/answer.aac"));
        // The body has to be exactly the bytes written to the file above.
        assertEquals("voice bytes", put.getBody().readUtf8());
    }
}
