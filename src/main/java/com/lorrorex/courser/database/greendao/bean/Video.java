/*
 * Plain data holder for one stored video item. Besides the owner, resource address, title, course,
 * schedule, category, validity end and authorisation fields, it records the chapter it belongs to,
 * the chapter title, and a saved playback position. It has no rcetp field, unlike the audio and
 * PDF holders. Values arrive through the 15-argument constructor, or through setters after the
 * empty constructor. Every getter returns its field unchanged.
 */
package com.lorrorex.courser.database.greendao.bean;

/**
 * @作用描述: 视频表
 */

public class Video {
    private Long id;
    private String leid; //用户id
    private Long rid; //rid
    /**
     * A string reference to the chapter, stored as given.
     */
    private String rsturd; //所属章节
    private String resUrl; //视频资源url
    private String title; //视频标题
    private String cstt; //章节标题
    private Long prid; //课程id
    private Long trid; //媒介类型id
    private Integer cateid; //分类id
    private Long csid; //课程表id
    private String tstcut; //有效截止时间
    /**
     * A Long wrapper, so it is null until set; callers that unbox it into a primitive must handle
     * that case first.
     */
    private Long position; //播放进度
    /**
     * A boolean, so the 0 and 1 in the note map to false and true.
     */
    private boolean needCertificate; //是否需要适应性认证 0不需要,1需要
    private String authUserData; // 合法用户数据

    /**
     * Takes fields in declaration order. Runs of same-typed parameters, such as the String trio
     * rsturd, resUrl and title, swap silently if they are passed in the wrong order.
     */
    public Video(Long id, String leid, Long rid, String rsturd, String resUrl,
            String title, String cstt, Long prid, Long trid, Integer cateid, Long csid,
            String tstcut, Long position, boolean needCertificate, String authUserData) {
        this.id = id;
        this.leid = leid;
        this.rid = rid;
        this.rsturd = rsturd;
        this.resUrl = resUrl;
        this.title = title;
        this.cstt = cstt;
        this.prid = prid;
        this.trid = trid;
        this.cateid = cateid;
        this.csid = csid;
        this.tstcut = tstcut;
        this.position = position;
        this.needCertificate = needCertificate;
        this.authUserData = authUserData;
    }

    /**
     * Leaves position and the other object fields null and needCertificate false.
     */
    public Video() {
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

    public String getResUrl() {
        return this.resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCstt() {
        return this.cstt;
    }

    public void setCstt(String cstt) {
        this.cstt = cstt;
    }

    public Long getPrid() {
        return this.prid;
    }

    public void setPrid(Long prid) {
        this.prid = prid;
    }

    public Long getTrid() {
        return this.trid;
    }

    public void setTrid(Long trid) {
        this.trid = trid;
    }

    public Integer getCateid() {
        return this.cateid;
    }

    public void setCateid(Integer cateid) {
        this.cateid = cateid;
    }

    public Long getCsid() {
        return this.csid;
    }

    public void setCsid(Long csid) {
        this.csid = csid;
    }

    public String getTstcut() {
        return this.tstcut;
    }

    public void setTstcut(String tstcut) {
        this.tstcut = tstcut;
    }

    public Long getPosition() {
        return this.position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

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
}
