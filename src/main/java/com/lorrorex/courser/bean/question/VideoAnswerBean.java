package com.lorrorex.courser.bean.question;

import java.util.List;

/**
 * 录播视频里的 SEI 消息 (答题开始/结束、试卷开始): type 是 RtmMessageType 的名称, data 是题目信息.
 */
public class VideoAnswerBean {

    private String type;
    private DataBean data;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * 试卷 id (START_TEST_PAPER)
         */
        private String id;
        private String problemId;
        /**
         * 抢答还是答题
         */
        private String problemType;
        private List<String> options;
        /**
         * 正确答案
         */
        private List<String> correct;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getProblemId() {
            return problemId;
        }

        public void setProblemId(String problemId) {
            this.problemId = problemId;
        }

        public String getProblemType() {
            return problemType;
        }

        public void setProblemType(String problemType) {
            this.problemType = problemType;
        }

        public List<String> getOptions() {
            return options;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public List<String> getCorrect() {
            return correct;
        }

        public void setCorrect(List<String> correct) {
            this.correct = correct;
        }
    }
}
