/*
 * Collects the fields of a reply and turns them into a JSON request body through getJsonData,
 * while getReplyName builds a display label. The text fields start as empty strings, and
 * getJsonData uses that emptiness to decide which keys to leave out.
 */
package com.lorrorex.courser.bean.community;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReplyRequestBean {

    private String answerId = "" ;
    private String replyContent = "" ;
    private String targetReplyId = "" ;
    private String replyName = "" ;

    /**
     * Null by default, in which case getJsonData writes no image array.
     */
    private List<ImageBean> replyImageEntity;
    private boolean isUploadSrcImage = false ;
    private List<String> photoUrlList = new ArrayList<>();

    public boolean isUploadSrcImage() {
        return isUploadSrcImage;
    }

    public void setUploadSrcImage(boolean uploadSrcImage) {
        isUploadSrcImage = uploadSrcImage;
    }

    public List<String> getPhotoUrlList() {
        return photoUrlList;
    }

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getTargetReplyId() {
        return targetReplyId;
    }

    public void setTargetReplyId(String targetReplyId) {
        this.targetReplyId = targetReplyId;
    }

    public void setReplyImageEntity(List<ImageBean> replyImageEntity) {
        this.replyImageEntity = replyImageEntity;
    }

    public JSONObject getJsonData() {
        JSONObject js = new JSONObject();
        try {
            // answerId is written even when empty, while replyContent and targetReplyId below are
            // added only when non-empty.
            js.put("answerId", getAnswerId());
            if (!TextUtils.isEmpty(getReplyContent())) {
                js.put("replyContent", getReplyContent());
            }
            if (!TextUtils.isEmpty(getTargetReplyId())){
                js.put("targetReplyId",getTargetReplyId());
            }

            if (replyImageEntity!=null) {
                JSONArray array = new JSONArray();
                for (int i = 0; i < replyImageEntity.size(); i++) {
                    JSONObject json = new JSONObject();
                    ImageBean imageBean = replyImageEntity.get(i);

                    json.put("height", imageBean.height);
                    // Concatenating with "" turns a null url into the text "null" instead of
                    // dropping the key.
                    json.put("thumbnailUrl", imageBean.thumbnailUrl + "");
                    json.put("url", imageBean.url + "");
                    json.put("width", imageBean.width);

                    array.put(json);
                }
                // An empty list still produces an empty array under replyImageEntity.
                js.put("replyImageEntity", array);
            }
        } catch (Exception e) {
            // A JSONException is printed and the partly built object is still returned.
            e.printStackTrace();
        }
        return js;
    }

    /**
     * 用于页面展示，如果需要回复某人，需要在这里设值
     */
    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getReplyName(){
        // With no name the label is "回复"; a name such as "abc" gives "回复@abc".
        if (TextUtils.isEmpty(replyName)){
            return "回复";
        }else {
            return "回复"+"@"+replyName;
        }
    }
}
