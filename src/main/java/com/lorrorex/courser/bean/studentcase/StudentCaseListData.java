package com.lorrorex.courser.bean.studentcase;

import com.lorrorex.base.bean.BaseDataV2;

import java.io.Serializable;
import java.util.List;

/**
 * 学员案例分页 (lexueuser/case/getCasePage): the response's data is one page, whose content holds
 * the cases of that page.
 */
public class StudentCaseListData extends BaseDataV2<StudentCaseListData> implements Serializable {

    private List<ContentBean> content;
    private int totalElements;
    private int totalPages;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public static class ContentBean implements Serializable {
        private long id;
        private String caseTitle;
        private String school;
        private String achievement;
        private String covers;
        private String h5CaseDetailUrl;

        public long getId() {
            return id;
        }

        public String getCaseTitle() {
            return caseTitle;
        }

        public void setCaseTitle(String caseTitle) {
            this.caseTitle = caseTitle;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getAchievement() {
            return achievement;
        }

        public void setAchievement(String achievement) {
            this.achievement = achievement;
        }

        public String getCovers() {
            return covers;
        }

        public void setCovers(String covers) {
            this.covers = covers;
        }

        public String getH5CaseDetailUrl() {
            return h5CaseDetailUrl;
        }

        public void setH5CaseDetailUrl(String h5CaseDetailUrl) {
            this.h5CaseDetailUrl = h5CaseDetailUrl;
        }
    }
}
