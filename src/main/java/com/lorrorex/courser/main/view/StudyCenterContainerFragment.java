/*
 * Hosts the online study center and the offline one in a single content frame and flips between
 * them with a card animation. refreshToggleState reads the cached experience config. When the
 * learning-center switch is off or its URL is empty, it hides the toggle and forces the online
 * page. Otherwise it shows the toggle and the offline page. switchFragment is the single path for
 * every change: it hides the other tagged children, adds the target on first use with its class
 * name as tag, shows it and records it in mCurrentFragment, which onClick, onHiddenChanged and
 * onSelectChanged then forward to.
 */
package com.lorrorex.courser.main.view;

import android.animation.AnimatorInflater;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.view.callback.BaseViewCallback;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.CheckShowExperience;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.main.widget.CalendarCallback;
import com.lorrorex.courser.main.widget.OnIndexSelectedListener;
import com.lorrorex.courser.main.widget.OnPairSelectedListener;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习中心容器，在线上VIP与线下学习中心之间切换
 */
public class StudyCenterContainerFragment extends BaseFragment implements BaseViewCallback {

    /**
     * Set in onViewCreated and released in onDestroyView; unbinding nulls the bound view fields,
     * which is why refreshToggleState first checks the toggle container for null.
     */
    private Unbinder mUnbinder;
    /**
     * Inflated once and kept for the fragment's lifetime, so the frame holding the child fragments
     * is reused when the view is recreated.
     */
    private View mContentView;

    @BindView(R.id.ll_study_center_toggle_container)
    View mStudyCenterToggleContainer;

    @BindView(R.id.iv_study_center_change_icon)
    ImageView mStudyCenterToggleIconIv;

    @BindView(R.id.btn_study_center_change_space)
    TextView mChangeLineBtn;

    @BindView(R.id.ll_study_center_login_container)
    View mUnLoginContainer;

    /**
     * Class names that double as fragment tags; switchFragment and refreshToggleState find
     * children only through these strings, so a child type missing from this list would never be
     * hidden on a switch.
     */
    private List<String> mFragmentClassNames = new ArrayList<String>(){{
        add(NewStudyCenterFragment.class.getName());
        add(OfflineStudyCenterFragment.class.getName());
    }};

    /**
     * 当前显示的Fragment
     */
    private Fragment mCurrentFragment;

    public Fragment getCurrentFragment() {
        return mCurrentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call inflates; later calls return the same view after detaching it from its
        // old parent, because a view that still has a parent cannot be added to a new container.
        if(mContentView == null){
            mContentView = inflater.inflate(R.layout.fragment_study_center_container, container, false);
        }else{
            ViewGroup parent = (ViewGroup)mContentView.getParent();
            if(parent != null) parent.removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds against the kept view rather than the parameter (they are the same object, since
        // onCreateView returned it), and must run before refreshToggleState, which touches the
        // bound fields.
        mUnbinder = ButterKnife.bind(this,mContentView);
        refreshToggleState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is read again on every resume, so the login prompt reflects a login finished
        // while this fragment was paused.
        boolean isLogin = Session.initInstance().isLogin();
        if(isLogin)
            mUnLoginContainer.setVisibility(View.GONE);
        else
            mUnLoginContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Returns early when the views are unbound or the fragment has no manager, so it can be called
     * from outside before the view exists or after it is gone.
     */
    public void refreshToggleState(){
        if(mStudyCenterToggleContainer == null) return;
        if(!isAdded() || isDetached() || getFragmentManager() == null){
            return;
        }
        CheckShowExperience experience = AppState.getInstance().getShowExperience();
        // The toggle shows only when the config exists, its switch is exactly the string "on" and
        // the URL is non-empty; for example "ON" or an empty URL takes the hidden branch and
        // forces the online page.
        if(experience == null || !"on".equals(experience.getLearningCenterSwitch())
                || TextUtils.isEmpty(experience.getLearningCenterUrl())){
            mStudyCenterToggleContainer.setVisibility(View.GONE);
            boolean flag = false;
            //flag 取最后一个 tag 对应的 Fragment 是否已存在，决定切换时是否播放动画
            for (String fragmentClassName : mFragmentClassNames){
                if(getFragmentManager().findFragmentByTag(fragmentClassName) == null){
                    flag = false;
                    continue;
                }else{
                    flag = true;
                    continue;
                }
            }
            // With the current list the offline tag is checked last, so the flip animates only
            // when the offline page was already added; if the online page is already current,
            // switchFragment returns before using the flag.
            switchFragment(NewStudyCenterFragment.class, flag);
        }else{
            mStudyCenterToggleContainer.setVisibility(View.VISIBLE);
            // An offline page that is already attached gets onErrorRetry before the switch; a
            // missing one is instead created fresh inside switchFragment.
            Fragment offlineCenterFragment = getFragmentManager().findFragmentByTag(OfflineStudyCenterFragment.class.getName());
            if(offlineCenterFragment != null
                    && offlineCenterFragment.isAdded()
                    && !offlineCenterFragment.isDetached()) {
                ((OfflineStudyCenterFragment) offlineCenterFragment).onErrorRetry();
            }
            // No-op when the offline page is already current, so repeated refreshes do not re-run
            // the transaction.
            switchFragment(OfflineStudyCenterFragment.class, true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the current child hears about this container's visibility change; the hidden
        // sibling is not notified.
        if(mCurrentFragment != null && mCurrentFragment.isAdded() && !mCurrentFragment.isDetached()) {
            mCurrentFragment.onHiddenChanged(hidden);
        }
    }

    @OnClick({R.id.ll_study_center_toggle_container,
            R.id.tv_study_center_login,
            R.id.rl_study_center_container,
            R.id.ll_study_center_login_container,
    })
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The content root and login container are bound to this method but have no case here, so
        // their clicks only reach the tracking call at the end.
        switch (v.getId()){
            case R.id.ll_study_center_toggle_container:
                //点击线上线下切换
                //当前是线上VIP,切换到线下学习中心
                if(mCurrentFragment instanceof NewStudyCenterFragment){
                    switchFragment(OfflineStudyCenterFragment.class, true);
                }
                //当前是线下学习中心，切换到线上VIP
                else if(mCurrentFragment instanceof OfflineStudyCenterFragment){
                    switchFragment(NewStudyCenterFragment.class, true);
                }
                // The toggle is disabled and faded out so a second tap cannot start another switch
                // mid-flip; it is re-enabled after the flip-in animator's duration, read from the
                // same resource the transaction animates with.
                mStudyCenterToggleContainer.setEnabled(false);
                mStudyCenterToggleContainer.animate().alpha(0f).setDuration(100).start();
                final View toggleContainer = mStudyCenterToggleContainer;
                toggleContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        toggleContainer.setEnabled(true);
                        toggleContainer.animate().alpha(1f).setDuration(100).start();
                    }
                },AnimatorInflater.loadAnimator(getContext(),R.animator.card_flip_left_in).getDuration());//延时与动画时长一致

                //打点
                if(mCurrentFragment instanceof OfflineStudyCenterFragment){
                    // mCurrentFragment already points to the new page here, so the event fires
                    // only when the flip went to the offline center.
                    SensorsDataHelper.track2("turn_to_offline_learning_centre");
                }
                break;
            case R.id.tv_study_center_login:
                ActivityNavigator.openLogin(getActivity());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 切换Fragment
     * @param classToSwitch 要显示的Fragment类
     * @param isNeedAnimation 切换时是否需要动画
     */
    private void switchFragment(Class<? extends Fragment> classToSwitch, boolean isNeedAnimation) {
        // Switching to the class already shown does nothing, which lets refreshToggleState call
        // this on every refresh.
        if(mCurrentFragment != null && mCurrentFragment.getClass() == classToSwitch){
            return;
        }
        if(getFragmentManager() == null) {
            return;
        }
        // The outgoing page is told it is deselected before the transaction is built; the incoming
        // page is told it is selected in updateToggleAppearance.
        deselectCurrentFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();

        // The four animators are enter, exit, pop-enter and pop-exit; the transaction is never put
        // on the back stack, so only the first two take part.
        if(isNeedAnimation) {
            transaction.setCustomAnimations(R.animator.card_flip_left_in,
                    R.animator.card_flip_left_out,
                    R.animator.card_flip_right_in,
                    R.animator.card_flip_right_out);
        }
        //隐藏已被add进去但当前又不需要显示的Fragment
        for (String className : mFragmentClassNames) {
            Fragment fragment = getFragmentManager().findFragmentByTag(className);
            // The check compares class names, so every tagged child except the target is hidden,
            // and the target is left for show below.
            if(fragment != null && !fragment.getClass().getName().equals(classToSwitch.getName())) {
                transaction.hide(fragment);
            }
        }
        //获取现有的Fragment对象
        Fragment fragment = getFragmentManager().findFragmentByTag(classToSwitch.getName());

        //若为空，则新增对应Fragment
        if(fragment == null) {
            try {
                // newInstance needs a public no-argument constructor; if it throws, the exception
                // is only printed and fragment stays null.
                fragment = classToSwitch.newInstance();
                //若为空，新增Fragment对象，tag值都为类名
                transaction.add(R.id.fl_study_center_content, fragment, classToSwitch.getName());
                // Listeners are attached only when a child is first created; children found by tag
                // keep the ones set on that earlier creation.
                if(fragment instanceof CalendarCallback) {
                    ((CalendarCallback) fragment).setPairListener(new OnPairSelectedListener() {

                        @Override
                        public void onPairSelected(int position, int direction) {
                            // The offset becomes a fade of the toggle: per = direction / 200
                            // capped at 1, alpha = 1 - per; e.g. direction 50 gives alpha 0.75,
                            // and 200 or more gives alpha 0 and disables the toggle.
                            float per = direction / 200.0f;
                            if(per > 1.0f) {
                                per = 1.0f;
                            }
                            float f = 1.0f - per;
                            mStudyCenterToggleContainer.setAlpha(f);
                            mStudyCenterToggleContainer.setEnabled(f > 0);
                        }
                    });
                    ((CalendarCallback) fragment).setIndexListener(new OnIndexSelectedListener() {
                        @Override
                        public void onIndexSelected(int index) {
                        }
                    });
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            }
        }
        //显示对应Fragment，并提交事务
        transaction.show(fragment).setTransition(FragmentTransaction.TRANSIT_NONE).commitAllowingStateLoss();

        //切换前，如果当前Fragment实现了CalendarCallback, 重置偏移位置
        if(mCurrentFragment instanceof CalendarCallback && mCurrentFragment != fragment) {
            ((CalendarCallback) mCurrentFragment).notifyPairChanged(0, 0);
        }
        //将当前Fragment对象切换至新的Fragment对象
        mCurrentFragment = fragment;

        // commitAllowingStateLoss lets a switch go ahead after state is saved and only schedules
        // the transaction, so this appearance and selection update can run before the fragments
        // actually swap.
        updateToggleAppearance(mCurrentFragment);
    }

    /**
     * 当和对应的Fragment解除绑定时，更新对应的Fragment选中状态
     */
    private void deselectCurrentFragment(){
        // Sends the outgoing page a false selection only when it implements BaseViewCallback;
        // other fragment types get nothing.
        if(mCurrentFragment instanceof BaseViewCallback) {
            ((BaseViewCallback) mCurrentFragment).onSelectChanged(false);
        }
    }

    /**
     * 切换Fragment时，更新切换控件的外观
     * @param fragment 标志线上、线下状态的Fragment
     */
    private void updateToggleAppearance(Fragment fragment){
        // Icon and label follow the type of the page now shown; any other type leaves them as they
        // were but still gets the selected notification below.
        if(fragment instanceof NewStudyCenterFragment){
            mStudyCenterToggleIconIv.setImageResource(R.drawable.study_icon_vip);
            mChangeLineBtn.setText("线下VIP");
        }else if(fragment instanceof OfflineStudyCenterFragment){
            mStudyCenterToggleIconIv.setImageResource(R.drawable.nav_study_selected_offline);
            mChangeLineBtn.setText("学习中心");
        }
        //当视图和外观更新后，更新当前fragment的选中状态
        if(mCurrentFragment instanceof BaseViewCallback) {
            ((BaseViewCallback) mCurrentFragment).onSelectChanged(true);
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the bound fields; the next onViewCreated binds them again against the
        // same kept view.
        super.onDestroyView();
        //注意：该Fragment有被复用的可能，不可在此处置空mContentView
        mUnbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSelectChanged(boolean selected) {
        // Host selection is forwarded only to the visible child; the hidden one keeps the false it
        // received when it was switched away from.
        if(mCurrentFragment instanceof BaseViewCallback) {
            ((BaseViewCallback) mCurrentFragment).onSelectChanged(selected);
        }
    }
}
