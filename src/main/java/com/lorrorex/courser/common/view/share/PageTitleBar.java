/*
 * Shows a horizontal row of selectable text titles built from a string array. Each title row is
 * inflated from its own layout and tagged with a TitleHolder, which caches the row's text, icon
 * and indicator views and its position. setTitle stores the array and the selected index, then
 * rebuilds the row. A click goes through onTitleClicked, which moves the highlight with
 * selectTitle unless lockSelection was called, then passes the clicked index to the listener.
 * selectedIndex and selectedTitleHolder together track the highlighted title, and spacing and edge
 * padding come from styled attributes read at construction.
 */
package com.lorrorex.courser.common.view.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PageTitleBar extends RelativeLayout{

    private LinearLayout titleContainer;
    /**
     * Null until setTitle runs; getCurrentSelectedTitle and setSelectedIndex read titles.length
     * directly, so setTitle must be called before them.
     */
    private String[] titles;
    /**
     * setTitle stores this without a range check; afterwards only selectTitle changes it, and only
     * when a built child exists at the new index.
     */
    private int selectedIndex = 0;
    private View contentView; //整个titlebar容器
    private OnTitleClickListener titleClickListener;
    /**
     * Holder of the highlighted title; it is assigned during buildTitles only when a row's index
     * equals selectedIndex.
     */
    private TitleHolder selectedTitleHolder;
    /**
     * When above 0, every title gets an equal weighted width, the first gets this as a left margin
     * and the last gets it as a right margin.
     */
    private float titlePadding = 0;
    /**
     * Used only when titlePadding is 0 or less: titles then wrap their content, and each title
     * after the first gets this as a left margin.
     */
    private float titleSpacing = 0;
    /**
     * Once set, clicks no longer move the highlight but are still reported to the listener;
     * nothing in this class clears it.
     */
    private boolean selectionLocked;

    public PageTitleBar(Context context) {
        super(context);
        initViews(context, null);
    }

    public PageTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public PageTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    public void lockSelection() {
        this.selectionLocked = true;
    }

    public int getCurrentSelectedTitle() {
        // Any out-of-range value is reported as 0; for example, setTitle with index 5 on three
        // titles makes this return 0.
        if (selectedIndex >= 0 && selectedIndex < titles.length) {
            return selectedIndex;
        }
        return 0;
    }

    public void setOnTitleClickListener(OnTitleClickListener onTitleClickListener){
        titleClickListener = onTitleClickListener;
    }

    public void setTitle(String[] titles,int selectedIndex){
        // Replaces the titles and selection, then rebuilds every row; an index outside the array
        // leaves no title highlighted.
        this.titles = titles;
        this.selectedIndex = selectedIndex;
        buildTitles();
    }

    /**
     * 设置标题栏item右上角图标
     * @param titleIndx 标题的下标
     * @param drawable  右上角图标
     */
    public void setTitleIcon(int titleIndx, int drawable){
        // Indexes at or past the number of built rows are ignored, so calling this before setTitle
        // does nothing.
        if(titleContainer==null||titleContainer.getChildCount() <= titleIndx) return;
        View titleview = titleContainer.getChildAt(titleIndx);
        if(titleview != null){
            // The tag is the TitleHolder attached in buildTitles, so the icon view is reached
            // without another findViewById.
            TitleHolder holder = (TitleHolder)titleview.getTag();
            holder.iconView.setVisibility(VISIBLE);
            holder.iconView.setImageResource(drawable);
        }
    }

    /**
     * 隐藏右上角图标
     */
    public void hideTitleIcon(int titleIndx){
        if(titleContainer==null||titleContainer.getChildCount() <= titleIndx) return;
        View titleview = titleContainer.getChildAt(titleIndx);
        if(titleview != null){
            TitleHolder holder = (TitleHolder)titleview.getTag();
            holder.iconView.setVisibility(GONE);
        }
    }

    private void initViews(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.view_shared_pagetitlebar,this);
        titleContainer = (LinearLayout) findViewById(R.id.page_title_bar_container);
        contentView = findViewById(R.id.rl_content);
        // Both values are read by styleable index: index 1 is the edge padding, defaulting to 0,
        // and index 0 is the spacing, defaulting to the x42 dimension in pixels.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PageTitleBar);
        titlePadding = typedArray.getDimension(1, 0);
        titleSpacing = typedArray.getDimension(0, context.getResources().getDimensionPixelSize(R.dimen.x42));
    }

    private void buildTitles(){
        // All existing rows are removed first, so repeated setTitle calls never stack rows; a null
        // or empty array leaves the bar empty.
        titleContainer.removeAllViews();
        if(this.titles==null||titles.length==0) return;
        int index = 0;
        for(String title:this.titles){
            TitleHolder holder = new TitleHolder();
            // Inflated with a null root, so the LayoutParams built below alone decide each row's
            // size in the container.
            View titleView = inflate(getContext(),R.layout.view_shared_pagetitlebarrow,null);
            holder.layout = (LinearLayout) titleView.findViewById(R.id.title_layout);
            holder.titleView = (TextView)titleView.findViewById(R.id.title_textview);
            holder.iconView=(ImageView) titleView.findViewById(R.id.indicator_title_icon);
            holder.indicatorView= (ImageView) titleView.findViewById(R.id.indicator_selected_imageview);
            holder.titleView.setText(title);
            updateTitleStyle(holder, index == this.selectedIndex);
            if(index == this.selectedIndex) {
                holder.indicatorView.setVisibility(VISIBLE);
            }
            holder.index = index;
            // A click is handled by onTitleClicked first and then reported to the analytics
            // helper.
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    onTitleClicked(view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            titleView.setTag(holder);
            if(index == selectedIndex){
                selectedTitleHolder = holder;
            }
            LinearLayout.LayoutParams lp;
            // Example: with padding 0 and spacing resolving to 42 px, three titles wrap their
            // content with left margins of 0, 42 and 42; with padding 20, each title takes an
            // equal share through weight 1.
            if(titlePadding <= 0 && titleSpacing > 0) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if(index != 0) {
                    lp.leftMargin = (int)(titleSpacing);
                }
            } else {
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT,1);
            }
            titleContainer.addView(titleView,index,lp);
            // Margins are set on the params now attached to the view. With padding 20 and three
            // titles, the first gets leftMargin 20 and the last gets rightMargin 20; a single
            // title gets only the left margin, because of the index > 0 check.
            if(titlePadding > 0){
                if(index == 0){
                    ((LinearLayout.LayoutParams)titleView.getLayoutParams()).leftMargin = (int)(titlePadding);
                } else if(index == this.titles.length-1 && index > 0){
                    ((LinearLayout.LayoutParams)titleView.getLayoutParams()).rightMargin = (int)(titlePadding);
                }
            }
            index++;
        }
    }

    public void setSelectedIndex(int index) {
        // Unlike selectTitle, this reads titles.length with no null check.
        if (index >= 0 && index < titles.length) {
            selectTitle(index);
        }
    }

    /**
     * 选中某一项
     */
    public void selectTitle(int index){
        // Returns without any change for a null or empty array, an out-of-range index or the
        // current index; the listener is never called from here.
        if(titles == null || titles.length == 0) return;
        if(index<0||index >= titles.length) return;
        if(index == selectedIndex) return;
        if (selectedTitleHolder != null && selectedTitleHolder.indicatorView != null && selectedTitleHolder.indicatorView.getVisibility() == View.VISIBLE) {
            selectedTitleHolder.indicatorView.setVisibility(INVISIBLE);
        }
        updateTitleStyle(selectedTitleHolder, false);
        // Titles and container rows match in count after setTitle; if no row exists at the index,
        // the next line re-highlights the old holder.
        if (titleContainer != null && index < titleContainer.getChildCount()) {
            selectedTitleHolder = (TitleHolder) titleContainer.getChildAt(index).getTag();
            selectedIndex = index;
        }
        updateTitleStyle(selectedTitleHolder, true);
    }

    private void onTitleClicked(View titleView) {
        TitleHolder holder = (TitleHolder) titleView.getTag();
        // Clicking the title that is already selected returns at once, so the listener is not
        // called.
        if (selectedIndex == holder.index) {
            return;
        }

        // While locked, the listener still receives the index but the highlight stays put, so the
        // caller has to call selectTitle to move it.
        if (!selectionLocked) {
            if (selectedTitleHolder != null && selectedTitleHolder.indicatorView.getVisibility() == View.VISIBLE) {
                selectedTitleHolder.indicatorView.setVisibility(INVISIBLE);
            }
            selectTitle(holder.index);
        }

        if (titleClickListener != null) {
            titleClickListener.onTitleSelected(holder.index);
        }
    }

    /**
     * A selected title gets dark text and a visible indicator; an unselected one gets grey text
     * and an INVISIBLE indicator, which keeps its layout space. A null holder is ignored.
     */
    private void updateTitleStyle(TitleHolder holder, boolean selected) {
        if (holder == null) {
            return;
        }
        if (selected) {
            holder.titleView.setTextColor(getContext().getResources().getColor(R.color.cl_131313));
            holder.indicatorView.setVisibility(VISIBLE);
        } else {
            holder.titleView.setTextColor(getContext().getResources().getColor(R.color.cl_999999));
            holder.indicatorView.setVisibility(INVISIBLE);
        }
    }

    public void setTitlePadding(float padding){
        // Only stores the value; the layout changes at the next setTitle, when buildTitles reads
        // it.
        this.titlePadding = padding;
    }


    public void setContentBackgroundColor(int selector){
        // The argument is a resource id passed to setBackgroundResource, such as a drawable or a
        // selector.
        contentView.setBackgroundResource(selector);
    }

    public interface OnTitleClickListener{
        void onTitleSelected(int index);
    }

    /**
     * Per-row cache stored as that row view's tag; index is the row's position in titles and is
     * the value passed to the listener.
     */
    class TitleHolder {
        ImageView indicatorView;
        TextView titleView;
        LinearLayout layout;
        ImageView iconView;
        int index;
    }

    public String[] getTitles() {
        return titles;
    }

    /**
     * 获取标题栏Title名字
     * @param index 下标
     */
    public String getTitleText(int index) {
        // The index must refer to a built row, because getChildAt returns null otherwise; the text
        // comes back trimmed.
        Object tag = titleContainer.getChildAt(index).getTag();
        if (tag != null && tag instanceof TitleHolder) {
            return ((TitleHolder)tag).titleView.getText().toString().trim();
        }
        return null;
    }
}
