/*
 * Shows the user's own questions and the questions they want asked, as rows grouped by creation
 * day, and lets each row be deleted or un-wanted. onCreateItemViewHolder inflates a row into an
 * ItemHolder, and onBindItemViewHolder fills it from a SelectQuestionListBean. The bind also reads
 * the previous item from getItems() to decide whether the day header and separators show. The
 * action button reports the question id through the OnQuestionActionListener given to setListener,
 * and removeQuestion then takes the item out of the list and refreshes.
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

import com.lorrorex.base.adapter.custom.HeaderFooterRecyclerAdapter;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.SelectQuestionListBean;
import com.lorrorex.courser.coffee.view.widget.ninegrid.NineGridLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MyQuestionAdapter extends HeaderFooterRecyclerAdapter<SelectQuestionListBean> {

    /**
     * Receiver of delete and cancel-want actions. It is null until setListener is called, and each
     * click checks it first, so clicks without a listener are only tracked.
     */
    private OnQuestionActionListener listener;


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_quesition, parent, false);
        return new ItemHolder(itemView);
    }


    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position, final SelectQuestionListBean bean) {
        // Holders of any other type are left untouched.
        if (!(holder instanceof ItemHolder)) {
            return;
        }
        ItemHolder itemHolder = (ItemHolder) holder;

        itemHolder.mQuestionDate.setText(DateTimeUtils.getTimeStrYMD(bean.createTime));

        // The marker image shows only for questions marked as wanted, and GONE also removes its
        // space from the row.
        itemHolder.mWantAskImage.setVisibility(bean.wantAsk ? View.VISIBLE : View.GONE);
        //问题
        itemHolder.mQuestionText.setText(bean.questionTextContent);
        //问题图片
        itemHolder.mNineGridLayout.setImagesData(bean.getImageList());
        //话题
        itemHolder.mTopicTitle.setText(bean.topicTitle);
        //话题是否隐藏
        itemHolder.mTopicTitle.setVisibility(TextUtils.isEmpty(bean.topicTitle) ? View.INVISIBLE : View.VISIBLE);
        //回答数
        itemHolder.mAnswerCount.setText(String.valueOf(bean.answerQuestionCount + "人回答"));


        //日期
        if (position == 0) {
            // Day grouping: a row shows its date only when it is the first row or its day text
            // differs from the row above; otherwise the date hides and mLine separates it from
            // that row. Example: rows 0 and 1 on the same day and row 2 on an earlier day give a
            // date on row 0, mLine on row 1 and a date on row 2.
            itemHolder.mQuestionDate.setVisibility(View.VISIBLE);
            itemHolder.mLine.setVisibility(View.GONE);
        } else if (position > 0) {
            // The formatted strings are compared, not the raw times, so two rows group together
            // whenever they format to the same text.
            SelectQuestionListBean l = getItems().get(position - 1);
            if (TextUtils.equals(DateTimeUtils.getTimeStrYMD(bean.createTime), DateTimeUtils.getTimeStrYMD(l.createTime))) {
                itemHolder.mQuestionDate.setVisibility(View.GONE);
                itemHolder.mLine.setVisibility(View.VISIBLE);
            } else {
                itemHolder.mQuestionDate.setVisibility(View.VISIBLE);
                itemHolder.mLine.setVisibility(View.GONE);
            }
        }

        // mLine2 appears only under the final row; with 5 items only position 4 shows it.
        if (position == getItems().size() - 1) {
            itemHolder.mLine2.setVisibility(View.VISIBLE);
        } else {
            itemHolder.mLine2.setVisibility(View.GONE);
        }

        // The button text follows ownership: 删除 for the user's own question and 取消想问 for one only
        // marked as wanted. The click handler below branches on the same flag.
        if (bean.hasOwnerQuestion) {
            itemHolder.deleteOrDisWantAsk.setText("删除");
        } else {
            itemHolder.deleteOrDisWantAsk.setText("取消想问");
        }

        // A new click listener is set on each bind, so a recycled row reports the bean it
        // currently shows.
        itemHolder.deleteOrDisWantAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (bean.hasOwnerQuestion) {
                    //主动提问
                    if (null != listener) {
                        listener.onDeleteQuestion(bean.questionId);
                    }
                } else {
                    //想问的问题
                    if (null != listener) {
                        listener.onCancelWantAsk(bean.questionId);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Removes the item whose questionId equals qid. qid must not be null, since equals is called
     * on it.
     */
    public void removeQuestion(String qid) {
        SelectQuestionListBean toRemoveBean = null;
        // The loop keeps going after a match, so with duplicate ids only the last match is
        // removed. With no match the list stays unchanged.
        for (SelectQuestionListBean bean : getItems()) {
            if (qid.equals(bean.questionId)) {
                toRemoveBean = bean;
            }
        }
        if (toRemoveBean != null) {
            getItems().remove(toRemoveBean);
        }
        // The full refresh runs even when nothing was removed. It also redraws neighbouring rows,
        // whose date header or separator depends on the row above them.
        notifyDataSetChanged();
    }


    class ItemHolder extends HeaderFooterRecyclerAdapter.ItemViewHolder {
        @BindView(R.id.question_date)
        TextView mQuestionDate;
        @BindView(R.id.view)
        View mView;
        @BindView(R.id.want_ask_image)
        ImageView mWantAskImage;
        @BindView(R.id.question_text)
        TextView mQuestionText;
        @BindView(R.id.nineGridLayout)
        NineGridLayout mNineGridLayout;
        @BindView(R.id.topic_title)
        TextView mTopicTitle;
        @BindView(R.id.answer_count)
        TextView mAnswerCount;
        @BindView(R.id.delete_or_dis_want_ask)
        TextView deleteOrDisWantAsk;
        @BindView(R.id.line)
        View mLine;
        @BindView(R.id.line2)
        View mLine2;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Callback for the row's action button; both methods get the question id of the clicked row.
     */
    public interface OnQuestionActionListener {
        /**
         * 删除问题
         */
        void onDeleteQuestion(String qid);

        /**
         * 取消想问问题
         */
        void onCancelWantAsk(String qid);

    }


    /**
     * Rows bound earlier read the field when clicked, so they use the newest listener.
     */
    public void setListener(OnQuestionActionListener listener) {
        this.listener = listener;
    }
}
