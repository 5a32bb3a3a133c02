/*
 * Loadable presenter contract that also receives start and stop calls.
 */
package com.lorrorex.courser.mall.contract;

import com.lorrorex.base.Loadable;

public interface LifecyclePresenter extends Loadable{

    void start();

    void stop();

}
