/*
 * Lets the user edit their nickname and save it through the presenter. The input is prefilled from
 * the session's user info, and the head bar's right button counts as active only once the input
 * holds text. Pressing it validates the nickname, copies the other profile fields into a request
 * and hands that request to the presenter. When the presenter returns the saved profile through
 * showUserInfo, the new nickname is written back to the session, two update events are posted on
 * the default EventBus, and the screen closes.
 */
package com.lorrorex.courser.my.view.userinfo;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import butterknife.ButterKnife;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.SettingUserInfo;
import com.lorrorex.courser.bean.my.UserInfo;
import com.lorrorex.courser.bean.user.RegisterGuideNewGrades;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.edittext.EditTextWithDel;
import com.lorrorex.courser.eventbus.my.UpdateUserInfoEvent;
import com.lorrorex.courser.eventbus.my.UpdateUserNickEvent;
import com.lorrorex.courser.my.contract.UserInfoContract;
import com.lorrorex.courser.my.presenter.UserInfoPresenter2;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class MyUserInfoUpdateNickActivity extends BaseActivity implements UserInfoContract.UserInfoView {


    private HeadBar headBar;
    private EditTextWithDel nickInput;
    private UserInfoContract.UserInfoPresenter presenter;
    private UserInfoDetail userInfo;
    /**
     * Request body that submitNick fills in before each save.
     */
    private UserInfoDetail editedInfo = new UserInfoDetail();
    /** 昵称输入框是否有内容 */
    private boolean nickValid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylexue_userinfo_update_nick);
        ButterKnife.bind(this);
        presenter = new UserInfoPresenter2(this);
        headBar = (HeadBar) findViewById(R.id.register_supply_headbar);
        nickInput = (EditTextWithDel) findViewById(R.id.tvUserNickInput);
        initView();

    }

    private void initView() {
        userInfo = Session.initInstance().getUserInfo();
        // The prefill happens before the watcher is attached, so it does not fire. nickValid
        // therefore stays false until the user edits the field, and pressing save right away does
        // nothing.
        nickInput.setText(userInfo.nick);
        headBar.setRightButtonType(4);
        headBar.getRightTextView().setTextColor(getResources().getColor(R.color.cl_a2a2a2));
        nickInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reset on every edit and derived again: any non-empty text sets it true and
                // colours the button solid blue, while empty text leaves it false with a faint
                // blue.
                nickValid=false;
                if (s.toString().equals("")) {
                    headBar.getRightTextView().setTextColor(getResources().getColor(R.color.cl_660099ff));
                } else if (TextUtils.isEmpty(s.toString())) {
                    headBar.getRightTextView().setTextColor(getResources().getColor(R.color.cl_660099ff));
                } else {
                    nickValid=true;
                    headBar.getRightTextView().setTextColor(getResources().getColor(R.color.cl_0099ff));
                }

            }
        });

        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onClick(HeadBar.HeadBarButton button) {
                // Cancel, Left and Back all close the screen without saving.
                switch (button){
                    case Cancel:
                    case Left:
                    case Back:
                        finish();
                        break;
                    case Right:
                        submitNick();
                        break;
                    default:
                        break;

                }

            }
        });
    }


    public void submitNick() {
        // Blocks submits while the input is empty or has not been edited yet.
        if(!nickValid){
            return;
        }
        String nick = nickInput.getText().toString();

        // 昵称
        if (!StringUtils.isNikenameCorrect(nick)) {
            // A rejected nickname shows a tip toast, and nothing is sent.
            ToastManager.getInstance().showToastCenter(this, R.string.account_nikename_tip
                    , ToastManager.TOAST_TYPE.ATTENTION);
            return;
        } else {
            // mdmk is set to 1 together with the new nickname, and the local userInfo takes the
            // nickname before the server confirms it.
            editedInfo.mdmk = 1;
            userInfo.nick = nick;
            editedInfo.nick = nick;
        }
        // Copies the remaining profile fields so the request carries the whole current profile
        // along with the new nickname.
        editedInfo.leid = userInfo.leid;
        editedInfo.grad = userInfo.grad;
        editedInfo.scid = userInfo.scid;
        editedInfo.bitd = userInfo.bitd;
        editedInfo.himg = userInfo.himg;
        editedInfo.sex = userInfo.sex;
        editedInfo.subj = userInfo.subj;
        SettingUserInfo info = new SettingUserInfo();
        info.rqbd = editedInfo;
        // Request timestamp, in seconds.
        info.tsrp = System.currentTimeMillis() / 1000;
        presenter.saveUserInfo(info);
    }

    @Override
    public void showNewGrades(RegisterGuideNewGrades newGrades) {

    }

    @Override
    public void showError(String message) {
        // On error the presenter is released and the activity stays open.
        presenter.release();

    }

    @Override
    public void showMessage(String message) {
        ToastManager.getInstance().showToastCenter(this,message, ToastManager.TOAST_TYPE.ATTENTION);

    }

    @Override
    public void showAvatar(File file) {
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // The stored nickname comes from the server's reply rather than from the input, and it is
        // persisted to the session.
        UserInfoDetail rpbd = userInfo.rpbd;
        this.userInfo.nick=rpbd.nick;
        Session.initInstance().saveUserInfo(this.userInfo);

        // Events are posted after the session is saved, so subscribers that read the session see
        // the new nickname.
        EventBus.getDefault().post(UpdateUserInfoEvent.build());
        EventBus.getDefault().post(UpdateUserNickEvent.build());
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
