/*
 * Builds a grid of share targets inside a dialog and sends the configured link or image to the
 * chosen platform through the UMeng share SDK. A set*Data call stores the title, url, thumbnail
 * and content type, then rebuilds the grid. onItemClick maps the tapped position to a platform,
 * fills a UMWeb with platform-specific text, and starts the share. It closes the parent dialog
 * right away. On a successful result, shareListener posts reportTask, which reports the share
 * through the presenter at most once per view. Custom channel mode swaps the fixed five-platform
 * list for four image-only targets and skips reporting.
 */
package com.lorrorex.courser.common.view.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.lorrorex.base.bean.PasswordData;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.bean.share.SharedPlatInfo;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.share.ShareEvent;
import com.lorrorex.courser.share.contract.ShareContract;
import com.lorrorex.courser.share.presenter.ReportPresenterImpl;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CustomSharedView extends RelativeLayout implements View.OnClickListener,
        AdapterView.OnItemClickListener, ShareContract.ReportView {

    /**
     * Chooses how the description is built. The WeChat and QQ builders treat null as wap. The
     * Weibo builder gives null its own title-description-url text.
     */
    public enum ShareContentType {
        wap, product, post
    }

    private final static String TAG = "CustomSharedView";

    /**
     * Filled only in the default branch of refreshPlatforms; index i of each array describes the
     * same platform.
     */
    private String[] titles;
    private int[] normalIcons;
    private int[] selectedIcons;

    UMShareAPI shareApi;
    private GridView gridView;
    private String description = "";
    /**
     * Set by the default branch of onItemClick before the share starts, and read later by
     * reportTask as the reported channel.
     */
    private String platformName = "";//集成的是统计友盟分享的时候的渠道

    /**
     * One entry per grid cell, so an adapter position is also an index into this list.
     */
    private List<SharedPlatInfo> platforms;
    private int shareSource;//分享来源
    private String productId;//分享商品的id

    UMWeb webMedia;
    private UMImage thumbnail;
    private ShareContentType shareType;
    /**
     * Set by the first run of reportTask and never cleared, so one view reports at most one share.
     */
    private boolean reported = false;

    ShareContract.ReportPresenter sharePresenter;

    private String title;
    private String url;

    private Activity activity;
    private Dialog parentDialog;

    private GoodsInfo goods;
    private PasswordData password;
    /**
     * When true and shareChannels is non-empty, both refreshPlatforms and onItemClick use
     * shareChannels instead of the fixed positions.
     */
    private boolean customChannels;
    private List<SharePlatform> shareChannels;


    public enum SharePlatform {
        weixin, weixin_circle, sina, qq, qzone
    }


    public CustomSharedView(Context context) {
        super(context);
        initView();
    }

    public CustomSharedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomSharedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * 初始化成员变量及UI
     */
    private void initView() {
        // The presenter gets this view as its ReportView, so report results come back to this
        // instance.
        sharePresenter = new ReportPresenterImpl(this);
        LayoutInflater lt = LayoutInflater.from(getContext());
        // The orientation is read once at construction; a layout picked here is not swapped if the
        // device rotates later.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lt.inflate(R.layout.view_custom_sharedview_land, this);
        } else {
            lt.inflate(R.layout.view_custom_sharedview, this);
        }

        // Stays null for a non-Activity context, and that null is then passed to UMShareAPI.get
        // and to every ShareAction.
        if (getContext() instanceof Activity) {
            activity = (Activity) getContext();
        }
        shareApi = UMShareAPI.get(activity);
        gridView = (GridView) findViewById(R.id.view_custom_shared_gridview);
        gridView.setOnItemClickListener(this);

        // The container and both cancel controls all go to onClick, where each one just closes the
        // parent dialog.
        findViewById(R.id.view_custom_shared_container).setOnClickListener(this);
        findViewById(R.id.view_custom_shared_cancle_text).setOnClickListener(this);
        findViewById(R.id.view_custom_shared_cancle_btn).setOnClickListener(this);

    }


    /**
     * 设置分享对应的分享地址
     *
     * @param shareSource     分享来源
     * @param productId       分享商品的id
     * @param title           分享标题
     * @param description     分享描述
     * @param url             分享的url
     * @param thumbnail       分享icon
     * @param shareContentUrl 分享内容类型
     */
    public void setShareData(int shareSource, String productId, String title, String description, String url, UMImage thumbnail, @Nullable ShareContentType shareContentUrl) {
        // Stores the values only; the actual UMWeb is built per tap, so a later call replaces what
        // the next share sends.
        this.shareSource = shareSource;
        this.productId = productId;
        this.title = title;
        this.description = description;
        this.url = url;
        this.thumbnail = thumbnail;
        this.shareType = shareContentUrl;
        // Rebuilds the grid from the current customChannels state, so setCustomChannels must come
        // first to take effect.
        refreshPlatforms();
    }

    /**
     * Requires a non-null goods, since its id and title are read directly. A non-null goods also
     * adds the poster entry, and a password with openView text adds the 口令 entry.
     */
    public void setGoodsShareData(int shareSource, GoodsInfo goods, PasswordData password, String description, String url, UMImage thumbnail, @Nullable ShareContentType shareContentUrl) {
        this.shareSource = shareSource;
        this.goods = goods;
        this.password = password;

        this.productId = String.valueOf(goods.prid);
        this.title = goods.title;
        this.description = description;
        this.url = url;
        this.thumbnail = thumbnail;
        this.shareType = shareContentUrl;
        refreshPlatforms();
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each of these three ids closes the dialog; any other id only gets the click tracking
        // below.
        switch (v.getId()) {
            case R.id.view_custom_shared_container:
            case R.id.view_custom_shared_cancle_btn:
            case R.id.view_custom_shared_cancle_text:
                if (parentDialog != null && parentDialog.isShowing()) {
                    parentDialog.dismiss();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Turning this on fills the channel list in the order WeChat, WeChat Moments, QQ, QQ Zone.
     * That order is also the grid order and the lookup order in onItemClick.
     */
    public void setCustomChannels(boolean isCustom) {
        this.customChannels = isCustom;
        if (customChannels) {
            shareChannels = new ArrayList<>();
            shareChannels.add(SharePlatform.weixin);
            shareChannels.add(SharePlatform.weixin_circle);
            shareChannels.add(SharePlatform.qq);
            shareChannels.add(SharePlatform.qzone);


            RelativeLayout.LayoutParams params = (LayoutParams) findViewById(R.id.view_custom_shared_container).getLayoutParams();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A disabled platform, or a missing url, makes the tap a no-op apart from tracking. This
        // check applies even to the poster and 口令 cells.
        if (!platforms.get(position).enable || TextUtils.isEmpty(url)) {
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }

        if (customChannels && shareChannels != null && shareChannels.size() > 0) {
            // Safe to index by position because refreshPlatforms built platforms from this same
            // list in the same order.
            SharePlatform platform = shareChannels.get(position);
            switch (platform) {
                case weixin:
                    // Custom channels share only the thumbnail image, with no web link or text,
                    // and never set platformName.
                    new ShareAction(activity)
                            .withMedia(thumbnail)
                            .setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                    break;
                case weixin_circle:
                    new ShareAction(activity)
                            .withMedia(thumbnail)
                            .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                    break;
                case qq:
                    new ShareAction(activity)
                            .withMedia(thumbnail)
                            .setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                    break;
                case qzone:
                    new ShareAction(activity)
                            .withMedia(thumbnail)
                            .setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                    break;
                default:

                    break;
            }


            // The dialog closes as soon as the share is launched; the listener callbacks also
            // check isShowing before dismissing.
            if (parentDialog != null && parentDialog.isShowing()) {
                parentDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        } else {
            // Positions follow the fixed order from refreshPlatforms: 0 WeChat, 1 Moments, 2 QQ
            // Zone, 3 QQ, 4 Weibo, then the optional poster and 口令 cells.
            switch (position) {
                case 0://分享微信
                    //微信
                    prepareWeixinWebMedia();
                    new ShareAction(activity).withText(title).withMedia(webMedia).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).share();
                    platformName = "weixin";
                    // Records the chosen channel index as a string, matching the switch position.
                    SensorsDataHelper.trackObject("path_type", (Object) "0");
                    break;
                case 1://微信朋友圈分享
                    prepareWeixinWebMedia();
                    new ShareAction(activity).withText(title).withMedia(webMedia).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).share();
                    platformName = "weixin_circle";
                    SensorsDataHelper.trackObject("path_type", (Object) "1");
                    break;
                case 2://分享往qq空间
                    prepareQqWebMedia();
                    new ShareAction(activity).withText(title).withMedia(webMedia).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).share();
                    platformName = "qzone";
                    SensorsDataHelper.trackObject("path_type", (Object) "2");
                    break;
                case 3://分享qq 好友
                    prepareQqWebMedia();
                    new ShareAction(activity).withText(title).withMedia(webMedia).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).share();
                    platformName = "qq";
                    SensorsDataHelper.trackObject("path_type", (Object) "3");
                    break;
                case 4://分享新浪微博
                    // 微博
                    getShareMessage();
                    new ShareAction(activity).withText(title).withMedia(webMedia).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).share();
                    platformName = "sina";
                    SensorsDataHelper.trackObject("path_type", (Object) "4");
                    break;
                case 5://生成图片

                    // A poster needs a logged-in session; otherwise the login screen opens and the
                    // tracking still records path 5.
                    if (Session.initInstance().isLogin()) {
                        String imgUrl = "";
                        if (goods != null) {
                            // Uses the first image url when goods.biust has at least one element,
                            // and an empty string otherwise.
                            imgUrl = goods.biust != null && goods.biust.size() > 0 ? goods.biust.get(0).url : "";
                            ActivityNavigator.openSharePosters(getContext(),
                                    imgUrl,
                                    goods.lasb,
                                    goods.title,
                                    goods.spul);
                        }
                    } else {
                        ActivityNavigator.openLogin(getContext());
                    }
                    SensorsDataHelper.trackObject("path_type", (Object) "5");
                    break;
                case 6: //口令
                    // The copy dialog gets shareView, while the grid entry itself is added based
                    // on openView.
                    if (password != null && password.rpbd != null && !TextUtils.isEmpty(password.rpbd.shareView)) {
                        DialogFactory.showCopyPasswordDialog(getContext(), "" + password.rpbd.shareView);
                    }
                    SensorsDataHelper.trackObject("path_type", (Object) "6");
                    break;
                default:
                    break;

            }
            // Runs for every position in this branch, including the poster and login cases, so the
            // share dialog never stays open after a tap.
            if (parentDialog != null && parentDialog.isShowing()) {
                parentDialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    }

    /**
     * 友盟的分享回调接口
     */
    public UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // Shows the success toast and broadcasts a shareSuccess event. It then queues reportTask
        // on the main thread so the report call runs after this callback returns.
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            String showMessage = "分享成功";
            ToastManager.getInstance().showToastCenter(activity, showMessage, ToastManager.TOAST_TYPE.DONE);
            EventBus.getDefault().post(ShareEvent.build("share", "shareSuccess"));
            CourserApplication.getMainHandler().post(reportTask);

            MyLogger.d(TAG, "分享结果[" + showMessage + "] " + "分享成功");
            if (parentDialog != null && parentDialog.isShowing()) {
                parentDialog.dismiss();
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

            String failedMessage = "分享失败";
            // The throwable's message is appended straight after the failure text, so the toast
            // shows both together.
            ToastManager.getInstance().showToastCenter(activity, failedMessage + throwable.getMessage(), ToastManager.TOAST_TYPE.ERROR);
            EventBus.getDefault().post(ShareEvent.build("share", "shareFailed"));
            MyLogger.d(TAG, "分享结果[" + failedMessage + "] " + "分享失败");

            if (parentDialog != null && parentDialog.isShowing()) {
                parentDialog.dismiss();
            }
        }

        // A cancelled share posts the same shareFailed event as an error, so subscribers cannot
        // tell the two apart from the event.
        @Override
        public void onCancel(SHARE_MEDIA share_media) {

            String showMessage = "取消分享";
            ToastManager.getInstance().showToastCenter(activity, showMessage, ToastManager.TOAST_TYPE.ERROR);
            EventBus.getDefault().post(ShareEvent.build("share", "shareFailed"));

            MyLogger.d(TAG, "分享结果[" + showMessage + "] " + "取消分享");

            if (parentDialog != null && parentDialog.isShowing()) {
                parentDialog.dismiss();
            }
        }
    };

    /**
     * Runs at most once per view because of the reported flag. Custom channel shares are not
     * reported, since they leave platformName and the link unused.
     */
    private Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            if (reported) return;
            reported = true;
            if (!customChannels) {
                try {
                    // The url is encoded as UTF-8 before reporting, for example "a b" becomes
                    // "a+b". The concatenation turns a null url into the text "null".
                    sharePresenter.report(shareSource, productId, platformName, URLEncoder.encode(url + "", "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 刷新可分享平台列表
     */
    private void refreshPlatforms() {
        // Recreates the platform list and a fresh adapter on every call, so the grid always
        // matches the latest data and install state.
        platforms = new ArrayList<>();

        if (customChannels && shareChannels != null && shareChannels.size() > 0) {
            for (SharePlatform name : shareChannels) {
                SharedPlatInfo info = new SharedPlatInfo();
                info.enable = true;
                switch (name) {
                    case weixin:
                        info.sharedTitle = "微信好友";
                        info.sharedImage = R.drawable.shared_btn_weixin_selector;
                        info.disenableImage = R.drawable.share_btn_weixin_normal;
                        // A platform whose client is not installed stays in the grid as disabled
                        // and shows its disabenable icon; onItemClick then ignores taps on it.
                        info.enable = shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN);
                        break;
                    case weixin_circle:
                        info.sharedTitle = "微信朋友圈";
                        info.sharedImage = R.drawable.shared_btn_pengyouquan_selector;
                        info.disenableImage = R.drawable.share_btn_pengyouquan_normal;
                        info.enable = shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                        break;
                    case qq:
                        info.sharedTitle = "QQ好友";
                        info.sharedImage = R.drawable.shared_btn_qq_selector;
                        info.disenableImage = R.drawable.share_btn_qq_normal;
                        info.enable = shareApi.isInstall(activity, SHARE_MEDIA.QQ);
                        break;
                    case qzone:
                        info.sharedTitle = "QQ空间";
                        info.sharedImage = R.drawable.shared_btn_qzone_selector;
                        info.disenableImage = R.drawable.share_btn_qzone_normal;
                        info.enable = shareApi.isInstall(activity, SHARE_MEDIA.QQ);
                        break;
                    default:
                        break;
                }

                platforms.add(info);
            }
            PlatformAdapter adapter = new PlatformAdapter();
            gridView.setAdapter(adapter);
        } else {
            // The loop runs over the title array, but each icon array holds five entries, so the
            // title array may not be longer than five.
            titles = getResources().getStringArray(R.array.shared_item_title);
            selectedIcons = new int[]{R.drawable.shared_btn_weixin_selector, R.drawable.shared_btn_pengyouquan_selector, R.drawable.shared_btn_qzone_selector, R.drawable.shared_btn_qq_selector, R.drawable.shared_btn_sina_selector};
            normalIcons = new int[]{R.drawable.share_btn_weixin_normal, R.drawable.share_btn_pengyouquan_normal, R.drawable.share_btn_qzone_normal, R.drawable.share_btn_qq_normal, R.drawable.share_btn_sina_normal};
            for (int i = 0; i < titles.length; i++) {
                SharedPlatInfo info = new SharedPlatInfo();
                info.sharedTitle = titles[i];
                info.sharedImage = selectedIcons[i];
                info.disenableImage = normalIcons[i];
                info.enable = true;

                switch (i) {
                    case 0:
                        // If the install check throws, enable keeps its default of true and the
                        // cell stays tappable.
                        try {
                            info.enable = shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN);
                        } catch (Exception ex) {
                            if (MyLogger.isDebug) {
                                ex.printStackTrace();
                            }
                        }
                        break;
                    case 1:
                        try {
                            info.enable = shareApi.isInstall(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
                        } catch (Exception ex) {
                            if (MyLogger.isDebug) {
                                ex.printStackTrace();
                            }
                        }
                        break;
                    case 2:
                        try {
                            info.enable = shareApi.isInstall(activity, SHARE_MEDIA.QZONE);
                        } catch (Exception ex) {
                            if (MyLogger.isDebug) {
                                ex.printStackTrace();
                            }
                        }
                        break;
                    case 3:
                        try {
                            info.enable = shareApi.isInstall(activity, SHARE_MEDIA.QQ);
                        } catch (Exception ex) {
                            if (MyLogger.isDebug) {
                                ex.printStackTrace();
                            }
                        }
                        break;
                    case 4:
                        try {
                            info.enable = shareApi.isInstall(activity, SHARE_MEDIA.SINA);
                        } catch (Exception ex) {
                            if (MyLogger.isDebug) {
                                ex.printStackTrace();
                            }
                        }

                        break;
                    default:

                        break;
                }

                MyLogger.d("PackageChangedMonitor", "name=" + info.sharedTitle + "; enabled" + info.enable);

                platforms.add(info);
            }
            // Added after the five platforms, so when present the poster cell sits at position 5.
            if (goods != null) {
                SharedPlatInfo info = new SharedPlatInfo();
                info.sharedTitle = "生成图片";
                info.sharedImage = R.drawable.share_icon_photoprint;
                info.enable = true;
                platforms.add(info);
            }
            if (password != null && password.rpbd != null && !TextUtils.isEmpty(password.rpbd.openView)) {
                SharedPlatInfo info = new SharedPlatInfo();
                info.sharedTitle = "口令";
                info.sharedImage = R.drawable.shared_btn_password_selector;
                info.enable = true;
                platforms.add(info);
            }
            PlatformAdapter adapter = new PlatformAdapter();
            gridView.setAdapter(adapter);
        }
    }

    /**
     * Renders each SharedPlatInfo in platforms through a SharedItemView.
     */
    private class PlatformAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return platforms.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the SharedPlatInfo, so callers needing the
            // data must read platforms directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SharedItemView itemView = null;

            SharedPlatInfo sharedInfo = platforms.get(position);

            // A recycled cell is reused and simply re-bound with setData, so it must have been
            // created here as a SharedItemView.
            if (convertView == null) {
                itemView = new SharedItemView(getContext());
            } else {
                itemView = (SharedItemView) convertView;
            }
            itemView.setData(sharedInfo);
            return itemView;
        }
    }

    /**
     * 准备分享所用数据-qq
     */
    private void prepareQqWebMedia() {
        // Writes the defaults back into the title and description fields. An empty title becomes
        // the app name and persists for later taps.
        webMedia = new UMWeb(url);
        if (TextUtils.isEmpty(title)) {
            title = activity.getResources().getString(R.string.app_name);
        }

        if (TextUtils.isEmpty(description)) {
            description = "";
        }

        webMedia.setTitle(title);
        if (thumbnail != null) {
            webMedia.setThumb(thumbnail);
        }

        // A product share gets the app name as a prefix; for example, description "Shoes" becomes
        // "<app name> - Shoes".
        switch (shareType == null ? ShareContentType.wap : shareType) {
            case product:
                webMedia.setDescription(getContext().getResources().getString(R.string.app_name) + " - " + description);
                break;

            case wap:
            case post:
            default:
                // Description was already normalised to "" when empty, so an empty description
                // falls back to the title text.
                webMedia.setDescription(TextUtils.isEmpty(description) ? title : description);
                break;
        }
    }

    /**
     * 准备分享所用数据
     */
    private void prepareWeixinWebMedia() {
        // Builds the same media as the QQ builder, including the null-type-as-wap rule and the app
        // name prefix for products.
        webMedia = new UMWeb(url);
        if (TextUtils.isEmpty(title)) {
            title = activity.getResources().getString(R.string.app_name);
        }

        if (TextUtils.isEmpty(description)) {
            description = "";
        }

        webMedia.setTitle(title);
        if (thumbnail != null) {
            webMedia.setThumb(thumbnail);
        }

        switch (shareType == null ? ShareContentType.wap : shareType) {
            case product:
                webMedia.setDescription(getContext().getResources().getString(R.string.app_name) + " - " + description);
                break;

            case wap:
            case post:
            default:
                webMedia.setDescription(TextUtils.isEmpty(description) ? title : description);
                break;
        }
    }


    //微博分享的文字变化
    private void getShareMessage() {
        // Builds the Weibo description; Weibo variants put the url in the description text, while
        // product shares use the title alone.
        webMedia = new UMWeb(url);
        if (TextUtils.isEmpty(title)) {
            title = activity.getResources().getString(R.string.app_name);
        }

        if (TextUtils.isEmpty(description)) {
            description = "";
        }

        webMedia.setTitle(title);

        if (shareType == null) {
            // With no type set, the description joins the pieces directly; for example, title T,
            // description D and url U give "T-DU".
            webMedia.setDescription(title + "-" + description + url);
        } else switch (shareType) {
            case product:
                webMedia.setDescription(title);
                break;

            case post:
                // Both string resources are format patterns; post passes only the url, and wap
                // passes title, description and url in that order.
                webMedia.setDescription(String.format(getContext().getString(R.string.post_card_shared_weibo_slogan), url));
                break;

            case wap:
                webMedia.setDescription(String.format(getContext().getString(R.string.wap_share_weibo), title, description, url));
                break;

            default:
                webMedia.setDescription(title + "-" + description + url);
                break;
        }

        if (thumbnail != null) {
            webMedia.setThumb(thumbnail);
        }
    }


    /**
     * 压缩分享icon
     *
     * @param bitmap 原始icon
     * @return icon
     */
    private Bitmap compressThumbnail(Bitmap bitmap) {
        // Estimates the bitmap's size at four bytes per pixel and crops it to 750×350 only when
        // that estimate is large. Otherwise, or on any exception, the input bitmap is returned
        // unchanged.
        Bitmap resulltBitmap = null;
        try {

            // Integer division truncates. For example, 1080×1920 gives 8,294,400 bytes, so k is 7
            // and the bitmap is reduced. For 800×800, k is 2, so the bitmap is kept.
            int bytes = bitmap.getWidth() * bitmap.getHeight() * 4;
            int k = bytes / (1024 * 1024);
            if (k > 2) { //当bitmap大于2M时，进行缩减处理

                resulltBitmap = ThumbnailUtils.extractThumbnail(bitmap, 750, 350);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (resulltBitmap != null) {
            return resulltBitmap;
        } else {
            return bitmap;
        }

    }

    /**
     * Must be set for any of the dismiss paths to close anything; every one of them checks for
     * null first.
     */
    public void setParentDialog(Dialog pd) {
        parentDialog = pd;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
