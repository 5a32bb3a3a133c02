/*
 * Wraps a list of CampusInList entries; there is only a getter, so the list stays null unless it
 * is filled from outside the class.
 */
package com.lorrorex.courser.bean.product;

import java.util.List;

/**
 * Description: 校区列表
 */

public class GoodsSchoolInfo {
    private List<CampusInList> schoolList;

    public List<CampusInList> getSchoolList() {
        return schoolList;
    }
}
