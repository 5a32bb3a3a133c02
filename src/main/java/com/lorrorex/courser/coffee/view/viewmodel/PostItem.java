/*
 * Models one entry of a post list: a post, a comment or a reply, chosen by source. It holds the id
 * field that matches the source, the sort type, content, header, actions and replies. setSortType
 * parses a name and pushes the result into the header. getSortCode turns the sort type into the
 * code string. Enum fields are parcelled by ordinal, with -1 for null. clickable is not parcelled.
 */
package com.lorrorex.courser.coffee.view.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostAction;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostHeader;
import com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostReply;

import java.util.List;

public class PostItem implements Parcelable {

    /**
     * 来源类型
     */
    public enum SourceType {
        /**
         * 原帖
         */
        post(1),
        /**
         * 评论
         */
        comment(2),
        /**
         * 回复
         */
        reply(3);

        private int code;

        SourceType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Returns the same value as getCode.
         */
        public int getId() {
            return code;
        }
    }

    public enum SortType {
        /**
         * 普通排序
         */
        COMMON,
        /**
         * 热门排序
         */
        HOT,
        /**
         * 官方推荐
         */
        RECOMMEND,
        /**
         * 顶
         */
        TOP,
        /**
         * 锁顶
         */
        RULE
    }

    /**
     * 排序字段编码
     */
    public String getSortCode() {
        // The codes do not follow declaration order: RULE gives "1" and TOP gives "2". For
        // example, HOT gives "3".
        switch (sortType) {
            case COMMON:
                return "0";
            case TOP:
                return "2";
            case RULE:
                return "1";
            case HOT:
                return "3";
            case RECOMMEND:
                return "4";
            default:
                return "0";
        }
    }

    /**
     * 帖子ID
     */
    private String postBody;

    /**
     * 评论ID
     */
    private String commentText;

    /**
     * 回复ID
     */
    private String replyText;

    /**
     * 类型
     */
    private SourceType source;

    private SortType sortType = SortType.COMMON;

    /**
     * 帖子内容
     */
    private PostContent content;

    /**
     * 帖子头部
     */
    private PostHeader header;

    /**
     * 用户操作
     */
    private PostAction action;

    /**
     * 回帖列表
     */
    private List<PostReply> replies;

    /**
     * 排序标签
     */
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    public SortType getSortType() {
        return this.sortType;
    }

    public void setSortType(String sortType) {
        // Unknown names fall back to COMMON; for example "LOCKED" gives COMMON. The type reaches
        // the header only if the header is already set, so a header set afterwards does not get
        // it.
        switch (sortType) {
            case "COMMON":
                this.sortType = SortType.COMMON;
                break;
            case "HOT":
                this.sortType = SortType.HOT;
                break;
            case "RECOMMEND":
                this.sortType = SortType.RECOMMEND;
                break;
            case "TOP":
                this.sortType = SortType.TOP;
                break;
            case "RULE":
                this.sortType = SortType.RULE;
                break;
            default:
                this.sortType = SortType.COMMON;
        }

        if (this.header != null) {
            this.header.setType(this.sortType);
        }
    }

    public SourceType getSource() {
        return source;
    }

    public void setSource(SourceType source) {
        this.source = source;
    }

    public void setPostBody(String postBody) {
        this.postBody = postBody;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public String getSourceText() {
        // Returns postBody, commentText or replyText to match source, for example commentText for
        // comment.
        String content = "";
        switch (this.source) {
            case comment:
                content = commentText;
                break;
            case post:
                content = postBody;
                break;
            case reply:
                content = replyText;
                break;
        }
        return content;
    }

    public PostContent getContent() {
        return content;
    }

    public void setContent(PostContent content) {
        this.content = content;
    }

    public PostHeader getHeader() {
        return header;
    }

    public void setHeader(PostHeader header) {
        this.header = header;
    }

    public PostAction getAction() {
        return action;
    }

    public void setAction(PostAction action) {
        this.action = action;
    }

    public List<PostReply> getReplies() {
        return replies;
    }

    public void setReplies(List<PostReply> replies) {
        this.replies = replies;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written as ordinals, so reordering SourceType or SortType constants changes
        // how stored parcels are read back.
        dest.writeInt(this.source == null ? -1 : this.source.ordinal());
        dest.writeString(this.postBody);
        dest.writeString(this.commentText);
        dest.writeString(this.replyText);
        dest.writeInt(this.sortType != null ? this.sortType.ordinal() : -1);
        dest.writeParcelable(this.content, flags);
        dest.writeParcelable(this.header, flags);
        dest.writeParcelable(this.action, flags);
        dest.writeTypedList(this.replies);
        dest.writeString(this.tag);
    }

    public PostItem() {
    }

    protected PostItem(Parcel in) {
        int tmpSource = in.readInt();
        // -1 is read back as null, so sortType can come back null when a null was written.
        this.source = tmpSource == -1 ? null : SourceType.values()[tmpSource];
        this.postBody = in.readString();
        this.commentText = in.readString();
        this.replyText = in.readString();
        int tmpSortType = in.readInt();
        this.sortType = tmpSortType == -1 ? null : SortType.values()[tmpSortType];
        this.content = in.readParcelable(PostContent.class.getClassLoader());
        this.header = in.readParcelable(PostHeader.class.getClassLoader());
        this.action = in.readParcelable(PostAction.class.getClassLoader());
        // Order: source, the three ids, sortType, content, header, action, replies, tag; it
        // matches writeToParcel.
        this.replies = in.createTypedArrayList(PostReply.CREATOR);
        this.tag = in.readString();
    }

    public static final Parcelable.Creator<PostItem> CREATOR = new Parcelable.Creator<PostItem>() {
        @Override
        public PostItem createFromParcel(Parcel source) {
            return new PostItem(source);
        }

        @Override
        public PostItem[] newArray(int size) {
            return new PostItem[size];
        }
    };

    /**
     * Whether tapping the card opens the post; the detail screen turns it off for the post it shows.
     * It is a display setting and is not parcelled.
     */
    private boolean clickable = true;

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * The id of the post, comment or reply this item is (see getSourceText).
     */
    public String getId() {
        // Both getters return getSourceText, the id chosen by source.
        return getSourceText();
    }

    public String getPostId() {
        return getSourceText();
    }

    /**
     * The counts and states of the action bar, as the reply list names them.
     */
    public PostAction getStats() {
        return action;
    }

    public PostHeader getAuthor() {
        return header;
    }

    public com.lorrorex.courser.coffee.view.widget.postcard.viewmodel.PostUser getUser() {
        // Returns the author from the header, or null when there is no header.
        return header == null ? null : header.getAuthor();
    }
}
