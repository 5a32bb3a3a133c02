/*
 * Holds one message's fields as public members: ids for post, product and comment, content and
 * reply text, url, scheme, time and image, plus a nested UserProfile whose isteacher is a String,
 * not a boolean.
 */
package com.lorrorex.courser.bean.messagebox;

import java.util.List;

public class MsgCt {
    public UserProfile userProfile;
    public long csid;
    public String postID;
    public String content;
    public String url;
    public String title;
    public long productID;
    public String productName;
    public String commentID;
    public String oriContent;
    public String scheme;
    public long time;
    public String imageUrl;
    public String contentReply;

    public class UserProfile {
        public String name;
        public String url;
        public String isteacher;
        public int sex;
        public String decorateUrl;
        public List<String> libertyUrls;
        public String lorrorexId; // 乐学id传递,如果传了就展示(字符串拼上UID:)
    }
}
