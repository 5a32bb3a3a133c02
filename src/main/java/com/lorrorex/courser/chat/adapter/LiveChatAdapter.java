/*
 * Lists live chat danmaku messages in a RecyclerView. Every message goes into allList, and teacher
 * messages also go into teacherList. displayList points at one of those two lists, chosen by
 * teacherOnly, so switching the filter swaps a reference and copies nothing. Each row shows one of
 * three layouts: praise by the user, praise by someone else, or a normal text row. Adding a
 * message or changing the filter redraws the whole list with notifyDataSetChanged.
 */
package com.lorrorex.courser.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 描述：聊天室列表适配器
 */
public class LiveChatAdapter extends RecyclerView.Adapter {

    /**
     * This is the filter flag. It starts false, so the constructor picks allList until
     * setTeacherOnly is called.
     */
    private boolean             teacherOnly  = false;
    private Context             context;                //上下文
    private List<NewDanmakuBean> teacherList = new LinkedList<>();
    private List<NewDanmakuBean> allList     = new LinkedList<>();   //数据
    /**
     * After the constructor this is always teacherList or allList itself, never a copy.
     * getItemCount and fillHolder both read it.
     */
    private List<NewDanmakuBean> displayList;                       //展示数据

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        fillHolder((ViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return buildHolder(parent, viewType);
    }

    public LiveChatAdapter(Context context) {
        this.context = context;

        displayList = new ArrayList<>();
        if (teacherOnly) {
            displayList = teacherList;
        } else {
            displayList = allList;
        }
    }

    public void addDanmaku(NewDanmakuBean danmaku) {
        if (danmaku == null) return;
        // A teacher message is added to both lists, so it shows in either filter.
        if (danmaku != null && danmaku.isTeacher()) {
            teacherList.add(danmaku);
        }
        allList.add(danmaku);
        // The whole list is redrawn, because the new message may belong to whichever list is on
        // display.
        this.notifyDataSetChanged();
    }

    @NonNull
    public ViewHolder buildHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_live_chat_danmaku, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void fillHolder(@NonNull ViewHolder holder, int position) {
        NewDanmakuBean bean = displayList.get(position);

        // All three layouts are hidden first, because holders are recycled. Then exactly one is
        // shown, chosen by isPraise and isPraiseMine.
        holder.normalLayout.setVisibility(View.GONE);
        holder.praiseMineLayout.setVisibility(View.GONE);
        holder.praiseOtherLayout.setVisibility(View.GONE);

        if (bean.isPraise()) {
            if (bean.isPraiseMine()) {
                holder.praiseMineLayout.setVisibility(View.VISIBLE);
            } else {
                holder.praiseOtherLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.normalLayout.setVisibility(View.VISIBLE);
        }

        // The text is set on the normal row even when a praise layout is the visible one. The
        // praise text views are not filled in this method.
        holder.normalTextView.setText(bean.getMsg());

    }

    @Override
    public int getItemCount() {
        return displayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.praise_image)
        ImageView           praiseImage;
        //点赞消息本人
        @BindView(R.id.praise_mine_text_view)
        TextView            praiseMineTextView;
        @BindView(R.id.praise_mine_layout)
        ConstraintLayout    praiseMineLayout;

        //点赞消息别人
        @BindView(R.id.praise_other_text_view)
        TextView            praiseOtherTextView;
        @BindView(R.id.praise_other_layout)
        ConstraintLayout    praiseOtherLayout;

        //普通消息
        @BindView(R.id.tv_ban)
        TextView            tvBan;
        @BindView(R.id.normal_text_view)
        TextView            normalTextView;
        @BindView(R.id.normal_layout)
        ConstraintLayout    normalLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Only the displayList reference is swapped before the redraw. Teacher messages were already
     * added to both lists, so switching either way keeps the earlier messages.
     */
    public void setTeacherOnly(boolean teacherOnly) {
        this.teacherOnly = teacherOnly;

        if (this.teacherOnly) {
            displayList = teacherList;
        } else {
            displayList = allList;
        }

        this.notifyDataSetChanged();
    }

    public void refresh() {
        this.notifyDataSetChanged();
    }
}
