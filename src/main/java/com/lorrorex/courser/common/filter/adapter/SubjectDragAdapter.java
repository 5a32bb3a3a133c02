/*
 * Drives a reorderable grid of subjects in which items can be dragged to new places, added and
 * removed. moveItem, the two-step removal and addSubject edit the shared subjects list, set
 * dataChanged and refresh the grid. getView reads the drag flags to style each cell: the current
 * subject is highlighted and disabled, the drop target shows once as an empty placeholder after
 * the drag ends, and a cell pending removal is blanked. Rendering also records selectedPosition
 * and selectedSubjectName, so both are meaningful only after the current subject has been drawn.
 */
package com.lorrorex.courser.common.filter.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrorex.base.util.MyLogger;
import com.lorrorex.courser.R;
import com.lorrorex.courser.database.greendao.bean.Subject;

import java.util.List;

public class SubjectDragAdapter extends BaseAdapter {
    private static final String TAG = "DragAdapter";
    //是否显示底部的ITEM
    boolean lastItemShown = true;

    /**
     * Must be non-null before the grid is drawn, because getView compares every subject against
     * it.
     */
    public Subject currentSubject;
    String selectedSubjectName;
    private Context context;
    private boolean locked;

    private List<Subject> subjects;
    //是否是拖动的时候            是否应该显示占位item
    private boolean isDragging = false, showPlaceholder = false, dataChanged = false;
    //降落位置
    private int dropPosition;

    //等待移除的item的下标
    public int pendingRemovePosition = -1;
    private TextView itemTextView, dashBackgroundView;
    private int selectedPosition = 0;


    public SubjectDragAdapter(Context context, List<Subject> subjects, Subject currentSubject) {
        this.context = context;
        this.subjects = subjects;
        this.currentSubject = currentSubject;
    }

    public SubjectDragAdapter(Context context, List<Subject> subjects, Subject currentSubject, boolean locked) {
        this.context = context;
        this.subjects = subjects;
        this.currentSubject = currentSubject;
        this.locked = locked;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return getSubject(position);
    }

    public Subject getSubject(int position) {
        if (subjects != null && subjects.size() > position && position >= 0) {
            return subjects.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so no state carries
        // over between cells; the two view fields point only at the most recently built cell.
        View view = View.inflate(context, R.layout.tabeditview_item, null);
        dashBackgroundView = (TextView) view.findViewById(R.id.drag_dash_bg);
        itemTextView = (TextView) view.findViewById(R.id.text_item);
        Subject subject = getSubject(position);
        if (subject == null) {
            return view;
        }
        itemTextView.setText(subject.getSubjectName());
        if (subject.getSubjectId() == currentSubject.getSubjectId()) {
            //当前选中的科目
            itemTextView.setSelected(true);
            itemTextView.setEnabled(false);
            this.selectedPosition = position;
            selectedSubjectName = subject.getSubjectName();
        }
        //没有松手 却要显示这个item为可编辑或者是拖动后的占位
        if (showPlaceholder && position == dropPosition && !isDragging) {
            // The placeholder appears only after the drag has ended, and the flag is reset in this
            // block, so the next redraw of that cell shows its text again.
            itemTextView.setText("");
            itemTextView.setSelected(true);
            itemTextView.setEnabled(true);

            showPlaceholder = false;
        }

        //如果拖动的是最后一个 并且底部的ITEM没有显示出来
        if (subjects != null && !lastItemShown && position == subjects.size() - 1 && subjects.size() > 0) {
            itemTextView.setText("");
            itemTextView.setSelected(true);
            itemTextView.setEnabled(true);
        }
        //video_subject_id 为 100 或 101 的非当前科目不可用
        if (subject.getSubjectId() != currentSubject.getSubjectId() && (subject.video_subject_id == 100 || subject.video_subject_id == 101)) {
            itemTextView.setEnabled(false);
            itemTextView.setBackground(context.getResources().getDrawable(R.drawable.drag_select_default_bg));
        }

        if (pendingRemovePosition == position)
            itemTextView.setText("");

        return view;
    }

    public void addSubject(Subject subject) {
        subjects.add(subject);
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
        // Needs a valid index from setPendingRemovePosition. The index is reset to -1 afterwards
        // so that no cell stays blanked.
        subjects.remove(pendingRemovePosition);
        pendingRemovePosition = -1;
        dataChanged = true;
        notifyDataSetChanged();
    }

    //将 startPosition 处的科目移动到 endPosition
    public void moveItem(int startPosition, int endPosition) {
        if (startPosition >= 0 && endPosition >= 0) {
            dropPosition = endPosition;
            Subject subject = getSubject(startPosition);
            if (subject == null) return;
            //移动
            if (startPosition < endPosition) {
                // Because the insert happens before the removal, the removal index has to
                // compensate. Moving 1 to 3 in [A,B,C,D]: adding at 4 gives [A,B,C,D,B], and
                // removing index 1 gives [A,C,D,B]. Moving 3 to 1: adding at 1 gives [A,D,B,C,D],
                // and removing index 4 gives [A,D,B,C].
                subjects.add(endPosition + 1, subject);
                subjects.remove(startPosition);
            } else {
                subjects.add(endPosition, subject);
                subjects.remove(startPosition + 1);
            }

            // getView draws the cell at dropPosition as a placeholder once setDragging(false) has
            // been called.
            showPlaceholder = true;
            dataChanged = true;
            notifyDataSetChanged();
        } else {
            return;
        }
    }

    //setter and getter
    public void setSubjects(List<Subject> subjects) {
        this.subjects = subjects;
    }

    //返回现在的科目
    public List<Subject> getSubjects() {
        // Logs every subject on each call, then returns the live list rather than a copy.
        for (Subject subject : subjects) {
            MyLogger.e("DragAdapter变更list----", subject.getSubjectName() + "--cid--" + subject.getSubjectId() + "--shorId--");
        }
        return subjects;
    }

    /**
     * Matches by name, not id, and returns 0 when no name matches. selectedSubjectName is set
     * only by rendering the current subject; before that the result is 0.
     */
    public int findSelectedIndex(List<Subject> subjects) {
        int i = 0;
        for (int j = 0; j < subjects.size(); j++) {
            if (selectedSubjectName != null && selectedSubjectName.equals(subjects.get(j).getSubjectName())) {
                i = j;
                break;
            }
        }
        return i;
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

    public void replaceSubjects(List<Subject> subjects) {
        this.subjects = subjects;
        // The first subject becomes the current one, so the list must not be empty.
        currentSubject = subjects.get(0);
        notifyDataSetChanged();
    }
}
