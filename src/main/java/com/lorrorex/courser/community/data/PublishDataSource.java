/*
 * Uploads images and voice files and saves questions and answers, each method building one request
 * and relaying its outcome to the caller's Callback. Uploads go as ArrayRequest multipart parts,
 * while the saves send a content string through GenericRequest. Each wrapper forwards what the
 * request layer reports without inspecting it, so a null or unsuccessful result can still reach
 * onAccept. Each wrapper also accepts a null callback and then drops the outcome. No request is
 * tagged and no state is shared, so calls are independent.
 */
package com.lorrorex.courser.community.data;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.ArrayRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.community.SaveAnswerResult;
import com.lorrorex.courser.bean.community.SaveQuestionResult;
import com.lorrorex.courser.bean.community.UploadImagesResult;
import com.lorrorex.courser.bean.community.UploadVoiceResult;
import com.lorrorex.courser.community.contract.PublishContract;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublishDataSource implements PublishContract.Model {

    @Override
    public void uploadImages(String aeid, String gn, String type, List<File> files, final Callback<UploadImagesResult> callback) {
        String api = ApiUrls.fsUpload;

        // Form fields sent alongside the files. A null argument is put into the map unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("aeid", aeid);
        params.put("gn", gn);
        params.put("type", type);

        new ArrayRequest(api, UploadImagesResult.class)
                .addFiles("files", files)
                .addParams(params)
                .execute(new LoginCheckCallback<UploadImagesResult>() {
                    @Override
                    public void onAccept(UploadImagesResult result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(UploadImagesResult result) {
                        onError(result);
                    }

                    // With a null callback the result is simply discarded.
                    public void onSuccess(UploadImagesResult result) {
                        if (callback != null) {
                            callback.onAccept(result);
                        }
                    }

                    public void onError(UploadImagesResult result) {
                        if (callback != null) {
                            callback.onReject(result);
                        }
                    }
                });
    }

    @Override
    public void uploadVoice(int type, File file, final Callback<UploadVoiceResult> callback) {
        String apiFormat = ApiUrls.answerUpAudio;
        // The int type is the template's only value.
        String api = String.format(apiFormat, type);

        new ArrayRequest(api, UploadVoiceResult.class)
                .addFile("audio", file)
                .execute(new LoginCheckCallback<UploadVoiceResult>() {
                    @Override
                    public void onAccept(UploadVoiceResult result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(UploadVoiceResult result) {
                        onError(result);
                    }

                    public void onSuccess(UploadVoiceResult result) {
                        if (callback != null) {
                            callback.onAccept(result);
                        }
                    }

                    public void onError(UploadVoiceResult result) {
                        if (callback != null) {
                            callback.onReject(result);
                        }
                    }
                });
    }

    @Override
    public void saveQuestion(String content, final Callback<SaveQuestionResult> callback) {
        // The URL is fixed. content is passed to setContent unchanged; nothing here encodes or
        // checks it.
        String api = ApiUrls.publishQuestion;

        new GenericRequest<>(api, SaveQuestionResult.class)
                .setContent(content)
                .execute(new LoginCheckCallback<SaveQuestionResult>() {
                    @Override
                    public void onAccept(SaveQuestionResult result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(SaveQuestionResult result) {
                        onError(result);
                    }

                    public void onSuccess(SaveQuestionResult result) {
                        if (callback != null) {
                            callback.onAccept(result);
                        }
                    }

                    public void onError(SaveQuestionResult result) {
                        if (callback != null) {
                            callback.onReject(result);
                        }
                    }
                });
    }

    @Override
    public void saveAnswer(String content, final Callback<SaveAnswerResult> callback) {
        // Same flow as saveQuestion, but against publishAnswer and answered with SaveAnswerResult.
        String api = ApiUrls.publishAnswer;

        new GenericRequest<>(api, SaveAnswerResult.class)
                .setContent(content)
                .execute(new LoginCheckCallback<SaveAnswerResult>() {
                    @Override
                    public void onAccept(SaveAnswerResult result) {
                        onSuccess(result);
                    }

                    @Override
                    public void onReject(SaveAnswerResult result) {
                        onError(result);
                    }

                    public void onSuccess(SaveAnswerResult result) {

                        if (callback != null) {
                            callback.onAccept(result);
                        }
                    }

                    public void onError(SaveAnswerResult result) {
                        if (callback != null) {
                            callback.onReject(result);
                        }
                    }
                });
    }
}
