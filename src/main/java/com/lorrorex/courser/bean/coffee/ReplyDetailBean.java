/*
 * Holds one comment with a page of its replies and turns them into PostItems for a detail list.
 * getViewModel puts the comment itself first through getFirstItem and then adds one item per reply
 * through getPostItem. getReplyList returns only the reply items. Profiles and images reuse the
 * nested bean types of PostListBean, and every profile goes through getPostUser, so a missing
 * profile becomes an empty PostUser. The reply builder reads the comment author from rpbd to
 * highlight replies by that same user.
 */
package com.lorrorex.courser.bean.coffee;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.coffee.interaction.StringHelper;
import com.lorrorex.courser.coffee.view.viewmodel.PostContent;
import com.lorrorex.courser.coffee.view.viewmodel.PostItem;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostAction;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostHeader;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostUser;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostVoice;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复列表详情
 */
public class ReplyDetailBean extends BaseData
{
    /**
     * Null when the key is absent; both public builders test it first.
     */
    @SerializedName(value = "rpbd")
    public RpbdBean rpbd;

    /**
     * The comment with its text, voice, author, images and replies block. Its counts are ints,
     * unlike the string counts in PostListBean.
     */
    public static class RpbdBean
    {

        /**
         * uTime : 1444885089057
         * cTime : 1444885089042
         * txt : 饥饿地得知丹青
         * audio :
         * audioLen : 0
         * praised : 0
         * rCount : 1
         * stair : 0
         * pId : 7359850288582201349
         * cId : 7359850290083699774
         * praise : true
         */

        @SerializedName(value = "uTime")
        public long uTime;
        @SerializedName(value = "cTime")
        public long cTime;
        /**
         * Comment author; getPostItem compares its userId with the userId of each reply's author.
         */
        @SerializedName(value = "uif")
        public PostListBean.RpbdBean.CotBean.UifBean uif;
        /**
         * Paged reply list: tot, cur and siz describe the page, and cot holds the replies.
         */
        @SerializedName(value = "replies")
        public RepliesBean replies;
        @SerializedName(value = "txt")
        public String txt;
        @SerializedName(value = "audio")
        public String audio;
        @SerializedName(value = "audioLen")
        public int audioLen;
        @SerializedName(value = "praised")
        public int praised;
        /**
         * Reply count, shown as the comment count on the first item.
         */
        @SerializedName(value = "rCount")
        public int rCount;
        @SerializedName(value = "stair")
        public int stair;
        @SerializedName(value = "pId")
        public String pId;
        @SerializedName(value = "cId")
        public String cId;
        @SerializedName(value = "praise")
        public boolean praise;

        @SerializedName(value = "imgs")
        public List<PostListBean.RpbdBean.CotBean.ImageBean> imgs;

        public static class RepliesBean
        {
            /**
             * tot : 1
             * cur : 1
             * siz : 20
             */

            @SerializedName(value = "tot")
            public int             tot;
            @SerializedName(value = "cur")
            public int             cur;
            @SerializedName(value = "siz")
            public int             siz;
            @SerializedName(value = "cot")
            public List<CotBean> cot;

            /**
             * One reply: uif is its author, and ruif is a second profile that getPostItem may
             * attach to the content.
             */
            public static class CotBean
            {
                /**
                 * uTime : 1444885469981
                 * cTime : 1444885469964
                 * ruif : {"nick":"","portrait":"","lorrorexId":0,"sex":"","stdLevel":0,"stdUrl":"","stdLevelUrl":"","teacherId":"","decorateUrl":"","subjectIcon":[],"libertyUrls":[]}
                 * txt : 和你一样
                 * audio :
                 * audioLen : 0
                 * praised : 0
                 * rId : 7359853505353547779
                 * praise : false
                 * cId : 7359850290083699774
                 */

                @SerializedName(value = "uTime")
                public long uTime;
                @SerializedName(value = "cTime")
                public long cTime;
                @SerializedName(value = "uif")
                public PostListBean.RpbdBean.CotBean.UifBean uif;
                @SerializedName(value = "ruif")
                public PostListBean.RpbdBean.CotBean.UifBean ruif;
                @SerializedName(value = "txt")
                public String txt;
                @SerializedName(value = "audio")
                public String audio;
                @SerializedName(value = "audioLen")
                public int    audioLen;
                @SerializedName(value = "praised")
                public int    praised;
                @SerializedName(value = "rId")
                public String rId;
                @SerializedName(value = "cId")
                public String cId;
                @SerializedName(value = "praise")
                public boolean praise;
            }
        }
    }

    /**
     * Returns a PostVoice only when audio is non-empty, and null otherwise. Callers pass the
     * result straight to setVoice, so items without audio get a null voice.
     */
    public PostVoice getPostVoice(String audio, int audioLen)
    {
        if (!TextUtils.isEmpty(audio))
        {
            return new PostVoice(audio, audioLen);
        }
        return null;
    }

    /**
     * Returns the comment item followed by one item per reply, in server order. The list is empty
     * when rpbd is null and holds only the comment item when there are no replies.
     */
    public List<PostItem> getViewModel()
    {
        List<PostItem> postItems = new ArrayList<>();
        if (null != rpbd)
        {
            // getFirstItem reads rpbd without a check, so this call must stay behind the null test
            // above.
            postItems.add(getFirstItem());
            if (null != rpbd.replies && null != rpbd.replies.cot && rpbd.replies.cot.size() > 0)
            {
                for (RpbdBean.RepliesBean.CotBean replyBean : rpbd.replies.cot)
                {
                    postItems.add(getPostItem(replyBean));
                }
            }
        }

        return postItems;
    }

    /**
     * Returns the same reply items as getViewModel, without the leading comment item. The list is
     * empty when rpbd, replies or cot is missing, or when cot is empty.
     */
    public List<PostItem> getReplyList(){
        List<PostItem> replyItems = new ArrayList<>();
        if(null != rpbd&& null != rpbd.replies && null != rpbd.replies.cot && rpbd.replies.cot.size() > 0){
            for (RpbdBean.RepliesBean.CotBean replyBean : rpbd.replies.cot)
            {
                replyItems.add(getPostItem(replyBean));
            }
        }
        return replyItems;
    }

    /**
     * Builds a reply item with source reply, rId stored through setReplyText and cId through
     * setCommentText. Its content holds the text and an optional voice. It carries a star count
     * and the star flag in an action bar that is hidden, with sharing and reporting turned off.
     */
    private PostItem getPostItem(RpbdBean.RepliesBean.CotBean replyBean){
        PostItem item = new PostItem();
        item.setSource(PostItem.SourceType.reply);
        item.setReplyText(replyBean.rId);
        item.setCommentText(replyBean.cId);

        PostContent content = new PostContent(StringHelper.nullToEmpty(replyBean.txt));
        PostVoice voice = getPostVoice(replyBean.audio, replyBean.audioLen);
        content.setVoice(voice);
        if (!getPostUser(replyBean.ruif).equals(replyBean.uif))
        {
            content.setUser(getPostUser(replyBean.ruif));
        }
        item.setContent(content);

        PostAction action = new PostAction();
        action.setShareEnabled(false);
        action.setStarCount(replyBean.praised);
        action.setStarred(replyBean.praise);
        action.setReportEnabled(false);
        action.setVisible(false);
        item.setAction(action);

        // The header comes from the reply author, with owner false, expanded, and author shown
        // turned off; a missing uif gives an empty PostUser.
        PostHeader header = new PostHeader(getPostUser(replyBean.uif), false, replyBean.uTime,-1);
        header.setExpanded(true);
        header.setAuthorShown(false);
        // Highlights replies by the comment's own author, matched on userId. It is false when
        // either user is missing, but two profiles that both lack lorrorexId match at 0.
        header.setHighlighted(replyBean.uif != null && null != rpbd.uif && replyBean.uif.userId == rpbd.uif.userId);
        item.setHeader(header);
        return item;
    }

    /**
     * Builds the leading comment item with source comment and cId set through setCommentText. Its
     * content holds the text, voice and images, and its hidden action bar holds the star and reply
     * counts. Its expanded header is always highlighted. rpbd must be non-null.
     */
    @NonNull
    private PostItem getFirstItem()
    {
        PostItem postItem = new PostItem();
        postItem.setSource(PostItem.SourceType.comment);
        postItem.setCommentText(rpbd.cId);

        PostContent firstPost = new PostContent(StringHelper.nullToEmpty(rpbd.txt));
        PostVoice voice = getPostVoice(rpbd.audio, rpbd.audioLen);
        firstPost.setVoice(voice);
        // imgs is passed without a null check, so a missing key hands null to setImages.
        firstPost.setImages(rpbd.imgs);
        postItem.setContent(firstPost);

        PostAction action = new PostAction();
        action.setShareEnabled(false);
        action.setStarCount(rpbd.praised);
        action.setCommentCount(rpbd.rCount);
        action.setVisible(false);
        action.setStarred(rpbd.praise);
        postItem.setAction(action);

        PostHeader header = new PostHeader(getPostUser(rpbd.uif),false,rpbd.uTime,-1);
        header.setExpanded(true);
        header.setHighlighted(true);
        postItem.setHeader(header);
        return postItem;
    }

    /**
     * Converts a profile bean to a PostUser, or returns a fresh empty PostUser for null; the empty
     * one is created even when it is not returned.
     */
    private PostUser getPostUser(PostListBean.RpbdBean.CotBean.UifBean data)
    {
        PostUser postUser = new PostUser();
        return null != data ? data.getPostUser() : postUser;
    }


}
