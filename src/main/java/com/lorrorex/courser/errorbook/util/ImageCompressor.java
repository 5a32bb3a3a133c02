/*
 * Decodes an image file, turns it upright using its EXIF orientation, and re-encodes it as a JPEG
 * under the error-note compression path. It can also save a Bitmap as a full-quality JPEG, and
 * delete a file by path. Output names come from System.currentTimeMillis(), so two writes in the
 * same millisecond produce the same name.
 */
package com.lorrorex.courser.errorbook.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lorrorex.base.util.FilePathManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class ImageCompressor {

    /**
     * 压缩照片并生成新的File
     */
    @Nullable
    public static File compressImage(String sourceFilePath, int quality) {
        // Returns null when the file cannot be decoded or the output file cannot be opened.
        // quality goes straight to Bitmap.compress, which takes 0 to 100.
        File result = null;
        FileOutputStream fos = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeFile(sourceFilePath);
            if (bitmap == null) {
                return null;
            }
            // Rotation is read from the source file because the decoded Bitmap carries no
            // orientation. A result of 0 skips the extra Bitmap that rotateBitmap would create.
            int rotation = readExifRotation(sourceFilePath);
            if (rotation != 0) {
                bitmap = rotateBitmap(bitmap, rotation);
            }
            String fileName = String.format(Locale.getDefault(), "%s%d.jpg", FilePathManager.getErrorNoteCompressImagePath(), System.currentTimeMillis());
            result = new File(fileName);
            fos = new FileOutputStream(result);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the stream on both the success path and the
            // FileNotFoundException path. A close failure is only logged, and the file is still
            // returned.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
        if (null != bitmap) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // Builds a new Bitmap from the matrix with filtering on. A 90 or 270 degree turn swaps
            // the dimensions, so 4000×3000 becomes 3000×4000.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return null;
    }

    /**
     * 读取照片Exif信息中的旋转角度
     */
    private static int readExifRotation(String path) {
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            ExifInterface exif = new ExifInterface(path);
            int rotate = 0;
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation tags map to angles. Normal, missing and mirrored
            // orientations fall through to 0, and an unreadable file also gives 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
            return rotate;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 保存图片到本地
     * @param bitmap 要保存的图片
     * @return 返回文件
     */
    public static File saveBitmap(Bitmap bitmap) {
        String path = FilePathManager.getImagePath() + System.currentTimeMillis() + ".jpg";
        if (bitmap == null) {
            return null;
        }
        File file = new File(path);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            // Flush and close run only when compress reports success. The File is returned unless
            // opening, flushing or closing throws.
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)) {
                fileOutputStream.flush();
                fileOutputStream.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    /**
     * 删除文件
     * @param path 文件路径
     */
    public static void deleteFile(String path) {
        // A null or empty path is ignored. The result of delete is discarded, so a missing file
        // passes silently.
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            file.delete();
        }
    }
}
