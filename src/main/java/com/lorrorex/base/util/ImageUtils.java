/*
 * Loads, downsamples, saves, rotates and sizes images. compressImage reads the bounds through
 * decodeImage and returns the source path untouched if the image already fits. Otherwise it
 * decodes with a sample size from calculateInSampleSize and writes the result with storeImage,
 * which picks the format from the output file's extension. For rotation, readPicDegree reads the
 * EXIF orientation, the synchronous fixImageRotate re-encodes a rotated JPEG, and the AsyncTask
 * overload runs it off the main thread behind a progress dialog and reports back through
 * RotateImage. updateImageSize clamps an ImageView's layout size between dp limits.
 */
package com.lorrorex.base.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorrorex.base.R;
import com.lorrorex.base.view.dialog.DialogFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 统一使用尺寸225*173作为展示用的参照大小
 * 在最大允许范围内，宽高都等比例缩小
 * 存储大小不包含在判断范围里面
 */
public class ImageUtils {

    /**
     * 单张图片尺寸允许宽度最大值
     */
    public static final int DEFAULT_IMAGE_MAX_WIDTH = 225;
    /**
     * 单张图片尺寸允许高度最大值
     */
    public static final int DEFAULT_IMAGE_MAX_HEIGHT = 173;

    /**
     * These minimums, like the maximums above, are treated as dp by the short updateImageSize
     * overload, which converts all four limits to pixels with DisplayUtils.dpToPx.
     */
    public static final int DEFAULT_IMAGE_MIN_WIDTH = 80;
    public static final int DEFAULT_IMAGE_MIN_HEIGHT = 80;

    private static final String TAG = "ImageUtils";


    /**
     * 图片压缩
     *
     * @param filePath        压缩图片路径
     * @param outputImagePath 输出图片路径
     * @param maxWidth        压缩最大的宽度,当源图片宽高都不超过最大值时直接返回源图片路径
     * @param maxHeight       压缩最大的高度,当源图片宽高都不超过最大值时直接返回源图片路径
     * @return 压缩后图片的路径，失败时返回null
     */
    public static String compressImage(String filePath, String outputImagePath, int maxWidth, int maxHeight) {
        // Non-positive limits are rejected here. A zero limit would make the float ratios in
        // calculateInSampleSize infinite.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(outputImagePath) || maxWidth <= 0 || maxHeight <= 0) {
            return null;
        }
        Bitmap bm = null;
        BitmapFactory.Options opts = decodeImage(filePath);
        if (opts == null) {
            return null;
        }
        // When the source fits both limits, nothing is decoded or written and the input path
        // itself is returned. Callers may therefore get filePath back instead of outputImagePath.
        if (opts.outHeight <= maxHeight && opts.outWidth <= maxWidth) {
            return filePath;
        } else {
            //压缩
            opts.inJustDecodeBounds = false;
            // The same Options object from the bounds pass is reused. inJustDecodeBounds must be
            // cleared first, or decodeFile would again fill in only the bounds and bm would stay
            // null.
            opts.inSampleSize = calculateInSampleSize(opts, maxWidth, maxHeight);
        }
        try {
            // OutOfMemoryError is an Error, not an Exception, which is why it needs its own catch.
            // Either failure leaves bm null, so null is returned.
            bm = BitmapFactory.decodeFile(filePath, opts);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (bm == null) {
            return null;
        }
        // 保存图片
        File outPutImage = new File(outputImagePath);
        // storeImage returns true only for output names ending in jpg or png, so any other
        // extension makes this method return null.
        if (storeImage(bm, outPutImage)) {
            return outputImagePath;
        }
        return null;
    }

    /**
     * 获取图片信息
     *
     * @param picturePath 文件路径
     */
    public static BitmapFactory.Options decodeImage(String picturePath) {
        if (TextUtils.isEmpty(picturePath)) {
            return null;
        }

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile fills in outWidth and outHeight without
        // allocating pixels and returns null by design. A non-null result therefore does not prove
        // the file is a decodable image; only a thrown exception produces null.
        opts.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(picturePath, opts);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return opts;
    }

    /**
     * 计算inSampleSize，用于压缩图片
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        // Worked example: a 4000x3000 source with a 225x173 target gives heightRatio ceil(17.34) =
        // 18 and widthRatio ceil(17.78) = 18, so the sample size is 18.
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和目标宽高的比率
            final int heightRatio = (int) Math.ceil((float) height / reqHeight);
            final int widthRatio = (int) Math.ceil((float) width / reqWidth);
            // 选择宽和高中较大的比率作为inSampleSize的值
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
            final float totalPixels = width * height;
            // 压缩后我们期望的像素数上限
            final float totalReqPixelsCap = reqWidth * reqHeight * 2;

            // The sample size keeps growing until the pixel count divided by its square is at most
            // twice the target area. In the example, 12,000,000 / 324 = 37,037 is already below
            // 77,850, so the loop does not run.
            while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
                inSampleSize++;
            }
        }
        return inSampleSize;
    }

    /**
     * 保存图片到本地
     *
     * @param bm       图片
     * @param saveFile 保存路径
     * @return 仅当后缀为jpg或png时返回true
     */
    public static boolean storeImage(Bitmap bm, File saveFile) {
        if (saveFile == null) {
            return false;
        }
        boolean result = false;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(saveFile);
            MyLogger.i(TAG, "image = " + bm.getWidth() + " * " + bm.getHeight());
            String absolutePath = saveFile.getAbsolutePath();
            // The extension is everything from the last "." of the absolute path, lowercased so
            // ".JPG" also matches. ".jpeg" does not end with "jpg", so it returns false. A path
            // with no dot makes substring throw, and the catch turns that into false.
            int index = absolutePath.lastIndexOf(".");
            String substring = absolutePath.substring(index);
            substring = substring.toLowerCase();
            // The quality value matters only for JPEG; Bitmap.compress ignores it for PNG because
            // PNG is lossless.
            int quality = 70;
            if (substring.endsWith("jpg")) {
                bm.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                result = true;
            } else if (substring.endsWith("png")) {
                bm.compress(Bitmap.CompressFormat.PNG, quality, fos);
                result = true;
            }
            // The stream is closed here and again in finally; calling close a second time on a
            // FileOutputStream has no effect.
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return result;

    }


    /**
     * 处理旋转后的图片
     *
     * @param originpath 原图路径
     * @param outputPath 返回处理后图片
     * @return 无需旋转时返回原图，否则返回outputPath
     * @throws FileNotFoundException
     */
    public static File fixImageRotate(File originpath, File outputPath) throws FileNotFoundException {
        Matrix matrix = new Matrix();
        matrix.reset();
        int degree = readPicDegree(originpath.getPath());
        // With no rotation, the original file is returned and outputPath is never written, so
        // callers must use the returned File rather than assume outputPath.
        if (degree == 0) {
            return originpath;
        }
        matrix.setRotate(degree);
        Bitmap orgBitmap = BitmapFactory.decodeFile(originpath.getPath());
        // The rotation matrix swaps width and height for 90 and 270 degrees. The last argument
        // turns on filtering during the transform.
        Bitmap dstBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, orgBitmap.getWidth(), orgBitmap.getHeight(), matrix, true);
        // The output is always JPEG at quality 100, whatever extension outputPath has.
        dstBitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(outputPath));
        return outputPath;
    }

    /**
     * 读取照片的旋转度
     *
     * @param path 图片所在路径
     * @return 角度
     */
    public static int readPicDegree(String path) {
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int degree = 0;
        if (exifInterface != null) {
            // A missing tag reads as ORIENTATION_NORMAL. Mirrored or transposed orientations fall
            // outside the switch and give 0, just like an unreadable file.
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        return degree;

    }

    /**
     * 异步处理保存旋转后图片的任务
     */
    public static void fixImageRotate(final Context context, final File originpath, final File outputPath, final RotateImage loadedListener) {
        // onPreExecute and onPostExecute run on the main thread, so the dialog and the listener
        // callback stay there, while the decode and re-encode run in doInBackground.
        new AsyncTask<File, Void, File>() {
            private Dialog dialog;

            @Override
            protected void onPreExecute() {
                dialog = DialogFactory.showProgressDialog(context, context.getString(R.string.loading_image_text), true, true);
            }

            @Override
            protected File doInBackground(File... files) {
                File file_returned = files[0];
                try {
                    // Only FileNotFoundException is caught. When it occurs, file_returned keeps
                    // the original file, which is then passed to the listener.
                    file_returned = fixImageRotate(file_returned, outputPath);
                } catch (FileNotFoundException e) {
                    MyLogger.e(TAG, e.toString());
                }
                return file_returned;
            }

            @Override
            protected void onPostExecute(File file) {
                // The listener is called before the dialog is dismissed, so the dialog is still
                // showing while the callback runs.
                loadedListener.finishRotate(file);
                dialog.dismiss();
            }
        }.execute(originpath);

    }

    /**
     * 读取文件路径下的图片文件
     */
    public static Bitmap readBitMap(String filePath) {
        Bitmap bitmap = null;
        if (TextUtils.isEmpty(filePath)) {
            return bitmap;
        }
        try {
            // decodeFile returns null when the file cannot be decoded, so callers must expect null
            // even for a non-empty path.
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 更新图片的尺寸大小
     */
    public static void updateImageSize(ImageView imageView, float width, float height) {
        if (imageView == null) {
            return;
        }
        // The incoming width and height are compared against these converted pixel limits.
        updateImageSize(imageView, width, height, DisplayUtils.dpToPx(imageView.getContext(), DEFAULT_IMAGE_MIN_WIDTH), DisplayUtils.dpToPx(imageView.getContext(), DEFAULT_IMAGE_MAX_WIDTH)
                , DisplayUtils.dpToPx(imageView.getContext(), DEFAULT_IMAGE_MIN_HEIGHT), DisplayUtils.dpToPx(imageView.getContext(), DEFAULT_IMAGE_MAX_HEIGHT));
    }

    /**
     * 更新图片的尺寸大小
     *
     * @param layoutMinWidth  图片等比例的最小宽度
     * @param layoutMaxWidth  图片等比例的最大宽度
     * @param layoutMinHeight 图片等比例的最小高度
     * @param layoutMaxHeight 图片等比例的最大高度
     */
    public static void updateImageSize(ImageView imageView, float width, float height, int layoutMinWidth, int layoutMaxWidth, int layoutMinHeight, int layoutMaxHeight) {
        if (imageView == null) {
            return;
        }
        //根据比例来决定图片的最终宽高
        int finalHeight = 0;
        // The height is clamped first. The width is then derived from the aspect ratio and clamped
        // separately, so the ratio survives only when the width stays inside its limits. At
        // density 1, a 1000x500 image gives height 173 and widthTemp 346, which clamps to 225, so
        // the result is 225x173 rather than 2:1.
        if (height <= layoutMinHeight) {
            finalHeight = layoutMinHeight;
        } else if (height >= layoutMaxHeight) {
            finalHeight = layoutMaxHeight;
        } else {
            finalHeight = (int) height;
        }

        int finalWidth = 0;
        int widthTemp = (int) (width / height * finalHeight);
        if (widthTemp <= layoutMinWidth) {
            finalWidth = layoutMinWidth;
        } else if (widthTemp >= layoutMaxWidth) {
            finalWidth = layoutMaxWidth;
        } else {
            finalWidth = widthTemp;
        }

        // The view's existing params object is reused, so a layout-specific subclass and its
        // margins are kept. New base params are created only when the view has none.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(finalWidth, finalHeight);
        } else {
            layoutParams.width = finalWidth;
            layoutParams.height = finalHeight;
        }
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * 图片旋转后的回调
     */
    public interface RotateImage {

        /**
         * 图片旋转结束
         *
         * @param file 旋转后生成的图片文件
         */
        void finishRotate(File file);
    }

}
