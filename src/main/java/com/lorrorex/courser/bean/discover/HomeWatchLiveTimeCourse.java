/*
 * Response carrying a list of GoodsInformation items in rpbd; it is declared Serializable.
 */
package com.lorrorex.courser.bean.discover;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.main.GoodsInformation;

import java.io.Serializable;
import java.util.List;

public class HomeWatchLiveTimeCourse extends BaseData implements Serializable {
    /**
     * 返回列表数据
     */
    public List<GoodsInformation> rpbd;
}
