/*
 * Response to a wrong-topic upload: rpbd is a list of Screenshots, each tying a topicId and shotId
 * to a long shotIndex and two image URLs.
 */
package com.lorrorex.courser.bean.errorbook;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class WrongTopicUploadBean extends BaseData {

    public List<Screenshots> rpbd;

    public static class Screenshots {
        public String topicId;
        public String shotId;
        public long shotIndex;
        public String imageUrl;//原图
        public String thumbnailUrl;//缩略图
    }

}
