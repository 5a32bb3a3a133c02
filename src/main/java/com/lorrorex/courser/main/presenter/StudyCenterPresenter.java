/*
 * Presents the study center screen by passing callbacks to a StudyCenterDataSource and turning
 * each reply into view calls. loadStudyCenterInfo and loadStudyCenterData each start a group of
 * private loaders, and loadStudyInfo and loadGoodsFilter each pass a single callback. A study-info
 * reply is turned into a current title and a target title from the fixed gradeNames table; a 401
 * reply ends the session and opens the login screen. Banner replies are filtered by box id and
 * flattened into AdBean lists.
 */
package com.lorrorex.courser.main.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorrorex.base.Callback;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.base.event.EventAlpha;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.bean.main.BannerAdBodyBean;
import com.lorrorex.courser.bean.main.BannerAdData;
import com.lorrorex.courser.bean.main.StudyCenterCalendarListBean;
import com.lorrorex.courser.bean.main.StudySignData;
import com.lorrorex.courser.bean.studycenter.GoodsFilterFactorBean;
import com.lorrorex.courser.bean.studycenter.LastLearningResultBean;
import com.lorrorex.courser.bean.studycenter.StudyInfo;
import com.lorrorex.courser.bean.studycenter.StydyCenterNewInfo;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.contract.MainContract;
import com.lorrorex.courser.main.repository.StudyCenterDataSource;
import com.lorrorex.im.LorrorexImClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyCenterPresenter implements MainContract.MainPresenter {

    /**
     * Fifteen title strings, indexed by level / 4 in loadStudyInfo; both indices are clamped to 14
     * before the lookup.
     */
    String[] gradeNames = { "学沫", "学灰", "学渣", "学砖", "学民", "学糕", "学士", "学狂", "学侠", "学魔", "学帝", "学皇", "学圣", "学仙", "学神" };
    MainContract.MainView view;
    MainContract.StudyCenterModel model;

    public StudyCenterPresenter(MainContract.MainView view) {
        this.view = view;
        model = new StudyCenterDataSource();
    }

    /**
     * Cancels the study center's requests.
     */
    @Override
    public void load() {
        // Does nothing when model is null; otherwise starts the model's loadStudyCenter.
        if (null != model) {
            model.loadStudyCenter();
        }
    }

    /**
     * 学习信息 (level and title).
     */
    @Override
    public void loadStudyInfo() {
        LoginCheckCallback call = new LoginCheckCallback() {
            @Override
            public void onReject(Object accept) {
                // A rejection shows its toString, or a fixed fallback message when it is null.
                if (accept != null) {
                    view.showMessage(accept.toString());
                } else {
                    view.showMessage("网络不给力");
                }

            }

            @Override
            public void onAccept(Object reject) {
                StudyInfo studyInfo = (StudyInfo) reject;
                Gson gson = new Gson();
                // The JSON round trip builds a new StudyInfo from the reply; a null reply
                // serializes to "null" and comes back as null, which the checks below handle.
                StudyInfo factorBean = gson.fromJson(gson.toJson(studyInfo), StudyInfo.class);
                // rpco 401 clears the session user, removes the stored login preference, logs out
                // the IM client if one exists and posts an EventAlpha before opening the login
                // screen. It then returns without showing any study info.
                if (factorBean != null && factorBean.rpco == 401) {
                    if (view != null) {
                        view.showMessage(factorBean.msg);
                    }

                    Session.initInstance().clearUserInfo();
                    // 清除登录信息
                    SharedPrefUtil.removeValue(CourserApplication.getContext(), "user_login_lgtk_data");
                    if (null != LorrorexImClient.getChatClient()) {
                        LorrorexImClient.getChatClient().logout();
                    }
                    EventBus.getDefault().post(EventAlpha.create());
                    ActivityNavigator.openLogin(CourserApplication.getContext());
                    return;
                }
                if (factorBean == null) {
                    return;
                }
                StudyInfo.StudyInfoData rpbd = factorBean.rpbd;
                if (rpbd != null) {

                    view.showStudyInfo(rpbd);

                    // 根据等级计算当前称号和下一称号
                    int currentPosition = rpbd.getUcl() / 4;
                    int currentLevel = rpbd.getUcl();
                    int currentVipGradeLevel = 0;
                    // The title index is level / 4, and the target index usually equals it. A
                    // multiple of 4 above 8 moves the title down one and keeps the target at level
                    // / 4 (level 12: title 2, target 3). Levels 3 and 7 point the target one
                    // higher (level 7: title 1, target 2). Level 8 gives title 2, target 2.
                    if (currentLevel % 4 == 0) {
                        if (currentLevel > 8) {
                            currentPosition--;
                            currentVipGradeLevel = currentPosition + 1;
                        } else {
                            currentVipGradeLevel = currentPosition;
                        }
                    } else if (currentLevel == 3 || currentLevel == 7) {
                        currentVipGradeLevel = currentPosition + 1;
                    } else {
                        currentVipGradeLevel = currentPosition;
                    }

                    // Both lookups are held within the 15 titles; level 59 and above give title 14
                    // and target 14.
                    currentPosition = Math.min(currentPosition, gradeNames.length - 1);
                    currentVipGradeLevel = Math.min(currentVipGradeLevel, gradeNames.length - 1);
                    String currentGradeName = gradeNames[currentPosition];
                    String targetGradeName = gradeNames[currentVipGradeLevel];

                    // The next level, e.g. 13 for level 12, which with title 2 and target 3 gives
                    // showResult(true, 12, gradeNames[2], 13, gradeNames[3]).
                    int baseValue = currentLevel + 1;
                    boolean showPrompt = false;
                    // Only the last title turns the prompt off; then the target is the last name
                    // and baseValue is 0. At level 60 the title index 15 drops to 14 and the
                    // target 15 clamps to 14, giving showResult(false, 60, gradeNames[14], 0,
                    // gradeNames[14]).
                    if (currentPosition < gradeNames.length - 1) {
                        showPrompt = true;
                    } else {
                        showPrompt = false;
                        targetGradeName = gradeNames[gradeNames.length - 1];
                        baseValue = 0;
                    }
                    view.showResult(showPrompt, currentLevel, currentGradeName, baseValue, targetGradeName);
                } else {
                    // A reply without rpbd shows its msg instead.
                    if (view != null) {
                        view.showMessage(factorBean.msg);
                    }
                }
            }

        };
        model.addErrorCallback(call);
    }


    /**
     * Hands the model, through addStudyErrorCallback, a callback whose rejections are ignored.
     */
    private void loadSubjects() {
        LoginCheckCallback call = new LoginCheckCallback() {
            @Override
            public void onReject(Object accept) {
            }

            @Override
            public void onAccept(Object reject) {
                StudySignData sign = (StudySignData) reject;
                // showEmpty is called only when rpbd is true and rpco is 200.
                if (sign != null && sign.rpbd && sign.rpco == 200) {
                    view.showEmpty();
                }
            }
        };
        model.addStudyErrorCallback(call);
    }

    /**
     * An accepted calendar reply passes its rpbd to showCalendar.
     */
    private void loadGrades() {
        model.addLoadCallback(new Callback<StudyCenterCalendarListBean>() {
            @Override
            public void onAccept(StudyCenterCalendarListBean studyCenterCalendarListBean) {
                if (view != null) {
                    view.showCalendar(studyCenterCalendarListBean.rpbd);
                }

            }

            @Override
            public void onReject(StudyCenterCalendarListBean reject) {
                // The reply's msg is shown when it is non-empty; otherwise an empty message is
                // shown.
                if (view != null && reject != null && !TextUtils.isEmpty(reject.msg)) {
                    view.showMessage(reject.msg);
                } else {
                    view.showMessage("");
                }
            }
        });
    }

    /**
     * Accepted and rejected replies both reach showStudyCenterNewInfo, so the view must also cope
     * with a rejected or null reply.
     */
    private void loadRecommendations() {
        LoginCheckCallbackV2 loginCheckCallbackV2 = new LoginCheckCallbackV2() {
            @Override
            public void onReject(Object accept) {
                StydyCenterNewInfo rejectData = (StydyCenterNewInfo) accept;
                showNewInfoFallback(rejectData);
            }

            @Override
            public void onAccept(Object reject) {
                StydyCenterNewInfo rejectData = (StydyCenterNewInfo) reject;
                showNewInfo(rejectData);
            }

            public void showNewInfo(StydyCenterNewInfo rejectData) {
                view.showStudyCenterNewInfo(rejectData);
            }

            public void showNewInfoFallback(StydyCenterNewInfo rejectData) {
                view.showStudyCenterNewInfo(rejectData);
            }
        };
        model.loadStudyCenterNewInfo(loginCheckCallbackV2);
    }

    /**
     * 课程筛选条件
     */
    @Override
    public void loadGoodsFilter() {
        // The callback goes in through addNewInfoCallback; only a non-null reply whose isSucceed
        // is true is shown, and a rejection calls showLoading.
        model.addNewInfoCallback(new Callback<GoodsFilterFactorBean>() {
            @Override
            public void onAccept(GoodsFilterFactorBean goodsFilterFactorBean) {
                if (view != null && goodsFilterFactorBean != null && goodsFilterFactorBean.isSucceed()) {
                    view.showGoodsFilter(goodsFilterFactorBean);
                }

            }

            @Override
            public void onReject(GoodsFilterFactorBean goodsFilterFactorBean) {
                if (view != null) {
                    view.showLoading();
                }
            }
        });
    }


    /**
     * Hands the banner callback to the model through addCalendarErrorCallback; showAdvertisements
     * receives either the AdBeans of one matching banner body or null.
     */
    private void loadLearningResult() {
        // 获取广告
        LoginCheckCallback loginCheckCallback = new LoginCheckCallback() {
            @Override
            public void onReject(Object accept) {
                if (view != null) {
                    view.showAdvertisements((List<AdBean>) null);
                }
            }

            @Override
            public void onAccept(Object reject) {
                MyLogger.i("loadBanner", "获取ad成功");
                BannerAdData rejectData = (BannerAdData) reject;
                Gson gson = new Gson();
                // 映射对象
                BannerAdData bannderData = gson.fromJson(gson.toJson(rejectData), BannerAdData.class);
                // The round trip above gives a new BannerAdData, or null for a null reply.
                if (bannderData != null) {
                    List<BannerAdBodyBean> data = bannderData.getRpbd();
                    if (data != null && data.size() > 0) {
                        for (BannerAdBodyBean adBean : data) {
                            if (adBean != null) {
                                int boxid = adBean.getBoxid();
                                // The first non-null body whose boxid equals
                                // StudyCenterDataSource.apiVersion is shown and the method
                                // returns; when none matches, or the list is null or empty, null
                                // is shown.
                                if (StudyCenterDataSource.apiVersion == boxid) {
                                    view.showAdvertisements(toAdList(adBean));
                                    return;
                                }
                            }

                        }
                    }

                }
                if (view != null) {
                    view.showAdvertisements((List<AdBean>) null);
                }
            }
        };
        model.addCalendarErrorCallback(loginCheckCallback);
    }

    /**
     * Flattens the resources of every frame, in order, into AdBeans, skipping null resources and
     * replacing a null title, ruri or furi with an empty string. Frames holding 3 and 1 resources
     * give 4 ads. A frame with null or empty ress adds nothing, and no frames give an empty list.
     */
    private List<AdBean> toAdList(BannerAdBodyBean adBean) {
        List<AdBean> adList = new ArrayList<>();
        List<BannerAdBodyBean.FramesBean> frames = adBean.getFrames();
        if (frames != null && frames.size() > 0) {
            for (BannerAdBodyBean.FramesBean fb : frames) {
                if (fb.getRess() != null && fb.getRess().size() > 0) {
                    for (BannerAdBodyBean.FramesBean.RessBean bean : fb.getRess()) {
                        if (bean != null) {
                            AdBean aBean = new AdBean();
                            aBean.setTitle(bean.getTitle() == null ? "" : bean.getTitle());
                            aBean.setPicUri(bean.getRuri() == null ? "" : bean.getRuri());
                            aBean.setFuri(bean.getFuri() == null ? "" : bean.getFuri());
                            adList.add(aBean);
                        }
                    }
                }
            }
        }
        return adList;
    }

    /**
     * The user's study center: new-content marks, the last lesson learned and the sign-in.
     */
    @Override
    public void loadStudyCenterInfo() {
        // Each loader passes its own callback and updates a different part of the view.
        loadRecommendations();
        loadLastLearningResult();
        loadSubjects();
    }

    /**
     * The study center's calendar and advertisements.
     */
    @Override
    public void loadStudyCenterData() {
        loadGrades();
        loadLearningResult();
    }

    /**
     * 最近学习: the last lesson, or null when there is none.
     */
    private void loadLastLearningResult() {
        // A successful reply with a null bean shows null, the same as a failure, so the view's
        // null case covers both.
        model.loadLastLearningResult(new LoginCheckCallbackV2<LastLearningResultBean>() {
            @Override
            public void onRequestSuccess(LastLearningResultBean bean) {
                if (view != null) {
                    view.showLastLearningResult(bean == null ? null : bean.getData());
                }
            }

            @Override
            public void onRequestFailure(LastLearningResultBean bean) {
                if (view != null) {
                    view.showLastLearningResult(null);
                }
            }
        });
    }


}
