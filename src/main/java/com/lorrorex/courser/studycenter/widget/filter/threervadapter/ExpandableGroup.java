/*
 * Holds one section of a grouped list: a header key, its child items, and the settings
 * ExpandableGroupAdapter reads to decide whether the section can collapse, whether it starts
 * expanded, and how many children stay visible while it is collapsed.
 */
package com.lorrorex.courser.studycenter.widget.filter.threervadapter;

import java.util.List;

public class ExpandableGroup<K, V> {
    private K key;
    private List<V> items;
    // 是否可以展开/缩放
    private boolean collapsible = true;
    // 初始是否展开
    private boolean expandedByDefault = true;
    // 默认可见的条目个数
    private int maxDisplayCount = 3;

    /**
     * Leaves key and items null; the adapter calls getItems().size() on every group, so items must
     * be set before the group reaches it.
     */
    public ExpandableGroup() {

    }

    /**
     * Keeps the list reference itself, so later changes to that list change what the adapter
     * counts and binds; the display settings keep their defaults.
     */
    public ExpandableGroup(K title, List<V> items) {
        this.key = title;
        this.items = items;
    }

    public K getKey() {
        return key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    public List<V> getItems() {
        return items;
    }

    public void setItems(List<V> items) {
        this.items = items;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }

    public boolean isExpandedByDefault() {
        return expandedByDefault;
    }

    public void setExpandedByDefault(boolean expandedByDefault) {
        this.expandedByDefault = expandedByDefault;
    }

    public int getMaxDisplayCount() {
        return maxDisplayCount;
    }

    /**
     * No bound is checked; with 0, a collapsed group shows only its header row.
     */
    public void setMaxDisplayCount(int maxDisplayCount) {
        this.maxDisplayCount = maxDisplayCount;
    }
}
