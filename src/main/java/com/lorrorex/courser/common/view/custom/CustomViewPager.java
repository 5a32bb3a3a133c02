package com.lorrorex.courser.common.view.custom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.lorrorex.courser.CourserApplication;

/**
 * A ViewPager that ignores touches while it has no adapter or no pages. In guide mode it stops
 * intercepting touches so its children receive them. It also briefly suspends its own paging after
 * an adapter is replaced.
 */
public class CustomViewPager extends ViewPager {
	
	private boolean pagingEnabled = true;
	
	//引导页模式
	private boolean guideMode;
	
	public CustomViewPager(Context context) {
		super(context);
	}
	
	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public void setAdapter(PagerAdapter adapter) {
		// The pause applies only when replacing an existing adapter, not to the first one. Paging
		// is re-enabled 100 ms later on the application's main handler.
		if(getAdapter() != null) {
			pagingEnabled = false;
			CourserApplication.getMainHandler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					pagingEnabled = true;
				}
			}, 100);
		}
		super.setAdapter(adapter);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			return false;
		}
		// Guide mode only blocks interception; if a touch still reaches onTouchEvent, the pager
		// handles it normally.
		if (guideMode) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			return false;
		}
		if (!pagingEnabled) {
			return false;
		}
		return super.onTouchEvent(event);
	}
	
	public void setGuideState(boolean guideState) {
		this.guideMode = guideState;
	}
}
