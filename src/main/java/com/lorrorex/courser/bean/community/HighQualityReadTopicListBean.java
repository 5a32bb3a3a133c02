/*
 * Holds a page of reading topics. getListData returns rpbd.content or a new empty list, and
 * isSuccess adds a non-null rpbd to the inherited check. Each ContentBean starts with empty
 * strings and zero counts and formats its name and read count for display.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>description：精华阅读多个话题列表
 */

public class HighQualityReadTopicListBean extends BaseData {

    public RpbdBean rpbd;

    public List<RpbdBean.ContentBean> getListData() {
        if (rpbd != null && rpbd.content != null) {
            return rpbd.content;
        }
        return new ArrayList<>();
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && rpbd != null;
    }

    public static class RpbdBean {

        public int pageSize;
        public int currentNumber;
        public int totalElements;
        public int totalPages;
        public List<ContentBean> content;

        public static class ContentBean {

            private String articleTopicId = "";
            private String topicName = "";
            private String topicCover = "";
            private long articleCount = 0;
            private long readCount = 0;

            public String getArticleTopicId() {
                return articleTopicId;
            }

            public String getTopicName() {
                // Wraps the name in #, for example 色彩 gives #色彩#, and the default empty name gives
                // ##.
                return "#" + topicName + "#";
            }

            public String getTopicCover() {
                return topicCover;
            }

            public long getArticleCount() {
                return articleCount;
            }

            public long getReadCount() {
                return readCount;
            }

            public String getReadText() {
                // Appends 阅读 to the raw count, so the default 0 gives 0阅读.
                return readCount + "阅读";
            }
        }
    }
}
