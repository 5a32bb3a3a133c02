/*
 * String constants naming events for a sent post, a deleted comment and a deleted post.
 */
package com.lorrorex.courser.eventbus.cafe;

public class CoffeeStringEvent {

    public final static String SEND_POST_SUCCESS = "send_post_success";

    /** 删除评论成功 **/
    public final static String DELETE_COMMENT_SUCCESS = "delete_comment_success";

    public final static String DELETE_POST_SUCCESS = "delete_post_success";

}
