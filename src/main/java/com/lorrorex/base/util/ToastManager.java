/*
 * Builds and shows custom-layout Android toasts through a single shared instance. The many
 * showToast, showToastCenter and showLongToast overloads resolve string resources, pick an icon
 * from a TOAST_TYPE or choose a position, then pass the work to builder methods. Each builder
 * inflates a layout, sets its text (and image), places it centered or at the bottom with a
 * y-offset from DisplayUtils.dpToPx(…, 70), and shows it. Each builder stores its new Toast in the
 * toast field, so cancelToast and onDestroy act only on the most recently shown one. Every public
 * show method returns silently when given a null Context.
 */
package com.lorrorex.base.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrorex.base.R;

public class ToastManager {

    /**
     * Created eagerly when the class loads. With the private constructor, getInstance always
     * returns this one object, so every caller shares the toast field.
     */
    private static ToastManager sInstance = new ToastManager();

    /**
     * Only ERROR and DONE map to an icon in showToastCenter(Context, String, TOAST_TYPE); DEFAULT
     * and ATTENTION produce a plain text toast.
     */
    public enum TOAST_TYPE {
        DEFAULT,
        ERROR,
        DONE,
        ATTENTION
    }

    /**
     * Holds the last toast built by any show method. It is overwritten on every show, so earlier
     * toasts can no longer be cancelled through this manager.
     */
    private Toast toast;

    /**
     * 设置静态单例
     */
    private ToastManager() {

    }

    public static ToastManager getInstance(){
        return sInstance;
    }


    /**
     * 居中显示信息
     *
     * @param activity 调用该方法的activity
     * @param message  内容
     */
    public void showToastCenter(Context activity, String message) {
        if (activity == null) return;
        showToast(activity, message, Gravity.CENTER);
    }

    /**
     * 居中显示信息，无网络提示带错误图标
     *
     * @param activity 调用该方法的activity
     * @param resId    内容资源Id
     */
    public void showToastCenter(Context activity, int resId) {
        if (activity == null) return;
        // The no-internet message is the only resource id that gets the error icon; every other id
        // shows text only.
        if(resId == R.string.base_no_internet_available)
            showToast(activity, activity.getResources().getString(resId), R.drawable.toast_error, Gravity.CENTER);
        else
            showToast(activity, activity.getResources().getString(resId), Gravity.CENTER);
    }

    /**
     * 居中显示带图标的信息
     *
     * @param activity 调用该方法的activity
     * @param resId    内容资源Id
     */
    public void showToastCenter(Context activity, int resId, int imageResId) {
        if (activity == null) return;
        showToast(activity, activity.getResources().getString(resId), imageResId, Gravity.CENTER);
    }

    /**
     * 居中显示带图标的信息
     *
     * @param activity 调用该方法的activity
     * @param message  内容
     * @param imageId  图标Id
     */

    public void showToastCenter(Context activity, String message, int imageId) {
        if (activity == null) return;
        showToast(activity, message, imageId, Gravity.CENTER);
    }


    /**
     * 按类型居中显示信息
     *
     * @param activity 调用该方法的activity
     * @param resId    内容资源Id
     * @param type     Toast类型
     */
    public void showToastCenter(Context activity, int resId, TOAST_TYPE type) {
        if (activity == null) return;
        // Resolves the string here so the icon choice is made once, in the String overload below.
        showToastCenter(activity, activity.getResources().getString(resId), type);
    }

    /**
     * 显示不同信息
     *
     * @param activity 调用该方法的activity
     * @param message  内容
     * @param type     Toast类型
     */
    public void showToastCenter(Context activity, String message, TOAST_TYPE type) {
        if (activity == null) return;
        // Zero means no icon, and the icon > 0 test relies on drawable ids being positive. A null
        // type makes the switch throw a NullPointerException.
        int icon = 0;
        switch (type) {
            case ERROR:
                icon = R.drawable.toast_error;
                break;
            case DONE:
                icon = R.drawable.toast_done;
                break;
        }

        // For example, ERROR sets toast_error and goes to the image layout, while ATTENTION leaves
        // 0 and falls back to the text-only centered toast.
        if (icon > 0)
            showToastCenter(activity, message, icon);
        else
            showToastCenter(activity, message);

    }

    /**
     * 显示信息
     *
     * @param activity 调用该方法的activity
     * @param message  内容
     */
    public void showToast(Context activity, String message) {
        if (activity == null) return;
        // The non-center overloads pass Gravity.BOTTOM, which selects the offset bottom placement
        // in the builder.
        showToast(activity, message, Gravity.BOTTOM);
    }

    /**
     * 显示信息
     *
     * @param activity 调用该方法的activity
     * @param message  内容
     */
    public void showLongToast(Context activity, String message) {
        if (activity == null) return;
        showLongToast(activity, message, Gravity.BOTTOM);
    }

    /**
     * 显示信息
     *
     * @param activity 调用该方法的activity
     * @param resId    内容资源ID
     */
    public void showToast(Context activity, int resId) {
        if (activity == null) return;
        showToast(activity, activity.getResources().getString(resId), Gravity.BOTTOM);
    }

    /**
     * 显示信息
     *
     * @param activity 调用该方法的activity
     * @param message  内容
     */
    public void showToast(Context activity, String message, int gravity) {
        if (activity == null) return;
        // Clearing the field first means the null check always passes, so each call creates a new
        // Toast rather than reusing the previous one.
        toast = null;

        if (toast == null) {
            // Both the Toast and the inflater use the application context, not the Context passed
            // in.
            toast = new Toast(activity.getApplicationContext());
        }

        // 取得toast的view
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root's XML layout params are not applied; the Toast
        // takes the view as it is.
        View tipview = inflater.inflate(R.layout.view_shared_toast_tipview, null);

        TextView tiptext = (TextView) tipview.findViewById(R.id.toast_tip_text);
        tiptext.setText(message);

        // Only Gravity.CENTER centers the toast; any other value, not just BOTTOM, places it at
        // the bottom.
        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            // The y-offset lifts the toast above the bottom edge by the pixel value
            // DisplayUtils.dpToPx returns for 70.
            toast.setGravity(Gravity.BOTTOM, 0, DisplayUtils.dpToPx(activity.getApplicationContext(), 70));
        }
        // 显示toast
        toast.setView(tipview);
        toast.show();
    }

    /**
     * Always centered. It differs from the other builders in using a single-line layout whose text
     * view has a different id.
     */
    public void showToastSingleLine(Context activity, String message) {
        if (activity == null) return;
        toast = null;

        if (toast == null) {
            toast = new Toast(activity.getApplicationContext());
        }

        // 取得toast的view
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tipview = inflater.inflate(R.layout.view_toast_singleline, null);

        TextView tiptext = (TextView) tipview.findViewById(R.id.toastTV);
        tiptext.setText(message);

        toast.setGravity(Gravity.CENTER, 0, 0);
        // 显示toast
        toast.setView(tipview);
        toast.show();
    }


    /**
     * 显示信息
     *
     * @param activity 调用该方法的activity
     * @param message  内容
     */
    public void showLongToast(Context activity, String message, int gravity) {
        // Same steps as showToast(Context, String, int) but with the long-toast layout; the Toast
        // duration itself is not set here.
        if (activity == null) return;
        toast = null;

        if (toast == null) {
            toast = new Toast(activity.getApplicationContext());
        }

        // 取得toast的view
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tipview = inflater.inflate(R.layout.view_long_toast_tipview, null);

        TextView tiptext = (TextView) tipview.findViewById(R.id.toast_tip_text);
        tiptext.setText(message);

        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setGravity(Gravity.BOTTOM, 0, DisplayUtils.dpToPx(activity.getApplicationContext(), 70));
        }
        // 显示toast
        toast.setView(tipview);
        toast.show();
    }

    /**
     * 显示信息
     *
     * @param activity 调用该方法的activity
     * @param message  内容
     * @param imageId  图标Id
     */
    public void showToast(Context activity, String message, int imageId, int gravity) {
        if (activity == null) return;
        toast = null;

        if (toast == null) {
            toast = new Toast(activity.getApplicationContext());
        }

        // 取得toast的view
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tipview = inflater.inflate(R.layout.view_shared_toast_with_image_tipview, null);

        TextView tiptext = (TextView) tipview.findViewById(R.id.toast_tip_text);
        tiptext.setText(message);

        ImageView imageView = (ImageView) tipview.findViewById(R.id.toast_tip_image);
        // The image id is applied as given: either the icon chosen by showToastCenter or a
        // caller's own drawable id.
        imageView.setImageResource(imageId);

        if (gravity == Gravity.CENTER) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setGravity(Gravity.BOTTOM, 0, DisplayUtils.dpToPx(activity.getApplicationContext(), 70));
        }

        // 显示toast
        toast.setView(tipview);
        toast.show();

    }

    /**
     * Cancels only the toast stored by the latest show call. Nothing happens when no toast has
     * been shown or after onDestroy.
     */
    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public void onDestroy() {
        cancelToast();
        // Drops the reference so later show calls start from a fresh Toast, as each builder
        // already does.
        toast = null;
    }
}
