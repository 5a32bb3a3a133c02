/*
 * Flattens a list of ExpandableGroup sections into RecyclerView rows: each group gives one header
 * row, followed by all of its items when expanded or at most maxDisplayCount items when collapsed.
 * Subclasses supply the two layouts and bind headers and children. This class does the counting
 * and maps each flat position back to a group and child index through resolvePosition, which
 * getItemViewType and onBindViewHolder both call. The per-group expanded flags are built only in
 * setGroups, so nothing shows until it runs.
 */
package com.lorrorex.courser.studycenter.widget.filter.threervadapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.studycenter.widget.filter.threervadapter.studycenterdao.FilterGroup;
import com.lorrorex.courser.studycenter.widget.filter.threervadapter.studycenterdao.OptionDao;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableGroupAdapter<K, V> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One flag per group, paired by index with groups; getItemCount and resolvePosition read both
     * lists with the same index, so they must stay the same length, which setGroups keeps and
     * direct edits to the public groups list do not.
     */
    private List<Boolean> expandedStates;
    public List<ExpandableGroup<K, V>> groups;
    private List<ExpandableGroup<FilterGroup, OptionDao>> pendingGroups = new ArrayList<>();

    /**
     * setGroups later clears and refills this same list, so it must be non-null and modifiable.
     */
    public ExpandableGroupAdapter(List<ExpandableGroup<K, V>> groups) {
        this.groups = groups;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        View v;
        // viewType comes from getItemViewType, so it is an ItemPosition constant; anything other
        // than TYPE_GROUP gets the child layout.
        if (viewType == ItemPosition.TYPE_GROUP) {
            v = inflater.inflate(getGroupLayoutId(), parent, false);
            holder = new GroupViewHolder(v);
        } else {
            v = inflater.inflate(getChildLayoutId(), parent, false);
            holder = new ChildViewHolder(v);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemPosition itemPosition = resolvePosition(position);

        ExpandableGroup<K, V> group = groups.get(itemPosition.getGroupIndex());
        int groupIndex = itemPosition.getGroupIndex();
        int childIndex = itemPosition.getChildIndex();

        if (itemPosition.getType() == ItemPosition.TYPE_GROUP) {
            bindGroupViewHolder((GroupViewHolder) holder, group.getKey(), groupIndex, position);
        } else if (itemPosition.getType() == ItemPosition.TYPE_CHILD) {
            try {
                bindChildViewHolder((ChildViewHolder) holder, group.getItems().get(childIndex), childIndex, groupIndex, position);
            } catch (Exception e) {

            }
        }
    }

    public abstract int getGroupLayoutId();

    public abstract void bindGroupViewHolder(GroupViewHolder holder, K group, int groupIndex, int position);

    public abstract void bindChildViewHolder(ChildViewHolder holder, V child, int childIndex, int groupIndex, int position);

    @Override
    public int getItemCount() {
        int count = 0;

        // The flags are null before setGroups and empty with no groups; either way the list
        // reports zero rows.
        if (expandedStates == null || expandedStates.size() == 0) return 0;

        for (int i = 0; i < groups.size(); i++) {
            count += 1;
            int childSize = groups.get(i).getItems().size();
            if (expandedStates.get(i)) {
                count += childSize;
            } else {
                // 收缩可见部分。如果只有2个，展示2个
                int maxDisplay = groups.get(i).getMaxDisplayCount();
                // A collapsed group adds min(size, maxDisplayCount) rows: with maxDisplayCount 3,
                // five items add three rows and two items add two.
                count += childSize > maxDisplay ? maxDisplay : childSize;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        ItemPosition itemPosition = resolvePosition(position);
        return itemPosition.getType();
    }

    public abstract int getChildLayoutId();

    /**
     * Refills the list held since construction, rebuilds one flag per group from its settings, and
     * redraws; this is the only place the flags are built.
     */
    public void setGroups(List<ExpandableGroup<K, V>> groups) {
        this.groups.clear();
        this.groups.addAll(groups);
        refreshExpandedStates();
        notifyDataSetChanged();
    }

    /**
     * toggle指定的group的折叠状态
     */
    public void toggleGroup(int groupIndex) {
        // Non-collapsible groups are left unchanged; a flip changes the row count, hence the full
        // redraw, and it needs setGroups to have run first.
        if (groups.get(groupIndex).isCollapsible()) {
            expandedStates.set(groupIndex, !expandedStates.get(groupIndex));
            notifyDataSetChanged();
        }
    }

    /**
     * 按设置刷新折叠状态
     */
    private void refreshExpandedStates() {
        if (expandedStates == null) {
            expandedStates = new ArrayList<>();
        }

        expandedStates.clear();

        for (ExpandableGroup<K, V> g : groups) {
            // Reduces to !collapsible || expandedByDefault: a group that cannot collapse always
            // starts expanded.
            expandedStates.add(!g.isCollapsible() || g.isCollapsible() && g.isExpandedByDefault());
        }
    }

    /**
     * 根据item的位置计算数组里的位置
     */
    private ItemPosition resolvePosition(int listPosition) {
        // Walks the groups with position at the flat index of group i's header; the first header
        // past listPosition means the row is a child of group i - 1.
        ItemPosition itemPosition = new ItemPosition();

        int position = 0;
        int i = 0;
        while (i < expandedStates.size()) {
            if (position == listPosition) {
                itemPosition.setType(ItemPosition.TYPE_GROUP);
                itemPosition.setGroupIndex(i);
                break;
            } else if (position > listPosition) {
                itemPosition.setType(ItemPosition.TYPE_CHILD);
                itemPosition.setGroupIndex(i - 1);

                ExpandableGroup<K, V> g = groups.get(i - 1);
                int childSize = g.getItems().size();
                // position is the next header's index, so the arithmetic yields listPosition minus
                // the previous group's first child row. Example: group 0 is collapsed with 5 items
                // and maxDisplayCount 3, so group 1's header is at 4; listPosition 2 gives
                // preDisplayCount -1 and child index 2 + 1 - 5 + 3 = 1.
                int preDisplayCount = position - childSize;
                if (!expandedStates.get(i - 1)) {
                    int maxDisplay = g.getMaxDisplayCount();
                    int realPosition = childSize > maxDisplay ? listPosition - preDisplayCount - childSize + maxDisplay : listPosition - preDisplayCount;
                    itemPosition.setChildIndex(realPosition);
                } else {
                    itemPosition.setChildIndex(listPosition - preDisplayCount);
                }
                break;
            }

            ExpandableGroup g = groups.get(i);
            int childSize = g.getItems().size();
            int maxDisplay = g.getMaxDisplayCount();
            position += 1 + (childSize > maxDisplay ? maxDisplay : childSize);
            if (expandedStates.get(i)) {
                if (childSize > maxDisplay) {
                    position += childSize - maxDisplay;
                }
            }
            i++;
        }

        // Children of the last group have no later header to overshoot, so the loop runs out and
        // they are resolved here. Example: the last group is expanded with 2 items and its header
        // at 4, so position ends at 7 and listPosition 6 gives child 7 - 2 = 5, then 6 - 5 = 1.
        if (i >= expandedStates.size()) {
            itemPosition.setType(ItemPosition.TYPE_CHILD);
            itemPosition.setGroupIndex(i - 1);
            ExpandableGroup g = groups.get(i - 1);
            int childSize = g.getItems().size();
            int maxDisplay = g.getMaxDisplayCount();
            int preDisplayCount = position - childSize;
            if (!expandedStates.get(i - 1)) {
                int realPosition = childSize > maxDisplay ? listPosition - preDisplayCount - childSize + maxDisplay : listPosition - preDisplayCount;
                itemPosition.setChildIndex(realPosition);
            } else {
                itemPosition.setChildIndex(listPosition - preDisplayCount);
            }
        }

        return itemPosition;
    }


    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        GroupViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        ChildViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
