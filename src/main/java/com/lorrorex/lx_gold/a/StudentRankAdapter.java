/*
 * Binds LXIMRank rows into item_student_rank views that show rank, sub-class name and rate. The
 * classId set through setClassId picks out a row: when it equals the row's getSubClassId, the text
 * turns cl_ffae22 and the background cl_1A000000. Every other row gets cl_fffeff text on a
 * transparent background.
 */
package com.lorrorex.lx_gold.a;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.im.model.LXIMRank;
import com.lorrorex.lx_gold.R;

public class StudentRankAdapter extends HeaderFooterRecyclerAdapter<LXIMRank> {

    private String classId;


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        return new StudentRankViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_student_rank, parent, false));
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, LXIMRank address) {
        if (holder instanceof StudentRankViewHolder) {
            StudentRankViewHolder vh = (StudentRankViewHolder) holder;
            // Ranks 1 to 3 show a medal with no text. Any other rank shows its number and clears
            // the background, undoing a medal from a recycled holder.
            if (address.getRank() == 1) {
                vh.rankView.setText("");
                vh.rankView.setBackgroundResource(R.drawable.first);
            } else if (address.getRank() == 2) {
                vh.rankView.setText("");
                vh.rankView.setBackgroundResource(R.drawable.second);
            } else if (address.getRank() == 3) {
                vh.rankView.setText("");
                vh.rankView.setBackgroundResource(R.drawable.third);
            } else {
                vh.rankView.setText(String.valueOf(address.getRank()));
                vh.rankView.setBackgroundResource(0);
            }
            // TextUtils.equals is true when both sides are null, so before setClassId is called, a
            // row with a null sub-class id is also highlighted.
            vh.rankView.setTextColor(AppRes.getColor(TextUtils.equals(classId, address.getSubClassId()) ? R.color.cl_ffae22 : R.color.cl_fffeff));
            vh.classNameView.setText(address.getSubClassName());
            vh.classNameView.setTextColor(AppRes.getColor(TextUtils.equals(classId, address.getSubClassId()) ? R.color.cl_ffae22 : R.color.cl_fffeff));
            vh.rateView.setText(address.getRate());
            vh.rateView.setTextColor(AppRes.getColor(TextUtils.equals(classId, address.getSubClassId()) ? R.color.cl_ffae22 : R.color.cl_fffeff));
            // The background is set for every row, so a recycled highlighted holder goes back to
            // transparent.
            vh.itemView.setBackgroundColor(AppRes.getColor(TextUtils.equals(classId, address.getSubClassId()) ? R.color.cl_1A000000 : R.color.transparent));
        }
    }

    /**
     * Stores the id without notifying the adapter, so the highlight changes only when rows are
     * next bound.
     */
    public void setClassId(String classId) {
        this.classId = classId;
    }


    class StudentRankViewHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {

        TextView rankView;
        TextView classNameView;
        TextView rateView;

        public StudentRankViewHolder(View itemView) {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.rankNum);
            classNameView = (TextView) itemView.findViewById(R.id.class_name);
            rateView = (TextView) itemView.findViewById(R.id.sign_rate);
        }
    }

}
