/*
 * Checks the installed app version against the server's version data, with the presenter as the
 * repository's callback. check shows loading and sends the request; onAccept hides it and, for a
 * non-null reply with rpco 200 and a non-null rpbd, compares the local version name first with
 * rpbd.min and then with rpbd.cur. Being below min forces an update, being below cur offers one,
 * and otherwise the version is only shown; other replies and rejections just hide loading.
 */
package com.lorrorex.courser.my.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.main.VersionFetchBean;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.my.contract.VersionContract;
import com.lorrorex.courser.my.remote.VersionRepository;

import java.util.Arrays;
import java.util.List;

public class VersionCheckPresenter implements Callback<VersionFetchBean> ,VersionContract.VersionChecker{

    VersionContract.VersionView view;
    VersionContract.VersionModel model;

    public VersionCheckPresenter(VersionContract.VersionView view){
        this.view = view;
        this.model = new VersionRepository();
    }

    @Override
    public void check() {
        if(view != null){
            view.showLoading();
        }
        model.requestVersion(this);
    }

    @Override
    public void onAccept(VersionFetchBean versionFetchBean) {
        if(view!= null){
            view.hideLoading();
        }
        if(versionFetchBean != null && versionFetchBean.rpco == 200 && versionFetchBean.rpbd != null){
            String localVersion = AppUtils.getAppVersionName(CourserApplication.getContext());
            // The min test comes first so a client below both thresholds gets the forced update.
            // With min 1.2, cur 1.5 and local 1.3, the first test fails at the second segment (2
            // below 3) and the second succeeds (5 above 3), so an optional update is offered.
            if (isNewerVersion(versionFetchBean.rpbd.min, localVersion)) {
                view.showForceUpdate(versionFetchBean);
            } else if (isNewerVersion(versionFetchBean.rpbd.cur, localVersion)) {
                view.showOptionalUpdate(versionFetchBean);
            } else {
                view.showVersion(versionFetchBean);
            }
        }
    }

    @Override
    public void onReject(VersionFetchBean versionFetchBean) {
        if(view!= null){
            view.hideLoading();
        }
    }

    // 逐段比较版本号，remote 比 version 新时返回 true
    private static boolean isNewerVersion(String remote, String version) {
        if (TextUtils.isEmpty(remote) || TextUtils.isEmpty(version)) {
            return false;
        }
        boolean newer = false;
        try {
            // split takes a regular expression, so the dot is escaped to split on literal dots.
            List<String> leftVersion = Arrays.asList(remote.split("\\."));
            List<String> rightVersion = Arrays.asList(version.split("\\."));
            // Only the remote's segments are walked, and a missing local segment counts as 0. So
            // 1.2.3 against 1.2 gives true at the third segment, 1.10 against 1.9 gives true
            // because segments compare as numbers, and 2.0 against 2.0.1 gives false because the
            // extra local segment is never read.
            for (int i = 0; i < leftVersion.size(); i++) {
                int l = Integer.parseInt(leftVersion.get(i));
                int r = 0;
                if (i < rightVersion.size()) {
                    r = Integer.parseInt(rightVersion.get(i));
                }
                if (l > r) {
                    newer = true;
                    break;
                } else if (r > l) {
                    break;
                }
            }
        } catch (Exception ex) {
            newer = false;
            if (MyLogger.isDebug) {
                ex.printStackTrace();
            }
        }
        return newer;
    }
}
