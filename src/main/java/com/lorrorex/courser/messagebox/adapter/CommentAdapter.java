/*
 * Shows comment messages from the message box in a RecyclerView. Each SiteMessage carries a JSON
 * string in msgct, which onBindViewHolder parses with Gson into MsgCt to fill a row's avatar,
 * name, decoration, privilege badges, time and texts. Rows enter the list only through
 * setComments, which appends to it, and clearComments empties the list. Tapping a row opens a post
 * or reply screen chosen by msgtp, and for the three handled types it also reports a
 * view_my_message event through trackMessageView. CommentViewHolder looks up its views once when
 * it is created, so each later bind reuses them.
 */
package com.lorrorex.courser.messagebox.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.MessageBoxData;
import com.lorrorex.courser.bean.messagebox.MsgCt;
import com.lorrorex.courser.coffee.interaction.CafeEventTracker;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.privilege.PrivilegeView;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {
    private Context context;
    /**
     * This is the backing list and is never reassigned, so a RecyclerView position is simply an
     * index into it.
     */
    private List<MessageBoxData.Rpbd.SiteMessage> comments = new ArrayList<>();

    public CommentAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置评论
     */
    public void setComments(List<MessageBoxData.Rpbd.SiteMessage> comments) {
        // This appends rather than replaces: two calls with 20 messages each leave 40 rows. A null
        // list is ignored and sends no refresh.
        if (comments != null) {
            this.comments.addAll(comments);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空评论
     */
    public void clearComments() {
        if (comments != null) {
            comments.clear();
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with attachToRoot false, so RecyclerView attaches it itself while
        // the parent's layout params still apply.
        View view = LayoutInflater
                .from(context)
                .inflate(R.layout.coffee_info_comment_item, parent, false);
        CommentViewHolder viewHolder = new CommentViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        final MessageBoxData.Rpbd.SiteMessage message = comments.get(position);
        if (message != null) {
            // A new Gson and a fresh parse run on every bind, so scrolling back to a row reads its
            // msgct again.
            Gson gson = new Gson();
            // Gson returns null for a null msgct, which clears the row's texts and click listener,
            // and throws JsonSyntaxException on malformed JSON.
            final MsgCt msgCt = gson.fromJson(message.msgct, MsgCt.class);
            if (msgCt != null) {
                // The avatar, name, name colour, decoration and badges are set only when
                // userProfile exists.
                if (msgCt.userProfile != null) {
                    // This loads the avatar as a circle, passing a transparent colour, with
                    // my_unloaded_portrait as the placeholder.
                    ImageLoader.with(context)
                            .url(msgCt.userProfile.url)
                            .asCircle(context.getResources().getColor(R.color.transparent))
                            .placeHolder(R.drawable.my_unloaded_portrait, true)
                            .into(holder.avatar);
                    if (!TextUtils.isEmpty(msgCt.userProfile.name)) {
                        holder.name.setText(msgCt.userProfile.name);
                    } else {
                        holder.name.setText(context.getResources().getString(R.string.defult_user_name));
                    }

                    // The colour changes only when isteacher is non-empty; if the value is empty
                    // or null, the row keeps the colour it had from its earlier binding.
                    if (!TextUtils.isEmpty(msgCt.userProfile.isteacher)) {
                        if (msgCt.userProfile.isteacher.equals("1")) {   //是讲师，昵称显示红色
                            holder.name.setTextColor(context.getResources().getColor(R.color.cl_f6444b));
                        } else {   //不是讲师，昵称显示灰色
                            holder.name.setTextColor(context.getResources().getColor(R.color.cl_646464));
                        }
                    }

                    ImageLoader.with(context)
                            .url(msgCt.userProfile.decorateUrl)
                            .scale(6)
                            .into(holder.decoration);

                    holder.privilegeView.setData(msgCt.userProfile.libertyUrls, msgCt.userProfile.lorrorexId);
                }
                // The time, content and oriContent are set whether or not userProfile exists;
                // formatPostTime turns msgCt.time into display text.
                holder.time.setText(DateTimeUtils.formatPostTime(msgCt.time));
                holder.content.setText(msgCt.content);
                holder.originalContent.setText(msgCt.oriContent);

                // A new listener is set on each bind and replaces the one from the row's earlier
                // message; message and msgCt are final, so the click uses this row's data.
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Type 103 opens the post and logs a post view, 104 and 105 both open the
                        // full reply detail with commentID and postID, and any other type opens
                        // nothing.
                        switch (message.msgtp) {
                            case 103:
                                ActivityNavigator.openPostDetail(context, msgCt.postID, false);
                                CafeEventTracker.trackPostView(
                                        "咖啡厅消息",
                                        "评论",
                                        msgCt.postID + "",
                                        "",
                                        ""
                                );
                                break;
                            case 104:
                                ActivityNavigator.openReplyDetailFull(context, msgCt.commentID, msgCt.postID, false, true);
                                break;
                            case 105:
                                ActivityNavigator.openReplyDetailFull(context, msgCt.commentID, msgCt.postID, false, true);
                                break;
                            default:
                                break;
                        }
                        // This repeats the switch's three cases, so trackMessageView runs only
                        // when a screen was opened.
                        if (message.msgtp == 103
                                || message.msgtp == 104
                                || message.msgtp == 105) {
                            trackMessageView(message.msgid);
                        }
                        // The click is handed to Sensors auto-tracking for every type, including
                        // the unhandled ones.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // The texts and the listener are cleared so a recycled row neither shows nor opens
                // the previous message.
                holder.container.setOnClickListener(null);
                holder.name.setText("");
                holder.time.setText("");
                holder.content.setText("");
                holder.originalContent.setText("");
            }

            // With 5 comments, only position 4 hides the divider; the other rows set it visible
            // again because rows are recycled.
            if (comments.size() - 1 == position) {//最后一行时隐藏分割线
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    /**
     * This holds the row's views found in bindViews; privilegeView and decoration are private, but
     * the enclosing adapter can still read them.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public SimpleDraweeView avatar;
        public TextView name;
        public TextView time;
        public TextView content;
        public TextView originalContent;
        public View divider;
        private PrivilegeView privilegeView;
        private SimpleDraweeView decoration;

        public CommentViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            container = view.findViewById(R.id.commentMain_layout);
            avatar = (SimpleDraweeView) view.findViewById(R.id.commentMain_owner_icon);
            name = (TextView) view.findViewById(R.id.commentMain_owner_name);
            time = (TextView) view.findViewById(R.id.commentMain_time);
            content = (TextView) view.findViewById(R.id.commentMain_content);
            originalContent = (TextView) view.findViewById(R.id.commentMain_owner_comment);
            divider = view.findViewById(R.id.commentMain_divider);
            privilegeView = (PrivilegeView) view.findViewById(R.id.privilegeView);
            decoration = (SimpleDraweeView) view.findViewById(R.id.commentMain_owner_decoration);
        }
    }

    /**
     * Sends view_my_message with the message id and a fixed type string. String.valueOf turns a
     * null id into "null", and a JSONException from put is only printed.
     */
    private void trackMessageView(String messageId) {
        try {
            JSONObject property = new JSONObject();
            property.put("message_id", String.valueOf(messageId));
            property.put("message_type", "咖啡厅消息-评论");
            SensorsDataHelper.trackWithProperties("view_my_message", property);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
