// Stand-in for Tencent TRTC (com.tencent.trtc.TRTCCloudDef), which is not served: the room
// parameters, roles and quality report the app uses.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTCRoleAudience = 21;

    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTC_APP_SCENE_LIVE = 1;

    public static final int TRTC_VIDEO_STREAM_TYPE_BIG = 0;
    public static final int TRTC_VIDEO_STREAM_TYPE_SMALL = 1;
    public static final int TRTC_VIDEO_STREAM_TYPE_SUB = 2;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public String strRoomId;
        public int role = TRTCRoleAnchor;
        public String businessInfo;
        public String privateMapKey;
    }

    public static class TRTCQuality {
        public String userId;
        /** 0 unknown, 1 excellent ... 6 down */
        public int quality;
    }
}
