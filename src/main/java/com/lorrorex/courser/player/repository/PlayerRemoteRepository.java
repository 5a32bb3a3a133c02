/*
 * Sends the player's network requests for the wrong-topic notebook, playback tokens and
 * watch-progress reports. Most methods build a URL or a body, using Gson for beans and org.json
 * for hand-built objects. They start a GenericRequest or GenericBeanRequest tagged with this
 * instance and relay accept or reject to the caller's callback. Playback authorization is
 * delegated to a held AuthUserPresenter instead. Because of the tag, load() can cancel this
 * repository's own outstanding requests together.
 */
package com.lorrorex.courser.player.repository;

import android.net.Uri;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.api.ApiUrls;
import com.lorrorex.base.net.GenericBeanRequest;
import com.lorrorex.base.net.GenericRequest;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.WrongTopicAddBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicCourseAnchorsBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicRelocationBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.bean.player.VideoProgressBlock;
import com.lorrorex.courser.bean.player.VideoProgressBody;
import com.lorrorex.courser.bean.player.VideoProgressData;
import com.lorrorex.courser.bean.player.VideoTokensData;
import com.lorrorex.courser.player.contract.PlayerContract;
import com.lorrorex.courser.product.presenter.AuthUserPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放相关的数据请求仓库。
 */
public class PlayerRemoteRepository implements PlayerContract.PlayerPresenter {

    /**
     * Created with the repository and used only by loadAuthUser.
     */
    private AuthUserPresenter authUserPresenter = new AuthUserPresenter();

    /**
     * 根据不同的category组装不同的url，第一个参数经过编码
     *
     * @return url
     */
    public String buildUrlWithParams(String topicId, int category, String containValue) {
        // Only topicId is escaped; for example, "a b" becomes "a%20b", while category and
        // containValue go in as given.
        String encode = Uri.encode(topicId);
        // The values reach String.format in the order containValue, category, encoded topicId.
        return String.format(ApiUrls.bulletScreen, containValue, category, encode);
    }

    /**
     * 获取错题在课程中的集合位置，根据课程id
     *
     * @param videoId 视频ID
     * @return url
     */
    public String buildUrl(String videoId) {
        // videoId goes into the URL unescaped, unlike the encoded value in buildUrlWithParams.
        return String.format(ApiUrls.wrongTopicCourseAnchors, videoId);
    }

    @Override
    public void submitTopicOperation(String clickAction, int scenes, String topicId, final Callback<CommonBean> callback) {
        // Arguments are passed in declared order, so clickAction fills the topicId slot and is the
        // encoded value, while topicId fills containValue.
        new GenericBeanRequest<CommonBean>(buildUrlWithParams(clickAction, scenes, topicId), CommonBean.class).setTag(this).execute(new LoginCheckCallback<CommonBean>() {
            @Override
            public void accept(CommonBean responseData) {
                callback.onAccept(responseData);
            }

            @Override
            public void reject(CommonBean responseData) {
                callback.onReject(responseData);
            }
        });
    }

    @Override
    public void loadAuthUser(String videoId, String videoType, String subjectId, int authId, String podcastId, int authCause, long interval, Callback<AuthUserData> callback) {
        // interval moves to the front and a fixed "1" is inserted before the callback. The
        // callback goes straight through, so the result never passes back through this class.
        authUserPresenter.requestPlayAuthLegacy(interval, videoId, videoType, subjectId, authId, podcastId, authCause, "1", callback);
    }

    @Override
    public void createErrorNote(ErrorNoteCreateRequestBean requestBean, final Callback<ErrorNoteDetailResponseData> callback) {
        Gson gson = new Gson();
        new GenericRequest<ErrorNoteDetailResponseData>(ApiUrls.wrongTopicBase, ErrorNoteDetailResponseData.class)
                .setBody(gson.toJson(requestBean)).setTag(this).execute(new LoginCheckCallback<ErrorNoteDetailResponseData>() {
            @Override
            public void accept(ErrorNoteDetailResponseData responseData) {
                // A transport success can still end in onReject here, so onAccept callers can rely
                // on a non-null response with getRpbd() set.
                if (null == responseData || !responseData.isSuccess() || null == responseData.getRpbd()) {
                    callback.onReject(responseData);
                } else {
                    callback.onAccept(responseData);
                }
            }

            @Override
            public void reject(ErrorNoteDetailResponseData responseData) {
                callback.onReject(responseData);
            }
        });

    }

    @Override
    public void addWrongTopic(boolean ds, String videoId, String videoType, String subjectId, String podcastId, String topicCreateTime, String topicName, long topicTime, String topicSn, List<WrongTopicTagsBean.Types> tagsTypes, String batchTs,String bwrn,String cardId, final Callback<WrongTopicAddBean> callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The wire keys do not follow the parameter names: podcastId is sent as courseId,
            // topicCreateTime as playType, topicName as subjectName, topicTime as shotTime and
            // topicSn as cardId.
            jsonObject.put("dnsAnalyse", ds);// http dns打开或者关闭
            jsonObject.put("videoId", videoId);//视频ID
            jsonObject.put("videoType", videoType);//视频类型
            jsonObject.put("subjectId", subjectId);
            jsonObject.put("courseId", podcastId);
            jsonObject.put("playType", topicCreateTime);//视频播放类型
            jsonObject.put("subjectName", topicName);//科目名称
            jsonObject.put("shotTime", topicTime);//截屏播放时间
            jsonObject.put("cardId", topicSn);

            JSONArray jsonArray = new JSONArray();
            // A null list still sends an empty types array rather than omitting the key.
            if (tagsTypes != null) {
                for (WrongTopicTagsBean.Types type : tagsTypes) {
                    JSONObject object = new JSONObject();
                    object.put("tagId", type.tagId);
                    object.put("tagName", type.tagName);
                    object.put("keyPoint", type.keyPoint);
                    jsonArray.put(object);
                }
            }
            jsonObject.put("types", jsonArray);//知识点对象
            // batchTs is sent as dn, bwrn as authCause and cardId as goodsId.
            jsonObject.put("dn", batchTs);
            jsonObject.put("authCause", bwrn);
            jsonObject.put("goodsId", cardId);
            new GenericRequest<WrongTopicAddBean>(ApiUrls.wrongTopicBase, WrongTopicAddBean.class).setTag(this).setJsonBody(jsonObject).execute(new LoginCheckCallback<WrongTopicAddBean>() {
                @Override
                public void accept(WrongTopicAddBean responseData) {
                    callback.onAccept(responseData);
                }

                @Override
                public void reject(WrongTopicAddBean responseData) {
                    callback.onReject(responseData);
                }
            });
        } catch (JSONException e) {
            // On a JSONException no request is made, and the callback gets neither onAccept nor
            // onReject.
            e.printStackTrace();
        }
    }

    @Override
    public void loadCourseAnchors(String videoId, final Callback<WrongTopicCourseAnchorsBean> callback) {
        new GenericBeanRequest<WrongTopicCourseAnchorsBean>(buildUrl(videoId), WrongTopicCourseAnchorsBean.class).setTag(this).execute(new LoginCheckCallback<WrongTopicCourseAnchorsBean>() {
            @Override
            public void accept(WrongTopicCourseAnchorsBean responseData) {
                callback.onAccept(responseData);
            }

            @Override
            public void reject(WrongTopicCourseAnchorsBean responseData) {
                callback.onReject(responseData);
            }
        });
    }

    /**
     * 根据课程Id号和播放时间，获取错题的播放时间，（重定位）
     *
     * @param videoId                   视频id
     * @param topicCreateTime           创建时的播放时间
     * @param topicRelocationIdCallback 请求结果回调
     */
    @Override
    public void loadTopicRelocation(String videoId, long topicCreateTime, final Callback<WrongTopicRelocationBean> topicRelocationIdCallback) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject rqbd = new JSONObject();
            // The video ID travels under the key topicId.
            rqbd.put("topicId", videoId);
            rqbd.put("shotTime", topicCreateTime);
            jsonObject.put("tsrp", System.currentTimeMillis() / 1000);
            jsonObject.put("rqbd", rqbd);
            jsonObject.put("rqds", "");
            jsonObject.put("rqed", "");
            jsonObject.put("ver", 1);
            // The body is rqbd alone, holding only topicId and shotTime.
            new GenericRequest<WrongTopicRelocationBean>(ApiUrls.wrongTopicRelocation, WrongTopicRelocationBean.class)
                    .setTag(this)
                    .setJsonBody(rqbd)
                    .execute(new LoginCheckCallback<WrongTopicRelocationBean>() {
                        @Override
                        public void accept(WrongTopicRelocationBean responseData) {
                            topicRelocationIdCallback.onAccept(responseData);
                        }

                        @Override
                        public void reject(WrongTopicRelocationBean responseData) {
                            topicRelocationIdCallback.onReject(responseData);
                        }
                    });
        } catch (JSONException e) {
            // As in addWrongTopic, a JSONException leaves the callback uncalled.
            e.printStackTrace();
        }
    }

    @Override
    public void loadWrongTopicTags(final Callback<WrongTopicTagsBean> callback) {
        // The URL is fixed; no parameters are added.
        new GenericBeanRequest<WrongTopicTagsBean>(ApiUrls.wrongTopicTags, WrongTopicTagsBean.class).setTag(this).execute(new LoginCheckCallback<WrongTopicTagsBean>() {
            @Override
            public void accept(WrongTopicTagsBean wrongTopicTagsBean) {
                callback.onAccept(wrongTopicTagsBean);
            }

            @Override
            public void reject(WrongTopicTagsBean wrongTopicTagsBean) {
                callback.onReject(wrongTopicTagsBean);
            }
        });
    }

    @Override
    public void loadTokens(final LoginCheckCallbackV2<VideoTokensData> callback) {
        // A fresh wrapper relays to the caller's callback methods of the same name.
        new GenericBeanRequest<VideoTokensData>(ApiUrls.watchReportToken, VideoTokensData.class).setTag(this).execute(new LoginCheckCallbackV2<VideoTokensData>() {
            @Override
            public void accept(VideoTokensData data) {
                callback.accept(data);
            }

            @Override
            public void reject(VideoTokensData data) {
                callback.reject(data);
            }
        });
    }

    @Override
    public void reportProgress(long contentId, ArrayList<VideoProgressBlock> progressBlocks, long courseId, String vid, long playerId, String token, long timeScale, final LoginCheckCallbackV2<VideoProgressData> callback) {
        VideoProgressBody body = new VideoProgressBody();
        // Field mapping: timeScale becomes classId, courseId becomes goodsId, contentId becomes
        // lessonId and playerId becomes playSerialNum.
        body.classId = timeScale;
        body.goodsId = courseId;
        body.lessonId = contentId;
        body.playSerialNum = playerId;
        body.reportToken = token;
        body.learnRangeSet = new ArrayList<>();
        // An empty list sends an empty learnRangeSet. A null list throws a NullPointerException
        // here, before any request starts.
        for (VideoProgressBlock block : progressBlocks) {
            VideoProgressBody.LearnRangeSet range = new VideoProgressBody.LearnRangeSet();
            // Only the two bounds are copied; for example, a block from 10 to 25 becomes a range
            // from 10 to 25.
            range.playRangeStart = block.playRangeStart;
            range.playRangeEnd = block.playRangeEnd;
            body.learnRangeSet.add(range);
        }
        Gson gson = new Gson();
        String bodyString = gson.toJson(body);
        new GenericRequest<VideoProgressData>(ApiUrls.vodProgressReport, VideoProgressData.class).setTag(this).setBody(bodyString).execute(new LoginCheckCallbackV2<VideoProgressData>() {
            @Override
            public void accept(VideoProgressData data) {
                callback.accept(data);
            }

            @Override
            public void reject(VideoProgressData data) {
                callback.reject(data);
            }
        });
    }

    /**
     * Lets the requests of this repository go when its page closes.
     */
    @Override
    public void load() {
        // Covers every request this class starts with setTag(this). The authorization request made
        // through AuthUserPresenter is not tagged here.
        com.lorrorex.netlibrary.request.BaseRequest.cancelTag(this);
    }
}
