/*
 * Holds one subject entry: ids, sort position, display name, image resource, a filter flag, a
 * new-content flag, an update time and a size value. Two sets of accessors exist side by side,
 * short names such as getSubjectId and field-style names such as getVideo_subject_id. Both sets
 * read and write the same public fields. Equality compares only sortId, hashCode returns
 * video_subject_id, and clone makes a shallow copy of every field.
 */
package com.lorrorex.courser.database.greendao.bean;

/**
 * @作用描述: 科目表
 */
public class Subject implements Cloneable {

    /**
     * Subject-kind codes 0 to 4; no field in this class is compared against them.
     */
    public static final int HIGH_SCHOOL_ALL = 0;//高中全科
    public static final int HIGH_SCHOOL_MATHS = 1;//高中数学
    public static final int HIGH_SCHOOL_CHEMISTRY = 2;//高中化学
    public static final int HIGH_SCHOOL_PHYSICS = 3;//高中物理
    public static final int HIGH_SCHOOL_BIOLOGY = 4;//高中生物

    /**
     * Fixed ids 100 and 101, outside the 0–4 range above; this class does not read them.
     */
    public static final int RECOMMEND_ID = 100;
    public static final int ZONGHE_ID = 101;

    public Subject() {
    }

    public boolean is_filter() {
        return is_filter;
    }

    public void setIs_filter(boolean is_filter) {
        this.is_filter = is_filter;
    }

    /**
     * Alias of getNew_coming and setNew_coming over the same new_coming field.
     */
    public boolean hasNewComing() {
        return new_coming;
    }

    public void setNewComing(boolean newComing) {
        new_coming = newComing;
    }

    /**
     * Reads video_subject_id; setSubjectId and setVideo_subject_id write the same field.
     */
    public int getSubjectId() {
        return video_subject_id;
    }

    public void setSubjectId(int subjectId) {
        video_subject_id = subjectId;
    }

    public String getSubjectName() {
        return video_subject_name;
    }

    public void setSubjectName(String subjectName) {
        video_subject_name = subjectName;
    }

    public Subject(Long id, boolean new_coming, int video_subject_id, int sortId, String video_subject_name, int video_subject_image, boolean is_filter, String tsup, int mall_size) {
        this.id = id;
        this.new_coming = new_coming;
        this.video_subject_id = video_subject_id;
        this.sortId = sortId;
        this.video_subject_name = video_subject_name;
        this.video_subject_image = video_subject_image;
        this.is_filter = is_filter;
        this.tsup = tsup;
        this.mall_size = mall_size;
    }

    @Override
    public boolean equals(Object o) {
        // Two subjects with equal sortId count as equal even if their ids and names differ;
        // instanceof makes a null argument return false.
        if (o instanceof Subject)
            return ((Subject) o).sortId == this.sortId;
        return false;
    }

    @Override
    public int hashCode() {
        return this.video_subject_id;
    }

    @Override
    public Subject clone() {
        Subject subject = null;
        try {
            // Object.clone copies each field; the String and Long fields are then shared
            // references, and those types are immutable.
            subject = (Subject) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return subject;
    }

    /**
     * These fields are public, so code can change them directly as well as through the accessors.
     */
    public Long id; //id
    public boolean new_coming; //是否有新课
    public int video_subject_id; //课程表id
    public int sortId; //排序号（除过0为推荐，1为最新，新学科从2开始）
    public String video_subject_name; //课程表名称
    /**
     * An int, stored and returned without any lookup in this class.
     */
    public int video_subject_image; //课程表对应图片
    public boolean is_filter;
    public String tsup; //更新时间
    public int mall_size;

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getNew_coming() {
        return this.new_coming;
    }

    public void setNew_coming(boolean new_coming) {
        this.new_coming = new_coming;
    }

    public int getVideo_subject_id() {
        return this.video_subject_id;
    }

    public void setVideo_subject_id(int video_subject_id) {
        this.video_subject_id = video_subject_id;
    }

    public String getVideo_subject_name() {
        return this.video_subject_name;
    }

    public void setVideo_subject_name(String video_subject_name) {
        this.video_subject_name = video_subject_name;
    }

    public String getTsup() {
        return this.tsup;
    }

    public void setTsup(String tsup) {
        this.tsup = tsup;
    }

    public int getVideo_subject_image() {
        return this.video_subject_image;
    }

    public void setVideo_subject_image(int video_subject_image) {
        this.video_subject_image = video_subject_image;
    }

    /**
     * Returns the same flag as is_filter().
     */
    public boolean getIs_filter() {
        return this.is_filter;
    }

    public int getMall_size() {
        return this.mall_size;
    }

    public void setMall_size(int mall_size) {
        this.mall_size = mall_size;
    }

    public int getSortId() {
        return this.sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

}
