/*
 * Connects PostHeaderView's annotated fields to the views in its inflated layout, and releases
 * them again. The constructor looks up each view by id, throws when a required id is missing or
 * has the wrong type, and assigns the view straight into the package-private field. unbind nulls
 * every field. ButterKnife.bind in PostHeaderView's constructor finds this class by its name, so
 * the name and constructor signatures must stay as they are.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.view.widget.SubjectsView;
import com.lorrorex.courser.common.view.privilege.PrivilegeView;

public class PostHeaderView_ViewBinding implements Unbinder {
    /**
     * The bound view. It becomes null once unbind has run, which marks the binding as cleared.
     */
    private PostHeaderView target;

    /**
     * Form for a view that is its own source, where ids are searched inside target itself.
     */
    @UiThread
    public PostHeaderView_ViewBinding(PostHeaderView target) {
        this(target, target);
    }

    @UiThread
    public PostHeaderView_ViewBinding(PostHeaderView target, View source) {
        this.target = target;

        target.repliedType = Utils.findRequiredViewAsType(source, R.id.post_header_post_replied_type, "field 'repliedType'", TextView.class);
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.post_user_icon, "field 'userIcon'", SimpleDraweeView.class);
        target.userGender = Utils.findRequiredViewAsType(source, R.id.post_user_sex_icon, "field 'userGender'", ImageView.class);
        target.userIdentity = Utils.findRequiredViewAsType(source, R.id.post_user_identity_view, "field 'userIdentity'", ImageView.class);
        target.userName = Utils.findRequiredViewAsType(source, R.id.post_user_name_view, "field 'userName'", TextView.class);
        target.postTime = Utils.findRequiredViewAsType(source, R.id.post_time_view, "field 'postTime'", TextView.class);
        target.ownerContainer = Utils.findRequiredView(source, R.id.owner_container_view, "field 'ownerContainer'");
        target.postFloor = Utils.findRequiredViewAsType(source, R.id.post_floor_view, "field 'postFloor'", TextView.class);
        target.focusOnView = Utils.findRequiredViewAsType(source, R.id.focus_on_view, "field 'focusOnView'", CheckBox.class);
        target.postMoreView = Utils.findRequiredView(source, R.id.postMoreView, "field 'postMoreView'");
        target.splitLeft = Utils.findRequiredView(source, R.id.split_right, "field 'splitLeft'");
        target.itemTypeImage = Utils.findRequiredViewAsType(source, R.id.item_type_image, "field 'itemTypeImage'", ImageView.class);
        target.subjectsView = Utils.findRequiredViewAsType(source, R.id.subject_view, "field 'subjectsView'", SubjectsView.class);
        target.privilegeView = Utils.findRequiredViewAsType(source, R.id.privilegeView, "field 'privilegeView'", PrivilegeView.class);
        target.postUserDecoration = Utils.findRequiredViewAsType(source, R.id.post_user_decoration, "field 'postUserDecoration'", SimpleDraweeView.class);
    }

    /**
     * target is cleared before the fields, so a second call throws IllegalStateException. After
     * unbinding, any PostHeaderView method that touches these fields meets null.
     */
    @Override
    @CallSuper
    public void unbind() {
        PostHeaderView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.repliedType = null;
        target.userIcon = null;
        target.userGender = null;
        target.userIdentity = null;
        target.userName = null;
        target.postTime = null;
        target.ownerContainer = null;
        target.postFloor = null;
        target.focusOnView = null;
        target.postMoreView = null;
        target.splitLeft = null;
        target.itemTypeImage = null;
        target.subjectsView = null;
        target.privilegeView = null;
        target.postUserDecoration = null;
    }
}
