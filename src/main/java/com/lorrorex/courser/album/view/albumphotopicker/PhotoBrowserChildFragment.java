/*
 * Fragment that shows one photo of the browser pager in a zoomable BigImageView. When the host
 * passes "isdownload" 1, the user can also save the photo to external storage or tap to close the
 * host activity. The item and mode come from the arguments the pager adapter sets, read in
 * onCreateView before the image is loaded. Saving starts from a long-press sheet and goes through
 * a storage-permission check. It then takes the image file from the loader's disk cache, decodes
 * it, writes a JPEG, inserts it into the MediaStore and notifies the media scanner.
 */
package com.lorrorex.courser.album.view.albumphotopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrorex.base.ui.BaseFragment;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PhotoBrowserChildFragment extends BaseFragment {
    private PhotoItem photoItem;
    private View rootView;
    private com.github.piasy.biv.view.BigImageView imageView;
    private ImageLoader imageLoader;
    private int downloadMode;

    /**
     * Request code shared by both permission requests and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_STORAGE = 10000;
    private String[] mNeedsPermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    final String tag = getClass().getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound and arguments read before setupImageInteraction, which needs both.
        rootView = inflater.inflate(R.layout.fragment_photo_browser_child, null);
        bindViews(rootView);
        readArguments();
        setupImageInteraction();
        return rootView;
    }

    private void bindViews(View rootView) {
        imageView = (com.github.piasy.biv.view.BigImageView) rootView.findViewById(R.id.imageView);
    }

    private void readArguments() {
        Bundle args = getArguments();
        // getArguments must be non-null here; the pager sets arguments for every non-null item.
        photoItem = (PhotoItem) args.get("imapath");
        downloadMode = args.getInt("isdownload", 0);
    }

    private void setupImageInteraction() {
        // Save-by-long-press and tap-to-close are wired only in mode 1.
        if (downloadMode == 1) {
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(final View v) {
                    List<String> items = new ArrayList<>();
                    // A single entry, so FIRST_ITEM is the save action.
                    items.add("保存图片");
                    DialogFactory.showSelectionSheet(getContext(), items, new DialogFactory.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(DialogFactory.SelectedItem item) {
                            switch (item) {
                                case FIRST_ITEM: {
                                    checkPermissionAndSave();

                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    });
                    return true;
                }
            });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Tapping the image closes the host unless it is already finishing.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        getActivity().finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        //把每张图片的tag设置为其imageurl
        if (null != imageView && null != photoItem && !TextUtils.isEmpty(photoItem.path)) {
            imageView.setTag(photoItem.path);
            imageLoader.loadImage(photoItem.path);
            com.hss01248.image.ImageLoader.loadBigImage(imageView, photoItem.path);
        }
    }


    private ImageLoader.ImageLoadCallback imageLoadCallback = new ImageLoader.ImageLoadCallback() {
        @Override
        public void onImageLoaded(ImageView imageView, Bitmap bitmap, Object... objects) {
            // Ignores results whose first extra argument, the URL, differs from the view's tag, so
            // a bitmap for another photo is never shown here.
            if (imageView != null && bitmap != null) {
                String url = (String) objects[0];
                if (url != null && url.equals((String) imageView.getTag())) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setImageBitmap(bitmap);
                }
            }
        }
    };

    public void saveBitmap(Activity context, Bitmap bitmap) {

        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());

        File imagesDir = new File(appDir, "images");

        String fileName = System.currentTimeMillis() + ".jpg";
        File file = null;
        if (imagesDir.mkdirs() || imagesDir.isDirectory()) {
            file = new File(imagesDir, fileName);
        }

        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Full-quality JPEG; failing to open or write the file shows a failure toast.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            ToastManager.getInstance().showToastCenter(context, "保存失败", ToastManager.TOAST_TYPE.ERROR);
            e.printStackTrace();
        } catch (IOException e) {
            ToastManager.getInstance().showToastCenter(context, "保存失败", ToastManager.TOAST_TYPE.ERROR);
            e.printStackTrace();
        }

        // 其次把文件插入到系统图库
        try {
            // Adds a copy to the system gallery through MediaStore.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            ToastManager.getInstance().showToastCenter(context, "保存失败", ToastManager.TOAST_TYPE.ERROR);
            e.printStackTrace();
        }

        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            mediaScanIntent.setData(uri);
                            context.sendBroadcast(mediaScanIntent);
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastManager.getInstance().showToastCenter(getActivity(), "保存成功", ToastManager.TOAST_TYPE.ATTENTION);
                                }
                            });
                        }
                    });

        } else {
            String relationDir = file.getParent();
            File file1 = new File(relationDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
            ToastManager.getInstance().showToastCenter(getActivity(), "保存成功", ToastManager.TOAST_TYPE.ATTENTION);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private void checkPermissionAndSave() {
        // Saves at once when both storage permissions are held; otherwise it asks and lets
        // onRequestPermissionsResult continue.
        if (EasyPermissions.hasPermissions((Context) this.getActivity(), mNeedsPermissions)) {
            saveCurrentImage();
        } else {
            requestPermissions(mNeedsPermissions, REQUEST_CODE_STORAGE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case REQUEST_CODE_STORAGE: {
                // Only the first grant result decides. On denial the request is repeated, unless
                // some permission was permanently denied, in which case a dialog is shown instead.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    saveCurrentImage();
                } else { // 权限未被允许：被永久拒绝时提示，否则再次申请
                    List<String> permNeedsList = new ArrayList<>();
                    for (int i = 0; i < mNeedsPermissions.length; i++){
                        permNeedsList.add(mNeedsPermissions[i]);
                    }
                    boolean permanentlyDenied = EasyPermissions.somePermissionPermanentlyDenied(getActivity(), permNeedsList);
                    if (permanentlyDenied) {
                        showPermissionDialog(false, getActivity(), getResources().getString(R.string.first_open_storage_permission));
                    } else {
                        requestPermissions(mNeedsPermissions, REQUEST_CODE_STORAGE);
                    }

                }
            }
            break;
        }

    }

    private void saveCurrentImage() {
        // The image comes from the loader's disk cache entry for the path and is decoded in full
        // on the calling thread.
        File file = com.hss01248.image.config.DiskCacheHelper.getInstance().getFileFromDiskCache(photoItem.path);
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        saveBitmap(getActivity(), bitmap);
    }


}
