/*
 * Plain data holder for one saved playback-progress record: the user, schedule and course it
 * belongs to, the media type, the progress as text and a sequence number. Values come from the
 * seven-argument constructor or from setters, and every getter returns its field unchanged.
 */
package com.lorrorex.courser.database.greendao.bean;

/**
 * @作用描述: 视频播放记录表
 */
public class VideoPlayRecord {
    private Long id;
    private String leid; //用户id
    private Long csid; //课程表id
    private Long prid; //课程id
    /**
     * The note lists the type codes 1 to 4; this class accepts any value, including null.
     */
    private Long trid; //媒介类型 1视频 2音频 3图文 4zip
    /**
     * Progress is kept as text, so its format is set by the code that writes it.
     */
    private String prgs; //进度
    /**
     * The note says audio uses this number directly, while other media types search for their
     * item.
     */
    private Long psnm; //序号  (音频直接用序号即可,其它类型去遍历寻找)

    public VideoPlayRecord(Long id, String leid, Long csid, Long prid, Long trid,
            String prgs, Long psnm) {
        this.id = id;
        this.leid = leid;
        this.csid = csid;
        this.prid = prid;
        this.trid = trid;
        this.prgs = prgs;
        this.psnm = psnm;
    }

    public VideoPlayRecord() {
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

    public Long getCsid() {
        return this.csid;
    }

    public void setCsid(Long csid) {
        this.csid = csid;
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

    public String getPrgs() {
        return this.prgs;
    }

    public void setPrgs(String prgs) {
        this.prgs = prgs;
    }

    public Long getPsnm() {
        return this.psnm;
    }

    public void setPsnm(Long psnm) {
        this.psnm = psnm;
    }

}
