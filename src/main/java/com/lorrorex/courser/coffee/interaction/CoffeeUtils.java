/*
 * Static helpers for the coffee module: login state and user type read from Session, error toasts
 * through a CoffeeView, image compression and rotation, a foreground activity check, and a share
 * dialog. compressImage decodes a file, turns it upright with readExifRotation and rotateBitmap,
 * and writes a JPEG into a new file prepared by createFileIfAbsent. It then calls itself at a
 * lower quality while the result is over 5 MB. getMaxInputLength combines isLoggedIn and
 * isSpecialUser to choose an input limit.
 */
package com.lorrorex.courser.coffee.interaction;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;

import com.lorrorex.base.bean.BaseData;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.coffee.contract.CoffeeView;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.common.view.share.CustomSharedView;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CoffeeUtils {
    public static final String EMPTY_STRING = "";
    public static final int SPECIAL_UTP_VALUE = 1;
    public static final String DEFAULT_TEXT = "";
    public static final String NETWORK_ERROR_TEXT = "网络不给力";
    /**
     * Evaluated once, when the class is initialised, so it holds the epoch seconds at first use of
     * CoffeeUtils rather than at each read. The int cast keeps the value only until epoch seconds
     * pass Integer.MAX_VALUE in 2038.
     */
    public static final int START_TIMESTAMP_SECONDS = (int) (System.currentTimeMillis() / 1000);
    public static final int DEFAULT_RETRY_COUNT = 10;



    /**
     * 是否已经登录
     */
    public static boolean isLoggedIn(Context context) {
        // The state comes from the Session instance, not from the passed context.
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        return userInfo != null && userInfo.getLoginState();
    }

    public static boolean isSpecialUser(Context context) {
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (userInfo != null){
            // A user counts as special only when utp equals SPECIAL_UTP_VALUE (1). Missing user
            // info counts as not special.
            return (userInfo.utp==SPECIAL_UTP_VALUE);
        }
        return false;
    }

    public static String getLeid(){
        UserInfoDetail userInfo = Session.initInstance().getUserInfo();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.leid)){
            return userInfo.leid;
        }
        // Returns an empty string instead of null when there is no user or no leid, so callers can
        // use the result directly.
        return "";
    }
    /**
     * Toast提示错误信息
     */
    public static void showError(BaseData result, CoffeeView view) {
        // A null result, or one without a message, falls back to the generic network error text.
        if (result != null && result.msg != null) {
            view.showToast(result.msg, ToastManager.TOAST_TYPE.ERROR);
        } else {
            view.showToast(CoffeeUtils.NETWORK_ERROR_TEXT, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * 根据图片路径压缩图片
     *
     * @param imagePath 图片路径
     * @param quality   压缩质量 0~100
     * @return 压缩图片后存储的文件
     */
    public static File compressImage(String imagePath, int quality) {
        if (TextUtils.isEmpty(imagePath)) {
            return null;
        }
        // A request for quality 100 is lowered to 90. The oversize retry below passes a quality
        // 10 lower each time, down to 10.
        if (quality == 100) {
            quality = 90;
        }
        // Each call names its output with a random UUID under a hidden folder on external storage,
        // so repeated calls write separate files.
        String image_name = Environment.getExternalStorageDirectory()
                .getAbsolutePath()
                + "/courser/.bbsCompress/"
                + UUID.randomUUID() + ".jpg";
        MyLogger.d("image_name:", image_name);
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        // The rotation is applied to the pixels before writing, because Bitmap.compress does not
        // carry the source's EXIF orientation into the new JPEG.
        int angle = readExifRotation(imagePath);
        if (angle != 0) {
            bitmap = rotateBitmap(bitmap, angle);
        }
        // If the target file can't be created, the original path is returned uncompressed.
        if (createFileIfAbsent(image_name)) {
            File file = new File(image_name);
            FileOutputStream out;
            try {
                out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } catch (Exception e) {
                e.printStackTrace();
            }
            maxFileSize = 5 * 1024 * 1024;//定义最大值为5M
            // Example: a 12 MB photo is written at 90. If that file is still over 5 MB, the method
            // recurses on the new file at 80, then 70, and so on, and at quality 10 it returns the
            // file whatever its size. Each pass decodes the previous pass's output, which has no
            // orientation tag, so no further rotation is applied.
            if (file.length() > maxFileSize && quality > 10) {
                return compressImage(file.getPath(), quality - 10);
            }
            return file;
        } else {
            return new File(imagePath);
        }
    }

    /**
     * 存储图片的图片的最大文件大小   大于该值需要压缩
     */
    private static int maxFileSize = 5 * 1024 * 1024;//默认为5m

    public static Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes first at quality 100, then re-encodes from the original bitmap at 90, 80, 70 and
        // so on while the bytes exceed 512 KB. The returned bitmap is decoded from the final
        // bytes, so it is a new object with the JPEG loss applied.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 90;
        while (baos.toByteArray().length / 1024 > 512) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
        return BitmapFactory.decodeStream(bais,
                null, null);
    }

    /**
     * 获取图片的旋转角度
     *
     * @param path 图片路径
     * @return 旋转角度
     */
    public static int readExifRotation(String path) {
        int degree = 0;
        try {
            ExifInterface ei = new ExifInterface(path);
            // A missing tag defaults to normal, which gives 0. Mirrored and transposed
            // orientations also give 0, as does a read failure caught below.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * 旋转图片操作
     *
     * @param src   需要旋转的图片
     * @param angle 旋转角度
     * @return 旋转后图片
     */
    public static Bitmap rotateBitmap(Bitmap src, int angle) {
        if (null != src) {
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            // The filter flag smooths the rotated pixels. At 90 or 270 degrees, the result's width
            // and height are swapped relative to src.
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } else {
            return src;
        }
    }

    /**
     * 创建文件
     * if 目标文件以及存在，直接返回
     * if 目标文件不存在，但是他所在的目录是存在的，直接创建文件，并返回
     * if 目标文件所在的目录不存在，则创建目录，再创建文件，并返回
     */
    public static boolean createFileIfAbsent(String path) {
        String tag = "fire_create";
        File file = new File(path);
        if (file.exists()) {
            MyLogger.d(tag, "创建单个文件" + path + "目标文件已存在,直接使用");
            return true;
        } else {
            // A path ending with the separator is treated as a directory and rejected.
            if (path.endsWith(File.separator)) {
                MyLogger.d(tag, "创建单个文件" + path + "失败，目标文件不能为目录！");
                return false;
            }
            // Missing parent directories are created first. This requires the path to have a
            // directory part, so that getParentFile is not null.
            if (!file.getParentFile().exists()) {
                MyLogger.d(tag, "目标文件所在目录不存在，准备创建它！");
                if (!file.getParentFile().mkdirs()) {
                    MyLogger.d(tag, "创建目标文件所在目录失败！");
                    return false;
                }
            }
            try {
                if (file.createNewFile()) {
                    MyLogger.d(tag, "创建单个文件" + path + "成功！");
                    return true;
                } else {
                    MyLogger.d(tag, "创建单个文件" + path + "失败！");
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                MyLogger.d(tag, "创建单个文件" + path + "失败！" + e.getMessage());
                return false;
            }
        }
    }

    /**
     * 判断当前activity是否是在最前端 true 是，false 否
     */
    public static boolean isTopActivity(Activity activity) {
        String canListenTopActivity = getTopActivityClassName(activity);
        String currentActivity = activity.getClass().getName();
        // Compares fully qualified class names: the top task's top activity against the given
        // activity.
        if (canListenTopActivity.equals(currentActivity)) {
            return true;
        }
        return false;
    }

    public static String getTopActivityClassName(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Requests only the most recent task and reads the class name of its top activity.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        if (null != runningTaskInfo) {
            return (runningTaskInfo.get(0).topActivity)
                    .getClassName();
        }
        return null;
    }

    /**
     * 动态帖、评论回复弹框的最大输入字数限制
     */
    public static int getMaxInputLength(Context context) {
        boolean isSpecialUser = isLoggedIn(context) && isSpecialUser(context);
        // Example: a logged-in user with utp 1 gets 1000 characters. Everyone else, including
        // users who are not logged in, gets 140.
        return isSpecialUser ? 1000 : 140;
    }

    public static void showShareDialog(Context context,String shareTag,String text,String title,String url){
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_share);
        // Shows the dialog with a fixed subtitle and the bundled share icon, then records a Share
        // event for page Coffee. A JSON error skips only the event, because the dialog is already
        // shown.
        DialogFactory.showShareDialog(context, title, "精彩内容尽在知趣咖啡厅", url,
                new UMImage(context, bitmap), 1,shareTag, CustomSharedView.ShareContentType.wap).show();
        try {
            JSONObject p = new JSONObject();
            p.put("page_name", "Coffee");
            SensorsDataHelper.trackWithProperties("Share", p);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
