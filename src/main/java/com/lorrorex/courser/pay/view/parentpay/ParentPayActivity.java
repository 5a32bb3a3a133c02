/*
 * Shows a payment QR code, with a two-tab title bar that switches between the WeChat and Alipay
 * codes, and lets the user share the WeChat code as an image. onCreate creates the
 * PayActionPresenter, reads the intent extras and only then calls initViews, because the views are
 * filled from those fields. The confirm button hands payTarget to the presenter, and the
 * presenter's showLoading and hideLoading callbacks either close with SUCCESS or show a
 * please-wait toast. Every exit posts an OnPayResponseEvent for ParentPay through EventBus.
 */
package com.lorrorex.courser.pay.view.parentpay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.view.share.PageTitleBar;
import com.lorrorex.courser.eventbus.pay.OnPayResponseEvent;
import com.lorrorex.courser.pay.api.CommonContract;
import com.lorrorex.courser.pay.presenter.PayActionPresenter;
import com.lorrorex.courser.pay.view.PayChannelType;
import com.lorrorex.courser.pay.view.PayResultType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ParentPayActivity extends BaseActivity implements View.OnClickListener, PageTitleBar.OnTitleClickListener, CommonContract.CommonView {

	public String wxSid;
    public String alipayShi;
    public String aliSid;
    public String wxPayShi;
    public String payDescription;
    public long price;
    public static final String EXTRA_ALI_SID="alisid";
    public static final String EXTRA_WX_SID="wxsid";
    public static final String EXTRA_ALIPAY_SHI="alipayShi";
    public static final String EXTRA_WXPAY_TOKEN="wxpayToken";
    public static final String EXTRA_ALIPAY_TOKEN="alipayToken";
    public static final String EXTRA_WXPAY_SHI="wxpayShi";
    public static final String EXTRA_PAY_DESC="payDesc";
    public static final String EXTRA_PRICE="price";
    /**
     * The value starts at the WX code so that it matches title position 0, which is selected when
     * the title bar is built.
     */
    private int selectedPlatform=2;
    private final int WX_PLATFORM_TYPE=2;
    private final int ALI_PLATFORM_TYPE=1;
    private SimpleDraweeView qrCodeView;
    private Button sharePlatButton;
    private Button paySuccessButton;
    private TextView payDescView;
    public String alipayQrUrl;
    public String wxQrUrl;
    private TextView moneyView;
     /**
      * The sid of the currently selected platform, sent to the presenter when the user confirms
      * payment.
      */
     public String payTarget;
    /**
     * Index order must match onTitleSelected, which maps position 0 to WX and any other position
     * to ALI.
     */
    private String [] platformTitles;
    Bitmap shareBitmap;
    CommonContract.CommonPresenter payAction;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_parentpay);

		payAction=new PayActionPresenter(this);
		platformTitles=new String[]{getResources().getString(R.string.parent_pay_plat_wx_payment),getResources().getString(R.string.parent_pay_plat_ali_payment)};

		readIntentExtras();
		
		initViews();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the default back handling, so the CANCEL event is posted as the activity
		// closes.
		finishWithResult(PayResultType.CANCEL);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void readIntentExtras() {
		aliSid=getIntent().getStringExtra(EXTRA_ALI_SID);
		wxSid=getIntent().getStringExtra(EXTRA_WX_SID);
		alipayShi=getIntent().getStringExtra(EXTRA_ALIPAY_SHI);
		// The two QR image URLs are read from AppState rather than from the intent extras.
		alipayQrUrl=AppState.getInstance().getUserAvatar();
		wxPayShi=getIntent().getStringExtra(EXTRA_WXPAY_SHI);
		wxQrUrl=AppState.getInstance().getUserName();
		payDescription=getIntent().getStringExtra(EXTRA_PAY_DESC);
		// A missing price extra defaults to 0.
		price=getIntent().getLongExtra(EXTRA_PRICE, 0);
	}

	/**
	 * Only the two known platform codes are handled. A null URL clears the image with a null
	 * bitmap, so the other tab's code is not left on screen.
	 */
	private void refreshQrCode() {
		if (selectedPlatform==WX_PLATFORM_TYPE) {
							if (wxQrUrl!=null) {
								qrCodeView.setImageURI(wxQrUrl);
							} else {
								qrCodeView.setImageBitmap(null);
							}
					}else if (selectedPlatform==ALI_PLATFORM_TYPE) {
							if (alipayQrUrl!=null) {
								qrCodeView.setImageURI(alipayQrUrl);
							} else {
								qrCodeView.setImageBitmap(null);
							}
					}
			}

	/**
	 * 初始化view
	 */
	private void initViews() {
		findViewById(R.id.header_bar_left).setOnClickListener(this);

		PageTitleBar titleBar=(PageTitleBar)findViewById(R.id.page_title_bar);
		
		titleBar.setContentBackgroundColor(R.color.white);
		titleBar.setTitle(platformTitles, 0);
		titleBar.setOnTitleClickListener(this);
		
		qrCodeView=(SimpleDraweeView) findViewById(R.id.iv_qr_code);
		sharePlatButton = (Button) findViewById(R.id.btn_share_pay_plat);
		payDescView = (TextView) findViewById(R.id.tv_pay_plat_desc);
		moneyView = (TextView) findViewById(R.id.tv_pay_money_count);
		paySuccessButton = (Button) findViewById(R.id.btn_pay_success);

		sharePlatButton.setOnClickListener(this);
		paySuccessButton.setOnClickListener(this);

		// Seeds payTarget and the description for the default WX tab, so confirming without
		// touching the tabs uses wxSid.
		if (selectedPlatform == WX_PLATFORM_TYPE) {
			payTarget=wxSid;
			payDescView.setText(getResources().getString(R.string.parent_pay_plat_wx_desc));
		}else if (selectedPlatform==ALI_PLATFORM_TYPE) {
			payTarget=aliSid;
			payDescView.setText(getResources().getString( R.string.parent_pay_plat_ali_desc));
		}
		// The share button always targets WeChat. onTitleSelected hides it on the Alipay tab.
		sharePlatButton.setText(getResources().getString(R.string.parent_pay_send_to_wx));
		moneyView.setText(StringUtils.convertFen2YuanString(price));

		//刷选中的渠道的二维码
		refreshQrCode();


	}

	@Override
	public void onTitleSelected(int position) {
		// For example, position 1 gives ALI_PLATFORM_TYPE and aliSid, hides the share button and
		// shows the Alipay code. Position 0 restores WX with wxSid.
		selectedPlatform=position==0?WX_PLATFORM_TYPE:ALI_PLATFORM_TYPE;
		payTarget=position==0?wxSid:aliSid;
		if (selectedPlatform==ALI_PLATFORM_TYPE) {
			sharePlatButton.setVisibility(View.GONE);
		} else {
			sharePlatButton.setVisibility(View.VISIBLE);
		}
		refreshQrCode();
		if (selectedPlatform == WX_PLATFORM_TYPE) {
			payDescView.setText(getResources().getString(R.string.parent_pay_plat_wx_desc));
		}else if (selectedPlatform==ALI_PLATFORM_TYPE) {
			payDescView.setText(getResources().getString( R.string.parent_pay_plat_ali_desc));
		}
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {


		switch (v.getId()) {
		case R.id.header_bar_left:
			finishWithResult(PayResultType.CANCEL);
			break;
		case R.id.btn_share_pay_plat:
			// The drawing cache is enabled only long enough to snapshot the QR view.
			// Bitmap.createBitmap takes a copy first, because disabling the cache releases the
			// cached bitmap.
			qrCodeView.setDrawingCacheEnabled(true); 
			shareBitmap = Bitmap.createBitmap(qrCodeView.getDrawingCache()); 
			qrCodeView.setDrawingCacheEnabled(false);
			shareQrCode(shareBitmap );
			break;
		case R.id.btn_pay_success:
			// The outcome arrives later through showLoading or hideLoading rather than as a return
			// value.
			payAction.handleResult(payTarget);
			break;
		default:
			break;
		}
        // Runs after the switch, so every click is tracked, including the one that finishes the
        // activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	private void finishWithResult(PayResultType type){
		// The event is posted before finish() so that listeners learn the outcome even though the
		// screen is closing.
		EventBus.getDefault().post(OnPayResponseEvent.build(type, PayChannelType.ParentPay));
		finish();
	}
	/**
	 * 分享QR 图片
	 */
	private void shareQrCode(Bitmap bitmap) {
		
		// A null or recycled snapshot shows an error toast and skips the share.
		if (bitmap==null||bitmap.isRecycled()) {
			ToastManager.getInstance().showToastCenter(this, "获取分享图片失败", ToastManager.TOAST_TYPE.ERROR);
			return;
		}
		UMImage image=new UMImage(this , bitmap);
		
		new ShareAction(this)
		.withMedia(image )
		.setPlatform(SHARE_MEDIA.WEIXIN)
		.setCallback(shareListener)
		.share();
	}

	/**
	 * Only a successful share is logged. Errors, cancels and starts are ignored, and the activity
	 * stays open in all cases.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			MyLogger.d("pay", String.format(Locale.getDefault(),"share success : platform,%s",platform.toString()));
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
	};
	@Override
	public void showLoading() {
		// The presenter's showLoading callback is treated as confirmation that the payment went
		// through: it posts SUCCESS and closes the activity.
		finishWithResult(PayResultType.SUCCESS);
		finish();
	}
	@Override
	public void hideLoading() {
		// Keeps the activity open after the please-wait toast, so the user can confirm again
		// later.
		ToastManager.getInstance().showToastCenter(this, R.string.parent_pay_please_wait, ToastManager.TOAST_TYPE.ERROR);
	}
}
