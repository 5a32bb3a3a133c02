/*
 * setViewPager attaches a listener that copies the pager's position and scroll fraction into
 * selectedPosition and pageOffset. onDraw reads them to slide the indicator between two tabs, and
 * onPageSelected restyles the tabs and centres the new one. notifyDataSetChanged builds the
 * TextViews from subjects when there are any, otherwise from the adapter's titles, so subject
 * names take precedence over page titles. Each style setter stores its value and then reapplies
 * the styles or redraws; setShouldExpand rebuilds the tabs instead, because it changes their
 * layout params. A tap goes to the click listener first and then selects the tab.
 */
package com.lorrorex.courser.common.view.custom.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.database.greendao.bean.Subject;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页科目标签: one tab per subject (or per page title of the pager), in a row that scrolls
 * sideways. The selected tab takes the selected colour and grows by zoomMax, an indicator line
 * runs under it, and a tap on a tab selects its page. Subjects that are new carry a red dot while
 * the new marks are shown.
 */
public class HomeTitleSlidingView extends HorizontalScrollView {

    /**
     * The scroll view's only child. Tab i is child i, and updateTabStyles, scrollToTab and onDraw
     * all rely on that.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private OnPagerTitleItemClickListener titleItemClickListener;
    /**
     * When not empty, sets the number of tabs and their titles, and marks the red dots; subject i
     * belongs to tab i.
     */
    private final List<Subject> subjects = new ArrayList<>();
    private boolean showNewMarks;
    private int selectedPosition;
    /**
     * During a drag, how far the pager has moved from selectedPosition toward the next page, from
     * 0 up to below 1.
     */
    private float pageOffset;

    private boolean shouldExpand;
    private int indicatorColor = Color.parseColor("#0099ff");
    private int indicatorHeight;
    private int dividerPaddingTopBottom;
    private int textSizePx;
    private int textColor = Color.BLACK;
    private int selectedTextColor = Color.parseColor("#0099ff");
    private int tabBackgroundResId;
    private boolean fadeEnabled;
    /**
     * 0 by default, so the selected tab is drawn at normal size until setZoomMax is called.
     */
    private float zoomMax;
    private int tabPaddingLeftRight;

    public HomeTitleSlidingView(Context context) {
        this(context, null);
    }

    public HomeTitleSlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTitleSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // fillViewport stretches the tab row to at least the view's width, so that expanded tabs
        // with weights can share the full width.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(2);
        tabPaddingLeftRight = dp(12);
        textSizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        dividerPaint.setColor(Color.parseColor("#1A000000"));
        dividerPaint.setStrokeWidth(1);
        dotPaint.setColor(Color.parseColor("#FF3433"));
    }

    /**
     * Builds the tabs and follows the pager's page changes.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        // Fails before any listener is attached if the pager has no adapter yet.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the left page of the swipe: moving from page 2 to page 3 keeps
                // position at 2 while the offset rises from 0 toward 1. Only the indicator is
                // redrawn here; the tab styles change in onPageSelected.
                selectedPosition = position;
                pageOffset = positionOffset;
                invalidate();
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                pageOffset = 0;
                updateTabStyles();
                scrollToTab(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        // Taken before the tabs are built, so the first styling and scroll use the pager's current
        // page.
        selectedPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Told of the pager's page changes, after the tabs followed them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnPagerTitleItemClickListener(OnPagerTitleItemClickListener listener) {
        this.titleItemClickListener = listener;
    }

    /**
     * The tabs' subjects; with showNewMarks, the new subjects carry a red dot.
     */
    public void setSubjects(List<Subject> subjects, boolean showNewMarks) {
        this.subjects.clear();
        if (subjects != null) {
            this.subjects.addAll(subjects);
        }
        this.showNewMarks = showNewMarks;
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs: the subjects' names, else the pager adapter's titles.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        int count = 0;
        // With neither a pager nor subjects, count stays 0 and the row is left empty.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (!subjects.isEmpty()) {
            count = subjects.size();
        } else if (adapter != null) {
            count = adapter.getCount();
        }
        for (int i = 0; i < count; i++) {
            CharSequence title;
            if (!subjects.isEmpty()) {
                title = subjects.get(i).getSubjectName();
            } else {
                title = adapter.getPageTitle(i);
            }
            // A null title becomes an empty tab rather than being passed to setText.
            addTab(i, title == null ? "" : title);
        }
        updateTabStyles();
        // The tabs just added are not laid out yet, and scrollToTab needs their left edge and
        // width, so the scroll is posted to run later.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToTab(selectedPosition);
            }
        });
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (titleItemClickListener != null) {
                    // Decides between click and reclick by comparing with the selection before it
                    // changes, so the listener also still sees the old selection.
                    if (position == selectedPosition) {
                        titleItemClickListener.onTitleItemReclick(position);
                    } else {
                        titleItemClickListener.onTitleItemClick(position);
                    }
                }
                setSelectedPosition(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // With shouldExpand, each tab gets width 0 and weight 1, so all tabs share the row
        // equally; otherwise each tab is as wide as its text plus padding.
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, lp);
    }

    /**
     * Applies the colours, size and zoom to the tabs (the selected one stands out).
     */
    public void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            // 0 means no background was set, and the tab keeps its current background.
            if (tabBackgroundResId != 0) {
                child.setBackgroundResource(tabBackgroundResId);
            }
            // The same padding also insets the indicator and places the red dot in onDraw.
            child.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                boolean selected = i == selectedPosition;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
                tab.setTextColor(selected ? selectedTextColor : textColor);
                // For example, zoomMax 0.2 gives a scale of 1.2. Scaling does not change the
                // layout, so the tab keeps the same slot width and the grown text can spread past
                // it.
                float scale = selected ? 1 + zoomMax : 1;
                tab.setScaleX(scale);
                tab.setScaleY(scale);
                // With fading on, unselected tabs are drawn at 80% opacity.
                tab.setAlpha(fadeEnabled && !selected ? 0.8F : 1F);
            }
        }
        invalidate();
    }

    /**
     * The page changed: the tabs follow it.
     */
    public void onPageChanged() {
        if (viewPager != null) {
            selectedPosition = viewPager.getCurrentItem();
        }
        updateTabStyles();
        scrollToTab(selectedPosition);
    }

    private void scrollToTab(int position) {
        // Positions outside the tab range are ignored, including the case where there are no tabs.
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // Centres the tab in the view. For example, with a view 400 wide and a tab with left 500
        // and width 100, the target is 500 - 150 = 350. Tabs near the start give a negative
        // target, which is raised to 0.
        int target = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = tabsContainer.getChildCount();
        if (count == 0) {
            return;
        }
        int height = getHeight();
        // Dividers go on the right edge of every tab except the last.
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPaddingTopBottom, tab.getRight(), height - dividerPaddingTopBottom, dividerPaint);
        }
        if (showNewMarks) {
            float radius = dp(3);
            // Only tabs that have a matching subject are checked. When subjects is empty, the loop
            // does not run.
            for (int i = 0; i < count && i < subjects.size(); i++) {
                if (subjects.get(i).getNew_coming()) {
                    View tab = tabsContainer.getChildAt(i);
                    // The dot sits half the horizontal padding in from the tab's right edge and a
                    // quarter of the view's height down from the tab's top.
                    canvas.drawCircle(tab.getRight() - tabPaddingLeftRight / 2f, tab.getTop() + height / 4f, radius, dotPaint);
                }
            }
        }
        // min keeps the index inside the tabs if selectedPosition points past the last tab, for
        // example after the subject list got shorter.
        View current = tabsContainer.getChildAt(Math.min(selectedPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (pageOffset > 0 && selectedPosition < count - 1) {
            View next = tabsContainer.getChildAt(selectedPosition + 1);
            // Interpolates between the current tab and the next one. With the current left at 0,
            // the next left at 100 and an offset of 0.25, the indicator's left is 0.25*100 +
            // 0.75*0 = 25.
            left = pageOffset * next.getLeft() + (1 - pageOffset) * left;
            right = pageOffset * next.getRight() + (1 - pageOffset) * right;
        }
        indicatorPaint.setColor(indicatorColor);
        // Inset by the tab padding on both sides, so the line spans the text area, not the whole
        // tab.
        canvas.drawRect(left + tabPaddingLeftRight, height - indicatorHeight, right - tabPaddingLeftRight, height, indicatorPaint);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Selects the tab (and its page when a pager is set).
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // The pager is moved only when it is on another page. Its onPageSelected listener then
        // restyles and scrolls again, and the calls below cover the case with no pager.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        updateTabStyles();
        scrollToTab(position);
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    /**
     * Space (dp) above and below the dividers between tabs.
     */
    public void setDividerPaddingTopBottom(int dividerPaddingTopBottomDp) {
        // dp values are converted and stored as pixels, like the other dp setters.
        this.dividerPaddingTopBottom = dp(dividerPaddingTopBottomDp);
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Height (dp) of the indicator line.
     */
    public void setIndicatorHeight(int indicatorHeightDp) {
        this.indicatorHeight = dp(indicatorHeightDp);
        invalidate();
    }

    /**
     * Tab text size in pixels.
     */
    public void setTextSize(int textSizePx) {
        this.textSizePx = textSizePx;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    /**
     * The selected colour as "#RRGGBB" (or "#AARRGGBB").
     */
    public void setSelectedTextColorString(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read.
        setSelectedTextColor(Color.parseColor(color));
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setTabBackground(int resId) {
        this.tabBackgroundResId = resId;
        updateTabStyles();
    }

    public void setFadeEnabled(boolean fadeEnabled) {
        this.fadeEnabled = fadeEnabled;
        updateTabStyles();
    }

    /**
     * How much larger the selected tab's text is drawn (0.2 = 20 %).
     */
    public void setZoomMax(float zoomMax) {
        this.zoomMax = zoomMax;
        updateTabStyles();
    }

    /**
     * Space (dp) left and right of each tab's text.
     */
    public void setTabPaddingLeftRight(int paddingDp) {
        this.tabPaddingLeftRight = dp(paddingDp);
        updateTabStyles();
    }

    private int dp(int value) {
        // The cast truncates: 3dp at density 1.5 is 4.5, which becomes 4 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A tap on a tab: another tab, or the tab that is selected already.
     */
    public interface OnPagerTitleItemClickListener {
        void onTitleItemClick(int position);

        void onTitleItemReclick(int position);
    }
}
