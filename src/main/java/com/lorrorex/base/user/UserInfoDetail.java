/*
 * Serializable profile of the logged-in user, filled from JSON by Gson. Annotated fields map to
 * the named JSON key, and the other fields use Gson's default matching on the field name. tcId and
 * tcName read the keys "tid" and "tname". Session stores and reloads this object as the saved
 * login data. getLoginState treats a non-empty leid as logged in, and getSign returns "" in place
 * of a null or empty signature. toString prints every field for logging.
 */
package com.lorrorex.base.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserInfoDetail implements Serializable {

    /**
     * Fixed version id; changing it stops previously serialized instances from deserializing.
     */
    private static final long serialVersionUID = 2212113161611562L;

    @SerializedName("bitd")
    public long bitd;              //生日时间戳
    @SerializedName("grad")
    public int grad;                //年级
    /**
     * With no annotation, the JSON key is expected to be spelled exactly like the field, as for
     * scn, reg, token and the other fields below.
     */
    public int examType;                //分科
    @SerializedName("himg")
    public String himg;             //头像
    @SerializedName("leid")
    public String leid;             //用户ID

    @SerializedName("nick")
    public String nick;             //昵称

    @SerializedName("scid")
    public int scid;                //学校ID

    public String scn;              //学校名字

    @SerializedName("subj")
    public int subj;                //科目
    @SerializedName("sex")
    public int sex;                 //性别
    @SerializedName("mdmk")
    public int mdmk;                //是否修改

    @SerializedName("sign")
    public String sign;             //用户签名

    @SerializedName("region")
    public long region;             //省级地区

    @SerializedName("artBasis")
    public String artBasis;


    public long reg;                //用户区域
    public String regionName;       //用户区域名称
    public String bsmg;             //跳转绑定手机号页面
    public String token;

    /**
     * Session.isTeacher compares this with 1, and only for a logged-in user.
     */
    public int utp;                 //用户类型，1：老师

    public String rct;

    public String bptk;

    public int brco;        //绑定状态

    public String bmsg;

    public String opentk;

    public List<String> upow;

    /**
     * The annotation keeps the JSON key "tid" linked to this field even though the Java name is
     * different.
     */
    @SerializedName("tid")
    public int tcId;

    @SerializedName("tname")
    public String tcName;


    /**
     * 返回登录状态
     *
     * @return false 用户未登录
     * true  用户已经登录
     */
    public boolean getLoginState() {
        // A null or empty leid means logged out; Session.isLogin relies on this.
        return !TextUtils.isEmpty(leid);
    }

    /**
     * 用户的签名
     */
    public String getSign() {
        // Never returns null.
        return !TextUtils.isEmpty(sign) ? sign : "";
    }

    @Override
    public String toString() {
        return "UserInfoDetail{" +
                "bitd=" + bitd +
                ", grad=" + grad +
                ", examType=" + examType +
                ", himg='" + himg + '\'' +
                ", leid='" + leid + '\'' +
                ", nick='" + nick + '\'' +
                ", scid=" + scid +
                ", scn='" + scn + '\'' +
                ", subj=" + subj +
                ", sex=" + sex +
                ", mdmk=" + mdmk +
                ", sign='" + sign + '\'' +
                ", region=" + region +
                ", artBasis='" + artBasis + '\'' +
                ", reg=" + reg +
                ", regionName='" + regionName + '\'' +
                ", bsmg='" + bsmg + '\'' +
                ", token='" + token + '\'' +
                ", utp=" + utp +
                ", rct='" + rct + '\'' +
                ", bptk='" + bptk + '\'' +
                ", brco=" + brco +
                ", bmsg='" + bmsg + '\'' +
                ", opentk='" + opentk + '\'' +
                ", upow=" + upow +
                ", tcId=" + tcId +
                ", tcName='" + tcName + '\'' +
                '}';
    }
}
