/*
 * Connects the views of a post-detail screen to fields of PostDetailFromTopicActivity, and later
 * releases them. The two-argument constructor finds each view by resource id under a root view,
 * casts it to the field's type and stores it on the activity. Four of these views also get a
 * debouncing click listener that forwards to activity.onViewClicked. The binding keeps its own
 * references to those four views so that unbind can detach their listeners after it has nulled the
 * activity fields. unbind may run only once after construction; a second call throws
 * IllegalStateException.
 */
package com.lorrorex.courser.coffee.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.postinput.PostInputBoxView;
import com.lorrorex.courser.coffee.view.widget.voiceview.ExpressionView;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Owns the activity reference and the four clickable views for the lifetime of one binding; the
 * unbind method from Unbinder tears all of it down.
 */
public class PostDetailFromTopicActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses it as the marker of whether bindings
     * are still live.
     */
    private PostDetailFromTopicActivity activity;
    /**
     * Raw copies of the clickable views, held apart from the activity's fields because unbind
     * nulls those fields before it removes the listeners.
     */
    private View bgDimView;
    private View addImageView;
    private View deleteImageView;
    private View toTopView;

    /**
     * Uses the window's decor view as the search root, so every id is looked up across the whole
     * activity layout.
     */
    @UiThread
    public PostDetailFromTopicActivity_ViewBinding(PostDetailFromTopicActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    /**
     * Binding runs in field order. If an id is missing or the view has the wrong type, ButterKnife
     * throws with the quoted field description, and the fields assigned before that point stay
     * set.
     */
    @UiThread
    public PostDetailFromTopicActivity_ViewBinding(PostDetailFromTopicActivity activity, View view) {
        this.activity = activity;
        activity.headBar = Utils.findRequiredViewAsType(view, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.coffeehouse_cafe_detail_listview, "field 'recyclerView'", RecyclerView.class);
        activity.refreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Found as a plain View first and cast in a second step, because the same view both fills
        // a field and receives a click listener; the description names both uses for the error
        // message.
        View bgDimViewTarget = Utils.findRequiredView(view, R.id.coffeehouse_cafe_detail_bg_dim, "field 'bgDimeView' and method 'onViewClicked'");
        activity.bgDimeView = Utils.castView(bgDimViewTarget, R.id.coffeehouse_cafe_detail_bg_dim, "field 'bgDimeView'", LinearLayout.class);
        // Kept here so unbind can still reach this view after activity.bgDimeView has been set to
        // null.
        bgDimView = bgDimViewTarget;
        // DebouncingOnClickListener drops a repeat click that arrives before its reset runs on the
        // main thread, so a quick double tap does not call onViewClicked twice. The anonymous
        // class captures the activity, so the view keeps the activity reachable until unbind
        // removes the listener.
        bgDimViewTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Passes the clicked view through, so the activity's single handler can branch on
                // which of the four views was tapped.
                activity.onViewClicked(clickedView);
            }
        });
        // The views from here up to the next clickable one only fill fields; no listener is
        // attached to them.
        activity.toolviewCommentMore = Utils.findRequiredViewAsType(view, R.id.toolview_comment_more, "field 'toolviewCommentMore'", ImageView.class);
        activity.toolviewCommentRotatemore = Utils.findRequiredViewAsType(view, R.id.toolview_comment_rotatemore, "field 'toolviewCommentRotatemore'", ImageView.class);
        activity.navPromptNew = Utils.findRequiredViewAsType(view, R.id.nav_prompt_new, "field 'navPromptNew'", ImageView.class);
        activity.keyboardComment = Utils.findRequiredViewAsType(view, R.id.keyboard_comment, "field 'keyboardComment'", RelativeLayout.class);
        activity.btnSetModeKeyboard = Utils.findRequiredViewAsType(view, R.id.btn_set_mode_keyboard, "field 'btnSetModeKeyboard'", ImageView.class);
        activity.btnShowExpression = Utils.findRequiredViewAsType(view, R.id.btn_show_expression, "field 'btnShowExpression'", ImageView.class);
        activity.keyboardExpressionContainer = Utils.findRequiredViewAsType(view, R.id.keyboard_expression_container, "field 'keyboardExpressionContainer'", LinearLayout.class);
        activity.etSendmessage = Utils.findRequiredViewAsType(view, R.id.et_sendmessage, "field 'etSendmessage'", EditText.class);
        activity.edittextLayout = Utils.findRequiredViewAsType(view, R.id.edittext_layout, "field 'edittextLayout'", RelativeLayout.class);
        activity.btnSend = Utils.findRequiredViewAsType(view, R.id.btn_send, "field 'btnSend'", Button.class);
        activity.inputSupportContentCount = Utils.findRequiredViewAsType(view, R.id.input_support_content_count, "field 'inputSupportContentCount'", TextView.class);
        activity.inputSupportContentDelete = Utils.findRequiredViewAsType(view, R.id.input_support_content_delete, "field 'inputSupportContentDelete'", ImageView.class);
        activity.imgPic = Utils.findRequiredViewAsType(view, R.id.imgPic, "field 'imgPic'", ImageView.class);
        activity.tvPic = Utils.findRequiredViewAsType(view, R.id.tvPic, "field 'tvPic'", TextView.class);
        activity.inputPicture = Utils.findRequiredViewAsType(view, R.id.input_picture, "field 'inputPicture'", LinearLayout.class);
        activity.imgCam = Utils.findRequiredViewAsType(view, R.id.imgCam, "field 'imgCam'", ImageView.class);
        activity.tvCam = Utils.findRequiredViewAsType(view, R.id.tvCam, "field 'tvCam'", TextView.class);
        activity.inputCam = Utils.findRequiredViewAsType(view, R.id.input_cam, "field 'inputCam'", LinearLayout.class);
        activity.imgVoice = Utils.findRequiredViewAsType(view, R.id.imgVoice, "field 'imgVoice'", ImageView.class);
        activity.tvVoice = Utils.findRequiredViewAsType(view, R.id.tvVoice, "field 'tvVoice'", TextView.class);
        activity.inputVoice = Utils.findRequiredViewAsType(view, R.id.input_voice, "field 'inputVoice'", LinearLayout.class);
        activity.imgPlay = Utils.findRequiredViewAsType(view, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
        activity.tvPlay = Utils.findRequiredViewAsType(view, R.id.tvPlay, "field 'tvPlay'", TextView.class);
        activity.inputPlay = Utils.findRequiredViewAsType(view, R.id.input_play, "field 'inputPlay'", LinearLayout.class);
        activity.inputMore = Utils.findRequiredViewAsType(view, R.id.input_more, "field 'inputMore'", LinearLayout.class);
        activity.inputSupportContainer = Utils.findRequiredViewAsType(view, R.id.input_support_container, "field 'inputSupportContainer'", LinearLayout.class);
        // Typed as the project's own ExpressionView, so the layout element with this id must be
        // that class or a subclass, or the cast check fails.
        activity.inputExpressionView = Utils.findRequiredViewAsType(view, R.id.input_expression_view, "field 'inputExpressionView'", ExpressionView.class);
        // Same two-step pattern as the dim background: the cast view goes to
        // activity.addImageview, and the raw view is kept for clearing its listener.
        View addImageViewTarget = Utils.findRequiredView(view, R.id.image_add_imageview, "field 'addImageview' and method 'onViewClicked'");
        activity.addImageview = Utils.castView(addImageViewTarget, R.id.image_add_imageview, "field 'addImageview'", SimpleDraweeView.class);
        addImageView = addImageViewTarget;
        addImageViewTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        // The delete button shares onViewClicked with the add-image view; the handler has to tell
        // them apart by the view it receives.
        View deleteImageViewTarget = Utils.findRequiredView(view, R.id.btn_delete_image, "field 'btnDeleteImage' and method 'onViewClicked'");
        activity.btnDeleteImage = Utils.castView(deleteImageViewTarget, R.id.btn_delete_image, "field 'btnDeleteImage'", ImageButton.class);
        deleteImageView = deleteImageViewTarget;
        deleteImageViewTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.addimgContainer = Utils.findRequiredViewAsType(view, R.id.comment_addimg_container, "field 'addimgContainer'", RelativeLayout.class);
        // The jump-to-top button follows the same pattern; its field on the activity is named the
        // same as this binding's private field, but the two are separate references.
        View toTopViewTarget = Utils.findRequiredView(view, R.id.coffeedetail_to_top_btn, "field 'toTopView' and method 'onViewClicked'");
        activity.toTopView = Utils.castView(toTopViewTarget, R.id.coffeedetail_to_top_btn, "field 'toTopView'", ImageView.class);
        toTopView = toTopViewTarget;
        toTopViewTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onViewClicked(clickedView);
            }
        });
        activity.coffeehouseErrorviewContainer = Utils.findRequiredViewAsType(view, R.id.coffeehouse_errorview_container, "field 'coffeehouseErrorviewContainer'", RelativeLayout.class);
        // This is the last lookup, so a failure here happens after every other field, listener
        // included, is already in place.
        activity.inputBox = Utils.findRequiredViewAsType(view, R.id.coffeehouse_cafe_detail_input_box, "field 'inputBox'", PostInputBoxView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied into a local so the field can be cleared before the activity's fields are, while
        // the rest of the method still uses the activity.
        PostDetailFromTopicActivity activity = this.activity;
        // A null field means unbind already ran or the binding was never completed, so the views
        // cannot be released again.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing this first makes any later call fail at the check above instead of running
            // the teardown twice.
            this.activity = null;
            // Nulling every bound field lets the views be collected when the activity outlives its
            // layout, and makes later use of them in the activity fail with a null reference
            // instead of touching stale views.
            activity.headBar = null;
            activity.recyclerView = null;
            activity.refreshLayout = null;
            activity.bgDimeView = null;
            activity.toolviewCommentMore = null;
            activity.toolviewCommentRotatemore = null;
            activity.navPromptNew = null;
            activity.keyboardComment = null;
            activity.btnSetModeKeyboard = null;
            activity.btnShowExpression = null;
            activity.keyboardExpressionContainer = null;
            activity.etSendmessage = null;
            activity.edittextLayout = null;
            activity.btnSend = null;
            activity.inputSupportContentCount = null;
            activity.inputSupportContentDelete = null;
            activity.imgPic = null;
            activity.tvPic = null;
            activity.inputPicture = null;
            activity.imgCam = null;
            activity.tvCam = null;
            activity.inputCam = null;
            activity.imgVoice = null;
            activity.tvVoice = null;
            activity.inputVoice = null;
            activity.imgPlay = null;
            activity.tvPlay = null;
            activity.inputPlay = null;
            activity.inputMore = null;
            activity.inputSupportContainer = null;
            activity.inputExpressionView = null;
            activity.addImageview = null;
            activity.btnDeleteImage = null;
            activity.addimgContainer = null;
            activity.toTopView = null;
            activity.coffeehouseErrorviewContainer = null;
            activity.inputBox = null;
            // Removing each listener breaks the link from the view, through the captured activity,
            // so a view held elsewhere no longer keeps the activity alive; each raw reference is
            // then cleared as well.
            bgDimView.setOnClickListener(null);
            bgDimView = null;
            addImageView.setOnClickListener(null);
            addImageView = null;
            deleteImageView.setOnClickListener(null);
            deleteImageView = null;
            toTopView.setOnClickListener(null);
            toTopView = null;
        }
    }
}
