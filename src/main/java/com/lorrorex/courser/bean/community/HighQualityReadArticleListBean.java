/*
 * Holds one reading topic and a page of its articles. isSuccess needs the inherited check plus
 * non-null rpbd, articlePage and articleTopic. getTopic and getListData walk the same chain and
 * fall back to null or a new empty list. The page counters and most topic fields are private with
 * no getters, so code outside this class can only read the article list, topic name and topic
 * cover.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>description：精华阅读文章列表
 */

public class HighQualityReadArticleListBean extends BaseData {

    public RpbdBean rpbd;

    /**
     * Returns null, not an empty object, when rpbd or articleTopic is missing, so callers must
     * check before calling getTopicName.
     */
    public RpbdBean.ArticleTopicBean getTopic(){
        if(rpbd!= null && rpbd.articleTopic != null){
            return rpbd.articleTopic;
        }
        return null;
    }

    public List<RpbdBean.ArticlePageBean.ContentBean> getListData(){
        // Reads the private content field directly, which Java allows because ArticlePageBean is
        // nested in this class. A missing link gives a fresh empty list on each call.
        if(rpbd!= null && rpbd.articlePage != null && rpbd.articlePage.content != null){
            return rpbd.articlePage.content;
        }
        return new ArrayList<>();
    }

    @Override
    public boolean isSuccess() {
        // A null content list still passes this check, and getListData then returns an empty list.
        return super.isSuccess() && rpbd != null && rpbd.articlePage != null && rpbd.articleTopic != null;
    }

    public static class RpbdBean {


        public ArticlePageBean articlePage;
        public ArticleTopicBean articleTopic;

        public static class ArticlePageBean {

            /**
             * These counters are private and have no getters, so code outside this class cannot
             * page through them.
             */
            private int pageSize;
            private int currentNumber;
            private int totalElements;
            private int totalPages;
            private List<ContentBean> content;

            public static class ContentBean {

                private String articleId;
                private String articleTopicId;
                private String articleTopicName;
                private String articleName;
                private String articleCover;
                private String articleContent;
                private long readCount;
                private long praiseCount;
                private long commentCount;
                private boolean isRecommend;

                public String getArticleId() {
                    return articleId;
                }

                public String getArticleTopicId() {
                    return articleTopicId;
                }

                public String getArticleTopicName() {
                    return articleTopicName;
                }

                public String getArticleName() {
                    return articleName;
                }

                public String getArticleCover() {
                    return articleCover;
                }

                public String getArticleContent() {
                    return articleContent;
                }

                public long getReadCount() {
                    return readCount;
                }

                public long getPraiseCount() {
                    return praiseCount;
                }

                public long getCommentCount() {
                    return commentCount;
                }

                public boolean isRecommend() {
                    return isRecommend;
                }

            }
        }

        public static class ArticleTopicBean {

            private String articleTopicId;
            private String topicName;
            private String topicCover;
            private int articleCount;
            private int readCount;

            public String getTopicCover() {
                return topicCover;
            }

            public String getTopicName() {
                return topicName;
            }

        }
    }

}
