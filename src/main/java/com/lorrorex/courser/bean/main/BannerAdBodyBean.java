/*
 * Plain data holder for one banner ad body, nested in three levels. Box-level values sit on the
 * outer class, and a list of FramesBean hangs from it. Each frame carries its own list of RessBean
 * resources. BannerAdData holds a list of these bodies. No method derives or validates anything;
 * each accessor only reads or writes its field.
 */
package com.lorrorex.courser.bean.main;

import java.util.List;

public class BannerAdBodyBean {

    /**
     * Box-level values are never checked or computed here; each stays at 0, false or null until a
     * setter or deserializer assigns it.
     */
    private int boxid;
    private String title;
    private int widv;
    private int heiv;
    private int unit;
    private int vwtm;
    private int minvtm;
    private boolean clo;
    private int fst;
    /**
     * Null until set, so callers walking frames must allow for a missing list as well as an empty
     * one.
     */
    private List<FramesBean> frames;

    public int getBoxid() {
        return boxid;
    }

    public void setBoxid(int boxid) {
        this.boxid = boxid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidv() {
        return widv;
    }

    public void setWidv(int widv) {
        this.widv = widv;
    }

    public int getHeiv() {
        return heiv;
    }

    public void setHeiv(int heiv) {
        this.heiv = heiv;
    }

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getVwtm() {
        return vwtm;
    }

    public void setVwtm(int vwtm) {
        this.vwtm = vwtm;
    }

    public int getMinvtm() {
        return minvtm;
    }

    public void setMinvtm(int minvtm) {
        this.minvtm = minvtm;
    }

    public boolean isClo() {
        return clo;
    }

    public void setClo(boolean clo) {
        this.clo = clo;
    }

    public int getFst() {
        return fst;
    }

    public void setFst(int fst) {
        this.fst = fst;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this bean.
     */
    public List<FramesBean> getFrames() {
        return frames;
    }

    public void setFrames(List<FramesBean> frames) {
        this.frames = frames;
    }

    /**
     * One frame of the banner with its own id, title, type, two int values, an int flag-like value
     * and two long values, plus its resources; it mirrors DiscoverData.Frame field for field.
     */
    public static class FramesBean {

        private int fmid;
        private String title;
        /**
         * DiscoverData.Frame documents values 1, 2, 4 and 8 for the same-named field; nothing here
         * restricts the value.
         */
        private int type;
        private int clxc;
        private int clyc;
        private int ist;
        /**
         * These two are long while the other numeric fields are int, so values beyond the int
         * range survive here.
         */
        private long tsen;
        private long tsds;
        private List<RessBean> ress;

        public int getFmid() {
            return fmid;
        }

        public void setFmid(int fmid) {
            this.fmid = fmid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getClxc() {
            return clxc;
        }

        public void setClxc(int clxc) {
            this.clxc = clxc;
        }

        public int getClyc() {
            return clyc;
        }

        public void setClyc(int clyc) {
            this.clyc = clyc;
        }

        public int getIst() {
            return ist;
        }

        public void setIst(int ist) {
            this.ist = ist;
        }

        public long getTsen() {
            return tsen;
        }

        public void setTsen(long tsen) {
            this.tsen = tsen;
        }

        public long getTsds() {
            return tsds;
        }

        public void setTsds(long tsds) {
            this.tsds = tsds;
        }

        /**
         * Returns the stored resource list by reference, null if never set.
         */
        public List<RessBean> getRess() {
            return ress;
        }

        public void setRess(List<RessBean> ress) {
            this.ress = ress;
        }

        /**
         * One resource of a frame: id, title, two string values and four int values;
         * DiscoverData.Res has the same fields plus a text string.
         */
        public static class RessBean {

            private int rsid;
            private String title;
            private String furi;
            private String ruri;
            private int clxs;
            private int clxe;
            private int clys;
            private int clye;

            public int getRsid() {
                return rsid;
            }

            public void setRsid(int rsid) {
                this.rsid = rsid;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getFuri() {
                return furi;
            }

            public void setFuri(String furi) {
                this.furi = furi;
            }

            public String getRuri() {
                return ruri;
            }

            public void setRuri(String ruri) {
                this.ruri = ruri;
            }

            public int getClxs() {
                return clxs;
            }

            public void setClxs(int clxs) {
                this.clxs = clxs;
            }

            public int getClxe() {
                return clxe;
            }

            public void setClxe(int clxe) {
                this.clxe = clxe;
            }

            public int getClys() {
                return clys;
            }

            public void setClys(int clys) {
                this.clys = clys;
            }

            public int getClye() {
                return clye;
            }

            public void setClye(int clye) {
                this.clye = clye;
            }
        }
    }
}
