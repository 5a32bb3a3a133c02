// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which is not
// served: a pull-to-refresh / load-more container. Children: a header (a view implementing RefreshHeader;
// a plain text header is added when the layout has none), one content view, and a ClassicsFooter (added
// when missing). Dragging the content down past its top shows the header and, released far enough, starts
// a refresh; dragging up past its end (or scrolling to the end, with auto load-more on) starts a load. The
// listeners hear onRefresh / onLoadMore; finishRefresh / finishLoadMore put the content back.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /** Drag distance counts this much: the content follows the finger at half speed. */
    private static final float DRAG_RATE = 0.5f;
    private static final int ANIMATION_DURATION = 250;

    private View headerView;
    private RefreshHeader header;
    private View contentView;
    private ClassicsFooter footer;

    private int headerHeight;
    private int footerHeight;
    private boolean headerInitialized;

    /** Offset of the content: > 0 shows the header, < 0 shows the footer. */
    private int spinner;
    private RefreshState state = RefreshState.None;
    private ValueAnimator animator;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean noMoreData = false;
    /** Kept as set; this stand-in has no over-scroll bounce, and always drags its header with content. */
    private boolean enableOverScrollBounce = true;
    private boolean enableOverScrollDrag = false;
    private boolean enableHeaderTranslationContent = true;
    /**
     * This flag is stored but never read, so the content never scrolls after a load; the library
     * scrolls the content up to show the new items when this is on.
     */
    private boolean enableScrollContentWhenLoaded = true;

    private final int touchSlop;
    private float downX;
    private float downY;
    private int dragStartSpinner;
    private boolean dragging;

    private final RefreshKernel kernel = new RefreshKernel() {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkAutoLoadMore();
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
        setClipChildren(true);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ensureChildren();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    private void ensureChildren() {
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child instanceof RefreshHeader) {
                if (headerView == null) {
                    headerView = child;
                    header = (RefreshHeader) child;
                }
            } else if (child instanceof ClassicsFooter) {
                if (footer == null) {
                    footer = (ClassicsFooter) child;
                }
            } else if (contentView == null) {
                contentView = child;
            }
        }
        if (headerView == null) {
            TextHeader textHeader = new TextHeader(getContext());
            headerView = textHeader;
            header = textHeader;
            addView(textHeader, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (footer == null) {
            footer = new ClassicsFooter(getContext());
            addView(footer, new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        footer.setNoMoreData(noMoreData);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == headerView) {
            headerView = null;
            header = null;
            headerInitialized = false;
        } else if (child == footer) {
            footer = null;
        } else if (child == contentView) {
            contentView = null;
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // The content asks this when it starts scrolling; the layout still watches for drags past the
        // content's edges, so the request only goes on to the parents.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    // ---- measure and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int maxExtra = dp(200);
        int contentWidth = 0;
        int contentHeight = 0;
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int hPad = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin;
            int vPad = getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin;
            int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, hPad, lp.width);
            if (child == headerView || child == footer) {
                int childHeightSpec = lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(maxExtra, MeasureSpec.AT_MOST);
                child.measure(childWidthSpec, childHeightSpec);
                int measured = child.getMeasuredHeight() > 0 ? child.getMeasuredHeight() : dp(60);
                if (child == headerView) {
                    if (measured != headerHeight) {
                        headerInitialized = false;
                    }
                    headerHeight = measured;
                } else {
                    footerHeight = measured;
                }
            } else {
                child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, vPad, lp.height));
                if (child == contentView) {
                    contentWidth = child.getMeasuredWidth() + hPad;
                    contentHeight = child.getMeasuredHeight() + vPad;
                }
            }
        }
        setMeasuredDimension(resolveSize(Math.max(contentWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(contentHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(width, getMeasuredHeight());
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int l = getPaddingLeft() + lp.leftMargin;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int t;
            if (child == headerView) {
                t = isFixedBehind() ? getPaddingTop() : getPaddingTop() - h;
            } else if (child == footer) {
                t = height - getPaddingBottom();
            } else {
                t = getPaddingTop() + lp.topMargin;
            }
            child.layout(l, t, l + w, t + h);
        }
        if (header != null && !headerInitialized && headerHeight > 0) {
            headerInitialized = true;
            header.onInitialized(kernel, headerHeight, maxDragHeight());
        }
        applySpinner();
    }

    private boolean isFixedBehind() {
        return header != null && header.getSpinnerStyle() == SpinnerStyle.FixedBehind;
    }

    private int maxDragHeight() {
        return headerHeight * 5 / 2;
    }

    private void applySpinner() {
        for (int n = 0; n < getChildCount(); n++) {
            View child = getChildAt(n);
            if (child == headerView && (isFixedBehind() || !enableHeaderTranslationContent && spinner > 0)) {
                child.setTranslationY(isFixedBehind() ? 0 : spinner);
            } else {
                child.setTranslationY(spinner);
            }
        }
        if (headerView != null) {
            headerView.setVisibility(spinner > 0 || state == RefreshState.Refreshing || state == RefreshState.RefreshFinish ? VISIBLE : INVISIBLE);
        }
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                dragStartSpinner = spinner;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = ev.getX() - downX;
                    float dy = ev.getY() - downY;
                    if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        if (dy > 0 && canPullDown() || dy < 0 && canPullUp() || spinner != 0 && isIdle()) {
                            dragging = true;
                            dragStartSpinner = spinner;
                            downY = ev.getY();
                            cancelAnimation();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragStartSpinner = spinner;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dy = ev.getY() - downY;
                    if (Math.abs(dy) > touchSlop && (dy > 0 && canPullDown() || dy < 0 && canPullUp())) {
                        dragging = true;
                        downY = ev.getY();
                        dragStartSpinner = spinner;
                    }
                }
                if (dragging) {
                    // The offset follows the finger in a straight line with no upper bound; the
                    // library damps the pull so the header slows as it nears maxDragHeight.
                    int target = dragStartSpinner + (int) ((ev.getY() - downY) * DRAG_RATE);
                    if (!enableRefresh && !enableOverScrollDrag || state == RefreshState.Loading) {
                        target = Math.min(target, 0);
                    }
                    if (!enableLoadMore && !enableOverScrollDrag || state == RefreshState.Refreshing) {
                        target = Math.max(target, 0);
                    }
                    moveSpinner(target, true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    private boolean isIdle() {
        return state == RefreshState.None || state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh
                || state == RefreshState.PullUpToLoad || state == RefreshState.ReleaseToLoad;
    }

    private boolean canPullDown() {
        return (enableRefresh || enableOverScrollDrag) && isIdle()
                && (contentView == null || !contentView.canScrollVertically(-1));
    }

    private boolean canPullUp() {
        return (enableLoadMore || enableOverScrollDrag) && isIdle()
                && (contentView == null || !contentView.canScrollVertically(1));
    }

    /** The finger moved the content to offset; states and header callbacks follow. */
    private void moveSpinner(int offset, boolean byFinger) {
        spinner = offset;
        if (spinner > 0 && header != null && headerHeight > 0) {
            float percent = spinner * 1f / headerHeight;
            if (byFinger) {
                if (enableRefresh && isIdle()) {
                    setState(percent >= 1f ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                }
                header.onPulling(percent, spinner, headerHeight, maxDragHeight());
            } else if (state != RefreshState.Refreshing) {
                header.onReleasing(percent, spinner, headerHeight, maxDragHeight());
            }
        } else if (spinner < 0 && footer != null && byFinger && enableLoadMore && isIdle()) {
            setState(-spinner >= footerHeight && !noMoreData ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
        applySpinner();
    }

    private void release() {
        if (state == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (state == RefreshState.ReleaseToLoad) {
            startLoadMore();
        } else if (state == RefreshState.Refreshing) {
            animateSpinner(headerHeight, null);
        } else if (state == RefreshState.Loading) {
            animateSpinner(-footerHeight, null);
        } else {
            animateSpinner(0, new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                }
            });
        }
    }

    // ---- refresh and load ----

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (header != null) {
            header.onStateChanged(this, oldState, newState);
        }
        if (footer != null) {
            footer.onStateChanged(newState);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        if (header != null) {
            header.onReleased(this, headerHeight, maxDragHeight());
        }
        animateSpinner(headerHeight, null);
        if (header != null) {
            header.onStartAnimator(this, headerHeight, maxDragHeight());
        }
        // The listener hears onRefresh as soon as the open animation starts; the library calls it
        // once the header has finished opening.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        animateSpinner(-footerHeight, null);
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore(this);
        }
    }

    private void checkAutoLoadMore() {
        if (enableAutoLoadMore && enableLoadMore && !noMoreData && state == RefreshState.None && contentView != null
                && contentView.canScrollVertically(-1) && !contentView.canScrollVertically(1)) {
            startLoadMore();
        }
    }

    private void cancelAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
    }

    private void animateSpinner(int target, final Runnable end) {
        cancelAnimation();
        if (spinner == target) {
            applySpinner();
            if (end != null) {
                end.run();
            }
            return;
        }
        final ValueAnimator anim = ValueAnimator.ofInt(spinner, target);
        anim.setDuration(ANIMATION_DURATION);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == anim) {
                    animator = null;
                }
                if (end != null) {
                    end.run();
                }
            }
        });
        animator = anim;
        anim.start();
    }

    private RefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state != RefreshState.Refreshing) {
                    if (state == RefreshState.PullDownToRefresh || state == RefreshState.ReleaseToRefresh) {
                        return;
                    }
                    if (spinner > 0 && !dragging) {
                        animateSpinner(0, null);
                    }
                    return;
                }
                int keep = header != null ? header.onFinish(SmartRefreshLayout.this, success) : 0;
                setState(RefreshState.RefreshFinish);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateSpinner(0, new Runnable() {
                            @Override
                            public void run() {
                                if (state == RefreshState.RefreshFinish) {
                                    setState(RefreshState.None);
                                }
                                applySpinner();
                            }
                        });
                    }
                }, Math.max(keep, 0));
            }
        }, Math.max(delayed, 0));
        return this;
    }

    private RefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMore) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (noMore) {
                    setNoMoreData(true);
                }
                if (state != RefreshState.Loading) {
                    if (spinner < 0 && !dragging) {
                        animateSpinner(0, null);
                    }
                    return;
                }
                if (footer != null) {
                    footer.onFinish(success);
                }
                setState(RefreshState.LoadFinish);
                animateSpinner(0, new Runnable() {
                    @Override
                    public void run() {
                        if (state == RefreshState.LoadFinish) {
                            setState(RefreshState.None);
                        }
                        if (footer != null) {
                            footer.setNoMoreData(noMoreData);
                        }
                    }
                });
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean value) {
        noMoreData = value;
        if (footer != null) {
            footer.setNoMoreData(value);
        }
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.None) {
                    ensureChildren();
                    if (headerHeight <= 0) {
                        headerHeight = dp(60);
                    }
                    startRefresh();
                }
            }
        });
        return true;
    }

    private RefreshLayout finishCurrent() {
        if (state == RefreshState.Loading) {
            return finishLoadMore(0, true, false);
        }
        return finishRefresh(0, true);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---- listeners ----

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        // As the library does: a load-more listener turns load-more on unless the app set it itself.
        if (!manualLoadMore && listener != null) {
            enableLoadMore = true;
        }
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    // ---- switches ----

    @Override
    public RefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        enableHeaderTranslationContent = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableScrollContentWhenLoaded(boolean enabled) {
        enableScrollContentWhenLoaded = enabled;
        return this;
    }

    // ---- actions ----

    @Override
    public RefreshLayout finishRefresh() {
        // This finishes with no delay; the library's finishRefresh() waits so that the refreshing
        // header stays shown for a minimum time after the refresh began.
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // This also finishes at once, while the library's no-argument finishLoadMore waits for a
        // minimum time after the load began.
        return finishLoadMore(0, true, false);
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public boolean isRefreshing() {
        return state == RefreshState.Refreshing;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public RefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        // This only closes a header, or a footer that is loading, because finishRefresh moves back
        // only a positive offset; a footer pulled open without loading stays open, while the
        // library moves any non-zero offset back to zero.
        return finishCurrent();
    }

    /** The header used when the layout has none: one line of text that follows the state. */
    private static class TextHeader extends TextView implements RefreshHeader {

        TextHeader(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setTextColor(Color.parseColor("#666666"));
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            setMinHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                    context.getResources().getDisplayMetrics()));
            setText("下拉可以刷新");
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public SpinnerStyle getSpinnerStyle() {
            return SpinnerStyle.Translate;
        }

        @Override
        public void setPrimaryColors(int... colors) {
            if (colors.length > 0) {
                setBackgroundColor(colors[0]);
            }
        }

        @Override
        public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        }

        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        }

        @Override
        public void onPulling(float percent, int offset, int headerHeight, int maxDragHeight) {
        }

        @Override
        public void onReleasing(float percent, int offset, int headerHeight, int maxDragHeight) {
        }

        @Override
        public void onReleased(RefreshLayout refreshLayout, int headerHeight, int maxDragHeight) {
        }

        @Override
        public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int maxDragHeight) {
        }

        @Override
        public int onFinish(RefreshLayout refreshLayout, boolean success) {
            setText(success ? "刷新完成" : "刷新失败");
            return 500;
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            switch (newState) {
                case PullDownToRefresh:
                    setText("下拉可以刷新");
                    break;
                case ReleaseToRefresh:
                    setText("释放立即刷新");
                    break;
                case Refreshing:
                    setText("正在刷新...");
                    break;
                default:
                    break;
            }
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }
    }
}
