/*
 * Image upload response: rpbd holds the image auth and token together with the iName and oriName
 * values, and both classes print their fields through toString.
 */
package com.lorrorex.courser.bean.coffee;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

public class UpImageBean extends BaseData
{
    @Override
    public String toString()
    {
        return "UpImageBean{" + "rpbd=" + rpbd + '}';
    }

    @SerializedName(value = "rpbd")
    public RpbdBean rpbd;

    public static class RpbdBean
    {
        /**
         * iAuth : <image-auth-token>
         * iToken : <image-token>
         * iName : xxx
         * oriName : xxx
         */
        @SerializedName(value = "iAuth")
        public String imageAuth;
        @SerializedName(value = "iToken")
        public String imageToken;
        /**
         * The iName key is stored as imageUrl, and oriName is stored as imageName.
         */
        @SerializedName(value = "iName")
        public String imageUrl;
        @SerializedName(value = "oriName")
        public String imageName;

        @Override
        public String toString()
        {
            return "PostDetail{" + "imageAuth='" + imageAuth + '\'' + ", imageToken='" + imageToken +
                    '\'' + ", imageToken='" + imageUrl + '\'' + ", imageName='" + imageName + '\''
                    + '}';
        }
    }
}
