/*
 * Builds a check-in card that inflates its own layout, fills a horizontal RecyclerView through its
 * adapter and colors each digit run in the weekly count and the reward description. Setters return
 * the view so they can be chained, as initView does with zero and empty defaults. Item spacing is
 * worked out from the list width after a short delay. The rules dialog is built on first use and
 * then reused with the latest rule text. Clicks reach onClick through the generated binding, which
 * sends share taps to the registered listener and rule taps to the dialog.
 */
package com.lorrorex.courser.goldenbean.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.goldenbean.CheckInItem;
import com.lorrorex.courser.goldenbean.adapter.BeanMissionCheckInDetailAdapter;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Check-in card with a weekly count, a horizontal list of check-in items, a description, a share
 * action and a rules dialog. Views are bound in initView, released when the card is detached and
 * bound again when it is attached again.
 */
public class BeanMissionCheckInView extends RelativeLayout {
	public final static String TAG = BeanMissionCheckInView.class.getSimpleName();

	@BindView(R.id.rv_mission_check_in_detail)
	RecyclerView mCheckInDetailRv;

	@BindView(R.id.tv_mission_check_in_des)
	TextView mCheckInDesTv;

	@BindView(R.id.tv_check_in_days_weekly)
	TextView mCheckInCountWeekly;

	/**
	 * Created in initView and kept across unbind and rebind, so item data survive detaching.
	 */
	private BeanMissionCheckInDetailAdapter detailAdapter;
	private Unbinder unbinder;
	private OnShareClickListener shareClickListener;
	/**
	 * Set through setRuleText; the dialog opens only once this is non-null.
	 */
	private String ruleText;
	private Dialog ruleDialog;
	/**
	 * The last spacing decoration added, kept so it can be removed before a new one is added.
	 */
	private ListSpacingDecoration spacingDecoration;
	/**
	 * Assigned first in initView because every setter that colors text reads it.
	 */
	private Resources resources;

	public BeanMissionCheckInView(@NonNull Context context) {
		super(context);
		this.initView();
	}

	public BeanMissionCheckInView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}

	/**
	 * 点击事件
	 */
	@SuppressWarnings("unused")
	@OnClick({ R.id.tv_mission_check_in_show_pic, R.id.ll_mission_check_in_rule_container })
	@SensorsDataInstrumented
	public void onClick(View view) {
		// Ids come from the two views bound in BeanMissionCheckInView_ViewBinding; any other id is
		// only tracked.
		switch (view.getId()) {
			// 分享
			case R.id.tv_mission_check_in_show_pic: {
				if (this.shareClickListener != null) {
					this.shareClickListener.onShareClick();
				}
				break;
			}
			// 容器
			case R.id.ll_mission_check_in_rule_container: {
				this.showRuleDialog();
				break;
			}
			default:
				break;
		}
		// The click is reported to the analytics helper after handling, whatever the id.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	private void showRuleDialog() {
		// Built once; later calls reuse the same dialog and only refresh its text.
		if (this.ruleDialog == null) {
			this.ruleDialog = new Dialog(this.getContext(), R.style.Dialog);
			Window window = this.ruleDialog.getWindow();
			if (window != null) {
				window.setGravity(Gravity.CENTER);
				// A transparent window background leaves only the dialog layout's own drawing
				// visible.
				window.setBackgroundDrawableResource(R.color.transparent);
			}
			this.ruleDialog.setContentView(R.layout.dialog_bean_mission_check_in_rule);
			this.ruleDialog.findViewById(R.id.btn_check_in_close).setOnClickListener(new OnClickListener() {
				@SensorsDataInstrumented
				@Override
				public void onClick(View v) {
					BeanMissionCheckInView.this.ruleDialog.dismiss();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			this.ruleDialog.setCancelable(true);
		}

		// With no rule text set nothing is shown, even though the dialog has already been built.
		if (this.ruleText != null && ruleDialog != null) {
			// 刷新
			TextView ruleTv = (TextView) this.ruleDialog.findViewById(R.id.tv_check_in_rule);
			ruleTv.setText(this.ruleText);
			// An open dialog is not shown again, but the text update above still applies to it.
			if (!this.ruleDialog.isShowing()) {
				ruleDialog.show();
			}
		}

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// On first attach the binding from initView is still in place, so this only rebinds after
		// a detach has cleared it.
		if (this.unbinder == null) {
			this.unbinder = ButterKnife.bind(this);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// After this the bound fields are null until the card is attached again, so the setters
		// that use them need the card to still be bound.
		if (this.unbinder != null) {
			this.unbinder.unbind();
			this.unbinder = null;
		}
	}

	/**
	 * 设置签到描述
	 * @param descDays 日
	 * @param descCoins 币
	 * @return 当前视图
	 */
	public BeanMissionCheckInView setCheckInDescription(int descDays, int descCoins) {
		// Example: (7, 100) gives a text in which the runs 7 and 100 are each colored; the pattern
		// matches any digit run, including a lone 0.
		String fgt = "连签 %s 天，共可获得 %s 金币奖励";
		String des = String.format(fgt, descDays, descCoins);
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher matcher = pattern.matcher(des);
		SpannableStringBuilder builder = new SpannableStringBuilder(des);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(resources.getColor(R.color.cl_FF9F00));
			builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		this.mCheckInDesTv.setText(builder);
		return this;
	}

	public BeanMissionCheckInView setWeeklyCheckInCount(int count) {
		// Example: count 3 gives a text whose single digit run 3 is colored.
		String fgt = "本周累计签到%s天";
		String s = String.format(fgt, count);
		Pattern pattern = Pattern.compile("[0-9]+");
		Matcher matcher = pattern.matcher(s);
		SpannableStringBuilder builder = new SpannableStringBuilder(s);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(resources.getColor(R.color.cl_FF9F00));
			builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		this.mCheckInCountWeekly.setText(builder);
		return this;
	}

	/**
	 * 设置规则文本
	 * @param ruleText 规则文本
	 * @return 当前视图
	 */
	public BeanMissionCheckInView setRuleText(String ruleText) {
		// Only stored; an open dialog keeps its old text until showRuleDialog runs again.
		this.ruleText = ruleText;
		return this;
	}

	/**
	 * 添加签到子项
	 * @param items 子项集合
	 * @return 当前视图
	 */
	public BeanMissionCheckInView setCheckInItems(List<CheckInItem> items) {
		// Spacing depends on the item count, so it is worked out again whenever the items change.
		this.detailAdapter.setCheckIns(items);
		this.updateItemDecoration(this.detailAdapter.getItemCount());
		return this;
	}

	/**
	 * 设置分享点击监听
	 * @param listener 监听
	 */
	public void setOnShowShareClickListener(OnShareClickListener listener) {
		this.shareClickListener = listener;
	}

	/**
	 * 初始化
	 */
	private void initView() {
		this.resources = this.getContext().getResources();
		// Inflating with this view as parent makes the card layout its children, so the binding on
		// the next line can find the ids.
		LayoutInflater.from(this.getContext()).inflate(R.layout.view_bean_mission_check_in_card, this);
		// The generated binding also attaches both click listeners.
		this.unbinder = ButterKnife.bind(this);
		// The adapter must exist before the chained setters below, because setCheckInItems uses
		// it.
		this.detailAdapter = new BeanMissionCheckInDetailAdapter();
		this.mCheckInDetailRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		this.mCheckInDetailRv.setAdapter(this.detailAdapter);

		// Starts the card at zero counts and passes null items to the adapter.
		this.setWeeklyCheckInCount(0)
				.setCheckInItems(null)
				.setCheckInDescription(0, 0);
	}

	/**
	 * 按照view的宽度，计算出item之间的间距
	 * @param count 子项数量
	 */
	private void updateItemDecoration(final int count) {
		// 延迟50，以便能取到宽度
		final RecyclerView detailRv = this.mCheckInDetailRv;
		detailRv.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Removing the old decoration first keeps offsets from piling up over repeated
				// calls.
				if (spacingDecoration != null) {
					detailRv.removeItemDecoration(spacingDecoration);
				}
				int w = detailRv.getWidth();
				// Free width is the list width minus count times the x84 dimension, split by 6 and
				// truncated. Example: width 1000 px, dimension 120 px and 7 items give (1000 -
				// 840) / 6 = 26 px.
				int offSet = (int) ((w - resources.getDimension(R.dimen.x84) * count) / 6);
				// When the items fill or exceed the width the offset is 0 or less, so no
				// decoration is added and the old one stays removed.
				if (offSet > 0) {
					spacingDecoration = new ListSpacingDecoration(offSet, 0);
					detailRv.addItemDecoration(spacingDecoration);
					// Redraws the items so the new offsets take effect.
					detailAdapter.notifyDataSetChanged();
				}
			}
		}, 50);

	}

	/**
	 * Implemented by the host to react to the share tap; the card keeps only one listener.
	 */
	public interface OnShareClickListener {
		void onShareClick();
	}
}
