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

/**
 * Title tabs for a ViewPager: one tab per page title, in a row that scrolls sideways. The
 * selected tab takes the selected colour and grows by zoomMax, an indicator line runs under it,
 * and a tap on a tab selects its page. Thin dividers separate the tabs.
 */
public class LorroRexMallTitleSlidingView extends HorizontalScrollView {

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ViewPager viewPager;
    private int selectedPosition;
    private float pageOffset;

    private boolean shouldExpand;
    private int indicatorColor = Color.parseColor("#0099ff");
    private int indicatorHeight;
    private int dividerPaddingTopBottom;
    private int textSizeSp = 14;
    private int textColor = Color.BLACK;
    private int selectedTextColor = Color.parseColor("#0099ff");
    private int tabBackgroundResId;
    private boolean fadeEnabled;
    private float zoomMax;
    private int tabPaddingLeftRight;

    public LorroRexMallTitleSlidingView(Context context) {
        this(context, null);
    }

    public LorroRexMallTitleSlidingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LorroRexMallTitleSlidingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(2);
        tabPaddingLeftRight = dp(12);
        dividerPaint.setColor(Color.parseColor("#1A000000"));
        dividerPaint.setStrokeWidth(1);
    }

    /**
     * Builds the tabs from the pager's titles and follows its page changes.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                selectedPosition = position;
                pageOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                pageOffset = 0;
                updateTabStyles();
                scrollToTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        selectedPosition = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter's titles.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            addTab(i, title == null ? "" : title);
        }
        updateTabStyles();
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
            public void onClick(View v) {
                setSelectedPosition(position);
            }
        });
        LinearLayout.LayoutParams lp = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        tabsContainer.addView(tab, position, lp);
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View child = tabsContainer.getChildAt(i);
            if (tabBackgroundResId != 0) {
                child.setBackgroundResource(tabBackgroundResId);
            }
            child.setPadding(tabPaddingLeftRight, 0, tabPaddingLeftRight, 0);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                boolean selected = i == selectedPosition;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
                tab.setTextColor(selected ? selectedTextColor : textColor);
                float scale = selected ? 1 + zoomMax : 1;
                tab.setScaleX(scale);
                tab.setScaleY(scale);
                tab.setAlpha(fadeEnabled && !selected ? 0.8F : 1F);
            }
        }
        invalidate();
    }

    private void scrollToTab(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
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
        for (int i = 0; i < count - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPaddingTopBottom, tab.getRight(), height - dividerPaddingTopBottom, dividerPaint);
        }
        View current = tabsContainer.getChildAt(Math.min(selectedPosition, count - 1));
        float left = current.getLeft();
        float right = current.getRight();
        if (pageOffset > 0 && selectedPosition < count - 1) {
            View next = tabsContainer.getChildAt(selectedPosition + 1);
            left = pageOffset * next.getLeft() + (1 - pageOffset) * left;
            right = pageOffset * next.getRight() + (1 - pageOffset) * right;
        }
        indicatorPaint.setColor(indicatorColor);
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
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position);
        }
        updateTabStyles();
        scrollToTab(position);
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        if (viewPager != null) {
            notifyDataSetChanged();
        }
    }

    /**
     * Space (dp) above and below the dividers between tabs.
     */
    public void setDividerPaddingTopBottom(int dividerPaddingTopBottomDp) {
        this.dividerPaddingTopBottom = dp(dividerPaddingTopBottomDp);
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    /**
     * Tab text size in sp.
     */
    public void setTextSize(int textSizeSp) {
        this.textSizeSp = textSizeSp;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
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
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
