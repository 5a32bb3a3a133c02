/*
 * Wires the dialog's view fields to the views in its layout by id, and clears them again on
 * unbind. The one-argument constructor searches the dialog window's decor view, while the
 * two-argument one searches any given root. unbind may run once; a second call throws
 * IllegalStateException.
 */
package com.lorrorex.courser.shopcard.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorrorex.courser.R;

public class ChoosePromotionDialog_ViewBinding implements Unbinder {
	private ChoosePromotionDialog target;

	@UiThread
	public ChoosePromotionDialog_ViewBinding(ChoosePromotionDialog target) {
		// getWindow() must already hold the content view, so this has to run after setContentView.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ChoosePromotionDialog_ViewBinding(ChoosePromotionDialog target, View source) {
		this.target = target;

		// Each findRequired call throws an exception that names the field if the id is missing or
		// the view has another type, so a layout mismatch shows up at bind time.
		target.priceSymbol = Utils.findRequiredViewAsType(source, R.id.price_symbol, "field 'priceSymbol'", TextView.class);
		target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
		target.promotionTime = Utils.findRequiredViewAsType(source, R.id.promotion_time, "field 'promotionTime'", TextView.class);
		target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", ListView.class);
		target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", TextView.class);
		target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
		target.closeIcon = Utils.findRequiredViewAsType(source, R.id.close_icon, "field 'closeIcon'", ImageView.class);
		target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", LinearLayout.class);
		target.normalView = Utils.findRequiredViewAsType(source, R.id.normal_view, "field 'normalView'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ChoosePromotionDialog target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Clearing target first makes a repeat call fail the check above.
		this.target = null;

		target.priceSymbol = null;
		target.priceTv = null;
		target.promotionTime = null;
		target.listView = null;
		target.submitButton = null;
		target.emptyView = null;
		target.closeIcon = null;
		target.loadingView = null;
		target.normalView = null;
	}
}
