/*
 * Holds one downloaded handout record as boxed fields grouped by goods, class and lesson, each
 * pairing an id with a display name, plus the resource's id, name, url, type and download time.
 * Two transient flags carry list-edit state alongside the stored data. Neither constructor sets
 * them, so every new instance starts with both false.
 */
package com.lorrorex.courser.database.greendao.bean;

/**
 * @作用描述: PDF表V2, 按商品、班级、课次记录下载的讲义.
 */
public class PDFV2 {
    /**
     * Boxed so it can be null, which is what the no-argument constructor leaves it as.
     */
    private Long id;
    private String leid; //用户id
    private Long goodsId; //商品id
    private String goodsName; //商品名称
    private String goodsType; //商品类型
    private Long classId; //班级id
    private String className; //班级名称
    private Long lessonId; //课次id
    private String lessonName; //课次名称
    private String resourceId; //资源id
    private String resourceName; //资源名称
    private String resourceUrl; //资源url
    /**
     * Primitive int, so unlike the boxed fields it is never null and reads 0 when not set.
     */
    private int resourceType; //资源类型
    /**
     * Boxed Long, so a record built with the empty constructor has null here rather than 0; any
     * arithmetic on it must check for null first.
     */
    private Long downloadTime; //下载时间
    /**
     * transient keeps this flag out of Java serialization, so it does not survive a round trip and
     * reads false again afterwards.
     */
    private transient boolean selected; //编辑时是否选中
    private transient boolean open; //是否处于编辑状态

    /**
     * Takes every stored field in declaration order but not the two edit flags, which therefore
     * stay false.
     */
    public PDFV2(Long id, String leid, Long goodsId, String goodsName, String goodsType, Long classId, String className, Long lessonId, String lessonName, String resourceId, String resourceName, String resourceUrl, int resourceType, Long downloadTime) {
        this.id = id;
        this.leid = leid;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsType = goodsType;
        this.classId = classId;
        this.className = className;
        this.lessonId = lessonId;
        this.lessonName = lessonName;
        this.resourceId = resourceId;
        this.resourceName = resourceName;
        this.resourceUrl = resourceUrl;
        this.resourceType = resourceType;
        this.downloadTime = downloadTime;
    }

    public PDFV2() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLeid() {
        return this.leid;
    }

    public void setLeid(String leid) {
        this.leid = leid;
    }

    public Long getGoodsId() {
        return this.goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return this.goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsType() {
        return this.goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public Long getClassId() {
        return this.classId;
    }

    public void setClassId(Long classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public Long getLessonId() {
        return this.lessonId;
    }

    public void setLessonId(Long lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonName() {
        return this.lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return this.resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceUrl() {
        return this.resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public int getResourceType() {
        return this.resourceType;
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public Long getDownloadTime() {
        return this.downloadTime;
    }

    public void setDownloadTime(Long downloadTime) {
        this.downloadTime = downloadTime;
    }

    /**
     * These accessors touch only the transient flags, so toggling them changes nothing in the
     * stored fields.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * open is independent of selected; setting one does not change the other.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }

}
