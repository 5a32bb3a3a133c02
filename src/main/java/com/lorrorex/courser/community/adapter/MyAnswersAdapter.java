/*
 * Lists the user's own answers by implementing the onCreateItemViewHolder and onBindItemViewHolder
 * hooks of HeaderFooterRecyclerAdapter, reading its data through getItems(). Each bind fills date,
 * expandable content, round avatar and name, then uses the neighbouring items to decide whether
 * the date and dividers show. Edit and delete taps go to the one OnAnswerActionListener set
 * through setActionListener. removeAnswerById drops an entry and redraws.
 */
package com.lorrorex.courser.community.adapter;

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
import com.lorrorex.courser.bean.community.AnswerList;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.textview.ContainTopicTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyAnswersAdapter extends HeaderFooterRecyclerAdapter<AnswerList.RpbdBean.CotBean> {

    /**
     * This stays null until setActionListener is called. Until then, edit and delete taps only
     * reach the analytics tracker.
     */
    private OnAnswerActionListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_answer, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position, final AnswerList.RpbdBean.CotBean answer) {
        if (holder instanceof ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            // answerTime is formatted with getTimeStrYMD. The same formatting is used further down
            // to compare days, so two rows share a date exactly when these strings are equal.
            itemHolder.mQuestionDate.setText(DateTimeUtils.getTimeStrYMD(answer.answerTime));

            // The text is laid out for the pixel width of dimen x666 and capped at 12 lines.
            // Tapping the expand control calls expand on this same view. Prefix taps do nothing.
            itemHolder.mQuestionText.setText(answer.answerContent, itemHolder.mQuestionText.getContext().getResources().getDimensionPixelOffset(R.dimen.x666));
            itemHolder.mQuestionText.setMaxLine(12);
            itemHolder.mQuestionText.setListener(new ContainTopicTextView.TopicClickListener() {
                @Override
                public void onPrefixClick() {
                }

                @Override
                public void onExpandClick() {
                    itemHolder.mQuestionText.expand();
                }
            });

            // The avatar is drawn as a circle. A null userInfoResponse passes a null url.
            // coffee_portrait serves as both placeholder and error image.
            ImageLoader.with(CourserApplication.getContext())
                    .asCircle(CourserApplication.getContext().getResources().getColor(R.color.transparent))
                    .url(answer.userInfoResponse != null ? answer.userInfoResponse.userIcon : null)
                    .placeHolder(R.drawable.coffee_portrait, false)
                    .error(R.drawable.coffee_portrait)
                    .into(itemHolder.mAvatar);
            // Name text and color come from user info, and fall back to an empty name when it is
            // null. A teacher's name gets cl_fff5434b and anyone else's gets cl_999999.
            if (answer.userInfoResponse != null) {
                itemHolder.mName.setText(answer.userInfoResponse.userName);
                if (answer.userInfoResponse.userTeacher) {
                    itemHolder.mName.setTextColor(CourserApplication.getContext().getResources().getColor(R.color.cl_fff5434b));
                } else {
                    itemHolder.mName.setTextColor(CourserApplication.getContext().getResources().getColor(R.color.cl_999999));
                }
            } else {
                itemHolder.mName.setText("");
                itemHolder.mName.setTextColor(CourserApplication.getContext().getResources().getColor(R.color.cl_999999));
            }
            // Edit and delete both pass v.getId() as actionType. The listener tells the two apart
            // by the tapped view's id, not by a separate code.
            itemHolder.mEditAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAnswerAction(v.getId(), position, answer);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            itemHolder.mDeleteAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAnswerAction(v.getId(), position, answer);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // the date is shown only on the first answer of each day
            if (position == 0) {
                itemHolder.mQuestionDate.setVisibility(View.VISIBLE);
                itemHolder.mLine.setVisibility(View.GONE);
            } else if (position > 0) {
                // Both dates use the same formatter. For example, two answers at 09:00 and 18:00
                // on one day give equal strings, so the second row hides its date and shows mLine
                // instead. mLine is visible exactly when the date is hidden.
                String date1 = DateTimeUtils.getTimeStrYMD(answer.answerTime);
                // position is used as an index into getItems(), so position - 1 is the answer just
                // above this one.
                String date2 = DateTimeUtils.getTimeStrYMD(getItems().get(position - 1).answerTime);
                if (TextUtils.equals(date1, date2)) {
                    itemHolder.mQuestionDate.setVisibility(View.GONE);
                    itemHolder.mLine.setVisibility(View.VISIBLE);
                } else {
                    itemHolder.mQuestionDate.setVisibility(View.VISIBLE);
                    itemHolder.mLine.setVisibility(View.GONE);
                }
            }

            // One listener serves both avatar and name. It opens the author's userSpaceUrl in a
            // web view only for non-teacher authors. For a teacher, or when user info is null, the
            // tap is only tracked.
            View.OnClickListener avatarClickListener = new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (answer.userInfoResponse != null) {
                        if (!answer.userInfoResponse.userTeacher) {
                            ActivityNavigator.openWebViewWithRightButton(itemHolder.mLine.getContext(), "", answer.userInfoResponse.userSpaceUrl, false);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            };

            itemHolder.mAvatar.setOnClickListener(avatarClickListener);
            itemHolder.mName.setOnClickListener(avatarClickListener);
            // Only the last answer shows mLine2. With 3 answers, position 2 is VISIBLE and
            // positions 0 and 1 are GONE.
            if (position == getItems().size() - 1) {
                itemHolder.mLine2.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mLine2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scans every item and keeps the last one whose answerId equals the argument, then removes
     * that single entry. answerId must be non-null because equals is called on it.
     * notifyDataSetChanged runs even when nothing matched.
     */
    public void removeAnswerById(String answerId) {
        AnswerList.RpbdBean.CotBean removeData = null;
        for (AnswerList.RpbdBean.CotBean item : getItems()) {
            if (answerId.equals(item.answerId)) {
                removeData = item;
            }
        }
        if (removeData != null) {
            getItems().remove(removeData);
        }
        notifyDataSetChanged();
    }

    public void setActionListener(OnAnswerActionListener listener) {
        this.listener = listener;
    }

    /**
     * This delegates to setActionListener. Both replace the single stored listener, and the last
     * call wins.
     */
    public void setOnAnswerActionListener(OnAnswerActionListener listener) {
        setActionListener(listener);
    }

    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {
        @BindView(R.id.question_date)
        TextView mQuestionDate;
        @BindView(R.id.question_text)
        ContainTopicTextView mQuestionText;
        @BindView(R.id.avatar)
        ImageView mAvatar;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.edit_answer)
        TextView mEditAnswer;
        @BindView(R.id.delete_answer)
        TextView mDeleteAnswer;
        @BindView(R.id.line)
        View mLine;
        @BindView(R.id.line2)
        View mLine2;

        public ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * actionType receives the tapped view's id, position the index given at bind time, and answer
     * the bound item.
     */
    public interface OnAnswerActionListener {
        void onAnswerAction(int actionType, int position, AnswerList.RpbdBean.CotBean answer);
    }
}
