/*
 * Binds AwardRank.DataBean rows into item_gold_rank views that show rank, student name and coin
 * count. For each row, onBindItemViewHolder picks a medal or a number for the rank, then colors
 * the row. Colors come from the skin set by setSkin when present, with fixed resource colors
 * otherwise, and the row for the student themself gets its own text color and a tinted background.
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
import com.lorrorex.lx_gold.bean.AwardRank;
import com.lorrorex.lx_gold.bean.UserSkinBean;

public class AwardRankAdapter extends HeaderFooterRecyclerAdapter<AwardRank.DataBean> {

    private UserSkinBean skin;//皮肤
    private boolean selfHighlight;//自身是否高亮

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        return new AwardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gold_rank, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, AwardRank.DataBean address) {
        if (holder instanceof AwardViewHolder) {
            AwardViewHolder award = (AwardViewHolder) holder;
            // Ranks 1 to 3 show a medal drawable and clear the text. Any other rank, for example
            // 4, shows "4", and setBackgroundResource(0) removes a medal left on a recycled
            // holder.
            if (address.getRank() == 1) {
                award.rankView.setText("");
                award.rankView.setBackgroundResource(R.drawable.first);
            } else if (address.getRank() == 2) {
                award.rankView.setText("");
                award.rankView.setBackgroundResource(R.drawable.second);
            } else if (address.getRank() == 3) {
                award.rankView.setText("");
                award.rankView.setBackgroundResource(R.drawable.third);
            } else {
                award.rankView.setText(String.valueOf(address.getRank()));
                award.rankView.setBackgroundResource(0);
            }
            /***************
             * 动态换肤
             ***************/
            String teamRankColorStr = null;
            String comlomRankColorStr = null;
            String viewprivateColor = null;
            // Each skin color passes through StringUtils.completeColor. Without a skin the three
            // strings stay null, so TextUtils.isEmpty routes every setter below to its resource
            // fallback.
            if (skin != null) {
                comlomRankColorStr = StringUtils.completeColor(skin.getCrTextColor());
                teamRankColorStr = StringUtils.completeColor(skin.getCoinTopItemRankTextColor());
                viewprivateColor = StringUtils.completeColor(skin.getCrBaseMeAndTeacherTitleColor());
            }
            //这里是自己的时候才有背景色
            String itemRankColorStr = StringUtils.completeTransparencyColor("1a", viewprivateColor);
            // The background is set on every row, transparent for the others, so a recycled holder
            // that showed the self row does not keep the tint.
            award.itemView.setBackgroundColor(address.isStudentSelf() ?//自己
                    (!TextUtils.isEmpty(itemRankColorStr) ? Color.parseColor(itemRankColorStr) : AppRes.getColor(R.color.cl_1a0082f5))
                    : (AppRes.getColor(R.color.transparent)));
            // The self row uses the getCrBaseMeAndTeacherTitleColor skin color or cl_ff0082f5.
            // Other rows use the getCoinTopItemRankTextColor skin color or cl_cccccc. A non-empty
            // string that Color.parseColor cannot read throws IllegalArgumentException.
            award.rankView.setTextColor(address.isStudentSelf() ?//自己
                    (!TextUtils.isEmpty(viewprivateColor) ? Color.parseColor(viewprivateColor) : AppRes.getColor(R.color.cl_ff0082f5))
                    : (!TextUtils.isEmpty(teamRankColorStr) ? Color.parseColor(teamRankColorStr) : AppRes.getColor(R.color.cl_cccccc)));
            award.nameView.setText(address.getStudentName());
            // Name and coin text use the same self color as the rank, but other rows take
            // getCrTextColor or cl_131313 instead of the rank color.
            award.nameView.setTextColor(address.isStudentSelf() ?//自己
                    (!TextUtils.isEmpty(viewprivateColor) ? Color.parseColor(viewprivateColor) : AppRes.getColor(R.color.cl_ff0082f5))
                    : (!TextUtils.isEmpty(comlomRankColorStr) ? Color.parseColor(comlomRankColorStr) : AppRes.getColor(R.color.cl_131313)));
            // The coin count gets a leading plus sign, so 12 is shown as "+12".
            award.coinView.setText("+" + address.getCoinNum());
            award.coinView.setTextColor(address.isStudentSelf() ?//自己
                    (!TextUtils.isEmpty(viewprivateColor) ? Color.parseColor(viewprivateColor) : AppRes.getColor(R.color.cl_ff0082f5))
                    : (!TextUtils.isEmpty(comlomRankColorStr) ? Color.parseColor(comlomRankColorStr) : AppRes.getColor(R.color.cl_131313)));
        }
    }

    class AwardViewHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {

        TextView rankView;
        TextView nameView;
        TextView coinView;

        public AwardViewHolder(View itemView) {
            super(itemView);
            // View ids are looked up once per holder, so binding makes no findViewById calls.
            rankView = (TextView) itemView.findViewById(R.id.rankNum);
            nameView = (TextView) itemView.findViewById(R.id.student_name);
            coinView = (TextView) itemView.findViewById(R.id.gold_count);
        }
    }

    /**
     * Colors are read only during binding. Without this rebind, rows already on screen would keep
     * the old skin.
     */
    public void setSkin(UserSkinBean skin) {
        this.skin = skin;
        notifyDataSetChanged();//刷新页面
    }

    public void setSelfHighlight(boolean selfHighlight) {
        this.selfHighlight = selfHighlight;
    }
}
