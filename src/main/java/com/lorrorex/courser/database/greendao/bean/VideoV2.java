/*
 * Holds one downloaded video record: leid, its url, the goods, class and lesson it sits under with
 * ids and names, rid and rsturd, duration, download time, playback position and certificate data.
 * Every stored field except needCertificate is a boxed type or String and so may be null, while
 * needCertificate is a primitive that defaults to false. The two transient flags hold list-edit
 * state only and are never set by the constructors.
 */
package com.lorrorex.courser.database.greendao.bean;

/**
 * @作用描述: 视频表V2, 按商品、班级、课次记录下载的视频.
 * selected 和 open 只在列表编辑时用, 不存入数据库.
 */
public class VideoV2 {
    private Long id;
    private String leid; //用户id
    private String url; //视频url
    private Long goodsId; //商品id
    private String goodsName; //商品名称
    private String goodsType; //商品类型
    private Long classId; //班级id
    private String className; //班级名称
    private Long lessonId; //课次id
    private String lessonName; //课次名称
    private Long rid; //rid
    private String rsturd; //所属章节
    /**
     * Boxed like position; nothing in the class relates the two, so a position beyond fileDuration
     * is not rejected here.
     */
    private Long fileDuration; //时长
    private Long downloadTime; //下载时间
    /**
     * Boxed Long, so a resume path must handle null, which the empty constructor leaves,
     * separately from 0.
     */
    private Long position; //播放进度
    /**
     * Primitive boolean, so it is false on a new empty instance and can never be null, unlike
     * authUserData next to it.
     */
    private boolean needCertificate; //是否需要适应性认证
    private String authUserData; //合法用户数据
    private transient boolean selected; //编辑时是否选中
    private transient boolean open; //是否处于编辑状态

    /**
     * Takes the seventeen stored fields in declaration order; the two transient edit flags are
     * left at false.
     */
    public VideoV2(Long id, String leid, String url, Long goodsId, String goodsName, String goodsType, Long classId, String className, Long lessonId, String lessonName, Long rid, String rsturd, Long fileDuration, Long downloadTime, Long position, boolean needCertificate, String authUserData) {
        this.id = id;
        this.leid = leid;
        this.url = url;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsType = goodsType;
        this.classId = classId;
        this.className = className;
        this.lessonId = lessonId;
        this.lessonName = lessonName;
        this.rid = rid;
        this.rsturd = rsturd;
        this.fileDuration = fileDuration;
        this.downloadTime = downloadTime;
        this.position = position;
        this.needCertificate = needCertificate;
        this.authUserData = authUserData;
    }

    public VideoV2() {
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

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public Long getRid() {
        return this.rid;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }

    public String getRsturd() {
        return this.rsturd;
    }

    public void setRsturd(String rsturd) {
        this.rsturd = rsturd;
    }

    public Long getFileDuration() {
        return this.fileDuration;
    }

    public void setFileDuration(Long fileDuration) {
        this.fileDuration = fileDuration;
    }

    public Long getDownloadTime() {
        return this.downloadTime;
    }

    public void setDownloadTime(Long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public Long getPosition() {
        return this.position;
    }

    /**
     * No range check: any Long, including null or a negative value, is stored as given.
     */
    public void setPosition(Long position) {
        this.position = position;
    }

    /**
     * Returns the primitive field directly, so the result is false whenever it was never set.
     */
    public boolean getNeedCertificate() {
        return this.needCertificate;
    }

    public void setNeedCertificate(boolean needCertificate) {
        this.needCertificate = needCertificate;
    }

    public String getAuthUserData() {
        return this.authUserData;
    }

    public void setAuthUserData(String authUserData) {
        this.authUserData = authUserData;
    }

    /**
     * selected and open change only in-memory state; a fresh instance starts both at false again.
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

    public void setOpen(boolean open) {
        this.open = open;
    }

}
