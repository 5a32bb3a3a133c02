/*
 * Connects each view field of a reply row's holder to the view with the matching id under the
 * row's root, and sets them all back to null on unbind. The constructor fills every field right
 * away from the given source view. Unbind can run only once, because the cleared target makes a
 * second call throw.
 */
package com.lorrorex.courser.community.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class ArticleCommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
    /**
     * Stays set from construction until unbind; a null value means the bindings were already
     * released.
     */
    private ArticleCommentAdapter.CommentViewHolder target;

    @UiThread
    public ArticleCommentAdapter$CommentViewHolder_ViewBinding(ArticleCommentAdapter.CommentViewHolder target,
                                                               View source) {
        this.target = target;

        // The lookup throws, with the quoted field text in its message, when no view with this id
        // exists under source or the view is of another type, so a layout missing any of these ids
        // fails when the row is bound.
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", SimpleDraweeView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
        target.replyTime = Utils.findRequiredViewAsType(source, R.id.reply_time, "field 'replyTime'", TextView.class);
        target.replyContent = Utils.findRequiredViewAsType(source, R.id.reply_content, "field 'replyContent'", TextView.class);
        target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
        target.teacherTag = Utils.findRequiredViewAsType(source, R.id.teacher_tag, "field 'teacherTag'", ImageView.class);
        // The divider is only used as a plain View, so no type check applies to it.
        target.bottomSplit = Utils.findRequiredView(source, R.id.bottom_split, "field 'bottomSplit'");
    }

    @CallSuper
    @Override
    public void unbind() {
        ArticleCommentAdapter.CommentViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind stops at the check above
        // instead of clearing fields a second time.
        this.target = null;

        target.userIcon = null;
        target.userName = null;
        target.replyTime = null;
        target.replyContent = null;
        target.praiseNum = null;
        target.teacherTag = null;
        target.bottomSplit = null;
    }
}
