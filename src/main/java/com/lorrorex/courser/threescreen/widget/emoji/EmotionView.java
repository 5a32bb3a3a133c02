/*
 * Builds its layout in code: a bottom tab bar, a RecyclerView grid, and a delete button above the
 * bar's right end, all inside one RelativeLayout. setEmotions hides the bar and the delete button,
 * then shows the list through a new EmotionPayAdapter on a GridLayoutManager. Each onLayout then
 * sets the grid's column count from the width cached in onMeasure. Cell clicks come back through
 * onItemClick, which passes the emotion's URL and name to OnEmotionClickListener. The delete
 * button reports onDeleteClick.
 */
package com.lorrorex.courser.threescreen.widget.emoji;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.threescreen.EmotionResponse;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Registers itself as the adapter's item listener in showEmotions, so grid clicks arrive in
 * onItemClick.
 */
public class EmotionView extends
        RelativeLayout implements View.OnClickListener, HeaderFooterRecyclerAdapter.OnItemClickListener<EmotionResponse.Emotion> {

    public void setOnEmotionClickListener(OnEmotionClickListener emotionClickListener) {
        this.emotionClickListener = emotionClickListener;
    }

    private static final String TAG = "EmotionView";
    private static final int SPAN_COUNT_SMALL = 2;
    private static final int SPAN_COUNT_LARGE = 3;
    private GridLayoutManager gridLayoutManager;
    /**
     * Set to true on the first layout pass with a non-zero size and never reset.
     */
    boolean laidOut;
    private HeaderFooterRecyclerAdapter<EmotionResponse.Emotion> adapter;
    private RecyclerView recyclerView;
    private OnEmotionClickListener emotionClickListener;
    private LinearLayout tabBar;
    private ImageView deleteButton;
    /**
     * Width and height cached by onMeasure; onLayout reads the width to pick the column count.
     */
    private int measuredWidth;
    private int measuredHeight;
    private int spacing;

    public EmotionView(Context context) {
        this(context, null);
    }

    public EmotionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here because onLayout runs after measuring and reads measuredWidth.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        MyLogger.e(TAG, "onMeasure: width--------------" + measuredWidth);
        MyLogger.e(TAG, "onMeasure: height--------------" + measuredHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getMeasuredHeight() > 0 && getMeasuredWidth() > 0 && !laidOut) {
            laidOut = true;

        }
        MyLogger.d(TAG, "onLayout");
        // handle span count
        if (gridLayoutManager != null) {
            // n cells of itemWidth with spaceInMid gaps between them fit when n*item + (n-1)*space
            // <= width, so n = (width + space) / (item + space). For example, with space 59px,
            // item 130px and width 1080px, 1139 / 189 gives 6 columns.
            float spaceDp = 29.5F;
            float itemByDp = 65.0F;
            int spaceInMid = DensityUtil.dp2px(spaceDp);
            int itemWidth = DensityUtil.dp2px(itemByDp);
            int spanCount = (measuredWidth + spaceInMid) / (itemWidth + spaceInMid);

            // A width narrower than one cell gives 0, and GridLayoutManager rejects a span count
            // below 1. Returning early keeps the previous count.
            if (spanCount <= 0) {
                return;
            }

            // Runs on every layout pass once a grid exists, so the column count follows size
            // changes.
            gridLayoutManager.setSpanCount(spanCount);
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(View itemView, int position,
            final EmotionResponse.Emotion emotion) {
        // adapter is only set to an EmotionPayAdapter, in showEmotions, so clicks are reported
        // with EmotionType.PAY.
        if (adapter instanceof EmotionCommonAdapter && emotionClickListener != null) {
            emotionClickListener.onEmotionClick(EmotionType.COMMON, emotion.getUrl(),emotion.getName());
        }

        if (adapter instanceof EmotionPayAdapter && emotionClickListener != null) {
            emotionClickListener.onEmotionClick(EmotionType.PAY, emotion.getUrl(), emotion.getName());
        }

    }

    private void initViews() {
        // The inner LayoutParams is RelativeLayout.LayoutParams, so the addRule calls below apply.
        RelativeLayout relativeLayout = new RelativeLayout(getContext());
        relativeLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(relativeLayout);

        tabBar = new LinearLayout(getContext());
        // A generated id is needed because the BELOW and ABOVE rules refer to the bar by id.
        int tabBarId = generateViewId();
        tabBar.setId(tabBarId);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        tabBar.setBackgroundColor(getContext().getResources().getColor(R.color.cl_ff36393b));
        float tabBarHeight = 40.0F;
        LayoutParams tabBarParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtil.dp2px(tabBarHeight));
        tabBarParams.addRule(ALIGN_PARENT_BOTTOM);
        relativeLayout.addView(tabBar, tabBarParams);


        recyclerView = new RecyclerView(getContext());
        LayoutParams recyclerViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The grid matches its parent in size and is placed below the tab bar.
        recyclerViewParams.addRule(BELOW, tabBar.getId());
        relativeLayout.addView(recyclerView, recyclerViewParams);

        deleteButton = new ImageView(getContext());
        float width = 30.0F;
        int deleteButtonSize = DensityUtil.dp2px(width);
        LayoutParams deleteButtonParams = new LayoutParams(deleteButtonSize,
                deleteButtonSize);

        // Sits just above the tab bar at the right edge, 23dp in from the right and 10dp above the
        // bar.
        deleteButtonParams.addRule(ABOVE, tabBarId);
        deleteButtonParams.addRule(ALIGN_PARENT_RIGHT);
        deleteButtonParams.rightMargin = DensityUtil.dp2px(23.0F);
        deleteButtonParams.bottomMargin = DensityUtil.dp2px(10.0F);
        deleteButton.setImageResource(R.drawable.delete_normal);
        deleteButton.setBackgroundColor(getContext().getResources().getColor(R.color.cl_ff1d1d1f));
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (emotionClickListener != null) {
                    emotionClickListener.onDeleteClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        relativeLayout.addView(deleteButton, deleteButtonParams);
    }

    /**
     * A null list is ignored and leaves the current grid as it is. Any other call rebuilds the
     * grid through showEmotions.
     */
    public void setEmotions(List<EmotionResponse.Emotion> emotions) {
        if (emotions == null) {
            return;
        }
        tabBar.setVisibility(GONE);
        showEmotions(emotions);
    }

    private void showEmotions(List<EmotionResponse.Emotion> emotions) {

        MyLogger.d(TAG, "getMeasuredWidth:" + getMeasuredWidth());

        deleteButton.setVisibility(GONE);

        // The starting span of 7 holds only until the next onLayout replaces it with a count
        // derived from the width.
        gridLayoutManager = new GridLayoutManager(getContext(), 7);
        recyclerView.setLayoutManager(gridLayoutManager);

        // Each call creates a new adapter and re-registers this view as its listener, dropping the
        // previous adapter.
        adapter = new EmotionPayAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

        adapter.setItems(emotions);
    }

    public enum EmotionType {
        PAY, COMMON
    }

    /**
     * Receives delete taps and emotion picks. text is the emotion's name.
     */
    public interface OnEmotionClickListener {
        void onDeleteClick();

        void onEmotionClick(EmotionType type, String url,String text);
    }
}
