/*
 * Loads banner ads and hands the view only those from box id 12. loadAds enqueues a request
 * through the repository. On success the response is round-tripped through Gson into a fresh
 * BannerAdData. Each non-null body whose box id is 12 is then flattened by toAdList into AdBean
 * items and passed to showAds. The failure callback and load() both do nothing.
 */
package com.lorrorex.courser.main.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.lorrorex.base.net.LoginCheckCallback;
import com.lorrorex.courser.bean.main.AdBean;
import com.lorrorex.courser.bean.main.BannerAdBodyBean;
import com.lorrorex.courser.bean.main.BannerAdData;
import com.lorrorex.courser.main.contract.AdContract;
import com.lorrorex.courser.main.repository.BannerAdRepository;

import java.util.ArrayList;
import java.util.List;

public class BannerAdPresenter implements AdContract.AdPresenter {

    AdContract.AdView view;
    AdContract.AdModel repository;
    Context context;

    public BannerAdPresenter(AdContract.AdView view, Context context) {
        this.view = view;
        this.context = context;
        repository = new BannerAdRepository();
    }

    /**
     * Flattens a body's frames, and each frame's ress, into one list in their original order. Null
     * entries are skipped; null title, picture URI and furi become empty strings, and rsid is
     * copied as the id. A body with no frames, or only empty frames, yields an empty list rather
     * than null. Example: two frames holding 2 and 1 ress give a list of 3 ads.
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
                            ad.setId(res.getRsid());
                            ads.add(ad);
                        }
                    }
                }
            }
        }
        return ads;
    }

    @Override
    public void load() {

    }

    @Override
    public void loadAds() {
        LoginCheckCallback callback = new LoginCheckCallback() {
                    @Override
                    public void onRequestSuccess(Object data) {
                        BannerAdData bannerAdData = (BannerAdData) data;
                        Gson gson = new Gson();
                        // Serializing and then deserializing with Gson builds a new BannerAdData
                        // from the serialized fields, and the code below reads that object instead
                        // of the one the request delivered.
                        String json = gson.toJson(bannerAdData);

                        bannerAdData = gson.fromJson(json, BannerAdData.class);

                        List<BannerAdBodyBean> bodies = bannerAdData.getRpbd();
                        // Each box-12 body leads to its own showAds call; bodies with any other
                        // box id are ignored.
                        for (BannerAdBodyBean body : bodies) {
                            if (body != null) {
                                switch (body.getBoxid()) {
                                    case 12:
                                        view.showAds(toAdList(body));
                                        break;
                                }
                            }
                        }
                    }

                    @Override
                    public void onRequestFailure(Object data) {

                    }
                };

        this.repository.requestAds(callback);
    }
}
