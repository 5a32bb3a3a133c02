/*
 * Records and starts offline downloads of lesson videos and PDFs, and answers status queries about
 * saved videos. A download needs a logged-in user. Each one is stored as a VideoV2 or PDFV2
 * database row, and its file download is started through DownloadFileManager. For videos, the row
 * is later found again by goods and lesson id to read the status, check the file or delete both
 * the row and the download. An existing row whose file is missing is deleted and saved again,
 * while an existing row whose file is present is left as it is. After a download request from a
 * logged-in user, the view is told to refresh.
 */
package com.lorrorex.courser.studycenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.studycenter.BrowseDataBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.DownloadFileManager;
import com.lorrorex.courser.database.greendao.bean.PDFV2;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.studycenter.contract.CourseBrowseContract;
import com.lorrorex.courser.studycenter.impl.NoOpModel;

public class DownloadPresenter implements CourseBrowseContract.CourseBrowseModel {
    private com.lorrorex.courser.studycenter.contract.CourseBrowseContract.CourseBrowsePresenter model;
    private CourseBrowseContract.CourseBrowseView view;

    public static final int TYPE_VIDEO = 7;
    public static final int TYPE_PDF = 6;

    /**
     * The view may be null when only the status queries are used, as CourseDetailPresenter does.
     * downloadVideo, downloadPdf and addVideo all call refreshDownloadStatus on it.
     */
    public DownloadPresenter(CourseBrowseContract.CourseBrowseView view) {
        this.view = view;
        this.model = new NoOpModel();
    }

    @Override
    public void downloadVideo(Context context, String videoUrl, long goodsId, String goodsName, String goodsType, long classId, String className,
                              long lessionId, String lessionName, long rid, String rsturd, long fileDuration, boolean needCertificate, String authUserData) {
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        // Without a logged-in user the login screen opens, and nothing is recorded or downloaded.
        if (userInfoDetail == null || !userInfoDetail.getLoginState()) {
            ActivityNavigator.openLogin(context);
        } else {
            // The existing row is matched by goods id, lesson id and rsturd. That is a narrower
            // key than the two-id lookup used by the query methods below.
            VideoV2 existVideo = DaoUtil.getDbVideoV2Instance().queryOne(Long.valueOf(goodsId), Long.valueOf(lessionId), rsturd);
            if (existVideo != null) {
                boolean fileIsExist = DownloadFileManager.getInstance().isFileExist(videoUrl);
                // A row whose file no longer exists is deleted and saved again, which also starts
                // the download again. If the file exists, nothing changes.
                if (!fileIsExist) {
                    DaoUtil.getDbVideoV2Instance().delete(existVideo);
                    saveVideoRecord(videoUrl, goodsId, goodsName, goodsType, classId,
                            className, lessionId, lessionName, rid, rsturd, fileDuration, needCertificate,
                            authUserData, userInfoDetail);
                }
            } else {
                saveVideoRecord(videoUrl, goodsId, goodsName, goodsType, classId,
                        className, lessionId, lessionName, rid, rsturd, fileDuration, needCertificate,
                        authUserData, userInfoDetail);
            }
            // The refresh runs whether or not a new record was saved.
            view.refreshDownloadStatus();
        }
    }

    private void saveVideoRecord(String videoUrl, long goodsId, String goodsName, String goodsType, long classId, String className,
                                 long lessionId, String lessionName, long rid, String rsturd, long fileDuration, boolean needCertificate,
                                 String authUserData, UserInfoDetail userInfoDetail) {
        // An empty URL shows a toast and returns before any download starts or any row is
        // inserted.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastManager.getInstance().showToast(
                    CourserApplication.getContext(), CourserApplication.getContext().getString(R.string.download_url_can_not_be_empty));
            return;
        }
        String leid = userInfoDetail.leid;
        // The file name is the user's leid followed by the URL's last path segment. For example,
        // leid u1 and a URL ending in /v/a.mp4 give u1a.mp4. A URL without a slash keeps the whole
        // URL, because lastIndexOf returns -1 and substring starts at 0.
        String fileName = leid + videoUrl.substring(videoUrl.lastIndexOf('/') + 1, videoUrl.length());
        String path = FilePathManager.getDownloadPathV2(true, 1);
        DownloadFileManager.getInstance().download(videoUrl, path, fileName);

        VideoV2 video = new VideoV2();
        video.setLeid(leid);
        video.setUrl(videoUrl);
        video.setGoodsId(goodsId);
        video.setGoodsName(goodsName);
        video.setGoodsType(goodsType);
        video.setClassId(classId);
        video.setClassName(className);
        video.setLessonId(lessionId);
        video.setLessonName(lessionName);
        video.setRid(rid);
        video.setRsturd(rsturd);
        video.setFileDuration(fileDuration);
        video.setNeedCertificate(needCertificate);
        video.setAuthUserData(authUserData);
        // The download time is the insert time in epoch milliseconds.
        video.setDownloadTime(System.currentTimeMillis());
        DaoUtil.getDbVideoV2Instance().insert(video);
    }

    @Override
    public VideoV2 queryVideo(long goodsId, long lessionId) {
        // Matches on goods and lesson id only, not on rsturd. getVideoStatus, deleteVideo and
        // isVideoFileExist all go through this two-id match.
        return DaoUtil.getDbVideoV2Instance().queryOne(goodsId, lessionId);
    }

    @Override
    public int getVideoStatus(long goodsId, long lessionId) {
        VideoV2 video = DaoUtil.getDbVideoV2Instance().queryOne(goodsId, lessionId);
        if (video != null) {
            // The status comes from the download manager, keyed by the row's stored URL. The value
            // -1 means there is no row for the lesson.
            return DownloadFileManager.getInstance().getDownloadStatus(video.getUrl());
        } else {
            return -1;
        }
    }

    @Override
    public boolean deleteVideo(long goodsId, long lessionId) {
        VideoV2 video = queryVideo(goodsId, lessionId);
        if (video != null) {
            // Returns true when a row was found and removed together with its download through
            // deleteDownload, and false when there was no row.
            DaoUtil.getDbVideoV2Instance().delete(video);
            DownloadFileManager.getInstance().deleteDownload(video.getUrl(), true);
            return true;
        }
        return false;
    }

    @Override
    public boolean isVideoFileExist(long goodsId, long lessionId) {
        VideoV2 video = queryVideo(goodsId, lessionId);
        if (video != null) {
            // Returns false both when there is no row and when the row's file is missing.
            return DownloadFileManager.getInstance().isFileExist(video.getUrl());
        }
        return false;
    }

    @Override
    public void load() {

    }

    @Override
    public void addVideo(Context context, VideoV2 video) {
        // Inserts the given row as it is, with no login check and no download, then refreshes the
        // view.
        DaoUtil.getDbVideoV2Instance().insert(video);
        view.refreshDownloadStatus();
    }

    @Override
    public void downloadPdf(Context context, BrowseDataBean.RpbdBean bean) {
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        if (userInfoDetail == null || !userInfoDetail.getLoginState()) {
            // Unlike downloadVideo, the login screen opens with the application context rather
            // than the context passed in.
            ActivityNavigator.openLogin(CourserApplication.getContext());
        } else {
            //PDF已经存在
            PDFV2 existPdf = DaoUtil.getDbPDFV2Instance().queryOne(
                    bean.goodsId, bean.lessonId, bean.resourceId);
            // PDF rows are matched by goods, lesson and resource id. A missing file causes a
            // delete and a fresh save, the same as for videos.
            if (existPdf != null) {
                boolean fileIsExist = DownloadFileManager.getInstance().isFileExist(bean.resourceUrl);
                if (!fileIsExist) {
                    DaoUtil.getDbPDFV2Instance().delete(existPdf);
                    savePdfRecord(bean, userInfoDetail);
                }
            } else {
                //PDF不存在
                savePdfRecord(bean, userInfoDetail);
            }
            //页面刷新
            view.refreshDownloadStatus();
        }
    }

    /**
     * 缓存Pdf
     *
     * @param bean
     * @param userInfoDetail
     */
    private void savePdfRecord(BrowseDataBean.RpbdBean bean, UserInfoDetail userInfoDetail) {
        String url = bean.resourceUrl;
        if (TextUtils.isEmpty(url)) {
            ToastManager.getInstance().showToast(
                    CourserApplication.getContext(), CourserApplication.getContext().getString(R.string.download_url_can_not_be_empty));
            return;
        }
        String leid = userInfoDetail.leid;
        // Uses the same naming rule as videos: leid followed by the last path segment of the
        // resource URL.
        String fileName = leid + url.substring(url.lastIndexOf('/') + 1, url.length());
        String path = FilePathManager.getDownloadPathV2(true, 3);
        DownloadFileManager.getInstance().download(bean.resourceUrl, path, fileName);

        PDFV2 pdf = new PDFV2();
        pdf.setLeid(leid);
        pdf.setGoodsId(bean.goodsId);
        pdf.setGoodsName(bean.goodsName);
        pdf.setGoodsType(bean.goodsType);
        pdf.setClassId(bean.classId);
        pdf.setClassName(bean.className);
        pdf.setLessonId(bean.lessonId);
        pdf.setLessonName(bean.lessonName);
        pdf.setResourceId(bean.resourceId);
        pdf.setResourceName(bean.resourceName);
        pdf.setResourceUrl(bean.resourceUrl);
        pdf.setResourceType(bean.resourceType);
        // The download time is the insert time in epoch milliseconds.
        pdf.setDownloadTime(System.currentTimeMillis());
        DaoUtil.getDbPDFV2Instance().insert(pdf);
    }
}
