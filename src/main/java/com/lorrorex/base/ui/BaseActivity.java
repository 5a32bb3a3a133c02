/*
 * Base screen adding shared behaviour to FragmentActivity: an eye-care tint over the window, a
 * translucent tinted status bar, an error view placed into a caller's container, and share-code
 * detection from the clipboard. Each onResume checks the clipboard unless isMainPage or
 * hidePassword is set, passes matching text through the Handler to the presenter, and reapplies
 * the stored eye-care preference. The presenter answers through showCommand or showCommandError. A
 * clipboard without a code, a command error and the code dialog's timer callbacks all end in
 * getAdvertiseDialog, an empty hook for subclasses.
 */
package com.lorrorex.base.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrorex.base.BaseApplication;
import com.lorrorex.base.R;
import com.lorrorex.base.bean.CommandData;
import com.lorrorex.base.bean.PasswordData;
import com.lorrorex.base.contract.CommandPasswordContract;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.helper.SharedPrefUtil;
import com.lorrorex.base.timer.TimerControl;
import com.lorrorex.base.presenter.PasswordCommandPresenter;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.ClipBoardUtil;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.base.view.dialog.DialogFactory;
import com.lzy.imagepicker.view.SystemBarTintManager;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseActivity extends FragmentActivity implements CommandPasswordContract.CommandPasswordView, EasyPermissions.PermissionCallbacks {
    /**
     * Created in onCreate and destroyed in onDestroy; receives clipboard text that contains a
     * share marker.
     */
    CommandPasswordContract.CommandCallbacks commandPresenter;
    protected BaseErrorView errorView;
    protected BaseErrorView.ErrorType errorType;
    /**
     * When true, checkShowCommend skips the clipboard check on resume.
     */
    protected boolean isMainPage;
    /**
     * Overlay used only below API 23; from M on, the decor view foreground carries the tint
     * instead.
     */
    private View mEyesCareView;
    private FrameLayout mAndroidContentFrameLayout;
    private boolean isEyesCareAdded;
    protected CustomDialog customStorageDialog;
    protected CustomDialog passWordDialog;
    /**
     * When true, showCommend returns at once, so there is no clipboard read and no
     * getAdvertiseDialog call.
     */
    private boolean hidePassword;

    public void setHidePassword(boolean isHide) {
        hidePassword = isHide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commandPresenter = new PasswordCommandPresenter(this);
    }

    /**
     * @return 是否展示护眼状态
     */
    protected boolean isShowGlobalEyesCareView() {
        // Reads the boolean eye_care_switch preference, false when it is unset.
        boolean isOpen = (Boolean) SharedPrefUtil.getValue(this, "eye_care_switch", false);
        return isOpen;
    }

    /**
     * @param isOpen 全局护眼开关
     */
    protected void openGlobalEyesCare(boolean isOpen) {
        openEyesCare(isOpen);
    }


    /**
     * @param isOpen 护眼开关
     */
    protected void openEyesCare(boolean isOpen){
        // From API 23 the decor view foreground tints the whole window without adding a view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isOpen && !isExcludeEyesCareView()) {
                getWindow().getDecorView().setForeground(AppRes.getDrawable(R.color.cl_29E7A713));
            } else {
                getWindow().getDecorView().setForeground(null);
            }
        } else {
            // Below API 23 the first call only creates the overlay; later calls toggle its
            // visibility.
            if (mEyesCareView != null) {
                if (isOpen && !isExcludeEyesCareView()) {
                    mEyesCareView.setVisibility(View.VISIBLE);
                } else {
                    mEyesCareView.setVisibility(View.GONE);
                }
            } else {
                // Creation depends on the stored preference, not on isOpen: a first call while the
                // preference is off adds nothing, and mEyesCareView stays null, so later calls try
                // again.
                mAndroidContentFrameLayout = (FrameLayout) findViewById(android.R.id.content);
                addEyesHealthyView();
            }
        }
    }


    /**
     * 添加保护视力view
     */
    private void addEyesHealthyView() {
        // isEyesCareAdded keeps later resumes from stacking a second overlay.
        if (isEyesCareAdded || isExcludeEyesCareView()) {
            return;
        }
        if (!isShowGlobalEyesCareView()) {
            return;
        }
        mEyesCareView = new FrameLayout(this);
        FrameLayout.LayoutParams mEyesParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mEyesCareView.setBackgroundResource(R.color.cl_29E7A713);
        mEyesCareView.setLayoutParams(mEyesParams);
        // Added as the last child of the content frame, so it draws above the screen's own views.
        mAndroidContentFrameLayout.addView(mEyesCareView);
        isEyesCareAdded = true;
    }


    /**
     * 子类重写 返回true时不使用保护眼睛
     *
     * @return 是否排除护眼view
     */
    protected boolean isExcludeEyesCareView() {
        return false;
    }

    /**
     * 设置沉浸式状态栏
     */
    public void setSystemBarColor(int color) {
        // Applies only from API 19; earlier versions keep the default status bar. Each call
        // creates a new tint manager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            SystemBarTintManager mTintManager = new SystemBarTintManager(this);
            mTintManager.setStatusBarTintEnabled(true);
            mTintManager.setStatusBarTintColor(color);
        }
    }

    @TargetApi(19)
    private void setTranslucentStatus(boolean on) {
        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            // Sets or clears just the translucent-status bit, keeping every other window flag.
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        window.setAttributes(winParams);
    }


    protected void setupErrorView(ViewGroup group) {
        // The x0 dimension resource supplies the default top margin.
        int topMargin = group.getContext().getResources().getDimensionPixelSize(R.dimen.x0);
        setupErrorView(group, topMargin);
    }


    /**
     * 重新设置错误页面的背景色
     */
    protected void setErrorViewBackgroundColor(@ColorRes int color) {
        if (errorView != null) {
            // Only a DefaultErrorView takes a container background colour; other error view types
            // are left unchanged.
            if (errorView instanceof DefaultErrorView) {
                ((DefaultErrorView) errorView).setContentContainerBackgroundColor(color);
            }
        }
    }

    /**
     * Each call creates another error view, adds it to group and replaces errorView, so call it
     * once per container.
     */
    protected void setupErrorView(ViewGroup group, int topMargin) {
        errorView = new DefaultErrorView(group.getContext());
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void onRetry() {
                // Retry first switches the view to Loading, then asks the subclass to reload
                // through onRefreshData.
                setupErrorView(BaseErrorView.ErrorType.Loading);
                onRefreshData();
            }
        });
        if (group instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            params.topMargin = topMargin;
            // In a LinearLayout the view goes in at index 1, after the first child, so the group
            // needs at least one child; group types other than these three leave the view
            // unattached.
            group.addView(errorView, 1, params);
        } else if (group instanceof RelativeLayout) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = topMargin;
            group.addView(errorView, params);
        } else if (group instanceof FrameLayout) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.topMargin = topMargin;
            group.addView(errorView, params);
        }
    }

    /**
     * 设置当前errorView的状态
     *
     * @param type 错误页面类型
     */
    protected void setupErrorView(BaseErrorView.ErrorType type) {
        // Requires an error view created by setupErrorView(ViewGroup) first.
        errorType = type;
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(errorType);
    }

    /**
     * 隐藏空页面默认显示
     */
    protected void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * 页面展示空页面
     *
     * @param emptyDataRes 图片占位图
     * @param tipRes       空页面显示的文案描述
     */
    public void setupErrorView(BaseErrorView.ErrorType type, int emptyDataRes, int tipRes) {
        // Placeholder image and text are set first; without an error view the call does nothing.
        setEmptyErrorView(emptyDataRes, tipRes);
        if (errorView != null) {
            errorType = type;
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(errorType);
        }
    }

    /**
     * 设置空页面的占位图和文案描述
     *
     * @param emptyDataRes 图片占位图
     * @param tipRes       空页面显示的文案描述
     */
    protected void setEmptyErrorView(int emptyDataRes, int tipRes) {
        if (errorView != null) {
            errorView.setEmptyDataImageResId(emptyDataRes);
            errorView.setEmptyDataResId(tipRes);
        }
    }

    /**
     * Empty hook called after a retry; subclasses reload their data here.
     */
    protected void onRefreshData() {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }



    /**
     * Empty hook reached when the clipboard holds no code, on command errors and from the code
     * dialog's timer.
     */
    protected void getAdvertiseDialog() {

    }

    /**
     * 检测页面口令的展示
     */
    protected void checkShowCommend() {
        if (!isMainPage) {
            showCommend();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from another app checks the clipboard again.
        checkShowCommend();
        // Reapplied on every resume, so a change to the preference made on another screen shows
        // here.
        openEyesCare(isShowGlobalEyesCareView());
    }

    /**
     * 检查剪贴板中的口令，有口令时交给presenter处理
     */
    protected void showCommend() {
        if (hidePassword) {
            return;
        }
        // Deferred by posting to the decor view, so the clipboard is read later on the main
        // thread, outside onResume itself.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                String clipboardString = ClipBoardUtil.paste();
                // Text counts as a share code only if it contains one of four fixed marker
                // strings; an empty clipboard or any other text goes to getAdvertiseDialog
                // instead.
                if (TextUtils.isEmpty(clipboardString) || !(clipboardString.contains("\u590d\u5236\u8fd9\u6bb5\u6587\u5b57~!")
                        || clipboardString.contains("\u8907*\u5236*\u9019*\u6bb5*\u6587*\u5b57~!")
                        || clipboardString.contains("\u590d\u5236\u8fd9\u6bb5\u6587\u5b57#*")
                        || clipboardString.contains("\u8907*\u5236*\u9019*\u6bb5*\u6587*\u5b57#*"))) {
                    getAdvertiseDialog();
                } else {
                    // An arg1 of 1 marks a detected code; handleMessage checks it together with
                    // the text.
                    Message msg = new Message();
                    msg.arg1 = 1;
                    msg.obj = clipboardString;
                    handler.sendMessage(msg);
                }

            }
        });
    }

    /**
     * Built with the no-argument constructor during field initialization, so it handles messages
     * on the thread that created the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null || msg.arg1 != 1 || msg.obj == null) {
                getAdvertiseDialog();
            } else {
                // Hands the clipboard text to the presenter through onFailure.
                commandPresenter.onFailure((String) msg.obj);
            }

        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard each time the screen leaves the foreground.
        hideMethodPanel();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // The presenter and both dialogs are torn down before super.onDestroy, so no dialog is
        // left attached to the closing window.
        if (commandPresenter != null) {
            commandPresenter.destroy();
        }
        if (passWordDialog != null && passWordDialog.isShowing()) {
            passWordDialog.dismiss();
        }
        if (customStorageDialog != null && customStorageDialog.isShowing()) {
            customStorageDialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /***
     * 隐藏软键盘
     */
    protected void hideMethodPanel() {
        // peekDecorView returns null before the decor view exists; in that case there is no
        // keyboard to hide.
        View view = getWindow().peekDecorView();

        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is also forwarded to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Both overloads show a toast through the ToastManager singleton.
     */
    public void showToast(String content, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, content, type);
    }

    public void showToast(int errorID, ToastManager.TOAST_TYPE error) {
        ToastManager.getInstance().showToastCenter(this, errorID, error);
    }

    /**
     * 在申请动态权限时如果用户之前选择了下次不再询问，并且禁止 可走此方法做提示跳转
     *
     * @param content  提示语
     */
    public void showSettingStoragePermission(final boolean keepOpen, Activity activity, String content) {
        // Ignores the call while the dialog is already showing, so only one appears.
        if (customStorageDialog != null && customStorageDialog.isShowing()) {
            return;
        }
        customStorageDialog = DialogFactory.showTwoButtonDialog(this, getResources().getString(R.string.permission_request_title), content, getResources().getString(R.string.cancel_text), getResources().getString(R.string.permission_setting), new CustomDialog.CustomDialogListener() {
            @Override
            public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                switch (side) {
                    case LEFT:
                        if (!keepOpen) {

                        }
                        break;
                    case RIGHT:
                        // The right button opens this app's system settings page.
                        openAppSetting();
                        break;
                }
            }
        });
        if (customStorageDialog != null) {
            // Not cancelable, so the user must choose one of the two buttons.
            customStorageDialog.setCancelable(false);
        }
    }

    /**
     * 跳转APP设置界面
     */
    public void openAppSetting() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open the application details settings for this package; the other branch
        // targets the legacy settings component.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //将结果转发到EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Casts the application object, so the app must run with a BaseApplication.
     */
    protected BaseApplication application() {
        return (BaseApplication) getApplication();
    }

    @Override
    public void showPassword(PasswordData data) {

    }

    @Override
    public void showCommand(CommandData data) {
        // The dialog appears only for a successful response with a body; the clipboard is cleared
        // in every case, so the same code is not picked up on the next resume.
        if (data != null && data.isSuccess() && data.rpbd != null) {
            //显示暗号
            DialogFactory.showPasswordDialog(this, data.rpbd.openView + "", data.rpbd.schema, new TimerControl() {
                // Both timer callbacks end in getAdvertiseDialog.
                @Override
                public void stop() {
                    getAdvertiseDialog();
                }

                @Override
                public void start(long count) {
                    getAdvertiseDialog();
                }
            });
        }
        ClipBoardUtil.clear();

    }

    @Override
    public void showPasswordError(PasswordData data) {

    }

    @Override
    public void showCommandError(String commandStr) {
        // The clipboard is cleared only when there was text; getAdvertiseDialog then runs as if no
        // code had been found.
        if (!TextUtils.isEmpty(commandStr)) {
            ClipBoardUtil.clear();
        }
        getAdvertiseDialog();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
