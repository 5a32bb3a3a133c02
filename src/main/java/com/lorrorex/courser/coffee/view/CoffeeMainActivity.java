/*
 * Hosts the two-page coffee-house home screen, where a tab strip stays in step with a ViewPager
 * that holds the latest-posts and following fragments. onCreate binds the views, registers with
 * EventBus, then builds the tabs, the pager and the page listener in that order. A tab tap moves
 * the pager, and a page change moves the tab indicator back. Clicks on the mine, message and back
 * views go through onViewClicked, and a sticky red-point event swaps the message icon. The
 * registration from onCreate is undone in onDestroy, and voice playback stops whenever the screen
 * pauses.
 */
package com.lorrorex.courser.coffee.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.adapter.CoffeeFragmentAdapter;
import com.lorrorex.courser.coffee.interaction.CoffeeUtils;
import com.lorrorex.courser.coffee.view.widget.postcard.VoicePlayer;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.eventbus.messagebox.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 咖啡屋首页
 */
public class CoffeeMainActivity extends BaseActivity {

    /**
     * Index of the page shown first; 0 is the latest-posts page.
     */
    private static final int DEFAULT_TAB = 0;

    @BindView(R.id.titleIndicate)
    CommonTabLayout titleIndicate;
    @BindView(R.id.mineView)
    ImageView mineView;
    @BindView(R.id.messageView)
    ImageView messageView;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Built lazily by getFragments; its order must match the tab order set in initTabs.
     */
    private List<BaseFragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coffee_main);
        ButterKnife.bind(this);
        // The onEvent subscriber is sticky, so the last red-point event can be delivered during
        // this call and write to messageView; that is why binding happens first.
        EventBus.getDefault().register(this);
        initPages();
        // 打开咖啡屋的时候，提交一次统计
        CourserApplication.getInstance().onEvent("CoffeeHouse");
        SensorsDataHelper.track2("CoffeeHouse");
    }

    private void initPages() {
        initTabs();
        initPager();
        initPageListener();
    }

    private void initTabs() {
        ArrayList<TabEntity> mTabEntities = new ArrayList<>();
        // Tab positions are 0 for latest and 1 for following, matching the fragment order in
        // getFragments.
        mTabEntities.add(new CustomTabEntity("最新", 0, 0));
        mTabEntities.add(new CustomTabEntity("关注", 0, 0));
        titleIndicate.setTabData(mTabEntities);
        titleIndicate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager fires onPageSelected, which updates the tab indicator in turn.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    private void initPager() {
        viewPager.setAdapter(new CoffeeFragmentAdapter(this, getFragments(), getSupportFragmentManager()));
        viewPager.setCurrentItem(DEFAULT_TAB);
    }

    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Page 1 is the following tab, so selecting it also records an event; both
                // branches keep the indicator in step with the pager.
                if (i == 1) {
                    CourserApplication.getInstance().onEvent("CoffeeFollowTab");
                    titleIndicate.setCurrentTab(i);
                } else {
                    titleIndicate.setCurrentTab(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewPager.setCurrentItem(DEFAULT_TAB);
    }

    private List<BaseFragment> getFragments() {
        // Created once and reused, so every call returns the same two fragment instances.
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(LatestNewsFragment.newInstance());
            fragments.add(FocusOnFragment.newInstance());
        }
        return fragments;
    }

    @OnClick({R.id.mineView, R.id.messageView, R.id.back_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mineView:
                // The personal coffee page needs a logged-in user; otherwise the login screen
                // opens instead.
                if (CoffeeUtils.isLoggedIn((Context) this)) {
                    ActivityNavigator.openMyCoffee(this);
                } else {
                    ActivityNavigator.openLogin(this);
                }
                break;
            case R.id.messageView:
                ActivityNavigator.openMyMessage(this);
                break;
            case R.id.back_view:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice clip that is still playing when this screen leaves the foreground.
        VoicePlayer.getInstance().stop2();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(MyMsgRedPointUpdateEvent event) {
        // isShow picks the icon variant that carries the unread marker.
        if (event.isShow) {
            messageView.setImageResource(R.drawable.home_message_new_selector);
        } else {
            messageView.setImageResource(R.drawable.home_message_selector);
        }
    }

}
