/*
 * RecyclerView adapter over one growing list of ChatMemberData.Cot members. setData() either
 * appends a page or clears and refills the list, then rebinds every row. onBindViewHolder() puts
 * nick, scnm and hdpt into the row's views and hides the school line when scnm is empty.
 */
package com.lorrorex.courser.live.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.live.ChatMemberData;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论成员列表: 头像、昵称和学校. setData appends a page or replaces the list.
 */
public class ChatMemberAdapter extends RecyclerView.Adapter<ChatMemberAdapter.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: setData copies the given items in, so later changes to the caller's
     * list are not seen here.
     */
    private List<ChatMemberData.Cot> members = new ArrayList<>();

    public ChatMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param data   one page of members
     * @param append true adds the page after the loaded ones, false replaces them
     */
    public void setData(List<ChatMemberData.Cot> data, boolean append) {
        if (!append) {
            members.clear();
        }
        // A null page still clears the list when append is false; for example, setData(null,
        // false) leaves zero rows.
        if (data != null) {
            members.addAll(data);
        }
        // Rebinds every row, including the rows already shown when a page is appended.
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return members.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_member, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatMemberData.Cot member = members.get(position);
        holder.nickText.setText(member.nick);
        holder.schoolText.setText(member.scnm);
        holder.schoolText.setVisibility(TextUtils.isEmpty(member.scnm) ? View.GONE : View.VISIBLE);
        // An empty hdpt clears the image explicitly, so a recycled holder does not keep the
        // previous member's avatar. The String cast picks the String overload of setImageURI for
        // the null.
        if (!TextUtils.isEmpty(member.hdpt)) {
            holder.avatarImage.setImageURI(member.hdpt);
        } else {
            holder.avatarImage.setImageURI((String) null);
        }
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarImage;
        TextView nickText;
        TextView schoolText;

        ViewHolder(View itemView) {
            super(itemView);
            avatarImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_member_avatar);
            nickText = (TextView) itemView.findViewById(R.id.tv_member_nick);
            schoolText = (TextView) itemView.findViewById(R.id.tv_member_school);
        }
    }
}
