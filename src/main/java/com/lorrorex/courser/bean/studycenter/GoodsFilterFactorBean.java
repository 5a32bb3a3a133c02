package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseDataV2;

import java.util.List;

/**
 * 课程筛选条件: the three filter areas of the study center's course list (lesson stage, service
 * type, subject), each a name with its selectable codes in priority order.
 */
public class GoodsFilterFactorBean extends BaseDataV2<GoodsFilterFactorBean.DataBean> {

    public static class DataBean {
        private GoodsLessonBean goodsLesson;
        private GoodsClassifyBean goodsClassify;
        private GoodsSubjectBean goodsSubject;

        public GoodsLessonBean getGoodsLesson() {
            return goodsLesson;
        }

        public GoodsClassifyBean getGoodsClassify() {
            return goodsClassify;
        }

        public GoodsSubjectBean getGoodsSubject() {
            return goodsSubject;
        }

        /**
         * 阶段
         */
        public static class GoodsLessonBean {
            private String areaCode;
            private String areaName;
            private List<CodeValuesBean> codeValues;

            public String getAreaCode() {
                return areaCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public List<CodeValuesBean> getCodeValues() {
                return codeValues;
            }

            public static class CodeValuesBean {
                private String code;
                private String name;
                private int priority;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public int getPriority() {
                    return priority;
                }
            }
        }

        /**
         * 服务类型
         */
        public static class GoodsClassifyBean {
            private String areaCode;
            private String areaName;
            private List<CodeValuesBean> codeValues;

            public String getAreaCode() {
                return areaCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public List<CodeValuesBean> getCodeValues() {
                return codeValues;
            }

            public static class CodeValuesBean {
                private String code;
                private String name;
                private int priority;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public int getPriority() {
                    return priority;
                }
            }
        }

        /**
         * 学科
         */
        public static class GoodsSubjectBean {
            private String areaCode;
            private String areaName;
            private List<CodeValuesBean> codeValues;

            public String getAreaCode() {
                return areaCode;
            }

            public String getAreaName() {
                return areaName;
            }

            public List<CodeValuesBean> getCodeValues() {
                return codeValues;
            }

            public static class CodeValuesBean {
                private String code;
                private String name;
                private int priority;

                public String getCode() {
                    return code;
                }

                public String getName() {
                    return name;
                }

                public int getPriority() {
                    return priority;
                }
            }
        }
    }
}
