/*
 * Holds the detail of a shared article, with its URLs, counts and flags; isSuccess also requires
 * the rpbd body.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

public class ArticleShareDetailBean extends BaseData {

    public RpbdBean rpbd;

    @Override
    public boolean isSuccess()
    {
        return super.isSuccess() && rpbd != null;
    }

    public static class RpbdBean {

        public boolean isPraise;
        public String articleId;
        public  String  articleCover;

        public long updateTime;
        public String shareArticleUrl;
        public String articleUrl;
        public long praiseCount;
        public long readCount;
        public boolean isRecommend;
        public long commentCount;
        public String articleShareContent;
        public String articleTopicId;
        public String articleName;

        /**
         * A positive count prints as its number, for example 5 gives "5"; zero or below gives the
         * label "赞".
         */
        public String getPraiseText() {
            if (praiseCount > 0) {
                return praiseCount + "";
            }
            return "赞";
        }
    }


}
