/*
 * Defines API, presenter and view for a slider flow with a start and an end phase, each call keyed
 * by a resolution string. The API issues slider, start and end requests with an untyped Callback.
 * The presenter receives start and end data per resolution, with separate hooks for the end
 * phase's loaded, done, error and success outcomes. The view shows the start or end phase or an
 * error, and inherits loading behaviour from Loadable.
 */
package com.lorrorex.courser.user.contract;

import com.lorrorex.base.BaseMarker;
import com.lorrorex.base.Callback;
import com.lorrorex.base.Loadable;
import com.lorrorex.base.Tagged;
import com.lorrorex.courser.bean.user.SliderEndData;
import com.lorrorex.courser.bean.user.SliderStartData;

/**
 * Slider 接口定义
 */
public interface SliderContract {

    interface SliderApi extends BaseMarker {
        void requestSlider(String resolution, Callback callback);

        void requestStart(String resolution, Callback callback);

        void requestEnd(String resolution, Callback callback);
    }

    interface SliderPresenter extends Tagged {

        void onStartLoaded(String resolution, SliderStartData baseData);

        void onStartSuccess(String resolution, SliderStartData baseData);

        void onEndLoaded(String resolution, SliderEndData baseData);

        void onEndDone(String resolution, SliderEndData baseData);

        void onEndError(String resolution, SliderEndData baseData);

        void onEndSuccess(String resolution, SliderEndData baseData);

    }

    interface SliderView extends Loadable {
        void showStart(String resolution);

        void showEnd(String resolution);

        void showError(String msg);
    }

}
