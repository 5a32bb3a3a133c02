/*
 * Lists product comment messages, one row per SiteMessage. Its msgct JSON is parsed with Gson into
 * a MsgCt at bind time to get the product name and id. Rows whose rdmk is 0 show a tip view.
 * Tapping such a row passes its msgid to the registered MessageClickListener, and every tap opens
 * the product detail screen. Messages build up through addMessages and are emptied by
 * clearMessages.
 */
package com.lorrorex.courser.messagebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.MessageBoxData;
import com.lorrorex.courser.bean.messagebox.MsgCt;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.tab.tablayout.widget.MsgView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ProductCommentAdapter extends RecyclerView.Adapter {

    private Context context;
    private MessageClickListener listener;

    /**
     * Never reassigned, so the null checks on it always see a list.
     */
    private List<MessageBoxData.Rpbd.SiteMessage> messages = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommentViewHolder commentItem = (CommentViewHolder) holder;
        bindCommentItem(commentItem, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateCommentHolder(parent, viewType);
    }

    public ProductCommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends and redraws every row. A null argument changes nothing.
     */
    public void addMessages(List<MessageBoxData.Rpbd.SiteMessage> messages) {
        if (null != messages) {
            this.messages.addAll(messages);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Clears without calling notifyDataSetChanged, so the change shows only after the next
     * refresh.
     */
    public void clearMessages() {
        if (null != messages) {
            this.messages.clear();
        }
    }

    /**
     * A null argument is ignored, so once a listener is set this method cannot remove it.
     */
    public void setMessageClickListener(MessageClickListener clickListener) {
        if (null != clickListener) {
            this.listener = clickListener;
        }
    }

    public CommentViewHolder inflateCommentHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.product_comment_item, null);
        return new CommentViewHolder(view);
    }

    public void bindCommentItem(CommentViewHolder holder, int position) {
        final MessageBoxData.Rpbd.SiteMessage message = messages.get(position);
        if (null != message) {
            // Gson returns null for a null msgct. Then the title is cleared and the click listener
            // removed, but the tip and divider are still set.
            final MsgCt msgCt = new Gson().fromJson(message.msgct, MsgCt.class);
            if (null != msgCt) {
                holder.productTitle.setText(msgCt.productName);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Only rows with rdmk 0 reach the listener. The adapter never changes rdmk
                        // itself, so the tip stays until the message data is updated.
                        if (null != listener) {
                            if (message.rdmk == 0) {
                                listener.onMessageClick(message.msgid);
                            }
                        }
                        // Navigation runs on every click, whether or not the listener was called.
                        ActivityNavigator.openProductDetailTracked(context, msgCt.productID, true, "", "");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                holder.productTitle.setText("");
                holder.layout.setOnClickListener(null);
            }
            // Any rdmk other than 0 hides the tip, which also resets a recycled row.
            if (message.rdmk == 0) {
                holder.tipView.setVisibility(View.VISIBLE);
            } else {
                holder.tipView.setVisibility(View.GONE);
            }
        }
        //最后一条的下划线需要隐藏
        if (position == messages.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return (messages == null) ? 0 : messages.size();
    }

    /**
     * Finds its four child views once, at construction.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        private View layout;
        private TextView productTitle;
        private View divider;
        private MsgView tipView;

        public CommentViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            layout = view.findViewById(R.id.pro_comment_layout);
            productTitle = (TextView) view.findViewById(R.id.pro_comment_productTitle);
            divider = view.findViewById(R.id.pro_comment_divider);
            tipView = (MsgView) view.findViewById(R.id.pro_comment_msg_tip);
        }
    }

    /**
     * Receives the msgid of a tapped message whose rdmk is 0.
     */
    public interface MessageClickListener {
        void onMessageClick(String messageId);
    }

}
