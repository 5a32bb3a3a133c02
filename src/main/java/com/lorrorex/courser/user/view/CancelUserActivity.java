/*
 * Lets the signed-in user cancel their account behind two confirmation dialogs, then clears local
 * account state and moves to the success screen. onCreate wires the views, creates an
 * AccountPresenter with this activity as its view, and subscribes to EventBus; onDestroy ends that
 * subscription. Confirming the second dialog calls presenter.onStart(), and the presenter answers
 * through the AccountContract.AccountView callbacks. showLoading runs clearLocalData, opens the
 * success page and finishes, showBalance fills the balance label, and showResult shows an error
 * toast and closes. A ChangeNewNumberEvent posted on the bus also closes the screen.
 */
package com.lorrorex.courser.user.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.base.event.EventAlpha;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.mybalance.MyBalanceData;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.messagebox.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.eventbus.my.ChangeNewNumberEvent;
import com.lorrorex.courser.user.contract.AccountContract;
import com.lorrorex.courser.user.presenter.AccountPresenter;
import com.lorrorex.im.LorrorexImClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 注销账号
 */

public class CancelUserActivity extends BaseActivity implements View.OnClickListener, AccountContract.AccountView{

    ImageView backView;
    TextView balanceText;
    Button cancelButton;

    /**
     * Created in onCreate with this activity as its view, so it exists before any click can reach
     * the confirmation dialogs.
     */
    AccountContract.AccountPresenter presenter;

    private boolean agreed = true;  //是否同意授权


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_user);
        backView = (ImageView) findViewById(R.id.backIV);
        balanceText = (TextView) findViewById(R.id.tvBalance);
        cancelButton = (Button) findViewById(R.id.btCancelUser);
        cancelButton.setOnClickListener(this);
        presenter = new AccountPresenter(this);
        backView.setOnClickListener(this);
        // Paired with unregister in onDestroy; without that pair the bus would keep delivering
        // ChangeNewNumberEvent to a finished activity and keep a reference to it.
        EventBus.getDefault().register(this);
        //协议选择
        CheckBox checkBox = (CheckBox) findViewById(R.id.register_phone_protoclo_ckb);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox gates the whole flow: unchecking disables the cancel button and
                // makes it unclickable so the dialog chain cannot start, and checking turns it
                // back on.
                agreed = isChecked;
                cancelButton.setEnabled(isChecked);
                cancelButton.setClickable(isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The back icon only closes the screen, while the cancel button opens the first of two
        // confirmation dialogs.
        switch (v.getId()) {
            case R.id.backIV:
                finish();
                break;
            case R.id.btCancelUser:
                DialogFactory.showFullStyledDialog(
                        CancelUserActivity.this,
                        "注销账号",
                        "注销账号不可恢复，所有数据和余额将全部清空，请谨慎操作！确认注销账号吗？",
                        17,
                        "取消",
                        R.color.cl_FF0099FF,
                        "确定",
                        R.color.cl_ff131313,
                        new CustomDialog.CustomDialogListener() {
                            @Override
                            public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                // LEFT is the "取消" button; declining at either dialog closes the
                                // whole activity, not just the dialog.
                                if (buttonSide == CustomDialog.ButtonSide.LEFT) {
                                    finish();
                                } else {
                                    DialogFactory.showFullStyledDialog(CancelUserActivity.this,
                                            "注销账号确认",
                                            "请再次确认是否放弃所有数据和余额。确认注销账号吗？",
                                            17,
                                            "取消",
                                            R.color.cl_FF0099FF,
                                            "确定",
                                            R.color.cl_ff131313,
                                            new CustomDialog.CustomDialogListener() {
                                                @Override
                                                public void onCustomDialogClick(CustomDialog.ButtonSide buttonSide) {
                                                    // Only RIGHT on this second dialog calls
                                                    // presenter.onStart(), which starts the cancel
                                                    // request; the outcome comes back through
                                                    // showLoading or showResult.
                                                    if (buttonSide == CustomDialog.ButtonSide.LEFT) {
                                                        finish();
                                                    } else {

                                                        /*
                                                        *
                                                        * 成功注销并清空用户相关信息
                                                        *
                                                        * */

                                                         presenter.onStart();

                                                    }

                                                }
                                            }).show();
                                }

                            }
                        }
                ).show();
                break;
        }
        // Runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Subscribe
    public void onEvent(ChangeNewNumberEvent event) {
        // Any non-null event closes the screen; its contents are not read.
        if (event != null) {
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading() {

        /**
         *  请求接口成功后进入跳转注销成功画面
         *  清除用户在本地的登录相关缓存
         *
         * */

        clearLocalData();
        ActivityNavigator.openCancelUserSuccess(this);
        finish();
    }

    /**
     *  退出并且清除账号相关信息
     *
     */
    private void clearLocalData() {
        //清空用户相关信息
        Session.initInstance().clearUserInfo();
        //清除重要状态信息
        SharedPrefUtil.removeValue(CancelUserActivity.this, "user_login_lgtk_data");
        // The IM client logs out only when a chat client exists; a null client is skipped without
        // error.
        if (!(LorrorexImClient.getChatClient() == null)) {
            //退出消息系统
            LorrorexImClient.getChatClient().logout();
        }
        // Resets four notification flags to false, then posts a sticky red-point event with false,
        // so subscribers that register later still receive the cleared state.
        SharedPrefUtil.putValue(CancelUserActivity.this, "my_box_system_info", false);
        SharedPrefUtil.putValue(CancelUserActivity.this, "coffee_news_praise", false);
        SharedPrefUtil.putValue(CancelUserActivity.this, "coffee_news_comment", false);
        SharedPrefUtil.putValue(CancelUserActivity.this, "my_box_product_evaluation", false);

        EventBus.getDefault().postSticky(MyMsgRedPointUpdateEvent.build(false));

        // Broadcasts an EventAlpha keyed "cancelUser" so other screens listening on the bus can
        // react to the cancellation.
        EventAlpha event = EventAlpha.create();
        event.setEventKey("cancelUser");
        EventBus.getDefault().post(event);
    }

    @Override
    public void showError(String msg) {
        // Appending "" turns a null message into the text "null" instead of passing null to the
        // toast.
        ToastManager.getInstance().showToastCenter(this, msg + "", ToastManager.TOAST_TYPE.ERROR);
    }

    @Override
    public void showBalance(MyBalanceData data) {

        // The label changes only when the response code is 200 and a body is present; in every
        // other case it keeps its layout text.
        if (data != null && data.rpco == 200) {

            if (data.rpbd != null) {

                // The baat amount is formatted by StringUtils.convertFen2YuanString and prefixed
                // with the balance label.
                balanceText.setText("当前账户余额:" + StringUtils.convertFen2YuanString(data.rpbd.baat));

            }

        }

    }

    @Override
    public void showResult(Object obj) {

        // Whatever obj holds, this shows the balance-fetch failure toast and closes the screen.
        ToastManager.getInstance().showToastCenter(this, "获取用户余额失败，请重新尝试", ToastManager.TOAST_TYPE.ERROR);
        finish();

    }


}
