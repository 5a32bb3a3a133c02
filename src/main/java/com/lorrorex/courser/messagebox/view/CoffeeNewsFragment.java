package com.lorrorex.courser.messagebox.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Two entries, praise and comment. Each has a new-item flag in SharedPrefUtil under
 * coffee_news_praise or coffee_news_comment, and totalCount goes to the listener.
 */
public class CoffeeNewsFragment extends BaseFragment implements View.OnClickListener {

    private OnCountChangedListener listener;

    public void setOnCountChangedListener(OnCountChangedListener onCountChangedListener) {
        this.listener = onCountChangedListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coffee_news, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        view.findViewById(R.id.coffee_msg_good_layout).setOnClickListener(this);
        view.findViewById(R.id.coffee_msg_comment_layout).setOnClickListener(this);
        likeIcon = (ImageView) view.findViewById(R.id.coffee_msg_good_img);
        commentIcon = (ImageView) view.findViewById(R.id.coffee_msg_comment_img);
        updateIcons();
    }

    private ImageView likeIcon;

    private ImageView commentIcon;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Without a logged-in user the click only opens login; no flag is cleared and no count is
        // sent.
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        if (userInfoDetail == null || !userInfoDetail.getLoginState()) {
            //判断登录
            ActivityNavigator.openLogin(getHostActivity());
        } else {
            switch (v.getId()) {
                case R.id.coffee_msg_good_layout:
                    CourserApplication.getEventTracker().onEvent("ViewThumbupMessage");
                    // With the default false, a missing key reads as no new item. The cast unboxes
                    // the stored value, so the key must hold a Boolean.
                    Object isShowPhoImg = SharedPrefUtil.getValue(getHostActivity(), "coffee_news_praise", false);
                    // Icon, count and stored flag change together. An entry opened without a flag
                    // still reports the count unchanged.
                    if ((boolean) isShowPhoImg) {
                        likeIcon.setImageResource(R.drawable.coffee_message_good_normal);
                        totalCount--;
                        SharedPrefUtil.putValue(getHostActivity(), "coffee_news_praise", false);
                    }
                    notifyCount(totalCount);

                    ActivityNavigator.openCoffeePraiseMessages(getHostActivity());
                    break;
                case R.id.coffee_msg_comment_layout:
                    CourserApplication.getEventTracker().onEvent("ViewCommentMessage");
                    Object uploadImg = SharedPrefUtil.getValue(getHostActivity(), "coffee_news_comment", false);
                    if ((boolean) uploadImg) {
                        commentIcon.setImageResource(R.drawable.coffee_message_comment_normal);
                        totalCount--;
                        SharedPrefUtil.putValue(getHostActivity(), "coffee_news_comment", false);
                    }
                    notifyCount(totalCount);

                    ActivityNavigator.openCoffeeCommentMessages(getHostActivity());
                    break;
                default:
                    break;
            }
        }
        // Runs for every click, logged in or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Raised by updateIcons for each set flag and lowered when a click clears one.
     */
    private int totalCount;

    private void notifyCount(int count) {
        if (listener != null) {
            listener.onCountChanged(count);
        }
    }

    public interface OnCountChangedListener {
        void onCountChanged(int count);
    }

    private boolean unread;

    public void refreshIcons() {
        updateIcons();
    }

    private void updateIcons() {
        Object isShowPhoImg = SharedPrefUtil.getValue(getHostActivity(), "coffee_news_praise", false);
        Object uploadImg = SharedPrefUtil.getValue(getHostActivity(), "coffee_news_comment", false);

        // Icons here only switch to the new look, never back. A flag whose icon is not yet
        // inflated is neither shown nor counted.
        if ((boolean) isShowPhoImg && likeIcon != null) {
            likeIcon.setImageResource(R.drawable.coffee_message_good_new);
            totalCount++;
        }
        if ((boolean) uploadImg && commentIcon != null) {
            commentIcon.setImageResource(R.drawable.coffee_message_comment);
            totalCount++;
        }
    }
}
