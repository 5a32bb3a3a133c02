/*
 * Connects a PostDetailActivity to the views of its layout. The constructor looks up each view by
 * resource id and stores it in a field of the activity. It also attaches click listeners to four
 * views, and all four forward to the activity's onViewClicked. The binding keeps the activity and
 * those four views so that unbind can later null every view field it set and detach the listeners.
 * Construction belongs on the UI thread after the layout is in place, and unbind works once: a
 * second call throws.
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

public class PostDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills; unbind sets it to null, which also marks the
   * bindings as cleared.
   */
  private PostDetailActivity target;

  /**
   * Holds the same view instance that received the click listener, because unbind nulls the
   * activity's field before it removes the listener.
   */
  private View bgDimeViewClickView;
  private View addImageviewClickView;
  private View btnDeleteImageClickView;
  private View toTopViewClickView;

  @UiThread
  public PostDetailActivity_ViewBinding(PostDetailActivity target) {
    // Searches from the window's decor view, so every id below must exist somewhere in the
    // activity's window; the content view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PostDetailActivity_ViewBinding(final PostDetailActivity target, View source) {
    this.target = target;

    // Reused for the four clickable views: each is found as a plain View, then cast and stored,
    // and that same instance is kept for later listener removal.
    View view;
    // findRequiredViewAsType throws if the id is not found or the view has another type, and the
    // quoted text names the field in that error. A layout that lacks any of these ids therefore
    // makes construction fail instead of leaving the field null.
    target.headBar = Utils.findRequiredViewAsType(source, R.id.headBar, "field 'headBar'", CommonHeadBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.coffeehouse_cafe_detail_listview, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // The description names both the field and the click method, because a missing view here would
    // leave both without a target.
    view = Utils.findRequiredView(source, R.id.coffeehouse_cafe_detail_bg_dim, "field 'bgDimeView' and method 'onViewClicked'");
    target.bgDimeView = Utils.castView(view, R.id.coffeehouse_cafe_detail_bg_dim, "field 'bgDimeView'", LinearLayout.class);
    bgDimeViewClickView = view;
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been re-enabled on the main thread. That flag is shared by all such listeners, so quick taps
    // on two of these views produce a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four listeners call the same method and pass the clicked view, so the activity has
        // to tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.toolviewCommentMore = Utils.findRequiredViewAsType(source, R.id.toolview_comment_more, "field 'toolviewCommentMore'", ImageView.class);
    target.toolviewCommentRotatemore = Utils.findRequiredViewAsType(source, R.id.toolview_comment_rotatemore, "field 'toolviewCommentRotatemore'", ImageView.class);
    target.navPromptNew = Utils.findRequiredViewAsType(source, R.id.nav_prompt_new, "field 'navPromptNew'", ImageView.class);
    target.keyboardComment = Utils.findRequiredViewAsType(source, R.id.keyboard_comment, "field 'keyboardComment'", RelativeLayout.class);
    target.btnSetModeKeyboard = Utils.findRequiredViewAsType(source, R.id.btn_set_mode_keyboard, "field 'btnSetModeKeyboard'", ImageView.class);
    target.btnShowExpression = Utils.findRequiredViewAsType(source, R.id.btn_show_expression, "field 'btnShowExpression'", ImageView.class);
    target.keyboardExpressionContainer = Utils.findRequiredViewAsType(source, R.id.keyboard_expression_container, "field 'keyboardExpressionContainer'", LinearLayout.class);
    target.etSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendmessage, "field 'etSendmessage'", EditText.class);
    target.edittextLayout = Utils.findRequiredViewAsType(source, R.id.edittext_layout, "field 'edittextLayout'", RelativeLayout.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'btnSend'", Button.class);
    target.inputSupportContentCount = Utils.findRequiredViewAsType(source, R.id.input_support_content_count, "field 'inputSupportContentCount'", TextView.class);
    target.inputSupportContentDelete = Utils.findRequiredViewAsType(source, R.id.input_support_content_delete, "field 'inputSupportContentDelete'", ImageView.class);
    target.imgPic = Utils.findRequiredViewAsType(source, R.id.imgPic, "field 'imgPic'", ImageView.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tvPic, "field 'tvPic'", TextView.class);
    target.inputPicture = Utils.findRequiredViewAsType(source, R.id.input_picture, "field 'inputPicture'", LinearLayout.class);
    target.imgCam = Utils.findRequiredViewAsType(source, R.id.imgCam, "field 'imgCam'", ImageView.class);
    target.tvCam = Utils.findRequiredViewAsType(source, R.id.tvCam, "field 'tvCam'", TextView.class);
    target.inputCam = Utils.findRequiredViewAsType(source, R.id.input_cam, "field 'inputCam'", LinearLayout.class);
    target.imgVoice = Utils.findRequiredViewAsType(source, R.id.imgVoice, "field 'imgVoice'", ImageView.class);
    target.tvVoice = Utils.findRequiredViewAsType(source, R.id.tvVoice, "field 'tvVoice'", TextView.class);
    target.inputVoice = Utils.findRequiredViewAsType(source, R.id.input_voice, "field 'inputVoice'", LinearLayout.class);
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    target.tvPlay = Utils.findRequiredViewAsType(source, R.id.tvPlay, "field 'tvPlay'", TextView.class);
    target.inputPlay = Utils.findRequiredViewAsType(source, R.id.input_play, "field 'inputPlay'", LinearLayout.class);
    target.inputMore = Utils.findRequiredViewAsType(source, R.id.input_more, "field 'inputMore'", LinearLayout.class);
    target.inputSupportContainer = Utils.findRequiredViewAsType(source, R.id.input_support_container, "field 'inputSupportContainer'", LinearLayout.class);
    target.inputExpressionView = Utils.findRequiredViewAsType(source, R.id.input_expression_view, "field 'inputExpressionView'", ExpressionView.class);
    // Bound the same way as the dim background: required lookup, cast to a Fresco
    // SimpleDraweeView, stored for listener removal, then a forwarding listener.
    view = Utils.findRequiredView(source, R.id.image_add_imageview, "field 'addImageview' and method 'onViewClicked'");
    target.addImageview = Utils.castView(view, R.id.image_add_imageview, "field 'addImageview'", SimpleDraweeView.class);
    addImageviewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The delete button sits beside the add-image view and reports its clicks to the same
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_delete_image, "field 'btnDeleteImage' and method 'onViewClicked'");
    target.btnDeleteImage = Utils.castView(view, R.id.btn_delete_image, "field 'btnDeleteImage'", ImageButton.class);
    btnDeleteImageClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.addimgContainer = Utils.findRequiredViewAsType(source, R.id.comment_addimg_container, "field 'addimgContainer'", RelativeLayout.class);
    // The scroll-to-top button, the fourth and last view whose clicks go to onViewClicked.
    view = Utils.findRequiredView(source, R.id.coffeedetail_to_top_btn, "field 'toTopView' and method 'onViewClicked'");
    target.toTopView = Utils.castView(view, R.id.coffeedetail_to_top_btn, "field 'toTopView'", ImageView.class);
    toTopViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.coffeehouseErrorviewContainer = Utils.findRequiredViewAsType(source, R.id.coffeehouse_errorview_container, "field 'coffeehouseErrorviewContainer'", RelativeLayout.class);
    // Last lookup; if any earlier lookup threw, this field and the others after the failing one
    // stay unset.
    target.inputBox = Utils.findRequiredViewAsType(source, R.id.coffeehouse_cafe_detail_input_box, "field 'inputBox'", PostInputBoxView.class);
  }

  /**
   * CallSuper requires a subclass that overrides unbind to call this version as well, so the
   * fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and then nulled before any clearing, so a repeated call finds
    // null and throws instead of touching the activity again.
    PostDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that reads these fields gets null; views must not be used
    // between unbind and a new binding.
    target.headBar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.bgDimeView = null;
    target.toolviewCommentMore = null;
    target.toolviewCommentRotatemore = null;
    target.navPromptNew = null;
    target.keyboardComment = null;
    target.btnSetModeKeyboard = null;
    target.btnShowExpression = null;
    target.keyboardExpressionContainer = null;
    target.etSendmessage = null;
    target.edittextLayout = null;
    target.btnSend = null;
    target.inputSupportContentCount = null;
    target.inputSupportContentDelete = null;
    target.imgPic = null;
    target.tvPic = null;
    target.inputPicture = null;
    target.imgCam = null;
    target.tvCam = null;
    target.inputCam = null;
    target.imgVoice = null;
    target.tvVoice = null;
    target.inputVoice = null;
    target.imgPlay = null;
    target.tvPlay = null;
    target.inputPlay = null;
    target.inputMore = null;
    target.inputSupportContainer = null;
    target.inputExpressionView = null;
    target.addImageview = null;
    target.btnDeleteImage = null;
    target.addimgContainer = null;
    target.toTopView = null;
    target.coffeehouseErrorviewContainer = null;
    target.inputBox = null;

    // Listeners are removed through the saved views because the activity's matching fields were
    // nulled above; a view that outlives the activity then holds no reference back to it.
    bgDimeViewClickView.setOnClickListener(null);
    bgDimeViewClickView = null;
    addImageviewClickView.setOnClickListener(null);
    addImageviewClickView = null;
    btnDeleteImageClickView.setOnClickListener(null);
    btnDeleteImageClickView = null;
    toTopViewClickView.setOnClickListener(null);
    toTopViewClickView = null;
  }
}
