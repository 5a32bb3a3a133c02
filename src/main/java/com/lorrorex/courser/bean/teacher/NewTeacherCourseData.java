/*
 * Wraps BaseData around an RpbdBean whose cot list reuses NewGoodsInformation entries beside three
 * int fields.
 */
package com.lorrorex.courser.bean.teacher;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;
import com.lorrorex.courser.bean.main.NewGoodsInformation;

import java.util.List;

public class NewTeacherCourseData extends BaseData {
    /**
     * Gson reads the JSON key rpbd into this field through the annotation, so the Java name can
     * change without breaking parsing.
     */
    @SerializedName("rpbd")
    public RpbdBean rpbd;

    public static class RpbdBean {
        public int tot;
        public int cur;
        public int siz;
        public List<NewGoodsInformation> cot;
    }
}
