/*
 * Shows the user's accepted answers in a RecyclerView, one inflated row per answer, through a base
 * adapter that also handles headers and footers. Each bind fills the answer date, circular avatar,
 * name coloured by teacher status, a gender icon for teachers, collapsible text, an image grid and
 * voice clips. Rows are grouped by calendar day by comparing each item's formatted accept date
 * with the previous item in getItems(), so that list must be sorted by day for grouping to look
 * right. Every visibility is set in both branches because holders are recycled between rows.
 */
package com.lorrorex.courser.community.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hss01248.image.ImageLoader;
import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.AcceptAnswerList;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.lorrorex.courser.common.view.textview.ContainTopicTextView;
import com.lorrorex.courser.community.weight.CommunityVoiceView;

//我的采纳回答列表
public class AcceptAnswerAdapter extends HeaderFooterRecyclerAdapter<AcceptAnswerList.RpbdBean.CotBean> {

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int itemViewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_my_accepter_answer, parent, false);
        return new ItemHolder(view);
    }


    @Override
    public void onBindItemViewHolder(final RecyclerView.ViewHolder holder, final int position,
                                     final AcceptAnswerList.RpbdBean.CotBean bean) {
        // Only item rows are bound here; other holder types from the base adapter are left
        // untouched.
        if (holder instanceof ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // The year-month-day string shown here is also the key used below to decide whether
            // this row starts a new day.
            itemHolder.mQuestionDate.setText(DateTimeUtils.getTimeStrYMD(bean.acceptTime));
            // Avatar is drawn as a circle with a transparent border colour; the portrait drawable
            // is shown while loading and on error.
            ImageLoader.with(CourserApplication.getContext()).asCircle(CourserApplication.getContext().getResources()
                    .getColor(R.color.transparent)).url(bean.userInfoResponse.userIcon).placeHolder(R.drawable
                    .my_portrait, false).error(R.drawable.my_portrait).into(itemHolder.mAvatar);
            itemHolder.mName.setText(bean.userInfoResponse.userName);

            // Teachers get a red name and a visible icon where sex 1 picks the woman icon and any
            // other value the man icon; other users get a grey name and the icon is hidden.
            if (bean.userInfoResponse.userTeacher == true) {
                itemHolder.mName.setTextColor(CourserApplication.getContext().getResources().getColor(R.color
                        .cl_fff5434b));
                itemHolder.mSex.setVisibility(View.VISIBLE);
                itemHolder.mSex.setImageResource(bean.userInfoResponse.sex == 1 ? R.drawable
                        .coffee_teacher_woman : R.drawable.coffee_teacher_man);
            } else {
                itemHolder.mName.setTextColor(CourserApplication.getContext().getResources().getColor(R.color
                        .cl_999999));
                itemHolder.mSex.setVisibility(View.GONE);
            }
            //回答文本内容
            itemHolder.mAnswerText.setMaxLine(12);
            itemHolder.mAnswerText.setText(bean.answerTextContent, CourserApplication.getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.x672));
            itemHolder.mAnswerText.setListener(new ContainTopicTextView.TopicClickListener() {
                @Override
                public void onPrefixClick() {
                }

                @Override
                public void onExpandClick() {
                    itemHolder.mAnswerText.expand();
                }
            });

            // Images and voice clips are replaced on every bind so a recycled row never keeps the
            // previous answer's media.
            itemHolder.mNineGridLayout.setImagesData(bean.getImageList());

            itemHolder.mCommunityVoiceView.setData(bean.getVoiceList());

            // Date grouping example: for accept dates A, A, B, row 0 shows the date and hides the
            // divider, row 1 matches row 0 and so hides the date and shows the divider, and row 2
            // differs from row 1 and shows its date again.
            if (position == 0) {
                itemHolder.mQuestionDate.setVisibility(View.VISIBLE);
                itemHolder.mLine.setVisibility(View.GONE);
            } else if (position > 0) {
                // position is used directly as an index into getItems(), so position - 1 is the
                // previous answer in the same list.
                boolean isSameDay = TextUtils.equals(DateTimeUtils.getTimeStrYMD(bean.acceptTime), DateTimeUtils
                        .getTimeStrYMD(getItems().get(position - 1).acceptTime));
                if (isSameDay) {
                    itemHolder.mQuestionDate.setVisibility(View.GONE);
                    itemHolder.mLine.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mQuestionDate.setVisibility(View.VISIBLE);
                    itemHolder.mLine.setVisibility(View.GONE);
                }
            }

            // Only the last answer shows the bottom line; all others hide it, including rows
            // recycled from a former last position.
            if (position == getItems().size() - 1) {
                itemHolder.mLine2.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mLine2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for one answer row; its fields are filled by ButterKnife.bind through the matching
     * binding class, so field names and ids must match that class.
     */
    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {
        @BindView(R.id.question_date)
        TextView mQuestionDate;
        @BindView(R.id.avatar)
        ImageView mAvatar;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.sex)
        ImageView mSex;
        @BindView(R.id.answer_text)
        ContainTopicTextView mAnswerText;
        @BindView(R.id.community_voice_view)
        CommunityVoiceView mCommunityVoiceView;
        @BindView(R.id.nineGridLayout)
        NineGridLayout mNineGridLayout;
        @BindView(R.id.requestContent)
        RelativeLayout mRequestContent;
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
