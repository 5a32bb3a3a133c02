/*
 * Holds one block of data: title, dscrp, icon, furi, type and cnt, plus three lists of SclstBean
 * entries, GoodsInformation goods and TopiclstBean items. Every field is private behind a plain
 * getter and setter, so reads return the stored reference and a list is null until it is set. The
 * nested classes have the same shape, except SclstBean.prid, which is public and read directly.
 * Two members use Gson's SerializedName to map the JSON key "title" onto a field named titleX.
 */
package com.lorrorex.courser.bean.main;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PushInMainBodyBean {

    private String title;
    private String dscrp;
    private String icon;
    private String furi;
    /**
     * type and cnt default to 0 when never set, so a zero cannot be told apart from an absent
     * value.
     */
    private int type;
    private int cnt;
    /**
     * sclst, itsvlst and topiclst are independent lists. Any of them can be null while the others
     * are filled, so check each one before reading it.
     */
    private List<SclstBean> sclst;
    private List<GoodsInformation> itsvlst;
    private List<TopiclstBean> topiclst;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDscrp() {
        return dscrp;
    }

    public void setDscrp(String dscrp) {
        this.dscrp = dscrp;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFuri() {
        return furi;
    }

    public void setFuri(String furi) {
        this.furi = furi;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCnt() {
        return cnt;
    }

    public void setCnt(int cnt) {
        this.cnt = cnt;
    }

    public List<SclstBean> getSclst() {
        return sclst;
    }

    public void setSclst(List<SclstBean> sclst) {
        this.sclst = sclst;
    }

    public List<GoodsInformation> getItsvlst() {
        return itsvlst;
    }

    public void setItsvlst(List<GoodsInformation> itsvlst) {
        this.itsvlst = itsvlst;
    }

    public List<TopiclstBean> getTopiclst() {
        return topiclst;
    }

    public void setTopiclst(List<TopiclstBean> topiclst) {
        this.topiclst = topiclst;
    }

    /**
     * One entry of sclst. price and the counters are ints, while prid is a long exposed as a
     * public field without accessors.
     */
    public static class SclstBean {

        /**
         * The JSON key "title" fills titleX, so the Java field can be renamed as long as this
         * annotation keeps the key. Without the annotation, Gson would look for a key named titleX
         * instead.
         */
        @SerializedName("title")
        private String titleX;
        private int gdtp;
        private int price;
        private String cover;
        private int potm;
        private int plct;
        /**
         * tdal and lasb are null until set. getTdal and getLasb return the stored lists, so edits
         * through them change this entry.
         */
        private List<TdalBean> tdal;
        private List<String> lasb;
        public long prid;



        public int getGdtp() {
            return gdtp;
        }

        public void setGdtp(int gdtp) {
            this.gdtp = gdtp;
        }

        public String getTitleX() {
            return titleX;
        }

        public void setTitleX(String titleX) {
            this.titleX = titleX;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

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

        public List<String> getLasb() {
            return lasb;
        }

        public void setLasb(List<String> lasb) {
            this.lasb = lasb;
        }

        public List<TdalBean> getTdal() {
            return tdal;
        }

        public void setTdal(List<TdalBean> tdal) {
            this.tdal = tdal;
        }

        /**
         * Nested inside SclstBean, so code outside must write SclstBean.TdalBean to tell it from
         * ItsvlstBean.TdalBean. tid is a String here but an int there, so the two cannot be
         * swapped.
         */
        public static class TdalBean {

            private String tid;
            private String tnme;

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            public String getTnme() {
                return tnme;
            }

            public void setTnme(String tnme) {
                this.tnme = tnme;
            }
        }
    }

    public static class ItsvlstBean {

        private int cateid;
        /**
         * Same mapping as in SclstBean: JSON "title" lands in titleX.
         */
        @SerializedName("title")
        private String titleX;
        private String latp;
        private int price;
        private int slct;
        private int tstat;
        private int tftl;
        private int potm;
        /**
         * lasb and ladc are separate string lists; their getters hand back the same list objects,
         * not copies.
         */
        private List<String> lasb;
        private List<String> ladc;
        private List<TdalBean> tdal;

        public String getTitleX() {
            return titleX;
        }

        public void setTitleX(String titleX) {
            this.titleX = titleX;
        }

        public int getCateid() {
            return cateid;
        }

        public void setCateid(int cateid) {
            this.cateid = cateid;
        }


        public String getLatp() {
            return latp;
        }

        public void setLatp(String latp) {
            this.latp = latp;
        }

        /**
         * 价格
         */
        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getSlct() {
            return slct;
        }

        public void setSlct(int slct) {
            this.slct = slct;
        }

        public int getTstat() {
            return tstat;
        }

        public void setTstat(int tstat) {
            this.tstat = tstat;
        }

        public int getTftl() {
            return tftl;
        }

        public void setTftl(int tftl) {
            this.tftl = tftl;
        }

        public int getPotm() {
            return potm;
        }

        public void setPotm(int potm) {
            this.potm = potm;
        }

        public List<String> getLasb() {
            return lasb;
        }

        public void setLasb(List<String> lasb) {
            this.lasb = lasb;
        }

        public List<String> getLadc() {
            return ladc;
        }

        public void setLadc(List<String> ladc) {
            this.ladc = ladc;
        }

        public List<TdalBean> getTdal() {
            return tdal;
        }

        public void setTdal(List<TdalBean> tdal) {
            this.tdal = tdal;
        }

        public static class TdalBean {

            private int tid;
            private String tnme;
            private String tion;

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

    /**
     * Holds a cover string and a long prid for each topiclst element.
     */
    public static class TopiclstBean {

        private String cover;
        /**
         * prid is a long here, while WonderfulTopicData's Product and Text's CotBean keep prid as
         * an int.
         */
        private long prid;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public long getPrid() {
            return prid;
        }

        public void setPrid(long prid) {
            this.prid = prid;
        }
    }
}
