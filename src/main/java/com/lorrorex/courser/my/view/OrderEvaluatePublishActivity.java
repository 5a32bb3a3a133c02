/*
 * Lets the user rate an order with stars and a written review, then submits it through the
 * presenter and closes. onCreate reads the order id and product name from the launching intent,
 * inflates the layout and wires the views. The publish button checks the text length and passes
 * content, score and order id to presenter.pay. The presenter answers through the PayView
 * callbacks. showLoading posts a ReviewSuccessEvent, which OrderListFragment subscribes to in
 * order to reload, and shows a success toast; showResult shows a failure toast. Both callbacks
 * finish the activity.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.custom.my.StarView;
import com.lorrorex.courser.eventbus.my.ReviewSuccessEvent;
import com.lorrorex.courser.my.contract.PayContract;
import com.lorrorex.courser.my.presenter.OrderEvaluatePresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

public class OrderEvaluatePublishActivity extends BaseActivity implements View.OnClickListener,PayContract.PayView {

	/**
	 * The launching code must use these exact keys, or the activity falls back to order id 0 and a
	 * null product name.
	 */
	public static final String EXTRA_ORDER_ID = "oid";
	public static final String EXTRA_PRODUCT_NAME = "pnme";
    PayContract.PayPresenter presenter;

	LinearLayout headerBackContainer;

	RelativeLayout publishBtnContainer;

	LorrorexTitle titleView;

    StarView starView;

	EditText contentInput;

    TextView charCountView;

	public long orderId;
	public String productName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		CourserApplication.getEventTracker().onEvent("CommentPage");

		super.onCreate(savedInstanceState);

		presenter = new OrderEvaluatePresenter(this);

		// A missing extra yields 0, and that 0 is still what presenter.pay receives on publish.
		orderId = getIntent().getLongExtra(EXTRA_ORDER_ID, 0);
        productName = getIntent().getStringExtra(EXTRA_PRODUCT_NAME);

		// The layout must be set before initViews, since each findViewById there would otherwise
		// find nothing.
		setContentView(R.layout.activity_my_orderevaluatepublish);

		initViews();
	}


    @Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {

		headerBackContainer = (LinearLayout) findViewById(R.id.header_back_container);
		headerBackContainer.setOnClickListener(this);
		publishBtnContainer = (RelativeLayout) findViewById(R.id.header_publish_btn_container);
		publishBtnContainer.setOnClickListener(this);

		titleView = (LorrorexTitle) findViewById(R.id.tvProcuctName);

		starView = (StarView) findViewById(R.id.order_evaluate_star_container);
        starView.setStarResId(R.drawable.teacher_star_normal, R.drawable.teacher_star_disabled);

		contentInput = (EditText) findViewById(R.id.publish_content_input);
        charCountView = (TextView) findViewById(R.id.text_input_char_num);
		// The watcher only updates the counter and never blocks typing, so 150 characters shows
		// -10; the 140 limit is enforced only when publishing.
		contentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Remaining characters out of the 140 allowed
				charCountView.setText(""+(140-s.length()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

        // String concatenation turns a null product name into the text "null" instead of throwing.
        titleView.setText(""+productName);
	}

	@Override
    public void showLoading() {
		EventBus.getDefault().post(ReviewSuccessEvent.build(OrderEvaluatePublishActivity.class.getSimpleName()));
		ToastManager.getInstance().showToast(OrderEvaluatePublishActivity.this, "评价成功");
		finish();
    }

    @Override
	public void showResult(Object data) {
		ToastManager.getInstance().showToast(OrderEvaluatePublishActivity.this, "评价失败");
		finish();
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.header_back_container:
			finish();
			break;

        case R.id.header_publish_btn_container:
            CourserApplication.getEventTracker().onEvent("CommentPage_Emit");

            // Length counts every char of the raw text, spaces included, so four letters plus a
            // space already meet the five-character minimum.
            if (contentInput.getText().toString().length() > 140) {
                ToastManager.getInstance().showToastCenter(OrderEvaluatePublishActivity.this, "最多输入140个字哦", ToastManager.TOAST_TYPE.ERROR);
            } else if (contentInput.getText().toString().length() < 5) {
                ToastManager.getInstance().showToastCenter(OrderEvaluatePublishActivity.this, "最少输入5个字哦", ToastManager.TOAST_TYPE.ERROR);
            } else {
                // No star selected counts as the full score
                int score = (int) starView.getScore();
                if (score <= 0) score = 5;
                presenter.pay(contentInput.getText().toString()+"", score, orderId);
            }
			break;


        default:
			break;
		}
		// Runs after the switch for every click, including back and unknown ids, so each click is
		// reported to the analytics SDK once.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
