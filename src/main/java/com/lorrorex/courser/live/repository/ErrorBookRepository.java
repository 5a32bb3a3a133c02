/*
 * Calls the wrong-topic endpoints: creating a note, adding a wrong topic captured from a video,
 * fetching the tag list, and fetching a location for a shot time. Each method builds one request
 * tagged with this repository and maps the LoginCheckCallback's success and failure onto the
 * caller's Callback. createNote sends a Gson-serialized bean, addWrongTopic builds a JSONObject
 * field by field, and the two fetches carry their data only in the URL. The callback is used
 * without a null check, so each method requires one.
 */
package com.lorrorex.courser.live.repository;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.WrongTopicAddBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicLocationBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.live.contract.WrongTopicContract;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorBookRepository implements WrongTopicContract.WrongTopicModel {
    @Override
    public void createNote(ErrorNoteCreateRequestBean requestBean, final Callback<ErrorNoteDetailResponseData> callback) {
        // A new Gson per call; the bean's fields, as Gson names them, become the JSON keys of the
        // body.
        Gson gson = new Gson();
        String json = gson.toJson(requestBean);

        GenericRequest<ErrorNoteDetailResponseData> request = new GenericRequest<>(ApiUrls.wrongTopicBase, ErrorNoteDetailResponseData.class);
        request.setJsonBody(json)
                .setTag(this)
                .execute(new LoginCheckCallback<ErrorNoteDetailResponseData>() {
                    @Override
                    public void onFailure(ErrorNoteDetailResponseData object) {
                        reject(object);
                    }

                    @Override
                    public void onSuccess(ErrorNoteDetailResponseData object) {
                        accept(object);
                    }

                    public void accept(ErrorNoteDetailResponseData responseData) {
                        // Only a response that reports success and carries an rpbd body reaches
                        // onAccept. A null or unsuccessful response is rejected even though the
                        // request layer reported success.
                        if (responseData != null && responseData.isSuccess() && responseData.getRpbd() != null) {
                            callback.onAccept(responseData);
                        } else {
                            callback.onReject(responseData);
                        }
                    }

                    public void reject(ErrorNoteDetailResponseData responseData) {
                        callback.onReject(responseData);
                    }
                });
    }

    /**
     * Parameters go under server keys that differ from their names: isQuickAoi as dnsAnalyse,
     * lessonId as videoType, subjectCode as subjectId, liveRoomId as courseId, videoSign as
     * playType, lessonName as subjectName, videoPlayTime as shotTime, puid as cardId, authCauseId
     * as goodsId. To change what is sent, change the matching key. Unlike createNote, the response
     * is passed on without a success check.
     */
    @Override
    public void addWrongTopic(boolean isQuickAoi, String videoId, String lessonId, String subjectCode, String liveRoomId, String videoSign, String lessonName, long videoPlayTime, String puid, List<WrongTopicTagsBean.Types> typeList, String dn, String authCause, String authCauseId, final Callback<WrongTopicAddBean> callback) {
        // A JSONException while building the body ends the method before any request is created.
        try {
            // With Android's JSONObject, putting a null value removes the key, so a null string
            // argument leaves its key out of the body.
            JSONObject postJson = new JSONObject();
            postJson.put("dnsAnalyse", isQuickAoi);
            postJson.put("videoId", videoId);
            postJson.put("videoType", lessonId);
            postJson.put("subjectId", subjectCode);
            postJson.put("courseId", liveRoomId);
            postJson.put("playType", videoSign);
            postJson.put("subjectName", lessonName);
            postJson.put("shotTime", videoPlayTime);
            postJson.put("cardId", puid);

            // A null typeList still sends an empty types array rather than leaving the key out.
            JSONArray typeArray = new JSONArray();
            if (typeList != null) {
                // Each selected tag becomes an object with tagId, tagName and keyPoint, in list
                // order.
                for (WrongTopicTagsBean.Types type : typeList) {
                    JSONObject object = new JSONObject();
                    object.put("tagId", type.tagId);
                    object.put("tagName", type.tagName);
                    object.put("keyPoint", type.keyPoint);
                    typeArray.put(object);
                }
            }
            postJson.put("types", typeArray);

            postJson.put("dn", dn);
            postJson.put("authCause", authCause);
            postJson.put("goodsId", authCauseId);

            GenericRequest<WrongTopicAddBean> request = new GenericRequest<>(ApiUrls.wrongTopicBase, WrongTopicAddBean.class);
            request.setTag(this)
                    .setJsonParams(postJson)
                    .execute(new LoginCheckCallback<WrongTopicAddBean>() {
                        @Override
                        public void onFailure(WrongTopicAddBean object) {
                            reject(object);
                        }

                        @Override
                        public void onSuccess(WrongTopicAddBean object) {
                            accept(object);
                        }

                        public void accept(WrongTopicAddBean responseData) {
                            callback.onAccept(responseData);
                        }

                        public void reject(WrongTopicAddBean responseData) {
                            callback.onReject(responseData);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchTags(final Callback<WrongTopicTagsBean> callback) {
        // Sends no body; the tag list comes from the fixed ApiUrls.wrongTopicTags address. The
        // response is forwarded without a success check.
        GenericBeanRequest<WrongTopicTagsBean> request = new GenericBeanRequest<>(ApiUrls.wrongTopicTags, WrongTopicTagsBean.class);
        request.setTag(this).execute(new LoginCheckCallback<WrongTopicTagsBean>() {
            @Override
            public void onFailure(WrongTopicTagsBean object) {
                reject(object);
            }

            @Override
            public void onSuccess(WrongTopicTagsBean object) {
                accept(object);
            }

            public void accept(WrongTopicTagsBean responseData) {
                callback.onAccept(responseData);
            }

            public void reject(WrongTopicTagsBean responseData) {
                callback.onReject(responseData);
            }
        });
    }

    @Override
    public void fetchLocation(String shotTime, final Callback<WrongTopicLocationBean> callback) {
        // shotTime is inserted into the ApiUrls.wrongTopicLocation template by String.format
        // exactly as given.
        GenericBeanRequest<WrongTopicLocationBean> request = new GenericBeanRequest<>(String.format(ApiUrls.wrongTopicLocation, shotTime), WrongTopicLocationBean.class);
        request.setTag(this).execute(new LoginCheckCallback<WrongTopicLocationBean>() {
            @Override
            public void onFailure(WrongTopicLocationBean object) {
                reject(object);
            }

            @Override
            public void onSuccess(WrongTopicLocationBean object) {
                accept(object);
            }

            public void accept(WrongTopicLocationBean responseData) {
                callback.onAccept(responseData);
            }

            public void reject(WrongTopicLocationBean responseData) {
                callback.onReject(responseData);
            }
        });
    }
}
