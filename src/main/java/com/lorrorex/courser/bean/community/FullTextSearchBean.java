/*
 * Holds full-text search results in three sections: teachers, questions and topics, each with tot,
 * siz, cur and a cot list. isSuccess passes only when the inherited check passes and all three
 * sections and their lists are non-null, so one missing section fails the whole result.
 * TeacherBean can travel through a Parcel, with its highlights parcelled via
 * HighLightTextBean.CREATOR. Its getTeacherName prefers the first highlight's text.
 */
package com.lorrorex.courser.bean.community;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrorex.base.bean.BaseData;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>description：全文查询得到的数据模型
 */

public class FullTextSearchBean extends BaseData{

    public String rpds;
    public String rped;

    public RpbdBean rpbd;

    @Override
    public boolean isSuccess() {
        // All six references are checked, but empty lists pass. For example, teachers and
        // questions present with topicSearchResponse null returns false.
        if (super.isSuccess()) {
            if(rpbd != null && rpbd.teacherSearchResponse != null && rpbd.teacherSearchResponse.cot!=null
                    && rpbd.questionSearchResponse != null && rpbd.questionSearchResponse.cot != null
                    && rpbd.topicSearchResponse != null && rpbd.topicSearchResponse.cot != null){
                return true;
            }
        }
        return false;
    }

    public static class RpbdBean {

        public TeacherSearchResponseBean teacherSearchResponse;

        public QuestionSearchResponseBean questionSearchResponse;

        public TopicSearchResponseBean topicSearchResponse;


        public static class TeacherSearchResponseBean {
            public int tot;
            public int siz;
            public int cur;
            /**
             * cot starts as an empty list rather than null.
             */
            public List<TeacherBean> cot = new ArrayList<>();

            public static class TeacherBean implements Parcelable {

                private boolean attentionFlag = false;
                private String teacherCertificate = "";
                private String teacherIcon = "";
                /**
                 * -1 stays as the id when no value is set.
                 */
                private long teacherId = -1;
                private String teacherName = "";
                private String userId = "";

                public String getUserId() {
                    return userId;
                }
                /**
                 * 搜索命中的高亮文本
                 */
                private List<HighLightTextBean> highlights = new ArrayList<>();

                public TeacherBean() {

                }


                public long getTeacherId() {
                    return teacherId;
                }

                public String getTeacherIcon() {
                    return teacherIcon;
                }

                /**
                 * When at least one highlight exists, the first one's text replaces teacherName
                 * and any later highlights are ignored. With none, the plain teacherName is
                 * returned.
                 */
                public String getTeacherName() {
                    if (highlights.size() > 0) {
                        return highlights.get(0).text;
                    }else{
                        return teacherName;
                    }
                }

                public String getTeacherCertificate() {
                    return teacherCertificate;
                }

                public boolean isAttention() {
                    return attentionFlag;
                }

                /**
                 * This is the only setter, so follow state is the one field that can change after
                 * construction. writeToParcel writes the current value.
                 */
                public void setAttentionFlag(boolean attentionFlag) {
                    this.attentionFlag = attentionFlag;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // The Parcel constructor must read fields in exactly this order, so a new
                    // field has to go at the same position in both. The boolean is stored as byte
                    // 1 or 0.
                    dest.writeByte(this.attentionFlag ? (byte) 1 : (byte) 0);
                    dest.writeString(this.teacherCertificate);
                    dest.writeString(this.teacherIcon);
                    dest.writeLong(this.teacherId);
                    dest.writeString(this.teacherName);
                    dest.writeString(this.userId);
                    dest.writeTypedList(this.highlights);
                }

                protected TeacherBean(Parcel in) {
                    // Mirrors the write order, and any non-zero byte reads as true.
                    this.attentionFlag = in.readByte() != 0;
                    this.teacherCertificate = in.readString();
                    this.teacherIcon = in.readString();
                    this.teacherId = in.readLong();
                    this.teacherName = in.readString();
                    this.userId = in.readString();
                    // Pairs with writeTypedList above and rebuilds each entry through
                    // HighLightTextBean.CREATOR.
                    this.highlights = in.createTypedArrayList(HighLightTextBean.CREATOR);
                }

                /**
                 * The Parcelable mechanism reads this static CREATOR to rebuild single TeacherBean
                 * instances and arrays of them.
                 */
                public static final Creator<TeacherBean> CREATOR = new Creator<TeacherBean>() {
                    @Override
                    public TeacherBean createFromParcel(Parcel source) {
                        return new TeacherBean(source);
                    }

                    @Override
                    public TeacherBean[] newArray(int size) {
                        return new TeacherBean[size];
                    }
                };
            }
        }

        public static class QuestionSearchResponseBean {
            public int tot;
            public int siz;
            public int cur;
            public List<SelectQuestionListBean> cot = new ArrayList<>();

        }

        public static class TopicSearchResponseBean {
            public int tot;
            public int siz;
            public int cur;
            public List<KnowledgeSquareDetailBean> cot = new ArrayList<>();

        }
    }



}
