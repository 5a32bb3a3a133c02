package com.lorrorex.courser.messagebox.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.helper.MsgViewHelper;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.widget.MsgView;
import com.lorrorex.courser.eventbus.messagebox.MyMsgDataUpdateEvent;
import com.lorrorex.courser.eventbus.messagebox.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Message center tabs: system messages and the Q&A area, plus product reviews when utp == 1. Red
 * dots come from SharedPreferences flags and sticky EventBus events.
 */
public class MyMessageActivity extends BaseActivity {

    private static final String TAG = "MyMessageActivity";

    private CommonTabLayout tabLayout;
    /**
     * refreshCommunityRedPoint finds the community tab's index by matching this title in the title
     * arrays.
     */
    private static final String communityTabName = "答疑专区";
    private int communityTabIndex;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private final String[] studentTitles = {"系统消息", communityTabName};
    private final String[] teacherTitles = {"系统消息", communityTabName, "商品评价"};
    private ArrayList<TabEntity> tabEntities = new ArrayList<>();
    private SystemNewsFragment systemNewsFragment = new SystemNewsFragment();
    private ProductCommentFragment productCommentFragment = new ProductCommentFragment();
    private CommunityMsgCenterFragment communityMsgCenterFragment = new CommunityMsgCenterFragment();
    private UserInfoDetail userInfo;
    // 红点状态缓存
    private Map<Integer, Boolean> redPointStates = new HashMap<>();
    private int currentTabIndex = 0; // 当前tab索引缓存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);
        CourserApplication.getInstance().onEvent("MyMessage");
        SensorsDataHelper.track2("HomePage_Top_MessageCenter");
        initTabs();
        initTabLayout();
    }

    private void initTabs() {
        userInfo = Session.initInstance().getUserInfo();
        // Titles and fragments are added in the same order, so tab position i shows
        // fragments.get(i).
        if (userInfo != null && userInfo.utp == 1) {
            for (int i = 0; i < teacherTitles.length; i++) {
                tabEntities.add(new CustomTabEntity(teacherTitles[i], 0, 0));
            }

            fragments.add(systemNewsFragment);
            fragments.add(communityMsgCenterFragment);
            fragments.add(productCommentFragment);
        } else {
            for (int i = 0; i < studentTitles.length; i++) {
                tabEntities.add(new CustomTabEntity(studentTitles[i], 0, 0));
            }

            fragments.add(systemNewsFragment);
            fragments.add(communityMsgCenterFragment);
        }

        // 初始化状态
        redPointStates.put(0, false); // 系统消息
        redPointStates.put(1, false); // 答疑专区

        // A position with no entry makes get() return null, which clearRedPoint checks for.
        if(Session.initInstance().isTeacher()) {
            redPointStates.put(3, false); // 教师商品评价
        }
    }

    private void initTabLayout() {
        AppUtils.cancelNotifications(CourserApplication.getContext());

        tabLayout = (CommonTabLayout) findViewById(R.id.myMessage_tab);
        // Two tabs get a centred 220dp bar; three tabs stretch to full width.
        if (tabEntities.size() <= 2) {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) tabLayout.getLayoutParams();
            flp.width = DeviceUtils.dip2px(this, 220.0F);
            flp.gravity = Gravity.CENTER;
            tabLayout.setLayoutParams(flp);
        } else {
            FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) tabLayout.getLayoutParams();
            flp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            flp.gravity = Gravity.CENTER;
            tabLayout.setLayoutParams(flp);
        }
        // setTabData must run before getMsgView, which reads the tab views it creates.
        tabLayout.setTabData(tabEntities);
        for (int i = 0; i < tabEntities.size(); i++) {
            MsgView msgView = tabLayout.getMsgView(i);
            if (msgView != null) {
                MsgViewHelper.setMsgSize(msgView, 14);
            }
        }

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTabIndex = position; // 缓存当前索引
                switch (position) {
                    case 0:
                        CourserApplication.getInstance().onEvent("ViewSystemMessage");
                        break;
                    case 1:
                        CourserApplication.getInstance().onEvent("MyCoffeeMessage");
                        break;
                    default:
                        break;
                }
                // position indexes fragments directly, so the tab count and the fragment count
                // must match.
                if (fragments != null && fragments.size() > 0) {
                    switchFragment(fragments.get(position));
                }

                clearRedPoint(position);
            }

            @Override
            public void onTabReselect(int position) {
                currentTabIndex = position; // 缓存当前索引
                clearRedPoint(position);
            }
        });

        if (fragments != null && fragments.size() > 0) {
            switchFragment(fragments.get(0));   // 默认选中系统消息
        }

        // EventBus delivers sticky events when the subscriber registers, so deferring registration
        // to the first layout makes their showDot calls run on laid-out tabs. Removing the
        // listener keeps registration to one call.
        tabLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                EventBus.getDefault().register(MyMessageActivity.this);
                tabLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // 检查初始红点状态
        boolean systemRed = (boolean) SharedPrefUtil.getValue(this, "my_box_system_info", false);
        // Tab 0 is selected first, so a stored system flag is cleared instead of shown, and the
        // all-clear check runs.
        if (systemRed) {
            SharedPrefUtil.putValue(this, "my_box_system_info", false);
            redPointStates.put(0, false);
            notifyRedPointChanged();
        }

        boolean praiseRed = (boolean) SharedPrefUtil.getValue(this, "coffee_news_praise", false);
        boolean commentRed = (boolean) SharedPrefUtil.getValue(this, "coffee_news_comment", false);
        // Either the praise flag or the comment flag lights the community tab. Neither flag is
        // reset here.
        if (praiseRed || commentRed) {
            tabLayout.showDot(1);
            redPointStates.put(1, true);
        }

        if(Session.initInstance().isTeacher()) {
            boolean evalRed = (boolean) SharedPrefUtil.getValue(this, "my_box_product_evaluation", false);
            if (evalRed) {
                tabLayout.showDot(3);
                redPointStates.put(3, true);
            }
        }
        refreshCommunityRedPoint();
    }

    private void refreshCommunityRedPoint() {
        // Reset to -1 so that a title that is not found leaves the dot untouched.
        communityTabIndex = -1;
        if (Session.initInstance().isTeacher()) {
            for (int i = 0; i < teacherTitles.length; i++) {
                if (communityTabName.equals(teacherTitles[i])) {
                    communityTabIndex = i;
                    break;
                }
            }
        } else {
            for (int i = 0; i < studentTitles.length; i++) {
                if (communityTabName.equals(teacherTitles[i])) {
                    communityTabIndex = i;
                    break;
                }
            }
        }

        if (communityTabIndex >= 0) {
            // The value is a count; only whether it is above zero matters here.
            int count = (int) SharedPrefUtil.getValue(this, "my_box_question_community_msg", 0);
            if (count > 0) {
                tabLayout.showDot(communityTabIndex);
            } else {
                tabLayout.hideMsg(communityTabIndex);
            }
        }
    }

    private void clearRedPoint(int position) {
        // Selecting the community tab never clears its dot; the stored count and
        // coffeeNewsListener decide it.
        if (position == 1 || position == communityTabIndex) {
            return; // 答疑专区的红点不在此处清除
        }
        // The null check skips positions that have no entry instead of unboxing null.
        if (redPointStates.get(position) != null && redPointStates.get(position)) {
            tabLayout.hideMsg(position);
            redPointStates.put(position, false);
            notifyRedPointChanged();
        }

        // The stored flag is reset on every visit to these positions, even when no dot was
        // showing.
        if (position == 3) {
            SharedPrefUtil.putValue(this, "my_box_product_evaluation", false);
        } else if (position == 0) {
            SharedPrefUtil.putValue(this, "my_box_system_info", false);
        }
    }

    /**
     * commitAllowingStateLoss lets a tab switch made after onSaveInstanceState go through without
     * throwing. That switch may not survive a state restore.
     */
    private void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.myMessage_content, fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Sticky, so an event posted before this activity registered is still delivered when it does.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MyMsgDataUpdateEvent event) {
        if (event == null) {
            return;
        }
        if (TextUtils.isEmpty(event.getType())) {
            return;
        }

        if (event.getType().equals("systemMsg")) {
            boolean systemRed = (boolean) SharedPrefUtil.getValue(this, "my_box_system_info", false);
            // No dot is shown for the tab currently open.
            if (systemRed && currentTabIndex != 0) {
                tabLayout.showDot(0);
                redPointStates.put(0, true);
            }
        } else if (event.getType().equals("praiseMsg") || event.getType().equals("commentMsg")) {
            boolean praiseRed = (boolean) SharedPrefUtil.getValue(this, "coffee_news_praise", false);
            boolean commentRed = (boolean) SharedPrefUtil.getValue(this, "coffee_news_comment", false);
            if (praiseRed || commentRed) {
                tabLayout.showDot(1);
                redPointStates.put(1, true);
            }
        } else if (event.getType().equals("productMsg")) {
            boolean productRed = (boolean) SharedPrefUtil.getValue(this, "my_box_product_evaluation", false);
            if (productRed && userInfo != null && userInfo.utp == 1 && currentTabIndex != 3) {
                tabLayout.showDot(3);
                redPointStates.put(3, true);
            }
        } else if (event.getType().equals("questionCommunityMsg")) {
            refreshCommunityRedPoint();
        }
    }

    // 核查并通知红点状态更新
    private void notifyRedPointChanged() {
        // Only the all-clear is posted, sticky so later subscribers also get it. While any dot
        // remains, nothing is posted.
        if (!redPointStates.containsValue(true)) {
            // 所有红点都已清除
            EventBus.getDefault().postSticky(MyMsgRedPointUpdateEvent.build(false));
        }
    }

    @Override
    protected void onDestroy() {
        // Sticky events are removed only when no dot remains, so a dot that was never cleared
        // survives to the next open.
        if (!redPointStates.containsValue(true)) {
            EventBus.getDefault().removeStickyEvent(MyMsgDataUpdateEvent.class);
            EventBus.getDefault().removeStickyEvent(MyMsgRedPointUpdateEvent.class);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Clears the community dot when the count drops to zero; positive counts change nothing.
     */
    CoffeeNewsFragment.OnCountChangedListener coffeeNewsListener = new CoffeeNewsFragment.OnCountChangedListener() {
        @Override
        public void onCountChanged(int count) {
            if (count == 0) {
                tabLayout.hideMsg(1);
                redPointStates.put(1, false);
                notifyRedPointChanged();
            }
        }
    };
}
