/*
 * Serializable data for one selectable filter option: id, display name, code, icon string, sort
 * order and a mutable selected flag. Options belong to a FilterGroup and are the child type of
 * ExpandableGroup<FilterGroup, OptionDao>, and the nested SelectedCondition holds the string keys
 * that name the filter kinds.
 */
package com.lorrorex.courser.studycenter.widget.filter.threervadapter.studycenterdao;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class OptionDao implements Serializable {
    private int id;
    private String name;
    private String code;
    private String icon;
    /**
     * Only stored; this class does no sorting.
     */
    private int sortOrder;
    private boolean selected;

    /**
     * Parameters take code before name, the reverse of the field order, so callers passing the two
     * strings must put the code first.
     */
    public OptionDao(int id, String code, String name, String icon, int sortOrder, boolean selected) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.icon = icon;
        this.sortOrder = sortOrder;
        this.selected = selected;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * An annotation type used to hold string keys for the three filter kinds; its members are
     * implicitly public static final constants, and CLASS retention keeps the annotation out of
     * runtime reflection.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface SelectedCondition{
        // 课程分类
        String GOODS_CLASSIFYT_YPE = "goodsClassifyType";
        // 课程类型
        String GOODS_LESSON_TYPE = "goodsLessonType";
        // 科目
        String GOODS_SUBJECT = "goodsSubject";
    }
}
