/*
 * Response type that plugs CurrentLiveInfo into BaseDataV2 as its payload. The only payload field
 * is the push-stream status string, mapped from JSON by Gson.
 */
package com.lorrorex.courser.bean.screen;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

public class MultiLiveClassStatus extends BaseDataV2<MultiLiveClassStatus.CurrentLiveInfo> {

    public class CurrentLiveInfo{

        /**
         * Private and reachable only through the getter and setter below. The annotation pins the
         * JSON key, so renaming the Java field won't change the wire format.
         */
        @SerializedName("pushStreamStatus")
        private String pushStreamStatus;

        public String getPushStreamStatus() {
            return pushStreamStatus;
        }

        public void setPushStreamStatus(String pushStreamStatus) {
            this.pushStreamStatus = pushStreamStatus;
        }
    }

}
