/*
 * Binds ClassAwardRank.DataBean rows into the same item_gold_rank layout, listing each sub-class
 * with its rank and coin total. onBindItemViewHolder picks a medal or a number for the rank, then
 * resolves up to three colors from the skin set by setSkin, falling back to fixed green and grey
 * resources. The row where isClassSelf is true gets its own text color, and its background tint
 * also depends on the flag set through setSelfHighlight.
 */
package com.lorrorex.lx_gold.a;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.lx_gold.R;
import com.lorrorex.lx_gold.bean.ClassAwardRank;
import com.lorrorex.lx_gold.bean.UserSkinBean;

public class ClassAwardRankAdapter extends HeaderFooterRecyclerAdapter<ClassAwardRank.DataBean> {


    private UserSkinBean skin;//皮肤
    private boolean selfHighlight;//自身是否高亮

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        return new ClassAwardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gold_rank, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, ClassAwardRank.DataBean address) {
        if (holder instanceof ClassAwardViewHolder) {
            ClassAwardViewHolder classAwardViewHolder = (ClassAwardViewHolder) holder;
            // Ranks 1, 2 and 3 get medal drawables with empty text. Rank 5, say, shows "5" with
            // the background cleared, so a recycled medal row does not keep its image.
            if (address.getRank() == 1) {
                classAwardViewHolder.rankView.setText("");
                classAwardViewHolder.rankView.setBackgroundResource(R.drawable.first);
            } else if (address.getRank() == 2) {
                classAwardViewHolder.rankView.setText("");
                classAwardViewHolder.rankView.setBackgroundResource(R.drawable.second);
            } else if (address.getRank() == 3) {
                classAwardViewHolder.rankView.setText("");
                classAwardViewHolder.rankView.setBackgroundResource(R.drawable.third);
            } else {
                classAwardViewHolder.rankView.setText(String.valueOf(address.getRank()));
                classAwardViewHolder.rankView.setBackgroundResource(0);
            }
            /***************
             * 动态换肤
             ***************/
            String teamRankColorStr = null;
            String comlomRankColorStr = null;
            String viewprivateColor = null;
            // With no skin all three strings stay null, so each color below uses its resource
            // fallback.
            if (skin != null) {
                comlomRankColorStr = StringUtils.completeColor(skin.getCrTextColor());
                teamRankColorStr = StringUtils.completeColor(skin.getCoinTopItemRankTextColor());
                viewprivateColor = StringUtils.completeColor(skin.getCrBaseMeAndTeacherTitleColor());
            }
            // With selfHighlight false, every row, the own class included, gets a transparent
            // background while the text colors below still mark the own class. With it true, only
            // the isClassSelf row is tinted.
            if (selfHighlight) {
                // If this derived string is empty, the own-class row uses cl_1a45B233 instead.
                String itemRankColorStr = StringUtils.completeTransparencyColor("1a", viewprivateColor);
                classAwardViewHolder.itemView.setBackgroundColor(address.isClassSelf() ?//自己
                        (!TextUtils.isEmpty(itemRankColorStr) ? Color.parseColor(itemRankColorStr) : AppRes.getColor(R.color.cl_1a45B233))
                        : (AppRes.getColor(R.color.transparent)));
            } else {
                // Set explicitly rather than skipped, so a recycled holder that was tinted gets
                // cleared.
                classAwardViewHolder.itemView.setBackgroundColor(AppRes.getColor(R.color.transparent));
            }
            // The own class uses getCrBaseMeAndTeacherTitleColor or cl_45B233. Other rows use
            // getCoinTopItemRankTextColor or cl_cccccc. Color.parseColor throws
            // IllegalArgumentException on a non-empty string it cannot read.
            classAwardViewHolder.rankView.setTextColor(address.isClassSelf() ?//自己
                    (!TextUtils.isEmpty(viewprivateColor) ? Color.parseColor(viewprivateColor) : AppRes.getColor(R.color.cl_45B233))
                    : (!TextUtils.isEmpty(teamRankColorStr) ? Color.parseColor(teamRankColorStr) : AppRes.getColor(R.color.cl_cccccc)));
            classAwardViewHolder.nameView.setText(address.getSubClassName());
            // For other rows, name and coin use getCrTextColor or cl_131313 rather than the rank
            // color.
            classAwardViewHolder.nameView.setTextColor(address.isClassSelf() ?//自己
                    (!TextUtils.isEmpty(viewprivateColor) ? Color.parseColor(viewprivateColor) : AppRes.getColor(R.color.cl_45B233))
                    : (!TextUtils.isEmpty(comlomRankColorStr) ? Color.parseColor(comlomRankColorStr) : AppRes.getColor(R.color.cl_131313)));
            // The coin value passes through StringUtils.convertDoubleToString before the plus sign
            // is added in front.
            classAwardViewHolder.coinView.setText("+" + StringUtils.convertDoubleToString(address.getCoinNum()));
            classAwardViewHolder.coinView.setTextColor(address.isClassSelf() ?//自己
                    (!TextUtils.isEmpty(viewprivateColor) ? Color.parseColor(viewprivateColor) : AppRes.getColor(R.color.cl_45B233))
                    : (!TextUtils.isEmpty(comlomRankColorStr) ? Color.parseColor(comlomRankColorStr) : AppRes.getColor(R.color.cl_131313)));
        }
    }

    class ClassAwardViewHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {

        TextView rankView;
        TextView nameView;
        TextView coinView;

        public ClassAwardViewHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.rankNum);
            nameView = (TextView) itemView.findViewById(R.id.student_name);
            coinView = (TextView) itemView.findViewById(R.id.gold_count);
        }
    }

    /**
     * Colors are read only while binding, so every row must be rebound to pick up the new skin.
     */
    public void setSkin(UserSkinBean skin) {
        this.skin = skin;
        notifyDataSetChanged();//刷新页面
    }

    /**
     * Stores the flag without a refresh, so rows already bound keep their background until they
     * are next bound.
     */
    public void setSelfHighlight(boolean selfHighlight) {
        this.selfHighlight = selfHighlight;
    }

}
