/*
 * Models the home-page response as a tree of nested beans that Gson fills: HomeData ties the
 * BaseDataV2 payload to RpbdBean, and RpbdBean holds one bean per page module. Each module bean
 * carries heading strings, style templates, an int prot and its own lists or objects. Gson matches
 * JSON keys to field names, except SclstBean.goodType, which reads goodsType; keys with no
 * matching field are dropped, and missing keys leave null, 0 or false. Apart from getRpbd, which
 * delegates to getData, and getGoodsName, which adds a colon prefix, every getter returns its
 * field as stored.
 */
package com.lorrorex.courser.bean.main;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * The type argument makes the inherited payload a RpbdBean, so getData and getRpbd hand back the
 * module tree without casts.
 */
public class HomeData extends BaseDataV2<HomeData.RpbdBean> {

    /**
     * Keeps no field of its own and returns whatever the inherited getData holds, so both calls
     * give the same object.
     */
    public RpbdBean getRpbd() {
        return getData();
    }

    public static class RpbdBean {

        /**
         * 公开课模块
         */
        private PublicClassModule publicClassModule;

        /**
         * infm : {"headt":"免费公开课，
         * 直播看课/回放看课国家级教师轻松趣学：四年级上学期语文【秋季同步】","headtc":
         * "#003069#","headtf":"<h1 style=\"color:{headtc};font-size:15pt!important\">
         * {headt}</h1>","subt":"","subtc":"","subtf":"","sclst":
         * [{"title":"D011-零基础入门贴纸画的CDR教程课","prid":651,"slct":0,"hgdfg":false}],
         * "hgdfg":false}
         */

        private InfmBean infm;

        /**
         * 品牌学习体系介绍模块
         */
        private InsmBean insm;

        /**
         * 语音时刻模块
         */
        private IncimBean incim;

        /*
            新教师信息介绍模块
         */
        private IntimBean intim;
        /**
         * Read from the key indexNewTeacherInfoModule, separate from intim; both can be present at
         * once, and each is filled on its own.
         */
        private IndexNewTeacherInfoModuleBean indexNewTeacherInfoModule;

        /**
         * There is no setter, so only Gson's reflective field writes ever give this field a value.
         */
        public PublicClassModule getPublicClassModule() {
            return publicClassModule;
        }

        public InfmBean getInfm() {
            return infm;
        }

        public void setInfm(InfmBean infm) {
            this.infm = infm;
        }

        public InsmBean getInsm() {
            return insm;
        }

        public void setInsm(InsmBean insm) {
            this.insm = insm;
        }

        public IncimBean getIncim() {
            return incim;
        }

        public void setIncim(IncimBean incim) {
            this.incim = incim;
        }

        public IntimBean getIntim() {
            return intim;
        }

        /**
         * Returns null when the response has no indexNewTeacherInfoModule key.
         */
        public IndexNewTeacherInfoModuleBean getIndexNewTeacherInfoModule() {
            return indexNewTeacherInfoModule;
        }

        public void setIntim(IntimBean intim) {
            this.intim = intim;
        }

        /**
         * Unlike IntimBean, it has no headtc or subtc field, so a {headtc} placeholder in headtf
         * has no colour stored in this bean to go with it.
         */
        public static class IndexNewTeacherInfoModuleBean {
            /**
             * headt : 新增名师介绍
             * headtf : <h1 style="color:{headtc};font-size:20px!important">
             * subt :
             * subtf :
             * prot : 4
             * teachers : [{"teacherId":"多面手老师","homepageRecommendImage":"图片","teacherIntroduction":
             * "这里是老师介绍","teacherSubjects":["语文","数学","美术"],"symbolLabels":["专注力","甜蜜微笑"],"trialGoodsInfos":[{"goodsId":
             * "商品ID","goodsName":"商品名称","goodsType":"商品类别"},{"goodsId":"商品ID","goodsName":"商品名称","goodsType":"商品类别"}]}]
             */

            private String headt;

            /**
             * Stored exactly as received, placeholders included; nothing in this class replaces
             * {headtc} or similar tokens.
             */
            private String headtf;
            private String subt;
            private String subtf;
            /**
             * Stays 0 when the key is absent, which can't be told apart from a sent 0.
             */
            private int prot;
            /**
             * Null when the key is missing and an empty list when the response sends []; callers
             * iterating it must handle both.
             */
            private List<TeachersBean> teachers;

            public String getHeadt() {
                return headt;
            }

            public void setHeadt(String headt) {
                this.headt = headt;
            }

            public String getHeadtf() {
                return headtf;
            }

            public void setHeadtf(String headtf) {
                this.headtf = headtf;
            }

            public String getSubt() {
                return subt;
            }

            public void setSubt(String subt) {
                this.subt = subt;
            }

            public String getSubtf() {
                return subtf;
            }

            public void setSubtf(String subtf) {
                this.subtf = subtf;
            }

            public int getProt() {
                return prot;
            }

            public void setProt(int prot) {
                this.prot = prot;
            }

            public List<TeachersBean> getTeachers() {
                return teachers;
            }

            public void setTeachers(List<TeachersBean> teachers) {
                this.teachers = teachers;
            }

            /**
             * teacherId is an int, so Gson accepts a number or a numeric string such as "12", but
             * a non-numeric string makes the whole parse fail.
             */
            public static class TeachersBean {
                private int teacherId;

                /**
                 * No teacherName appears in the sample above, so this stays null unless the
                 * response sends that key.
                 */
                private String teacherName;
                private String homepageRecommendImage;
                private String teacherIntroduction;
                /**
                 * Both string lists keep the order of the JSON array; for example ["语文","数学","美术"]
                 * gives those three entries in that order.
                 */
                private List<String> teacherSubjects;
                private List<String> symbolLabels;
                /**
                 * Each element is built as a TrialGoodsInfosBean; a missing key leaves the list
                 * null rather than empty.
                 */
                private List<TrialGoodsInfosBean> trialGoodsInfos;

                public int getTeacherId() {
                    return teacherId;
                }

                public void setTeacherId(int teacherId) {
                    this.teacherId = teacherId;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public void setTeacherName(String teacherName) {
                    this.teacherName = teacherName;
                }

                public String getHomepageRecommendImage() {
                    return homepageRecommendImage;
                }

                public void setHomepageRecommendImage(String homepageRecommendImage) {
                    this.homepageRecommendImage = homepageRecommendImage;
                }

                public String getTeacherIntroduction() {
                    return teacherIntroduction;
                }

                public void setTeacherIntroduction(String teacherIntroduction) {
                    this.teacherIntroduction = teacherIntroduction;
                }

                public List<String> getTeacherSubjects() {
                    return teacherSubjects;
                }

                public void setTeacherSubjects(List<String> teacherSubjects) {
                    this.teacherSubjects = teacherSubjects;
                }

                public List<String> getSymbolLabels() {
                    return symbolLabels;
                }

                public void setSymbolLabels(List<String> symbolLabels) {
                    this.symbolLabels = symbolLabels;
                }

                public List<TrialGoodsInfosBean> getTrialGoodsInfos() {
                    return trialGoodsInfos;
                }

                public void setTrialGoodsInfos(List<TrialGoodsInfosBean> trialGoodsInfos) {
                    this.trialGoodsInfos = trialGoodsInfos;
                }

                /**
                 * goodsId is an int here, so the same numeric rule as teacherId applies: a
                 * non-numeric string fails the parse.
                 */
                public static class TrialGoodsInfosBean {
                    /**
                     * goodsId : 商品ID
                     * goodsName : 商品名称
                     * goodsType : 商品类别
                     */

                    private int goodsId;
                    private String goodsName;
                    private String goodsType;

                    public int getGoodsId() {
                        return goodsId;
                    }

                    public void setGoodsId(int goodsId) {
                        this.goodsId = goodsId;
                    }

                    public String getGoodsName() {
                        // Always prefixes a full-width colon, so a stored "Math" comes back as
                        // "：Math". A null name gives "：null" through string concatenation. The
                        // value returned never equals what setGoodsName stored, so code that
                        // compares or round-trips names must allow for the prefix.
                        return "：" + goodsName;
                    }

                    /**
                     * Stores the raw name; the prefix is added on each read and not saved, so
                     * repeated gets don't build up colons.
                     */
                    public void setGoodsName(String goodsName) {
                        this.goodsName = goodsName;
                    }

                    public String getGoodsType() {
                        return goodsType;
                    }

                    public void setGoodsType(String goodsType) {
                        this.goodsType = goodsType;
                    }
                }
            }
        }


        /**
         * Carries both headtc and subtc alongside their templates, plus the tiifs list; per the
         * sample, headtf and subtf name those colour fields as {headtc} and {subtc}.
         */
        public static class IntimBean {
            /**
             * headt : 名师引领 因材施教
             * headtc : #ffffff#
             * headtf : <h1 class='d-nochar'style="color:{headtc};font-size:12px!important;">
             * subt : 6位老师巧妙抓住思维关键点，重新定义学科结构，带你升级思维能力
             * subtc : #ffffff#
             * subtf : <span class='d-nochar'style="color:{subtc};font-size:12px!important;">
             * prot : 4
             * tiifs : [{"teid":0,"tepo":"语文","tesu":["语文","数学","美术"]}]
             */

            private String headt;
            private String headtc;
            private String headtf;
            private String subt;
            private String subtc;
            private String subtf;
            /**
             * Left at 0 when the response omits it.
             */
            private int prot;
            /**
             * Null when missing; each element is parsed as a TiifsBean.
             */
            private List<TiifsBean> tiifs;

            public String getHeadt() {
                return headt;
            }

            public void setHeadt(String headt) {
                this.headt = headt;
            }

            public String getHeadtc() {
                return headtc;
            }

            public void setHeadtc(String headtc) {
                this.headtc = headtc;
            }

            public String getHeadtf() {
                return headtf;
            }

            public void setHeadtf(String headtf) {
                this.headtf = headtf;
            }

            public String getSubt() {
                return subt;
            }

            public void setSubt(String subt) {
                this.subt = subt;
            }

            public String getSubtc() {
                return subtc;
            }

            public void setSubtc(String subtc) {
                this.subtc = subtc;
            }

            public String getSubtf() {
                return subtf;
            }

            public void setSubtf(String subtf) {
                this.subtf = subtf;
            }

            public int getProt() {
                return prot;
            }

            public void setProt(int prot) {
                this.prot = prot;
            }

            public List<TiifsBean> getTiifs() {
                return tiifs;
            }

            public void setTiifs(List<TiifsBean> tiifs) {
                this.tiifs = tiifs;
            }

            /**
             * tena has no entry in the sample above and stays null unless sent; teid is an int and
             * defaults to 0, the same as the sample value, so a 0 doesn't show whether the key was
             * present.
             */
            public static class TiifsBean {
                /**
                 * teid : 0
                 * tepo : 语文
                 * tesu : ["语文","数学","美术"]
                 */
                private int teid;
                private String tepo;
                private String tena;
                private List<String> tesu;

                public int getTeid() {
                    return teid;
                }

                public void setTeid(int teid) {
                    this.teid = teid;
                }

                public String getTena() {
                    return tena;
                }

                public void setTena(String tena) {
                    this.tena = tena;
                }

                public String getTepo() {
                    return tepo;
                }

                public void setTepo(String tepo) {
                    this.tepo = tepo;
                }

                public List<String> getTesu() {
                    return tesu;
                }

                public void setTesu(List<String> tesu) {
                    this.tesu = tesu;
                }
            }
        }

        /**
         * Unlike the other modules, it holds a single CouiiBean instead of a list of items.
         */
        public static class IncimBean {
            /**
             * headt : 听语音看课
             * headtc : #0044e6#
             * headtf : <h1 style="color:{headtc};font-size:{prot}pt!important"> {headt}</h1>
             * subt : 听语音看课
             * subtc : #003069#
             * subtf : <a style="color:{subtc};font-size:9pt" href="/odb/ocms/public_course">{prna}</a>
             * prot : 4
             * couii : {"prco":"","prid":"商品ID", "prna":"商品名"}
             */

            private String headt;
            private String headtf;
            private String subt;
            private String subtc;
            private String subtf;
            private int prot;
            /**
             * A single object, not a list; null if the key is absent.
             */
            private CouiiBean couii;

            public String getHeadt() {
                return headt;
            }

            public void setHeadt(String headt) {
                this.headt = headt;
            }

            public String getHeadtc() {
                return headtc;
            }

            public void setHeadtc(String headtc) {
                this.headtc = headtc;
            }

            /**
             * Placing the field after its accessors changes nothing, because Java and Gson bind by
             * name, not by declaration order.
             */
            private String headtc;

            public String getHeadtf() {
                return headtf;
            }

            public void setHeadtf(String headtf) {
                this.headtf = headtf;
            }

            public String getSubt() {
                return subt;
            }

            public void setSubt(String subt) {
                this.subt = subt;
            }

            public String getSubtc() {
                return subtc;
            }

            public void setSubtc(String subtc) {
                this.subtc = subtc;
            }

            public String getSubtf() {
                return subtf;
            }

            public void setSubtf(String subtf) {
                this.subtf = subtf;
            }

            public int getProt() {
                return prot;
            }

            public void setProt(int prot) {
                this.prot = prot;
            }

            public CouiiBean getCouii() {
                return couii;
            }

            public void setCouii(CouiiBean couii) {
                this.couii = couii;
            }

            /**
             * prid is a long, so the JSON value must be numeric or a numeric string; a text value
             * fails the parse.
             */
            public static class CouiiBean {
                /**
                 * prco :
                 * prid : 商品ID
                 * prna : 商品名
                 */

                private String prco;
                /**
                 * Held as a long here and in SkifBean, but as an int in SclstBean, so passing
                 * SclstBean's prid where these are expected widens safely only in that direction.
                 */
                private long prid;
                private String prna;

                public String getPrna() {
                    return prna;
                }

                public void setPrna(String prna) {
                    this.prna = prna;
                }

                public long getPrid() {
                    return prid;
                }

                public void setPrid(long prid) {
                    this.prid = prid;
                }

                public String getPrco() {
                    return prco;
                }

                public void setPrco(String prco) {
                    this.prco = prco;
                }
            }
        }

        /**
         * Combines heading text and templates with one SkifBean and the furl string; the sample
         * furl is a relative path with a query string, kept verbatim.
         */
        public static class InsmBean {
            /**
             * headt : 品牌学习体系
             * headtc : #ffffff#
             * headtf : <h1 style="color:{headtc};font-size:{prot}pt!important">{headt}</h1>
             * subt : 作业速成定位做题方法自学能力考试掌握题型课后复习
             * subtc : #ffffff#
             * subtf : <h1 style="color:{subtc};font-size:{sot}pt!important">{subt}</h1>
             * prot : 4
             * skif : {"subs":[2,4],"prid":650,"yprice":"119.00","mprice":"95.00","mcount":9,"itemid":96257,"tdata":[],"pname":"冬季同步"}
             * furl : /odb/ocms/public_course?prid=651&cid=3
             */

            private String headt;
            private String headtc;
            private String headtf;
            private String subt;
            private String subtc;
            private String subtf;
            private int prot;
            /**
             * Null when the key is missing, so getSkif callers must check before reading prices.
             */
            private SkifBean skif;
            /**
             * Kept as a plain string; no URL parsing or validation happens here.
             */
            private String furl;

            public String getHeadt() {
                return headt;
            }

            public void setHeadt(String headt) {
                this.headt = headt;
            }

            public String getHeadtc() {
                return headtc;
            }

            public void setHeadtc(String headtc) {
                this.headtc = headtc;
            }

            public String getHeadtf() {
                return headtf;
            }

            public void setHeadtf(String headtf) {
                this.headtf = headtf;
            }

            public String getSubt() {
                return subt;
            }

            public void setSubt(String subt) {
                this.subt = subt;
            }

            public String getSubtc() {
                return subtc;
            }

            public void setSubtc(String subtc) {
                this.subtc = subtc;
            }

            public String getSubtf() {
                return subtf;
            }

            public void setSubtf(String subtf) {
                this.subtf = subtf;
            }

            public int getProt() {
                return prot;
            }

            public void setProt(int prot) {
                this.prot = prot;
            }

            public String getFurl() {
                return furl;
            }

            public void setFurl(String furl) {
                this.furl = furl;
            }

            public SkifBean getSkif() {
                return skif;
            }

            public void setSkif(SkifBean skif) {
                this.skif = skif;
            }

            /**
             * Fields are declared in two groups, but Gson maps each by name, so the split doesn't
             * affect parsing. itsen, itsds, pcover and pstatus have no entry in the sample and
             * keep their defaults unless sent.
             */
            public static class SkifBean {
                /**
                 * subs : [2,4]
                 * prid : 650
                 * yprice : 119.00
                 * mprice : 95.00
                 * mcount : 9
                 * itemid : 96257
                 * tdata : []
                 * pname : 冬季同步
                 */

                private int itemid;

                private String pname;
                private String pcover;
                private int mcount;
                /**
                 * mprice and yprice stay text, so "95.00" keeps its two decimals exactly; any
                 * arithmetic or comparison needs the caller to parse them first.
                 */
                private String mprice;
                private String yprice;
                /**
                 * An int left at 0 when missing.
                 */
                private int pstatus;

                public long getItsen() {
                    return itsen;
                }

                public void setItsen(long itsen) {
                    this.itsen = itsen;
                }

                public long getItsds() {
                    return itsds;
                }

                public void setItsds(long itsds) {
                    this.itsds = itsds;
                }

                public long getPrid() {
                    return prid;
                }

                public void setPrid(long prid) {
                    this.prid = prid;
                }

                /**
                 * Both longs default to 0 when the keys are absent.
                 */
                private long itsen;
                private long itsds;
                private long prid;
                /**
                 * Declared as strings, and Gson's string adapter reads JSON numbers as text, so
                 * the sample [2,4] becomes "2" and "4".
                 */
                private List<String> subs;
                /**
                 * Elements have no declared type, so Gson builds generic values for them, and
                 * callers must check each element's type at runtime.
                 */
                private List<?> tdata;


                public String getPname() {
                    return pname;
                }

                public void setPname(String pname) {
                    this.pname = pname;
                }

                public String getPcover() {
                    return pcover;
                }

                public void setPcover(String pcover) {
                    this.pcover = pcover;
                }

                public int getMcount() {
                    return mcount;
                }

                public void setMcount(int mcount) {
                    this.mcount = mcount;
                }

                public int getItemid() {
                    return itemid;
                }

                public void setItemid(int itemid) {
                    this.itemid = itemid;
                }

                public String getMprice() {
                    return mprice;
                }

                public void setMprice(String mprice) {
                    this.mprice = mprice;
                }

                public String getYprice() {
                    return yprice;
                }

                public void setYprice(String yprice) {
                    this.yprice = yprice;
                }

                public int getPstatus() {
                    return pstatus;
                }

                public void setPstatus(int pstatus) {
                    this.pstatus = pstatus;
                }

                public List<?> getTdata() {
                    return tdata;
                }

                public void setTdata(List<?> tdata) {
                    this.tdata = tdata;
                }

                public List<String> getSubs() {
                    return subs;
                }

                public void setSubs(List<String> subs) {
                    this.subs = subs;
                }
            }
        }

        /**
         * The sample lists hgdfg, but InfmBean has no such field, so Gson skips that key; only the
         * fields below and sclst are kept.
         */
        public static class InfmBean {
            /**
             * headt : 课程精品零距离，国家级师资轻松攻破难关
             * headtc : #003069#
             * headtf : <h1 style="color:{headtc};font-size:{prot}pt!important">
             * subt :
             * subtc :
             * subtf :
             * prot : 4
             * hgdfg : false
             */

            private String headt;
            private String headtc;
            private String headtf;
            private String subt;
            private String subtc;
            private String subtf;
            private int prot;

            public List<SclstBean> getSclst() {
                return sclst;
            }

            public void setSclst(List<SclstBean> sclst) {
                this.sclst = sclst;
            }

            /**
             * Each entry becomes a SclstBean; this field is null when the key is missing.
             */
            private List<SclstBean> sclst;

            public String getHeadt() {
                return headt;
            }

            public void setHeadt(String headt) {
                this.headt = headt;
            }

            public String getHeadtc() {
                return headtc;
            }

            public void setHeadtc(String headtc) {
                this.headtc = headtc;
            }

            public String getHeadtf() {
                return headtf;
            }

            public void setHeadtf(String headtf) {
                this.headtf = headtf;
            }

            public String getSubt() {
                return subt;
            }

            public void setSubt(String subt) {
                this.subt = subt;
            }

            public String getSubtc() {
                return subtc;
            }

            public void setSubtc(String subtc) {
                this.subtc = subtc;
            }

            public String getSubtf() {
                return subtf;
            }

            public void setSubtf(String subtf) {
                this.subtf = subtf;
            }

            public int getProt() {
                return prot;
            }

            public void setProt(int prot) {
                this.prot = prot;
            }

            /**
             * All fields are optional: any key the response leaves out keeps null, 0 or false.
             * Only goodType is public and has no accessors; the rest go through getters and
             * setters.
             */
            public static class SclstBean {
                /**
                 * goodType : TRIAL_PAPER
                 * title : D011-零基础入门贴纸画的CDR教程课
                 * prid : 651
                 * slct : 0
                 * hgdfg : false
                 */

                @SerializedName("goodsType")
                public String goodType;
                private String cover;
                private String title;
                /**
                 * An int, unlike the long prid in SkifBean and CouiiBean.
                 */
                private int prid;
                private int slct;

                public int getCateid() {
                    return cateid;
                }

                public void setCateid(int cateid) {
                    this.cateid = cateid;
                }

                public int getCrsct() {
                    return crsct;
                }

                public void setCrsct(int crsct) {
                    this.crsct = crsct;
                }

                public List<String> getLasb() {
                    return lasb;
                }

                public void setLasb(List<String> lasb) {
                    this.lasb = lasb;
                }

                private int cateid;

                public boolean isShowInventory() {
                    return showInventory;
                }

                public void setShowInventory(boolean showInventory) {
                    this.showInventory = showInventory;
                }

                /**
                 * False when absent, which is the same as an explicit false.
                 */
                private boolean showInventory;
                private int crsct;

                public int getPotm() {
                    return potm;
                }

                public void setPotm(int potm) {
                    this.potm = potm;
                }

                public int getPlct() {
                    return plct;
                }

                public void setPlct(int plct) {
                    this.plct = plct;
                }

                public boolean isIsiv() {
                    return isiv;
                }

                public void setIsiv(boolean isiv) {
                    this.isiv = isiv;
                }

                public int getTstcut() {
                    return tstcut;
                }

                public void setTstcut(int tstcut) {
                    this.tstcut = tstcut;
                }

                private int potm;
                private int plct;
                /**
                 * The getter for isiv is named isIsiv, following the bean pattern of prefixing the
                 * field name with is.
                 */
                private boolean isiv;
                private int tstcut;

                /**
                 * False by default when the key is missing.
                 */
                private boolean hgdfg;

                /**
                 * Null when missing; each element becomes a TdalBean.
                 */
                private List<TdalBean> tdal;

                private List<String> lasb;

                public int getPrid() {
                    return prid;
                }

                public void setPrid(int prid) {
                    this.prid = prid;
                }

                public String getTitle() {
                    return title;
                }

                public int getSlct() {
                    return slct;
                }

                public void setSlct(int slct) {
                    this.slct = slct;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public boolean isHgdfg() {
                    return hgdfg;
                }

                public void setHgdfg(boolean hgdfg) {
                    this.hgdfg = hgdfg;
                }

                /**
                 * Declared apart from the related ints further down; the position has no effect on
                 * parsing.
                 */
                private int tsacen;

                public int getActyrd() {
                    return actyrd;
                }

                public void setActyrd(int actyrd) {
                    this.actyrd = actyrd;
                }

                public int getActyts() {
                    return actyts;
                }

                public void setActyts(int actyts) {
                    this.actyts = actyts;
                }

                public int getTsacst() {
                    return tsacst;
                }

                public void setTsacst(int tsacst) {
                    this.tsacst = tsacst;
                }

                public int getTsacen() {
                    return tsacen;
                }

                public void setTsacen(int tsacen) {
                    this.tsacen = tsacen;
                }

                public int getAcpce() {
                    return acpce;
                }

                public void setAcpce(int acpce) {
                    this.acpce = acpce;
                }

                /**
                 * These ints default to 0 when their keys are absent.
                 */
                private int actyrd;
                private int actyts;
                private int tsacst;
                private int acpce;

                public String getCover() {
                    return cover;
                }

                public void setCover(String cover) {
                    this.cover = cover;
                }


                public List<TdalBean> getTdal() {
                    return tdal;
                }

                public void setTdal(List<TdalBean> tdal) {
                    this.tdal = tdal;
                }
                /**
                 * tnme has no entry in the sample, so it stays null unless sent; tid defaults to
                 * 0.
                 */
                public static class TdalBean {
                    /**
                     * tid : 70
                     * tion :
                     */

                    private int tid;
                    private String tion;
                    private String tnme;

                    public int getTid() {
                        return tid;
                    }

                    public void setTid(int tid) {
                        this.tid = tid;
                    }

                    public String getTnme() {
                        return tnme;
                    }

                    public void setTnme(String tnme) {
                        this.tnme = tnme;
                    }

                    public String getTion() {
                        return tion;
                    }

                    public void setTion(String tion) {
                        this.tion = tion;
                    }
                }
            }

        }
    }

}
