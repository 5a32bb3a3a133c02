/*
 * Outcomes of a slider check delivered to a view: success or failure with the result data, or a
 * reset, or cancel, error, warning or plain message text.
 */
package com.lorrorex.courser.user.view.contract;

import com.lorrorex.courser.bean.user.SliderEndData;

public interface SliderView {

    void onSliderSuccess(SliderEndData sliderEndData);

    void onSliderError(String message);

    void onSliderReset();

    void onSliderFailed(SliderEndData sliderEndData);

    void onSliderMessage(String message);

    void onSliderCancel(String message);

    void onSliderWarning(String message);
}
