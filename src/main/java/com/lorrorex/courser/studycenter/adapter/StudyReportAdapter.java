/*
 * Supplies a pager with one StudyReportFragment per study subject, built from the subject's code
 * and titled with the subject's name. setSubjects swaps the list and refreshes; until it is called
 * the count is zero.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrorex.courser.bean.studycenter.StudyRecordSubjectBean;
import com.lorrorex.courser.studycenter.view.StudyReportFragment;

import java.util.List;

public class StudyReportAdapter extends FragmentPagerAdapter {
    private List<StudyRecordSubjectBean.DataBean> subjects;

    public StudyReportAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A fragment is built from the subject code at this position; subjects must already be
        // set.
        return StudyReportFragment.newInstance(subjects.get(position).subjectCode);
    }

    @Override
    public int getCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return subjects.get(position).subjectName;
    }

    public void setSubjects(List<StudyRecordSubjectBean.DataBean> subjects) {
        // The caller's list is kept by reference, so later changes to it show up only after
        // another refresh.
        this.subjects = subjects;
        notifyDataSetChanged();
    }
}
