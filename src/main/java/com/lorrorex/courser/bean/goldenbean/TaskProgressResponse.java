/*
 * Task progress response: rpbd is a list of MissionGroup cards, each with a card name, a task type
 * string and the MissionBean tasks shown under it. Each task is parsed with MissionBean's own key
 * bindings, so a group's taskType and its tasks' taskType are read separately.
 */
package com.lorrorex.courser.bean.goldenbean;

import com.google.gson.annotations.SerializedName;
import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class TaskProgressResponse extends BaseData {

    @SerializedName("rpbd")
    private List<MissionGroup> rpbd;

    public void setRpbd(List<MissionGroup> rpbd) {
        this.rpbd = rpbd;
    }

    public List<MissionGroup> getRpbd() {
        return rpbd;
    }

    public static class MissionGroup {

        @SerializedName("taskCardName")
        private String taskCardName;
        @SerializedName("taskType")
        @MissionType
        private String taskType;
        /**
         * Null when the key is absent, since the field has no initializer.
         */
        @SerializedName("taskShowList")
        private List<MissionBean> taskShowList;

        public String getTaskCardName() {
            return taskCardName;
        }

        public void setTaskCardName(String taskCardName) {
            this.taskCardName = taskCardName;
        }

        @MissionType
        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(@MissionType String taskType) {
            this.taskType = taskType;
        }

        public List<MissionBean> getTaskShowList() {
            return taskShowList;
        }

        public void setTaskShowList(List<MissionBean> taskShowList) {
            this.taskShowList = taskShowList;
        }
    }
}
