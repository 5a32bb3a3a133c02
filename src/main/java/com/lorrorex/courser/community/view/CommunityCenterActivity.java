package com.lorrorex.courser.community.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.adapter.CoffeeFragmentAdapter;
import com.lorrorex.courser.coffee.view.widget.postcard.VoicePlayer;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.tab.tablayout.CommonTabLayout;
import com.lorrorex.courser.common.view.tab.tablayout.model.CustomTabEntity;
import com.lorrorex.courser.common.view.tab.tablayout.model.OnTabSelectListener;
import com.lorrorex.courser.common.view.tab.tablayout.model.TabEntity;
import com.lorrorex.courser.eventbus.messagebox.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.eventbus.user.LoginSuccessEvent;
import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterContract;
import com.lorrorex.courser.messagebox.contract.CommunityMsgCenterEmptyView;
import com.lorrorex.courser.messagebox.presenter.CommunityMsgCenterPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityCenterActivity extends CommunityBaseActivity {

    public static final String SELECT_INDEX = "select_index";


    @BindView(R.id.headbar_left_btn)
    ImageView headbarLeftBtn;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.titleIndicate)
    CommonTabLayout titleIndicate;
    @BindView(R.id.messageView)
    ImageView messageView;
    @BindView(R.id.mineView)
    SimpleDraweeView mineView;
    @BindView(R.id.view_pager)
    NoAnimViewPager viewPager;

    private List<BaseFragment> fragments;
    private CommunityMsgCenterContract.Presenter messagePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_center);
        ButterKnife.bind(this);
        initViews();
        EventBus.getDefault().register(this);
        SensorsDataHelper.track2("special");
    }

    @Override
    protected void onResume() {
        super.onResume();
        messagePresenter.loadStatus();
    }

    private void initViews() {
        initTabs();
        initViewPager();
        initPageListener();
        loadUserAvatar();
        messagePresenter = new CommunityMsgCenterPresenter(new CommunityMsgCenterEmptyView() {
            @Override
            public void showUnreadCount(int count) {
                if (count > 0) {
                    messageView.setImageResource(R.drawable.home_message_new_selector);
                } else {
                    messageView.setImageResource(R.drawable.home_message_selector);
                }
            }
        });
    }

    private void initTabs() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new CustomTabEntity("今日精选", 0, 0));
        tabEntities.add(new CustomTabEntity("学科答疑", 0, 0));
        titleIndicate.setTabData(tabEntities);
        titleIndicate.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initViewPager() {
        viewPager.setAdapter(new CoffeeFragmentAdapter(this, getFragments(), getSupportFragmentManager()));
    }

    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    SensorsDataHelper.track2("special_slidecenter");
                    titleIndicate.setCurrentTab(position);
                } else {
                    SensorsDataHelper.track2("special_slidetoday");
                    titleIndicate.setCurrentTab(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        if (getIntent() != null) {
            int index = getIntent().getIntExtra(SELECT_INDEX, 0);
            if (index > 1 || index < 0) {
                index = 0;
            }
            viewPager.setCurrentItem(index);
            titleIndicate.setCurrentTab(index);
        }
    }

    private List<BaseFragment> getFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
            fragments.add(TodaySelectionFragment.newInstance());
            fragments.add(CommunityCenterFragment.newInstance());
        }
        return fragments;
    }

    @OnClick({R.id.back_view, R.id.messageView, R.id.mineView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.messageView:
                if (Session.initInstance().isLogin()) {
                    ActivityNavigator.openMyMessage(this);
                } else {
                    ActivityNavigator.openLogin(this);
                }
                break;
            case R.id.mineView:
                if (Session.initInstance().isLogin()) {
                    ActivityNavigator.openMyCommunity(this);
                } else {
                    ActivityNavigator.openLogin(this);
                }
                break;
        }
    }


    @Subscribe
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        messagePresenter.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VoicePlayer.getInstance().stop2();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(MyMsgRedPointUpdateEvent event) {
        if (event.isShow) {
            messageView.setImageResource(R.drawable.home_message_new_selector);
        } else {
            messageView.setImageResource(R.drawable.home_message_selector);
        }
    }

    //加载用户头像
    public void loadUserAvatar() {
        String icon = "";
        if (Session.initInstance().getUserInfo() != null) {
            icon = Session.initInstance().getUserInfo().himg;
        }
        ImageLoader.with(this)
                .placeHolder(R.drawable.community_my_portrait, false)
                .error(R.drawable.community_my_portrait)
                .asCircle(getResources().getColor(R.color.transparent))
                .url(icon).into(mineView);
    }

    public void scrollToAnswerPage() {
        viewPager.setCurrentItem(1);
        SensorsDataHelper.track2("special_downcenter");
    }
}
