/*
 * Links CourseContinueActivity's three view fields to views looked up by id, and clears them again
 * on unbind. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any given root. findRequiredViewAsType fails when an id is missing or
 * has the wrong view type.
 */
package com.lorrorex.courser.my.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseContinueActivity_ViewBinding implements Unbinder {
	private CourseContinueActivity target;

	@UiThread
	public CourseContinueActivity_ViewBinding(CourseContinueActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public CourseContinueActivity_ViewBinding(CourseContinueActivity target, View source) {
		this.target = target;

		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.searchfragment_listview, "field 'mRecyclerView'", RecyclerView.class);
		target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.searchfragment_layout, "field 'mRefreshView'", SmartRefreshLayout.class);
		target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.errorview_content_container, "field 'mErrorLayout'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CourseContinueActivity target = this.target;
		// target is nulled on the first call, so a second unbind throws. After unbind, the
		// activity's view fields are null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRecyclerView = null;
		target.mRefreshView = null;
		target.mErrorLayout = null;
	}
}
