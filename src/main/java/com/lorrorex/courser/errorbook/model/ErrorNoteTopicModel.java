/*
 * Loads the tags available for error-note topics and submits a new note together with its chosen
 * tags. Each of the two request kinds has a field and is cancelled before a new one of the same
 * kind starts; loadTagOptions cancels both without loading anything. The create body is the
 * request bean serialised by an unrestricted Gson, and the created note is accepted only when its
 * payload is present.
 */
package com.lorrorex.courser.errorbook.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.errorbook.contract.TopicTagContract;
import com.lorrorex.netlibrary.request.BaseRequest;

public class ErrorNoteTopicModel implements TopicTagContract.TagPresenter {
    private Gson gson = new GsonBuilder().create();
    private BaseRequest tagsRequest;
    private BaseRequest createRequest;

    @Override
    public void loadTopicTags(Callback<WrongTopicTagsBean> callback) {
        // Cancels the previous tags request before its reference is replaced.
        if (tagsRequest != null) tagsRequest.cancel();
        tagsRequest = new GenericBeanRequest<>(ApiUrls.wrongTopicTags, WrongTopicTagsBean.class)
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onReject(Object t) {
                        handleError((WrongTopicTagsBean) t);
                    }

                    @Override
                    public void onAccept(Object t) {
                        handleSuccess((WrongTopicTagsBean) t);
                    }

                    // A null or failed response is passed to onReject.
                    public void handleSuccess(WrongTopicTagsBean data) {
                        if (data != null && data.isSuccess()) {
                            callback.onAccept(data);
                        } else {
                            callback.onReject(data);
                        }
                    }

                    public void handleError(WrongTopicTagsBean data) {
                        callback.onReject(data);
                    }
                });
    }

    @Override
    public void submitNoteTags(ErrorNoteCreateRequestBean requestBean, Callback<ErrorNoteDetailResponseData> callback) {
        if (createRequest != null) createRequest.cancel();
        // Posts the serialised bean to the base topic URL; the note's details come back as
        // ErrorNoteDetailResponseData.
        createRequest = new GenericRequest<>(ApiUrls.wrongTopicBase, ErrorNoteDetailResponseData.class)
                .setContent(gson.toJson(requestBean))
                .setTag(this)
                .execute(new LoginCheckCallback() {
                    @Override
                    public void onReject(Object t) {
                        handleError((ErrorNoteDetailResponseData) t);
                    }

                    @Override
                    public void onAccept(Object t) {
                        handleSuccess((ErrorNoteDetailResponseData) t);
                    }

                    public void handleSuccess(ErrorNoteDetailResponseData data) {
                        // A created note with no getRpbd() payload is treated as a rejection even
                        // when isSuccess() is true.
                        if (data != null && data.isSuccess() && data.getRpbd() != null) {
                            callback.onAccept(data);
                        } else {
                            callback.onReject(data);
                        }
                    }

                    // The body is forwarded as is and may be null.
                    public void handleError(ErrorNoteDetailResponseData errorNoteDetailResponseData) {
                        callback.onReject(errorNoteDetailResponseData);
                    }
                });
    }

    @Override
    public void loadTagOptions() {
        // Cancels both requests; despite the method's name, no tag options are loaded here.
        if (tagsRequest != null) tagsRequest.cancel();
        if (createRequest != null) createRequest.cancel();
    }
}
