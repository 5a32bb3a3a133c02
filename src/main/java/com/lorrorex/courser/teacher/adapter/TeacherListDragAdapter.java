/*
 * Backs a reorderable list of teacher categories that the user can drag, append to and delete
 * from, all working in place on the list passed in by the caller. getView inflates every row from
 * scratch and, as a side effect, records the position and name of the row whose categoryId matches
 * selectedItem, so getSelectedPosition and findSelectedIndex only reflect rows already drawn.
 * moveItem, addItem and removePendingItem change the shared list, set the flag read by hasChanged
 * and refresh the view. setRemovePosition must be called before removePendingItem, and moveItem
 * pairs with setDragging to control when the dropped row is redrawn.
 */
package com.lorrorex.courser.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.TeacherListCategoryData;

import java.util.List;

public class TeacherListDragAdapter extends BaseAdapter {

    private static final String TAG = "TeacherListDragAdapter";

    private Context context;
    private List<TeacherListCategoryData.Rpbd> items;
    /**
     * Overwritten on every getView call, so it only ever refers to the text of the most recently
     * inflated row.
     */
    private TextView itemText;
    private boolean dragging = false;
    /**
     * Set by moveItem and cleared by getView once the row at dropPosition has been drawn blank,
     * selected and enabled while dragging is false.
     */
    private boolean needsReselect = false;
    private boolean changed = false;
    private int dropPosition;

    /**
     * When false, getView draws the last row blank, selected and enabled, whatever category it
     * holds.
     */
    boolean lastItemEnabled = true;
    /**
     * -1 means no deletion is pending; otherwise the row at this index is drawn with empty text
     * until removePendingItem removes it.
     */
    public int removePosition = -1;
    private int selectedPosition = 0;
    public TeacherListCategoryData.Rpbd selectedItem;
    private String selectedCategoryName;
    private boolean excludeCategory2;

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Object getItem(int i) {
        return itemAt(i);
    }

    public TeacherListDragAdapter(Context context, List<TeacherListCategoryData.Rpbd> items, TeacherListCategoryData.Rpbd selectedItem) {
        this.context = context;
        this.items = items;
        this.selectedItem = selectedItem;
    }

    public TeacherListDragAdapter(Context context, List<TeacherListCategoryData.Rpbd> items, TeacherListCategoryData.Rpbd selectedItem, boolean excludeCategory2) {
        this.context = context;
        this.items = items;
        this.selectedItem = selectedItem;
        this.excludeCategory2 = excludeCategory2;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    public TeacherListCategoryData.Rpbd itemAt(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new row is inflated each time, so all the checks below run
        // again on every redraw.
        View itemView = LayoutInflater.from(context).inflate(R.layout.tabeditview_item, null);
        itemText = (TextView) itemView.findViewById(R.id.text_item);

        TeacherListCategoryData.Rpbd rpbd = itemAt(position);
        if (rpbd == null) {
            return itemView;
        }

        itemText.setText(rpbd.categoryName);
        // selectedItem must be non-null whenever a row is drawn, because its categoryId is read
        // here for every row.
        if (rpbd.categoryId == selectedItem.categoryId) {
            itemText.setSelected(true);
            itemText.setEnabled(false);
            selectedPosition = position;
            selectedCategoryName = rpbd.categoryName;
        }

        if ((excludeCategory2 && rpbd.categoryId == 2)) {
            itemText.setEnabled(false);
        }

        // Runs once after a move: the flag is cleared here, so later redraws show the dropped row
        // normally.
        if (needsReselect && position == dropPosition && !dragging) {
            itemText.setText("");
            itemText.setSelected(true);
            itemText.setEnabled(true);
            needsReselect = false;
        }

        if (items != null && !lastItemEnabled && position == items.size() - 1 && items.size() > 0) {
            itemText.setText("");
            itemText.setSelected(true);
            itemText.setEnabled(true);
        }

        if (removePosition == position) {
            itemText.setText("");
        }

        return itemView;
    }

    /**
     * Appends to the end of items, which must be non-null.
     */
    public void addItem(TeacherListCategoryData.Rpbd item) {
        items.add(item);
        changed = true;
        notifyDataSetChanged();
    }

    public void setRemovePosition(int position) {
        removePosition = position;
        notifyDataSetChanged();
    }

    //delete
    public void removePendingItem() {
        // Calling this while removePosition is still -1 makes items.remove(-1) throw
        // IndexOutOfBoundsException.
        items.remove(removePosition);
        removePosition = -1;
        changed = true;
        notifyDataSetChanged();
    }

    //拖拽
    public void moveItem(int oldPosition, int newPosition) {
        if (oldPosition < 0 || newPosition < 0) {
            return;
        }
        dropPosition = newPosition;
        TeacherListCategoryData.Rpbd oldItem = itemAt(oldPosition);
        if (oldItem == null) {
            return;
        }

        // Moving down from 1 to 3 in [A,B,C,D,E]: B is added at 4 to give [A,B,C,D,B,E], then
        // index 1 is removed to give [A,C,D,B,E]. Moving up from 3 to 1: D is added at 1 to give
        // [A,D,B,C,D,E], then index 4 is removed to give [A,D,B,C,E].
        if (oldPosition < newPosition) {

            items.add(newPosition + 1, oldItem);
            items.remove(oldPosition);
        } else {
            items.add(newPosition, oldItem);
            items.remove(oldPosition + 1);
        }

        needsReselect = true;
        changed = true;
        notifyDataSetChanged();
    }

    public void setItems(List<TeacherListCategoryData.Rpbd> items) {
        // Does not call notifyDataSetChanged or reset changed and removePosition, so the caller
        // must refresh the view itself.
        this.items = items;
    }

    public List<TeacherListCategoryData.Rpbd> getItems() {
        // Logs each category name and then returns the live list rather than a copy; items must be
        // non-null here.
        for (TeacherListCategoryData.Rpbd item : items) {
            MyLogger.e(TAG, "变更list----" + item.categoryName);
        }
        return items;
    }

    /**
     * selectedCategoryName comes from getView; before the selected row is drawn this returns 0.
     * Returns 0 when no name matches.
     */
    public int findSelectedIndex(List<TeacherListCategoryData.Rpbd> items) {
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            // Matches by name rather than id, so when two categories share a name the first one
            // wins.
            if (selectedCategoryName != null && selectedCategoryName.equals(items.get(i).categoryName)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public boolean isLastItemEnabled() {
        return lastItemEnabled;
    }

    public boolean hasChanged() {
        return changed;
    }

    public void setLastItemEnabled(boolean b) {
        lastItemEnabled = b;
    }

    public void setDragging(boolean b) {
        this.dragging = b;
    }
}
