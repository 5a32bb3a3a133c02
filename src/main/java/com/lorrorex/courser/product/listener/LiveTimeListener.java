/*
 * Callback that delivers loaded live time entries together with a position.
 */
package com.lorrorex.courser.product.listener;

import com.lorrorex.courser.bean.product.LiveTimeVOs;

import java.util.List;

public interface LiveTimeListener {

    void onLiveTimesLoaded(int pos, List<LiveTimeVOs> data);
}
