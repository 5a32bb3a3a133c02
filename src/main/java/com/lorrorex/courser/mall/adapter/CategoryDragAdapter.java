/*
 * Backs a drag-to-reorder list of categories, where each row is a text cell showing the category
 * name. The host calls moveItem, addItem, setSelectedPosition and removeSelectedItem as the user
 * edits, and each call rewrites the shared items list and triggers a full redraw. getView also
 * records state: drawing the row whose cgid matches currentItem sets currentPosition and
 * selectedName, which getCurrentPosition and findPositionByName later read. Flags set by edits
 * (moved, changed) and by the host (addEnabled, fixedTop, selectedPosition) decide which cells are
 * drawn as blank placeholders.
 */
package com.lorrorex.courser.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.CategoryListData;

import java.util.List;

public class CategoryDragAdapter extends BaseAdapter {

    private static final String TAG = "MallDragAdapter";
    private Context context;
    private List<CategoryListData.DataBean> items;
    private TextView itemText;
    public CategoryListData.DataBean currentItem;
    /**
     * Name of the current category, set only when getView renders its row; null before that.
     */
    private String selectedName;
    private boolean fixedTop = false;
    /**
     * Index the last moveItem dropped onto; getView blanks that cell once.
     */
    private int targetPosition;
    /**
     * Set by moveItem and cleared by the first getView of targetPosition, so the placeholder
     * appears for a single render pass.
     */
    private boolean moved = false;
    /**
     * Set by addItem, removeSelectedItem and moveItem and never reset in this class; setItems does
     * not set it.
     */
    private boolean changed = false;

    boolean addEnabled = true;
    /**
     * -1 means none; the cell at this index is drawn with empty text.
     */
    public int selectedPosition = -1;
    /**
     * Last position at which getView found currentItem; stays 0 until that row is drawn.
     */
    private int currentPosition = 0;
    private boolean lockSpecialItem;

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public CategoryDragAdapter(Context context, List<CategoryListData.DataBean> items, CategoryListData.DataBean currentItem) {
        this.context = context;
        this.items = items;
        this.currentItem = currentItem;
    }

    public CategoryDragAdapter(Context context, List<CategoryListData.DataBean> items, CategoryListData.DataBean currentItem, boolean lockSpecialItem) {
        this.context = context;
        this.items = items;
        this.currentItem = currentItem;
        this.lockSpecialItem = lockSpecialItem;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public CategoryListData.DataBean getItemAt(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh view is inflated on every call, so itemText always refers to the cell of the
        // most recent getView.
        convertView = LayoutInflater.from(context).inflate(R.layout.tabeditview_item, null);

        itemText = (TextView) convertView.findViewById(R.id.text_item);

        CategoryListData.DataBean item = getItemAt(position);
        if (item == null)
            return convertView;

        itemText.setText(item.getCina());

        // Records where the current category sits and its name, for getCurrentPosition and
        // findPositionByName.
        if (item.getCgid() == currentItem.getCgid()) {
            itemText.setSelected(true);
            itemText.setEnabled(false);
            currentPosition = position;
            selectedName = item.getCina();
        }

        // With lockSpecialItem set, the item whose cgid is 2 is drawn disabled as well.
        if (lockSpecialItem && item.getCgid() == 2) {
            itemText.setEnabled(false);
        }

        // 拖动后的目标位置显示为空白占位
        if (moved && position == targetPosition && !fixedTop) {
            itemText.setText("");
            itemText.setSelected(true);
            itemText.setEnabled(true);
            moved = false;
        }

        if (null != items) {
            // When adding is off, the last cell becomes a blank placeholder; the size check keeps
            // size() - 1 from being -1.
            if (items != null && !addEnabled && position == items.size() - 1 && items.size() > 0) {
                itemText.setText("");
                itemText.setSelected(true);
                itemText.setEnabled(true);
            }
        }

        // Checked last, so the selected cell shows no text even if an earlier branch set some.
        if (selectedPosition == position) {
            itemText.setText("");
        }
        return convertView;
    }

    /**
     * 添加频道
     */
    public void addItem(CategoryListData.DataBean channel) {
        this.items.add(channel);
        changed = true;
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public void removeSelectedItem() {
        // Needs a valid selectedPosition; with the default -1, List.remove throws
        // IndexOutOfBoundsException.
        items.remove(selectedPosition);
        selectedPosition = -1;
        changed = true;
        notifyDataSetChanged();
    }


    /**
     * 拖动变更频道排序
     */
    public void moveItem(int oldPosition, int newPosition) {
        // Both positions must also be within the list (newPosition + 1 may equal size), since
        // List.add and getItemAt check the upper bound by throwing.
        if (oldPosition < 0 || newPosition < 0)
            return;

        targetPosition = newPosition;
        CategoryListData.DataBean changeitem = getItemAt(oldPosition);
        if (changeitem == null)
            return;

        // Inserting before removing shifts indexes, hence the +1 on one side. Example with
        // [A,B,C,D]: moving 0 to 2 adds A at 3, giving [A,B,C,A,D], then removes index 0, giving
        // [B,C,A,D]; moving 3 to 1 adds D at 1, giving [A,D,B,C,D], then removes index 4, giving
        // [A,D,B,C].
        if (oldPosition < newPosition) {
            items.add(newPosition + 1, changeitem);
            items.remove(oldPosition);
        } else {
            items.add(newPosition, changeitem);
            items.remove(oldPosition + 1);
        }

        moved = true;
        changed = true;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list without touching changed, moved or selectedPosition.
     */
    public void setItems(List<CategoryListData.DataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<CategoryListData.DataBean> getItems() {
        // Logs each name, then returns the adapter's own list, so edits through the result change
        // what the adapter shows.
        for (CategoryListData.DataBean item : items) {
            MyLogger.e("变更list----", "" + item.getCina());
        }
        return items;
    }

    /**
     * 在给定列表中查找当前选中项名称所在的位置
     */
    public int findPositionByName(List<CategoryListData.DataBean> serverList) {
        // Returns 0 when no entry matches; selectedName must already have been set by getView, or
        // equals is called on null.
        int currentPosition = 0;
        for (int i = 0; i < serverList.size(); i++) {
            if (selectedName.equals(serverList.get(i).getCina())) {
                currentPosition = i;
                break;
            }
        }
        return currentPosition;
    }

    public boolean isAddEnabled() {
        return addEnabled;
    }

    public void setAddEnabled(boolean addEnabled) {
        this.addEnabled = addEnabled;
    }

    public void setFixedTop(boolean fixedTop) {
        this.fixedTop = fixedTop;
    }

    public boolean isChanged() {
        return changed;
    }
}
