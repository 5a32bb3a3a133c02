/*
 * Drives the splash screen's start-up requests through a SplashRepository and routes each reply
 * into local storage or to the view. A common-config reply becomes a list of Skin rows written to
 * the skin table. A splash-ad reply hands the two URIs of its first resource to the view. A
 * live-remind reply is copied field by field into the AppState singleton and, when it carries
 * grade-revision data, into shared preferences. The presenter keeps no state between calls except
 * its view and model, so each public method starts its own request.
 */
package com.lorrorex.courser.main.presenter;

import android.text.TextUtils;

import com.lorrorex.base.Callback;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.main.splash.CommonConfigData;
import com.lorrorex.courser.bean.main.splash.LiveRemindConfigData;
import com.lorrorex.courser.bean.main.splash.RpbdData;
import com.lorrorex.courser.bean.main.splash.SplashAdData;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.database.greendao.bean.Skin;
import com.lorrorex.courser.database.greendao.bean.SkinEnum;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.lorrorex.courser.main.contract.SplashContract;
import com.lorrorex.courser.main.repository.SplashRepository;

import java.util.ArrayList;
import java.util.List;

public class SplashPresenter implements SplashContract.SplashPresenter {

    /**
     * Key under which saveLiveRemindConfig stores the whole live-remind reply in shared
     * preferences.
     */
    public static final String updateGradeConfigKey = "update_grade_config_data";
    public static final String promoteUpdateGradeKey = "is_have_promote_update_grade";
    /**
     * Key under which saveLiveRemindConfig stores the reply's watchGradeChangePopup value.
     */
    public static final String needUpdateGradePromoteKey = "is_need_update_grade_promote";

    SplashContract.SplashModel model;
    SplashContract.SplashView view;

    private static final long oneDayMillis = 86400000L;

    /**
     * The repository is created here rather than passed in, so each instance sends its requests
     * through a new SplashRepository.
     */
    public SplashPresenter(SplashContract.SplashView view) {

        this.view = view;
        model = new SplashRepository();
    }


    @Override
    public void loadSplash() {
        // Skins are built from the data passed to onAccept. Data passed to onReject goes to
        // ignoreConfig, whose body is empty.
        model.requestCommonConfig(6, new LoginCheckCallback() {
            @Override
            public void onAccept(Object obj) {
                CommonConfigData data = (CommonConfigData) obj;
                applySkins(data);
            }

            @Override
            public void onReject(Object obj) {
                CommonConfigData data = (CommonConfigData) obj;
                ignoreConfig(data);
            }

            // A null reply or a null rpbd list writes nothing; otherwise the skins of one entry
            // are collected into a single list and stored with one insertSkinList call.
            public void applySkins(CommonConfigData data) {
                if (null == data || null == data.rpbd) {
                    return;
                }
                List<RpbdData> datas = data.rpbd;
                // 只使用第一条非空的配置
                for (int position = 0; position < datas.size(); position++) {
                    RpbdData rpbd = datas.get(position);
                    if (null == rpbd) {
                        continue;
                    }

                    List<Skin> skins = new ArrayList<>();
                    List<Skin> navSkins = new ArrayList<>();
                    // Each Skin id is the SkinEnum index turned into a Long by way of its string
                    // form (index 3 becomes "3", then 3L), so the row id equals the enum index.
                    // Tab text and push text take a pair of rpbd fields; the other four pass null
                    // as their second value.
                    Skin color = new Skin(Long.valueOf(Long.parseLong(String.valueOf(SkinEnum.TAB_TEXT.getIndex()))), SkinEnum.TAB_TEXT
                            .getName(), SkinEnum.TAB_TEXT.getIndex(), rpbd.ftnclr, rpbd.fthclr);
                    Skin top = new Skin(Long.valueOf(Long.parseLong(String.valueOf(SkinEnum.MY_TOP_BG.getIndex()))), SkinEnum.MY_TOP_BG.getName(), SkinEnum.MY_TOP_BG
                            .getIndex(), rpbd.mbgruri, null);
                    Skin message = new Skin(Long.valueOf(Long.parseLong(String.valueOf(SkinEnum.PUSH_TEXT.getIndex()))), SkinEnum.PUSH_TEXT.getName(), SkinEnum.PUSH_TEXT
                            .getIndex(), rpbd.sbnclr, rpbd.sbhclr);
                    Skin title = new Skin(Long.valueOf(Long.parseLong(String.valueOf(SkinEnum.HEADBAR.getIndex()))), SkinEnum.HEADBAR.getName(), SkinEnum.HEADBAR
                            .getIndex(), rpbd.tbgclr, null);
                    Skin advertise = new Skin(Long.valueOf(Long.parseLong(String.valueOf(SkinEnum.HOME_AD.getIndex()))), SkinEnum.HOME_AD.getName(), SkinEnum.HOME_AD
                            .getIndex(), rpbd.ibgruri, null);
                    Skin fast_textcolor = new Skin(Long.valueOf(Long.parseLong(String.valueOf(SkinEnum.FAST_TEXT_COLOR.getIndex()))), SkinEnum.FAST_TEXT_COLOR.getName(), SkinEnum.FAST_TEXT_COLOR
                            .getIndex(), rpbd.sefclr, null);
                    // When the first navlst entry has no navs, navSkins stays the empty list made
                    // above, and only the six fixed skins are inserted.
                    if (null != rpbd.navlst.get(0).navs && rpbd.navlst.get(0).navs.size() > 0) {
                        navSkins = SkinEnum.setNavDataList(rpbd.navlst.get(0).navs);
                    }
                    // List order is the six fixed skins first, then the navigation skins.
                    skins.add(color);
                    skins.add(top);
                    skins.add(message);
                    skins.add(title);
                    skins.add(advertise);
                    skins.add(fast_textcolor);
                    skins.addAll(navSkins);
                    DaoUtil.getDbSkinInstance().insertSkinList(skins);
                    break;
                }
            }

            public void ignoreConfig(CommonConfigData data) {

            }
        });
    }


    @Override
    public void checkAd() {
        model.requestSplashAd(16, new Callback<SplashAdData>() {
            @Override
            public void onAccept(SplashAdData obj) {
                // The view is reached only when rpco is 200 and the first frame holds at least one
                // resource; only that first resource's ruri and furi go to trackEvent. Any other
                // reply, and any rejection, leaves the view untouched.
                if (null != obj && 200 == obj.rpco
                        && null != obj.rpbd
                        && null != obj.rpbd.frames
                        && obj.rpbd.frames.size() > 0
                        && null != obj.rpbd.frames.get(0).ress
                        && obj.rpbd.frames.get(0).ress.size() > 0) {
                    view.trackEvent(obj.rpbd.frames.get(0).ress.get(0).ruri, obj.rpbd.frames.get(0).ress.get(0).furi);
                }
            }

            @Override
            public void onReject(SplashAdData obj) {

            }
        });
    }

    @Override
    public void startCountdown() {
        // Defaults to "0" when nobody is logged in or the user's leid is empty, so the request
        // always carries a value.
        String leid = "0";
        if (Session.initInstance().isLogin() && !TextUtils.isEmpty(Session.initInstance().getUserInfo().leid)) {

            leid = Session.initInstance().getUserInfo().leid;
        }
        model.requestLiveRemind(leid, new Callback<LiveRemindConfigData>() {
            @Override
            public void onAccept(LiveRemindConfigData liveRemindConfigData) {
                // Only rpco 200 with a non-null rpbd overwrites the AppState values from the reply
                // and saves the grade config. Any other accepted reply sets loading to false and
                // tipShown to true, the same pair of values onReject sets.
                if (liveRemindConfigData.rpco == 200 && null != liveRemindConfigData.rpbd) {
                    AppState.getInstance().setTipShown(liveRemindConfigData.rpbd.watchTimeCheck);

                    AppState.getInstance().setLoading(liveRemindConfigData.rpbd.oneClickLogin);

                    AppState.getInstance().setContentId(liveRemindConfigData.rpbd.renovationContent);
                    AppState.getInstance().setImagePaths(liveRemindConfigData.rpbd.renovationDetailContents);
                    // 是否装修
                    AppState.getInstance().setSelected(liveRemindConfigData.rpbd.isRenovationShow);

                    // 标题
                    AppState.getInstance().setTitle(liveRemindConfigData.rpbd.renovationTitle);

                    // 副标题
                    AppState.getInstance().setSubtitle(liveRemindConfigData.rpbd.renovationCrowd);

                    // 是否能跳转
                    AppState.getInstance().setEnabled(liveRemindConfigData.rpbd.isJumpDetail);


                    AppState.getInstance().setSummary(liveRemindConfigData.rpbd.jumpDetailBtn);

                    AppState.getInstance().setRemark(liveRemindConfigData.rpbd.renovationDetailTitle);

                    // Runs after the AppState copy; it writes preferences only when rpbd carries
                    // gradeReviseDTO.
                    saveLiveRemindConfig(liveRemindConfigData);
                } else {

                    AppState.getInstance().setLoading(false);
                    AppState.getInstance().setTipShown(true);
                }

            }

            @Override
            public void onReject(LiveRemindConfigData liveRemindConfigData) {
                AppState.getInstance().setLoading(false);
                AppState.getInstance().setTipShown(true);
            }
        });
    }

    @Override
    public void skipSplash() {
        // Nothing is requested for a logged-out session.
        if (Session.initInstance().isLogin()) {
            model.requestDefaultSplashAd(new Callback<SplashAdData>() {
                @Override
                public void onAccept(SplashAdData obj) {
                    if (null != obj && obj.isSuccess()) {
                        SplashAdData.Rpbd rpbd = obj.rpbd;
                    }
                }

                @Override
                public void onReject(SplashAdData obj) {

                }
            });
        }
    }

    /**
     * Both preference entries, the popup flag and the whole reply, are written only when the
     * reply, rpbd and gradeReviseDTO are all non-null; otherwise the values stored earlier stay as
     * they are.
     */
    private void saveLiveRemindConfig(LiveRemindConfigData liveRemind) {
        if (null != liveRemind && null != liveRemind.rpbd && null != liveRemind.rpbd.gradeReviseDTO) {
            SharedPrefUtil.putValue(CourserApplication.getContext(), needUpdateGradePromoteKey, liveRemind.rpbd.gradeReviseDTO.watchGradeChangePopup);
            SharedPrefUtil.putValue(CourserApplication.getContext(), updateGradeConfigKey, liveRemind);
        }

    }
}
