/*
 * Models a paged list of accepted answers, with the totals tot, cur and siz beside the page items
 * in cot. Each item converts its raw image and voice entries into the view types PostImage and
 * VoiceClip. Both conversions return a new list, which is empty rather than null when the response
 * left the entries out or sent none.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostImage;
import com.lorrorex.courser.community.weight.VoiceClip;

import java.util.ArrayList;
import java.util.List;

public class AcceptAnswerList  extends BaseData {

    public RpbdBean rpbd;

    public static class RpbdBean {

        public int tot;
        public int cur;
        public int siz;
        public List<CotBean> cot;

        public static class CotBean {

            public String answerId;
            public String answerTextContent;
            public long acceptTime;
            public UserInfoResponseBean userInfoResponse;
            public List<ImageDetailListBean> imageDetailList;
            public List<VoiceDetailListBean> voiceDetailList;

            public static class UserInfoResponseBean {

                public int uid;
                public String userName;
                public String userIcon;
                public String userSpaceUrl;
                public boolean userTeacher;
                public int sex;
            }

            public static class ImageDetailListBean {

                public String url;
                public String thumUrl;
                public int width;
                public int height;
            }

            public static class VoiceDetailListBean {

                public String voiceUrl;
                public int voiceLenth;
            }

            /**
             * Builds one PostImage per entry, in response order, from its width, height, full URL
             * and thumbnail URL; two entries give a two-element list.
             */
            public List<PostImage> getImageList() {
                List<PostImage> imageList = new ArrayList<>();


                if (imageDetailList != null && imageDetailList.size() > 0) {
                    for (ImageDetailListBean imageBean : imageDetailList) {
                        PostImage post = new PostImage(imageBean.width, imageBean.height, imageBean.url,
                                imageBean.thumUrl);
                        imageList.add(post);
                    }
                }
                return imageList;
            }

            /**
             * Pairs each voice URL with its length in a VoiceClip; the early return hands back the
             * new empty list when voiceDetailList is null or empty.
             */
            public List<VoiceClip> getVoiceList() {
                List<VoiceClip> timeList = new ArrayList<>();
                if (voiceDetailList == null || voiceDetailList.size() == 0) {
                    return timeList;
                }
                for (VoiceDetailListBean voiceBean : voiceDetailList) {
                    VoiceClip voiceClip = new VoiceClip(voiceBean.voiceUrl, voiceBean.voiceLenth);
                    timeList.add(voiceClip);
                }
                return timeList;
            }
        }
    }
}
