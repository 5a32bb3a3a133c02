/*
 * Lists teachers found by a search, each with a highlighted name, a circular icon, a certificate
 * number and a follow button. The constructor takes the list the adapter shows; addTeachers and
 * appendTeachers add to it, and markAttended flips one teacher to followed and redraws that row.
 * bindViewHolder splits each row into bindTeacherInfo for the visible data and bindClickListeners
 * for taps, which go to the OnTeacherActionListener. The adapter only displays the followed state,
 * and the listener can call markAttended once a follow succeeds.
 */
package com.lorrorex.courser.community.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.community.FullTextSearchBean.RpbdBean.TeacherSearchResponseBean.TeacherBean;
import com.lorrorex.courser.community.helper.HighlightTextHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SearchTeacherAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The constructor stores the given list itself, so the add methods also change the caller's
     * list. It must be non-null whenever getItemCount runs.
     */
    private List<TeacherBean> teachers;
    private OnTeacherActionListener listener;


    /**
     * Takes a raw List, so its elements are only treated as TeacherBean when read.
     */
    public SearchTeacherAdapter(Context context, List teachers) {
        this.context = context;
        this.teachers = teachers;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders come only from createHolder, so the cast to ViewHolder holds.
        bindViewHolder((ViewHolder) holder, position);
    }


    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_teacher, parent, false);
        return new ViewHolder(view);
    }


    public void bindViewHolder(ViewHolder holder, final int position) {
        // A null list or an out-of-range position leaves the row as it was last bound.
        if (null == teachers || teachers.size() <= position) {
            return;
        }
        final TeacherBean bean = teachers.get(position);
        bindTeacherInfo(holder, bean);
        bindClickListeners(holder, bean);
    }


    /**
     * 绑定老师信息
     */
    private void bindTeacherInfo(ViewHolder holder, TeacherBean bean) {
        // HighlightTextHelper sets the name text on the view.
        HighlightTextHelper.setHighlightText(holder.teacherName, bean.getTeacherName());

        ImageLoader.with(context)
                .url(bean.getTeacherIcon())
                .asCircle(Color.TRANSPARENT)
                .placeHolder(R.drawable.coffee_portrait, true)
                .into(holder.teacherIcon);
        holder.teacherCardNumber.setText(bean.getTeacherCertificate());
        // Followed teachers get follow_s and 已关注; others get follow_n_red and 加关注.
        if (bean.isAttention()) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.follow_s);
            // setCompoundDrawables draws at the drawable's current bounds, so the bounds are set
            // to its minimum size; without this the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.followText.setCompoundDrawables(drawable, null, null, null);
            holder.followText.setText("已关注");
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.follow_n_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.followText.setCompoundDrawables(drawable, null, null, null);
            holder.followText.setText("加关注");
        }
    }


    /**
     * 绑定点击事件
     */
    private void bindClickListeners(ViewHolder holder, final TeacherBean bean) {
        // Both listeners capture this row's bean, and the listener field is read at click time.
        final View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != listener) {
                    listener.onTeacherClick(bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        // The whole row reports onTeacherClick. The follow text has its own listener, so a tap on
        // it reaches onFollowClick only.
        holder.itemView.setOnClickListener(itemClickListener);

        holder.followText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (null != listener) {
                    listener.onFollowClick(bean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public int getItemCount() {
        // teachers must not be null here, so the constructor has to receive a list.
        return teachers.size();
    }


    public void setListener(OnTeacherActionListener listener) {
        this.listener = listener;
    }


    /**
     * Items are appended to any non-null list, even an empty one. With a null list nothing is
     * added, yet the view is still refreshed.
     */
    public void addTeachers(List list) {
        if (teachers != null) {
            // list must be non-null whenever teachers is, since addAll is called on it.
            teachers.addAll(list);
        }
        notifyDataSetChanged();
    }


    /**
     * Unlike addTeachers, the refresh runs only when there is a list to append to.
     */
    public void appendTeachers(List<TeacherBean> nList) {
        if (teachers != null) {
            teachers.addAll(nList);
            notifyDataSetChanged();
        }
    }


    /**
     * Marks the first teacher whose id equals tid as followed and rebinds only that row. The
     * adapter has no headers, so list index i is also the adapter position. Example: a match at
     * index 3 makes row 3 rebind with 已关注. With no match or a null list, nothing changes.
     */
    public void markAttended(long tid) {
        if (teachers == null) {
            return;
        }
        for (int i = 0; i < teachers.size(); i++) {
            if (teachers.get(i).getTeacherId() == tid) {
                teachers.get(i).setAttentionFlag(true);
                notifyItemChanged(i);
                return;
            }
        }
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.teacher_icon)
        SimpleDraweeView teacherIcon;
        @BindView(R.id.teacher_name)
        TextView teacherName;
        @BindView(R.id.teacher_card_number)
        TextView teacherCardNumber;
        @BindView(R.id.follow_text)
        TextView followText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Callback for taps in a row; both methods get the bean of that row.
     */
    public interface OnTeacherActionListener {
        void onTeacherClick(TeacherBean bean);

        void onFollowClick(TeacherBean bean);
    }
}
