/*
 * Submits a PostRequest, uploading its attachments first when it has any. start picks a path from
 * the submit mode: text goes straight to postText, voice is uploaded for a token, and images first
 * fetch an image auth value and then upload one request per file. Each successful upload calls
 * claimSubmit, which posts the text JSON once every required upload has reported and nothing was
 * posted yet. The voice token, auth value, uploaded results and submitted flag are shared across
 * these callbacks, so they are read and changed through synchronized methods and a Vector. A
 * rejected step goes to the caller's callback through onReject.
 */
package com.lorrorex.courser.coffee.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.ArrayRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.coffee.ImageAuthBean;
import com.lorrorex.courser.bean.coffee.LikeBaseDataBean;
import com.lorrorex.courser.bean.coffee.UpImageBean;
import com.lorrorex.courser.bean.coffee.VoiceBean;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostSubmitter {
    private String imageAuth="";
    /**
     * Filled by the image upload callbacks. Its size is compared with the request's image count to
     * tell when all uploads are in.
     */
    private List<UpImageBean> uploadedImages =new Vector<>();
    private String voiceToken ="";
    /**
     * Set once by claimSubmit so that the text is posted at most once, whichever upload finishes
     * last.
     */
    private boolean submitted = false;
    private Callback callback;
    private PostRequest params;

    public PostSubmitter(PostRequest postParams, Callback callback) {
        this.params = postParams;
        this.callback = callback;
    }

    public void start() {
        switch (params.getSubmitMode()) {
            case PostRequest.MODE_TEXT:
                postText();
                break;
            case PostRequest.MODE_VOICE:
                uploadVoice();
                break;
            case PostRequest.MODE_IMAGE:
                authImages();
                break;
            case PostRequest.MODE_VOICE_IMAGE:
                // Both upload chains run at the same time. Neither posts until claimSubmit sees
                // the voice token and every image result.
                authImages();
                uploadVoice();
                break;
        }
    }

    private void postText() {
        // The JSON is built when this runs, so in upload modes it already carries the voice token,
        // image auth and image tokens collected so far.
        new GenericRequest<LikeBaseDataBean>(params.getRequestUrl(), LikeBaseDataBean.class).setTag(this).setJsonBody(buildRequestJson()).execute(new LoginCheckCallback<LikeBaseDataBean>() {
            @Override
            public void onSuccess(LikeBaseDataBean result) {

                if (result.isSuccess()) {
                    callback.onAccept(result);
                } else {
                    callback.onReject(result);
                }
            }

            @Override
            public void onFailure(LikeBaseDataBean result) {

                callback.onReject(result);
            }


        });

    }

    private void uploadVoice() {
        new ArrayRequest(getVoiceUrl(params.getMode()), VoiceBean.class).setTag(this).addFile("audio", params.getVoiceFile()).execute(new LoginCheckCallback<VoiceBean>() {

            @Override
            public void onSuccess(VoiceBean result) {
                // The token is stored before claimSubmit so that hasVoiceToken sees it. In
                // voice-and-image mode this call posts only if the images are already done.
                if (result != null && result.rpbd != null) {
                    // 获得音频token
                    voiceToken = result.rpbd.voiceToken;
                    if (claimSubmit()) {
                        postText();
                    }
                }
            }

            @Override
            public void onFailure(VoiceBean result) {

                callback.onReject(result);

            }

        });

    }

    @NonNull
    private String getVoiceUrl(int mode) {
        // Formats the request's mode field, not the submit mode, into the audio upload URL.
        return String.format(ApiUrls.bbsUpAudio, mode);
    }

    private void authImages() {

        new GenericRequest<ImageAuthBean>(ApiUrls.bbsImgAuth, ImageAuthBean.class).setTag(this).execute(new LoginCheckCallback<ImageAuthBean>() {
            @Override
            public void onSuccess(ImageAuthBean result) {

                // A null or unsuccessful auth result stops here, so no image upload starts without
                // an auth value.
                if (result == null || !result.isSuccess()) {
                    callback.onReject(result);
                    return;
                }
                imageAuth = result.imageAuto;
                uploadImages(result, params.isAnonymous());
            }

            @Override
            public void onFailure(ImageAuthBean result) {

                callback.onReject(result);

            }

        });
    }

    private void uploadImages(ImageAuthBean authResult, boolean anonymous) {
        List<File> imageList = params.getImages();
        // Sends one upload request per file. They complete in any order and each success retries
        // claimSubmit, so only the last one to arrive can post.
        for (File imageFile : imageList) {
            // 上传图片
            new ArrayRequest(buildUploadUrl(authResult.imageAuto, anonymous), UpImageBean.class).setTag(this).addFile("image", imageFile).execute(new LoginCheckCallback<UpImageBean>() {

                @Override
                public void onSuccess(UpImageBean result) {
                    // 把返回的图片token 记下来
                    if (result == null || result.rpbd == null) {
                        callback.onReject(result);
                    } else {
                        uploadedImages.add(result);
                        if (claimSubmit()) {
                            postText();
                        }
                    }
                }

                @Override
                public void onFailure(UpImageBean result) {

                    callback.onReject(result);

                }

            });
        }
    }

    synchronized private boolean isReadyToSubmit() {
        // MODE_TEXT falls to the default false because start sends text-only posts directly and
        // they never pass through claimSubmit.
        switch (params.getSubmitMode()) {
            case PostRequest.MODE_VOICE:
                return hasVoiceToken();
            case PostRequest.MODE_IMAGE:
                return allImagesUploaded();
            case PostRequest.MODE_VOICE_IMAGE:
                return hasVoiceToken() && allImagesUploaded();
            default:
                return false;
        }
    }

    synchronized private boolean hasVoiceToken() {
        return !TextUtils.isEmpty(voiceToken);
    }

    synchronized private boolean allImagesUploaded() {
        // Example: with three images, the first two successful uploads give sizes 1 and 2, and
        // only the third makes the sizes equal.
        return params.getImages().size() == uploadedImages.size();
    }

    synchronized private boolean claimSubmit() {
        // Example for voice plus two images: the voice token alone, or with one image, is not
        // ready. The second image result makes it ready, sets submitted and returns true. Any
        // later call returns false.
        if (submitted || !isReadyToSubmit()) {
            return false;
        }
        submitted = true;
        return true;
    }

    private String buildUploadUrl(String imageAuto, boolean anonymous) {
        // Appending an empty string turns the flag into the text true or false for the URL.
        return String.format(ApiUrls.bbsUpImg, imageAuto, anonymous + "");
    }

    synchronized private JSONObject buildRequestJson() {
        JSONObject postJson = new JSONObject();
        // This local named params shadows the field, so the PostRequest is reached through
        // this.params within this method.
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(voiceToken)) {
                params.put("aToken", voiceToken);
            }
            if (!TextUtils.isEmpty(imageAuth)) {
                params.put("iAuth", imageAuth);
            }
            if (uploadedImages != null && uploadedImages.size() > 0) {
                List<String> tokenList = new ArrayList<>();
                List<File> imageList = this.params.getImages();
                // Tokens follow the order of the request's image list, not the order in which
                // uploads finished, by matching each returned image name to a file name. Only
                // results at positions 0 to 8 of uploadedImages are used. Example: if files a and
                // b are uploaded and b returns first, the tokens still come out as a then b.
                for (File file : imageList) {
                    String fileName = file.getName();
                    for (int i = 0; i < uploadedImages.size(); i++) {
                        UpImageBean imageResult = uploadedImages.get(i);
                        if (TextUtils.equals(imageResult.rpbd.imageName, fileName) && i < 9) {
                            tokenList.add(imageResult.rpbd.imageToken);
                        }
                    }
                }
                params.put("iTokens", new JSONArray(tokenList));
            }
            if (!TextUtils.isEmpty(this.params.getSectionId())) {
                params.put("sId", this.params.getSectionId());
            }
            if (!TextUtils.isEmpty(this.params.getParentId())) {
                params.put("pId", this.params.getParentId());
            }

            if (!TextUtils.isEmpty(this.params.getCategoryId())) {
                params.put("cId", this.params.getCategoryId());
            }
            if (!TextUtils.isEmpty(this.params.getReplyId())) {
                params.put("rdId", this.params.getReplyId());
            }

            // The text is always written, while ids and tokens appear only when non-empty.
            params.put("txt", this.params.getText());
            postJson.put("rqbd", params);
            postJson.put("tsrq", CoffeeUtils.START_TIMESTAMP_SECONDS);
            postJson.put("rqds", "");
            postJson.put("rqed", "");
            postJson.put("ver", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postJson;
    }
}
