/*
 * Keeps one shared OSS client for uploads: initOss must run first and builds it in the background
 * from an STS token, after which each upload call reuses it and reports through UploadCallback.
 * Until that background work succeeds, ossClient is null and upload reports onFailure2 at once.
 * bucket, cdnUrl and endpoint come from the token response and are rewritten whenever the SDK
 * refreshes credentials through the provider. No upload task is kept, so uploads here cannot be
 * cancelled.
 */
package com.lorrorex.courser.upload;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.upload.TokenParams;

import okhttp3.Response;

public class OssUploader {

    private static final String TAG = "a";
    /**
     * ApiUrls.ossStsToken is a format string, and "lorrorexResource" fills its placeholder.
     */
    private String tokenUrl = String.format(ApiUrls.ossStsToken, "lorrorexResource");
    /**
     * Initial value only; initOss replaces it with the endpoint from the token response before the
     * client is built.
     */
    private String endpoint = "https://oss-cn-beijing.aliyuncs.com";
    /**
     * Empty until a token arrives; upload passes it as the bucket name.
     */
    private String bucket = "";
    private String cdnUrl;

    /**
     * Written by initOss on the executor thread and read by upload on the caller's thread; null
     * means not ready.
     */
    private OSSClient ossClient;

    /**
     * 3600 - 60 = 3540.
     */
    private static final long TOKEN_TTL = 3600 - 60;

    private OssUploader() {
    }

    private static class InstanceHolder {

        private static OssUploader INSTANCE = new OssUploader();
    }

    public static OssUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Blocking call; here it runs only on the executor or inside the SDK's credential refresh.
     * Yields null with no response, no body, or an exception while reading or parsing.
     */
    private TokenParams fetchToken(String url) {
        GenericBeanRequest<TokenParams> genericBeanRequest = new GenericBeanRequest<>(url,
                TokenParams.class);
        Response response = genericBeanRequest.executeSync();
        if (response != null) {
            try {
                if (response.body() != null) {
                    String res = response.body().string();
                    return new Gson().fromJson(res, TokenParams.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Returns at once; the client exists only after the background task finishes. A second call
     * builds a new client that replaces the old one.
     */
    public void initOss() {
        CourserApplication.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                TokenParams params = fetchToken(tokenUrl);
                if (params == null || params.getData() == null || !params.isSuccess()) {
                    MyLogger.e(TAG, "OssService init failed");
                    return;
                }
                // These fields are set before the credential check below, so a response with empty
                // credentials still changes bucket, cdnUrl and endpoint while ossClient keeps its
                // previous value.
                bucket = params.getData().getBucket();
                cdnUrl = params.getData().getCdnUrl();
                endpoint = params.getData().getEndpoint();
                String accessKeyId = params.getData().getAccessKeyId();
                String accessKeySecret = params.getData().getAccessKeySecret();
                String securityToken = params.getData().getSecurityToken();
                if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret)
                        || TextUtils.isEmpty(securityToken)) {
                    MyLogger.e(TAG, "OssService init failed");
                    return;
                }

                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                        accessKeyId, accessKeySecret, securityToken) {

                    // Called by the SDK when it needs fresh credentials: fetches a new token,
                    // updates the shared fields, and returns null when the fetch fails. The expiry
                    // is the fixed literal below, not a value from the response.
                    @Override
                    public OSSFederationToken getFederationToken() {
                        TokenParams params = fetchToken(tokenUrl);
                        if (params == null || params.getData() == null || !params.isSuccess()) {
                            MyLogger.e(TAG, "OssService init failed");
                            return null;
                        }
                        bucket = params.getData().getBucket();
                        cdnUrl = params.getData().getCdnUrl();
                        endpoint = params.getData().getEndpoint();
                        String accessKeyId = params.getData().getAccessKeyId();
                        String accessKeySecret = params.getData().getAccessKeySecret();
                        String securityToken = params.getData().getSecurityToken();
                        String expiredDateTime = "2030-07-29T09:17:04Z";
                        return new OSSFederationToken(accessKeyId, accessKeySecret, securityToken,
                                expiredDateTime);
                    }
                };

                // A new configuration per init: 10 * 1000 = 10000 ms for both timeouts, up to 6
                // parallel requests and 2 retries.
                ClientConfiguration conf = new ClientConfiguration();
                conf.setConnectionTimeout(10 * 1000); // 连接超时
                conf.setSocketTimeout(10 * 1000); // socket超时
                conf.setMaxConcurrentRequest(6); // 最大并发请求数
                conf.setMaxErrorRetry(2); // 失败后最大重试次数
                OSSLog.enableLog();
                ossClient = new OSSClient(CourserApplication.getContext(), endpoint, credentialProvider, conf);
                MyLogger.e(TAG, "OssService init success");
            }
        });

    }



    /**
     * Runs on the caller's thread and only starts the SDK's asynchronous put; the start is logged
     * even when validation then fails.
     */
    public void upload(String objectKey, String requestCode, final UploadCallback callback) {
        MyLogger.e(TAG, "开始上传");
        if (TextUtils.isEmpty(objectKey) || TextUtils.isEmpty(requestCode) || ossClient == null) {
            if (callback != null) {
                callback.onFailure2();
            }
            return;
        }
        // requestCode is the local file path in this SDK call, and objectKey gets the folder
        // prefix: "x.aac" becomes "homework-answer-audio/x.aac".
        PutObjectRequest put = new PutObjectRequest(bucket, "homework-answer-audio/" + objectKey,
                requestCode);

        // 指定文件上传过程中的进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // The returned task is not kept, so this upload cannot be stopped from here.
        ossClient.asyncPutObject(put,
                new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        //作业上传成功
                        if (callback != null) {
                            // Folder only, without objectKey: cdnUrl "C" gives
                            // "C/homework-answer-audio/"; cdnUrl is read at completion, after any
                            // refresh.
                            String filePath = cdnUrl + "/homework-answer-audio/";
                            callback.onSuccess2(request, result, filePath);
                        }
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException,
                            ServiceException serviceException) {
                        if (callback != null) {
                            // Both exceptions are dropped, so the caller cannot tell a client
                            // error from a service error.
                            callback.onFailure2();
                        }
                    }
                });

    }

    //指定回调接口
    public interface UploadCallback {

        void onSuccess2(PutObjectRequest request, PutObjectResult result, String filePath);

        /**
         * Also called for invalid arguments and a missing client, so this one callback covers
         * every failure path.
         */
        void onFailure2();
    }

}
