/*
 * Entrance screen of the error book: shows the entry grid from the presenter, and lets a logged-in
 * user add a note from a camera shot or from album photos. Taps pass through a source dialog, then
 * permission checks, then open the camera or album, which report back through EventBus events
 * tagged with this class's simple name. Each event handler turns the returned pictures into Image
 * items and opens the note detail, or the login screen if the session is not logged in. The grid
 * is reloaded on every restart, and a listener attached to each new adapter shakes the camera
 * icon.
 */
package com.lorrorex.courser.errorbook.view;

import android.Manifest;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.bean.errorbook.ErrorNoteEnterBean;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.errorbook.adapter.ErrorNoteEnterAdapter;
import com.lorrorex.courser.errorbook.contract.ErrorNoteEnterContract;
import com.lorrorex.courser.errorbook.presenter.ErrorNoteEntrancePresenter;
import com.lorrorex.courser.errorbook.util.GridSpacingDecoration;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteEditPicEvent;
import com.lorrorex.courser.eventbus.errorbook.ErrorNoteSelectPicEvent;
import com.lorrorex.courser.statistical.SensorsDataHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class ErrorNoteEntranceActivity extends BaseActivity implements ErrorNoteEnterContract.EnterInfoView {
    /**
     * Looked up by hand with findViewById in onCreate, not through Butter Knife.
     */
    RecyclerView mEnterRv;
    ImageView mBackIv;
    ImageView mCameraIv;
    ImageView mRuleIv;

    ErrorNoteEntrancePresenter mPresenter;
    ErrorNoteEnterAdapter mAdapter;

    /**
     * Request codes that tell the two permission flows apart in onRequestPermissionsResult.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 100;
    public static final int REQUEST_STORAGE_PERMISSION = 1000;


    //拍照时，需要用到的存储、相机权限
    private String[] mCameraPermissions = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //打开相册时，需要用到的存储权限
    private String[] mStoragePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Shared by openAlbum, which clears it and passes it as the preselection, and by both event
     * handlers, which replace or refill it.
     */
    private ArrayList<String> mSelectedPhotos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_note_entrance);

        // Checking first avoids EventBus's error when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mEnterRv = findViewById(R.id.enterRV);
        mBackIv = findViewById(R.id.backIV);
        mCameraIv = findViewById(R.id.cameraIV);
        mRuleIv = findViewById(R.id.ruleIV);
        // The presenter must exist before initViews and loadData, since loading calls back into
        // showEnterInfo.
        mPresenter = new ErrorNoteEntrancePresenter(this);

        initViews();
        loadData();

        SensorsDataHelper.track2("wrongbookpage");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds the destroyed activity or delivers events to it.
        EventBus.getDefault().unregister(this);
    }

    private void loadData() {
        mPresenter.onEnterLoaded();
    }

    private void initViews() {

        // Three columns; the decoration is given the item width from getItemWidth so spacing
        // matches that column count.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mEnterRv.setLayoutManager(layoutManager);

        GridSpacingDecoration decoration = new GridSpacingDecoration(this, getItemWidth(), getResources().getDimension(R.dimen.x20), getResources().getDimension(R.dimen.x26));
        mEnterRv.addItemDecoration(decoration);

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mCameraIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user can pick a photo source; anyone else is sent to login, and
                // the click is tracked either way.
                if (Session.initInstance().isLogin()) {
                    showPhotoSourceDialog();
                } else {
                    ActivityNavigator.openLogin(getApplicationContext());
                }
                SensorsDataHelper.track2("wrongbookpage_camera");
            }
        });
    }


    /**
     * 点击图标，出现选择图片操作方式的dialog
     */
    private void showPhotoSourceDialog() {

        DialogFactory.showErrorNoteSelectSheet(ErrorNoteEntranceActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The sheet reports which row was tapped by view id: the first row means camera,
                // the second means album.
                switch (v.getId()) {

                    //相机拍摄
                    case R.id.view_custom_selector_first:
                        requestCameraAndTakePhoto();
                        SensorsDataHelper.track2("camera_takepicture");
                        break;

                    //从相册选取
                    case R.id.view_custom_selector_second:
                        requestStorageAndOpenAlbum();
                        SensorsDataHelper.track2("camera_album");
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * 申请权限，并根据申请结果来决定是否打开相机
     */
    private void requestCameraAndTakePhoto() {

        // The camera opens only when all three permissions are already held; otherwise it waits
        // for the result callback.
        if (EasyPermissions.hasPermissions(this, mCameraPermissions)) {
            ActivityNavigator.openCamera(this, getEventKey());
        } else {
            //没权限，申请权限
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), REQUEST_CAMERA_PERMISSION, mCameraPermissions);
        }
    }

    /**
     * 申请权限，并根据申请结果来决定是否从相册选取图片
     */
    private void requestStorageAndOpenAlbum() {

        if (EasyPermissions.hasPermissions(this, mStoragePermissions)) {
            //打开相册选取图片
            openAlbum();
        } else {
            //没权限，申请权限
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), REQUEST_STORAGE_PERMISSION, mStoragePermissions);
        }
    }

    /**
     * 此处为动态申请权限的回调
     * 若申请到权限，则打开相机/相册
     * 若未申请到权限，则弹对话框，并引导用户通过应用设置界面开启权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // EasyPermissions gets the result too, but the branches below open the camera or album or
        // show dialogs by themselves.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

        //申请相机权限时的回调
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Grant is judged from the first entry only, which for this request is CAMERA.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //允许权限，启动相机
                ActivityNavigator.openCamera(this, getEventKey());
            } else {
                //权限被拒绝，显示设置dialog，提示用户通过系统设置开启权限
                showSettingStoragePermission(false, this, getResources().getString(R.string.first_open_read_camera));
            }

        //申请存储权限时的回调
        } else if (requestCode == REQUEST_STORAGE_PERMISSION) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //打开相册选取图片
                openAlbum();
            } else {

                // Copied into a List because somePermissionPermanentlyDenied takes a list, not an
                // array.
                List<String> permissionList = new ArrayList<>();
                for (int i = 0; i < mStoragePermissions.length; i++) {
                    permissionList.add(mStoragePermissions[i]);
                }

                // If the user chose never to ask again, only system settings can grant the
                // permission; otherwise the same request is shown again.
                if (EasyPermissions.somePermissionPermanentlyDenied(this, permissionList)) {
                    //显示设置dialog，提示用户通过系统设置开启权限
                    showSettingStoragePermission(false,this, getResources().getString(R.string.first_open_storage_permission));
                } else {
                    //权限被拒绝但未选择"不再询问"，则重新申请权限
                    EasyPermissions.requestPermissions(this, getResources().getString(R.string.permission_access_msg), REQUEST_STORAGE_PERMISSION, mStoragePermissions);
                }
            }
        }
    }

    /**
     * 启动相册
     */
    public void openAlbum() {
        // Cleared so the album opens with nothing preselected; the picker allows up to 9 photos
        // and tags its result with the event key.
        mSelectedPhotos.clear();
        Intent intent = new Intent(this, AlbumPhotoWallActivity.class);
        intent.putExtra("photoselectlist", mSelectedPhotos);
        intent.putExtra("maxselectphotonum", 9);
        intent.putExtra("eventkey", getEventKey());
        // Brings an existing picker to the front instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Yields "ErrorNoteEntranceActivity"; the camera and album pass it back in their events, so
     * this screen reacts only to results it asked for.
     */
    private String getEventKey() {
        return this.getClass().getSimpleName();
    }

    /**
     * 从相册选取图片成功，回传的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlbumPhotoSelectEvent event) {
        // Events carrying another screen's key, or no key, are ignored.
        if (event == null || event.getEventKey() == null || !event.getEventKey().equals(getEventKey())) {
            return;
        }

        // Takes over the event's photo list; each entry becomes an Image holding a local uri with
        // no url or thumbnail, unlike the camera path.
        mSelectedPhotos = (ArrayList<String>) event.photos;
        List<ErrorNoteSelectPicEvent.Image> photos = new ArrayList<>();
        for (String uri : mSelectedPhotos) {
            ErrorNoteSelectPicEvent.Image image = new ErrorNoteSelectPicEvent.Image(uri, null, null);
            photos.add(image);
        }

        if (Session.initInstance().isLogin()) {
            //打开详情
            ActivityNavigator.openErrorNoteDetailFromPics(ErrorNoteEntranceActivity.this, photos);
        } else {
            ActivityNavigator.openLogin(ErrorNoteEntranceActivity.this);
        }
    }


    /**
     * 拍照后回传图片的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ErrorNoteEditPicEvent event) {
        if (event == null || event.getEventKey() == null || !event.getEventKey().equals(getEventKey())) {
            return;
        }

        if (Session.initInstance().isLogin()) {
            // 打开详情需要图片的url
            if (event.data.getUrl() == null || TextUtils.isEmpty(event.data.getUrl())) {
                return;
            }
            //打开详情
            mSelectedPhotos.clear();
            // The camera path keeps the single url as the only selected photo and builds an Image
            // with a url and thumbnail but no local uri.
            mSelectedPhotos.add(event.data.getUrl());
            List<ErrorNoteSelectPicEvent.Image> photos = new ArrayList<>();
            ErrorNoteSelectPicEvent.Image image = new ErrorNoteSelectPicEvent.Image(null, event.data.getUrl(), event.data.getThumbnailUrl());
            photos.add(image);
            ActivityNavigator.openErrorNoteDetailFromPics(ErrorNoteEntranceActivity.this, photos);
        } else {
            ActivityNavigator.openLogin(ErrorNoteEntranceActivity.this);
        }
    }

    @Override
    public void showEnterInfo(ErrorNoteEnterBean bean) {
        // A new adapter is built on each load, and loadData runs again on every onRestart, so the
        // listener is set again each time.
        mAdapter = new ErrorNoteEnterAdapter(this);
        mAdapter.setSubjects(bean.getRpbd());

        mEnterRv.setAdapter(mAdapter);

        mAdapter.setListener(new ErrorNoteEnterAdapter.EnterClickListener() {
            @Override
            public void onAction() {

                // Over 300 ms the icon rocks between -20 and 20 degrees and slides between -30 and
                // 30 px, changing sides every tenth (30 ms) and ending at 0 so it comes to rest.
                PropertyValuesHolder holder1 = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                        Keyframe.ofFloat(0f, 0),
                        Keyframe.ofFloat(0.1f, -20f),
                        Keyframe.ofFloat(0.2f, 20),
                        Keyframe.ofFloat(0.3f, -20f),
                        Keyframe.ofFloat(0.4f, 20),
                        Keyframe.ofFloat(0.5f, -20),
                        Keyframe.ofFloat(0.6f, 20),
                        Keyframe.ofFloat(0.7f, -20),
                        Keyframe.ofFloat(0.8f, 20),
                        Keyframe.ofFloat(0.9f, -20),
                        Keyframe.ofFloat(1.0f, 0));

                PropertyValuesHolder holder2 = PropertyValuesHolder.ofKeyframe(View.TRANSLATION_X,
                        Keyframe.ofFloat(0f, 0),
                        Keyframe.ofFloat(0.1f, -30),
                        Keyframe.ofFloat(0.2f, 30),
                        Keyframe.ofFloat(0.3f, -30),
                        Keyframe.ofFloat(0.4f, 30),
                        Keyframe.ofFloat(0.5f, -30),
                        Keyframe.ofFloat(0.6f, 30),
                        Keyframe.ofFloat(0.7f, -30),
                        Keyframe.ofFloat(0.8f, 30),
                        Keyframe.ofFloat(0.9f, -30),
                        Keyframe.ofFloat(1.0f, 0));
                ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(mCameraIv,
                        holder2, holder1);
                anim.setDuration(300);
                anim.start();

            }
        });
    }

    private int getItemWidth() {
        // The cast truncates the float difference before integer division by 3; for example a 1080
        // width with x40 = 40 and x52 = 52 gives (int)988 / 3 = 329.
        return (int) (DeviceUtils.getDisplayWidth(this) - getResources().getDimension(R.dimen.x40) - getResources().getDimension(R.dimen.x52)) / 3;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the entry data each time the user comes back to this screen.
        loadData();
    }
}
