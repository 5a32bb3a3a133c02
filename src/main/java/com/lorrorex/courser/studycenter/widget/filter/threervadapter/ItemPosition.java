/*
 * Carries the result of ExpandableGroupAdapter.resolvePosition: whether a flat row is a group
 * header or a child, which group it belongs to, and the child's index in that group's items.
 * TYPE_GROUP and TYPE_CHILD also serve as the adapter's view types.
 */
package com.lorrorex.courser.studycenter.widget.filter.threervadapter;

/**
 * ExpandableGroup的item里的位置
 */
public class ItemPosition {
    /**
     * group的type
     */
    public static final int TYPE_GROUP = 0;
    /**
     * child的type
     */
    public static final int TYPE_CHILD = 1;

    /**
     * 对应adapter中item的type
     */
    private int type;

    /**
     * 在groups数组里的index
     */
    private int groupIndex;

    /**
     * 在group的items数组里的index
     */
    private int childIndex;

    /**
     * Fields start at zero, which reads as a header of group 0; resolvePosition sets type and
     * group on each of its paths.
     */
    public ItemPosition() {

    }

    public ItemPosition(int type, int groupIndex, int childIndex) {
        this.type = type;
        this.groupIndex = groupIndex;
        this.childIndex = childIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getChildIndex() {
        return childIndex;
    }

    public void setChildIndex(int childIndex) {
        this.childIndex = childIndex;
    }
}
