/*
 * Looks up the fragment's views in the inflated root, assigns them to its fields, and releases
 * them on unbind. The two 'more' text views also get click listeners that forward to the
 * fragment's onClick, and the binding keeps references to them so unbind can remove those
 * listeners. Every lookup is required, so a layout missing any of these ids fails during binding.
 */
package com.lorrorex.courser.teacher.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class NewTeacherCourseFragment_ViewBinding implements Unbinder {
	private NewTeacherCourseFragment target;
	/**
	 * Kept only so that unbind can clear this view's click listener.
	 */
	private View recommendCountView;
	private View auditionCountView;

	@UiThread
	public NewTeacherCourseFragment_ViewBinding(final NewTeacherCourseFragment
			                                    target, View source) {
		this.target = target;
		View view;
		view = Utils.findRequiredView(source, R.id.fragmentTeacherItemcclstCount, "field 'tv_recommend_count' and method 'onClick'");
		target.tv_recommend_count = Utils.castView(view, R.id.fragmentTeacherItemcclstCount, "field 'tv_recommend_count'", TextView.class);
		recommendCountView = view;
		// The debouncing listener ignores repeat clicks that arrive before the main thread has
		// handled the first one, then passes the view to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		// Views without click handling are found and cast in one call; the description string
		// names the field in the error when the id is missing or has the wrong type.
		target.ll_recommend_container = Utils.findRequiredViewAsType(source, R.id.fragmentTeacherItemcclstView, "field 'll_recommend_container'", LinearLayout.class);
		target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_teacher_course_goods, "field 'rv_recommend'", RecyclerView.class);
		target.ll_audition_Container = Utils.findRequiredViewAsType(source, R.id.fragmentTeacherItemsclstView, "field 'll_audition_Container'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.fragmentTeacherItemsclstCount, "field 'tv_audition_count' and method 'onClick'");
		target.tv_audition_count = Utils.castView(view, R.id.fragmentTeacherItemsclstCount, "field 'tv_audition_count'", TextView.class);
		auditionCountView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.rv_audition = Utils.findRequiredViewAsType(source, R.id.rv_teacher_single_goods, "field 'rv_audition'", RecyclerView.class);
		target.defaultErrorScrollView = Utils.findRequiredViewAsType(source, R.id.defaultErrorScrollView, "field 'defaultErrorScrollView'", NestedScrollView.class);
		target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", RelativeLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NewTeacherCourseFragment target = this.target;
		// A second unbind throws, because the first one cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared before the fields, so any later call hits the check above.
		this.target = null;

		target.tv_recommend_count = null;
		target.ll_recommend_container = null;
		target.rv_recommend = null;
		target.ll_audition_Container = null;
		target.tv_audition_count = null;
		target.rv_audition = null;
		target.defaultErrorScrollView = null;
		target.errorView = null;

		// Removing the listeners drops their hold on the fragment, which they reach through
		// target.
		recommendCountView.setOnClickListener(null);
		recommendCountView = null;
		auditionCountView.setOnClickListener(null);
		auditionCountView = null;
	}
}
