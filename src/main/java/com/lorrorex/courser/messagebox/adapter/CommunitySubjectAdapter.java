/*
 * Shows community subjects as a list with one row per SubjectMsgStatsBean, and hands the tapped
 * subject to a callback. The owner fills the list through setSubjects, which swaps the data and
 * redraws, and registers the callback through setSubjectClickCallback. The click handler reads the
 * callback field when a click happens, so the two setters may be called in either order.
 */
package com.lorrorex.courser.messagebox.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.messagebox.CommunityMsgCenterStatus;
import com.lorrorex.courser.messagebox.view.CommunityMsgSubjectLineView;
import com.lorrorex.courser.messagebox.view.DataCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CommunitySubjectAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference, not copied. It is null until setSubjects runs, and then getItemCount
     * reports 0 rows.
     */
    private List<CommunityMsgCenterStatus.SubjectMsgStatsBean> subjects;
    private DataCallback<CommunityMsgCenterStatus.SubjectMsgStatsBean> listener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated: full width, height from R.dimen.y98, and
        // R.dimen.x30 padding on both sides.
        CommunityMsgSubjectLineView view = new CommunityMsgSubjectLineView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) parent.getResources().getDimension(R.dimen.y98)));
        view.setPadding((int) parent.getResources().getDimension(R.dimen.x30), 0, (int) parent.getResources().getDimension(R.dimen.x30), 0);
        view.setBackgroundResource(R.drawable.common_listview_selector);
        return new SubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CommunityMsgCenterStatus.SubjectMsgStatsBean subject = subjects.get(position);
        // Null entries are skipped. Every holder this adapter creates wraps a
        // CommunityMsgSubjectLineView, so the type check passes for them.
        if (holder.itemView instanceof CommunityMsgSubjectLineView && null != subject) {
            CommunityMsgSubjectLineView itemView = (CommunityMsgSubjectLineView) holder.itemView;
            itemView.setDate(subject.getSubjectId(), subject.getSubjectName(), subject.getUnreadCount());

            //最后一条的下划线需要隐藏
            if ((this.getItemCount() - 1) > position) {
                itemView.setBottomLineVisibility(true);
            } else {
                itemView.setBottomLineVisibility(false);
            }

            // A new listener is set on each bind, so a recycled row reports its current subject. A
            // null callback only skips the notification, and the click is still tracked.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (null != listener) {
                        listener.accept(subject);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (subjects != null ? subjects.size() : 0);
    }

    public void setSubjects(List<CommunityMsgCenterStatus.SubjectMsgStatsBean> data) {
        this.subjects = data;
        // Redraws every row, which also works out again which row is last and hides its bottom
        // line.
        notifyDataSetChanged();
    }

    public void setSubjectClickCallback(DataCallback<CommunityMsgCenterStatus.SubjectMsgStatsBean> callback) {
        this.listener = callback;
    }

    static class SubjectViewHolder extends RecyclerView.ViewHolder {
        SubjectViewHolder(View itemView) {
            super(itemView);
        }
    }
}
