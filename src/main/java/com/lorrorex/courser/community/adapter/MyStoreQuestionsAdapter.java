/*
 * Shows the user's saved questions as rows grouped by their getCollectTime day. Each row is filled
 * from a CotBean with the question text, the answer count, and the asker's avatar and name, the
 * name colored by whether the asker is a teacher. onBindItemViewHolder reads the previous item
 * from getItems() to decide whether the day header or the thin separator shows, and marks the last
 * row with mLine2.
 */
package com.lorrorex.courser.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hss01248.image.ImageLoader;
import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.StoreQuestionList;

/**
 * 收藏的问题列表
 */

public class MyStoreQuestionsAdapter extends HeaderFooterRecyclerAdapter<StoreQuestionList.RpbdBean.CotBean> {

    /**
     * Set from the parent on each onCreateItemViewHolder call; the bind code takes its resources
     * from the application context.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.item_my_store, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, StoreQuestionList.RpbdBean.CotBean bean) {
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;

        // Rows are dated and grouped by getCollectTime.
        itemHolder.mQuestionDate.setText(DateTimeUtils.getTimeStrYMD(bean.getCollectTime()));

        //问题
        itemHolder.mQuestionText.setText(bean.getQuestionTextContent());

        // The avatar and the name both need user info, and both fall back to defaults when it is null.
        if (bean.getUserInfoResponse() != null) {
            // Loads the asker's icon as a circle, passing transparent as its color.
            // coffee_portrait shows while loading and on failure.
            ImageLoader.with(CourserApplication.getContext())
                    .asCircle(CourserApplication.getContext().getResources().getColor(R.color.transparent))
                    .url(bean.getUserInfoResponse().getUserIcon())
                    .placeHolder(R.drawable.coffee_portrait, false)
                    .error(R.drawable.coffee_portrait)
                    .into(itemHolder.mAvatar);
        } else {
            // Without user info the default portrait is set directly, so a recycled row does not
            // keep a previous asker's image.
            itemHolder.mAvatar.setImageResource(R.drawable.coffee_portrait);
        }

        if (bean.getUserInfoResponse() != null) {
            itemHolder.mName.setText(bean.getUserInfoResponse().getUserName()); //提问的人
            // Teachers' names use cl_fff5434b and other names cl_999999. Every branch sets a
            // color, so recycled rows never carry a stale one.
            if (bean.getUserInfoResponse().isUserTeacher()) { //如果是老师
                itemHolder.mName.setTextColor(CourserApplication.getContext().getResources().getColor(R.color.cl_fff5434b));
            } else { //如果不是老师
                itemHolder.mName.setTextColor(CourserApplication.getContext().getResources().getColor(R.color.cl_999999));
            }
        } else {
            // Empty text and the gray color reset a recycled row that last showed a named asker.
            itemHolder.mName.setText("");
            itemHolder.mName.setTextColor(CourserApplication.getContext().getResources().getColor(R.color.cl_999999));
        }
        //回答数
        itemHolder.mAnswerCount.setText(String.valueOf(bean.getAnswerCount() + "人回答"));

        //日期
        if (position == 0) {
            // The date shows on the first row and whenever the previous row's save day differs;
            // otherwise mLine shows instead. Example: rows saved on days A, A, B show a date, a
            // line, then a date.
            itemHolder.mQuestionDate.setVisibility(View.VISIBLE);
            itemHolder.mLine.setVisibility(View.GONE);
        } else if (position > 0) {
            StoreQuestionList.RpbdBean.CotBean l = getItems().get(position - 1);
            if (TextUtils.equals(DateTimeUtils.getTimeStrYMD(bean.getCollectTime()), DateTimeUtils.getTimeStrYMD(l.getCollectTime()))) {
                itemHolder.mQuestionDate.setVisibility(View.GONE);
                itemHolder.mLine.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mQuestionDate.setVisibility(View.VISIBLE);
                itemHolder.mLine.setVisibility(View.GONE);
            }
        }
        // Only the last row shows mLine2. With one item, position 0 is both first and last, so it
        // shows the date and mLine2 together.
        if (position == getItems().size() - 1) {
            itemHolder.mLine2.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mLine2.setVisibility(View.GONE);
        }
    }

    /**
     * Row view holder; ButterKnife.bind in the constructor fills the annotated fields.
     */
    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {
        @BindView(R.id.question_date)
        TextView mQuestionDate;
        @BindView(R.id.question_text)
        TextView mQuestionText;
        @BindView(R.id.avatar)
        ImageView mAvatar;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.answer_count)
        TextView mAnswerCount;
        @BindView(R.id.line)
        View mLine;
        @BindView(R.id.line2)
        View mLine2;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
