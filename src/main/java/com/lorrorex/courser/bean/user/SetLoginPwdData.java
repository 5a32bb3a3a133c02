/*
 * Response whose rpbd carries a full account record. It holds token strings, profile fields such
 * as nick, himg and sex, numeric ids, the string list upow, and brco with bmsg. Unlike most
 * sibling responses, Rpbd keeps every field private behind plain getters and setters. When Gson
 * parses it, any key missing from the JSON leaves the Java default: null for strings and lists,
 * and 0 for numbers.
 */
package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * <p>描述：找回密码--设置新密码
 */
public class SetLoginPwdData extends BaseData {
    public Rpbd rpbd;
    public class Rpbd{
        private String opentk;
        private String token;
        private String himg;
        private int mdmk;
        private String sign;
        private String scn;
        /**
         * bitd is a long here, while AppcrtwxuData and BindWeChatData hold bitd as an int, so
         * copying it across needs a narrowing cast.
         */
        private long bitd;
        private int scid;
        private int subj;
        /**
         * region is also a long here, but an int in the WeChat responses.
         */
        private long region;
        private int grad;
        /**
         * leid is a String here but an int in AppcrtwxuData and BindWeChatData, so it must be
         * parsed before it is compared with those values.
         */
        private String leid;
        private String nick;
        private int sex;
        private int utp;
        private String reft;
        private int  tid;
        private int  brco;
        private String  bmsg;
        private List<String> upow;

        /**
         * Each accessor only reads or writes one field. Under Gson the private fields are filled
         * by reflection, so parsing does not call these methods.
         */
        public String getOpentk() {
            return opentk;
        }

        public void setOpentk(String opentk) {
            this.opentk = opentk;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getHimg() {
            return himg;
        }

        public void setHimg(String himg) {
            this.himg = himg;
        }

        public int getMdmk() {
            return mdmk;
        }

        public void setMdmk(int mdmk) {
            this.mdmk = mdmk;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getScn() {
            return scn;
        }

        public void setScn(String scn) {
            this.scn = scn;
        }

        public long getBitd() {
            return bitd;
        }

        public void setBitd(long bitd) {
            this.bitd = bitd;
        }

        public int getScid() {
            return scid;
        }

        public void setScid(int scid) {
            this.scid = scid;
        }

        public int getSubj() {
            return subj;
        }

        public void setSubj(int subj) {
            this.subj = subj;
        }

        public long getRegion() {
            return region;
        }

        public void setRegion(long region) {
            this.region = region;
        }

        public int getGrad() {
            return grad;
        }

        public void setGrad(int grad) {
            this.grad = grad;
        }

        public String getLeid() {
            return leid;
        }

        public void setLeid(String leid) {
            this.leid = leid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getUtp() {
            return utp;
        }

        public void setUtp(int utp) {
            this.utp = utp;
        }

        public String getReft() {
            return reft;
        }

        public void setReft(String reft) {
            this.reft = reft;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public int getBrco() {
            return brco;
        }

        public void setBrco(int brco) {
            this.brco = brco;
        }

        public String getBmsg() {
            return bmsg;
        }

        public void setBmsg(String bmsg) {
            this.bmsg = bmsg;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes also change this
         * object. The value is null if the JSON had no upow key.
         */
        public List<String> getUpow() {
            return upow;
        }

        /**
         * Stores the given reference as it is, without copying.
         */
        public void setUpow(List<String> upow) {
            this.upow = upow;
        }
    }
}
