/*
 * Supplies one PlayBackFragment per subject to a pager, titled with the subject name. setSubjects
 * stores the list and refreshes the pager. Before it is called, getCount returns 0, so getItem and
 * getPageTitle, which read the list directly, have no positions to be asked about.
 */
package com.lorrorex.courser.studycenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrorex.courser.bean.studycenter.PlayBackSubjectListBean;
import com.lorrorex.courser.studycenter.view.PlayBackFragment;

import java.util.List;

public class PlayBackAdapter extends FragmentPagerAdapter {

    private List<PlayBackSubjectListBean.DataBean> subjects;

    public PlayBackAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built from the subject code each time the pager asks for a position it
        // has not yet added.
        return PlayBackFragment.newInstance(subjects.get(position).subjectCode);
    }

    @Override
    public int getCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return subjects.get(position).subjectName;
    }

    /**
     * 设置科目
     *
     * @param subjects 科目列表
     */
    public void setSubjects(List<PlayBackSubjectListBean.DataBean> subjects) {
        // The list is kept by reference rather than copied.
        this.subjects = subjects;
        notifyDataSetChanged();
    }

}
