/*
 * Base fragment that gives pages a shared state view for loading, error and no-data screens, plus
 * permission handling and analytics hooks. After its view exists, a subclass passes its content
 * layout to addErrorView. That builds a DefaultErrorView from the attached activity, listens for
 * retry, inserts it with layout params that fit the container type, and stores it in errorView.
 * Every state method (setIndexListener and its aliases, showErrorWithEmptyData, hideErrorView and
 * the RefreshView callbacks) works through that one field and does nothing while it is null.
 * Permission results go through EasyPermissions back to the callbacks here. showPermissionDialog
 * can send the user to this app's system settings page.
 */
package com.lorrorex.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrorex.base.R;
import com.lorrorex.base.RefreshView;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.base.view.dialog.DialogFactory;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class BaseFragment<IBasePresenter> extends Fragment implements RefreshView<IBasePresenter>, EasyPermissions.PermissionCallbacks {
    /**
     * Host activity, set in onAttach and cleared in onDetach. It is null while detached, and then
     * createErrorView builds nothing.
     */
    protected Activity activity;

    /**
     * The single state view shared by every show, hide and retry method below. It stays null until
     * addErrorView runs while the fragment is attached.
     */
    protected BaseErrorView errorView;
    /**
     * Last state applied by setIndexListener or showErrorWithEmptyData.
     */
    protected BaseErrorView.ErrorType errorType;
    /**
     * Kept so showPermissionDialog can tell that a dialog is still showing and skip opening a
     * second one.
     */
    protected CustomDialog permissionDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Reports the resume to the analytics helper after the framework has run its own resume.
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // From here on getHostActivity returns null and no new error view can be built.
        activity = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected Activity getHostActivity() {
        return activity;
    }

    /**
     * 子类可以重写
     * 默认返回false
     *
     * @return false
     */
    public boolean isErrorViewEnabled() {
        return false;
    }

    /**
     * 修改ErrorView宽高
     * 默认MATCH_PARENT
     *
     * @param params Params
     */
    public void setErrorLayoutParams(ViewGroup.LayoutParams params) {
        if (null != errorView) {
            errorView.setLayoutParams(params);
        }
    }

    /**
     * 添加ErrorView
     *
     * @param contentLayout ViewGroup
     */
    public void addErrorView(ViewGroup contentLayout) {
        addErrorViewWithParams(contentLayout, null);
    }

    protected void createErrorView(Context context) {
        // Builds from the activity field, so while the fragment is detached nothing is built and
        // errorView keeps its previous value.
        Activity activity = this.activity;
        if (null != activity) {
            errorView = new DefaultErrorView(activity);
        }
    }

    /**
     * 添加ErrorView
     *
     * @param contentLayout ViewGroup
     * @param params        ViewGroup.LayoutParams
     */
    protected void addErrorViewWithParams(ViewGroup contentLayout, ViewGroup.LayoutParams params) {
        // Each call builds a new view and replaces the field, so a view added earlier no longer
        // receives state changes.
        createErrorView(activity);
        if (null != errorView) {
            errorView.setErrorListener(new BaseErrorView.ErrorListener() {
                @Override
                public void onRetry() {
                    // Loading is shown before the subclass retry runs, so the view already
                    // displays progress while onErrorRetry starts its work.
                    setIndexListener(BaseErrorView.ErrorType.Loading);
                    BaseFragment.this.onErrorRetry();
                }
            });
        }

        // With no params given, the params class must match the container; each branch fills the
        // parent at full size and moves the view down by getErrorViewTopMargin.
        if (null == params) {
            if (contentLayout instanceof LinearLayout) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                lp.topMargin = getErrorViewTopMargin();
                // Index 1 places the view right after the first child, so the LinearLayout must
                // already hold at least one child, or ViewGroup.addView throws
                // IndexOutOfBoundsException.
                contentLayout.addView(errorView, 1, lp);

            } else if (contentLayout instanceof RelativeLayout) {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.topMargin = getErrorViewTopMargin();
                contentLayout.addView(errorView, lp);

            } else if (contentLayout instanceof FrameLayout) {
                // A container that is none of these three types gets no view when params is null.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.topMargin = getErrorViewTopMargin();
                contentLayout.addView(errorView, lp);
            }

        } else {
            // Caller-supplied params are used as given, with no top margin added.
            contentLayout.addView(errorView, params);
        }
    }

    /**
     * 设置ErrorView 的 topMargin
     * 默认为dimens里面x0值
     *
     * @return
     */
    protected int getErrorViewTopMargin() {
        // Converts the x0 dimension resource to whole pixels; subclasses override this to change
        // the offset.
        return getResources().getDimensionPixelSize(R.dimen.x0);
    }

    /**
     * 提供错误发生后重新加载函数(默认为无实现)
     */
    protected void onErrorRetry() {
    }

    /**
     * 因网络错误导致的页面错误设置
     *
     * @param type 错误类型
     */
    public void setIndexListener(BaseErrorView.ErrorType type) {
        // Without an error view the call is ignored and errorType keeps its old value.
        if (null != errorView) {
            errorType = type;
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(errorType);
        }
    }

    /**
     * The other names pages use for setIndexListener: each shows the given state.
     */
    public void showErrorView(BaseErrorView.ErrorType type) {
        setIndexListener(type);
    }

    public void showErrorType(BaseErrorView.ErrorType type) {
        setIndexListener(type);
    }

    public void showErrorState(BaseErrorView.ErrorType type) {
        setIndexListener(type);
    }

    public void showErrorStatus(BaseErrorView.ErrorType type) {
        setIndexListener(type);
    }

    public void setErrorState(BaseErrorView.ErrorType type) {
        setIndexListener(type);
    }

    public void setErrorType(BaseErrorView.ErrorType type) {
        setIndexListener(type);
    }

    public void setupErrorView(BaseErrorView.ErrorType type) {
        setIndexListener(type);
    }

    /**
     * Another name for addErrorView.
     */
    public void setupErrorView(ViewGroup contentLayout) {
        addErrorView(contentLayout);
    }

    /**
     * Another name for showErrorWithEmptyData.
     */
    public void setErrorWithEmptyData(BaseErrorView.ErrorType type, int imageResId, int stringResId) {
        showErrorWithEmptyData(type, imageResId, stringResId);
    }

    /**
     * 显示错误页面和无数据界面
     */
    public void showErrorWithEmptyData(BaseErrorView.ErrorType type, int imageResId, int stringResId) {
        // The image and text resources are applied before the type, so they are already in place
        // when the view switches state.
        setEmptyDataResources(imageResId, stringResId);
        if (null != errorView) {
            errorType = type;
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(errorType);
        }
    }

    /**
     * 隐藏ErrorView
     */
    public void hideErrorView() {
        if (null != errorView) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * 无数据时的页面设置
     *
     * @param styleRid  -> 图片
     * @param stringRid -> 文本
     */
    protected void setEmptyDataResources(int styleRid, int stringRid) {
        if (null != errorView) {
            errorView.setEmptyDataImageResId(styleRid);
            errorView.setEmptyDataResId(stringRid);
        }
    }

    protected void hideSoftInput() {
        // peekDecorView returns null when the window has no decor view yet; with no window token
        // to use, nothing is hidden.
        View view = getHostActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getHostActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        setIndexListener(BaseErrorView.ErrorType.Loading);
    }

    @Override
    public void finishRefresh() {
        // Both the end of a refresh and the end of a load-more hide the state view.
        hideErrorView();
    }

    @Override
    public void setPadding(int type, int left, int top, int right) {
        setEmptyDataResources(left, type);
        setIndexListener(BaseErrorView.ErrorType.NoData);
    }

    @Override
    public void finishLoadMore() {
        hideErrorView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull  List<String> perms) {
    }

    public void showPermissionDialog(boolean isFinish, final Activity activity,String content) {
        // Returns early while a dialog is still on screen, so repeated calls do not stack dialogs.
        if (permissionDialog != null && permissionDialog.isShowing()) {
            return;
        }
        permissionDialog = DialogFactory.showTwoButtonDialog(activity, activity.getResources().getString(R.string.permission_request_title), content,
                activity.getResources().getString(R.string.cancel_text), activity.getResources().getString(R.string.permission_setting), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                        // The right button opens this app's settings page; the left button also
                        // finishes the given activity when isFinish is true.
                        switch (side) {
                            case RIGHT:
                                BaseFragment.this.openAppSettings(activity);
                                break;
                            case LEFT:
                                if (isFinish) {
                                    activity.finish();
                                }
                                break;
                        }
                    }
                });
        // Marked non-cancelable so the user leaves it through one of the two buttons.
        permissionDialog.setCancelable(false);
    }

    /**
     * 打开 App 的详情设置
     */
    private void openAppSettings(Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later open the app details screen for this package. Earlier versions target
        // the settings app's InstalledAppDetails activity by class name and pass the package as an
        // extra.
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
        }
        startActivity(intent);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each instrumented hook calls super first, then passes the same arguments to the
        // analytics helper.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
