/*
 * Describes an ad response as body, then frames, then ress, with toString methods that render each
 * level as tab-indented text. The three lookup methods walk that tree from body down and treat a
 * null body, frames list or frame as absent. getListRess and getOneRess read only the first frame,
 * while getAllRess gathers resources across every frame. Callers get null, not an empty list, when
 * the tree stops early.
 */
package com.lorrorex.courser.bean.player;

import com.lorrorex.base.bean.BaseData;

import java.util.ArrayList;
import java.util.List;

public class ADData extends BaseData {
    public Body body;

    @Override
    public String toString() {
        // Delegates to body.toString, which prints the frames list and through it each frame's
        // ress list, so the whole tree comes out nested.
        return "ADData{\n" +
                "\tBaseData='" + super.toString() + "'\n" +
                "\tbody='" + (body == null ? "null" : body.toString()) + "'\n" +
                '}';
    }

    public class Body {

        /**
         * 广告框id
         */
        public int boxid;

        /**
         * 广告标题
         */
        public String title;

        /**
         * 视频宽度
         */
        public int widv;

        /**
         * 视频高度
         */
        public int heiv;

        public int unit;

        public int vwtm;

        public int fst;

        /**
         * 广告图数组
         */
        public List<Frames> frames;

        @Override
        public String toString() {
            return "{\n" +
                    "\tboxid='" + boxid + "'\n" +
                    "\ttitle='" + title + "'\n" +
                    "\twidv='" + widv + "'\n" +
                    "\theiv='" + heiv + "'\n" +
                    "\tunit='" + unit + "'\n" +
                    "\tvwtm='" + vwtm + "'\n" +
                    "\tfst='" + fst + "'\n" +
                    "\tframes='" + frames.toString() + "'\n" +
                    "}";
        }
    }

    public class Frames {
        /**
         * 广告框架id
         */
        public int fmid;

        public int type;

        public int clxc;

        public int clyc;

        public int ist;

        /**
         * 图片队列
         */
        public List<Ress> ress;

        @Override
        public String toString() {
            return "{\n" +
                    "\tfmid='" + fmid + "'\n" +
                    "\ttype='" + type + "'\n" +
                    "\tclxc='" + clxc + "'\n" +
                    "\tclyc='" + clyc + "'\n" +
                    "\tist='" + ist + "'\n" +
                    "\tress='" + ress.toString() + "'\n" +
                    "}";
        }
    }

    public class Ress {
        /**
         * 资源序列号
         */
        public int rsid;
        /**
         * 资源说明
         */
        public String title;

        public String furi;

        public String ruri;

        /**
         * 广告链接
         */
        public String extra;

        /**
         * 热区左右横坐标
         */
        public int clxs;
        public int clxe;
        /**
         * 热区上下坐标
         */
        public int clys;
        public int clye;

        @Override
        public String toString() {
            return "{\n" +
                    "\trsid='" + rsid + "'\n" +
                    "\ttitle='" + title + "'\n" +
                    "\tfuri='" + furi + "'\n" +
                    "\truri='" + ruri + "'\n" +
                    "\textra='" + extra + "'\n" +
                    "\tclxs='" + clxs + "'\n" +
                    "\tclxe='" + clxe + "'\n" +
                    "\tclys='" + clys + "'\n" +
                    "\tclye='" + clye + "'\n" +
                    "}";
        }
    }

    /**
     * Returns the first frame's own ress list object, not a copy, so edits through it change the
     * frame. It returns null if body, frames or the first frame is missing, or if frames is empty.
     */
    public List<Ress> getListRess() {
        if (body != null
                && body.frames != null
                && body.frames.size() > 0
                && body.frames.get(0) != null) {
            return body.frames.get(0).ress;
        }
        return null;
    }

    /**
     * Builds a new list by appending each frame's ress in frame order, skipping null frames and
     * null ress lists. For example, frames [A with r1, r2; null; B with r3] give [r1, r2, r3]. If
     * every frame lacks ress, the result is empty, not null.
     */
    public List<Ress> getAllRess() {
        if (body != null
                && body.frames != null
                && body.frames.size() > 0) {
            List<Frames> framesList = body.frames;
            List<Ress> ressList = new ArrayList<>();
            for (int index = 0; index < framesList.size(); index++) {
                Frames temp = framesList.get(index);
                if (temp != null && temp.ress != null) {
                    ressList.addAll(temp.ress);
                }
            }
            return ressList;
        }
        return null;
    }

    /**
     * Looks only at element 0 of the first frame's list, so a null or empty first frame yields
     * null even when later frames have resources.
     */
    public Ress getOneRess() {
        List<Ress> ressList = getListRess();
        if (ressList != null
                && ressList.size() > 0
                && ressList.get(0) != null) {
            return ressList.get(0);
        }
        return null;
    }
}
