/*
 * Sends sample network requests for a test screen and reports each outcome with a toast, and also
 * with a log line on most successes. Each method builds one request type from the base library,
 * chains headers and params onto it, and executes it with a LoginCheckCallback whose onSuccess and
 * onError handle the result. The download and upload methods also write progress into the views
 * and the percent format they are given. Every request is tagged with this helper instance, and
 * cancelRequests passes that same instance to ArrayRequest.cancelTag.
 */
package com.lorrorex.courser.main.view.test;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.net.ArrayRequest;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.ParamRequest;
import com.lorrorex.base.net.RawRequest;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.bean.player.ADData;
import com.lorrorex.netlibrary.view.NumberProgressBar;
import com.lzy.okgo.model.Progress;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetTestHelper {
    /**
     * Base URL for every request here except requestAd, which uses AD_URL built from
     * AppConfig.baseUrl.
     */
    private String baseUrl = "http://server.demo.example/OkHttpUtils/";

    public static final String AD_URL = AppConfig.baseUrl + "common/v1/getad";

    public void requestAd(final Context context) {
        // Typed with ADData.class; the cast in onSuccess relies on the response arriving as an
        // ADData.
        GenericBeanRequest<ADData> request = new GenericBeanRequest<ADData>(AD_URL, ADData.class);
        request.tag(this)
                .param("boxid", "3")
                .param("os", "Android")
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        Log.e("tester", "tester onSuccess response = " + ((ADData) response).toString());
                        ToastManager.getInstance().showToastCenter(context, "onSuccess response = " + response.toString
                                ());
                    }

                    @Override
                    public void onError(Object error) {
                        ToastManager.getInstance().showToastCenter(context, "onError response = " + error);
                    }
                });
    }

    public void postForm(final Context context) {
        GenericRequest<BaseData> request = new GenericRequest<BaseData>(baseUrl + "method", BaseData.class);

        // Sends two headers and three params, and the request carries the same tag that
        // cancelRequests uses.
        request.tag(this).header("tester1", "tester").header("tester2", "Post")
                .param("boxid", "3")
                .param("tester3", "Post")
                .param("os", "Android")
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        Log.e("tester", "tester onSuccess response = " + response.toString());
                        ToastManager.getInstance().showToastCenter(context, "onSuccess response = " + response.toString
                                ());
                    }

                    @Override
                    public void onError(Object error) {
                        ToastManager.getInstance().showToastCenter(context, "onError response = " + error);
                    }
                });

    }

    public void uploadJson(final Context context) {
        //上传json
        Map<String, String> map = new HashMap<>();
        map.put("key1", "value1");
        map.put("key2", "这里是需要提交的json格式数据");
        map.put("key3", "也可以使用三方工具将对象转成json字符串");
        map.put("key4", "其实你怎么高兴怎么写都行");
        // The four string entries become one JSON object, which is passed to upJson while the
        // params are still chained on the same request.
        JSONObject jsonObject = new JSONObject(map);

        GenericRequest<BaseData> request = new GenericRequest<BaseData>(baseUrl + "uploadString", BaseData.class);
        request.tag(this).header("tester1", "tester").param("tester2", "upjson").param("tester3", "tester").upJson(jsonObject).execute(new
                LoginCheckCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.e("tester", "tester onSuccess response = " + response.toString());
                ToastManager.getInstance().showToastCenter(context, "onSuccess response = " + response.toString());
            }

            @Override
            public void onError(Object error) {
                ToastManager.getInstance().showToastCenter(context, "onError response = " + error);
            }
        });
    }

    public void loadImage(final Context context, final ImageView imageView) {
        // onSuccess casts the response to Bitmap before showing it, so this request has to deliver
        // a Bitmap.
        RawRequest request = new RawRequest(baseUrl + "image");
        request.tag(this).header("tester1", "tester").param("tester2", "upjson").param("tester3", "tester").execute(new LoginCheckCallback() {
            @Override
            public void onSuccess(Object response) {
                Log.e("tester", "tester onSuccess response = " + response.toString());
                ToastManager.getInstance().showToastCenter(context, "onSuccess response = " + response.toString());
                imageView.setImageBitmap((Bitmap) response);
            }

            @Override
            public void onError(Object error) {
                ToastManager.getInstance().showToastCenter(context, "onError response = " + error);
            }
        });
    }

    public void downloadFile(final Context context, final TextView downloadSizeView, final TextView
            downloadProgressView, final TextView downloadSpeedView, final NumberProgressBar downloadProgressBar, final
    NumberFormat percentFormat) {
        String url = baseUrl + "download";
        String filePath = "OkGo.apk";
        ParamRequest request = new ParamRequest(url, filePath);
        request.tag(this).header("tester1", "tester").param("tester2", "upjson").param("tester3", "tester").execute(new
                LoginCheckCallback() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void downloadProgress(Progress progress) {
                System.out.println(progress);
                // Android's Formatter turns byte counts into readable sizes for the
                // "current/total" text, and turns the speed into a size followed by "/s".
                String currentSize = Formatter.formatFileSize(context, progress.currentSize);
                String totalSize = Formatter.formatFileSize(context, progress.totalSize);
                downloadSizeView.setText(currentSize + "/" + totalSize);

                String speed = Formatter.formatFileSize(context, progress.speed);
                downloadSpeedView.setText(String.format("%s/s", speed));

                // progress.fraction goes to percentFormat and also to a bar with max 10000. Scaling
                // by 10000 keeps the same two decimals, so 0.4567 gives 45.67% and a bar value of
                // 4567.
                downloadProgressView.setText(percentFormat.format(progress.fraction));
                downloadProgressBar.setMax(10000);
                downloadProgressBar.setProgress((int) (progress.fraction * 10000));
            }

            @Override
            public void onSuccess(Object response) {
                Log.e("tester", "tester onSuccess response = " + response.toString());
                ToastManager.getInstance().showToastCenter(context, "onSuccess response = " + response.toString());
            }

            @Override
            public void onError(Object error) {
                ToastManager.getInstance().showToastCenter(context, "onError response = " + error);
            }
        });
    }


    public void uploadFiles(final Context context, final TextView uploadButton, final TextView uploadSizeView, final
    TextView uploadProgressView, final TextView uploadSpeedView, final NumberProgressBar uploadProgressBar, final
    NumberFormat percentFormat, ArrayList<com.lzy.imagepicker.bean.ImageItem> selectedImages) {
        // Builds one File per selected image path. A null or empty selection leaves the list
        // empty, and the request is still sent with no files.
        ArrayList<File> files = new ArrayList<>();
        if (selectedImages != null && selectedImages.size() > 0) {
            for (int i = 0; i < selectedImages.size(); i++) {
                files.add(new File(selectedImages.get(i).path));
            }
        }

        // Typed with String, but onSuccess only changes the button text, so the response body is
        // not read.
        ArrayRequest request = new ArrayRequest(baseUrl + "upload", String.class);
        request.tag(this).header("tester1", "tester").param("tester2", "upjson").param("tester3", "tester").addFileParams("file", files).execute(new
                LoginCheckCallback() {
            @Override
            public void onStart() {
                // The button text follows the request: an uploading message here, a done message
                // in onSuccess and an error message in onError.
                uploadButton.setText("正在上传中...");
            }

            @Override
            public void uploadProgress(Progress progress) {
                System.out.println("uploadProgress: " + progress);
                String currentSize = Formatter.formatFileSize(context, progress.currentSize);
                String totalSize = Formatter.formatFileSize(context, progress.totalSize);
                uploadSizeView.setText(currentSize + "/" + totalSize);

                String speed = Formatter.formatFileSize(context, progress.speed);
                uploadSpeedView.setText(String.format("%s/s", speed));

                // Uses the same scaling as the download: a fraction of 0.5 shows as 50.00% when
                // the format has two decimals, and sets the bar to 5000 of 10000.
                uploadProgressView.setText(percentFormat.format(progress.fraction));
                uploadProgressBar.setMax(10000);
                uploadProgressBar.setProgress((int) (progress.fraction * 10000));
            }

            @Override
            public void onSuccess(Object response) {
                uploadButton.setText("上传完成");
            }

            @Override
            public void onError(Object error) {
                uploadButton.setText("上传出错");
            }

        });
    }


    public void cancelRequests() {
        // Cancels by the tag that each method here sets to this helper instance.
        ArrayRequest.cancelTag(this);
    }

}
