/*
 * Gets a square image from the camera or the gallery, crops it and hands the result to subclasses
 * through the onBitmapReady and onCropFileReady hooks. The shared cropFile field is the target at
 * each step: it is created on demand, filled by the camera, crop or save step, and cleared after a
 * successful hand-off. Control runs from the source dialog through startActivityForResult to
 * onActivityResult, which routes by request code to startCrop and finally to processCroppedFile.
 * On Android R and later, startCrop skips the system crop screen and processes the source file
 * directly.
 */
package com.lorrorex.courser.album.view.photocrop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;

import com.lorrorex.base.api.AppConfig;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.common.util.ImageUtils;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageBaseActivity extends BaseActivity {

    public static final int REQUEST_CAPTURE = 100;

    public static final int REQUEST_PICK = 101;

    protected static final int REQUEST_PICK_BITMAP = 103;

    protected static final int REQUEST_CROP = 102;

    private static final int DIALOG_PICK_SOURCE = 1001;

    private static final String TAG = "CropImageBaseActivity";

    protected File cropFile = null;


    /**
     * Crop size in pixels, sent to the crop intent as outputX and outputY; subclasses can change
     * these protected fields before picking.
     */
    protected int outputWidth = 300;
    protected int outputHeight = 300;

    /**
     * Sets the extension of new crop files; in startCrop it selects JPEG output when it ends with
     * jpg and PNG otherwise.
     */
    private String imageExtension = "jpg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Only a file still held here is deleted; processCroppedFile clears the field after
        // delivery, so a file given to onCropFileReady survives.
        if (cropFile != null && cropFile.exists()) {
            cropFile.delete();
        }
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_PICK_SOURCE: {
                String[] sources = new String[]{"相机","相册"};
                return new AlertDialog.Builder(this).setItems(sources, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 opens the camera and any other index opens the gallery picker.
                        // The camera writes its full-size photo into cropFile through
                        // EXTRA_OUTPUT, which is why the file is created first.
                        if (which == 0) {
                            if (cropFile == null) {
                                cropFile = MediaFileUtils.createImageFile(CropImageBaseActivity.this, imageExtension);
                            }
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(cropFile));
                            intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            startActivityForResult(intent, REQUEST_CAPTURE);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, null);
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*");
                            startActivityForResult(intent, REQUEST_PICK);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();
            }
        }
        return super.onCreateDialog(id);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Makes sure every branch below has a file to crop or save into.
        if (cropFile == null) {
            cropFile = MediaFileUtils.createImageFile(this, imageExtension);
        }
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK) {
                ImageUtils.ImageFileCallback imageCallback = new ImageUtils.ImageFileCallback() {
                    @Override
                    public void onFileReady(File file) {
                        Uri output = Uri.fromFile(cropFile);
                        Uri source = Uri.fromFile(file);
                        startCrop(source,output,outputWidth,outputHeight,REQUEST_CROP);
                    }
                };
                // cropFile is passed as both input and output. Cropping starts only in the
                // callback, once the async step hands back the file.
                ImageUtils.rotateImageAsync(this, cropFile, cropFile, imageCallback);

            }
        } else if (requestCode == REQUEST_PICK) {
            if (resultCode == RESULT_OK) {
                // The catch covers startCrop, whose crop intent may find no app to handle it.
                try {
                    Uri source = data.getData();
                    if (source != null) {
                        Uri output = Uri.fromFile(cropFile);
                        startCrop(source, output, outputWidth, outputHeight, REQUEST_CROP);
                    }
                } catch (ActivityNotFoundException e) {
                    ToastManager.getInstance().showToastCenter(this, "没有发现图片剪切的应用");
                }
            }
        } else if (requestCode == REQUEST_CROP) {
            if (resultCode == RESULT_OK) {
                // process cropped file
                processCroppedFile(cropFile);
            }
        } else if (requestCode == REQUEST_PICK_BITMAP) {
            // Loads the picked image as a Bitmap, writes it into cropFile, then crops cropFile in
            // place with the same file as source and output. A null data intent ends here
            // silently, and a failed decode shows an error toast.
            if (resultCode == RESULT_OK) {
                ContentResolver resolver = getContentResolver();
                Bitmap bitmap = null;
                if (data==null){
                    return;
                }
                Uri dataUri = data.getData();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(resolver, dataUri);
                } catch (FileNotFoundException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    if (MyLogger.isDebug) {
                        e.printStackTrace();
                    }
                }
                if (bitmap == null) {
                    ToastManager.getInstance().showToastCenter(this, "获取图片失败！", ToastManager.TOAST_TYPE.ERROR);
                } else {
                    saveBitmapToCropFile(bitmap);
                    try{
                        Uri source = Uri.fromFile(cropFile);
                        Uri output = Uri.fromFile(cropFile);
                        startCrop(source, output, outputWidth, outputHeight, REQUEST_CROP);
                    }catch (Exception e){
                        if (MyLogger.isDebug) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
    }

    /**
     * Decodes the file, passes the Bitmap to onBitmapReady, writes it back to the same file, then
     * calls onCropFileReady. Clearing the field afterwards makes the next pick create a fresh
     * file. A missing file or a failed decode does nothing and leaves the field set.
     */
    protected void processCroppedFile(File cropFile) {
        if (cropFile == null || !cropFile.exists()) {
            return;
        }
        Bitmap bitmap = ImageUtils.decodeBitmap(cropFile.getAbsolutePath());
        if (bitmap != null) {
            onBitmapReady(bitmap);
            ImageUtils.saveBitmap(bitmap, cropFile);
            MyLogger.e("footfile", cropFile.getAbsolutePath());
            onCropFileReady(cropFile);
            this.cropFile = null;
        }
    }

    /**
     * Empty hook for subclasses, called with the file after the bitmap has been saved back into
     * it.
     */
    public void onCropFileReady(File cropFile) {
    }

    /**
     * Empty hook for subclasses, called before the bitmap is written back to the file.
     */
    public void onBitmapReady(Bitmap bitmap) {

    }

    /**
     * Reuses or creates cropFile and writes the bitmap as PNG, a lossless format that ignores the
     * quality value 70. It then runs ImageUtils.compressImage with the file as both source and
     * target and the values 600, 600. Any exception is swallowed and printed only when logging is
     * enabled.
     */
    public void saveBitmapToCropFile(Bitmap bitmap) {
        try {
            if (cropFile == null) {
                cropFile = MediaFileUtils.createImageFile(this, imageExtension);
            } else {
                cropFile.createNewFile();
            }
            java.io.FileOutputStream out = new FileOutputStream(cropFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, out);
            ImageUtils.compressImage(cropFile.getAbsolutePath(), cropFile.getAbsolutePath(), 600, 600);
        } catch (Exception e) {
            if (AppConfig.logEnabled) {
                e.printStackTrace();
            }
        }
    }

    public void startCrop(Uri source, Uri output, int outputWidth, int outputHeight, int requestCode) {
        // On API 30 and above, output, size and request code go unused: the source URI is turned
        // into a File and processed as is, with no crop screen.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            processCroppedFile(MediaFileUtils.uriToFile(source));
        } else {
            // Otherwise asks the system crop activity for a 1:1 crop scaled to outputWidth by
            // outputHeight and written to output. Its result returns to onActivityResult under
            // requestCode.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(source, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputWidth);
            intent.putExtra("outputY", outputHeight);
            intent.putExtra("scale", true);
            intent.putExtra("scaleUpIfNeeded", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            intent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            if (imageExtension.endsWith("jpg")) {
                intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            } else {
                intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
            }
            intent.putExtra("noFaceDetection", true);
            startActivityForResult(intent, requestCode);
        }
    }
}
