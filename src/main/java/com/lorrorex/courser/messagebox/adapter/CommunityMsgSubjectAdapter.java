/*
 * Lists community message subjects in a RecyclerView, where each row shows a coloured title chosen
 * by msgType above the message body. Types 10, 11 and 12 use fixed titles whose last four
 * characters are coloured. Types 20, 30, 40 and 50 put the acting user's nickname into a format
 * string and colour both the name and the two characters after it. All colouring goes through
 * applySpans, with SpanRange holding a colour resource and character bounds. Rows are filled by
 * setItems or extended by appendItems, and a tap hands the item to the listener set with
 * setOnItemClickListener.
 */
package com.lorrorex.courser.messagebox.adapter;

import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.messagebox.CommunityMsgSubjectResponse;
import com.lorrorex.courser.messagebox.view.DataCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommunityMsgSubjectAdapter extends RecyclerView.Adapter<CommunityMsgSubjectAdapter.MsgSubjectViewHolder> {

    /**
     * This list is never null; setItems refills it in place instead of reassigning it.
     */
    private List<CommunityMsgSubjectResponse.CotBean> items = new ArrayList<>();
    /**
     * The listener is optional; when it is null, the adapter delivers taps to no one.
     */
    private DataCallback<CommunityMsgSubjectResponse.CotBean> listener;

    @Override
    @NonNull
    public MsgSubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_community_msg_subject_item, parent, false);
        return new MsgSubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgSubjectViewHolder holder, int position) {
        final CommunityMsgSubjectResponse.CotBean item = items.get(position);
        if (item == null) {
            return;
        }

        SpannableStringBuilder spanTitle = null;
        // Any msgType not listed below leaves spanTitle null, so the title shows no text.
        if (item.getMsgType() == 10) {
            final String name = "我提问的问题有了新的回答";
            // For this 12-character title, the span covers characters 8 to 12, which are the last
            // four.
            spanTitle = buildSpannedText(name, new SpanRange(R.color.cl_0099ff, name.length() - 4, name.length()));
        } else if (item.getMsgType() == 11) {
            final String name = "我想问的问题有了新的回答";
            spanTitle = buildSpannedText(name, new SpanRange(R.color.cl_0099ff, name.length() - 4, name.length()));
        } else if (item.getMsgType() == 12) {
            final String name = "我收藏的问题有了新的回答";
            spanTitle = buildSpannedText(name, new SpanRange(R.color.cl_0099ff, name.length() - 4, name.length()));
        } else if (item.getMsgType() == 20) {
            spanTitle = buildSubjectText(item, "%s 回复了我的回答:");
        } else if (item.getMsgType() == 30) {
            spanTitle = buildSubjectText(item, "%s 点赞了我的回答:");
        } else if (item.getMsgType() == 40) {
            spanTitle = buildSubjectText(item, "%s 认可了我的回答:");
        } else if (item.getMsgType() == 50) {
            spanTitle = buildSubjectText(item, "%s 点赞了我的评论:");
        }

        holder.mMsgTypeName.setText(spanTitle);
        holder.mMsgContent.setText(item.getMsgBody());
        // A new listener is set on each bind so that clicks deliver this row's item; the Sensors
        // call runs even when no listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (listener != null) {
                    listener.accept(item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<CommunityMsgSubjectResponse.CotBean> items) {
        // The list is cleared and refilled in place, then every row is redrawn; appendItems is the
        // call for adding a page.
        if (this.items.size() > 0) {
            this.items.clear();
        }

        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void appendItems(List<CommunityMsgSubjectResponse.CotBean> items) {
        // Null or empty input changes nothing. With 20 rows present and 10 new ones, start is 20,
        // so notifyItemRangeInserted(20, 10) animates only the added rows.
        if (items != null && items.size() > 0) {
            int start = this.items.size();
            this.items.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    public void setOnItemClickListener(DataCallback<CommunityMsgSubjectResponse.CotBean> listener) {
        this.listener = listener;
    }

    /**
     * Worked case: a 3-character nickname with "%s 回复了我的回答:" gives spans [0,3) in colorRes and
     * [4,6) in cl_0099ff, where the +1 skips the space after %s that every format here has.
     * Teachers get cl_f1403c and everyone else gets cl_808080. A missing user or nickname gives an
     * empty subject.
     */
    private SpannableStringBuilder buildSubjectText(CommunityMsgSubjectResponse.CotBean item, String format) {
        String subject = "";
        CommunityMsgSubjectResponse.ActionUserBean actionUser = item.getActionUser();

        int colorRes = R.color.cl_808080;
        if (actionUser != null) {
            if (actionUser.getNickName() != null) {
                subject = actionUser.getNickName();
            }
            if (actionUser.isUserTeacher()) {
                colorRes = R.color.cl_f1403c;
            }
        }

        String text = String.format(format, subject);
        List<SpanRange> spanRanges = new ArrayList<>();
        spanRanges.add(new SpanRange(colorRes, 0, subject.length()));
        spanRanges.add(new SpanRange(R.color.cl_0099ff, subject.length() + 1, subject.length() + 3));

        return applySpans(text, spanRanges);
    }

    /**
     * A null range returns an empty builder rather than the plain text.
     */
    private SpannableStringBuilder buildSpannedText(String text, SpanRange spanRange) {
        if (spanRange != null) {
            return applySpans(text, Collections.singletonList(spanRange));
        }
        return new SpannableStringBuilder();
    }

    private SpannableStringBuilder applySpans(String text, List<SpanRange> spans) {
        // The builder holds the text even when no span applies. AppRes.getColor resolves each
        // colour resource, and SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text
        // inserted at either edge.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        if (text != null && spans != null && spans.size() > 0) {
            for (SpanRange spanRange : spans) {
                if (spanRange != null) {
                    builder.setSpan(
                            new ForegroundColorSpan(AppRes.getColor(spanRange.colorRes)),
                            spanRange.start, spanRange.end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }
        }
        return builder;
    }

    /**
     * The fields are package-private so that the ButterKnife binding class in this package can
     * assign them.
     */
    static class MsgSubjectViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_msg_conversation_name)
        TextView mMsgTypeName;
        @BindView(R.id.tv_msg_conversation_content)
        TextView mMsgContent;

        MsgSubjectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds a half-open character range [start, end) together with the colour resource to apply to
     * it.
     */
    private class SpanRange {
        @ColorRes
        int colorRes;
        int start;
        int end;

        SpanRange(@ColorRes int colorRes, int start, int end) {
            this.colorRes = colorRes;
            this.start = start;
            this.end = end;
        }
    }
}
