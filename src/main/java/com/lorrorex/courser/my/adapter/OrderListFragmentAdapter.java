/*
 * Gives the order screen one OrderListFragment per tab, each made for the order status at the same
 * position. The tab list must follow the order of ORDER_TYPES, since position alone links a title
 * to a status.
 */
package com.lorrorex.courser.my.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.my.view.OrderListFragment;

import java.util.List;

/**
 * @desc 我的订单页面适配器: one OrderListFragment per tab, in the tab order 全部, 待支付, 待处理,
 * 已完成. Each page asks the order list for its own status (sta).
 */
public class OrderListFragmentAdapter extends FragmentPagerAdapter {
    /** The order status of each page, in the order of the tabs. */
    public static final String[] ORDER_TYPES = {"ALL", "WAIT_PAY", "PROCESSING", "FINISHED"};

    private List<CustomTabEntity> tabs;

    public OrderListFragmentAdapter(FragmentManager fm, List<CustomTabEntity> tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Safe to index because getCount never exceeds ORDER_TYPES.length; with 6 tabs only the
        // first 4 pages exist.
        return OrderListFragment.newInstance(ORDER_TYPES[position]);
    }

    @Override
    public int getCount() {
        // One page per tab, never more pages than there are order types.
        return tabs == null ? 0 : Math.min(tabs.size(), ORDER_TYPES.length);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the same tab list that sizes the count, so each title sits over the
        // status at its position.
        return tabs.get(position).getTabTitle();
    }
}
