/*
 * Event that carries a list of selected OptionDao entries, a filtered flag and a key. It can be
 * filled step by step through the no-argument constructor and the setters, or in one step through
 * build, which writes the fields directly. The list reference is stored as passed and not copied,
 * so sender and receiver share the same list.
 */
package com.lorrorex.courser.eventbus.studycenter;

import com.lorrorex.base.event.EventBase;
import com.lorrorex.courser.studycenter.widget.filter.threervadapter.studycenterdao.OptionDao;

import java.util.List;

/**
 * Desc ${接收过滤界面数据事件}
 */

public class RefreshFilterViewEvent extends EventBase {

    private List<OptionDao> selectOptionDao;

    /**
     * Stays false unless build or setHasFiltered stores true.
     */
    private boolean hasFiltered = false;

    /**
     * 构造函数
     */
    public RefreshFilterViewEvent() {
    }

    public List<OptionDao> getSelectOptionDao() {
        return selectOptionDao;
    }

    public void setSelectOptionDao(List<OptionDao> selectOptionDao) {
        this.selectOptionDao = selectOptionDao;
    }

    public boolean isHasFiltered() {
        return hasFiltered;
    }

    public void setHasFiltered(boolean hasFiltered) {
        this.hasFiltered = hasFiltered;
    }

    /**
     * 构造函数
     */
    public static RefreshFilterViewEvent build(String eventKey, List<OptionDao> selectOptionDao, boolean hasFiltered) {
        RefreshFilterViewEvent event = new RefreshFilterViewEvent();
        event.eventKey = eventKey;
        event.hasFiltered = hasFiltered;
        event.selectOptionDao = selectOptionDao;
        return event;
    }
}
