/*
 * Serializable data for one filter category: an id, a title, its OptionDao choices and whether
 * several may be chosen at once. It fits the key slot of ExpandableGroup<FilterGroup, OptionDao>.
 */
package com.lorrorex.courser.studycenter.widget.filter.threervadapter.studycenterdao;

import java.io.Serializable;
import java.util.List;

public class FilterGroup implements Serializable {
    private int id;
    private String title;
    private List<OptionDao> options;
    /**
     * Only stored here; nothing in this class applies it to the options' selected flags.
     */
    private boolean multiSelect;

    /**
     * Keeps the options list reference as given.
     */
    public FilterGroup(int id, String title, List<OptionDao> options, boolean multiSelect) {
        this.id = id;
        this.title = title;
        this.options = options;
        this.multiSelect = multiSelect;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<OptionDao> getOptions() {
        return options;
    }

    public void setOptions(List<OptionDao> options) {
        this.options = options;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
}
