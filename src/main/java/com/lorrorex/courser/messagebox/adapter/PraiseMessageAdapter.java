/*
 * Renders praise messages. Each SiteMessage carries a JSON string in msgct, which Gson parses into
 * a MsgCt at bind time to fill the sender's avatar, name, privilege badges, decoration, time and
 * content. Messages build up through addMessages, and clearMessages empties them. Tapping a row
 * opens a post or reply detail screen depending on msgtp and reports an event through reportView.
 * The constructor's Context is used for inflation, image loading and navigation.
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
import com.lorrorex.base.util.AppRes;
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

public class PraiseMessageAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Starts empty and is never reassigned, only appended to or cleared.
     */
    private List<MessageBoxData.Rpbd.SiteMessage> messages = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflatePraiseHolder is the only source of holders for this
        // adapter.
        PraiseViewHolder praiseItem = (PraiseViewHolder) holder;
        bindPraiseItem(praiseItem, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflatePraiseHolder(parent, viewType);
    }

    public PraiseMessageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends rather than replaces, so pages build up in order. A null list is ignored and
     * triggers no refresh.
     */
    public void addMessages(List<MessageBoxData.Rpbd.SiteMessage> messages) {
        if (null != messages) {
            this.messages.addAll(messages);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Empties the list without notifying the RecyclerView, so the rows on screen stay until the
     * next notify, such as the one in addMessages.
     */
    public void clearMessages() {
        if (null != messages) {
            this.messages.clear();
        }
    }

    public PraiseViewHolder inflatePraiseHolder(ViewGroup parent, int viewType) {
        // Passing the parent without attaching gives correct layout params, and RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.coffee_info_praise_item, parent, false);
        return new PraiseViewHolder(view);
    }

    public void bindPraiseItem(PraiseViewHolder holder, int position) {
        final MessageBoxData.Rpbd.SiteMessage message = messages.get(position);
        if (null != message) {
            // Gson returns null for a null msgct string, and then the row's texts and click
            // listener are cleared.
            final MsgCt msgCt = new Gson().fromJson(message.msgct, MsgCt.class);
            if (null != msgCt) {
                if (null != msgCt.userProfile) {
                    ImageLoader.with(context)
                            .url(msgCt.userProfile.url)
                            .asCircle(AppRes.getColor(R.color.transparent))
                            .placeHolder(R.drawable.my_unloaded_portrait, true)
                            .into(holder.avatar);
                    // A null or empty name falls back to the default user name string.
                    if (!TextUtils.isEmpty(msgCt.userProfile.name)) {
                        holder.userName.setText(msgCt.userProfile.name);
                    } else {
                        holder.userName.setText(AppRes.getString(R.string.defult_user_name));
                    }

                    // isteacher is compared as a string. "1" selects cl_f6444b, any other
                    // non-empty value selects cl_646464, and a null or empty value leaves the
                    // color as it was.
                    if (!TextUtils.isEmpty(msgCt.userProfile.isteacher)) {
                        if (msgCt.userProfile.isteacher.equals("1")) {
                            holder.userName.setTextColor(AppRes.getColor(R.color.cl_f6444b));
                        } else {
                            holder.userName.setTextColor(AppRes.getColor(R.color.cl_646464));
                        }
                    }
                    holder.privilegeView.setData(msgCt.userProfile.libertyUrls, msgCt.userProfile.lorrorexId);
                    ImageLoader.with(context).url(msgCt.userProfile.decorateUrl).scale(6).into(holder.decorationIcon);
                }
                String time = DateTimeUtils.formatPostTime(msgCt.time);
                holder.timeView.setText(time);
                holder.content.setText(msgCt.oriContent);
                // message and msgCt are captured as finals, so a click acts on the data bound at
                // this position.
                holder.mainLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // msgtp 101 opens the post detail and tracks a post view. 102 opens the
                        // full reply detail using both commentID and postID. Any other value opens
                        // nothing and reports nothing, but the click is still tracked.
                        if (message.msgtp == 101) {
                            ActivityNavigator.openPostDetail(context, msgCt.postID, false);
                            CafeEventTracker.trackPostView("咖啡厅消息", "点赞", msgCt.postID + "", "", "");
                        } else if (message.msgtp == 102) {
                            ActivityNavigator.openReplyDetailFull(context, msgCt.commentID, msgCt.postID, false, true);
                        }
                        if (message.msgtp == 101 || message.msgtp == 102) {
                            reportView(message.msgid);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                // Removing the listener keeps a recycled row from opening the previous message's
                // detail.
                holder.mainLayout.setOnClickListener(null);
                holder.userName.setText("");
                holder.timeView.setText("");
                holder.content.setText("");
            }
            //最后一条的下划线需要隐藏
            if((messages.size() - 1) == position){
                holder.divider.setVisibility(View.GONE);
            }else{
                holder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (messages == null) ? 0 : messages.size();
    }

    /**
     * Looks up all child views once, at construction, so binding makes no findViewById calls.
     */
    public class PraiseViewHolder extends RecyclerView.ViewHolder {
        private View mainLayout;
        public SimpleDraweeView avatar;
        private TextView userName;
        private TextView timeView;
        private TextView content;
        private View divider;
        private PrivilegeView privilegeView;
        private SimpleDraweeView decorationIcon;

        public PraiseViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            mainLayout = view.findViewById(R.id.praiseMain_layout);
            avatar = (SimpleDraweeView) view.findViewById(R.id.praiseMain_owner_icon);
            userName = (TextView) view.findViewById(R.id.praiseMain_owner_name);
            timeView = (TextView) view.findViewById(R.id.praiseMain_time);
            content = (TextView) view.findViewById(R.id.praiseMain_owner_content);
            divider = view.findViewById(R.id.praiseMain_divider);
            privilegeView = (PrivilegeView) view.findViewById(R.id.privilegeView);
            decorationIcon = (SimpleDraweeView) view.findViewById(R.id.praiseMain_owner_decoration);
        }
    }

    /**
     * String.valueOf turns a null id into the text "null". A JSONException is printed and the
     * event is not sent.
     */
    private void reportView(String messageId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message_id", String.valueOf(messageId));
            jsonObject.put("message_type", "咖啡厅消息-点赞");
            SensorsDataHelper.trackWithProperties("view_my_message", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
