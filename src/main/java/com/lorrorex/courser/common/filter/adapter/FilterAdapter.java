/*
 * Backs a filter list in which each FilterSection is a header row followed by one row per
 * FilterItem, so adapter positions walk a flattened header-plus-items sequence. Selection lives in
 * each item's selected flag, which the select and clear methods edit. collectSelectedItems and
 * syncSelectionState keep a snapshot in selectedItems that can later be restored. buildQueryString
 * and buildSelectedTitle read the flags to produce a key=value query and a display title, and
 * getView marks each item as first or last in its section for dividers.
 */
package com.lorrorex.courser.common.filter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.filter.FilterElementView;
import com.lorrorex.courser.common.view.filter.FilterSectionView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：按 {@link FilterSection} 分组展示 {@link FilterItem} 的多实体适配器
 */
public class FilterAdapter extends BaseAdapter {

    private Context context;
    private List<FilterSection> sections;
    /**
     * Snapshot filled by collectSelectedItems and read by syncSelectionState. setSections empties
     * it so that a snapshot never refers to items of an earlier section list.
     */
    private List<FilterItem> selectedItems = new ArrayList<>();


    public FilterAdapter(Context context) {
        this.context = context;
    }

    public void setSections(List<FilterSection> sections) {
        this.sections = sections;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Within each section, marks the first non-null item selected and every other item unselected,
     * because position counts only non-null items. The list is not refreshed here.
     */
    public void selectFirstItems() {
        if (sections == null || sections.size() == 0) {
            return;
        }
        for (FilterSection s : sections) {
            if (s == null || s.getItems() == null || s.getItems().size() <= 0) {
                continue;
            }
            int selected;       //默认选中items中的第一个
            selected = 0;
            int position = 0;
            for (FilterItem item : s.getItems()) {
                if (item == null) {
                    continue;
                }
                item.setSelected(position == selected);
                position++;
            }
        }
    }

    /**
     * 收集 {@link #sections} 中已被选中的 {@link FilterItem},以便由 {@link #syncSelectionState()} 进行
     * 使当前所有 {@link #sections} 中 {@link FilterItem#selected} 与 {@link #selectedItems} 一致
     */
    public void collectSelectedItems() {
        selectedItems.clear();
        if (sections == null || sections.size() == 0) {
            return;
        }
        for (FilterSection section : sections) {
            if (section == null || section.getItems() == null || section.getItems().size() <= 0) {
                continue;
            }
            for (FilterItem item : section.getItems()) {
                if (item == null) {
                    continue;
                }
                if (item.selected) {
                    selectedItems.add(item);
                }
            }
        }
    }

    public void syncSelectionState() {
        if (sections == null || sections.size() == 0) {
            return;
        }
        boolean changed = false;
        for (FilterSection section : sections) {
            if (section == null || section.getItems() == null || section.getItems().size() <= 0) {
                continue;
            }
            for (FilterItem item : section.getItems()) {
                if (item == null) {
                    continue;
                }
                // contains relies on equals, which FilterItem does not override, so only the very
                // same item objects collected earlier count as selected.
                boolean contain = selectedItems.contains(item);
                // Only flags that differ from the snapshot are rewritten, and the list is
                // refreshed once, and only if something changed.
                if (item.selected && !contain || !item.selected && contain) {
                    item.selected = contain;
                    changed = true;
                }
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * 清除所有选中后，只选中 value 匹配的那一条 {@link FilterItem}，找到时返回 true
     *
     * @param value {@link FilterItem#value}
     */
    public boolean selectByValue(String value) {
        // The first item whose value matches wins, scanning sections in order; later duplicates
        // are ignored.
        FilterItem sourceItem = null;
        for (FilterSection section : sections) {

            if (section != null && section.getItems() != null && section.getItems().size() > 0) {
                for (FilterItem item : section.getItems()) {
                    if (item != null && item.getValue().equals(value)) {
                        item.selected = true;
                        sourceItem = item;
                        break;
                    }
                }
            }
            if (sourceItem != null) {
                break;
            }
        }
        if (sourceItem == null) {
            return false;
        } else {
            // clearSelections also unsets the flag just set, so the match is selected again
            // afterwards, leaving a single selected item across all sections.
            clearSelections();
            sourceItem.selected = true;
            return true;
        }
    }

    //选中某一条
    public void selectItem(FilterItem filterItem, int position) {
        if (filterItem == null || sections == null || sections.size() == 0) {
            return;
        }
        FilterSection section = null;
        // pos accumulates each section's row count (its items plus its header), so it ends just
        // past that section's last row. With sections of 2 and 3 items, pos becomes 3 and then 7,
        // and position 4 falls in the second section.
        int pos = 0;
        for (FilterSection s : sections) {
            pos += s != null && s.getItems() != null ? s.getItems().size() + 1 : 0;
            if (position < pos) {
                section = s;
                break;
            }
        }

        // Only the containing section is cleared, which keeps one selected item per section;
        // filterItem is flagged regardless of which section it is in.
        for (FilterItem item : section.getItems()) {
            item.selected = false;
        }
        filterItem.selected = true;
        notifyDataSetChanged();
    }

    //选择该section的第一行
    public void selectDefaultItem(FilterSection section) {
        // Selects the first item of this section and clears the rest, without refreshing the list.
        if (section != null && section.getItems().size() > 0) {
            for (FilterItem item : section.getItems()) {
                item.selected = false;
            }
            section.getItems().get(0).selected = true;
        }
    }

    public void clearSelections() {
        if (sections == null || sections.size() == 0) {
            return;
        }
        boolean changed = false;
        for (FilterSection section : sections) {
            if (section == null || section.getItems() == null || section.getItems().size() <= 0) {
                continue;
            }
            for (FilterItem item : section.getItems()) {
                if (item == null) {
                    continue;
                }
                if (item.selected) {
                    item.selected = false;
                    changed = true;
                }
            }
        }
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * For each section with a non-empty key, takes the first selected item with a non-empty value
     * and writes key=value, joining sections with &. For example, a section "grade" with value "3"
     * selected and a section "type" with "1" selected give grade=3&type=1. Returns null when there
     * are no sections and an empty string when nothing qualifies.
     */
    public String buildQueryString() {
        if (sections == null || sections.size() == 0) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (FilterSection section : sections) {
            if (section == null || TextUtils.isEmpty(section.getKey())
                    || section.getItems() == null || section.getItems().size() <= 0) {
                continue;
            }
            for (FilterItem item : section.getItems()) {
                if (item == null) {
                    continue;
                }
                if (item.selected && !TextUtils.isEmpty(item.getValue())) {
                    if (buffer.length() > 0) {
                        buffer.append("&");
                    }
                    buffer.append(section.getKey());
                    buffer.append("=");
                    buffer.append(item.getValue());
                    // Stopping at the first qualifying item means a section contributes at most
                    // one pair.
                    break;
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Joins the titles of selected items with " · ", skipping any section whose first non-null
     * item is selected, since that item acts as the section's default. A section with its second
     * item "Math" selected, plus another section on its first item, gives just "Math".
     */
    public String buildSelectedTitle() {
        if (sections == null || sections.size() == 0) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        for (FilterSection section : sections) {
            if (section == null || TextUtils.isEmpty(section.getKey())
                    || section.getItems() == null || section.getItems().size() <= 0) {
                continue;
            }
            int pos = 0;
            for (FilterItem item : section.getItems()) {
                if (item == null) {
                    continue;
                }
                // pos counts only non-null items, so pos == 0 means the first non-null item.
                if (pos == 0 && item.selected) {
                    break;
                } else if (item.selected && !TextUtils.isEmpty(item.getValue())) {
                    buffer.append(item.getTitle());
                    buffer.append(" · ");
                    break;
                }
                pos++;
            }
        }
        if (buffer.length() > 0) {
            // Drops the trailing separator, which is three characters: space, dot, space.
            return buffer.substring(0, buffer.length() - 3);
        } else {
            return buffer.toString();
        }
    }

    /**
     * Each non-null section with a non-null item list counts as one header row plus its items, so
     * sections of 2 and 3 items give 7 rows.
     */
    @Override
    public int getCount() {
        if (sections == null || sections.size() <= 0) {
            return 0;
        }
        int length = 0;
        for (FilterSection section : sections) {
            length += section != null && section.getItems() != null ? section.getItems().size() + 1 : 0;
        }
        return length;
    }

    /**
     * Walks the same flattened order as getCount. With section A (2 items) and section B (3
     * items), position 0 is A, 1 and 2 are A's items, 3 is B, and 4 to 6 are B's items. A position
     * past the end returns null.
     */
    @Override
    public Object getItem(int position) {
        if (sections == null || sections.size() <= 0) {
            return null;
        }
        int pos = 0;
        for (FilterSection section : sections) {
            if (pos == position) {
                return section;
            }
            pos++;
            if (section == null || section.getItems() == null || section.getItems().size() <= 0) {
                continue;
            }
            for (FilterItem item : section.getItems()) {
                if (pos == position) {
                    return item;
                }
                pos++;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row type is resolved on each call, and a recycled view is reused only when it is of
        // the matching class, so headers and items never share a view.
        Object item = getItem(position);
        if (item == null) {
            return convertView;
        } else if (item instanceof FilterSection) {
            FilterSectionView view;
            if (convertView != null && convertView instanceof FilterSectionView) {
                view = (FilterSectionView) convertView;
            } else {
                view = (FilterSectionView) View.inflate(context, R.layout.view_filter_filtersectionview, null);
            }
            view.setData((FilterSection) item);
            return view;
        } else if (item instanceof FilterItem) {
            FilterElementView view;
            if (convertView != null && convertView instanceof FilterElementView) {
                view = (FilterElementView) convertView;
            } else {
                view = (FilterElementView) View.inflate(context, R.layout.view_filter_filterelementview, null);
            }
            FilterItem filterItem = (FilterItem) item;
            view.setData(filterItem);
            // findSectionOf scans every section, so binding one item row takes time proportional
            // to the total item count.
            FilterSection section = findSectionOf(filterItem);
            if (section != null && section.getItems() != null && section.getItems().size() > 0) {
                view.setDivider(section.getItems().get(0) == filterItem,
                        section.getItems().get(section.getItems().size() - 1) == filterItem);
            } else {
                view.setDivider(false, false);
            }
            return view;
        } else {
            return convertView;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Returns 0 for header rows and 1 for item rows, matching the two branches of getView.
     */
    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item == null) {
            return -1;
        } else if (item instanceof FilterSection) {
            return 0;
        } else if (item instanceof FilterItem) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * A linear search by object identity; returns null when the item belongs to no section.
     */
    private FilterSection findSectionOf(FilterItem filterItem) {
        if (sections == null || sections.size() <= 0) {
            return null;
        }
        for (FilterSection section : sections) {
            if (section == null || section.getItems() == null || section.getItems().size() <= 0) {
                continue;
            }
            for (FilterItem item : section.getItems()) {
                if (item == filterItem) {
                    return section;
                }
            }
        }
        return null;
    }

    /**
     * 用于大类分布
     */
    public static class FilterSection {
        /**
         * key names the query parameter in buildQueryString; sections with an empty key are left
         * out of both the query and the title.
         */
        public int sequence;
        private String title;
        private String key;
        private List<FilterItem> items;

        public String getTitle() {
            return title;
        }

        public String getKey() {
            return key;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<FilterItem> getItems() {
            return items;
        }

        public void setItems(List<FilterItem> items) {
            this.items = items;
        }
    }

    /**
     * 持有所属 {@link FilterSection} 的引用
     */
    public static class FilterItem {
        public int position;
        public FilterSection section;
        public boolean selected;
        /**
         * value feeds buildQueryString and selectByValue, while title feeds buildSelectedTitle.
         */
        private String value;
        private String title;
        private String description;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

    }
}
