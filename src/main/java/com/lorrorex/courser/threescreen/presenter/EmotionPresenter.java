/*
 * Fetches the default emotion list once and caches it under the key "default". Later calls to
 * setEmotionEnabled replay the cached list to the view with the new enabled flag instead of
 * sending another request. A failure reaches the view as a code and a message, and load forwards
 * to the repository.
 */
package com.lorrorex.courser.threescreen.presenter;

import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.threescreen.EmotionResponse;
import com.lorrorex.courser.threescreen.repository.EmotionRepository;
import com.lorrorex.courser.threescreen.contract.EmotionContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 直播表情参数presenter
 * </pre>
 */

public class EmotionPresenter implements EmotionContract.Model {

    private static final String DEFAULT_KEY = "default";

    private EmotionContract.Presenter model;
    private EmotionContract.View2 view;

    /**
     * Only DEFAULT_KEY is ever written here. If a null list is stored, get returns null, so the
     * next call sends the request again.
     */
    private Map<String, List<EmotionResponse.Emotion>> emotionCache = new HashMap<>();

    public EmotionPresenter(EmotionContract.View2 view) {
        this.view = view;
        model = new EmotionRepository();
    }

    @Override
    public void setEmotionEnabled(boolean enabled) {
        List<EmotionResponse.Emotion> cache = emotionCache.get(DEFAULT_KEY);
        if (null != cache) {
            view.showEmotions(DEFAULT_KEY, cache, enabled);
            return;
        }

        model.requestEmotions(DEFAULT_KEY, new Callback<EmotionResponse>() {
            @Override
            public void onAccept(EmotionResponse data) {
                List<EmotionResponse.Emotion> enMotions = data.getData();
                emotionCache.put(DEFAULT_KEY, enMotions);
                view.showEmotions(DEFAULT_KEY, enMotions, enabled);
            }

            @Override
            public void onReject(EmotionResponse error) {
                // If the reject callback gets a null error, the view receives -500 and an empty
                // message.
                int code = -500;
                String msg ="";
                if (null != error) {
                    code = error.getCode();
                    msg = error.getMessage();
                }
                view.showEmotionResult(DEFAULT_KEY, code, msg);
            }
        });
    }

    @Override
    public void load() {
        model.load();
    }
}
