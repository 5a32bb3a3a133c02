/*
 * Reports and clears three groups of local files: downloaded videos, downloaded audio and PDF
 * material, and other caches such as update packages, image directories and .danma data.
 * refreshCacheSizes adds up directory sizes per group and writes them into three rows. It runs on
 * every onResume and after each clearing. Each row's click records an analytics event and opens a
 * confirm dialog. On the right-hand button, that dialog deletes the group's directories. For the
 * video and material groups, it also removes the matching download tasks and deletes every row of
 * the related database tables. It then shows a toast and refreshes the sizes.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.hss01248.image.ImageLoader;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.FilePathManager;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.DownloadFileManager;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.common.util.StoragePathUtil;
import com.lorrorex.courser.common.view.custom.my.LeftRightView;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.database.greendao.bean.Audio;
import com.lorrorex.courser.database.greendao.bean.PDF;
import com.lorrorex.courser.database.greendao.bean.PDFV2;
import com.lorrorex.courser.database.greendao.bean.Video;
import com.lorrorex.courser.database.greendao.bean.VideoV2;
import com.lorrorex.courser.database.greendao.operatingtable.DaoUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

public class ClearCacheActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Rows whose right-hand text shows each group's current size.
     */
    private LeftRightView mediaCacheItem, dataCacheItem, otherCacheItem;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cache);
        initViews();
    }
    private void initViews(){
        mediaCacheItem = findViewById(R.id.clear_cache_clearAllCacheMedia);
        dataCacheItem = findViewById(R.id.clear_cache_clearAllCacheData);
        otherCacheItem = findViewById(R.id.clear_cache_clearOtherCache);
        mediaCacheItem.setOnClickListener(this);
        dataCacheItem.setOnClickListener(this);
        otherCacheItem.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume, so the figures reflect any file changes made while the
        // activity was in the background.
        refreshCacheSizes();
    }

    private void refreshCacheSizes(){
        // Only these eight paths are measured. The dialogs also delete the v1 .video and .pdf
        // directories, which count toward no row.
        long mpVideoV2 = MediaFileUtils.getFileSize(StoragePathUtil.getRootPath() + "/courser/.videov2/");
        long mpAudio = MediaFileUtils.getFileSize(StoragePathUtil.getRootPath() + "/courser/.sound/");
        long mpPdfV2 = MediaFileUtils.getFileSize(StoragePathUtil.getRootPath() + "/courser/.pdfv2/");
        long mpUpdate = MediaFileUtils.getFileSize(StoragePathUtil.getRootPath() + "/courser/update/");
        long mpGlide = MediaFileUtils.getFileSize(StoragePathUtil.getRootPath() + "/courser/image/cache/");
        long mpFresco = MediaFileUtils.getFileSize(StoragePathUtil.getRootPath() + "/courser/image/download/");
        long mpLiveDanma = MediaFileUtils.getFileSize(StoragePathUtil.getRootPath() + "/courser/.danma/");
        long mpErrorNoteCompressImage = MediaFileUtils.getFileSize(FilePathManager.getErrorNoteCompressImagePath());

        // The video row counts only the v2 video directory.
        String mediaSize = MediaFileUtils.formatFileSize(mpVideoV2);
        // For example, 3,000,000 bytes of audio and 2,000,000 bytes of v2 PDFs give a single
        // figure formatted from 5,000,000 bytes.
        String dataSize = MediaFileUtils.formatFileSize(mpAudio + mpPdfV2);
        // This row covers update packages, both image directories, .danma data and the error-note
        // compressed images.
        String otherSize = MediaFileUtils.formatFileSize(mpUpdate + mpGlide + mpFresco + mpLiveDanma + mpErrorNoteCompressImage);
        mediaCacheItem.setRightText(mediaSize);
        dataCacheItem.setRightText(dataSize);
        otherCacheItem.setRightText(otherSize);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clear_cache_clearAllCacheMedia:
                // Each row records its own analytics event name before its dialog opens.
                CourserApplication.getInstance().onEvent("SetClearVideo");//清理视频
                showClearMediaDialog();
                break;
            case R.id.clear_cache_clearAllCacheData:
                CourserApplication.getInstance().onEvent("SetClearMaterials");//清理资料
                showClearDataDialog();
                break;
            case R.id.clear_cache_clearOtherCache:
                CourserApplication.getInstance().onEvent("SetClearOther");
                showClearOtherDialog();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showClearOtherDialog(){
        DialogFactory.showFourLineDialog(ClearCacheActivity.this,
                getResources().getString(R.string.my_setting_sure_clear_other_cache), "",
                getResources().getString(R.string.feedback_cancel), getResources().getString(R.string.feedback_sure), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide which) {
                        // Only RIGHT acts. LEFT closes the dialog with nothing deleted.
                        switch (which) {
                            case RIGHT:
                                // All steps share one try block. An IOException from any deletion
                                // skips the remaining steps, including the image loader and
                                // download manager cache clears. The toast and size refresh below
                                // still run.
                                try {
                                    MediaFileUtils.deleteFileOrDir(StoragePathUtil.getRootPath() + "/courser/update/", false);//删除应用更新目录
                                    MediaFileUtils.deleteFileOrDir(StoragePathUtil.getRootPath() + "/courser/image/cache/", false);//删除图片缓存目录
                                    MediaFileUtils.deleteFileOrDir(StoragePathUtil.getRootPath() + "/courser/image/download/", false);//删除图片下载目录
                                    MediaFileUtils.deleteFileOrDir(StoragePathUtil.getRootPath() + "/courser/.danma/", false);//删除弹幕数据缓存目录
                                    MediaFileUtils.deleteFileOrDir(FilePathManager.getErrorNoteCompressImagePath(), false);//错题本缓存目录
                                    // Besides the directories above, this clears the image
                                    // loader's own disk cache, the chat image directory and the
                                    // download manager's cache.
                                    ImageLoader.clearDiskCache();
                                    MediaFileUtils.deleteMediaImages(ClearCacheActivity.this, FilePathManager.getChatImageLoaderPath());//删除聊天图片缓存目录
                                    DownloadFileManager.getInstance().clearCache();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                ToastManager.getInstance().showToastCenter(ClearCacheActivity.this, getResources().getString(R.string.my_setting_cache_clear_success), ToastManager.TOAST_TYPE.ATTENTION);
                                // Re-measures, so the rows show the sizes left after deletion.
                                refreshCacheSizes();
                                break;
                            case LEFT:
                                break;
                        }
                    }
                });
    }

    private void showClearDataDialog() {
        DialogFactory.showFourLineDialog(ClearCacheActivity.this,
                getResources().getString(R.string.my_setting_sure_clear_all_cache_data), "",
                getResources().getString(R.string.feedback_cancel), getResources().getString(R.string.feedback_sure), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide which) {
                        switch (which) {
                            case RIGHT:
                                // Only the directory deletion is inside the try. The download
                                // tasks and database rows below are removed even when a directory
                                // fails to delete.
                                try {
                                    //v1版本的下载路径
                                    MediaFileUtils.deleteFileOrDir(StoragePathUtil.getRootPath()+"/courser/.pdf/",false);
                                    //v2版本的下载路径
                                    MediaFileUtils.deleteFileOrDir(StoragePathUtil.getRootPath()+"/courser/.pdfv2/",false);
                                    MediaFileUtils.deleteFileOrDir(StoragePathUtil.getRootPath()+"/courser/.sound/",false);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // 清除数据库
                                //1、pdf v1版本
                                String localPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + FilePathManager.getTargetFolder(4);
                                DownloadFileManager.getInstance().removeTasksByPath(localPath);
                                // Every PDF row is then deleted, not only rows whose tasks
                                // matched.
                                DaoUtil.getDbPDFInstance().delAllPDFModel(PDF.class);

                                //2、pdf v2版本 下载列表数据删除
                                String localPathV2 = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + FilePathManager.getTargetFolderV2(3);
                                DownloadFileManager.getInstance().removeTasksByPath(localPathV2);
                                DaoUtil.getDbPDFV2Instance().delAllPDFModel(PDFV2.class);

                                //3、audio
                                String audioFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + FilePathManager.getTargetFolder(3);
                                DownloadFileManager.getInstance().removeTasksByPath(audioFilePath);
                                DaoUtil.getDbAudioInstance().delAllAudioModel(Audio.class);

                                ToastManager.getInstance().showToastCenter(ClearCacheActivity.this, getResources().getString(R.string.my_setting_cache_clear_success), ToastManager.TOAST_TYPE.ATTENTION);
                                refreshCacheSizes();
                                break;
                            case LEFT:
                                break;
                        }
                    }
                });
    }

    private void showClearMediaDialog() {
        DialogFactory.showFourLineDialog(ClearCacheActivity.this,
                getResources().getString(R.string.my_setting_sure_clear_all_media_cache), "",
                getResources().getString(R.string.feedback_cancel), getResources().getString(R.string.feedback_sure), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCustomDialogClick(CustomDialog.ButtonSide which) {
                        switch (which) {
                            case RIGHT:
                                // As in the material dialog, only the directory deletion is inside
                                // the try. Task and database cleanup below runs whether or not it
                                // fails.
                                try {
                                    // 删除缓存文件夹
                                    //v1版本的下载目录
                                    MediaFileUtils.deleteFileOrDir(StoragePathUtil.getRootPath()+"/courser/.video/",false);
                                    //v2版本的下载目录
                                    MediaFileUtils.deleteFileOrDir(StoragePathUtil.getRootPath()+"/courser/.videov2/",false);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }

                                // 清除数据库
                                //v1版本视频下载列表数据删除
                                String localPath = FilePathManager.getDownloadPath(true, 1);
                                DownloadFileManager.getInstance().removeTasksByPath(localPath);
                                //v2版本视频下载列表数据删除
                                String localPathV2 = FilePathManager.getDownloadPathV2(true, 1);
                                DownloadFileManager.getInstance().removeTasksByPath(localPathV2);
                                // Both video tables are emptied only after the tasks for both
                                // paths have been removed.
                                DaoUtil.getDbVideoInstance().delAllVideoModel(Video.class);
                                DaoUtil.getDbVideoV2Instance().delAllVideoModel(VideoV2.class);
                                ToastManager.getInstance().showToastCenter(ClearCacheActivity.this, getResources().getString(R.string.my_setting_cache_clear_success), ToastManager.TOAST_TYPE.ATTENTION);
                                refreshCacheSizes();
                                break;
                            case LEFT:
                                break;
                        }
                    }
                });
    }
}
