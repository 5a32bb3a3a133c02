/*
 * Wires each view field of a campus list row holder to the child view with the matching id, and
 * releases them again. The constructor looks up every view under the row's root and assigns it to
 * the holder through ButterKnife's Utils. Four views are typed lookups and the rest are plain View
 * lookups. unbind clears the holder reference and every field, and can run only once per binding.
 */
package com.lorrorex.courser.product.adapter.campus;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;

public class CampusListAdapter$CampusViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. unbind sets this to null, which is how a second unbind is detected.
   */
  private CampusListAdapter.CampusViewHolder target;

  @UiThread
  public CampusListAdapter$CampusViewHolder_ViewBinding(CampusListAdapter.CampusViewHolder target,
      View source) {
    this.target = target;

    // The typed lookups also check that the view is of the given class, so a layout change to
    // another widget type fails here, at bind time.
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.iv_campus_avatar, "field 'avatarIv'", SimpleDraweeView.class);
    // openingStatus, addressIcon, contactIcon and toDetailView are looked up as plain View, so no
    // type check is made for them.
    target.openingStatus = Utils.findRequiredView(source, R.id.tv_campus_opening_status, "field 'openingStatus'");
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_campus_name, "field 'nameTv'", TextView.class);
    target.distanceTv = Utils.findRequiredViewAsType(source, R.id.tv_campus_distance, "field 'distanceTv'", TextView.class);
    target.addressIcon = Utils.findRequiredView(source, R.id.iv_campus_address_icon, "field 'addressIcon'");
    target.addressTv = Utils.findRequiredViewAsType(source, R.id.tv_campus_address, "field 'addressTv'", TextView.class);
    target.contactIcon = Utils.findRequiredView(source, R.id.iv_campus_contact_icon, "field 'contactIcon'");
    target.contactTv = Utils.findRequiredViewAsType(source, R.id.tv_campus_contact, "field 'contactTv'", TextView.class);
    target.toDetailView = Utils.findRequiredView(source, R.id.tv_campus_to_detail, "field 'toDetailView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusListAdapter.CampusViewHolder target = this.target;
    // A second call finds target already null and throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.avatarIv = null;
    target.openingStatus = null;
    target.nameTv = null;
    target.distanceTv = null;
    target.addressIcon = null;
    target.addressTv = null;
    target.contactIcon = null;
    target.contactTv = null;
    target.toDetailView = null;
  }
}
