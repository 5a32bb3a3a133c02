/*
 * Holds a short list of featured articles and exposes the first two by position. isSuccess needs
 * the inherited check and a non-null rpbd. getFirstData and getSecondData index into rpbd, so they
 * expect rpbd to be set. Article fields are private and read through getters, two of which format
 * text.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 精选模块实体
 */

public class HandPickBean extends BaseData {
    private List<RpbdBean> rpbd;

    public RpbdBean getFirstData(){
        // Returns null for an empty list. For example, a single article comes back from
        // getFirstData while getSecondData gives null.
        if(rpbd.size()>0){
            return rpbd.get(0);
        }
        return null;
    }
    public RpbdBean getSecondData(){
        // Needs at least two entries, because index 1 is the second.
        if(rpbd.size()>1){
            return rpbd.get(1);
        }
        return null;
    }

    @Override
    public boolean isSuccess() {
        return super.isSuccess() && rpbd != null;
    }

    public static class RpbdBean{
        /**
         * 文章ID
         */
        private String articleId;
        /**
         * 文章话题ID
         */
        private String articleTopicId;
        /**
         * 文章名称
         */
        private String articleName;
        /**
         * 文章话题名称
         */
        private String articleTopicName;
        /**
         * 文章封面
         */
        private String articleCover;
        /**
         * 文章内容
         */
        private String articleContent;
        /**
         * 阅读数量
         */
        private long readCount;
        /**
         * 点赞数量
         */
        private long praiseCount;
        /**
         * 评论数量
         */
        private long commentCount;
        /**
         * 是否推荐
         */
        private boolean isRecommend;

        public String getArticleId() {
            return articleId;
        }

        public String getArticleTopicId() {
            return articleTopicId;
        }

        public String getArticleName() {
            return articleName;
        }

        public String getArticleTopicName() {
            // Wraps the name in # on both sides, for example 素描 becomes #素描#. A null name becomes
            // #null# through string concatenation.
            return "#"+articleTopicName+"#";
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

        /**
         * 得到阅读的次数
         */
        public String getReadText() {
            // Appends 阅读 to the raw count with no formatting, for example readCount 1200 gives
            // 1200阅读.
            return readCount + "阅读";
        }
    }


}
