/*
 * Holds the list of community subjects, each with its icon, id, name and discussion count.
 */
package com.lorrorex.courser.bean.community;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class CommunityCenterResult extends BaseData {

    public List<CommunitySubject> rpbd;


    public static class CommunitySubject {

        public String subjectIcon;
        public int subjectId;
        public String subjectName;
        public int discussCount;
    }
}
