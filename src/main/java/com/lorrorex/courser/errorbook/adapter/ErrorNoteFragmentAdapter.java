/*
 * Supplies one note list fragment per tab to a pager. The page count comes from the tab list and
 * the pages from a fragment list that is set separately. setFragments must be called before pages
 * are requested, because until then getItem returns null. The edit-mode and reload helpers cast
 * the page at a position and call into it, so the fragment list must be set and long enough for
 * that position.
 */
package com.lorrorex.courser.errorbook.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.errorbook.view.ErrorNoteListFragment;

import java.util.ArrayList;
import java.util.List;

public class ErrorNoteFragmentAdapter extends FragmentPagerAdapter {

    private ArrayList<TabEntity> tabs;

    private List<ErrorNoteListFragment> fragments;

    public ErrorNoteFragmentAdapter(FragmentManager fm, ArrayList<TabEntity> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments == null) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    /**
     * 设置对应页面fragment的编辑模式
     */
    public void refreshFragment(boolean editMode, int position) {
        ErrorNoteListFragment fragment = (ErrorNoteListFragment) getItem(position);
        fragment.setEditMode(editMode, position);
    }

    public void setFragments(List<ErrorNoteListFragment> fragments) {
        this.fragments = fragments;
    }

    public void reloadFragment(int position) {
        ErrorNoteListFragment fragment = (ErrorNoteListFragment) getItem(position);
        fragment.resetSelection();
    }

    public int getPageId(int position) {
        // Returns the position unchanged, since the switch has only a default branch.
        int pageId = position;
        switch(position) {
            default:break;
        }
        return pageId;
    }
}
