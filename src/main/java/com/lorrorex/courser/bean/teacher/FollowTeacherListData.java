/*
 * Nests a paged list two levels deep: the outer object holds rpds, rped and an Rpbd, whose cot
 * list holds FollowTeacherContent entries.
 */
package com.lorrorex.courser.bean.teacher;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 关注的老师数据
 *
 */

public class FollowTeacherListData extends BaseData{

    public String rpds;
    public String rped;
    public Rpbd rpbd;
    /**
     * Rpbd and FollowTeacherContent are inner, not static, classes, so building one in code needs
     * an enclosing instance, as in outer.new Rpbd().
     */
    public class Rpbd{
        public int tot;
        public int siz;
        public int cur;
        public List<FollowTeacherContent> cot;

        public class FollowTeacherContent{
            public int tid;
            public String tnme;
            public String tion;
            public List<String> lasb;
            public String intr;
        }
    }
}
