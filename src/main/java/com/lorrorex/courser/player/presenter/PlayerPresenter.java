/*
 * Resolves how a course video should play and tracks how much of it was watched. It also forwards
 * error-note requests (screenshots, tags, anchors, relocation, image upload) to the remote model
 * and passes each result to the view. The view calls in, each method calls PlayerRemoteRepository
 * with an anonymous callback, and the callback picks which view method to call. Watched ranges
 * pile up in progressBlocks through updatePlayRate and are drained by reportWatchRangeWithToken.
 * That method only sends once reportWatchRange has stored a token and playSerialNum, so the first
 * call fetches the token and a later call sends. Failed reports and failed token fetches write the
 * buffered ranges into local VideoPlayRecord rows.
 */
package com.lorrorex.courser.player.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrorex.base.Callback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.GsonUtil;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteCreateRequestBean;
import com.lorrorex.courser.bean.errorbook.ErrorNoteDetailResponseData;
import com.lorrorex.courser.bean.errorbook.ErrorNoteUploadedFile;
import com.lorrorex.courser.bean.errorbook.WrongTopicCourseAnchorsBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicRelocationBean;
import com.lorrorex.courser.bean.errorbook.WrongTopicTagsBean;
import com.lorrorex.courser.bean.my.credit.CreditReward;
import com.lorrorex.courser.bean.my.credit.VideoProgressResponse;
import com.lorrorex.courser.bean.player.AuthUserData;
import com.lorrorex.courser.bean.player.VideoProgressBlock;
import com.lorrorex.courser.bean.player.VideoProgressData;
import com.lorrorex.courser.bean.player.VideoTokensData;
import com.lorrorex.courser.common.util.DownloadFileManager;
import com.lorrorex.courser.database.greendao.bean.VideoPlayRecord;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.errorbook.model.FileUploadModel;
import com.lorrorex.courser.eventbus.credit.GetCreditEvent;
import com.lorrorex.courser.player.contract.PlayerContract;
import com.lorrorex.courser.player.repository.PlayerRemoteRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the contract's PlayerView interface while acting as the presenter. It keeps the
 * report token, play serial number and range buffer shared by every reporting callback.
 */
public class PlayerPresenter implements PlayerContract.PlayerView {
    /**
     * Backend used for every remote call here. The constructor sets it to a
     * PlayerRemoteRepository.
     */
    PlayerContract.PlayerPresenter model;
    /**
     * Receives every result and error. Callbacks call it directly, so it must stay valid until
     * pending requests finish.
     */
    PlayerContract.PlayerViewCallback view;
    public String token;           //验证身份的token
    public long playSerialNum;              //播放流水号
    /**
     * Watched ranges not yet confirmed by the server. It is filled by updatePlayRate and emptied
     * on a report that returns a token, on a failed report, or on a failed token fetch.
     */
    public ArrayList<VideoProgressBlock> progressBlocks;

    public PlayerPresenter(PlayerContract.PlayerViewCallback view) {
        this.view = view;
        model = new PlayerRemoteRepository();
        progressBlocks = new ArrayList<>();
    }

    public void destroy() {
    }

    /**
     * 获取播放信息，包含鉴权码等
     */
    @Override
    public void saveTopic(final String deviceId, final String productType, final String subJectId,
                          final int productId, final String trId,
                          final int historyProgress, final long msDelay) {
        //从数据库中获取数据
        final VideoV2 video = DaoUtil.getDbVideoV2Instance().queryOne(msDelay, Long.parseLong(deviceId), subJectId);
        // Downloaded videos are served offline from the stored authorization JSON and never reach
        // the network here. A missing file is reported as an error rather than falling back to the
        // remote URL.
        if (video != null && video.getUrl() != null && DownloadFileManager.getInstance().isDownloaded(video.getUrl())) {
            AuthUserData data = new Gson().fromJson(video.getAuthUserData(), AuthUserData.class);
            // The local file name is the video's leid followed by the last URL path segment. For
            // example, leid "12" and URL ".../v/lesson.mp4" give "12lesson.mp4" inside the
            // download folder.
            String strEFID = video.getLeid() + video.getUrl().substring(video.getUrl().lastIndexOf('/') + 1);
            String strFloderPath = FilePathManager.getDownloadPathV2(true, 1);
            File file = new File(strFloderPath + strEFID);
            if (file.exists()) {
                //视频下载路径存在
                int progress = 0;
                // Resume from the position saved by updateTopicTime, or from 0 when none was
                // stored.
                if (video.getPosition() != null) {
                    progress = video.getPosition().intValue();
                }
                view.showVideoAuth(data.rpbd, progress, strFloderPath + strEFID);
            } else {
                view.showError("视频文件未找到！");
            }
            return;
        }

        // Not downloaded: ask the server. It returns its own resume progress and a remote URL.
        model.loadAuthUser(deviceId, productType, subJectId, productId,
                trId, historyProgress, msDelay, new Callback<AuthUserData>() {
                    @Override
                    public void onAccept(AuthUserData data) {
                        // Two checks must pass: the response code must be 200 and the body's pass
                        // flag must be set. A failed code shows the top-level msg, while a refused
                        // pass shows the body's msg.
                        if (data.rpco == 200) {
                            if (data.rpbd.pass) {
                                view.showVideoAuth(data.rpbd, data.rpbd.videoProgress, data.rpbd.getVideoUrl());
                            } else {
                                view.showError(data.rpbd.msg);
                            }
                        } else {
                            view.showError(data.msg);
                        }
                    }

                    @Override
                    public void onReject(AuthUserData data) {
                        // A rejected request shows an error with a null message, leaving the
                        // wording to the view.
                        view.showError(null);
                    }
                });
    }

    /**
     * 重新获取鉴权信息，已下载的视频同时更新本地鉴权数据
     */
    @Override
    public void removeTopic(final String deviceId, String productType, final String subJectId,
                            int productId, String trId,
                            int historyProgress, final long msDelay) {
        // Always fetches fresh authorization first. Local data is touched only after a 200
        // response with pass set.
        model.loadAuthUser(deviceId, productType, subJectId, productId, trId, historyProgress,
                msDelay, new Callback<AuthUserData>() {
                    @Override
                    public void onAccept(AuthUserData data) {
                        if (data.rpco == 200) {
                            if (data.rpbd.pass) {
                                VideoV2 video = DaoUtil.getDbVideoV2Instance().queryOne(msDelay, Long.parseLong(deviceId), subJectId);
                                // For a downloaded video, the new authorization is written back as
                                // JSON so later offline playback in saveTopic uses it.
                                if (video != null && video.getUrl() != null && DownloadFileManager.getInstance().isDownloaded(video.getUrl())) {
                                    //更新AuthUserData数据
                                    video.setAuthUserData(GsonUtil.GsonString(data));
                                    DaoUtil.getDbVideoV2Instance().update(video);
                                    // Builds the same leid-plus-file-name path as saveTopic,
                                    // through a different substring call.
                                    String fileName = video.getUrl().substring(video.getUrl().lastIndexOf('/') + 1, video.getUrl().length());
                                    final String strDEFID = video.getLeid() + fileName;
                                    final String strFloderPath = FilePathManager.getDownloadPathV2(true, 1);
                                    File file = new File(strFloderPath + strDEFID);
                                    // Unlike saveTopic, a missing local file falls back to the
                                    // server URL and server progress instead of an error.
                                    if (file.exists()) {
                                        //视频下载路径存在
                                        int progress = 0;
                                        if (video.getPosition() != null) {
                                            progress = video.getPosition().intValue();
                                        }
                                        view.showVideoAuth(data.rpbd, progress, strFloderPath + strDEFID);
                                    } else {
                                        view.showVideoAuth(data.rpbd, data.rpbd.videoProgress, data.rpbd.getVideoUrl());
                                    }
                                } else {
                                    view.showVideoAuth(data.rpbd, data.rpbd.videoProgress, data.rpbd.getVideoUrl());
                                }
                            } else {
                                view.showError(data.rpbd.msg);
                            }
                        } else {
                            view.showError(data.msg);
                        }
                    }

                    @Override
                    public void onReject(AuthUserData data) {
                        view.showError(null);
                    }
                });
    }

    /**
     * 提交对知识点的操作
     */
    @Override
    public void deleteTopic(final String topicId, final int learning, String remark) {
        // Success (non-null, code 200) calls hideError with the topic id. Any other response or a
        // rejection calls showLoading.
        model.submitTopicOperation(topicId, learning, remark, new Callback<CommonBean>() {
            @Override
            public void onAccept(CommonBean commonBean) {
                if (commonBean != null && commonBean.rpco == 200) {
                    view.hideError(topicId);
                } else {
                    view.showLoading();
                }
            }

            @Override
            public void onReject(CommonBean commonBean) {
                view.showLoading();
            }
        });
    }


    /**
     * 分段上报，网络状态良好是实时上报起始时间，网络状态不好的时候，将上报的时间记录到缓存中
     */
    @Override
    public void reportWatchRangeWithToken(final long msDownCardPackageId, final long msDownProductID, final String mStrPlaybackDuration, final long msDownSubId) {
        // A zero card package id skips reporting entirely, and the buffered ranges stay for a
        // later call.
        if (msDownCardPackageId == 0) {
            return;
        }
        // With no token yet, nothing is sent on this call. reportWatchRange fetches a token and
        // serial number, and the blocks wait for the next call unless that fetch fails.
        if (TextUtils.isEmpty(token)) {
            reportWatchRange(msDownCardPackageId, msDownProductID, msDownSubId);
        } else {
            if (progressBlocks != null && progressBlocks.size() > 0) {
                // Snapshot of what is being sent, so blocks added by updatePlayRate during the
                // request are not removed on success.
                final ArrayList<VideoProgressBlock> sentBlocks = new ArrayList<>(progressBlocks);
                model.reportProgress(msDownCardPackageId, sentBlocks,
                        msDownProductID, mStrPlaybackDuration, playSerialNum, token, msDownSubId, new LoginCheckCallbackV2<VideoProgressData>() {
                            //上报失败，进度存入本地数据库
                            @Override
                            public void a(VideoProgressData data) {
                                // The buffer may already have been emptied by another callback, so
                                // there is nothing to store.
                                if (progressBlocks == null || progressBlocks.size() <= 0) {
                                    return;
                                }
                                // Failed blocks are grouped by card package, product, sub id and
                                // play serial number, so repeated failures in one session land in
                                // one row.
                                VideoPlayRecord recordVideo = DaoUtil.getDBVideoPlayRecordInstance().queryTargetVideo(msDownCardPackageId, msDownProductID,
                                        msDownSubId, playSerialNum);
                                if (recordVideo == null) {
                                    VideoPlayRecord record = new VideoPlayRecord();
                                    // Without a logged-in user the record cannot be keyed, so the
                                    // ranges are dropped instead of stored.
                                    if (Session.initInstance() == null || Session.initInstance().getUserInfo() == null) {
                                        progressBlocks.clear();
                                        return;
                                    }
                                    record.setLeid(Session.initInstance().getUserInfo().leid);
                                    record.setCsid(new Long(msDownCardPackageId));
                                    record.setPrid(new Long(msDownProductID));
                                    record.setTrid(new Long(msDownSubId));
                                    record.setPsnm(new Long(playSerialNum));
                                    // Stores the whole current buffer as JSON, including blocks
                                    // added after the failed request was sent.
                                    record.setPrgs(new Gson().toJson(progressBlocks));
                                    DaoUtil.getDBVideoPlayRecordInstance().insert(record);
                                } else {
                                    // Appends to the ranges already stored. For example, 2 saved
                                    // ranges plus 3 buffered ones leave 5 in the row.
                                    List<VideoProgressBlock> listBlock = new Gson().fromJson(recordVideo.getPrgs(), new TypeToken<List<VideoProgressBlock>>() {
                                    }.getType());
                                    listBlock.addAll(progressBlocks);
                                    recordVideo.setPrgs(new Gson().toJson(listBlock));
                                    DaoUtil.getDBVideoPlayRecordInstance().update(recordVideo);
                                }
                                progressBlocks.clear();
                            }

                            @Override
                            public void b(VideoProgressData data) {
                                // The sent blocks are removed from the buffer only when the
                                // response carries a new token. A success without a token leaves
                                // the blocks buffered for the next report.
                                if (data != null && data.isSucceed() && data.getData() != null &&
                                        data.getData().token != null) {
                                    // The snapshot holds the same objects as the buffer, so each
                                    // sent block is found and removed. Newer blocks stay queued.
                                    for (VideoProgressBlock sent : sentBlocks) {
                                        progressBlocks.remove(sent);
                                    }
                                    // Each successful report hands back the token the next report
                                    // must use.
                                    token = data.getData().token;
                                    CreditReward creditRewardVO = (data.getData().creditRewardVO);
                                    // A credit reward is announced on the EventBus only when the
                                    // server marks it as granted.
                                    if (creditRewardVO != null && creditRewardVO.rewardResult) {
                                        EventBus.getDefault().post(new GetCreditEvent(creditRewardVO.rewardPromptTitle, creditRewardVO.rewardCreditPoint));
                                    }

                                }
                            }
                        });
            }
        }
    }

    @Override
    public void reportWatchRange(final long msDownCardPackageId, final long msDownProductID, final long msDownSubId) {
        // Same zero-id guard as the reporting method, so no token is requested for an unidentified
        // package.
        if (msDownCardPackageId == 0) {
            return;
        }
        model.loadTokens(new LoginCheckCallbackV2<VideoTokensData>() {
            //获取token失败，以当前时间作为流水号，进度存入本地数据库
            @Override
            public void a(VideoTokensData data) {
                // Without a server serial number, the current time in milliseconds becomes the
                // serial used to key the local record.
                playSerialNum = System.currentTimeMillis();
                // With an empty buffer, only the serial number changes and nothing is stored.
                if (progressBlocks == null || progressBlocks.size() <= 0) {
                    return;
                }
                VideoPlayRecord recordVideo = DaoUtil.getDBVideoPlayRecordInstance().queryTargetVideo(msDownCardPackageId, msDownProductID,
                        msDownSubId, playSerialNum);
                if (recordVideo == null) {
                    VideoPlayRecord record = new VideoPlayRecord();
                    // Same rule as the failed report: no user info means the buffered ranges are
                    // discarded.
                    if (Session.initInstance() == null || Session.initInstance().getUserInfo() == null) {
                        progressBlocks.clear();
                        return;
                    }
                    record.setLeid(Session.initInstance().getUserInfo().leid);
                    record.setCsid(new Long(msDownCardPackageId));
                    record.setPrid(new Long(msDownProductID));
                    record.setTrid(new Long(msDownSubId));
                    record.setPsnm(new Long(playSerialNum));
                    record.setPrgs(new Gson().toJson(progressBlocks));
                    DaoUtil.getDBVideoPlayRecordInstance().insert(record);
                } else {
                    // Merges with an existing row for this key exactly as the failed-report path
                    // does.
                    List<VideoProgressBlock> listBlock = new Gson().fromJson(recordVideo.getPrgs(), new TypeToken<List<VideoProgressBlock>>() {
                    }.getType());
                    listBlock.addAll(progressBlocks);
                    recordVideo.setPrgs(new Gson().toJson(listBlock));
                    DaoUtil.getDBVideoPlayRecordInstance().update(recordVideo);
                }
                // Cleared after storing, so the same ranges are not also sent once a token
                // arrives.
                progressBlocks.clear();
            }

            @Override
            public void b(VideoTokensData data) {
                // Both values change together only on success. On any other response token stays
                // empty, and the next reportWatchRangeWithToken call asks for a token again.
                if (data != null && data.getData() != null && data.isSucceed()) {
                    token = data.getData().reportToken;
                    playSerialNum = data.getData().playSerialNum;
                }
            }
        });
    }

    @Override
    public void updatePlayRate(int startMill, int stopMill) {
        if (progressBlocks != null) {
            // Start and stop are stored as given, in milliseconds, with no ordering or overlap
            // check.
            VideoProgressBlock block = new VideoProgressBlock(startMill, stopMill);
            progressBlocks.add(block);
        }
    }

    @Override
    public void seekTo(long course_sno) {
        DaoUtil.getDbVideoV2Instance().queryOne(course_sno);
    }

    @Override
    public void updateTopicTime(String cardId, long msTime) {
        // cardId must parse as a long, otherwise Long.parseLong throws NumberFormatException.
        VideoV2 video = DaoUtil.getDbVideoV2Instance().queryOne(Long.parseLong(cardId));
        // Only downloaded videos keep a position. That value is where saveTopic and removeTopic
        // resume local playback.
        if (video != null && video.getUrl() != null && DownloadFileManager.getInstance().isDownloaded(video.getUrl())) {
            video.setPosition(new Long(msTime));
            DaoUtil.getDbVideoV2Instance().update(video);
        }
    }

    /**
     * 创建错题本，即提交新建错题
     */
    @Override
    public void saveTopicWithScreenshot(boolean dnsAnalyse, String videoId, String videoType,
                                        String subjectId, String courseId, String playType, String subjectName,
                                        long shotTime, String cardId, List<WrongTopicTagsBean.Types> types, String dn, String authCause, String goodsId,
                                        ErrorNoteCreateRequestBean.ScreenshotsBean screenshot) {
        ErrorNoteCreateRequestBean errorNoteRequest = new ErrorNoteCreateRequestBean();
        // Needs a logged-in session, since the user's leid is read without a null check.
        errorNoteRequest.setLorrorexId(Session.initInstance().getUserInfo().leid);
        errorNoteRequest.setPlayType(playType);
        errorNoteRequest.setSource(null);
        errorNoteRequest.setSubjectId(subjectId);
        errorNoteRequest.setSubjectName(subjectName);
        List<ErrorNoteCreateRequestBean.ScreenshotsBean> screenshots = new ArrayList<>();
        // The request's screenshot list always holds exactly the one screenshot passed in.
        screenshots.add(screenshot);
        errorNoteRequest.setScreenshots(screenshots);
        errorNoteRequest.setTypes(types);
        // New notes start with an empty annotation and a null source.
        errorNoteRequest.setAnnotation("");
        errorNoteRequest.setVideoType(videoType);
        errorNoteRequest.setVideoId(videoId);
        errorNoteRequest.setDnsAnalyse(dnsAnalyse);
        errorNoteRequest.setCourseId(courseId);
        errorNoteRequest.setShotTime(shotTime);
        errorNoteRequest.setCardId(cardId);
        errorNoteRequest.setDn(dn);
        errorNoteRequest.setAuthCause(authCause);
        errorNoteRequest.setGoodsId(goodsId);
        model.createErrorNote(errorNoteRequest, new Callback<ErrorNoteDetailResponseData>() {
            @Override
            public void onAccept(ErrorNoteDetailResponseData data) {
                // Details are shown only for a 200 code with a body present. Otherwise the raw
                // response, possibly null, goes to hideNoteDetail.
                if (data != null && data.rpco == 200 && data.getRpbd() != null) {
                    view.showNoteDetail(data);
                } else {
                    view.hideNoteDetail(data);
                }
            }

            @Override
            public void onReject(ErrorNoteDetailResponseData data) {
                // A rejected request passes null instead of the rejected data.
                view.hideNoteDetail(null);
            }
        });
    }

    @Override
    public void loadVideo(String trId) {
        // Code 200 shows the anchors. A non-200 response or a rejection passes the data to
        // hideCourseAnchors.
        model.loadCourseAnchors(trId, new Callback<WrongTopicCourseAnchorsBean>() {
            @Override
            public void onAccept(WrongTopicCourseAnchorsBean data) {
                if (data != null && data.rpco == 200) {
                    view.showCourseAnchors(data);
                } else {
                    view.hideCourseAnchors(data);
                }
            }

            @Override
            public void onReject(WrongTopicCourseAnchorsBean data) {
                view.hideCourseAnchors(data);
            }
        });
    }


    @Override
    public void removeTopicTime(String subId, long curPos) {
        // Asks the server where the topic sits relative to the current position curPos. Code 200
        // shows the result, and anything else passes it to hideTopicRelocation.
        model.loadTopicRelocation(subId, curPos, new Callback<WrongTopicRelocationBean>() {
            @Override
            public void onAccept(WrongTopicRelocationBean data) {
                if (data != null && data.rpco == 200) {
                    view.showTopicRelocation(data);
                } else {
                    view.hideTopicRelocation(data);
                }
            }

            @Override
            public void onReject(WrongTopicRelocationBean data) {
                view.hideTopicRelocation(data);
            }
        });
    }

    @Override
    public void uploadTopicImages(final List<WrongTopicTagsBean.Types> types, List<File> files) {
        FileUploadModel fileUpload = new FileUploadModel();
        // Uploads the files as images under the "wrong_topic" category. The caller's tag list goes
        // back to the view unchanged with either result, so the view can pair the upload with its
        // tags.
        fileUpload.uploadFiles(null, "wrong_topic", "IMAGE", files, new Callback<ErrorNoteUploadedFile>() {
            @Override
            public void onAccept(ErrorNoteUploadedFile bean) {
                view.showUploadedFiles(types, bean);
            }

            @Override
            public void onReject(ErrorNoteUploadedFile errorNoteUploadedFile) {
                view.hideUploadedFiles(types, errorNoteUploadedFile);
            }
        });
    }


    @Override
    public void requestTopicTags() {
        // The tag list is passed through without checking its response code. The view receives it
        // on accept and on reject.
        model.loadWrongTopicTags(new Callback<WrongTopicTagsBean>() {
            @Override
            public void onAccept(WrongTopicTagsBean bean) {
                view.showTopicTags(bean);
            }

            @Override
            public void onReject(WrongTopicTagsBean bean) {
                view.hideTopicTags(bean);
            }
        });
    }


}
