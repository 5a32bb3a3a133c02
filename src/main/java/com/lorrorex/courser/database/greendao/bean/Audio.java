/*
 * Plain data holder for one stored audio item: its owner, resource address, title, the course,
 * schedule and category it belongs to, the end of its valid period, and the authorisation data
 * that goes with it. Values come in through the full constructor, or through the empty constructor
 * followed by setters. Each getter returns its field as stored, with no checks or conversions. The
 * object-typed ids stay null until they are set, while needCertificate defaults to false.
 */
package com.lorrorex.courser.database.greendao.bean;

/**
 * @作用描述: 音频表
 */
public class Audio {

    private Long id;
    private String leid; //用户id
    private Long rid; //rid
    private String resUrl; //音频资源url
    private String title; //音频标题
    private Long prid; //课程id
    private Long rcetp; //媒介类型pid
    private Long trid; //媒介类型id
    private Integer cateid; //分类id
    private Long csid; //课程表id
    /**
     * Kept as a plain string; nothing in this class parses or compares it.
     */
    private String tstcut; //有效截止时间
    /**
     * Held as a boolean, so the 0 and 1 in the note correspond to false and true.
     */
    private boolean needCertificate; //是否需要适应性认证 0不需要,1需要
    private String authUserData; // 合法用户数据

    /**
     * Assigns all 13 fields in declaration order. Several neighbouring parameters share the type
     * Long, so arguments passed in the wrong order still compile.
     */
    public Audio(Long id, String leid, Long rid, String resUrl, String title, Long prid,
            Long rcetp, Long trid, Integer cateid, Long csid, String tstcut, boolean needCertificate,
            String authUserData) {
        this.id = id;
        this.leid = leid;
        this.rid = rid;
        this.resUrl = resUrl;
        this.title = title;
        this.prid = prid;
        this.rcetp = rcetp;
        this.trid = trid;
        this.cateid = cateid;
        this.csid = csid;
        this.tstcut = tstcut;
        this.needCertificate = needCertificate;
        this.authUserData = authUserData;
    }

    /**
     * Leaves every object field null and needCertificate false until setters fill them.
     */
    public Audio() {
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

    public Long getPrid() {
        return this.prid;
    }

    public void setPrid(Long prid) {
        this.prid = prid;
    }

    public Long getRcetp() {
        return this.rcetp;
    }

    public void setRcetp(Long rcetp) {
        this.rcetp = rcetp;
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

    /**
     * Boolean getter written with get rather than is; it reads the same field that
     * setNeedCertificate writes.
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
}
