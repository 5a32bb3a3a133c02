// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter), which is not
// served: the text footer that SmartRefreshLayout shows below its content while loading more. Its texts
// are static, shared by every footer in the process (the app sets REFRESH_FOOTER_FINISH
// and REFRESH_FOOTER_ALLLOADED).
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * A LinearLayout with just one text view; the library's footer is a RelativeLayout implementing
 * RefreshFooter, with arrow and progress images beside the text.
 */
public class ClassicsFooter extends LinearLayout {

    /** Shown while pulling up. */
    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    /** Shown when a release would load. */
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";
    /** Shown while loading. */
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    /** Shown when a load has failed. */
    public static String REFRESH_FOOTER_FAILED = "加载失败";
    /** Shown when a load has finished. */
    public static String REFRESH_FOOTER_FINISH = "加载完成";
    /** Shown while the list is refreshing. */
    public static String REFRESH_FOOTER_REFRESHING = "正在刷新...";
    /** Shown when there is no more data. */
    public static String REFRESH_FOOTER_ALLLOADED = "没有更多数据了";

    private final TextView titleText;
    private boolean noMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setOrientation(HORIZONTAL);
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics()));
        titleText = new TextView(context);
        titleText.setTextColor(Color.parseColor("#666666"));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleText.setText(REFRESH_FOOTER_PULLUP);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** The text shown now. */
    public CharSequence getText() {
        return titleText.getText();
    }

    /** Shows the text for the layout's new state. */
    public void onStateChanged(RefreshState newState) {
        if (noMoreData) {
            titleText.setText(REFRESH_FOOTER_ALLLOADED);
            return;
        }
        switch (newState) {
            case PullUpToLoad:
            case None:
                titleText.setText(REFRESH_FOOTER_PULLUP);
                break;
            case ReleaseToLoad:
                titleText.setText(REFRESH_FOOTER_RELEASE);
                break;
            case Loading:
                titleText.setText(REFRESH_FOOTER_LOADING);
                break;
            case Refreshing:
                titleText.setText(REFRESH_FOOTER_REFRESHING);
                break;
            default:
                break;
        }
    }

    /** A load ended: the finish or failure text, or the no-more text once there is no more data. */
    public void onFinish(boolean success) {
        if (noMoreData) {
            titleText.setText(REFRESH_FOOTER_ALLLOADED);
        } else {
            titleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        }
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        titleText.setText(noMoreData ? REFRESH_FOOTER_ALLLOADED : REFRESH_FOOTER_PULLUP);
    }

    public boolean isNoMoreData() {
        return noMoreData;
    }
}
