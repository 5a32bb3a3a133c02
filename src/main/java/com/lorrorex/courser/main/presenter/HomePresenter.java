/*
 * Drives the home screen by firing independent requests and mapping each response to view calls.
 * loadAdData sorts ad bodies by box id into a map. For each known box it then either shows that
 * box's list or runs a fallback, such as hiding the refresh or loading indicator. loadAds looks
 * only at box 12. loadHomeData resets the view, requests the home modules and then the student
 * cases, and loadModuleData requests recommendations. The cancelled flag is checked inside the ad
 * loops, and load() asks the repository to cancel its requests.
 */
package com.lorrorex.courser.main.presenter;

import com.google.gson.Gson;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.net.LoginCheckCallbackV2;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.bean.main.BannerAdBodyBean;
import com.lorrorex.courser.bean.main.BannerAdData;
import com.lorrorex.courser.bean.main.HomeData;
import com.lorrorex.courser.bean.main.RecommendData;
import com.lorrorex.courser.bean.studentcase.StudentCaseListData;
import com.lorrorex.courser.eventbus.ad.AdEvent;
import com.lorrorex.courser.main.contract.HomeContract;
import com.lorrorex.courser.main.repository.HomeRepository;
import com.lorrorex.courser.studentcase.presenter.StudentCaseModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HomePresenter implements HomeContract.HomePresenter {
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;
    private static final int STEP_FOUR = 4;

    HomeContract.HomeView view;
    HomeContract.HomeModel repository;
    StudentCaseModelImpl studentCaseRepository;

    /**
     * Checked before each non-null ad body is handled in loadAdData and loadAds. When true, the
     * callback returns at that point and makes no further view calls.
     */
    private boolean cancelled = false;

    public HomePresenter(HomeContract.HomeView view) {
        this.view = view;
        repository = new HomeRepository();
        studentCaseRepository = new StudentCaseModelImpl();
    }

    @Override
    public void loadAdData() {
        LoginCheckCallback callback = new LoginCheckCallback() {
            @Override
            public void onRequestSuccess(Object data) {
                BannerAdData bannerAdData = (BannerAdData) data;

                List<BannerAdBodyBean> bodies = bannerAdData.getRpbd();

                // Keyed by box id. Each case puts a freshly built list, so when two bodies share a
                // box id the later one replaces the earlier.
                Map<Integer, List<AdBean>> adListSparseArray = new HashMap<>();

                // A null body list returns before any view call, so none of the fallbacks below
                // run.
                if (bodies == null) {
                    return;
                }

                for (BannerAdBodyBean body : bodies) {
                    if (body != null) {
                        if (cancelled) {
                            return;
                        }
                        switch (body.getBoxid()) {
                            case 12:
                                adListSparseArray.put(12, toAdList(body));
                                break;
                            case 15:
                                adListSparseArray.put(15, toAdList(body));
                                break;
                            case 13:
                                adListSparseArray.put(13, toAdList(body));
                                break;
                            case 17:
                                adListSparseArray.put(17, toAdList(body));
                                break;
                            case 18:
                                adListSparseArray.put(18, toAdList(body));
                                break;
                            case 37:
                                adListSparseArray.put(37, toAdList(body));
                                break;
                            case 45:
                                adListSparseArray.put(45, toAdList(body));
                                break;
                        }
                    }
                }

                // Without box 15, an AdEvent built from an empty AdBean and false is posted on the
                // default EventBus instead of showing popups.
                if(!adListSparseArray.containsKey(15)) {
                    EventBus.getDefault().post(AdEvent.build(new AdBean(), false));
                } else {
                    view.showPopups(adListSparseArray.get(15));
                }

                // A missing box 12 only ends the refresh indicator, and a missing box 13 only ends
                // the home loading indicator.
                if (!adListSparseArray.containsKey(12)) {
                    view.hideRefresh();
                } else {
                    view.showAds(adListSparseArray.get(12));
                }

                if (!adListSparseArray.containsKey(13)) {
                    view.hideHomeLoading();
                } else {
                    // The first ad of box 45 gets its link rewritten and is put at the front of
                    // the box 13 list. An empty box 45 adds nothing.
                    if (adListSparseArray.containsKey(45) && !adListSparseArray.get(45).isEmpty()) {
                        adListSparseArray.get(45).get(0).setFuri("exampleapp://vip");
                        adListSparseArray.get(13).add(0, adListSparseArray.get(45).get(0));
                    }
                    view.showBanners(adListSparseArray.get(13));
                }

                // Once this point is reached, showFloats is always called, with null when box 37
                // is absent.
                if (!adListSparseArray.containsKey(37)) {
                    view.showFloats(null);
                } else {
                    view.showFloats(adListSparseArray.get(37));
                }

                // Boxes 17 and 18 have no fallback: when absent, the view is not called for them.
                if (adListSparseArray.containsKey(17)) {
                    view.showBottomAds(adListSparseArray.get(17));
                }

                if (adListSparseArray.containsKey(18)) {
                    view.showTopAds(adListSparseArray.get(18));
                }

            }

            @Override
            public void onRequestFailure(Object errorData) {

            }
        };
        // The box-id map is created inside each success callback, so nothing from an earlier
        // response carries over.
        repository.requestPublicClass(callback);

    }

    /**
     * Same flattening as the banner presenter's toAdList except that rsid is not copied, so these
     * ads keep the id a new AdBean starts with. Null frames, ress or entries are skipped, and null
     * strings become empty.
     */
    private List<AdBean> toAdList(BannerAdBodyBean body) {
        List<AdBean> ads = new ArrayList<>();
        List<BannerAdBodyBean.FramesBean> frames = body.getFrames();
        if (frames != null && frames.size() > 0) {
            for (BannerAdBodyBean.FramesBean frame : frames) {
                List<BannerAdBodyBean.FramesBean.RessBean> ress = frame.getRess();
                if (ress != null && ress.size() > 0) {
                    for (BannerAdBodyBean.FramesBean.RessBean res : ress) {
                        if (res != null) {
                            AdBean ad = new AdBean();
                            ad.setTitle(res.getTitle() == null ? "" : res.getTitle());
                            ad.setPicUri(res.getRuri() == null ? "" : res.getRuri());
                            ad.setFuri(res.getFuri() == null ? "" : res.getFuri());
                            ads.add(ad);
                        }
                    }
                }
            }
        }
        return ads;
    }

    @Override
    public void loadAds() {
        LoginCheckCallback callback = new LoginCheckCallback() {
                    @Override
                    public void onRequestSuccess(Object data) {
                        BannerAdData bannerAdData = (BannerAdData) data;
                        Gson gson = new Gson();
                        String json = gson.toJson(bannerAdData);

                        // The Gson round trip yields a new BannerAdData built from the serialized
                        // fields before its bodies are read.
                        bannerAdData = gson.fromJson(json, BannerAdData.class);

                        List<BannerAdBodyBean> bodies = bannerAdData.getRpbd();
                        // With no bodies, the refresh indicator is ended and nothing is shown.
                        if (bodies == null) {
                            view.hideRefresh();
                            return;
                        }

                        // Each null body calls hideRefresh, each box-12 body calls showAds with
                        // its own list, and other box ids are skipped.
                        for (BannerAdBodyBean body : bodies) {
                            if (body != null) {
                                if (cancelled) {
                                    return;
                                }
                                switch (body.getBoxid()) {
                                    case 12:
                                        view.showAds(toAdList(body));
                                        break;
                                }
                            } else {
                                view.hideRefresh();
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Object data) {
                        view.hideRefresh();
                    }
                };

        this.repository.requestAds(callback);

    }

    @Override
    public void loadHomeData() {
        // showEmpty runs synchronously, before the home request is enqueued.
        view.showEmpty();

        LoginCheckCallbackV2<HomeData> callback = new LoginCheckCallbackV2<HomeData>() {
                    @Override
                    public void onRequestSuccess(HomeData data) {
                        // A missing, unsuccessful or bodiless response calls showHomeLoading, the
                        // same as a request failure.
                        if (data == null || !data.isSucceed() || data.getRpbd() == null) {
                            view.showHomeLoading();
                        } else {
                            // The five view calls run in this order for one response. showHome
                            // receives the whole HomeData, while the others each get a single
                            // module from rpbd.
                            view.showPublicClass(data.getRpbd().getPublicClassModule());
                            view.showInfm(data.getRpbd().getInfm());
                            view.showHome(data);
                            view.showIncim(data.getRpbd().getIncim());
                            view.showNewTeacherInfo(data.getRpbd().getIndexNewTeacherInfoModule());

                        }

                    }

                    @Override
                    public void onRequestFailure(HomeData errorData) {
                        view.showHomeLoading();
                    }
                };
        repository.requestHome(callback);

        // Started right after the home request is enqueued, independently of its result.
        loadStudentCaseList();
    }

    private void loadStudentCaseList() {
        // Asks for cases with the arguments 0 and 5 through a raw LoginCheckCallbackV2, so the
        // payload arrives as an Object and is cast here.
        studentCaseRepository.requestCases(0, 5, new LoginCheckCallbackV2(){
            @Override
            public void onRequestSuccess(Object data) {
                StudentCaseListData caseData = (StudentCaseListData)data;
                // Null data and a failure both end in showStudentCases with null.
                if(caseData != null) {
                    view.showStudentCases(caseData);
                } else {
                    view.showStudentCases((StudentCaseListData) null);
                }
            }

            @Override
            public void onRequestFailure(Object errorData) {
                view.showStudentCases((StudentCaseListData) null);
            }
        });
    }

    @Override
    public void loadModuleData() {
        LoginCheckCallback callback = new LoginCheckCallback() {
                    @Override
                    public void onRequestSuccess(Object data) {
                        RecommendData decData = (RecommendData) data;
                        // Recommendations are shown only for a non-null, successful response with
                        // a body. Anything else, like a failure, leaves the view untouched.
                        if (decData != null && decData.isSuccess() && decData.getRpbd() != null) {
                            view.showRecommend(decData.getRpbd());
                        }
                    }

                    @Override
                    public void onRequestFailure(Object errorData) {

                    }
                };
        repository.requestRecommend(callback);

    }

    /**
     * Sends no request: it cancels the repository's outstanding requests and leaves the cancelled
     * flag unchanged.
     */
    @Override
    public void load() {
        repository.cancelRequests();
    }
}
