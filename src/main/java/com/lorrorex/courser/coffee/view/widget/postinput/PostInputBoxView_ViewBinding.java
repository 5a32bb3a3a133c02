/*
 * Connects PostInputBoxView's fields to views in its layout by resource id: the constructor looks
 * up each view and stores it in the matching field, and unbind sets every field back to null.
 * ButterKnife.bind(this, this) in PostInputBoxView ends up in the two-argument constructor.
 */
package com.lorrorex.courser.coffee.view.widget.postinput;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.voiceview.ExpressionView;

/**
 * 说明：输入框模块绑定<br>
 */

public class PostInputBoxView_ViewBinding implements Unbinder {
    /**
     * Holds the bound view until unbind; a null value means the bindings have already been
     * cleared.
     */
    private PostInputBoxView target;

    @UiThread
    public PostInputBoxView_ViewBinding(PostInputBoxView target) {
        // Uses the view itself as the root to search, because the bound child views sit inside the
        // PostInputBoxView.
        this(target, target);
    }

    @UiThread
    public PostInputBoxView_ViewBinding(PostInputBoxView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class; the quoted field name appears in that error.
        target.imgNotice = Utils.findRequiredViewAsType(source, R.id.nav_prompt_new, "field 'imgNotice'", ImageView.class);
        target.imgMore = Utils.findRequiredViewAsType(source, R.id.toolview_comment_more, "field 'imgMore'", ImageView.class);
        target.imgRotateMore = Utils.findRequiredViewAsType(source, R.id.toolview_comment_rotatemore, "field 'imgRotateMore'", ImageView.class);
        target.inputPicture = Utils.findRequiredViewAsType(source, R.id.input_picture, "field 'inputPicture'", LinearLayout.class);
        target.inputCam = Utils.findRequiredViewAsType(source, R.id.input_cam, "field 'inputCam'", LinearLayout.class);
        target.inputVoice = Utils.findRequiredViewAsType(source, R.id.input_voice, "field 'inputVoice'", LinearLayout.class);
        target.inputPlay = Utils.findRequiredViewAsType(source, R.id.input_play, "field 'inputPlay'", LinearLayout.class);
        // These three fields are typed as plain View, so they use findRequiredView with no class
        // check.
        target.inputSupportContainer = Utils.findRequiredView(source, R.id.input_support_container, "field 'inputSupportContainer'");
        target.layoutMore = Utils.findRequiredViewAsType(source, R.id.input_more, "field 'layoutMore'", LinearLayout.class);
        target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlay, "field 'tvPlay'", TextView.class);
        target.showExpression = Utils.findRequiredViewAsType(source, R.id.btn_show_expression, "field 'showExpression'", ImageView.class);
        target.showModeKeyboard = Utils.findRequiredViewAsType(source, R.id.btn_set_mode_keyboard, "field 'showModeKeyboard'", ImageView.class);
        target.sendMessageText = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'sendMessageText'", EditText.class);
        target.sendMsgButton = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'sendMsgButton'", Button.class);
        target.contentCount = Utils.findRequiredViewAsType(source, R.id.input_support_content_count, "field 'contentCount'", TextView.class);
        target.contentContContainer = Utils.findRequiredView(source, R.id.input_support_content_count_container, "field 'contentContContainer'");
        target.contentDelete = Utils.findRequiredView(source, R.id.input_support_content_delete, "field 'contentDelete'");
        target.expressionView = Utils.findRequiredViewAsType(source, R.id.input_expression_view, "field 'expressionView'", ExpressionView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostInputBoxView target = this.target;
        // A second unbind fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target reference is dropped before the fields are cleared, so a failure part way
        // through still counts the bindings as cleared.
        this.target = null;

        // Every field set in the constructor is cleared here; a new @BindView field must be added
        // to both lists.
        target.imgNotice = null;
        target.imgMore = null;
        target.imgRotateMore = null;
        target.inputPicture = null;
        target.inputCam = null;
        target.inputVoice = null;
        target.inputPlay = null;
        target.inputSupportContainer = null;
        target.layoutMore = null;
        target.tvPlay = null;
        target.showExpression = null;
        target.showModeKeyboard = null;
        target.sendMessageText = null;
        target.sendMsgButton = null;
        target.contentCount = null;
        target.contentContContainer = null;
        target.contentDelete = null;
        target.expressionView = null;
    }
}
