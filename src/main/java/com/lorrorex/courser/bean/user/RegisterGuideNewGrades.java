/*
 * Response typed through BaseDataV2 as a list of RegisterGuideGradeList groups. Each group is a
 * label with an id, a name, an order and its own list of GradeShowListBean entries.
 */
package com.lorrorex.courser.bean.user;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;
import com.lorrorex.courser.bean.GradeShowListBean;

import java.io.Serializable;
import java.util.List;

public class RegisterGuideNewGrades extends BaseDataV2<List<RegisterGuideNewGrades.RegisterGuideGradeList>> implements Serializable {

    /**
     * This is a non-static inner class, so each instance keeps a reference to an enclosing
     * RegisterGuideNewGrades. Java serialization writes that enclosing object along with the
     * instance.
     */
    public class RegisterGuideGradeList implements Serializable{

        @SerializedName("labelId")
        public int labelId;

        @SerializedName("labelName")
        public String labelName;

        @SerializedName("order")
        public int order;

        @SerializedName("gradeShowList")
        public List<GradeShowListBean> gradeShowList;

        @Override
        public String toString() {
            return "RegisterGuideGradeList{" +
                    "labelId=" + labelId +
                    ", labelName='" + labelName + '\'' +
                    ", order=" + order +
                    ", gradeShowList=" + gradeShowList +
                    '}';
        }
    }
}
