/*
 * Backs a grid of subject tabs the user can reorder by dragging, and rebuilds each Rpbd cell's
 * state on every getView pass. The selected cell is the one whose lasb matches currentSubject, and
 * drawing it records selectedPosition and selectedTitle as a side effect. moveItem,
 * setDragPosition, removeDragged and addSubject edit the list in place. The flags pendingSelect
 * and lastItemSelectable, together with dragPosition, turn a cell into a blank highlighted
 * placeholder.
 */
package com.lorrorex.courser.experience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.experience.SubjectListData;

import java.util.List;

public class SubjectDragAdapter extends BaseAdapter {
    private static final String TAG = "MallDragAdapter";
    private Context context;
    private TextView itemTextView;
    public SubjectListData.Rpbd currentSubject;

    /**
     * This is the caller's own list, not a copy, so every edit made here is visible to whoever
     * passed it in.
     */
    private List<SubjectListData.Rpbd> items;
    private boolean keepSelected = false;
    private String selectedTitle;
    private int selectedPosition = 0;
    private boolean pendingSelect = false;
    /**
     * Set by addSubject, removeDragged and moveItem; nothing in this class resets it.
     */
    private boolean dataChanged = false;
    private int targetPosition;
    private boolean lockedMode;

    @Override
    public Object getItem(int position) {
        return getSubject(position);
    }

    public SubjectDragAdapter(Context context, List<SubjectListData.Rpbd> items,
                              SubjectListData.Rpbd currentSubject) {
        this.context = context;
        this.items = items;
        this.currentSubject = currentSubject;
    }

    public SubjectDragAdapter(Context context, List<SubjectListData.Rpbd> items,
                              SubjectListData.Rpbd currentSubject, boolean lockedMode) {
        this.context = context;
        this.items = items;
        this.currentSubject = currentSubject;
        this.lockedMode = lockedMode;
    }

    /**
     * Valid only after getView has drawn the row that matches currentSubject; before that it stays
     * 0.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    boolean lastItemSelectable = true;

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public SubjectListData.Rpbd getSubject(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each cell is rebuilt from scratch here. Later blocks override earlier ones, so a pending
        // drop target, a non-selectable last item or the dragged position ends up with empty text
        // even when it matches currentSubject.
        convertView = LayoutInflater.from(context).inflate(R.layout.tabeditview_item, null);
        itemTextView = (TextView) convertView.findViewById(R.id.text_item);
        SubjectListData.Rpbd item = getSubject(position);
        if (item == null) {
            return convertView;
        }
        itemTextView.setText(item.lpvna);
        if (item.lasb == currentSubject.lasb) {
            itemTextView.setSelected(true);
            itemTextView.setEnabled(false);
            selectedPosition = position;
            selectedTitle = item.lpvna;
        }
        if (lockedMode && item.lasb == 2) {
            itemTextView.setEnabled(false);
        }

        // Applies once per moveItem, because pendingSelect is cleared after the target cell is
        // drawn. While keepSelected is true this block is skipped and the flag stays set.
        if (pendingSelect && position == targetPosition && !keepSelected) {
            itemTextView.setText("");
            itemTextView.setSelected(true);
            itemTextView.setEnabled(true);
            pendingSelect = false;
        }

        if (items != null && !lastItemSelectable && position == items.size() - 1 && items.size() > 0) {
            itemTextView.setText("");
            itemTextView.setSelected(true);
            itemTextView.setEnabled(true);
        }

        if (dragPosition == position) {
            itemTextView.setText("");
        }
        return convertView;
    }

    public void addSubject(SubjectListData.Rpbd item) {
        items.add(item);
        dataChanged = true;
        notifyDataSetChanged();
    }

    public int dragPosition = -1;

    public void setDragPosition(int dragPosition) {
        this.dragPosition = dragPosition;
        notifyDataSetChanged();
    }

    public void removeDragged() {
        // Removes by index, so dragPosition must already hold an in-range position set through
        // setDragPosition.
        items.remove(dragPosition);
        dragPosition = -1;
        dataChanged = true;
        notifyDataSetChanged();
    }

    public void moveItem(int fromPos, int toPos) {
        if (fromPos < 0 || toPos < 0) {
            return;
        }
        this.targetPosition = toPos;
        SubjectListData.Rpbd item = getSubject(fromPos);
        if (item == null) {
            return;
        }
        // With [A,B,C,D], moving 1 to 2 inserts B at 3, giving [A,B,C,B,D], then removes index 1,
        // giving [A,C,B,D]. Moving 2 to 0 inserts C at 0, giving [C,A,B,C,D], then removes index
        // 3, which is fromPos + 1 after the insert shifts it, giving [C,A,B,D]. Either way the
        // item lands at toPos.
        if (fromPos < toPos) {
            items.add(toPos + 1, item);
            items.remove(fromPos);
        } else {
            items.add(toPos, item);
            items.remove(fromPos + 1);
        }

        pendingSelect = true;
        dataChanged = true;
        notifyDataSetChanged();
    }

    public void setItems(List<SubjectListData.Rpbd> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<SubjectListData.Rpbd> printItems() {
        for (SubjectListData.Rpbd subject : items) {
            MyLogger.e("变更list----", subject.lpvna + "");
        }
        return items;
    }

    public void setKeepSelected(boolean keepSelected) {
        this.keepSelected = keepSelected;
    }

    /**
     * Matches the remembered selectedTitle against lpvna in the given list, and returns 0 when
     * there is no match or no title has been recorded yet.
     */
    public int findSelectedIndex(List<SubjectListData.Rpbd> items) {
        int selectedIndex = 0;
        for (int index = 0; index < items.size(); index++) {
            SubjectListData.Rpbd item = items.get(index);
            if (selectedTitle != null && selectedTitle.equals(item.lpvna)) {
                selectedIndex = index;
                break;
            }
        }
        return selectedIndex;
    }

    public boolean isLastItemSelectable() {
        return lastItemSelectable;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setLastItemSelectable(boolean lastItemSelectable) {
        this.lastItemSelectable = lastItemSelectable;
    }

}
