/*
 * Holds a page of article comments with paging totals and the comment entries. getList hands
 * callers the entries, or an empty list when no body was parsed. Each ContentBean formats its own
 * time and praise count for display.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleReplyListBean extends BaseData {

    public RpbdBean rpbd;

    /**
     * Returns rpbd's own content list when a body exists; otherwise it returns a new empty list,
     * so the caller never gets null for a missing body.
     */
    public List<RpbdBean.ContentBean> getList() {
        if (rpbd != null) {
            return rpbd.content;
        }
        return new ArrayList<>();
    }

    /**
     * Success also requires a parsed rpbd body.
     */
    @Override
    public boolean isSuccess()
    {
        return super.isSuccess() && rpbd != null;
    }

    public static class RpbdBean {

        public int totalElements = 0;
        public int totalPages = 0;
        public int currentNumber = 0;
        public int pageSize = 0;
        public List<ContentBean> content = new ArrayList<ContentBean>();

        public static class ContentBean  {

            public String articleTopicId;
            public String auditStatus = "";
            public String articleCommentId;
            public boolean isPraise = false;
            public String articleId;
            public long createTime;
            public String commentContent;
            public long praiseCount = 0;
            /**
             * Starts as a default user object rather than null.
             */
            public UserInfoResponseBean userInfoResponse= new UserInfoResponseBean();

            public String getArticleTopicId() {
                return articleTopicId;
            }


            public String getArticleId() {
                return articleId;
            }

            public String getArticleCommentId() {
                return articleCommentId;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public String getCreateTime() {
                return DateTimeUtils.formatPostTime(createTime) + "";
            }

            public UserInfoResponseBean getUserInfoResponse() {
                return userInfoResponse;
            }

            /**
             * Only zero gives the label "赞"; any other value prints as a number, for example 12
             * gives "12".
             */
            public String getPraiseNum()
            {
                if (praiseCount == 0)
                {
                    return "赞";
                }
                return praiseCount + "";
            }

            public static class UserInfoResponseBean {

                public long uid = 1;
                public String userSpaceUrl = "";
                public boolean userTeacher = false;
                public String userIcon = "";
                public String userName = "";
                public int sex = 1;
                public String tid = "";
                public String userType = "";

            }

        }
    }
}
