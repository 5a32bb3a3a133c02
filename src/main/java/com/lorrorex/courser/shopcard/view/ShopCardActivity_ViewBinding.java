/*
 * Wires ShopCardActivity's annotated fields and click handler to the inflated views and clears
 * them again on unbind. The constructor looks up each view by id, casts it to the field's type and
 * stores it straight into the activity's package-visible fields. Four views get a debouncing
 * listener that forwards to onViewClicked. Those four are kept in fields so unbind can detach
 * their listeners.
 */
package com.lorrorex.courser.shopcard.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.CommonHeadBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShopCardActivity_ViewBinding implements Unbinder {
	/**
	 * Also serves as the cleared flag: unbind sets it to null, and a second unbind throws.
	 */
	private ShopCardActivity target;

	/**
	 * This and the next three view references exist only so unbind can remove the click listeners
	 * it set.
	 */
	private View viewChooseAll;

	private View viewSubmit;

	private View viewEmpty;

	private View viewFindCourse;

	@UiThread
	public ShopCardActivity_ViewBinding(ShopCardActivity target) {
		// Uses the window decor view as the lookup root, so it must run after setContentView has
		// inflated the layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ShopCardActivity_ViewBinding(ShopCardActivity target, View source) {
		this.target = target;

		View view;
		// A missing id makes the required lookup throw an exception, and the quoted field name
		// appears in its message.
		target.herderBar = Utils.findRequiredViewAsType(source, R.id.herder_bar, "field 'herderBar'", CommonHeadBar.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
		// Looked up and cast in two steps because the raw view also needs a click listener.
		view = Utils.findRequiredView(source, R.id.choose_all, "field 'chooseAll' and method 'onViewClicked'");
		target.chooseAll = Utils.castView(view, R.id.choose_all, "field 'chooseAll'", TextView.class);
		viewChooseAll = view;
		// ButterKnife's debouncing listener ignores a second click until the main loop has handled
		// the first one, so a fast double tap calls onViewClicked once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.allText = Utils.findRequiredViewAsType(source, R.id.all_text, "field 'allText'", TextView.class);
		target.priceSys = Utils.findRequiredViewAsType(source, R.id.price_sys, "field 'priceSys'", TextView.class);
		target.allPrice = Utils.findRequiredViewAsType(source, R.id.all_price, "field 'allPrice'", TextView.class);
		target.preferentialPrice = Utils.findRequiredViewAsType(source, R.id.preferential_price, "field 'preferentialPrice'", TextView.class);
		target.priceBottomView = Utils.findRequiredViewAsType(source, R.id.price_bottom_view, "field 'priceBottomView'", TextView.class);
		view = Utils.findRequiredView(source, R.id.submit_tv, "field 'submitTv' and method 'onViewClicked'");
		target.submitTv = Utils.castView(view, R.id.submit_tv, "field 'submitTv'", TextView.class);
		viewSubmit = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.errorView = Utils.findRequiredViewAsType(source, R.id.error_view, "field 'errorView'", RelativeLayout.class);
		// The empty view's clicks also go to onViewClicked.
		view = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView' and method 'onViewClicked'");
		target.emptyView = Utils.castView(view, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
		viewEmpty = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.find_course, "field 'findCourse' and method 'onViewClicked'");
		target.findCourse = Utils.castView(view, R.id.find_course, "field 'findCourse'", Button.class);
		viewFindCourse = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Kept as a plain View with no cast, because the field's type is View.
		target.allPriceLayout = Utils.findRequiredView(source, R.id.all_price_layout, "field 'allPriceLayout'");
	}

	@Override
	@CallSuper
	public void unbind() {
		ShopCardActivity target = this.target;
		// Calling unbind twice fails with this exception rather than silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Cleared before the fields so that any later unbind takes the exception path above.
		this.target = null;

		target.herderBar = null;
		target.recyclerView = null;
		target.refreshLayout = null;
		target.chooseAll = null;
		target.allText = null;
		target.priceSys = null;
		target.allPrice = null;
		target.preferentialPrice = null;
		target.priceBottomView = null;
		target.submitTv = null;
		target.errorView = null;
		target.emptyView = null;
		target.findCourse = null;
		target.allPriceLayout = null;

		// The listeners capture the activity through the constructor parameter, so they are
		// removed to stop these views from holding the activity.
		viewChooseAll.setOnClickListener(null);
		viewChooseAll = null;
		viewSubmit.setOnClickListener(null);
		viewSubmit = null;
		viewEmpty.setOnClickListener(null);
		viewEmpty = null;
		viewFindCourse.setOnClickListener(null);
		viewFindCourse = null;
	}
}
