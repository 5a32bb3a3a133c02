/*
 * Builds a share poster from the signed-in user's avatar and nickname and from the course image,
 * tags and title passed in the launching intent. onCreate sets up the views and fills them from
 * the intent, then asks the QR presenter to make a code for the intent's url. The presenter
 * answers through showQrCode or showError. The WeChat share and save handlers each capture the
 * visible poster area of the screen as a bitmap and send it on or write it to a file, then record
 * which path was used.
 */
package com.lorrorex.courser.product.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.user.UserInfoDetail;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.MediaFileUtils;
import com.lorrorex.courser.share.contract.QrCodeContract;
import com.lorrorex.courser.share.presenter.QrCodePresenterImpl;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sobot.chat.widget.kpswitch.util.StatusBarHeightUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.ArrayList;

/**
 * 晒课分享
 */
public class SharePostersActivity extends BaseActivity implements QrCodeContract.QrCodeView {
    private RelativeLayout  rootLayout;
    private LinearLayout centerLayout;
    private TextView nickNameText;
    private SimpleDraweeView profileImage;
    private SimpleDraweeView shareImage;
    private SimpleDraweeView qrCodeImage;
    private LorrorexTitle titleView;
    private TextView cancelText;
    /**
     * Set only by loadShareData; stays null when there is no intent or it has no "url" extra, and
     * that null is still passed to the presenter.
     */
    String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_posters);
        initViews();
        QrCodePresenterImpl qrPresenter = new QrCodePresenterImpl(this, this);
        // Must run before createQrCodeForUser, because that call reads the shareUrl filled in
        // here.
        loadShareData();
        qrPresenter.createQrCodeForUser(shareUrl);
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);
        centerLayout = (LinearLayout) findViewById(R.id.ll_center);
        nickNameText = (TextView) findViewById(R.id.tv_nickName);
        profileImage = (SimpleDraweeView) findViewById(R.id.iv_profile);
        shareImage = (SimpleDraweeView) findViewById(R.id.shareImage);
        qrCodeImage = (SimpleDraweeView) findViewById(R.id.iv_qr_code);
        titleView = (LorrorexTitle) findViewById(R.id.lorroRexTitle);
        cancelText = (TextView) findViewById(R.id.cancelTV);
        titleView.setTitleMaxLines(2);
        titleView.setTitleSize(getResources().getDimension(R.dimen.x32));
        titleView.setTitleColor(getResources().getColor(R.color.black));

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is reported to the analytics helper after finish(), which only
                // schedules the activity to close.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void loadShareData(){
        Intent intent = getIntent();
        // With no intent, the views stay empty and shareUrl stays null.
        if (intent == null) return;
        UserInfoDetail userInfoDetail = Session.initInstance().getUserInfo();
        String userProfile = userInfoDetail.himg;
        String userName = userInfoDetail.nick;

        String image = intent.getStringExtra("banner_first_image");
        ArrayList<String> tags = intent.getStringArrayListExtra("lasb");
        String title = intent.getStringExtra("title");
        shareUrl = intent.getStringExtra("url");

        profileImage.setImageURI(userProfile);
        titleView.setTitle(tags, title,false);
        // Rounds the corners with radius 8 on a white background, and shows share_banner while
        // loading and on error.
        ImageLoader.with(SharePostersActivity.this).rectRoundCorner(8, getResources().getColor(R.color.white))
                .placeHolder(R.drawable.share_banner, true)
                .loading(R.drawable.share_banner).error(R.drawable.share_banner).url(image).into(shareImage);
        titleView.setTitle(tags, title,false);
        nickNameText.setText(userName);
    }

    /**
     * 获取分享需要截屏的图片
     */
    private UMImage buildShareImage(){
        UMImage weiXinImg = new UMImage(this, captureShareArea());
        return weiXinImg;
    }
    /**
     * Draws the whole decor view, then crops a strip that starts just below the status bar. The
     * strip is as wide as the root layout and as tall as the center layout plus its top and bottom
     * margins. For example, a 60 px status bar, a 1000 px center and 40 px margins crop rows 60 to
     * 1139, which is 1080 rows. createBitmap throws if that strip runs past the captured bitmap.
     */
    private Bitmap captureShareArea(){
        Bitmap bmp = captureView(getWindow().getDecorView());
        int statusBar = StatusBarHeightUtil.getStatusBarHeight(this);
        int rootHeight = centerLayout.getHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
        int top = params.topMargin, bottom = params.bottomMargin;
        return Bitmap.createBitmap(bmp, 0, statusBar, rootLayout.getWidth(), rootHeight + top + bottom);
    }

    public void shareWeChatFriend(View view){
        // The friend share and the Moments share both check for the same WEIXIN app, since both go
        // through it.
        boolean isInstall = UMShareAPI.get(CourserApplication.getAppContext()).isInstall(SharePostersActivity.this, SHARE_MEDIA.WEIXIN);
        if (!isInstall){
            ToastManager.getInstance().showToast(CourserApplication.getAppContext(), "未安装微信");
            return;
        }
        new ShareAction(SharePostersActivity.this)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(buildShareImage())
                .share();

        // path_type 0, 1 and 2 mark friend, Moments and local save; it is recorded only when the
        // install check passes.
        SensorsDataHelper.putProperty("path_type", (Object) "0");

    }

    public void shareWeChatCircle(View view){
        boolean isInstall = UMShareAPI.get(CourserApplication.getAppContext()).isInstall(SharePostersActivity.this, SHARE_MEDIA.WEIXIN);
        if (!isInstall){
            ToastManager.getInstance().showToast(CourserApplication.getAppContext(), "未安装微信");
            return;
        }
        new ShareAction(SharePostersActivity.this)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(buildShareImage())
                .share();
        // Recorded right after share() is called, not after the share finishes.
        SensorsDataHelper.putProperty("path_type", (Object) "1");
    }
    public void saveToLocal(View view){
        File file = MediaFileUtils.createImageFile();
        if (MediaFileUtils.saveBitmap(captureShareArea(), file)) {
            // Scanning the new file makes it show up in the system gallery.
            MediaScannerConnection.scanFile(CourserApplication.getAppContext(), new String[]{file.getAbsolutePath()}, null, null);
            ToastManager.getInstance().showToast(CourserApplication.getAppContext(), "保存成功");
        } else {
            ToastManager.getInstance().showToast(CourserApplication.getAppContext(), "保存失败");
        }
        // Recorded whether the save succeeded or failed.
        SensorsDataHelper.putProperty("path_type", (Object) "2");
    }
    public Bitmap captureView(View view) {
        int width = view.getWidth();
        int height = view.getHeight();
        // RGB_565 has no alpha channel, so transparent areas come out black. A view that has not
        // been laid out has zero size, and createBitmap then throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    @Override
    public void showQrCode(String qrcode) {
        // The presenter's string is loaded as an image URI.
        qrCodeImage.setImageURI(qrcode);
    }

    @Override
    public void showError() {
        ToastManager.getInstance().showToast(CourserApplication.getAppContext(), "二维码生成失败");
    }
}
