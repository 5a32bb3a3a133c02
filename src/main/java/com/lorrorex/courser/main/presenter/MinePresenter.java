/*
 * Fills the "mine" page: each load method sends one request through MineRepository,
 * BalanceRepository, GoldenBeanTaskModel or a CommunityMsgCenterPresenter, and its callback pushes
 * the parsed reply to the MineView. Every callback that calls the view checks it for null first,
 * because the Context-only constructor leaves it unset. loadOrders reports through the Context
 * instead, by navigation and toasts. loadAccountSafe works only after attachMessageView has
 * created the message presenter. Most callbacks cast the untyped reply to the bean that request is
 * expected to return.
 */
package com.lorrorex.courser.main.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.event.EventAlpha;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.decoration.DecorationAndPrivilegeBean;
import com.lorrorex.courser.bean.goldenbean.TaskBeanResponse;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.bean.main.BannerAdBodyBean;
import com.lorrorex.courser.bean.main.BannerAdData;
import com.lorrorex.courser.bean.my.MinePageAchievementResult;
import com.lorrorex.courser.bean.my.MultiNumberBean;
import com.lorrorex.courser.bean.my.mybalance.MyBalanceData;
import com.lorrorex.courser.bean.my.teacher.TeacherProfile;
import com.lorrorex.courser.bean.user.accountsafe.AccountSafeEnterData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.goldenbean.contract.TaskContract.TaskPresenter;
import com.lorrorex.courser.goldenbean.request.GoldenBeanTaskModel;
import com.lorrorex.courser.main.contract.MineContract.MineModel;
import com.lorrorex.courser.main.contract.MineContract;
import com.lorrorex.courser.main.contract.MineContract.MineView;
import com.lorrorex.courser.main.repository.MineRepository;
import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterContract;
import com.lorrorex.courser.messagebox.presenter.CommunityMsgCenterPresenter;
import com.lorrorex.courser.my.contract.BalanceContract.BalanceModel;
import com.lorrorex.courser.my.remote.BalanceRepository;
import com.lorrorex.im.LorrorexImClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MinePresenter implements MineContract.MinePresenter {

    /**
     * Used by loadOrders to open the account-safe screen and to show toasts. The 401 branch of
     * loadAchievement uses the application context instead.
     */
    Context context;
    MineView view;
    MineModel model;
    BalanceModel myModel;
    /**
     * Declared as a TaskPresenter but built as a GoldenBeanTaskModel; load and loadTeacherInfo use
     * it.
     */
    private TaskPresenter goldenBeanModel;
    /**
     * Stays null until attachMessageView runs.
     */
    private CommunityMsgCenterContract.Presenter messageBoxPresenter;

    public MinePresenter(MineView view, Context context) {
        this.view = view;
        this.context = context;
        model = new MineRepository();
        myModel = new BalanceRepository();
        goldenBeanModel = new GoldenBeanTaskModel();
    }

    /**
     * With this constructor view stays null. The callbacks in loadBalance and refreshAll check the
     * view before calling it.
     */
    public MinePresenter(Context context) {
        this.context = context;
        model = new MineRepository();
        myModel = new BalanceRepository();
        goldenBeanModel = new GoldenBeanTaskModel();
    }

    @Override
    public void load() {
        // Triggers the golden-bean task load, then tells MineRepository to cancel its requests.
        // myModel and messageBoxPresenter are left alone here.
        goldenBeanModel.loadTasks();
        if (model != null) {
            model.cancelRequests();
        }

    }

    @Override
    public void loadUserInfo() {
        model.requestUserInfo(new LoginCheckCallback() {
            @Override
            public void onReject(Object response) {

            }

            @Override
            public void onAccept(Object response) {
                // A null reply is dropped without touching the view; onReject does nothing either.
                if (response == null) {
                    return;
                }
                TeacherProfile profile = (TeacherProfile) response;
                // Only reply code 200 reaches the view, and rpbd is read without its own null
                // check.
                if (profile.rpco == 200) {
                    TeacherProfile.TeacherRpbd rpbd = profile.rpbd;

                    int gftcnt = rpbd.getGftcnt();
                    if (view != null) {
                        view.showUnreadCount(gftcnt);
                    }
                    int sccnt = rpbd.getSccnt();
                    if (view != null) {
                        view.showOrderCount(sccnt);
                    }

                    List<TeacherProfile.TeacherRpbd.GftsBean> gfts = rpbd.getGfts();
                    // A null or empty gift list never reaches showGifts, so the view keeps
                    // whatever it showed before.
                    if (gfts != null && gfts.size() > 0) {
                        if (view != null) {
                            view.showGifts(gfts);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void loadAchievement() {
        myModel.requestBalance(new Callback<MyBalanceData>() {
            @Override
            public void onAccept(MyBalanceData data) {
                // A balance is shown only when the reply is non-null, has code 200 and carries
                // rpbd.
                if (data != null && data.rpco == 200 && data.rpbd != null) {
                    if (view != null) {
                        view.showBalance(data);
                    }
                } else {
                    // For code 401, the session, the cached login file and the IM client login are
                    // cleared, EventAlpha is posted and the login screen opens. The method then
                    // returns without calling showError.
                    if (data != null && data.rpco == 401) {
                        Session.initInstance().clearUserInfo();
                        //取消之前的文件缓存用户信息
                        SharedPrefUtil.clearFile(CourserApplication.getContext(), "user_login_lgtk_data");
                        if (LorrorexImClient.getChatClient() != null) {
                            LorrorexImClient.getChatClient().logout();
                        }
                        EventBus.getDefault().post(EventAlpha.create());
                        ActivityNavigator.openLogin(CourserApplication.getContext());
                        return;
                    }
                    if (view != null) {
                        view.showError(null);
                    }

                }
            }

            @Override
            public void onReject(MyBalanceData o) {
                if (view != null) {
                    view.showError(null);
                }
            }
        });
    }

    @Override
    public void loadBalance() {
        model.requestMultiNumber(new LoginCheckCallbackV2() {
            @Override
            public void onAccept(Object o) {
                // An accepted multi-number reply goes to resetNumbers, so both counts show 0. Real
                // counts appear only through applyNumbers on the reject path, and only when the
                // bean reports success.
                resetNumbers((MultiNumberBean) o);

            }

            @Override
            public void onReject(Object o) {
                applyNumbers((MultiNumberBean) o);
            }

            public void applyNumbers(MultiNumberBean multiNumberBean) {
                if (multiNumberBean != null && multiNumberBean.isSuccess()) {
                    if (view != null) {
                        // The coupon count comes from getSignUpGoodsNumber and the privilege count
                        // from getCouponNumber. getData is used without a null check once
                        // isSuccess holds.
                        view.showCouponCount(multiNumberBean.getData().getSignUpGoodsNumber());
                        view.showPrivilegeCount(multiNumberBean.getData().getCouponNumber());
                    }
                } else {
                    resetNumbers(multiNumberBean);
                }
            }

            public void resetNumbers(MultiNumberBean multiNumberBean) {
                if (view == null) {
                    return;
                }
                view.showPrivilegeCount(0);
                view.showCouponCount(0);
            }

        });
    }

    @Override
    public void loadOrders() {
        model.requestAccountSafe(new LoginCheckCallbackV2() {
            @Override
            public void onAccept(Object o) {
                // The accept path only logs the reply. Navigation happens through
                // handleAccountSafe on the reject path.
                logAccountSafeError((AccountSafeEnterData) o);
            }

            @Override
            public void onReject(Object o) {
                handleAccountSafe((AccountSafeEnterData) o);

            }

            public void handleAccountSafe(AccountSafeEnterData accountSafeEnterData) {
                // There are three outcomes. A succeeded reply with data opens the account-safe
                // screen with the handle mobile and the password flag. Otherwise the server's
                // error message is toasted when non-empty, and failing that a fixed fallback toast
                // is shown.
                if (accountSafeEnterData != null && accountSafeEnterData.isSucceed() && accountSafeEnterData.getData() != null) {

                    String handleMobile = accountSafeEnterData.getData().getHandleMobile();
                    boolean isSet = accountSafeEnterData.getData().isSetPassword();
                    ActivityNavigator.openAccountSafe(context, handleMobile, isSet);
                } else if (accountSafeEnterData != null && !TextUtils.isEmpty(accountSafeEnterData.getErrorMessage())) {
                    ToastManager.getInstance().showToast(context, accountSafeEnterData.getErrorMessage());
                } else {
                    ToastManager.getInstance().showToast(context, "网络不给力");
                }
            }

            public void logAccountSafeError(AccountSafeEnterData accountSafeEnterData) {
                Log.e("MyLorrorexPresenter", "检查账户状态出现错误:" + accountSafeEnterData.toString());
            }
        });
    }

    @Override
    public void loadTeacherInfo() {
        goldenBeanModel.loadMissionList(new Callback<TaskBeanResponse>() {
            @Override
            public void onAccept(TaskBeanResponse response) {
                if (view != null) {
                    // getBeans is cast to int for the count, and the consume-bean URL is handed to
                    // showMessage. A rejected request shows a count of 0 instead.
                    view.showMessageCount((int) response.getRpbd().getBeans());
                    view.showMessage(response.getRpbd().getConsumeBeanUrl());
                }

            }

            @Override
            public void onReject(TaskBeanResponse response) {
                if (view != null) {
                    view.showMessageCount(0);
                }
            }
        });
    }

    @Override
    public void loadDecoration() {
        model.requestDecoration(new LoginCheckCallback() {


            @Override
            public void onReject(Object o) {
                // A rejected reply and an unsuccessful accepted reply both end in
                // ignoreDecoration, which does nothing, so the view's tags are not updated in
                // either case.
                ignoreDecoration((DecorationAndPrivilegeBean) o);
            }

            @Override
            public void onAccept(Object o) {
                applyDecoration((DecorationAndPrivilegeBean) o);
            }

            public void applyDecoration(DecorationAndPrivilegeBean decorationAndPrivilegeBean) {
                if (decorationAndPrivilegeBean != null && decorationAndPrivilegeBean.isSuccess()) {
                    if (view != null)
                        view.showTags(decorationAndPrivilegeBean.getDecoration(), decorationAndPrivilegeBean.getUserPrivilege());
                } else {
                    ignoreDecoration(decorationAndPrivilegeBean);
                }

            }

            public void ignoreDecoration(DecorationAndPrivilegeBean decorationAndPrivilegeBean) {

            }
        });
    }

    @Override
    public void attachMessageView(CommunityMsgCenterContract.View2 messageView) {
        // loadAccountSafe does nothing until this has been called.
        messageBoxPresenter = new CommunityMsgCenterPresenter(messageView);
    }

    @Override
    public void loadAccountSafe() {
        // Before attachMessageView this call is a no-op.
        if (messageBoxPresenter != null) {
            messageBoxPresenter.loadStatus();
        }
    }

    @Override
    public void loadMultiNumber() {
        model.requestAchievement(new LoginCheckCallbackV2() {
            @Override
            public void onAccept(Object o) {
                // Accepted achievement replies are ignored. Achievement data reaches the view only
                // on the reject path, and only when the view, the reply and its data are all
                // non-null.
                ignoreAchievement((MinePageAchievementResult) o);
            }

            @Override
            public void onReject(Object o) {
                applyAchievement((MinePageAchievementResult) o);
            }

            public void applyAchievement(MinePageAchievementResult result) {
                if (view != null && result != null && result.getData() != null) {
                    view.showAchievement(result.getData());
                }
            }

            public void ignoreAchievement(MinePageAchievementResult result) {
            }
        });
    }

    @Override
    public void refreshAll() {
        LoginCheckCallback callback = new LoginCheckCallback() {
            @Override
            public void onReject(Object o) {
            }

            @Override
            public void onAccept(Object o) {
                // Writing the bean to JSON and parsing it back with Gson yields a fresh
                // BannerAdData that holds only the fields Gson serializes.
                BannerAdData bannerAdData = (BannerAdData) o;
                Gson gson = new Gson();
                BannerAdData data = gson.fromJson(gson.toJson(bannerAdData), BannerAdData.class);
                // A null reply, a missing or empty rpbd, or a missing view ends the callback
                // before any ad is converted.
                if (data == null || data.getRpbd() == null || data.getRpbd().size() <= 0) {
                    return;
                }
                if (view == null) {
                    return;
                }
                for (BannerAdBodyBean bean : data.getRpbd()) {
                    if (bean == null) {
                        continue;
                    }
                    int boxid = bean.getBoxid();
                    // Each box is routed by boxid: FIRST_AD_ID goes to showBanners, SECOND_AD_ID
                    // to showFloatAds, and other ids are skipped. Several boxes with the same id
                    // call the view once per box.
                    if (MineRepository.FIRST_AD_ID == boxid) {
                        view.showBanners(convertToAds(bean));
                        continue;
                    }
                    if (MineRepository.SECOND_AD_ID == boxid) {
                        view.showFloatAds(convertToAds(bean));
                    }
                }
            }
        };
        // The banner callback is attached to requestTeacherInfo, so that request's accepted reply
        // is cast to BannerAdData.
        model.requestTeacherInfo(callback);
    }

    /**
     * Flattens every frame's resources into AdBeans in order, skipping null resources and frames
     * without resources, and turns a null title, ruri or furi into an empty string. For example,
     * two frames with 2 and 1 non-null resources give 3 ads. With no frames, an empty list is
     * returned.
     */
    private List<AdBean> convertToAds(BannerAdBodyBean bean) {
        List<AdBean> ads = new ArrayList<>();
        List<BannerAdBodyBean.FramesBean> frames = bean.getFrames();
        if (frames == null || frames.size() <= 0) {
            return ads;
        }
        for (BannerAdBodyBean.FramesBean frame : frames) {
            List<BannerAdBodyBean.FramesBean.RessBean> ress = frame.getRess();
            if (ress == null || ress.size() <= 0) {
                continue;
            }
            for (BannerAdBodyBean.FramesBean.RessBean b : ress) {
                if (b == null) {
                    continue;
                }
                AdBean ad = new AdBean();
                ad.setTitle(b.getTitle() == null ? "" : b.getTitle());
                ad.setPicUri(b.getRuri() == null ? "" : b.getRuri());
                ad.setFuri(b.getFuri() == null ? "" : b.getFuri());
                ads.add(ad);
            }
        }
        return ads;
    }
}
