/*
 * Shows mission groups as rows, each with a title and its own nested list of missions. Each
 * GroupViewHolder, when created, sets up a vertical nested RecyclerView with a spacing decoration
 * and a new BeanMissionAdapter. bindGroup later gives that inner adapter the group's missions and
 * the listener stored here. setGroups replaces the data and refreshes.
 */
package com.lorrorex.courser.goldenbean.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.goldenbean.TaskProgressResponse;
import com.lorrorex.courser.goldenbean.view.widget.MissionEventAdapter;
import com.lorrorex.courser.main.view.ListSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class BeanMissionGroupAdapter extends RecyclerView.Adapter {

    private List<TaskProgressResponse.MissionGroup> groups = new ArrayList<>();

    private MissionEventAdapter listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindGroup((GroupViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createGroupViewHolder(parent, viewType);
    }

    @NonNull
    public GroupViewHolder createGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_bean_mission_mission_group, parent, false);
        return new GroupViewHolder(view);
    }

    public void bindGroup(@NonNull GroupViewHolder holder, int position) {
        // A null group returns before anything is set, so a recycled row keeps the previous
        // group's title and missions.
        TaskProgressResponse.MissionGroup missionGroup = groups.get(position);
        if (missionGroup == null) {
            return;
        }

        holder.groupName.setText(missionGroup.getTaskCardName());
        // The instanceof check holds for every holder from createGroupViewHolder, because the
        // holder installs a BeanMissionAdapter in its constructor.
        if (holder.missionRv.getAdapter() instanceof BeanMissionAdapter) {
            BeanMissionAdapter missionAdapter = (BeanMissionAdapter) holder.missionRv.getAdapter();
            // The inner setMissions clears, refills and calls notifyDataSetChanged, so rebinding a
            // recycled row fully replaces its missions.
            missionAdapter.setMissions(missionGroup.getTaskShowList());
            // The listener is copied into each inner adapter at bind time. A later setListener
            // call reaches only rows bound after it.
            missionAdapter.setListener(listener);
        }

    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setListener(MissionEventAdapter listener) {
        this.listener = listener;
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_mission_group_name)
        TextView groupName;

        @BindView(R.id.rv_mission_content)
        RecyclerView missionRv;

        GroupViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // A LinearLayoutManager built with only a context lays out the missions vertically.
            missionRv.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
            // The spacing comes from the x46 dimension, cast from float to int, which drops any
            // fraction.
            missionRv.addItemDecoration(
                    new ListSpacingDecoration((int) AppRes.getDimension(R.dimen.x46)));
            missionRv.setAdapter(new BeanMissionAdapter());
        }

    }

    /**
     * A null list empties the adapter. Otherwise the elements are added, so later structural
     * changes to the caller's list are not seen.
     */
    public void setGroups(List<TaskProgressResponse.MissionGroup> groups) {
        if (this.groups.size() > 0) {
            this.groups.clear();
        }
        if (groups != null) {
            this.groups.addAll(groups);
        }
        notifyDataSetChanged();
    }
}
