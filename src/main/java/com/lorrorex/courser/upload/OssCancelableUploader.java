/*
 * Uploads one file per call to OSS storage and keeps the newest upload task so it can be
 * cancelled. upload checks its arguments, then on the app executor fetches an STS token, stores
 * bucket, cdnUrl and endpoint from it, builds a credential provider and a new client, and starts
 * an asynchronous put. The listener hears onFailure3 for bad arguments or an unusable token,
 * onError when the put fails, and onSuccess3 with a CDN folder path when it succeeds. The shared
 * fields are written both by upload's background task and by the provider's credential refresh.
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
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.upload.TokenParams;

import okhttp3.Response;

/**
 * 可取消上传的OSS封装类
 */
public class OssCancelableUploader {

    private static final String TAG = "b";
    /**
     * Every token fetch in this class, first and refreshed, goes to this one address built from
     * the format string.
     */
    private String tokenUrl = String.format(ApiUrls.ossStsToken, "lorrorexResource");
    private String endpoint;
    private String bucket;
    private String cdnUrl;
    /**
     * Built once in the constructor and handed to every OSSClient this instance creates.
     */
    private ClientConfiguration clientConfig = new ClientConfiguration();
    /**
     * 当前上传task
     */
    private OSSAsyncTask uploadTask;

    private OssCancelableUploader() {
        clientConfig.setConnectionTimeout(1000 * 10); // 连接超时
        clientConfig.setSocketTimeout(1000 * 10); // socket超时
        clientConfig.setMaxConcurrentRequest(6); // 最大并发请求数
        clientConfig.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
    }

    private static class InstanceHolder {

        /**
         * Created the first time getInstance touches the holder class; every later call returns
         * the same object.
         */
        private static OssCancelableUploader INSTANCE = new OssCancelableUploader();
    }

    public static OssCancelableUploader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Blocks on executeSync, so here it runs only off the caller's thread: in upload's executor
     * task and in the SDK's credential refresh. Returns null when there is no response or body, or
     * when reading or parsing the body throws.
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


    //指定回调接口
    public interface UploadListener {

        /**
         * token 获取成功的情况下，OSS上传返回的结果退调
         */
        void onSuccess3(PutObjectRequest request, PutObjectResult result, String filePath);

        /**
         * OSS上传失败的情况下，失败的回调
         */
        void onError(ClientException clientException, ServiceException serviceException);

        /**
         * token获取失败的情况下，失败的回调
         */
        void onFailure3();
    }

    public void upload(String objectKey, String requestCode, final UploadListener listener) {

        // Null or empty arguments fail at once on the caller's thread, and no token request is
        // made.
        if (TextUtils.isEmpty(objectKey) || TextUtils.isEmpty(requestCode)) {
            if (listener != null) {
                listener.onFailure3();
            }
            return;
        }

        // Everything below runs on the app executor, so the onFailure3 calls inside this block
        // arrive on that thread.
        CourserApplication.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final TokenParams params = fetchToken(tokenUrl);
                // A token counts as usable only with a non-null result, non-null data and a true
                // isSuccess.
                if (params == null || params.getData() == null || !params.isSuccess()) {
                    if (listener != null) {
                        listener.onFailure3();
                    }
                    MyLogger.e(TAG, "OssService failed");
                    return;
                }

                String accessKeyId = params.getData().getAccessKeyId();
                String accessKeySecret = params.getData().getAccessKeySecret();
                String securityToken = params.getData().getSecurityToken();
                if (TextUtils.isEmpty(accessKeyId) || TextUtils.isEmpty(accessKeySecret)
                        || TextUtils.isEmpty(securityToken)) {
                    if (listener != null) {
                        listener.onFailure3();
                    }
                    MyLogger.e(TAG, "OssService failed");
                    return;
                }

                // Seeded with the first token; when the SDK asks for new credentials, the override
                // fetches again, overwrites bucket, cdnUrl and endpoint, and returns null if the
                // fetch fails. The expiry it reports is the fixed literal below, not a value from
                // the response.
                OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                        accessKeyId, accessKeySecret, securityToken) {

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

                // Set before the client is built, since the client takes endpoint and the request
                // takes bucket.
                bucket = params.getData().getBucket();
                cdnUrl = params.getData().getCdnUrl();
                endpoint = params.getData().getEndpoint();
                // A new client is made on every upload call, each sharing clientConfig.
                OSSClient ossClient = new OSSClient(CourserApplication.getContext(), endpoint, credentialProvider, clientConfig);
                MyLogger.e(TAG, "OssService init success");

                MyLogger.e(TAG, "开始上传");
                // requestCode goes where the SDK takes the local file path, and objectKey gets a
                // folder prefix: "a.mp3" becomes "homework-answer-audio/a.mp3".
                PutObjectRequest put = new PutObjectRequest(bucket, "homework-answer-audio/" + objectKey,
                        requestCode);

                // 指定文件上传过程中的进度回调
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                    }
                });

                // Only the newest task is kept, so cancelUpload reaches just the latest upload; a
                // cancel issued before this assignment runs finds null and does nothing.
                uploadTask = ossClient.asyncPutObject(put,
                        new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                            @Override
                            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                                //作业上传成功
                                if (listener != null) {
                                    // The path names the folder only, without objectKey: cdnUrl
                                    // "C" gives "C/homework-answer-audio/". cdnUrl is read at
                                    // completion, so a refresh in between may have changed it.
                                    String filePath = cdnUrl + "/homework-answer-audio/";
                                    listener.onSuccess3(request, result, filePath);
                                }
                        }

                            @Override
                            public void onFailure(PutObjectRequest request, ClientException clientException,
                                                  ServiceException serviceException) {
                                if (listener != null) {
                                    listener.onError(clientException, serviceException);
                                }
                        }
                        });

            }
        });
    }

    public void cancelUpload() {
        if (uploadTask != null) {
            uploadTask.cancel();
            // Clearing the field turns a second cancel into a no-op.
            uploadTask = null;
        }
    }

}
