package com.lorrorex.courser.common.view.tab.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.tab.tablayout.helper.MsgViewHelper;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.widget.MsgView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏: one tab per TabEntity, of equal width, with the title of the selected tab in the select
 * colour and an indicator line under it. Each tab has a MsgView for a red dot or a count.
 * <p>
 * A click on another tab selects it and calls onTabSelect; a click on the selected tab calls
 * onTabReselect. In edit mode (setEdit(true)) a click on another tab is refused and reported as
 * onTabSelect(-66). setCurrentTab only moves the selection and calls no listener.
 * <p>
 * The calendar screens (setLiveTT / setStudyCenter) use a tab with a selected background and a
 * marker, and colour the tabs themselves through OnTabViewUpdateListener.
 */
public class CommonTabLayout extends FrameLayout {
    /** Position reported to onTabSelect when a switch is refused in edit mode. */
    public static final int POSITION_REFUSED = -66;

    private final LinearLayout tabsContainer;
    private final ArrayList<TabEntity> tabEntities = new ArrayList<>();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int currentTab;
    private int textSelectColor = Color.parseColor("#FF131313");
    private int textUnselectColor = Color.parseColor("#FF888888");
    private float indicatorHeight;
    private float indicatorWidth;
    private boolean edit;
    private boolean liveTT;
    private boolean studyCenter;
    private OnTabSelectListener listener;
    private OnTabViewUpdateListener tabViewUpdateListener;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(2);
        indicatorWidth = dp(20);
        indicatorPaint.setColor(Color.parseColor("#FF0099FF"));
    }

    public void setTabData(ArrayList<? extends TabEntity> tabData) {
        if (tabData == null || tabData.isEmpty()) {
            throw new IllegalStateException("TabEntitys can not be NULL or EMPTY !");
        }
        tabEntities.clear();
        tabEntities.addAll(tabData);
        notifyDataSetChanged();
    }

    /**
     * Builds the tab views again from the tab data.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int layoutId = (liveTT || studyCenter) ? R.layout.layout_common_tab_calendar : R.layout.layout_common_tab;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tabEntities.size(); i++) {
            View tabView = inflater.inflate(layoutId, tabsContainer, false);
            TextView title = (TextView) tabView.findViewById(R.id.tv_tab_title);
            title.setText(tabEntities.get(i).getTabTitle());
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            tabsContainer.addView(tabView, params);
        }
        if (currentTab >= tabEntities.size()) {
            currentTab = 0;
        }
        updateTabSelection();
    }

    private void onTabClick(int position) {
        if (currentTab != position) {
            if (edit) {
                if (listener != null) {
                    listener.onTabSelect(POSITION_REFUSED);
                }
                return;
            }
            setCurrentTab(position);
            if (listener != null) {
                listener.onTabSelect(position);
            }
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tabView = tabsContainer.getChildAt(i);
            boolean isSelect = i == currentTab;
            TextView title = (TextView) tabView.findViewById(R.id.tv_tab_title);
            title.setTextColor(isSelect ? textSelectColor : textUnselectColor);
            if (tabViewUpdateListener != null) {
                tabViewUpdateListener.onTabViewUpdate(tabView, currentTab, isSelect, i);
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The calendar tabs mark the selection with their own background, not with a line.
        if (liveTT || studyCenter || currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tabView = tabsContainer.getChildAt(currentTab);
        float center = tabView.getLeft() + tabView.getWidth() / 2f;
        float bottom = getHeight();
        canvas.drawRect(center - indicatorWidth / 2f, bottom - indicatorHeight, center + indicatorWidth / 2f, bottom, indicatorPaint);
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= tabEntities.size()) {
            return;
        }
        this.currentTab = currentTab;
        updateTabSelection();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return tabEntities.size();
    }

    /**
     * The row that holds the tab views, one child per tab.
     */
    public LinearLayout getLinearLayout() {
        return tabsContainer;
    }

    /**
     * Sets the titles of the tabs in order; extra titles are ignored.
     */
    public void setTabText(List<String> titles) {
        if (titles == null) {
            return;
        }
        for (int i = 0; i < titles.size() && i < tabsContainer.getChildCount(); i++) {
            TextView title = (TextView) tabsContainer.getChildAt(i).findViewById(R.id.tv_tab_title);
            title.setText(titles.get(i));
        }
    }

    public MsgView getMsgView(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return null;
        }
        return (MsgView) tabsContainer.getChildAt(position).findViewById(R.id.rtv_msg_tip);
    }

    /**
     * Shows a red dot on the tab.
     */
    public void showDot(int position) {
        MsgViewHelper.showMsg(getMsgView(position), 0);
    }

    /**
     * Shows the count on the tab (a dot for 0 or less).
     */
    public void showMsg(int position, int num) {
        MsgViewHelper.showMsg(getMsgView(position), num);
    }

    public void hideMsg(int position) {
        MsgView msgView = getMsgView(position);
        if (msgView != null) {
            msgView.setVisibility(View.GONE);
        }
    }

    public void setTextSelectColor(int textSelectColor) {
        this.textSelectColor = textSelectColor;
        updateTabSelection();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabSelection();
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    /**
     * In edit mode the selected tab cannot be changed by a click.
     */
    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public void setLiveTT(boolean liveTT) {
        this.liveTT = liveTT;
    }

    public void setStudyCenter(boolean studyCenter) {
        this.studyCenter = studyCenter;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setOnTabViewUpdate(OnTabViewUpdateListener listener) {
        this.tabViewUpdateListener = listener;
        updateTabSelection();
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Called for each tab whenever the selection changes: the tab's view, the selected position,
     * whether this tab is the selected one, and this tab's position.
     */
    public interface OnTabViewUpdateListener {
        void onTabViewUpdate(View tabView, int position, boolean isSelect, int currentPosition);
    }
}
