/*
 * Shows a three-column grid of local photos for picking up to a limit, and keeps the running
 * selection in static fields of AlbumPhotoPickerConstants so it carries across the album list and
 * photo browser screens. onCreate resets those fields unless "jumpfrominternal" is set. It then
 * fills the grid from the AppState cache, the "photolist" extra, or a background album scan whose
 * completion comes back as an EventBus LoadDataCompletedEvent. Selection changes reach the
 * Handler, which refreshes the finish button and starts a background task that sums the selected
 * files' sizes. Confirming posts an AlbumPhotoSelectEvent with the selected paths and the
 * original-upload flag, keyed by the caller's event key.
 */
package com.lorrorex.courser.album.view.albumphotopicker;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.error.DefaultErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.eventbus.base.LoadDataCompletedEvent;
import com.lorrorex.courser.eventbus.base.LoadDataType;
import com.lorrorex.courser.eventbus.cafe.AlbumPhotoSelectEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AlbumPhotoWallActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same list object is given to the adapter's constructor, and the adapter's selected
     * positions are used as indexes into it by getSelectedPhotos and getSelectedFiles.
     */
    private List<PhotoItem> photos;
    private AlbumPhotoAdapter adapter;
    /**
     * The ImageLoader singleton; here its only use is save() from onPause.
     */
    private ImageLoader selectionStore;
    private AlbumManager albumManager;


    private RecyclerView gridView;
    private TextView finishButton;
    private TextView backButton;
    private TextView albumsButton;
    private TextView totalSizeText;
    private TextView originalButton;
    private TextView previewButton;
    private ImageView uploadTypeIcon;


    private boolean ready = true;
    /**
     * Set when the album scan returns no buckets; onEvent then shows the no-data view, and the
     * albums button acts as back.
     */
    private boolean noData = false;
    /**
     * True while the album scan runs; onClick ignores every button but back during that time.
     */
    private boolean loading = false;
    /**
     * Whether the picked photos go out as originals; toggled by the icon or text, replaced by the
     * browser's result, and sent with the confirm event.
     */
    private boolean uploadOriginal=false ;
    /**
     * Read from "photo_show_type" (default true); hides the original toggle when false and is
     * forwarded to the browser and album list.
     */
    private boolean showType =true;

    /**
     * Same value as Activity.RESULT_OK, so onActivityResult compares against the platform's
     * success code.
     */
    public static final int RESULT_OK = -1;
    public static final int REQUEST_PHOTO_BROWSER = 1;



    /**
     * Handler created on the main thread and given to the adapter; what 0 refreshes the finish
     * button, what 1 shows the over-limit toast.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    // Uses the adapter's own count against the remaining capacity, e.g. max 9 with
                    // 3 preselected gives a limit of 6.
                    updateFinishButton(adapter.getSelectedCount(), AlbumPhotoPickerConstants.maxSelectCount - AlbumPhotoPickerConstants.preSelectedCount);
                    break;
                case 1:
                    // The tip is formatted with the same remaining capacity as the finish button.
                    String message = String.format(getString(R.string.album_photo_picker_exceed_max_select_photo_tip), (AlbumPhotoPickerConstants.maxSelectCount - AlbumPhotoPickerConstants.preSelectedCount));
                    ToastManager.getInstance().showToastCenter(AlbumPhotoWallActivity.this, message, ToastManager.TOAST_TYPE.ATTENTION);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 数据结构初始化
        albumManager = AlbumManager.getInstance();
        albumManager.init(getApplicationContext());
        selectionStore = ImageLoader.getInstance();
        photos = new ArrayList<>();
        // Built before setContentView and initViews because initViews attaches it to the
        // RecyclerView.
        adapter = new AlbumPhotoAdapter(this, photos, handler);


        setContentView(R.layout.activity_album_photo_wall);
        EventBus.getDefault().register(this);
        // Read before initViews, which uses it to show or hide the original-upload controls.
        showType= getIntent().getBooleanExtra("photo_show_type",true);
        initViews();

        // 解析传递来的数据
        Intent intent = getIntent();
        if (intent != null) {
            handleIntent(getIntent());

            boolean isJmp = intent.getBooleanExtra("jumpfrominternal", false);
            jumpedFromInternal = isJmp;


            // Entry from outside starts a fresh session by clearing the static selection; entry
            // flagged as internal keeps what openAlbumList saved.
            if (isJmp == false) {
                AlbumPhotoPickerConstants.preSelectedCount = 0;
                AlbumPhotoPickerConstants.selectedCount = 0;
                AlbumPhotoPickerConstants.selectedList.clear();
                // 最大可选图片个数
                AlbumPhotoPickerConstants.maxSelectCount = intent.getIntExtra("maxselectphotonum", 9);

                // 获取外部调用此activity时设置的唯一标记值，用以事件分发时使用
                AlbumPhotoPickerConstants.eventKey = intent.getStringExtra("eventkey");

                // 事先选中的图片数量
                List<PhotoItem> preSelectedList = (List<PhotoItem>) intent.getSerializableExtra("photoselectlist");
                // The preselected list is only counted here; its items are not added to
                // selectedList.
                if (preSelectedList != null) {
                    AlbumPhotoPickerConstants.preSelectedCount = preSelectedList.size();

                    // E.g. max 9 with 10 preselected: toast, finish, and the return skips the rest
                    // of setup.
                    if (AlbumPhotoPickerConstants.maxSelectCount < AlbumPhotoPickerConstants.preSelectedCount) {
                        ToastManager.getInstance().showToastCenter(this, getString(R.string.album_photo_picker_select_list_num_exceed_max_select_num), ToastManager.TOAST_TYPE.ATTENTION);
                        finish();
                        return;
                    }
                }
            }

            // 最大可选图片个数
            adapter.setMaxCount(AlbumPhotoPickerConstants.maxSelectCount - AlbumPhotoPickerConstants.preSelectedCount);
            // 当前已经选中的图片数量
            adapter.setSelectedCount(AlbumPhotoPickerConstants.selectedCount);

            //先从缓存中获取，如果拿不到，再从intent中去拿
            List<PhotoItem> photolist;
            List<PhotoItem> cachePtotoList = AppState.getInstance().getPhotoList();
            // A non-empty cached list wins; an empty or null cache falls through to the intent
            // extra.
            if (cachePtotoList != null && cachePtotoList.size() > 0) {
                photolist = cachePtotoList;
            } else {
                photolist = (List<PhotoItem>) intent.getSerializableExtra("photolist");
            }

            // With no list at all the photos are scanned in the background; otherwise selection
            // flags are copied from selectedList before the adapter rebuilds its positions.
            if (photolist == null) {
                // 加载本地所有图片
                loadAlbumPhotos();
            } else {
                photos.addAll(photolist);
                // 标记需要选中的图片
                syncSelection();
                adapter.rebuildSelectedPositions();
            }

            // 刷新Ui
            refreshUi();
        }
    }

    /**
     * 是否从相册列表直接跳到这个页面的，而不是走另外一个路径跳到此页面
     */
    private boolean jumpedFromInternal;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause persists the store even when the screen is only covered by the
        // browser.
        saveState();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no event is delivered to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(LoadDataCompletedEvent event) {
        // Only events carrying this screen's key are handled, which is the key loadAlbumPhotos
        // posts with.
        if (event == null || !getEventKey().equals(event.getEventKey())) {
            return;
        }

        // Empty scan: swap whatever view is up (the Loading one) for the no-data view.
        if (noData) {
            hideErrorView();
            setupErrorView(BaseErrorView.ErrorType.NoData);
        } else {
            // 同步选中状态
            new Thread() {
                // Matching against selectedList runs off the main thread; only the view updates
                // are posted back through handler.
                @Override
                public void run() {
                    syncSelection();
                    adapter.rebuildSelectedPositions();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideErrorView();
                            refreshUi();
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Shared by the post in loadAlbumPhotos and the filter in onEvent, so both must use this
     * method.
     */
    protected String getEventKey() {
        return AlbumPhotoWallActivity.class.getSimpleName();
    }

    /**
     * 读取本地图片数据
     */
    private void loadAlbumPhotos() {
        // Loading state blocks clicks and shows the loading view until onEvent replaces it.
        loading = true;
        setupErrorView(BaseErrorView.ErrorType.Loading);
        new Thread() {
            @Override
            public void run() {
                // The scan runs on this worker thread; its result is applied on the main thread
                // through the application handler.
                final List<AlbumBucket> buckets = albumManager.getAlbums(true);

                CourserApplication.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        photos.clear();
                        // 从中取到所有图片，并刷新到UI界面
                        if (buckets != null && buckets.size() > 0) {
                            // Only the first bucket is used, which the code treats as holding all
                            // photos.
                            photos.addAll(buckets.get(0).photos);
                        } else {
                            noData = true;
                        }
                        loading = false;
                        // The grid is not refreshed here; the event sends the work through
                        // onEvent.
                        EventBus.getDefault().post(LoadDataCompletedEvent.build(getEventKey(), LoadDataType.Refresh));
                    }
                });

            }
        }.start();
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        gridView = (RecyclerView) findViewById(R.id.gridview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);

        gridView.setLayoutManager(gridLayoutManager);
        gridView.setAdapter(adapter);

        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) gridView.getItemAnimator();
        // Turning off change animations stops items from cross-fading when their selected state is
        // redrawn.
        simpleItemAnimator.setSupportsChangeAnimations(false);

        gridView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Glide requests pause during any scroll and resume once the list is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(AlbumPhotoWallActivity.this).resumeRequests();
                } else {
                    Glide.with(AlbumPhotoWallActivity.this).pauseRequests();
                }
            }
        });
        gridView.getLayoutManager().setAutoMeasureEnabled(false);
        gridView.setHasFixedSize(true);
        gridView.setNestedScrollingEnabled(false);

        // 预览按钮
        previewButton = (TextView) findViewById(R.id.preview_photo_btn);
        // 原图按钮
        originalButton = (TextView) findViewById(R.id.upload_original_drawing);
        //上传类型状态
        uploadTypeIcon = (ImageView) findViewById(R.id.selected_upload_type);

        originalButton.setVisibility(View.VISIBLE);
        uploadTypeIcon.setVisibility(View.VISIBLE);
        // The visibility just set is overridden here by showType.
        if (showType) {
            originalButton.setVisibility(View.VISIBLE);
            uploadTypeIcon.setVisibility(View.VISIBLE);
        } else {
            originalButton.setVisibility(View.GONE);
            uploadTypeIcon.setVisibility(View.GONE);
        }

        // 完成按钮
        finishButton = (TextView) findViewById(R.id.finish_btn);
        // 返回按钮
        backButton = (TextView) findViewById(R.id.back_btn);
        // 专辑列表按钮
        albumsButton = (TextView) findViewById(R.id.navigate_to_albums_btn);

        totalSizeText = (TextView) findViewById(R.id.upload_picture_all_size);

        previewButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        albumsButton.setOnClickListener(this);
        originalButton.setOnClickListener(this);
        uploadTypeIcon.setOnClickListener(this);
        // Initial icon and text state come from uploadOriginal, which starts false.
        uploadTypeIcon.setImageResource(uploadOriginal ? R.drawable.post_originalimage_selected : R.drawable.post_originalimage_normal);
        updateUploadState(uploadOriginal);



        // The error view's empty-state text and image are what setupErrorView(NoData) shows.
        errorView = (DefaultErrorView) findViewById(R.id.error_view);
        errorView.setEmptyDataResId(R.string.album_photo_picker_data_empty);
        errorView.setEmptyDataImageResId(R.drawable.album_placeholder);
    }

    /**
     * Handles only text colour and size visibility; setUploadOriginal handles the icon, so callers
     * call both.
     */
    public void updateUploadState(boolean uploadOrignial) {
        if (uploadOrignial) {
            originalButton.setTextColor(getResources().getColor(R.color.cl_131313));
            totalSizeText.setVisibility(View.VISIBLE);
        } else {
            originalButton.setTextColor(getResources().getColor(R.color.cl_b5b5b5));
            totalSizeText.setVisibility(View.GONE);
        }
    }

    //更新UI
    private void refreshUi() {
        // 刷新UI
        adapter.notifyDataSetChanged();

        // 底部选中按钮更新状态
        updateFinishButton(AlbumPhotoPickerConstants.selectedCount, AlbumPhotoPickerConstants.maxSelectCount - AlbumPhotoPickerConstants.preSelectedCount);
    }

    /**
     * 设置各个item当前的选中状态
     */
    private void syncSelection() {

        // Each grid photo is matched by equals against selectedList; a match copies the stored
        // select index, and a photo absent from the list is cleared. The contains check stops a
        // non-matching entry from undoing an earlier match: for list [A,B] and photo B, i=0 leaves
        // B alone and i=1 selects it. An empty list clears every photo.
        for (PhotoItem photo : photos) {
            if (AlbumPhotoPickerConstants.selectedList.size() != 0) {
                for (int i = 0; i < AlbumPhotoPickerConstants.selectedList.size(); i++) {
                    if (AlbumPhotoPickerConstants.selectedList.get(i).equals(photo)) {
                        photo.selected = true;
                        photo.setSelectIndex((AlbumPhotoPickerConstants.selectedList.get(i).getSelectIndex()));
                    } else if (!AlbumPhotoPickerConstants.selectedList.contains(photo)) {
                        photo.selected = false;
                        photo.setSelectIndex(null);
                    }
                }
            } else {
                photo.selected = false;
                photo.setSelectIndex(null);
            }
        }
    }

    /**
     * 更新按钮状态
     */
    private void updateFinishButton(int sum, int max) {

        // The format string receives the selected count, then the limit.
        String result = String.format(getString(R.string.album_photo_picker_finish_text_format), sum, max);
        finishButton.setText(result);

        // Any selection enables preview and finish, and the size line's visibility follows
        // uploadOriginal.
        if (sum > 0) {
            previewButton.setEnabled(true);
            finishButton.setEnabled(true);
            //初始化值需要按照当前原图上传的标志进行更新
            if(uploadOriginal){
                totalSizeText.setVisibility(View.VISIBLE);
            }else {
                totalSizeText.setVisibility(View.GONE);
            }
            // A new task starts on every call, covering only the photos picked on this page.
            new PhotoSizeTask(totalSizeText).execute(getSelectedFiles());
        } else {
            previewButton.setEnabled(false);
            finishButton.setEnabled(false);
            totalSizeText.setVisibility(View.GONE);
        }
    }


    /**
     * 在后台计算所选文件的总大小并显示
     */
    class PhotoSizeTask extends AsyncTask<File, Long, Long> {

        /**
         * The view the formatted total is written to when the task finishes.
         */
        private final TextView sizeText;

        public PhotoSizeTask(TextView sizeText) {
            this.sizeText = sizeText;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Long doInBackground(File... args) {
            return computeTotalSize(args);
        }

        @Override
        protected void onProgressUpdate(Long... computed) {
            updateProgress(computed);
        }

        @Override
        protected void onPostExecute(Long result) {
            showSize(result);
        }

        protected void updateProgress(Long... computed) {
        }

        /**
         * The running total is published before each file is added, so the first value published
         * is 0; updateProgress ignores it. A RuntimeException anywhere in the loop gives a total
         * of 0.
         */
        protected Long computeTotalSize(File... args) {
            try {
                long size = 0;
                int length = args.length;
                for (int i = 0; i < length; i++) {
                    File photo = args[i];
                    publishProgress(size);
                    size += sizeOf(photo);
                }

                return size;
            } catch (RuntimeException e) {
                return 0L;
            }
        }

        protected void showSize(Long result) {
            // The size is formatted for the device locale and wrapped in parentheses.
            String task = Formatter.formatFileSize(AlbumPhotoWallActivity.this, result);
            StringBuffer buffer = new StringBuffer();
            buffer.append("(").append(task).append(")");
            sizeText.setText(buffer.toString());
        }

        /**
         * Null gives 0, a plain file gives File.length() (0 if it does not exist), and a directory
         * gives the recursive sum of its children. A directory that cannot be listed adds 0.
         */
        private long sizeOf(File size) {
            if (size == null) {
                return 0;
            }
            if (!size.isDirectory()) {
                return size.length();
            } else {
                long result = 0;
                File[] sons = size.listFiles();
                if (sons != null) {
                    int length = sons.length;
                    for (int i = 0; i < length; i++) {
                        File file = sons[i];
                        result += sizeOf(file);
                    }
                }
                return result;
            }
        }
    }


    /**
     * 事件处理
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // While loading, every button except back is ignored, but the click is still tracked so
        // each path records it once.
        if (loading && v.getId() != R.id.back_btn) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        switch (v.getId()) {

            case R.id.back_btn:
                finishActivity();
                break;
            case R.id.preview_photo_btn:
                openPreview();
                break;
            case R.id.finish_btn:
                confirmSelection();
                break;
            case R.id.navigate_to_albums_btn:
                // With no photos the albums button just goes back.
                if (noData) {
                    onBackPressed();
                } else {
                    // In single-pick mode this page's selection is dropped before leaving, so only
                    // picks from other albums are saved.
                    if (AlbumPhotoPickerConstants.maxSelectCount == 1) {
                        adapter.clearSelectedPositions();
                    }
                    openAlbumList();
                }
                break;

            case R.id.selected_upload_type:
            case R.id.upload_original_drawing:
                // The icon and the text toggle the same flag.
                setUploadOriginal(!uploadOriginal);
                updateUploadState(uploadOriginal);
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen, then still passes the key to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        }

        return super.onKeyDown(keyCode, event);
    }


    private void handleIntent(Intent intent) {

    }


    private void finishActivity() {
        finish();
    }

    /**
     * Paths are sent in getSelectedPhotos order, under the event key the caller supplied, and the
     * screen closes.
     */
    private void confirmSelection() {
        List<PhotoItem> photos = getSelectedPhotos();
        ArrayList<String> list = new ArrayList<>();

        for (PhotoItem photo : photos) {
            list.add(photo.path);
        }

        EventBus.getDefault().post(AlbumPhotoSelectEvent.build(AlbumPhotoPickerConstants.eventKey, list,uploadOriginal));
        finish();
    }

    private void openPreview() {
        List<PhotoItem> photos = getSelectedPhotos();
        // An empty selection shows an error toast and the browser is not opened.
        if (photos.size() == 0) {
            ToastManager.getInstance().showToastCenter(this, getString(R.string.album_photo_picker_list_data_empty_error), ToastManager.TOAST_TYPE.ERROR);
            return;
        }

        Intent intent = new Intent(this, PhotoBrowserActivity.class);
        intent.putExtra("photolist", (Serializable) photos);
        intent.putExtra("browsermode", 1);
        intent.putExtra("maxselectphotonum", AlbumPhotoPickerConstants.maxSelectCount);
        intent.putExtra("photo_upload_type", uploadOriginal);
        intent.putExtra("photo_show_type",showType);

        // The browser's reply is handled in onActivityResult under REQUEST_PHOTO_BROWSER.
        startActivityForResult(intent, REQUEST_PHOTO_BROWSER);
    }

    /**
     * 打开图片列表页面
     * 这里需要保存当前已经选择了的图片
     */
    private void openAlbumList() {
        // This page's picks go into the static list before leaving, so the album list and later
        // screens see them.
        saveSelection();

        AlbumPhotoPickerConstants.selectedCount = AlbumPhotoPickerConstants.selectedList.size();

        Intent intent = new Intent(this, AlbumListActivity.class);
        intent.putExtra("photo_show_type",showType);
        startActivity(intent);
        // The screen is finished, so the static fields are the only state that carries over.
        finish();
    }

    /**
     * 记录当前已经选择了的图片
     */
    private void saveSelection() {
        List<PhotoItem> photos = getSelectedPhotos();
        AlbumPhotoPickerConstants.selectedList.clear();

        for (PhotoItem photo : photos) {
            AlbumPhotoPickerConstants.selectedList.add(photo);
        }
    }

    /**
     * 获取已经被选中的图片
     */
    public List<PhotoItem> getSelectedPhotos() {
        // Has a side effect: this page's picks are renumbered 1..n in the adapter's position
        // order. Picks from other albums that are not on this page are then inserted at index 0
        // one by one, so they end up reversed in front. E.g. static [X,Y] plus page pick P gives
        // [Y,X,P].
        List<PhotoItem> selectedPhoto = new ArrayList<>();
        selectedPhoto.clear();
        int count = 0;
        //先添加本页面选中的
        ArrayList<Integer> selectedPositions = (ArrayList<Integer>) adapter.getSelectedPositions();

        for (int position : selectedPositions) {
            count++;
            photos.get(position).setSelectIndex("" + count);
            selectedPhoto.add(photos.get(position));
        }


        //再将另外选中的 (从其他目录选中的)放到前面
        List<PhotoItem> photolist = AlbumPhotoPickerConstants.selectedList;

        int listSize = photolist.size();
        for (int position = 0; position < listSize; position++) {
            PhotoItem item = photolist.get(position);
            if (!selectedPhoto.contains(item) && !photos.contains(item)) {
                selectedPhoto.add(0, item);
            }

        }

        return selectedPhoto;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, or missing data, leaves the selection unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PHOTO_BROWSER:
                    if (data != null) {
                        List<PhotoItem> photoItems = (List<PhotoItem>) data.getSerializableExtra("photolist");
                        boolean isUploadOrignial = data.getBooleanExtra("photo_upload_type", false);
                        setUploadOriginal(isUploadOrignial);
                        updateUploadState(uploadOriginal);

                        // 清除已经选中了的图片
                        AlbumPhotoPickerConstants.selectedList.clear();

                        // 更新所有已经选中的图片
                        for (int i = 0; i < photoItems.size(); i++) {
                            // 更新图片的选中状态
                            PhotoItem item = photoItems.get(i);
                            if (item.selected) {
                                // The stored index is the item's position in the returned list,
                                // starting at 0.
                                item.setSelectIndex("" + i);
                                AlbumPhotoPickerConstants.selectedList.add(item);
                            }
                        }
                        // The static count is kept equal to the rebuilt list's size before the
                        // adapter reads it.
                        AlbumPhotoPickerConstants.selectedCount = AlbumPhotoPickerConstants.selectedList.size();

                        // 重新同步选中Item
                        syncSelection();

                        adapter.setSelectedCount(AlbumPhotoPickerConstants.selectedCount);
                        adapter.rebuildSelectedPositions();
                        refreshUi();
                    }
                    break;
            }


        }
    }

    public void setUploadOriginal(boolean isUploadOriginal) {
        uploadOriginal = isUploadOriginal;
        // The icon is updated here; the text and size line are updated by updateUploadState.
        uploadTypeIcon.setImageResource(uploadOriginal ? R.drawable.post_originalimage_selected : R.drawable.post_originalimage_normal);
    }

    public void saveState() {
        // Delegates persistence to the ImageLoader singleton.
        selectionStore.save();
    }

    /**
     * Files follow the adapter's selected-position order and come only from this page's photos
     * list.
     */
    public File[] getSelectedFiles() {
        ArrayList<Integer> positions = (ArrayList<Integer>) adapter.getSelectedPositions();
        File[] files = new File[positions.size()];
        for (int i = 0; i < positions.size(); i++) {

            files[i] = new File(photos.get(positions.get(i)).path);
        }

        return files;
    }
}
