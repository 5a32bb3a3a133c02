/*
 * RecyclerView adapter that shows a replaceable list of NewDanmakuBean.UserInfo as avatar and name
 * rows. setData() always clears the list before copying the new items in. Null entries inside the
 * list are allowed and shown as blank rows.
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
import com.lorrorex.courser.bean.danmaku.version2.NewDanmakuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 被老师表扬的学生: 头像和名字.
 */
public class PraiseUserAdapter extends RecyclerView.Adapter<PraiseUserAdapter.ViewHolder> {
    private Context context;
    private List<NewDanmakuBean.UserInfo> users = new ArrayList<>();

    public PraiseUserAdapter(Context context) {
        this.context = context;
    }

    /**
     * Passing null empties the list and shows no rows.
     */
    public void setData(List<NewDanmakuBean.UserInfo> data) {
        users.clear();
        if (data != null) {
            users.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_praise_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewDanmakuBean.UserInfo user = users.get(position);
        // A null entry clears both views; otherwise a recycled holder would keep the last user's
        // name and picture.
        if (user == null) {
            holder.nameText.setText("");
            holder.avatarImage.setImageURI((String) null);
            return;
        }
        holder.nameText.setText(user.getName());
        // An empty portrait becomes null, which clears any image left from the holder's previous
        // position. The conditional is typed String, so the String overload of setImageURI is
        // chosen.
        holder.avatarImage.setImageURI(TextUtils.isEmpty(user.getPortrait()) ? null : user.getPortrait());
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarImage;
        TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            avatarImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_praise_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_praise_name);
        }
    }
}
