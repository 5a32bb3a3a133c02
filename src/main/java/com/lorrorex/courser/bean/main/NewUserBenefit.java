/*
 * Carries one popup descriptor in rpbd, reached through getRpbd and setRpbd.
 */
package com.lorrorex.courser.bean.main;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class NewUserBenefit extends BaseData{
    private RpbdBean rpbd;

   public static class RpbdBean{
       /**
        * Read from popup_window_id; if the key is missing, the initializer's -1 stays, so -1
        * signals that no id was sent.
        */
       @SerializedName("popup_window_id")
       public  long popup_id = -1;//弹窗活动id
       //弹窗图片地址
       public String popup_window_image;
       //弹窗图片名称
       public String popup_window_name;
       //链接地址
       public String link_address;
       //关闭按钮url
       public String cancel_btn_image;
    }

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }
}
