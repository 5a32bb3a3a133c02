/*
 * Turns a post-detail response into the rows of a detail list. Gson fills the nested RpbdBean tree
 * from the rpbd key, and getViewModel walks it to make one PostDetailViewModel per row for the
 * main post, its hot comments and its normal comments. Two sets of overloaded helpers build each
 * row's header, actions, content and replies: one set takes RpbdBean for the post, the other takes
 * CotBean for a comment. Some of the comment helpers also read the outer rpbd field, for example
 * to compare a commenter with the post author.
 */
package com.lorrorex.courser.bean.coffee;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.coffee.interaction.StringHelper;
import com.lorrorex.courser.coffee.view.viewmodel.PostContent;
import com.lorrorex.courser.coffee.view.viewmodel.PostDetailViewModel;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostAction;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostHeader;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostReply;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostUser;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostVoice;

import java.util.ArrayList;
import java.util.List;

public class PostDetailBean extends BaseData {

    @SerializedName("rpbd")
    public RpbdBean rpbd;


    /**
     * Builds the rows in display order. With hasAppend true the list holds the post, then the hot
     * comments, then the normal comments; with false it holds only this page's normal comments.
     * For example, 2 hot and 3 normal comments give 6 rows when true and 3 when false. A null rpbd
     * or empty lists just give fewer rows, down to an empty list and never null.
     */
    public List<PostDetailViewModel> getViewModel(boolean hasAppend) {

        List<PostDetailViewModel> postDetailViewModels = new ArrayList<>();
        if (hasAppend) {
            if (rpbd != null) {
                PostDetailViewModel postDetailViewModel = getFirstPostItem();
                postDetailViewModels.add(postDetailViewModel);
                if (rpbd.hotCmts != null && rpbd.hotCmts.size() > 0) {
                    addHotItem(postDetailViewModels);
                }
                if (rpbd.cmts != null && rpbd.cmts.cot != null && rpbd.cmts.cot.size() > 0) {
                    addNormalItem(postDetailViewModels, hasAppend);
                }
            }
        } else {// 下拉加载更多
            if (rpbd != null) {
                if (rpbd.cmts != null && rpbd.cmts.cot != null && rpbd.cmts.cot.size() > 0) {
                    addNormalItem(postDetailViewModels, hasAppend);
                }
            }
        }
        return postDetailViewModels;
    }

    /**
     * Adds one row per non-null hot comment, in list order. Only index 0 is expanded, and the
     * index also counts skipped nulls, so a null first entry leaves no hot row expanded.
     */
    private void addHotItem(List<PostDetailViewModel> viewModels) {
        PostDetailViewModel postDetailViewModel;
        for (int i = 0; i < rpbd.hotCmts.size(); i++) {
            RpbdBean.CmtsBean.CotBean itemRpbd = rpbd.hotCmts.get(i);
            postDetailViewModel = new PostDetailViewModel();
            if (itemRpbd != null) {
                if (i == 0) {
                    postDetailViewModel.setExpanded(true);
                }
                PostItem postItem = new PostItem();
                postItem.setHeader(getPostHeader(itemRpbd));
                postItem.setAction(getPostAction(itemRpbd));
                postItem.setReplies(getReplyList(itemRpbd));
                postItem.setContent(getContent(itemRpbd));
                postItem.setSource(PostItem.SourceType.comment);
                postItem.setCommentText(itemRpbd.cId);
                postDetailViewModel.setPost(postItem);
                viewModels.add(postDetailViewModel);
            }
        }
    }

    /**
     * Builds rows the same way as addHotItem, except that index 0 is marked selected, and only
     * when select is true. getViewModel passes hasAppend as select, so rows added for a later page
     * are never selected.
     */
    private void addNormalItem(List<PostDetailViewModel> viewModels, boolean select) {
        PostDetailViewModel postDetailViewModel;
        for (int i = 0; i < rpbd.cmts.cot.size(); i++) {
            RpbdBean.CmtsBean.CotBean itemRpbd = rpbd.cmts.cot.get(i);
            postDetailViewModel = new PostDetailViewModel();
            if (itemRpbd != null) {
                if (i == 0 && select) {
                    postDetailViewModel.setSelected(true);
                }
                PostItem postItem = new PostItem();
                postItem.setHeader(getPostHeader(itemRpbd));
                postItem.setAction(getPostAction(itemRpbd));
                postItem.setReplies(getReplyList(itemRpbd));
                postItem.setContent(getContent(itemRpbd));
                postItem.setSource(PostItem.SourceType.comment);
                postItem.setCommentText(itemRpbd.cId);
                postDetailViewModel.setPost(postItem);
                viewModels.add(postDetailViewModel);
            }
        }
    }

    /**
     * Content for the main post. The text comes from the outer rpbd field; getFirstPostItem passes
     * that same object, so the text matches its argument. The topic is built from sName and sId
     * through safeString. A null argument gives a PostContent with empty text only.
     */
    private PostContent getContent(RpbdBean rpbd) {
        if (rpbd != null) {
            PostContent content = new PostContent(PostDetailBean.this.rpbd.txt);
            content.setVoice(getPostVoice(rpbd.audio, rpbd.audioLen));
            content.setImages(rpbd.imgs);
            content.setTopic(new TopicViewModel(StringHelper.safeString(rpbd.sName), "", "", StringHelper.safeString(rpbd.sId)));
            return content;
        }
        return new PostContent("");
    }

    /**
     * 第一个帖子（主帖）的条目
     */
    @NonNull
    private PostDetailViewModel getFirstPostItem() {
        // Runs only after getViewModel has checked that rpbd is not null. The row is marked as a
        // post, and attr, pId and shareUrl go through safeString to become the sort type, post
        // body and tag.
        PostDetailViewModel postDetailViewModel = new PostDetailViewModel();
        PostItem postItem = new PostItem();
        postItem.setSource(PostItem.SourceType.post);
        postItem.setSortType(StringHelper.safeString(rpbd.attr));
        postItem.setPostBody(StringHelper.safeString(rpbd.pId));
        postItem.setTag(StringHelper.safeString(rpbd.shareUrl));//帖子链接
        postItem.setContent(getContent(rpbd));
        postDetailViewModel.setPost(postItem);
        PostHeader postHeader = getPostHeader(rpbd);
        // getPostHeader(RpbdBean) turns highlighting on, so this line must run after that call to
        // switch it back off.
        postHeader.setHighlighted(false);
        postItem.setHeader(postHeader);
        postItem.setAction(getPostAction(rpbd));
        return postDetailViewModel;
    }


    /**
     * Comment content has text, images and voice but no topic. cotBean is read without a null
     * check; both callers skip null entries first.
     */
    @NonNull
    private PostContent getContent(RpbdBean.CmtsBean.CotBean cotBean) {
        PostContent content = new PostContent(StringHelper.safeString(cotBean.txt));
        content.setImages(cotBean.imgs);
        content.setVoice(getPostVoice(cotBean.audio, cotBean.audioLen));
        return content;
    }

    /**
     * Maps the post's counters and flags. Sharing and visibility keep PostAction's defaults.
     */
    private PostAction getPostAction(RpbdBean rpbd) {
        PostAction action = new PostAction();
        action.setStarCount(rpbd.praised);
        action.setStarred(rpbd.praise); // 是否点赞
        action.setCommentCount(rpbd.cmted);// 评论数
        action.setCollectCount(rpbd.clted);// 收藏数
        action.setCollected(rpbd.collect); // 是否收藏
        return action;
    }

    /**
     * Passes the post's owner flag and uTime to the header, with -1 where comment headers pass
     * their stair value.
     */
    private PostHeader getPostHeader(RpbdBean rpbd) {
        PostHeader header = new PostHeader(getUserViewModel(rpbd.uif), rpbd.owner, rpbd.uTime, -1);
        header.setAuthorShown(false);//作者不显示
        header.setHighlighted(true);//使用不同颜色标示
        return header;
    }


    /**
     * A missing hotReplies list gives an empty list rather than null, and the order of replies is
     * kept. Each entry must be non-null because getPostReply reads its fields directly.
     */
    private List<PostReply> getReplyList(RpbdBean.CmtsBean.CotBean cotBean) {
        if (cotBean.replies == null) {
            return new ArrayList<>();
        }
        List<PostReply> replyList = new ArrayList<>();
        for (RpbdBean.CmtsBean.CotBean.RepliesBean repliesBean : cotBean.replies) {
            replyList.add(getPostReply(repliesBean));
        }
        return replyList;
    }

    /**
     * Uses rCount as the comment count, turns sharing off and marks the action not visible. Unlike
     * the post version, it sets no collect values.
     */
    private PostAction getPostAction(RpbdBean.CmtsBean.CotBean cotBean) {
        PostAction action = new PostAction();
        action.setCommentCount(cotBean.rCount);
        action.setStarred(cotBean.praise);
        action.setStarCount(cotBean.praised);
        action.setShareEnabled(false);
        action.setVisible(false);
        return action;
    }

    /**
     * The owner flag is always false here. The header is highlighted only when both the
     * commenter's and the post author's uif exist and their userId values match.
     */
    private PostHeader getPostHeader(RpbdBean.CmtsBean.CotBean cotBean) {
        PostHeader header = new PostHeader(getUserViewModel(cotBean.uif), false, cotBean.uTime, cotBean.stair);
        header.setExpanded(true);
        header.setHighlighted(cotBean.uif != null && rpbd.uif != null && cotBean.uif.userId == rpbd.uif.userId);
        return header;
    }

    /**
     * replyTo is set only when the target differs from the author by PostUser.equals: A replying
     * to B gets replyTo B, while A replying to A gets none. A null ruif becomes a blank PostUser
     * before the comparison. txt fills both the quoted and the displayed content.
     */
    private PostReply getPostReply(RpbdBean.CmtsBean.CotBean.RepliesBean repliesBean) {
        PostReply reply = new PostReply(getUserViewModel(repliesBean.uif));
        if (!reply.getAuthor().equals(getUserViewModel(repliesBean.ruif))) {
            reply.setReplyTo(getUserViewModel(repliesBean.ruif));
        }
        reply.setReplyId(repliesBean.rId);
        reply.setQuotedContent(repliesBean.txt);
        reply.setContent(repliesBean.txt);
        reply.setCreateTime(repliesBean.uTime);
        reply.setVoice(getPostVoice(repliesBean.audio, repliesBean.audioLen));
        return reply;
    }

    /**
     * A null or empty audio url gives null, so no voice is attached; otherwise audioLen is passed
     * on unchanged, even when it is 0.
     */
    private PostVoice getPostVoice(String audio, int audioLen) {
        if (TextUtils.isEmpty(audio)) {
            return null;
        }
        return new PostVoice(audio, audioLen);
    }

    /**
     * A null uif falls back to a new blank PostUser, so this method never returns null.
     */
    private PostUser getUserViewModel(PostListBean.RpbdBean.CotBean.UifBean uifBean) {
        PostUser user = new PostUser();
        return uifBean != null ? uifBean.getPostUser() : user;
    }

    /**
     * Gson mapping of the rpbd payload. It holds one post with its counters, author, topic and
     * images, a page of comments in cmts and a separate hotCmts list.
     */
    public static class RpbdBean {

        @SerializedName("audio")
        public String audio;// 语音url地址
        @SerializedName("audioLen")
        public int audioLen;// 语音时长
        @SerializedName("clted")
        public int clted;//	被喜欢数
        @SerializedName("cmted")
        public int cmted;// 评论数
        @SerializedName("cmts")
        public CmtsBean cmts;
        @SerializedName("collect")
        public boolean collect;
        @SerializedName("owner")
        public boolean owner;
        @SerializedName("pId")
        public String pId;// 帖子Id
        @SerializedName("praise")
        public boolean praise;
        @SerializedName("praised")
        public int praised;
        @SerializedName("txt")
        public String txt;
        @SerializedName("uTime")
        public long uTime;
        @SerializedName("uif")
        public PostListBean.RpbdBean.CotBean.UifBean uif;
        @SerializedName("sUrl")
        public String shareUrl;
        @SerializedName("sName")
        public String sName;
        @SerializedName("sId")
        public String sId;
        @SerializedName("attr")
        public String attr;//热门，精华
        @SerializedName("cTime")
        public long cTime;//原始发表时间

        //热门评论
        @SerializedName("hotCmts")
        public List<CmtsBean.CotBean> hotCmts;


        //帖子图片集
        @SerializedName("imgs")
        public List<PostListBean.RpbdBean.CotBean.ImageBean> imgs;

        /**
         * cot holds the comment entries that addNormalItem turns into rows, alongside the int
         * fields cur, siz and tot.
         */
        public static class CmtsBean {

            @SerializedName("cur")
            public int cur;
            @SerializedName("cot")
            public List<CotBean> cot;
            @SerializedName("siz")
            public int siz;
            @SerializedName("tot")
            public int tot;

            /**
             * One comment, used for both cmts.cot and hotCmts. Its replies field is filled from
             * the JSON key hotReplies.
             */
            public static class CotBean {

                @SerializedName("audio")
                public String audio;
                @SerializedName("audioLen")
                public int audioLen;
                @SerializedName("cId")
                public String cId;
                @SerializedName("cTime")
                public long cTime;
                @SerializedName("stair")
                public int stair;
                @SerializedName("txt")
                public String txt;
                @SerializedName("uTime")
                public long uTime;
                @SerializedName("uif")
                public PostListBean.RpbdBean.CotBean.UifBean uif;
                @SerializedName("pId")
                public String pId;
                @SerializedName("praise")
                public boolean praise;
                @SerializedName("praised")
                public int praised;
                @SerializedName("rCount")
                public int rCount; // 回复数
                @SerializedName("imgs")
                public List<PostListBean.RpbdBean.CotBean.ImageBean> imgs;
                @SerializedName("hotReplies")
                public List<RepliesBean> replies;

                /**
                 * One reply; getPostReply compares its author uif with ruif to decide whether to
                 * show a reply target.
                 */
                public static class RepliesBean {

                    @SerializedName("audio")
                    public String audio;
                    @SerializedName("audioLen")
                    public int audioLen;
                    @SerializedName("cId")
                    public String cId;// 回复父亲ID
                    @SerializedName("cTime")
                    public long cTime;// 回复的最初时间
                    @SerializedName("praise")
                    public boolean praise;
                    @SerializedName("praised")
                    public int praised;
                    @SerializedName("rId")
                    public String rId;// 回复本身的ID
                    @SerializedName("ruif")
                    public PostListBean.RpbdBean.CotBean.UifBean ruif;// 回复谁
                    @SerializedName("txt")
                    public String txt;
                    @SerializedName("uTime")
                    public long uTime;
                    @SerializedName("uif")
                    public PostListBean.RpbdBean.CotBean.UifBean uif;
                }
            }
        }
    }
}
