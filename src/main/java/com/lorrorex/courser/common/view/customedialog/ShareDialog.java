/*
 * Shows a bottom-sheet panel of social platforms and shares one prepared web-link card (URL,
 * thumbnail, title, description) to the platform the user taps. The constructor builds the card
 * once. showDialog inflates a portrait or landscape layout, fills its grid through the inner
 * adapter, and registers this object as the listener for both the cancel button and grid taps. The
 * adapter and the tap handler index the same platforms array and rebuild each entry's label, icons
 * and installed flag through buildPlatInfo, so a grid position maps directly to the platform that
 * gets shared.
 */
package com.lorrorex.courser.common.view.customedialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.share.SharedPlatInfo;
import com.lorrorex.courser.common.view.share.SharedItemView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * @描述: 自定义分享对话框
 */
public class ShareDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Created lazily on the first showDialog and then reused; its content view is replaced on
     * every show.
     */
    private BottomSheetDialog shareDialog;
    /**
     * 可分享平台
     */
    private SHARE_MEDIA[] platforms = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
    /**
     * Built once in the constructor and handed unchanged to every share action.
     */
    private UMWeb shareMedia;
    private UMShareAPI shareApi;
    private Activity activity;

    /**
     * The activity is kept for the dialog, installed-app checks, the thumbnail image and share
     * actions; resIdThumb is a drawable resource id.
     */
    public ShareDialog(Activity activity, String shareUrl, int resIdThumb, String title, String desc) {
        this.activity = activity;
        shareApi = UMShareAPI.get(activity);
        shareMedia = new UMWeb(shareUrl);
        UMImage image = new UMImage(activity, resIdThumb);
        shareMedia.setThumb(image);
        shareMedia.setTitle(title);
        shareMedia.setDescription(desc);
    }

    /**
     * 设置分享平台
     */
    public void setPlatforms(SHARE_MEDIA... platforms) {
        // The array is stored as given, and its order is the display order: grid position i is
        // platforms[i] in both getView and onItemClick. Calling this with no arguments gives an
        // empty grid.
        this.platforms = platforms;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is wired to this listener in showDialog, so any other id is
        // ignored.
        if (v.getId() == R.id.view_custom_shared_cancle_btn) {//取消
            dismissDialog();
        }
    }

    /**
     * 取消对话框
     */
    private void dismissDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.cancel();
        }
    }

    /**
     * 根据分享平台构建item数据
     */
    private SharedPlatInfo buildPlatInfo(SHARE_MEDIA platCode) {
        // enable starts true, so a platform outside the five cases comes back enabled with no
        // title or icons set here.
        SharedPlatInfo spInfo = new SharedPlatInfo();
        spInfo.enable = true;
        switch (platCode) {

            case WEIXIN:
                spInfo.sharedTitle = "微信好友";
                spInfo.sharedImage = R.drawable.shared_btn_weixin_selector;
                spInfo.disenableImage = R.drawable.share_btn_weixin_normal;
                // The installed check runs each time an entry is built, that is on every getView
                // and every tap, so the result reflects the current device state.
                spInfo.enable = shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN);
                break;
            case WEIXIN_CIRCLE:
                spInfo.sharedTitle = "微信朋友圈";
                spInfo.sharedImage = R.drawable.shared_btn_pengyouquan_selector;
                spInfo.disenableImage = R.drawable.share_btn_pengyouquan_normal;
                spInfo.enable = shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case QQ:
                spInfo.sharedTitle = "QQ好友";
                spInfo.sharedImage = R.drawable.shared_btn_qq_selector;
                spInfo.disenableImage = R.drawable.share_btn_qq_normal;
                spInfo.enable = shareApi.isInstall(activity, SHARE_MEDIA.QQ);
                break;
            case QZONE:
                spInfo.sharedTitle = "QQ空间";
                spInfo.sharedImage = R.drawable.shared_btn_qzone_selector;
                spInfo.disenableImage = R.drawable.share_btn_qzone_normal;
                // This case asks the package manager about a package name directly instead of
                // going through the share API.
                spInfo.enable = isPackageInstalled(activity, "com.qzone");
                break;
            case SINA:
                spInfo.sharedTitle = "新浪微博";
                spInfo.sharedImage = R.drawable.shared_btn_sina_selector;
                spInfo.disenableImage = R.drawable.share_btn_sina_normal;
                spInfo.enable = shareApi.isInstall(activity, SHARE_MEDIA.SINA);
                break;
        }
        return spInfo;
    }

    @SuppressLint("WrongConstant")
    private boolean isPackageInstalled(Context context, String pkgName) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws when the package is absent, and the catch turns that into
            // false.
            if (pm.getPackageInfo(pkgName, 0) != null) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 显示对话框
     */
    public void showDialog() {
        if (shareDialog == null) {
            shareDialog = new BottomSheetDialog(activity);
        }
        // The portrait layout is inflated first and replaced in landscape. Both layouts must
        // contain the grid and cancel-button ids, or the lookups below return null.
        View view = View.inflate(activity, R.layout.view_custom_sharedview, null);
        int orientation = activity.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            view = View.inflate(activity, R.layout.view_custom_sharedview_land, null);
        }
        GridView gridView = (GridView) view.findViewById(R.id.view_custom_shared_gridview);
        View canclBtn = view.findViewById(R.id.view_custom_shared_cancle_btn);
        canclBtn.setOnClickListener(this);
        gridView.setAdapter(new ShareAdapter());
        gridView.setOnItemClickListener(this);
        shareDialog.setContentView(view);
        View parent = (View) view.getParent();
        parent.setBackgroundColor(activity.getResources().getColor(android.R.color.transparent));
        shareDialog.show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The entry is rebuilt to get a fresh installed flag. If the app is missing, a toast names
        // it and nothing is shared.
        SharedPlatInfo spInfo = buildPlatInfo(platforms[position]);
        if (!spInfo.enable) {
            ToastManager.getInstance().showToast(CourserApplication.getContext(), getUninstalledHint(spInfo.sharedTitle));
            return;
        }
        new ShareAction(activity).setPlatform(platforms[position]).withMedia(shareMedia).share();
    }

    /**
     * 获取平台未安装的提示语
     */
    private String getUninstalledHint(String sharedTitle) {
        // This matches the display titles set in buildPlatInfo, so renaming a title there needs
        // the same change here. An unmatched title gives an empty hint.
        String hintString = "";
        if (sharedTitle.startsWith("微信")) {
            hintString = "您还未安装微信";
        } else if ("QQ好友".equalsIgnoreCase(sharedTitle)) {
            hintString = "您还未安装QQ";
        } else if ("QQ空间".equalsIgnoreCase(sharedTitle)) {
            hintString = "您还未安装QQ空间";
        } else if (sharedTitle.startsWith("新浪")) {
            hintString = "您还未安装新浪微博";
        }
        return hintString;
    }

    /**
     * Entries are never cached; each row is rebuilt from platforms when it is drawn.
     */
    private class ShareAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return platforms.length;
        }

        @Override
        public Object getItem(int position) {
            // The item is just its position; callers look up platforms[position] themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SharedPlatInfo spInfo = buildPlatInfo(platforms[position]);
            SharedItemView sharedItemView;
            // Recycled views are reused, which assumes the grid only ever holds SharedItemView
            // instances.
            if (convertView == null) {
                sharedItemView = new SharedItemView(activity);
            } else {
                sharedItemView = (SharedItemView) convertView;
            }
            sharedItemView.setData(spInfo);
            return sharedItemView;
        }
    }
}
