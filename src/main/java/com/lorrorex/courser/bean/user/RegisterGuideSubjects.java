package com.lorrorex.courser.bean.user;

import com.lorrorex.base.bean.BaseData;

import java.util.List;

public class RegisterGuideSubjects extends BaseData {
    /**
     * Each StudySubject maps lasb and lpvna, the same keys Grade uses.
     */
    public List<StudySubject> rpbd;
}
