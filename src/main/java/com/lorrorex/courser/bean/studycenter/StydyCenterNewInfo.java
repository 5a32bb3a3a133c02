/*
 * Response whose BaseDataV2 type argument is a DataBean with two flags, newStudyReport and
 * newPlayBack, each with a getter and a setter.
 */
package com.lorrorex.courser.bean.studycenter;

import com.lorrorex.base.bean.BaseDataV2;

public class StydyCenterNewInfo extends BaseDataV2<StydyCenterNewInfo.DataBean>{
    /**
     * Both flags default to false when the JSON leaves them out.
     */
    public static class DataBean {
        // 是否有新功能

        private boolean newStudyReport;
        private boolean newPlayBack;

        public boolean isNewStudyReport() {
            return newStudyReport;
        }

        public void setNewStudyReport(boolean newStudyReport) {
            this.newStudyReport = newStudyReport;
        }

        public boolean isNewPlayBack() {
            return newPlayBack;
        }

        public void setNewPlayBack(boolean newPlayBack) {
            this.newPlayBack = newPlayBack;
        }
    }
}
