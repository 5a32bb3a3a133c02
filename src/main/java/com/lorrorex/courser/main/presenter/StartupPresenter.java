/*
 * Runs startup work. checkVersion compares the server's min and cur version strings with the
 * installed version name to choose a forced update, an optional update or neither. Only the path
 * with no update continues into reportProgress, which calls onNoUpdate once for each newly seen
 * logged-in user while AppState is selected. loadNotice separately uploads locally stored video
 * play records and deletes them after a successful upload.
 */
package com.lorrorex.courser.main.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorrorex.base.Callback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.main.VersionFetchBean;
import com.lorrorex.courser.bean.player.LocalVideoProgressRequest;
import com.lorrorex.courser.bean.player.Progress;
import com.lorrorex.courser.bean.player.UploadCacheProgressResponse;
import com.lorrorex.courser.bean.player.VideoProgressBlock;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.database.greendao.bean.VideoPlayRecord;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.main.contract.VersionContract.VersionModel;
import com.lorrorex.courser.main.contract.VersionContract.VersionPresenter;
import com.lorrorex.courser.main.contract.VersionContract.VersionView;
import com.lorrorex.courser.main.repository.VersionRepository;
import com.lorrorex.courser.cache.AppState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StartupPresenter implements VersionPresenter {
    VersionView view;
    VersionModel model;

    @Override
    public void load() {
    }

    public StartupPresenter(VersionView view) {
        this.view = view;
        model = new VersionRepository();
    }

    @Override
    public void checkVersion() {

        model.requestVersion(new Callback<VersionFetchBean>() {
            @Override
            public void onAccept(VersionFetchBean versionFetchBean) {
                // rpco 200 and 800 are both treated as a usable reply. A reply failing these
                // checks only hides the loading indicator.
                if (versionFetchBean != null && (versionFetchBean.rpco == 200 || versionFetchBean.rpco == 800) && versionFetchBean.rpbd != null) {
                    // min is checked before cur. For example, with min "2.0", cur "2.3" and
                    // installed "2.1", the force check fails and the update dialog is shown.
                    String currentVersion = AppUtils.getAppVersionName(CourserApplication.getContext());
                    if (isVersionNewer(versionFetchBean.rpbd.min, currentVersion)) {
                        view.showForceUpdate(versionFetchBean);
                    } else if (isVersionNewer(versionFetchBean.rpbd.cur, currentVersion)) {
                        view.showUpdateDialog(versionFetchBean);
                    } else {
                        view.hideLoading3();
                        reportProgress();
                    }

                } else {
                    view.hideLoading3();
                }
            }

            @Override
            public void onReject(VersionFetchBean versionFetchBean) {
                view.hideLoading3();
            }
        });
    }

    @Override
    public void loadNotice() {
        LocalVideoProgressRequest request = new LocalVideoProgressRequest();
        //查询所有的离线保存数据
        List<VideoPlayRecord> listRecords = DaoUtil.getDBVideoPlayRecordInstance().queryAll();
        // With no stored records, nothing is sent.
        if (listRecords == null || listRecords.size() == 0) {
            return;
        }
        request.reportTime = System.currentTimeMillis();
        request.reportProgressRecords = new ArrayList<>();
        Progress progress;
        for (VideoPlayRecord videoPlayRecord : listRecords) {
            progress = new Progress();
            progress.lessonId = videoPlayRecord.getCsid();
            progress.goodsId = videoPlayRecord.getPrid();
            progress.classId = videoPlayRecord.getTrid();
            progress.playSerialNum = videoPlayRecord.getPsnm();
            // Each Progress gets its own timestamp while the list is built, so it can differ
            // slightly from request.reportTime.
            progress.reportTime = System.currentTimeMillis();
            // Each record's prgs is parsed as a JSON list of VideoProgressBlock.
            progress.learnRangeSet = new Gson().fromJson(videoPlayRecord.getPrgs(), new TypeToken<List<VideoProgressBlock>>() {
            }.getType());
            //添加到上报进度集合内
            request.reportProgressRecords.add(progress);
        }
        model.uploadVideoProgress(request, new LoginCheckCallbackV2() {
            @Override
            public void onAccept(Object o) {
                clearUploadedRecords((UploadCacheProgressResponse) o);
            }

            @Override
            public void onReject(Object o) {
                // A rejected upload leaves the records in place, so a later call sends them again.
                ignoreResponse((UploadCacheProgressResponse) o);
            }

            public void clearUploadedRecords(UploadCacheProgressResponse cacheProgressResponse) {
                if (cacheProgressResponse != null && cacheProgressResponse.isSucceed()) {
                    // A successful reply deletes every stored record, not only the ones read into
                    // this request.
                    DaoUtil.getDBVideoPlayRecordInstance().deleteAll();
                }
            }

            public void ignoreResponse(UploadCacheProgressResponse cacheProgressResponse) {
                //not care about the response
            }
        });

    }

    @Override
    public void reportProgress() {
        if (AppState.getInstance().isSelected()) {
            String lastShowNotice = (String) SharedPrefUtil.getValue(CourserApplication.getContext(), "lastShowNotice", (Object) "");
            // Returns when no user is logged in or when the stored string already contains the
            // user's leid.
            if (!Session.initInstance().isLogin() || lastShowNotice.contains(Session.initInstance().getUserInfo().leid)) {
                return;
            }
            view.onNoUpdate();
            // The stored value is replaced with the current leid plus a comma, not appended to.
            // Only the last user who saw the notice is remembered.
            SharedPrefUtil.putValue(CourserApplication.getContext(), "lastShowNotice", (Object) (Session.initInstance().getUserInfo().leid + ","));
        }
    }

    /**
     * Compares dot-separated numeric parts left to right, and a part missing from the current
     * version counts as 0. For example, "1.10" against "1.9" is newer because 10 > 9, while "2.0"
     * against "2.0.1" is not. An empty input or a non-numeric part returns false.
     */
    private static boolean isVersionNewer(String version, String currentVersion) {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(currentVersion)) {
            return false;
        }
        try {
            List<String> versions = Arrays.asList(version.split("\\."));
            List<String> currentVersions = Arrays.asList(currentVersion.split("\\."));
            for (int i = 0; i < versions.size(); i++) {
                int v = Integer.parseInt(versions.get(i));
                int c = 0;
                if (i < currentVersions.size()) {
                    c = Integer.parseInt(currentVersions.get(i));
                }
                if (v > c) {
                    return true;
                } else if (c > v) {
                    break;
                }
            }
        } catch (Exception e) {
            if (MyLogger.isDebug) {
                e.printStackTrace();
            }
        }

        return false;
    }
}
