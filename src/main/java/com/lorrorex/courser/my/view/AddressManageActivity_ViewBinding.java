/*
 * Connects AddressManageActivity's five view fields to the views with matching ids in a given
 * root, and clears those fields again on unbind.
 */
package com.lorrorex.courser.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AddressManageActivity_ViewBinding implements Unbinder {
    private AddressManageActivity target;

    @UiThread
    public AddressManageActivity_ViewBinding(AddressManageActivity target) {
        // When only the activity is given, the window's decor view is the root that is searched
        // for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddressManageActivity_ViewBinding(AddressManageActivity target, View source) {
        this.target = target;

        // Each lookup finds a view by id under source and casts it to the field's type. The quoted
        // field name is used in the error raised when the view is absent.
        target.headbar = Utils.findRequiredViewAsType(source, R.id.headbar, "field 'headbar'", HeadBar.class);
        target.addressManageRecyclerView = Utils.findRequiredViewAsType(source, R.id.addressManageRecyclerView, "field 'addressManageRecyclerView'", RecyclerView.class);
        target.subFragmentRefreshLayout = Utils.findRequiredViewAsType(source, R.id.subFragmentRefreshLayout, "field 'subFragmentRefreshLayout'", SmartRefreshLayout.class);
        target.btAddAddress = Utils.findRequiredViewAsType(source, R.id.btAddAdress, "field 'btAddAddress'", Button.class);
        target.defaultErrorView = Utils.findRequiredViewAsType(source, R.id.defaultErrorView, "field 'defaultErrorView'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AddressManageActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the activity's references to its views.
        target.headbar = null;
        target.addressManageRecyclerView = null;
        target.subFragmentRefreshLayout = null;
        target.btAddAddress = null;
        target.defaultErrorView = null;
    }
}
