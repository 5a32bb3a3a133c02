/*
 * Offers a choice of photo source, camera or album, from a host activity and launches the chosen
 * flow. showPickerDialog sends the first sheet item to the camera path and the second to the album
 * path. The album path always checks runtime permissions through EasyPermissions, and the camera
 * path does so on API 23 and up; if a permission is missing, it asks for it instead. Results are
 * not handled here: the host activity receives the camera result and the permission outcomes under
 * the public request codes and must match them itself.
 */
package com.lorrorex.courser.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.web.CustomWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 图片选择器
 */
public class PhotoPicker {
    //类成员
    //类静态常量
    public static final int cameraRequestCode = 0x110; //拍照
    /**
     * Requesting a permission opens nothing by itself. Opening the camera or album after a grant
     * is left to whoever handles these codes.
     */
    public static final int cameraPermissionRequestCode = 0x111; //拍照权限
    public static final int storagePermissionRequestCode = 0x112; //存储权限

    //实例成员
    private Activity activity;
    public static final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Includes the storage pair as well, so a grant under cameraPermissionRequestCode also covers
     * everything in storagePermissions.
     */
    public static final String[] cameraPermissions = new String[]{Manifest.permission.CAMERA
            , Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 创建图片选择器
     *
     * @param activity 上下文
     */
    public PhotoPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示图片选择弹窗
     *
     * @param tempFile 用于保存照片的临时文件
     */
    public void showPickerDialog(final File tempFile) {
        //显示弹窗
        DialogFactory.showCustomSelectSheet(activity, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The ids come from the sheet's layout. Any other clicked view falls to default
                // and is only tracked.
                switch (v.getId()) {
                    case R.id.view_custom_selector_first:
                        //拍照
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Below API 23 permissions are granted at install, so the camera opens
                            // without a runtime check.
                            captureWithPermission(tempFile);
                        } else {
                            openCamera(tempFile);
                        }
                        break;
                    case R.id.view_custom_selector_second:
                        //从相册选择
                        pickFromAlbumWithPermission();
                        break;
                    default:
                        break;
                }
                // Runs for every click, after the action, whichever view was pressed.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 于6.0后加上拍照权限
     */
    public void captureWithPermission(File mTempFile) {
        // hasPermissions is true only when all three permissions are held. Otherwise the system
        // dialog is shown with the rationale string, and nothing is opened.
        if (EasyPermissions.hasPermissions(activity, cameraPermissions)) {
            openCamera(mTempFile);

        } else {
            EasyPermissions.requestPermissions(activity, activity.getResources().getString(R.string.permission_accesstakephone_msg),
                    cameraPermissionRequestCode, cameraPermissions);
        }
    }

    /**
     * 选择从相册里照片
     */
    public void pickFromAlbumWithPermission() {
        // Unlike the camera branch, this check is made on every API level.
        if (EasyPermissions.hasPermissions(activity, storagePermissions)) {
            openAlbum();
        } else {
            EasyPermissions.requestPermissions(activity, activity.getResources().getString(R.string.permission_accessstore_msg),
                    storagePermissionRequestCode, storagePermissions);
        }
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        try {
            Intent albumIntent = new Intent(activity, AlbumPhotoWallActivity.class);
            // Limits the album wall to a single photo. The eventkey extra carries the web view
            // activity's class name, and its meaning is up to AlbumPhotoWallActivity.
            albumIntent.putExtra("maxselectphotonum", 1);
            albumIntent.putExtra("eventkey", CustomWebViewActivity.class.getName());
            albumIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            // Started with startActivity rather than for a result, so no result comes back under a
            // request code from this path.
            activity.startActivity(albumIntent);
        } catch (Exception e) {
            if (AppConfig.logEnabled)
                e.printStackTrace();
            ToastManager.getInstance().showToastCenter(activity, "操作失败", ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * 打开相机
     * 适配某些机器相机被禁用操作
     */
    public void openCamera(File mTempFile) {
        try {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= 24) {
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", mTempFile));
            } else {
                Uri photoUri = Uri.fromFile(mTempFile);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            }
            cameraIntent.putExtra("android.intent.extra.screenOrientation",
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // With EXTRA_OUTPUT set, the camera app writes the full image into mTempFile. The
            // result arrives in the host's onActivityResult under cameraRequestCode.
            activity.startActivityForResult(cameraIntent, cameraRequestCode);
        } catch (Exception e) {
            if (AppConfig.logEnabled)
                e.printStackTrace();
            // Any exception while building or starting the intent, such as no camera app resolving
            // it, ends in this error toast instead of a crash.
            ToastManager.getInstance().showToastCenter(activity, "相机权限已关闭", ToastManager.TOAST_TYPE.ERROR);
        }
    }
}
