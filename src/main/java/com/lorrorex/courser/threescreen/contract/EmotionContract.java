/*
 * Declares the view, presenter and model roles for teacher emotions. The presenter loads and
 * fetches a class's emotions through a callback. The view shows the list with an enabled flag and
 * the result of sending an emotion. The model toggles whether emotions are enabled.
 */
package com.lorrorex.courser.threescreen.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.BaseModel;
import com.lorrorex.base.BaseView;
import com.lorrorex.base.Callback;
import com.lorrorex.courser.bean.threescreen.EmotionResponse;

import java.util.List;

/**
 * 获取主播表情
 */

public interface EmotionContract {

    interface View2 extends BaseView<Object> {

        void showEmotions(String teacherId, List<EmotionResponse.Emotion> emotions, boolean enabled);

        void showEmotionResult(String errorMsg, int result, String showingUserId);
    }

    interface Presenter extends BaseMarker {

        void load();

        void requestEmotions(String classId, Callback<EmotionResponse> callback);

    }

    interface Model extends BaseModel<Object> {

        void setEmotionEnabled(boolean enabled);
    }

}
