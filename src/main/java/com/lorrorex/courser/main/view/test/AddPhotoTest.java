/*
 * Keeps a list of photo file paths and shows it in an album grid. The add cell opens a picker
 * activity, and each photo cell either opens a browser or deletes its entry. The picker reports
 * back through the event bus: onEvent handles a selection only when the event key equals this
 * class's simple name, and appends it to photoPaths. The browser reports back through
 * onActivityResult, which rebuilds photoPaths when the count changed. The adapter is given
 * photoPaths once in initAlbumView, and every change to the list is followed by onRefreshData,
 * which refreshes the album view.
 */
package com.lorrorex.courser.main.view.test;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.courser.R;
import com.lorrorex.courser.album.adapter.DeletablePhotoAdapter;
import com.lorrorex.courser.album.view.albumphotopicker.AlbumPhotoWallActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoBrowserActivity;
import com.lorrorex.courser.album.view.albumphotopicker.PhotoItem;
import com.lorrorex.courser.common.view.widget.AddPhotoAlbumView;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddPhotoTest extends BaseActivity {

    private AddPhotoAlbumView photoAlbumView;                   //相册视图
    private DeletablePhotoAdapter albumAdapter;                       //相册适配器
    /**
     * One list shared by the adapter, the picker intent and the browser intent. onEvent appends to
     * it, onDeleteClick removes from it and onActivityResult replaces its contents.
     */
    private List<String> photoPaths = new ArrayList<>();  //相册路径
    /**
     * Last upload type reported by the picker; it is sent back in the next openPhotoWall call so
     * the picker starts from the previous choice.
     */
    private boolean uploadType = false;  //上传类型
    /**
     * Request code that onActivityResult compares against to recognise the browser's result.
     */
    public static final int REQUEST_CODE_BROWSER = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; without registration, the picker's
        // selection events would never reach onEvent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_add_photo_test);
        // The adapter must exist before initAlbumView runs, because that method calls
        // setPhotoPaths on it and attaches it to the view.
        albumAdapter = new DeletablePhotoAdapter(AddPhotoTest.this);
        albumAdapter.setListener(albumActionListener);
        initAlbumView();
    }

    /**
     * 初始化相册视图
     */
    private void initAlbumView() {
        //相册视图
        albumAdapter.setPhotoPaths(photoPaths);
        photoAlbumView = (AddPhotoAlbumView) findViewById(R.id.photoAlbumView);
        photoAlbumView.setAdapter(albumAdapter);
        photoAlbumView.setOnItemActionListener(new AddPhotoAlbumView.AlbumItemActionListener() {
            @Override
            public void onAddClick() {
                //打开相册拾取器
                openPhotoWall();
            }
        });
    }


    @Subscribe
    public void onEvent(AlbumPhotoSelectEvent aEvent) {
        // Handles only events whose key equals getEventKey(), for example "AddPhotoTest", so
        // selections made for other screens that use the same picker are ignored.
        if (aEvent == null || aEvent.getEventKey() == null || !aEvent.getEventKey().equals(getEventKey())) {
            return;
        }
        List<String> localPhotoPaths = aEvent.photos;
        uploadType = aEvent.selectUploadType;
        // Selected paths are added after the existing ones: with 2 paths already present and 3
        // selected, the list ends with 5.
        for (int i = 0; i < localPhotoPaths.size(); i++) {
            String path = localPhotoPaths.get(i);
            photoPaths.add(path);
        }
        onRefreshData();
    }

    // 判断自己这个Activity是否在前台
    private boolean isTopActivity() {
        // Compares the fully qualified class name of the task's top activity with this class's own
        // name.
        String topActivityName = getTopActivityName(this);
        if (topActivityName.equals(getClass().getName())) {
            return true;
        }
        return false;
    }

    // 获取栈顶Activity的名称
    public static String getTopActivityName(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one running task, the most recent, and reads the class name of its top
        // activity.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = mActivityManager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            ComponentName topActivity = runningTaskInfos.get(0).topActivity;
            return topActivity.getClassName();
        } else {
            return null;
        }
    }

    /**
     * The simple class name serves as the key both when opening the picker and when filtering its
     * events, so the two always match.
     */
    private String getEventKey() {
        return getClass().getSimpleName();
    }

    /**
     * 打开相册拾取器
     */
    public void openPhotoWall() {
        Intent intent = new Intent(this, AlbumPhotoWallActivity.class);
        // Builds a fresh list of the current paths for the intent extra, so the picker starts with
        // the existing selection.
        List<String> selectedPaths = new ArrayList<>();
        for (int i = 0; i < photoPaths.size(); i++) {
            selectedPaths.add(photoPaths.get(i));
        }
        intent.putExtra("photoselectlist", (Serializable) selectedPaths);
        intent.putExtra("maxselectphotonum", 9);
        intent.putExtra("eventkey", getEventKey());
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.putExtra("photo_upload_type", uploadType);
        // Started without a request code, so the selection comes back through onEvent and not
        // through onActivityResult.
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRefreshData() {
        photoAlbumView.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the browser's result is handled; a null intent means the browser returned nothing
        // to read.
        if (requestCode == REQUEST_CODE_BROWSER && data != null) {
            List<PhotoItem> photoList = (List<PhotoItem>) data.getSerializableExtra("photolist");
            // Rebuilds the list only when the count changed, for example 4 photos sent and 3
            // returned. When the count is unchanged, photoPaths is left as it was and the view is
            // not refreshed.
            if (photoList.size() != photoPaths.size()) {
                photoPaths.clear();
                for (int i = 0; i < photoList.size(); i++) {
                    PhotoItem item = photoList.get(i);
                    photoPaths.add(item.path);
                }
                onRefreshData();
            }
        }
    }

    /**
     * 相册条目操作监听
     */
    private DeletablePhotoAdapter.OnPhotoActionListener albumActionListener = new DeletablePhotoAdapter.OnPhotoActionListener() {
        @Override
        public void onPhotoClick(int position) {
            // Wraps every path in a PhotoItem marked as selected, so the browser starts with all
            // photos chosen.
            List<PhotoItem> photoItemList = new ArrayList<>();
            for (int i = 0; i < photoPaths.size(); i++) {
                PhotoItem item = new PhotoItem();
                item.path = photoPaths.get(i);
                item.selected = true;
                photoItemList.add(item);
            }

            Intent intent = new Intent(AddPhotoTest.this, PhotoBrowserActivity.class);
            // The browser receives the list under "photolist", the same key that onActivityResult
            // reads back, and opens at the tapped position.
            intent.putExtra("photolist", (Serializable) photoItemList);
            intent.putExtra("browsermode", 2);
            intent.putExtra("photoindex", position);
            startActivityForResult(intent, REQUEST_CODE_BROWSER);
        }

        @Override
        public void onDeleteClick(int position) {
            // Only the upper bound is checked. A position at or past the size leaves the list
            // unchanged, but the view is still refreshed.
            if (position < photoPaths.size()) {
                photoPaths.remove(position);
            }
            onRefreshData();
        }
    };

}
