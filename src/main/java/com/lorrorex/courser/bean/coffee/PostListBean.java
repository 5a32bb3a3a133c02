/*
 * Holds the paged post list response read by Gson under rpbd and turns each cot entry into a
 * PostItem for the post card views. getNormalPostList and getTopOrRulePostList each walk the whole
 * cot list in server order. For every entry they build a header, an action bar and a content block
 * through the same three private builders. Each then keeps only the items whose sort type is, or
 * is not, RULE or TOP. getTopicDetailViewModel and getLatestPostViewModel call both lists and put
 * them into different slots of their view models. When rpbd or cot is missing, both lists come
 * back empty rather than null.
 */
package com.lorrorex.courser.bean.coffee;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.coffee.interaction.StringHelper;
import com.lorrorex.courser.coffee.view.viewmodel.LatestNewsViewModel;
import com.lorrorex.courser.coffee.view.viewmodel.PostContent;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.viewmodel.TopicDetailViewModel;
import com.lorrorex.courser.coffee.view.viewmodel.TopicViewModel;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostAction;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostHeader;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostUser;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostVoice;

import java.util.ArrayList;
import java.util.List;

/**
 * 论坛帖子列表
 */
public class PostListBean extends BaseData
{
    /**
     * Null when the key is absent; both list builders test it before reading cot.
     */
    @SerializedName(value = "rpbd")
    public RpbdBean rpbd;

    /**
     * Paging wrapper: cot holds the posts, and tot, cur and siz arrive as strings, unlike the int
     * paging fields in RecommendTeacherListBean.
     */
    public static class RpbdBean
    {

        /**
         * cot : [{"uTime":0,"cTime":0,"imgs":[{"url":"","thumUrl":"","height":0,"width":0}],"uif":{"nick":"","portrait":"","lorrorexId":0,"sex":"","stdLevel":0,"stdUrl":"","stdLevelUrl":"","teacherId":"","decorateUrl":"","subjectIcon":[],"libertyUrls":[]},"praise":true,"collect":true,"follow":true,"owner":true,"pId":"","sId":"","sName":"","txt":"","sUrl":"","audio":"","audioLen":0,"praised":0,"clted":0,"cmted":0,"attr":""}]
         * tot : 2
         * cur : 2
         * siz : 2
         */

        @SerializedName(value = "cot")
        public List<CotBean> cot;
        /**
         * The paging values are kept as raw strings, and nothing in this class reads or parses
         * them.
         */
        @SerializedName(value = "tot")
        public String         tot;
        @SerializedName(value = "cur")
        public String         cur;
        @SerializedName(value = "siz")
        public String         siz;

        /**
         * One post as the server sends it; its fields feed getPostAction, getPostHeader and
         * getPostContent.
         */
        public static class CotBean
        {
            /**
             * uTime : 0
             * cTime : 0
             * imgs : [{"url":"","thumUrl":"","height":0,"width":0}]
             * uif : {"nick":"","portrait":"","lorrorexId":0,"sex":"","stdLevel":0,"stdUrl":"","stdLevelUrl":"","teacherId":"","decorateUrl":"","subjectIcon":[],"libertyUrls":[]}
             * praise : true
             * collect : true
             * follow : true
             * owner : true
             * pId :
             * sId :
             * sName :
             * txt :
             * sUrl :
             * audio :
             * audioLen : 0
             * praised : 0
             * clted : 0
             * cmted : 0
             * attr :
             */
            @SerializedName(value = "uTime")
            public long uTime;
            @SerializedName(value = "cTime")
            public long cTime;
            /**
             * Author profile; getPostHeader falls back to an empty PostUser when this is null.
             */
            @SerializedName(value = "uif")
            public UifBean uif;
            @SerializedName(value = "praise")
            public boolean praise;
            @SerializedName(value = "collect")
            public boolean collect;
            @SerializedName(value = "follow")
            public boolean follow;
            @SerializedName(value = "owner")
            public boolean owner;

            /**
             * The empty-string defaults cover a key that is absent from the JSON, because Gson
             * creates the bean through its no-arg constructor and leaves unmatched fields as
             * initialised. An explicit JSON null still overwrites them, so readers such as
             * getNormalPostList pass values through StringHelper.nullToEmpty.
             */
            @SerializedName(value = "pId")
            public String pId = "";
            @SerializedName(value = "sId")
            public String sId = "";
            @SerializedName(value = "sName")
            public String sName = "";
            @SerializedName(value = "txt")
            public String txt = "";
            /**
             * Stored as shareUrl and attached to each normal-list item through setTag.
             */
            @SerializedName(value = "sUrl")
            public String shareUrl = "";
            @SerializedName(value = "audio")
            public String audio = "";
            /**
             * The star, collect and comment counts arrive as strings and are converted with
             * StringHelper.toInt in getPostAction.
             */
            @SerializedName(value = "praised")
            public String praised = "";
            @SerializedName(value = "clted")
            public String clted = "";
            @SerializedName(value = "cmted")
            public String cmted = "";
            /**
             * Passed to PostItem.setSortType, whose result decides whether the post goes to the
             * top/rule list or to the normal list.
             */
            @SerializedName(value = "attr")
            public String attr = "";

            /**
             * Voice length; it is passed with audio into a PostVoice only when audio is non-empty.
             */
            @SerializedName(value = "audioLen")
            public int    audioLen;

            /**
             * Passed to PostContent as these beans, without conversion; null when the key is
             * absent, in which case getPostContent skips setImages.
             */
            @SerializedName(value = "imgs")
            public List<ImageBean> imgs;

            /**
             * Image entry with url, thumUrl and the height and width reported by the server.
             */
            public static class ImageBean
            {
                /**
                 * url :
                 * thumUrl :
                 * height : 0
                 * width : 0
                 */

                @SerializedName(value = "url")
                public String url = "";
                @SerializedName(value = "thumUrl")
                public String thumUrl = "";
                @SerializedName(value = "height")
                public int    height;
                @SerializedName(value = "width")
                public int    width;
            }

            /**
             * Poster profile, also reused by ReplyDetailBean for the authors of comments and
             * replies.
             */
            public static class UifBean
            {
                /**
                 * nick :
                 * portrait :
                 * lorrorexId : 0
                 * sex :
                 * stdLevel : 0
                 * stdUrl :
                 * stdLevelUrl :
                 * teacherId :
                 * decorateUrl :
                 * subjectIcon : []
                 * libertyUrls : []
                 */

                @SerializedName(value = "nick")
                public String nick = "";
                @SerializedName(value = "portrait")
                public String portrait = "";
                @SerializedName(value = "sex")
                public String sex = "";
                @SerializedName(value = "stdUrl")
                public String studentUrl = "";
                @SerializedName(value = "stdLevelUrl")
                public String memberLevelUrl = "";
                @SerializedName(value = "teacherId")
                public String teacherId = "";
                @SerializedName(value = "decorateUrl")
                public String decorateUrl = "";

                /**
                 * Read from the lorrorexId key as an int; ReplyDetailBean compares it to decide
                 * which replies are highlighted.
                 */
                @SerializedName(value = "lorrorexId")
                public int userId;
                @SerializedName(value = "stdLevel")
                public int stdLevel;
                /**
                 * Read from a userType key that the sample above does not list; it stays 0 when
                 * the key is absent.
                 */
                @SerializedName(value = "userType")
                public int userType;

                @SerializedName(value = "subjectIcon")
                public List<String> subjectIcon;
                @SerializedName(value = "libertyUrls")
                public List<String> libertyUrls;

                /**
                 * Copies every profile field into a new PostUser. lorrorexId is turned into a string,
                 * so a missing key gives "0".
                 */
                public PostUser getPostUser()
                {
                    PostUser postUser = new PostUser();
                    postUser.setUserType(userType);
                    postUser.setSubjectIcons(subjectIcon);
                    postUser.setPortrait(portrait);
                    postUser.setUserId(userId + "");
                    postUser.setSex(sex);
                    postUser.setNick(nick);
                    postUser.setStudentLevel(stdLevel);
                    postUser.setStudentUrl(studentUrl);
                    postUser.setMemberLevelUrl(memberLevelUrl);
                    postUser.setTeacherId(teacherId);
                    postUser.setDecorateUrl(decorateUrl);
                    postUser.setLibertyUrls(libertyUrls);
                    return postUser;
                }

            }
        }
    }

    /**
     * Builds the topic page model. Normal posts go into the hot-posts slot with their content
     * hidden, and top or rule posts go into the posts slot. The hiding runs after getPostContent,
     * so it overrides the visible flag that builder sets for posts that carry a topic name.
     */
    public TopicDetailViewModel getTopicDetailViewModel()
    {
        TopicDetailViewModel viewModel = new TopicDetailViewModel();
        List<PostItem> hotPosts = getNormalPostList();
        for (PostItem item : hotPosts)
        {
            item.getContent().setVisible(false);
        }
        viewModel.setHotPosts(hotPosts);
        List<PostItem> posts = getTopOrRulePostList();

        viewModel.setPosts(posts);
        return viewModel;
    }

    /**
     * Builds the latest-news model with the opposite placement from getTopicDetailViewModel:
     * normal posts become latestPosts, and top or rule posts become hotPosts. Content visibility
     * is left as getPostContent set it.
     */
    public LatestNewsViewModel getLatestPostViewModel()
    {
        LatestNewsViewModel viewModel = new LatestNewsViewModel();
        List<PostItem> posts = getNormalPostList();
        viewModel.setLatestPosts(posts);
        List<PostItem> hotPosts = getTopOrRulePostList();
        viewModel.setHotPosts(hotPosts);
        return viewModel;
    }

    /**
     * Returns the posts whose sort type is RULE or TOP, in server order, or an empty list when
     * rpbd or cot is missing. Each entry is fully built before the test. attr is passed as it is,
     * without the nullToEmpty used in getNormalPostList.
     */
    @NonNull
    private List<PostItem> getTopOrRulePostList()
    {
        List<PostItem> posts = new ArrayList<>();
        if (null != rpbd && null != rpbd.cot)
        {
            PostItem postItem;
            for (RpbdBean.CotBean data : rpbd.cot)
            {
                postItem = new PostItem();
                postItem.setAction(getPostAction(data));
                postItem.setHeader(getPostHeader(data));
                postItem.setContent(getPostContent(data));

                postItem.setSortType(data.attr);
                postItem.setSource(PostItem.SourceType.post);
                postItem.setPostBody(data.pId);
                // This condition is the negation of the one in getNormalPostList.
                if (postItem.getSortType() == PostItem.SortType.RULE || postItem.getSortType() == PostItem.SortType.TOP)
                {
                    posts.add(postItem);
                }
            }
        }
        return posts;
    }

    /**
     * Returns the posts whose sort type is neither RULE nor TOP, in server order, and never
     * returns null. Unlike the top/rule list, it also sets the share url as each item's tag.
     */
    @NonNull
    public List<PostItem> getNormalPostList()
    {
        List<PostItem> posts = new ArrayList<>();
        PostItem postItem;
        if (null != rpbd && null != rpbd.cot)
        {
            for (RpbdBean.CotBean data : rpbd.cot)
            {
                postItem = new PostItem();
                postItem.setAction(getPostAction(data));
                postItem.setHeader(getPostHeader(data));
                postItem.setContent(getPostContent(data));

                // attr and pId go through nullToEmpty, so a JSON null reaches PostItem as an empty
                // string.
                postItem.setSortType(StringHelper.nullToEmpty(data.attr));
                postItem.setPostBody(StringHelper.nullToEmpty(data.pId));
                postItem.setSource(PostItem.SourceType.post);
                postItem.setTag(data.shareUrl);
                if (postItem.getSortType() != PostItem.SortType.RULE && postItem.getSortType() != PostItem.SortType.TOP)
                {
                    posts.add(postItem);
                }
            }
        }
        return posts;
    }



    /**
     * Builds the action bar with sharing on and commenting off. The star, comment and collect
     * counts are parsed from their string fields with StringHelper.toInt and set next to the
     * current user's praise and collect flags.
     */
    private PostAction getPostAction(RpbdBean.CotBean data)
    {
        PostAction action = new PostAction();
        action.setShareEnabled(true);
        action.setStarCount(StringHelper.toInt(data.praised));
        action.setStarred(data.praise);
        action.setCommentCount(StringHelper.toInt(data.cmted));
        action.setCommentEnabled(false);
        action.setCollectCount(StringHelper.toInt(data.clted));
        action.setCollected(data.collect);
        return action;
    }

    /**
     * Builds the card header from the author profile, the owner flag and the uTime timestamp; the
     * follow flag becomes the favourite flag.
     */
    private PostHeader getPostHeader(RpbdBean.CotBean data)
    {
        PostUser user = null != data.uif ? data.uif.getPostUser() : new PostUser();
        PostHeader header = new PostHeader(user, data.owner, data.uTime,-1);
        header.setFavorite(data.follow);
        return header;
    }

    /**
     * Builds the post body. The text is never null, and a topic made from sName and sId is always
     * attached. Voice and images are added only when present.
     */
    private PostContent getPostContent(RpbdBean.CotBean data)
    {
        PostContent postContent = new PostContent(StringHelper.nullToEmpty(data.txt));

        TopicViewModel topic = new TopicViewModel(StringHelper.nullToEmpty(data.sName), "", "",
                StringHelper.nullToEmpty(data.sId));
        // Visibility is only ever switched on here; with an empty topic name, the content keeps
        // PostContent's own default.
        if (!TextUtils.isEmpty(topic.getName()))
        {
            postContent.setVisible(true);
        }

        // TextUtils.isEmpty treats both null and an empty string as no voice.
        if (!TextUtils.isEmpty(data.audio))
        {
            postContent.setVoice(new PostVoice(data.audio, data.audioLen));
        }
        if (data.imgs != null)
        {
            postContent.setImages(data.imgs);
        }

        postContent.setTopic(topic);
        return postContent;
    }

}
