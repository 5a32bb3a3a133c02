/*
 * Renders chat messages in a RecyclerView list, with one extra footer row after the last message,
 * and can switch to showing only messages from teachers. Messages arrive through addMessage or
 * addMessages into messages. That list is cut back to its last 20 entries once it holds more than
 * 200. While teacher mode is on, teacher messages are also copied into teacherMessages, and
 * getItemCount and onBindViewHolder read whichever list the mode selects. Each row is drawn by
 * message type: chat lines are styled by sender in bindChatMessage and applyGradientColor, and
 * praise lines are built in bindPraise.
 */
package com.lorrorex.courser.threescreen.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.view.span.GradientTextSpan;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;
import com.lorrorex.courser.product.widget.assessment.RatingLabelView;
import com.lorrorex.im.model.LXIMColorFont;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 描述：弹幕列表，末尾另有一个底部 item；可切换为只显示老师消息
 */
public class LeftDanmakuAdapter extends RecyclerView.Adapter<LeftDanmakuAdapter.ViewHolder> {
    /**
     * Used only to get the LayoutInflater in onCreateViewHolder.
     */
    private Context context;
    private List<NewDanmakuBean> messages = new ArrayList<>();
    /**
     * Holds the teacher subset of messages and is read in place of messages whenever teacherOnly
     * is set. It is rebuilt when the mode is switched on and is extended by addMessage and
     * addMessages while the mode stays on.
     */
    private List<NewDanmakuBean> teacherMessages = new ArrayList<>();
    private boolean teacherOnly = false;
    /**
     * Corner radius handed to every GradientTextSpan; it is 0 until setCornerRadius is called and
     * only affects rows bound afterwards.
     */
    private int cornerRadius;

    public LeftDanmakuAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_left_danmaku, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // getItemCount is one larger than the active list, so the last position is the footer and
        // has no message; with 3 messages, positions 0–2 are messages and 3 is the footer.
        if (position == getItemCount() - 1) {//底部 item
            holder.praiseImage.setVisibility(View.GONE);
            holder.bottomView.setVisibility(View.VISIBLE);
            holder.topicView.setVisibility(View.GONE);

        } else {
            holder.topicView.setVisibility(View.VISIBLE);
            holder.bottomView.setVisibility(View.GONE);

            // teacherOnly must pick the same list that getItemCount sized, otherwise position
            // would index the wrong list.
            NewDanmakuBean bean;
            if (teacherOnly) {
                bean = teacherMessages.get(position);
            } else {
                bean = messages.get(position);//列表信息
            }
            // Holders are reused, so the item visibility, the praise icon, the level label and the
            // max line count are reset here before the type-specific code changes them; for
            // example, bindPraise lowers the limit to 4.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.praiseImage.setVisibility(View.GONE);
            holder.ratingLabelView.setVisibility(View.GONE);
            holder.textView.setMaxLines(99);

            int type = bean.getType();
            // This type is handled ahead of the switch and returns at once, showing the name, role
            // and fixed text in one color.
            if (type == 10002) {

                holder.textView.setText(bean.getName() + "(" + bean.getRole() + "):" + "送出礼物");
                holder.textView.setTextColor(AppRes.getColor(R.color.cl_ff3ab0ff));
                return;
            }
            switch (type) {
                case 7://老师表扬
                    bindPraise(holder, bean);
                    break;
                case 1://聊天信息
                    bindChatMessage(holder, bean);
                    break;
                case 10000:
                    holder.textView.setText(bean.getName() + "加入聊天室");
                    holder.textView.setTextColor(AppRes.getColor(R.color.cl_ff3ab0ff));
                    break;
                case 10004:
                    holder.textView.setTextColor(AppRes.getColor(R.color.cl_ff3ab0ff));
                    holder.textView.setText("可以发言了");
                    break;
                case 10003:
                    holder.textView.setTextColor(AppRes.getColor(R.color.cl_ff3ab0ff));
                    holder.textView.setText("已禁止发言");
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 绑定聊天信息
     */
    private void bindChatMessage(@NonNull ViewHolder holder, NewDanmakuBean bean) {
        // White is the base color; the spans on the header and the message override it for their
        // ranges.
        holder.textView.setTextColor(AppRes.getColor(R.color.white));
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // There are three layouts: another user's teacher message, another user's non-teacher
        // message, and the current user's own message. Only the last two get the gradient span and
        // the level label.
        if (!bean.isMineMessage()) {//非自己发的消息
            if (bean.isTeacher()) {//老师消息
                String headerName;
                int color;
                // Role 4 gets a fixed header in one color; any other teacher role gets the
                // sender's name in a bracketed header with another color.
                if (bean.getRole() == 4) {
                    headerName = "辅导老师：";//老师
                    color = AppRes.getColor(R.color.cl_ffff8d34);
                } else {
                    headerName = "【老师】" + bean.getName() + "：";
                    color = AppRes.getColor(R.color.cl_0099ff);
                }
                stringBuilder.append(headerName);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                stringBuilder.setSpan(colorSpan, 0, headerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.append(bean.getMsg());
                ForegroundColorSpan msgColorSpan = new ForegroundColorSpan(AppRes.getColor(R.color.white));
                // The message span starts where the header ends; with header "辅导老师：" (5 chars) and
                // message "hi", the spans are 0–5 and 5–7.
                stringBuilder.setSpan(msgColorSpan, headerName.length(), (headerName + bean.getMsg()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.textView.setText(stringBuilder);
            } else {//普通用户消息
                String headerName = bean.getName() + "：";
                stringBuilder.append(headerName);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppRes.getColor(R.color.cl_fff8cc16));
                stringBuilder.setSpan(colorSpan, 0, headerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The message goes into its own SpannableString so the gradient span covers just
                // the message, not the name in front of it.
                SpannableString msgString = new SpannableString(bean.getMsg());
                applyGradientColor(holder, bean, msgString);

                stringBuilder.append(msgString);
                holder.textView.setText(stringBuilder);
                holder.ratingLabelView.setData(bean.getLevelName(), AppRes.getColor(R.color.cl_FFC7CBFF), 0);
            }
        } else {//自己的信息
            // Own messages always show "我：" in grey instead of the sender name.
            String headerName = "我：";
            stringBuilder.append(headerName);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppRes.getColor(R.color.cl_999999));
            stringBuilder.setSpan(colorSpan, 0, headerName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString msgString = new SpannableString(bean.getMsg());
            applyGradientColor(holder, bean, msgString);
            stringBuilder.append(msgString);
            holder.textView.setText(stringBuilder);
            holder.ratingLabelView.setData(bean.getLevelName(), AppRes.getColor(R.color.cl_FFC7CBFF), 0);
        }
    }

    /**
     * 应用渐变色效果到消息文本
     */
    private void applyGradientColor(@NonNull ViewHolder holder, NewDanmakuBean bean, SpannableString msgString) {
        // Both color values must be present to use the message's own colors; otherwise the span
        // runs from white to white.
        LXIMColorFont colorFont = bean.getColorFont();
        if (colorFont != null && colorFont.getStartColorValue() != null && colorFont.getEndColorValue() != null) {
            String startColor = colorFont.getStartColorValue();
            String endColor = colorFont.getEndColorValue();

            // 确保颜色字符串格式正确，添加 # 前缀（如果缺少）
            if (!startColor.startsWith("#")) {
                startColor = "#" + startColor;
            }
            if (!endColor.startsWith("#")) {
                endColor = "#" + endColor;
            }

            GradientTextSpan gradientSpan = new GradientTextSpan(
                    Color.parseColor(startColor),
                    Color.parseColor(endColor),
                    cornerRadius
            );
            msgString.setSpan(gradientSpan, 0, msgString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            GradientTextSpan gradientSpan = new GradientTextSpan(
                    AppRes.getColor(R.color.cl_ffffff),
                    AppRes.getColor(R.color.cl_ffffff),
                    cornerRadius
            );
            msgString.setSpan(gradientSpan, 0, msgString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * 绑定老师表扬数据
     * 只表扬了我一人时显示“老师表扬了我”，否则列出被表扬的人
     */
    private void bindPraise(@NonNull ViewHolder holder, NewDanmakuBean bean) {
        holder.textView.setMaxLines(4);
        // Also shows the praise icon, which onBindViewHolder hid for every row.
        if (bean.isPraiseMine() && bean.getPraiseUsers().size() == 1) {//只表扬我
            holder.praiseImage.setVisibility(View.VISIBLE);
            holder.textView.setText("老师表扬了我");
            holder.textView.setTextColor(AppRes.getColor(R.color.cl_ff3ab0ff));
        } else {//列出被表扬的人
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            String praise = "老师表扬了";
            stringBuilder.append(praise);
            if (bean.getPraiseUsers() != null) {
                Iterator<NewDanmakuBean.UserInfo> iterator = bean.getPraiseUsers().iterator();
                while (iterator.hasNext()) {
                    NewDanmakuBean.UserInfo userInfo = iterator.next();
                    // Entries that are null or have no name are skipped without output.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getName())) {
                        // A user is shown as "我" only when someone is logged in and the user's
                        // leId equals the session user's leid; a null leId always gives the plain
                        // name.
                        if (userInfo.getLeId() != null && Session.initInstance().isLogin() && userInfo.getLeId().equals(Session.initInstance().getUserInfo().leid)) {
                            stringBuilder.append("我");//自己
                        } else {
                            stringBuilder.append(userInfo.getName());//明确姓名
                        }


                        // Puts "、" between names, so users A and B give "老师表扬了A、B".
                        if (iterator.hasNext()) {//最后一个不要、号
                            stringBuilder.append("、");
                        }
                    }
                }
            }
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(AppRes.getColor(R.color.cl_ff3ab0ff));
            // Only the 5-character prefix "老师表扬了" is colored; the names keep the TextView's
            // current color.
            stringBuilder.setSpan(colorSpan, 0, praise.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.textView.setText(stringBuilder);
        }
    }

    @Override
    public int getItemCount() {
        int size;
        if (teacherOnly) {
            size = teacherMessages.size();
        } else {
            size = messages.size();
        }
        // The +1 counts the footer row, so the count is 1 even with no messages and the footer
        // always shows.
        return size + 1;//底部 item 占据一个位置
    }

    public void addMessage(NewDanmakuBean message) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        // The check runs before the add: at 201 entries the list is copied down to its last 20,
        // dropping the older 181, and the new message then makes 21, so the list peaks at 201.
        if (messages.size() > 200) {
            messages = new ArrayList<>(messages.subList(messages.size() - 20, messages.size()));
        }
        messages.add(message);
        // teacherMessages grows here only while teacher mode is on; messages added in normal mode
        // reach it when setTeacherMode(true) rebuilds it.
        if (teacherOnly && message.isTeacher()) {//老师独自模式
            teacherMessages.add(message);
        }
        MyLogger.i("lorrorex_danmaku", "adapter中消息:" + message);
        notifyDataSetChanged();
    }

    /**
     * 批量添加消息
     */
    public void addMessages(List<NewDanmakuBean> messages) {
        if (this.messages == null) {
            this.messages = new ArrayList<>();
        }
        // All new messages are added before the size check, so a batch can push past 200 and is
        // then cut to the last 20 overall; 190 plus a batch of 30 makes 220, which leaves the last
        // 20.
        this.messages.addAll(messages);
        if (teacherOnly) {//老师独自模式
            for (NewDanmakuBean message : messages) {
                if (message.isTeacher()) {
                    teacherMessages.add(message);
                }
            }
        }
        if (this.messages.size() > 200) {//过多时，移除部分
            this.messages = new ArrayList<>(this.messages.subList(this.messages.size() - 20, this.messages.size()));
        }
        notifyDataSetChanged();
    }

    /**
     * Turning the mode on rebuilds teacherMessages from messages. Turning it off leaves it as is,
     * since nothing reads it until the mode is on again, and it is rebuilt then.
     */
    public void setTeacherMode(boolean teacherOnly) {
        this.teacherOnly = teacherOnly;
        if (teacherOnly) {//老师独自模式，只保留老师消息
            teacherMessages.clear();
            for (NewDanmakuBean message : messages) {
                if (message.isTeacher()) {
                    teacherMessages.add(message);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Clears both lists; the footer row remains because getItemCount adds one.
     */
    public void clearMessages() {
        messages.clear();
        teacherMessages.clear();
        notifyDataSetChanged();
    }

    public void setCornerRadius(int radius) {
        this.cornerRadius = radius;
    }

    /**
     * Holds one row's views; ButterKnife.bind fills the annotated fields from the row by ID.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text)
        TextView textView;
        @BindView(R.id.praise_image)
        ImageView praiseImage;
        @BindView(R.id.bottom_view)
        View bottomView;
        @BindView(R.id.topic_view)
        View topicView;
        @BindView(R.id.rating_label_view)
        RatingLabelView ratingLabelView;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
