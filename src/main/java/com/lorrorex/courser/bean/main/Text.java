/*
 * Models a whole record by itself, without extending BaseData: rpco, tsrp and ver sit at the top
 * beside rpbd. Data runs from rpbd to pcat to a cot list of CotBean entries, each with a title,
 * int and long counters and four string lists. Every field is private, with a plain getter and
 * setter that store and return references unchanged. Nothing here validates or copies values, and
 * any object or list stays null until set.
 */
package com.lorrorex.courser.bean.main;

import java.util.List;

public class Text {

    /**
     * Null until set. Callers reach the entries only through getRpbd().getPcat().getCot(), so each
     * step needs a null check.
     */
    private RpbdBean rpbd;
    private int rpco;
    private int tsrp;
    private int ver;

    public RpbdBean getRpbd() {
        return rpbd;
    }

    public void setRpbd(RpbdBean rpbd) {
        this.rpbd = rpbd;
    }

    public int getRpco() {
        return rpco;
    }

    public void setRpco(int rpco) {
        this.rpco = rpco;
    }

    public int getTsrp() {
        return tsrp;
    }

    public void setTsrp(int tsrp) {
        this.tsrp = tsrp;
    }

    /**
     * ver, rpco and tsrp are plain ints defaulting to 0, so an absent value reads the same as 0.
     */
    public int getVer() {
        return ver;
    }

    public void setVer(int ver) {
        this.ver = ver;
    }

    /**
     * A single-field wrapper whose only content is the pcat object.
     */
    public static class RpbdBean {

        private PcatBean pcat;

        public PcatBean getPcat() {
            return pcat;
        }

        public void setPcat(PcatBean pcat) {
            this.pcat = pcat;
        }

        /**
         * cur, tot and siz are ints that default to 0, and the class keeps no link between these
         * counters and cot.size().
         */
        public static class PcatBean {

            private int cur;
            private int tot;
            private int siz;
            /**
             * cot is the list of CotBean entries and the only list in the rpbd-to-pcat chain.
             */
            private List<CotBean> cot;

            public int getCur() {
                return cur;
            }

            public void setCur(int cur) {
                this.cur = cur;
            }

            public int getTot() {
                return tot;
            }

            public void setTot(int tot) {
                this.tot = tot;
            }

            public int getSiz() {
                return siz;
            }

            public void setSiz(int siz) {
                this.siz = siz;
            }

            /**
             * Returns the stored list, so adding or removing through it changes this bean.
             */
            public List<CotBean> getCot() {
                return cot;
            }

            public void setCot(List<CotBean> cot) {
                this.cot = cot;
            }

            /**
             * Ints and longs are mixed here. tedm and tstm are long, and every other number, prid
             * included, is an int. A prid above Integer.MAX_VALUE does not fit here, even though
             * other beans store prid as a long.
             */
            public static class CotBean {

                private String title;
                /**
                 * tctp, tstat, tstcut, isrm and the other int codes are stored as is; nothing here
                 * limits their ranges.
                 */
                private int tctp;
                private int tstat;
                private int cateid;
                private int tstcut;
                private String latp;
                private long tedm;
                private int tftl;
                private int potm;
                private int crsct;
                private int isrm;
                private int price;
                private int prid;
                private int plct;
                private long tstm;
                private int priority;
                /**
                 * catid, ladc, lage and lasb are four independent String lists, each null until
                 * set.
                 */
                private List<String> catid;
                private List<String> ladc;
                private List<String> lage;
                private List<String> lasb;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public int getTctp() {
                    return tctp;
                }

                public void setTctp(int tctp) {
                    this.tctp = tctp;
                }

                public int getTstat() {
                    return tstat;
                }

                public void setTstat(int tstat) {
                    this.tstat = tstat;
                }

                public int getCateid() {
                    return cateid;
                }

                public void setCateid(int cateid) {
                    this.cateid = cateid;
                }

                public int getTstcut() {
                    return tstcut;
                }

                public void setTstcut(int tstcut) {
                    this.tstcut = tstcut;
                }

                public String getLatp() {
                    return latp;
                }

                public void setLatp(String latp) {
                    this.latp = latp;
                }

                public long getTedm() {
                    return tedm;
                }

                public void setTedm(long tedm) {
                    this.tedm = tedm;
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

                public int getCrsct() {
                    return crsct;
                }

                public void setCrsct(int crsct) {
                    this.crsct = crsct;
                }

                public int getIsrm() {
                    return isrm;
                }

                public void setIsrm(int isrm) {
                    this.isrm = isrm;
                }

                public int getPrice() {
                    return price;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                /**
                 * Returns an int prid, which must be widened to long before comparing it with the
                 * long prid of TopiclstBean or SclstBean.
                 */
                public int getPrid() {
                    return prid;
                }

                public void setPrid(int prid) {
                    this.prid = prid;
                }

                public int getPlct() {
                    return plct;
                }

                public void setPlct(int plct) {
                    this.plct = plct;
                }

                public long getTstm() {
                    return tstm;
                }

                public void setTstm(long tstm) {
                    this.tstm = tstm;
                }

                public int getPriority() {
                    return priority;
                }

                public void setPriority(int priority) {
                    this.priority = priority;
                }

                public List<String> getCatid() {
                    return catid;
                }

                /**
                 * Keeps the caller's list, so later changes by the caller show through getCatid.
                 */
                public void setCatid(List<String> catid) {
                    this.catid = catid;
                }

                public List<String> getLadc() {
                    return ladc;
                }

                public void setLadc(List<String> ladc) {
                    this.ladc = ladc;
                }

                public List<String> getLage() {
                    return lage;
                }

                public void setLage(List<String> lage) {
                    this.lage = lage;
                }

                public List<String> getLasb() {
                    return lasb;
                }

                public void setLasb(List<String> lasb) {
                    this.lasb = lasb;
                }
            }
        }
    }
}
