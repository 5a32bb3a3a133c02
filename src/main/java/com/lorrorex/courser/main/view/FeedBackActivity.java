/*
 * Hosts the feedback form fragment and passes on the feedback type, video id and title it was
 * started with. It asks for confirmation before leaving. It also handles runtime permissions for
 * the fragment. requestCameraPermission and requestStoragePermission open the camera or album at
 * once when access is already granted, and otherwise request it. onRequestPermissionsResult
 * completes the action once the user answers.
 */
package com.lorrorex.courser.main.view;

import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class FeedBackActivity extends BaseActivity {

    public static String EXTRA_FEEDBACK_TYPE = "feedBackType";

    public static String EXTRA_VIDEO_ID = "video_id";

    public static String EXTRA_TITLE = "title";

    /**
     * FeedBackMenuActivity compares returning requests against this code before deciding to close
     * itself.
     */
    public static int FEEDBACK_REQUEST_CODE = 2;

    private FeedBackFragment feedBackFragment;

    public static final int CAMERA_PERMISSION_REQUEST = 100;

    public static final int STORAGE_PERMISSION_REQUEST = 1000;

    /**
     * Feedback type used when the starting intent carries none.
     */
    public int defaultFeedBackType = 5;

    private String[] cameraPermissions = {"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};

    private String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        feedBackFragment = new FeedBackFragment();

        // Missing extras fall back to type 5, video id -1 and a null title. They are copied under
        // the same keys, so the fragment reads them with the names defined here.
        int type = getIntent().getIntExtra(EXTRA_FEEDBACK_TYPE, defaultFeedBackType);
        long videoId = getIntent().getLongExtra(EXTRA_VIDEO_ID, -1);
        String title = getIntent().getStringExtra(EXTRA_TITLE);

        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_FEEDBACK_TYPE, type);
        bundle.putLong(EXTRA_VIDEO_ID, videoId);
        bundle.putString(EXTRA_TITLE, title);
        feedBackFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity state has
        // been saved, at the cost of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_feed_back, feedBackFragment).commitAllowingStateLoss();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwards the configuration change to the form fragment.
        feedBackFragment.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; the confirm dialog decides.
        confirmExit();
    }

    private void confirmExit() {
        DialogFactory.showFourLineDialog(this, getResources().getString(R.string.feedback_give_up_this_edit), "",
                getResources().getString(R.string.feedback_cancel),
                getResources().getString(R.string.feedback_sure), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                        switch (side) {
                            // Only the right-hand button, labelled with feedback_sure, finishes
                            // the activity. Any other side keeps the form open.
                            case RIGHT:
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                });
    }


    public void requestCameraPermission() {
        // Only CAMERA is checked and requested here, and the answer comes back under
        // CAMERA_PERMISSION_REQUEST.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            feedBackFragment.openCamera();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, CAMERA_PERMISSION_REQUEST);
        }
    }

    public void requestStoragePermission() {
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            feedBackFragment.openAlbum();
        } else {
            // The check and the request both use storagePermissions, under the storage request
            // code.
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg),
                    STORAGE_PERMISSION_REQUEST, storagePermissions);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions also receives every result, in addition to the explicit handling below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        if (requestCode == CAMERA_PERMISSION_REQUEST) {
            // Only the first result is read; for the camera request that is the single CAMERA
            // entry.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                feedBackFragment.openCamera();
            } else {
                // A refusal shows the settings prompt with the camera message.
                showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_read_camera));
            }
        } else if (requestCode == STORAGE_PERMISSION_REQUEST) {
            // Only the first entry, the read-storage permission, decides whether the album opens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                feedBackFragment.openAlbum();
            } else {
                // somePermissionPermanentlyDenied takes a list, so the array is copied into one.
                List<String> permissionList = new ArrayList<String>();
                for (int i = 0; i < storagePermissions.length; i++){
                    permissionList.add(storagePermissions[i]);
                }
                // A permanent denial cannot be asked again, so the user is pointed to settings. A
                // plain denial requests again at once, so the prompt repeats until access is
                // granted or permanently denied.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, permissionList)) {
                    showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_storage_permission));
                } else {
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg),
                            STORAGE_PERMISSION_REQUEST, storagePermissions);
                }
            }
        }
    }
}
