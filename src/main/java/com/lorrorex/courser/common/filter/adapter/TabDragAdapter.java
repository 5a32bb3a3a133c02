/*
 * Drives a reorderable grid of TabItem entries with an optional locked mode. addItem, moveItem and
 * the two-step removal mutate the shared items list, set dataChanged and refresh the grid. getView
 * then styles each cell from currentItem, the lock, the placeholder flag, lastItemShown and
 * pendingRemovePosition.
 */
package com.lorrorex.courser.common.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrorex.courser.R;

import java.util.List;

public class TabDragAdapter extends BaseAdapter {
    private static final String TAG = "DragAdapter";
    private Context context;
    private List<TabItem> items;
    private TabItem currentItem;

    //是否显示底部的ITEM
    boolean lastItemShown = true;
    //是否是拖动的时候            是否应该显示占位item
    private boolean isDragging = false, showPlaceholder = false, dataChanged = false;
    //降落位置
    private int dropPosition;
    private boolean locked;
    //等待移除的item的下标
    public int pendingRemovePosition = -1;
    private TextView itemTextView;
    private int selectedPosition = 0;

    public TabDragAdapter(Context context, List<TabItem> items, TabItem currentItem, boolean locked) {
        this.context = context;
        this.items = items;
        this.currentItem = currentItem;
        this.locked = locked;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    /**
     * Only a null or empty list yields null; any other out-of-range position throws from List.get.
     * getView dereferences the result, so positions must come from getCount.
     */
    public TabItem getItemAt(int position) {
        if (items == null || items.size() == 0) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.tabeditview_item, null);
        itemTextView = (TextView) view.findViewById(R.id.text_item);
        TabItem item = getItemAt(position);
        itemTextView.setText(item.getName());
        // Items are matched by id; the matched cell is highlighted, disabled and remembered in
        // selectedPosition.
        if (item.getId() == currentItem.getId()) {
            itemTextView.setSelected(true);
            itemTextView.setEnabled(false);
            this.selectedPosition = position;
        }
        // When locked, items whose id equals TYPE_LOCKED or TYPE_SPECIAL are disabled even if they
        // are not current.
        if (locked && (item.id == TabItem.TYPE_LOCKED || item.id == TabItem.TYPE_SPECIAL)) {
            itemTextView.setEnabled(false);
        }
        //没有松手 却要显示这个item为可编辑或者是拖动后的占位
        if (showPlaceholder && position == dropPosition && !isDragging) {
            // Drawn only after dragging stops; the flag is reset here, so later redraws of this
            // cell show its name.
            itemTextView.setText("");
            itemTextView.setSelected(true);
            itemTextView.setEnabled(true);

            showPlaceholder = false;
        }

        //如果拖动的是最后一个 并且底部的ITEM没有显示出来
        if (!lastItemShown && position == items.size() - 1) {
            itemTextView.setText("");
            itemTextView.setSelected(true);
            itemTextView.setEnabled(true);
        }

        if (pendingRemovePosition == position)
            itemTextView.setText("");

        return view;
    }

    /**
     * Subject Item
     */
    public class TabItem {
        /**
         * TabItem is an inner class, so creating one needs an enclosing adapter instance. getView
         * compares these ids against id when the adapter is locked.
         */
        public static final int TYPE_LOCKED = 5000;
        public static final int TYPE_SPECIAL = 100;
        public int id;
        public String name;
        public int category;
        public int flags;
        public int sortOrder;

        public int getSortOrder() {
            return sortOrder;
        }

        public int getCategory() {
            return category;
        }

        public TabItem() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public TabItem(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public boolean equals(Object obj) {
            // Equality and hashCode use only id, so list lookups such as contains or
            // remove(Object) treat two items with the same id as the same tab.
            if (obj instanceof TabItem) {
                return ((TabItem) obj).id == id;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return id;
        }
    }

    public void addItem(TabItem item) {
        items.add(item);
        dataChanged = true;
        notifyDataSetChanged();
    }

    //开始移除Item
    public void setPendingRemovePosition(int pendingRemovePosition) {
        this.pendingRemovePosition = pendingRemovePosition;
        notifyDataSetChanged();
    }

    //完成移除
    public void removePendingItem() {
        // Needs a valid index set by setPendingRemovePosition; resetting it to -1 stops getView
        // from blanking any cell.
        items.remove(pendingRemovePosition);
        pendingRemovePosition = -1;
        dataChanged = true;
        notifyDataSetChanged();
    }

    //将 startPosition 处的项移动到 endPosition
    public void moveItem(int startPosition, int endPosition) {
        dropPosition = endPosition;
        TabItem item = getItemAt(startPosition);
        //移动
        if (startPosition < endPosition) {
            // No bounds or null check is made here. Moving 0 to 2 in [A,B,C]: adding at 3 gives
            // [A,B,C,A], and removing index 0 gives [B,C,A].
            items.add(endPosition + 1, item);
            items.remove(startPosition);
        } else {
            items.add(endPosition, item);
            items.remove(startPosition + 1);
        }

        // getView picks this up for the cell at dropPosition once dragging has stopped.
        showPlaceholder = true;
        dataChanged = true;
        notifyDataSetChanged();
    }

    //setter and getter
    public void setItems(List<TabItem> items) {
        this.items = items;
    }

    //返回现在的科目
    public List<TabItem> getItems() {
        // Returns the live list the adapter edits, so callers see moves and removals immediately.
        return items;
    }

    public boolean isLastItemShown() {
        return lastItemShown;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setLastItemShown(boolean lastItemShown) {
        this.lastItemShown = lastItemShown;
    }

    public void setDragging(boolean dragging) {
        isDragging = dragging;
    }
}
