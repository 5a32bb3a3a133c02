/*
 * Keeps an in-memory list of records, each holding leid, grade and the date a dialog was last
 * shown. addUserInfo inserts a record or refreshes one, keyed by the leid and grade pair. contains
 * tests for an exact match on all three fields.
 */
package com.lorrorex.courser.bean.main;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ADDialogUserInfo {

    /**
     * Public and reassignable, so both methods guard against it being null.
     */
    public List<Data> dataList = new ArrayList<>();

    /**
     * Returns true only when some stored record matches on leid, grade and lastShowDate together;
     * a null list gives false.
     */
    public boolean contains(Data data) {
        if (dataList != null) {
            boolean flag = false;
            for (Data mData : dataList) {
                if (mData.leid.equals(data.leid) && mData.grade.equals(data.grade) && mData.lastShowDate.equals(data.lastShowDate)) {
                    flag = true;
                    break;
                }
            }
            return flag;
        }
        return false;
    }

    public void addUserInfo(String leid, String grade, String lastShowDate) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        Data data = new Data();
        data.leid = leid;
        data.grade = grade;
        data.lastShowDate = lastShowDate;

        if (dataList.isEmpty()) {
            Log.e("dayin", "-----empty" + data.leid + ":" + data.grade + ":" + data.lastShowDate);
            dataList.add(data);
            return;
        }

        boolean flag = false;
        for (int i = 0, size = dataList.size(); i < size; i++) {
            Data mData = dataList.get(i);
            // Same leid and grade but a different date updates that record in place. For example,
            // with (A,3,d1) stored, adding (A,3,d2) leaves one record dated d2. Adding (B,3,d2)
            // appends a second record.
            if (mData != null && !TextUtils.isEmpty(mData.leid)
                    && mData.leid.equals(leid) && mData.grade.equals(grade)
                    && !mData.lastShowDate.equals(lastShowDate)) {
                mData.lastShowDate = lastShowDate;
                flag = true;
                Log.e("dayin", "-----equals" + data.leid + ":" + data.grade + ":" + data.lastShowDate);
                break;
            }
            // Same leid, grade and date is already recorded, so nothing is added; records with an
            // empty leid never match, so a new record is appended instead.
            if (mData != null && !TextUtils.isEmpty(mData.leid)
                    && mData.leid.equals(leid) && mData.grade.equals(grade)){
                flag = true;
                Log.e("dayin", "-----last" + data.leid + ":" + data.grade + ":" + data.lastShowDate);
                break;
            }
        }
        if (!flag) {
            dataList.add(data);
        }
    }

    public static class Data {
        public String leid;
        public String grade;
        public String lastShowDate;
    }
}
