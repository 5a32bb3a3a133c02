/*
 * Describes course cards as a list of Rpbd groups. Each group may hold Crsws sessions, each
 * session may list its Trbs teachers, and each group may nest further Rpbd groups in tklst, so the
 * data forms a tree.
 */
package com.lorrorex.courser.bean.productdetail;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class ProductDetailCourseCardData extends BaseData {

    public List<Rpbd> rpbd;

    public class Rpbd{

        public boolean ishda;

        public int crct;

        public String trnme;

        public List<Crsws> crsws;

        /**
         * Self-referencing list: a group can contain child groups of the same type, nested to any
         * depth the data holds. ProductDetailCourseData also uses this type for its own tklst.
         */
        public List<Rpbd> tklst;

        public int tpid;	// 组合课Id

        public int level;

        public int trid;

        public boolean haveData; // 该组合课是否有详细课程数据
    }

    public class Crsws{

        public int tctp;      //	课程类型

        public int csid;       // 场次Id

        public String cstt;       // 状态

        public int sltas;		// 课次总数

        public List<Trbs> trbs;    // 老师

        public String rsturd;       // 上课日期

        public long rid;         // 房间Id

        public boolean pens;	// 是否报名

        public boolean ishvo;	// 是否回看

        public long tsta;		// 开始时间

        public long tsen;		// 结束时间

        public int tstcut;          // 截止时间

        public boolean ishda;    // 是否完结

    }

    public class Trbs{

        // 老师Id
        public int tid;

        // 老师姓名
        public String tnme;

        // 所授科目
        public String tion;
    }
}
