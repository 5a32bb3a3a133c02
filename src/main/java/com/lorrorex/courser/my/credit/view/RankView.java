/*
 * Shows a titled list of ranking rows, one inflated ItemView per rank item, each with a name,
 * points, a rank and a trend style. setData sets the title and rebuilds the rows. ItemView.bind
 * fills one row and picks the text color, trend icon and background from the trend string; when
 * showTrend is false it forces the plain style.
 */
package com.lorrorex.courser.my.credit.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.credit.CreditResponse;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.List;

public class RankView extends LinearLayout {

    private TextView titleView;
    private LinearLayout itemContainer;

    public RankView(Context context) {
        this(context, null);
    }

    public RankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.rank_view, this);
        titleView = findViewById(R.id.tv_title);
        itemContainer = findViewById(R.id.ll_container);
    }

    public void setData(CreditResponse.Credit.StudyRank studyRank) {
        // A null rank leaves the view unchanged.
        if (studyRank == null) return;
        ViewUtils.setText(titleView, studyRank.title);
        List<CreditResponse.Credit.StudyRank.RankItem> rankItems = studyRank.rankItems;
        // A null or empty list leaves rows from an earlier call in place, because only
        // addRankItems clears the container.
        if (rankItems != null && rankItems.size() > 0) {
            addRankItems(rankItems);
        }
    }

    private void addRankItems(List<CreditResponse.Credit.StudyRank.RankItem> rankItems) {
        // Cleared first, so repeated calls replace the rows instead of appending to them.
        itemContainer.removeAllViews();
        for (int i = 0; i < rankItems.size(); i++) {
            CreditResponse.Credit.StudyRank.RankItem rankItem = rankItems.get(i);
            ItemView itemView = new ItemView(getContext());
            itemView.bind(rankItem.itemName, rankItem.creditPoint, rankItem.rank, rankItem.trend, rankItem.showTrend);
            LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (i != 0) { // 第二个及之后的item顶部间距4.5dp
                itemLayoutParams.topMargin = DensityUtil.dp2px(4.5f);
            }
            itemContainer.addView(itemView, itemLayoutParams);
        }
    }

    /**
     * One ranking row; the constants are the trend strings that bind recognizes, compared
     * case-sensitively.
     */
    private static class ItemView extends RelativeLayout {

        private static final String TREND_UP = "up";
        private static final String TREND_EVEN = "even";
        private static final String TREND_DOWN = "down";
        private static final String TREND_NONE = "none";

        private TextView itemNameView;
        private TextView creditPointView;
        private TextView rankView;

        public ItemView(Context context) {
            this(context, null);
        }

        public ItemView(Context context, AttributeSet attrs) {
            super(context, attrs);
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.rank_item_view, this);
            itemNameView = findViewById(R.id.tv_itemName);
            creditPointView = findViewById(R.id.tv_creditPoint);
            rankView = findViewById(R.id.tv_rank);
        }

        /**
         * Points and rank get the 分 and 名 suffixes: 120 and 3 become 120分 and 3名.
         */
        public void bind(String itemName, long creditPoint, long rank, String trend, boolean showTrend) {
            ViewUtils.setText(itemNameView, itemName);
            ViewUtils.setText(creditPointView, creditPoint + "分");
            ViewUtils.setText(rankView, rank + "名");

            // A hidden trend maps to the none style: grey text, no icon and the fair background.
            if (!showTrend) {
                trend = TREND_NONE;
            }

            // A null trend, like any value other than the four constants, matches no case and
            // keeps the inflated layout's look.
            switch (trend == null ? "" : trend) {
                // Up uses green text, the rise icon after the rank and the rise background.
                case TREND_UP:
                    rankView.setTextColor(getResources().getColor(R.color.cl_45B233));
                    Drawable drawable1 = getResources().getDrawable(R.drawable.credit_icon_rise);
                    // The icon is sized to its own intrinsic bounds and placed to the right of the
                    // rank text.
                    rankView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable1, null);
                    setBackground(getResources().getDrawable(R.drawable.credit_bg_rise));
                    break;
                case TREND_EVEN:
                    rankView.setTextColor(getResources().getColor(R.color.cl_FFA3A3A3));
                    Drawable drawable2 = getResources().getDrawable(R.drawable.credit_icon_fair);
                    rankView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
                    setBackground(getResources().getDrawable(R.drawable.credit_bg_fair));
                    break;
                // Down uses the descend icon, red text and the descend background.
                case TREND_DOWN:
                    Drawable drawable3 = getResources().getDrawable(R.drawable.credit_icon_descend);
                    rankView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable3, null);
                    rankView.setTextColor(getResources().getColor(R.color.cl_FFF8514D));
                    setBackground(getResources().getDrawable(R.drawable.credit_bg_descend));
                    break;
                case TREND_NONE:
                    rankView.setTextColor(getResources().getColor(R.color.cl_FFA3A3A3));
                    // Clears any icon that an earlier style set on this row.
                    rankView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    setBackground(getResources().getDrawable(R.drawable.credit_bg_fair));
                    break;
            }
        }
    }
}
