/*
 * Loads the community home screen from three independent requests, for today's selection, banner
 * ads and hand-picked content, which refreshHome starts together. Each callback either stores its
 * piece in a field or sets hasError, and then calls updateView. updateView shows the page only
 * once all three fields are non-null and no error is flagged. Collect and like actions go to the
 * model and report success per id, or an error toast through showError.
 */
package com.lorrorex.courser.community.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.CollectionResultBean;
import com.lorrorex.courser.bean.community.HandPickBean;
import com.lorrorex.courser.bean.community.TodaySelectionBean;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.bean.main.BannerAdBodyBean;
import com.lorrorex.courser.bean.main.BannerAdData;
import com.lorrorex.courser.community.contract.TodaySelectionContract;
import com.lorrorex.courser.community.data.HomeRepository;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日精选导航页面的 presenter
 */
public class HomePresenter implements TodaySelectionContract.Presenter {
    private TodaySelectionContract.View2 view;
    private TodaySelectionContract.Model model;


    /**
     * These three fields are not cleared at the start of refreshHome, so values from an earlier
     * refresh still count as loaded.
     */
    private TodaySelectionBean todaySelection = null;
    private List<AdBean> adList = null;
    private HandPickBean handPick = null;
    /**
     * Reset by refreshHome and set by any failed or empty request. Once set, updateView shows the
     * no-network state for the rest of that refresh.
     */
    private boolean hasError = false;

    public HomePresenter(TodaySelectionContract.View2 view) {
        this.view = view;
        model = new HomeRepository();
    }

    @Override
    public void load() {
        // Only the home load is requested here; the pieces shown by updateView come from
        // refreshHome.
        if (model != null) {
            model.loadHome();
        }
    }

    @Override
    public void refreshHome() {
        view.hideLoading();
        hasError = false;
        model.loadTodaySelection(new LoginCheckCallback() {

            @Override
            public void onSuccess(Object data) {
                TodaySelectionBean rpbd = (TodaySelectionBean) data;
                // An empty selection list is treated like a failure: the empty view is shown, and
                // hasError makes updateView show no network.
                if (rpbd.getTodaySelectionList().size() > 0) {
                    todaySelection = rpbd;
                    updateView();
                } else {
                    view.showEmpty();
                    hasError = true;
                    updateView();
                }
            }

            @Override
            public void onFailure(Object data) {
                view.showLoading();
                hasError = true;
                updateView();
            }
        });

        model.loadAds(new LoginCheckCallback() {
            @Override
            public void onSuccess(Object bannerAdData) {
                BannerAdData rpbd = (BannerAdData) bannerAdData;
                Gson gson = new Gson();
                // Converts the result to JSON and back with Gson, giving a separate BannerAdData
                // instance to read from.
                String json1 = gson.toJson(rpbd);
                BannerAdData data = gson.fromJson(json1, BannerAdData.class);
                // Starts non-null and empty, so a response with no matching box still lets
                // updateView go ahead with no ads.
                adList = new ArrayList<>();
                for (BannerAdBodyBean bean : data.getRpbd()) {
                    // Only a box whose boxid is 19 is converted; if several match, the last one
                    // wins.
                    if (bean != null && bean.getBoxid() == 19) {
                        List<AdBean> adBeansList = convertBannerAds(bean);
                        adList = adBeansList;
                    }
                }
                updateView();
            }

            @Override
            public void onFailure(Object data) {
                hasError = true;
                updateView();
                view.showLoading();
            }
        });

        model.loadHandPick(new LoginCheckCallback() {

            @Override
            public void onSuccess(Object data) {
                handPick = (HandPickBean) data;
                updateView();
            }

            @Override
            public void onFailure(Object data) {
                hasError = true;
                view.showLoading();
                updateView();
            }
        });
    }

    @Override
    public void clearHome() {
        refreshHome();
    }

    /**
     * Synchronized because each of the three callbacks calls it and reads the shared fields.
     */
    private synchronized void updateView() {
        if (hasError) {
            view.showNoNetwork();
            return;
        }
        // Nothing is shown until the last of the three pieces has arrived; earlier calls return
        // without changing the view.
        if (handPick != null &&
                adList != null &&
                todaySelection != null) {
            view.showContent();
            view.showNoNetwork();
            view.showHome(todaySelection.getTodaySelectionList(), adList, handPick);
            return;
        }
    }


    @Override
    public void setCollect(final String id, final boolean collect) {
        model.collectSelection(id, collect, new LoginCheckCallback() {


            @Override
            public void onSuccess(Object data) {
                // On success, showMessage is called when collecting and showError when
                // uncollecting; both receive only the id.
                if (collect) {
                    view.showMessage(id);
                } else {
                    view.showError(id);
                }
            }

            @Override
            public void onFailure(Object data) {
                // The failure payload is cast to CollectionResultBean, so the model must pass that
                // type or null.
                showError((CollectionResultBean) data);
            }
        });
    }

    @Override
    public void setLike(final String id, final boolean like) {
        // Like toggling goes through cancelCollect. On success, showCollectMessage is called when
        // like is true and showLikeMessage otherwise.
        model.cancelCollect(id, like, new LoginCheckCallback() {


            @Override
            public void onSuccess(Object data) {
                if (like) {
                    view.showCollectMessage(id);
                } else {
                    view.showLikeMessage(id);
                }
            }

            @Override
            public void onFailure(Object data) {
                showError((CollectionResultBean) data);
            }
        });
    }

    private List<AdBean> convertBannerAds(BannerAdBodyBean bean) {
        // Flattens every frame's resources into one list, skipping null entries and replacing null
        // title, picture and link strings with empty ones. For example, two frames with three and
        // two resources give five ads.
        List<AdBean> result = new ArrayList<>();
        List<BannerAdBodyBean.FramesBean> frames = bean.getFrames();
        if (frames != null && frames.size() > 0) {
            for (BannerAdBodyBean.FramesBean next : frames) {
                List<BannerAdBodyBean.FramesBean.RessBean> ress = next.getRess();
                if (ress != null && ress.size() > 0) {
                    for (BannerAdBodyBean.FramesBean.RessBean res : ress) {
                        if (res != null) {
                            AdBean adBean = new AdBean();
                            adBean.setTitle(res.getTitle() == null ? "" : res.getTitle());
                            adBean.setPicUri(res.getRuri() == null ? "" : res.getRuri());
                            adBean.setFuri(res.getFuri() == null ? "" : res.getFuri());
                            adBean.setId(res.getRsid());
                            result.add(adBean);
                        }
                    }
                }
            }
        }

        return result;
    }

    private void showError(BaseData data) {
        // Falls back to the no_internet_available string when there is no result or its message is
        // empty.
        if (data == null || TextUtils.isEmpty(data.msg)) {
            view.showToastMessage(view.getContext().getResources().getString(R.string.no_internet_available), ToastManager.TOAST_TYPE.ERROR);
        } else {
            view.showToastMessage(data.msg, ToastManager.TOAST_TYPE.ERROR);
        }
    }
}
