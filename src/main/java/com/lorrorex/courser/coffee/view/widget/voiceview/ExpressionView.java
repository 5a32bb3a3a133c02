/*
 * Shows a paged grid of emoticon strings with a page indicator and reports taps to an
 * ExpressionListener. initData splits the emoticons into pages sized from the row and column
 * resources. initViews inflates the layout that holds the pager and indicator, and setupPager
 * builds one GridView page per list. The three run in that order in the constructor and again when
 * the orientation flag changes. Each page's adapter receives the shared handler, whose messages
 * become listener calls.
 */
package com.lorrorex.courser.coffee.view.widget.voiceview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lorrorex.base.adapter.custom.ViewPagerAdapter;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.adapter.ExpressionAdapter;
import com.lorrorex.courser.common.view.custom.CustomViewPager;
import com.lorrorex.courser.common.view.custom.viewpagerindicator.IconPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class ExpressionView extends RelativeLayout {

    private ExpressionListener listener;

    private ExpressionAdapter adapter;
    private CustomViewPager viewPager;
    private IconPageIndicator indicator;

    private String[] expressions;
    private List<List<String>> pages;

    private boolean landscape = false;

    private int pageSize;
    private int rowCount = 4;
    private int columnCount = 3;
    private int pageCount = 0;
    private int gridLayoutRes = R.layout.view_shared_expressionview;
    private int pageLayoutRes = R.layout.view_expression_page;

    private List<View> pageViews;

    public ExpressionView(Context context) {
        this(context, null);
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initData();
        initViews();
        setupPager();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setExpressionListener(ExpressionListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds only on an actual change. initData must run first because it picks the layout
     * resources that initViews inflates, and setupPager needs the pager and indicator that
     * initViews finds.
     */
    public void setLandscape(boolean isLandscape) {
        if (this.landscape != isLandscape) {
            this.landscape = isLandscape;
            initData();
            initViews();
            setupPager();
        }
    }

    private void initData() {
        expressions = Kaomoji.getEmoticons();
        if (pages == null) {
            pages = new ArrayList<>();
        }
        // Cleared so that a rebuild after setLandscape does not append to the previous pages.
        pages.clear();

        rowCount = getResources().getInteger(R.integer.expression_view_portrait_grid_view_row);
        columnCount = getResources().getInteger(R.integer.expression_view_portrait_grid_view_column);
        gridLayoutRes = R.layout.view_shared_expressionview;
        pageLayoutRes = R.layout.view_expression_page;

        if (landscape) {
            rowCount = getResources().getInteger(R.integer.expression_view_landscape_grid_view_row);
            columnCount = getResources().getInteger(R.integer.expression_view_landscape_grid_view_column);
            gridLayoutRes = R.layout.view_shared_expressionview_landscape;
            pageLayoutRes = R.layout.view_expression_page_landscape;
        }
        // one cell per page is reserved for the delete button
        pageSize = rowCount * columnCount - 1;

        // Example with a 4 by 3 grid: pageSize is 11, so 25 emoticons give 2 full pages, a
        // remainder of 3 and a pageCount of 3.
        int fullPageCount = expressions.length / pageSize;
        int mod = expressions.length % pageSize;
        pageCount = fullPageCount + (mod == 0 ? 0 : 1);

        int position = 0;
        // Each page takes the slice starting at pageSize * position, which equals pageSize * i.
        // The inner break stops the last page at the end of the array, so in the example above the
        // third page holds only 3 entries.
        for (int i = 0; i < pageCount; i++) {
            List<String> page = new ArrayList<>();
            int start = pageSize * position;
            for (int j = start; j < start + pageSize; j++) {
                if (j >= expressions.length) {
                    break;
                }
                page.add(expressions[j]);
            }
            pages.add(page);
            position++;
        }
    }

    private void setupPager() {
        // The indicator is hidden when every emoticon fits on a single page.
        indicator.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
        pageViews = createPageViews();
        viewPager.setAdapter(new ExpressionPagerAdapter(pageViews));
        indicator.setViewPager(viewPager);
    }

    private void initViews() {
        // Clears the previously inflated layout so that a rebuild replaces the pager and indicator
        // rather than stacking a second set.
        removeAllViews();

        LayoutInflater.from(getContext()).inflate(gridLayoutRes, this);
        viewPager = (CustomViewPager) findViewById(R.id.expression_viewpager);
        indicator = (IconPageIndicator) findViewById(R.id.expression_indicator);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Created as a field initializer, so it already exists when the constructor body builds the
     * pages that receive it. A what of 1 passes the text in obj to the click callback, and a what
     * of 2 triggers the delete callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            String expressionText = (String) msg.obj;

            if (what == 1) {
                setExpression(expressionText);
            } else if (what == 2) {
                notifyDelete(expressionText);
            }
        }
    };

    /**
     * Both callbacks are silently dropped while no listener is set.
     */
    private void setExpression(String text) {
        if (null != listener) {
            listener.onExpressionClick(text);
        }
    }

    private void notifyDelete(String text) {
        if (null != listener) {
            listener.onDeleteClick();
        }
    }

    private List<View> createPageViews() {
        List<View> views = new ArrayList<>();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < pages.size(); i++) {
            List<String> currentPage = pages.get(i);
            View pageView = inflater.inflate(pageLayoutRes, null);
            // Each page gets its own ExpressionAdapter over that page's emoticons, and all pages
            // share the one handler.
            ExpressionAdapter expressionAdapter = new ExpressionAdapter(getContext(), currentPage, handler);
            GridView pageGridView = (GridView) pageView.findViewById(R.id.express_gridview);
            pageGridView.setAdapter(expressionAdapter);
            views.add(pageView);
        }
        return views;
    }

    public class ExpressionPagerAdapter extends ViewPagerAdapter {

        public ExpressionPagerAdapter(List<View> views) {
            super(views);
        }

        /**
         * Every page uses the same indicator icon.
         */
        @Override
        public int getPageIconResId(int pageIndex) {
            return R.drawable.expression_view_page_indicator_bg;
        }
    }

    public interface ExpressionListener {
        void onDeleteClick();

        void onExpressionClick(String expressionText);
    }
}
