/*
 * Topic detail response that converts its rpbd body into a TopicViewModel.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.coffee.interaction.StringHelper;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;

public class TopicDetailBean extends BaseData
{
    @SerializedName(value = "rpbd")
    public RpbdBean rpbd;

    /**
     * Returns a default TopicViewModel when rpbd is null. Otherwise it copies name, rmk, iUrl and
     * sId with nulls turned into empty strings, so an absent rmk becomes "" in the model.
     */
    public TopicViewModel getViewModel()
    {
        TopicViewModel model = new TopicViewModel();
        if (null != rpbd)
        {
            model = new TopicViewModel(StringHelper.nullToEmpty(rpbd.name),
                    StringHelper.nullToEmpty(rpbd.rmk), StringHelper.nullToEmpty(rpbd.iUrl), StringHelper.nullToEmpty(rpbd.sId));
        }
        return model;
    }

    public static class RpbdBean
    {
        /**
         * iUrl :
         * name : 交流
         * rmk : 随便说
         * oNum : 0
         * sId : 10000
         */

        @SerializedName(value = "iUrl")
        public String iUrl;
        @SerializedName(value = "name")
        public String name;
        @SerializedName(value = "rmk")
        public String rmk;
        @SerializedName(value = "oNum")
        public int    oNum;
        @SerializedName(value = "sId")
        public String sId;
    }
}
