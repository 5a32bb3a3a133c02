package com.lorrorex.courser.bean.my.teacher;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

/**
 * 老师的个人主页数据 (teacher/v1/profile): the count of gifts received (gftcnt), the count of
 * students' comments (sccnt) and the gifts, each with its icon, name and count.
 */
public class TeacherProfile extends BaseData {

    public TeacherRpbd rpbd;

    public static class TeacherRpbd {
        private int gftcnt;
        private int sccnt;
        private List<GftsBean> gfts;

        public int getGftcnt() {
            return gftcnt;
        }

        public void setGftcnt(int gftcnt) {
            this.gftcnt = gftcnt;
        }

        public int getSccnt() {
            return sccnt;
        }

        public void setSccnt(int sccnt) {
            this.sccnt = sccnt;
        }

        public List<GftsBean> getGfts() {
            return gfts;
        }

        public void setGfts(List<GftsBean> gfts) {
            this.gfts = gfts;
        }

        public static class GftsBean {
            private String icon;
            private String name;
            private int cnt;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCnt() {
                return cnt;
            }

            public void setCnt(int cnt) {
                this.cnt = cnt;
            }
        }
    }
}
