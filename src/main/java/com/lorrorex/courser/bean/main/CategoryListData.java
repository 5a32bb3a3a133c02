/*
 * Home-page category navigation response: the BaseDataV2 payload is a list of DataBean entries.
 * Each entry holds an id, a priority, a column type nvlt and a list of course types. Each course
 * type gives a navigation id, a type value and a display name.
 */
package com.lorrorex.courser.bean.main;

import com.lorrorex.base.bean.BaseDataV2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

//首页分类导航
public class CategoryListData extends BaseDataV2<List<CategoryListData.DataBean>> implements Serializable {

    /**
     * As a non-static inner class each DataBean holds a reference to an enclosing
     * CategoryListData, and Java serialization writes that enclosing object too, which works
     * because it is Serializable as well.
     */
    public class DataBean implements Serializable {
        public String tsup;
        public int cgid;
        public String cina;
        /**
         * Declared as ArrayList rather than List; null when the source has no such list.
         */
        public ArrayList<CourseTypesBean> courseTypes;

        /**
         * priority has no accessors, so callers read and write the public field directly, as they
         * can every field here.
         */
        public int priority;
        public int nvlt;// 栏目类型 0 带tab导航的栏目  1 增值页签  2 广告栏位 3  推荐页面 4 课程框

        public String getTsup() {
            return tsup;
        }

        public void setTsup(String tsup) {
            this.tsup = tsup;
        }

        public int getCgid() {
            return cgid;
        }

        public void setCgid(int cgid) {
            this.cgid = cgid;
        }

        public String getCina() {
            return cina;
        }

        public void setCina(String cina) {
            this.cina = cina;
        }

        public ArrayList<CourseTypesBean> getCourseTypes() {
            return courseTypes;
        }

        public void setCourseTypes(ArrayList<CourseTypesBean> courseTypes) {
            this.courseTypes = courseTypes;
        }


        /**
         * Also an inner class, so serializing one writes its enclosing DataBean and, through it,
         * the CategoryListData.
         */
        public class CourseTypesBean implements Serializable {
            public int navId;     //  定向导航id
            public String courseTypeValue;
            public String courseTypeName;//  课程类型名称

            public int getNavId() {
                return navId;
            }

            public void setNavId(int navId) {
                this.navId = navId;
            }

            public String getCourseTypeValue() {
                return courseTypeValue;
            }

            public void setCourseTypeValue(String courseTypeValue) {
                this.courseTypeValue = courseTypeValue;
            }

            public String getCourseTypeName() {
                return courseTypeName;
            }

            public void setCourseTypeName(String courseTypeName) {
                this.courseTypeName = courseTypeName;
            }
        }
    }
}
