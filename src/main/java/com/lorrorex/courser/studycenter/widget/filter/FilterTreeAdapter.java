/*
 * Shows filter groups as a header row followed by one checkbox row per option. The selected state
 * of each option is stored as a flag on its OptionDao. A click makes the clicked option the only
 * selected one in its group. resetSelection and selectOptionByCode rewrite those same flags, and
 * refreshExpandedStates reads them back to build the current filter.
 */
package com.lorrorex.courser.studycenter.widget.filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrorex.courser.R;
import com.lorrorex.courser.studycenter.widget.filter.threervadapter.ExpandableGroup;
import com.lorrorex.courser.studycenter.widget.filter.threervadapter.ExpandableGroupAdapter;
import com.lorrorex.courser.studycenter.widget.filter.threervadapter.studycenterdao.FilterGroup;
import com.lorrorex.courser.studycenter.widget.filter.threervadapter.studycenterdao.OptionDao;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FilterTreeAdapter extends ExpandableGroupAdapter<FilterGroup, OptionDao> {

    public FilterTreeAdapter(List<ExpandableGroup<FilterGroup, OptionDao>> groups) {
        super(groups);
    }

    @Override
    public int getGroupLayoutId() {
        return R.layout.item_tree_title_layout;
    }

    @Override
    public int getChildLayoutId() {
        return R.layout.item_tree_child_layout;
    }

    @Override
    public void bindGroupViewHolder(GroupViewHolder holder, FilterGroup title, int groupIndex, int flatPosition) {
        //holder就是一个ViewHolder,需要去findViewById()得到id,groupIndex是组的index位置
        TextView mTvDesc = (TextView) holder.itemView.findViewById(R.id.tv_mtitle);
        mTvDesc.setText(title.getTitle());
    }

    @Override
    public void bindChildViewHolder(ChildViewHolder holder, OptionDao child, int childIndex, int groupIndex, int flatPosition) {
        CheckBox mCbDesc = (CheckBox) holder.itemView.findViewById(R.id.mCbDesc);
        mCbDesc.setText(child.getName());
        mCbDesc.setChecked(child.isSelected());
        // Makes each group a single choice: the clicked index is set and every sibling in that
        // group is cleared. The whole list is then redrawn so the other checkboxes show their new
        // state. groupIndex and childIndex are the values captured at this bind.
        mCbDesc.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    List<OptionDao> data = groups.get(groupIndex).getItems();
                    for (int i = 0; i < data.size(); i++) {
                        OptionDao datum = data.get(i);
                        if (childIndex == i) {
                            datum.setSelected(true);
                        } else {
                            datum.setSelected(false);
                        }
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        });

    }

    private List<OptionDao> selectedOptions;

    /**
     * Gathers every selected option across all groups, in group order, into one list that is
     * reused between calls. A list returned earlier is therefore cleared and refilled by the next
     * call. A group with nothing selected adds nothing.
     */
    public List<OptionDao> refreshExpandedStates() {
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<OptionDao>();
        } else {
            selectedOptions.clear();
        }
        Iterator<ExpandableGroup<FilterGroup, OptionDao>> iterator = groups.iterator();
        while (iterator.hasNext()){
            ExpandableGroup<FilterGroup, OptionDao> next = iterator.next();
            List<OptionDao> items = next.getItems();
            //这里有一个筛选的过程，子项中只过滤出选中的条目
            for (OptionDao item : items) {
                if (item.isSelected()) {
                    selectedOptions.add(item);
                }
            }
        }
        return selectedOptions;
    }

    /**
     * Returns every group to its default, with only the first option selected, clears each group
     * key's options and redraws once at the end.
     */
    public void resetSelection() {
        for (ExpandableGroup<FilterGroup, OptionDao> group : groups) {
            List<OptionDao> items = group.getItems();
            for (OptionDao optionItem : items) {
                // The position comes from indexOf, so index 0 means the first element in the list
                // that is equal to this one.
                int i = items.indexOf(optionItem);
                if (i == 0) {
                    optionItem.setSelected(true);//默认第一个选中
                }else{
                    optionItem.setSelected(false);
                }
            }
            group.getKey().setOptions(null);
        }
        notifyDataSetChanged();
    }

    /**
     * Selects the options whose code equals code and clears the rest of that group; if nothing
     * matches, the whole group ends up unselected. No redraw happens here, so the caller must
     * notify the adapter, as the filter view does after its three calls.
     */
    public void selectOptionByCode(int groupIndex,String code) {
        ExpandableGroup<FilterGroup, OptionDao> optionDaoExpandableGroup = groups.get(groupIndex);
        List<OptionDao> items = optionDaoExpandableGroup.getItems();
        for (OptionDao option : items) {
            if (option.getCode().equals(code)) {
                option.setSelected(true);
            } else {
                option.setSelected(false);
            }
        }
        optionDaoExpandableGroup.getKey().setOptions(null);
    }
}
