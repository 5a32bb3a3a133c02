/*
 * Renders one mission row: an icon, a title, a description, an action button and, depending on the
 * view type, a progress line, a step strip or a bean total. The constructors inflate the layout
 * and bind the views. When XML attributes are present, they seed the type, title, icon and button
 * status. Chainable setters then change each part, and the colored texts highlight digit runs that
 * do not start with 0. Taps on the action button go to the listener set with
 * setOnActionClickListener.
 */
package com.lorrorex.courser.goldenbean.view.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IntDef;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BeanMissionItemView extends RelativeLayout {
	/**
	 * View types handled by setViewType; any other value changes no visibility.
	 */
	public final static int TYPE_SIMPLE = 0;
	public final static int TYPE_STEP = 1;
	public final static int TYPE_PROGRESS = 2;
	public final static int TYPE_PROGRESS_TOTAL = 3;
	/**
	 * Button states for setStatus; any value other than LOCKED, RECEIVE or COMPLETE gets the go
	 * background.
	 */
	public final static int STATUS_GO = 0;
	public final static int STATUS_RECEIVE = 1;
	public final static int STATUS_COMPLETE = 2;
	public final static int STATUS_LOCKED = 10000;

	/**
	 * Default for a missing view_type attribute; values below 0 skip setViewType.
	 */
	private final static int UNSET_VALUE = -1;

	/**
	 * Source-only int annotations that let lint check the arguments to setViewType and setStatus;
	 * they have no effect at run time.
	 */
	@IntDef({ TYPE_SIMPLE, TYPE_PROGRESS, TYPE_PROGRESS_TOTAL, TYPE_STEP })
	@Retention(RetentionPolicy.SOURCE)
	@interface ViewType {
	}

	@IntDef({ STATUS_GO, STATUS_RECEIVE, STATUS_COMPLETE, STATUS_LOCKED })
	@Retention(RetentionPolicy.SOURCE)
	@interface BtnStatus {
	}

	private int viewType = 0;
	private int status = 0;
	private Unbinder unbinder;
	private Resources resources;
	@BindView(R.id.iv_mission_icon) SimpleDraweeView mMissionIconIv;
	@BindView(R.id.tv_mission_title) TextView mMissionTitleTv;
	@BindView(R.id.tv_mission_progress_des) TextView mMissionProgressDesTv;
	@BindView(R.id.tv_mission_des) TextView mMissionDesTv;
	@BindView(R.id.view_mission_step) BeanMissionStepView mMissionStepView;
	@BindView(R.id.btn_mission_handler) Button mMissionHandlerBtn;
	@BindView(R.id.tv_mission_bean_total) TextView mMissionBeanTotalTv;
	/**
	 * Receives action button taps; when null, taps are only tracked.
	 */
	private View.OnClickListener actionClickListener;

	public BeanMissionItemView(Context context) {
		super(context);
		initAttributes(null);
	}

	public BeanMissionItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(attrs);
	}

	private void initAttributes(AttributeSet attrs) {
		// 初始化
		LayoutInflater.from(getContext()).inflate(R.layout.item_bean_mission, this, true);
		this.unbinder = ButterKnife.bind(this);
		this.resources = getContext().getResources();
		// The one-argument constructor passes null, so such rows keep the layout's own defaults
		// until setters are called.
		if (attrs != null) {
			TypedArray attributes = getContext()
					.obtainStyledAttributes(attrs, R.styleable.BeanMissionItemView);
			// Defaults when absent: icon -1, view type UNSET_VALUE, status STATUS_GO.
			int iconRes = attributes.getResourceId(R.styleable.BeanMissionItemView_icon_res, -1);
			String title = attributes.getString(R.styleable.BeanMissionItemView_mission_title);
			this.viewType = attributes.getInteger(R.styleable.BeanMissionItemView_view_type, UNSET_VALUE);
			this.status = attributes.getInteger(R.styleable.BeanMissionItemView_btn_status, STATUS_GO);
			// Every value is read before recycle, which returns the array for reuse.
			attributes.recycle();

			// 渲染属性
			if (this.viewType > -1) {
				this.setViewType(this.viewType);
			}
			// Title, icon and status are applied even when their attributes are missing, with a
			// null title and the defaults above.
			this.setTitle(title);
			this.setIconResource(iconRes);
			this.setStatus(this.status);
		}
	}

	@SuppressWarnings({ "unused", "ConstantConditions" })
	@OnClick({ R.id.btn_mission_handler })
	@SensorsDataInstrumented
	public void onClick(View view) {
		int id = view.getId();
		// Only the action button is listed in @OnClick; the click is tracked whether or not a
		// listener is set.
		if (id == R.id.btn_mission_handler) {
			if (this.actionClickListener != null) {
				this.actionClickListener.onClick(view);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

	public BeanMissionItemView setViewType(@ViewType int type) {
		this.viewType = type;
		// Example: TYPE_PROGRESS_TOTAL shows the progress text and the total and hides the step
		// strip, the same as TYPE_PROGRESS.
		switch (this.viewType) {
			case TYPE_SIMPLE:
				this.mMissionProgressDesTv.setVisibility(GONE);
				this.mMissionStepView.setVisibility(GONE);
				this.mMissionBeanTotalTv.setVisibility(GONE);
				break;
			case TYPE_PROGRESS:
			case TYPE_PROGRESS_TOTAL:
				this.mMissionProgressDesTv.setVisibility(VISIBLE);
				this.mMissionStepView.setVisibility(GONE);
				this.mMissionBeanTotalTv.setVisibility(VISIBLE);
				break;
			case TYPE_STEP:
				this.mMissionProgressDesTv.setVisibility(GONE);
				this.mMissionStepView.setVisibility(VISIBLE);
				this.mMissionBeanTotalTv.setVisibility(GONE);
				break;
			default:
				break;
		}
		return this;
	}

	public BeanMissionItemView setStatus(@BtnStatus int status) {
		this.status = status;
		Drawable d;
		switch (this.status) {
			case STATUS_LOCKED:
				// The locked state uses a translucent color as the button background.
				d = resources.getDrawable(R.color.translucent);
				break;
			case STATUS_RECEIVE:
				d = resources.getDrawable(R.drawable.pulse_receive_button);
				break;
			case STATUS_COMPLETE:
				d = resources.getDrawable(R.drawable.pulse_complete_button);
				break;
			default:
				d = resources.getDrawable(R.drawable.pulse_go_button);
				break;
		}
		this.mMissionHandlerBtn.setBackground(d);
		return this;
	}

	public BeanMissionItemView setButtonText(String btnText) {
		this.mMissionHandlerBtn.setText(btnText);
		return this;
	}

	public BeanMissionItemView setButtonTextColor(@ColorRes int color) {
		this.mMissionHandlerBtn.setTextColor(resources.getColor(color));
		return this;
	}

	public BeanMissionItemView setIconResource(@DrawableRes int iconRes) {
		this.mMissionIconIv.setImageResource(iconRes);
		return this;
	}

	public BeanMissionItemView setIconUrl(String url) {
		this.mMissionIconIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The placeholder is shown first and stays when the URL is null or empty.
		this.mMissionIconIv.setImageResource(R.drawable.bg_bean_mission_image_place_holder_shape);
		if (!TextUtils.isEmpty(url)) {
			ImageLoader.with(getContext()).scale(1).url(url).into(this.mMissionIconIv);
		}
		return this;
	}

	public BeanMissionItemView setTitle(String title) {
		this.mMissionTitleTv.setText(title);
		return this;
	}

	public BeanMissionItemView setDescription(String description) {
		this.mMissionDesTv.setText(description);
		return this;
	}

	public BeanMissionItemView setProgressText(String des) {
		// Matches a nonzero digit followed by any digits, so a lone 0 and leading zeros stay
		// uncolored. Example: "0/15" colors only 15, and "3/05" colors 3 and 5. des must not be
		// null, because the matcher reads its length.
		Pattern pattern = Pattern.compile("[1-9]([0-9]?)+");
		Matcher matcher = pattern.matcher(des);
		SpannableStringBuilder builder = new SpannableStringBuilder(des);
		while (matcher.find()) {
			int start = matcher.start();
			int end = matcher.end();
			ForegroundColorSpan colorSpan = new ForegroundColorSpan(resources.getColor(R.color.cl_FF9F00));
			builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		this.mMissionProgressDesTv.setText(builder);
		return this;
	}

	public BeanMissionItemView setTotalBeans(int total) {
		String total_des = String.format("可领取%s金币", total);
		SpannableStringBuilder builder = new SpannableStringBuilder(total_des);
		// For a total of 0 or less nothing is colored. Example: 120 gives 可领取120金币 with 120
		// colored.
		if (total > 0) {
			Pattern pattern = Pattern.compile("[1-9]([0-9]?)+");
			Matcher matcher = pattern.matcher(total_des);
			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(resources.getColor(R.color.cl_FF9F00));
				builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		this.mMissionBeanTotalTv.setText(builder);
		return this;
	}

	public BeanMissionItemView setTotalVisibility(int visibility) {
		this.mMissionBeanTotalTv.setVisibility(visibility);
		return this;
	}

	public BeanMissionItemView setProgressVisibility(int visibility) {
		this.mMissionProgressDesTv.setVisibility(visibility);
		return this;
	}

	public BeanMissionItemView setSteps(List<BeanMissionStepView.Step> steps) {
		// One step or none hides the strip; two or more are rebuilt and shown.
		if (steps != null && steps.size() > 1) {
			this.mMissionStepView.setSteps(steps).rebuildSteps();
			this.mMissionStepView.setVisibility(VISIBLE);
		} else {
			this.mMissionStepView.setVisibility(GONE);
		}

		return this;
	}

	public BeanMissionItemView setOnActionClickListener(View.OnClickListener listener) {
		this.actionClickListener = listener;
		return this;
	}

	/**
	 * Only calls super, so the bindings made in the constructor stay in place while the row is
	 * detached.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

}
