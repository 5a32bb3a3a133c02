/*
 * Adds or edits a delivery address in one form. A non-zero address id from the intent selects edit
 * mode. Edit mode shows a loading state, hides the delete and confirm controls, and hands the id
 * to the presenter. showResult then casts the result to UserAddressInfo, fills the form and
 * reveals the controls. Add mode starts from a blank UserAddressInfo. The city comes from a school
 * selector and arrives as a SelectedAddrEvent on EventBus. Save and delete both go through
 * saveAddress, which copies the form into addressInfo with an action code and sends it to the
 * presenter. A ModifyAddressEvent finishes the screen.
 */
package com.lorrorex.courser.my.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.error.BaseErrorView;
import com.lorrorex.base.ui.BaseActivity;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.UserAddressInfo;
import com.lorrorex.courser.bean.my.UserAddressModify;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.custom.HeadBar;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.eventbus.my.ModifyAddressEvent;
import com.lorrorex.courser.eventbus.my.SelectedAddrEvent;
import com.lorrorex.courser.my.contract.AddressContract;
import com.lorrorex.courser.my.presenter.SchoolAddressPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddOrEditAddressActivity extends BaseActivity implements View.OnClickListener, AddressContract.AddressView {
    @BindView(R.id.headbarAddAddress)
    HeadBar headbarAddAddress;
    @BindView(R.id.order_address_confirm)
    Button orderAddressConfirm;

    @BindView(R.id.order_address_btn_container)
    LinearLayout orderAddressBtnContainer;

    @BindView(R.id.order_address_name)
    EditText addressName;
    @BindView(R.id.order_address_mobile)
    EditText addressMobile;
    @BindView(R.id.order_address_parent_mobile)
    EditText addressParentMobile;
    @BindView(R.id.order_address_city_right_arrow)
    ImageView orderAddressCityRightArrow;
    @BindView(R.id.order_address_selected_city_tip)
    TextView orderAddressSelectedCityTip;
    @BindView(R.id.order_address_province_name)
    TextView orderAddressProvinceName;
    @BindView(R.id.address_detail_city_item_parent)
    RelativeLayout addressDetailCityItemParent;
    @BindView(R.id.order_address_detail)
    EditText addressDetail;
    @BindView(R.id.order_address_is_default)
    CheckBox addressIsDefault;
    @BindView(R.id.rl_order_address_is_default)
    RelativeLayout rlOrderAddressIsDefault;
    @BindView(R.id.defaultErrorView)
    RelativeLayout defaultErrorView;

    /**
     * Released and set to null in onDestroy.
     */
    private AddressContract.AddressPresenter presenter;
    /**
     * Holds the form state for the request: blank in add mode, replaced by the loaded record in
     * edit mode, and overwritten from the form on every save.
     */
    private UserAddressInfo addressInfo;
    /**
     * 0, the default when the extra is missing, means add mode; any other value means edit mode.
     */
    private long addressId;
    /**
     * Read from the intent and copied into tsct on every save.
     */
    private long createTime;
    /**
     * Stays 0 until a SelectedAddrEvent arrives; while it is 0, saveAddress keeps the cicd already
     * in addressInfo.
     */
    private int selectedCityId;
    /**
     * Lets the first confirm tap skip the 500 ms interval check; only a save that reaches the
     * presenter clears it.
     */
    private boolean firstSubmit = true;
    /**
     * Time in milliseconds of the most recent confirm tap, including taps that were ignored.
     */
    private long lastClickTime;
    /**
     * The ACTION_* codes are written into addressInfo.mdmk so the request says whether to save or
     * delete.
     */
    public static final int ACTION_NONE = 0;
    public static final int ACTION_SAVE = 1;
    public static final int ACTION_DELETE = 2;
    public static final String EXTRA_CREATE_TIME = "create_time";
    public static final String EXTRA_ADDRESS_ID = "address_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_address);
        ButterKnife.bind(this);
        final SpannableString s = new SpannableString("请填写具体收货地址，街道小区名及门牌号");
        // true makes the size 11 in dp rather than pixels; the span covers the whole hint.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(11, true);
        s.setSpan(ass, 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        addressDetail.setHint(new SpannedString(s));
        // Registration here is paired with unregister in onDestroy; both @Subscribe handlers
        // depend on it.
        EventBus.getDefault().register(this);
        createTime = getIntent().getLongExtra(EXTRA_CREATE_TIME, 0);
        addressId = getIntent().getLongExtra(EXTRA_ADDRESS_ID, 0);
        presenter = new SchoolAddressPresenter(this);
        setupErrorView(defaultErrorView);
        if (addressId != 0) {//编辑
            CourserApplication.getInstance().onEvent("AddressDetailsPage");
            // Until showResult arrives, the form shows the loading state and the delete text and
            // confirm container are INVISIBLE. INVISIBLE keeps their layout space, so nothing
            // shifts when they appear.
            setupErrorView(BaseErrorView.ErrorType.Loading);
            headbarAddAddress.setTitle(getResources().getString(R.string.address_edit_default_title));
            headbarAddAddress.setRightButtonType(4);
            headbarAddAddress.getRightTextView().setText("删除");
            headbarAddAddress.getRightTextView().setVisibility(View.INVISIBLE);
            orderAddressBtnContainer.setVisibility(View.INVISIBLE);
            headbarAddAddress.getRightTextView().setTextColor(getResources().getColor(R.color.cl_131313));
            headbarAddAddress.getRightTextView().setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View view) {
                    DialogFactory.showThreeLineDialog(AddOrEditAddressActivity.this, "确定删除此地址？", "确定", "取消", new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                            switch (side) {
                                // Only the LEFT button deletes; any other side closes the dialog
                                // and does nothing.
                                case LEFT:
                                    saveAddress(ACTION_DELETE);
                                    break;
                                default:
                                    break;

                            }
                        }
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            loadAddress();
        } else {//新增
            CourserApplication.getInstance().onEvent("AddAddressPage");
            addressInfo = new UserAddressInfo();
            hideErrorView();
            headbarAddAddress.setTitle(getResources().getString(R.string.address_add_default_title));
        }
        bindListeners();
        CourserApplication.getInstance().onEvent("AddAddressPage");
    }

    private void bindListeners() {
        orderAddressProvinceName.setOnClickListener(this);
        orderAddressSelectedCityTip.setOnClickListener(this);
        rlOrderAddressIsDefault.setOnClickListener(this);
        orderAddressConfirm.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_address_selected_city_tip:
            case R.id.order_address_province_name:
                // Resets the shared AppState paging fields (positions, step size, loaded flag,
                // page index 0) before opening the school selector.
                AppState.getInstance().setStartPosition(null);
                AppState.getInstance().setEndPosition(null);
                AppState.getInstance().setStepSize(null);
                AppState.getInstance().setLoaded(false);
                AppState.getInstance().setPageIndex(0);
                ActivityNavigator.openSelectSchool(this);
                break;
            case R.id.rl_order_address_is_default:
                // Checking the default box needs a confirmation, but unchecking takes effect at
                // once.
                if (!addressIsDefault.isChecked()) {
                    DialogFactory.showThreeLineDialog(this, "确定设置为默认地址？", "确定", "取消", new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onCustomDialogClick(CustomDialog.ButtonSide side) {
                            switch (side) {
                                case LEFT:
                                    addressIsDefault.setChecked(!addressIsDefault.isChecked());
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                } else {
                    addressIsDefault.setChecked(!addressIsDefault.isChecked());
                }
                break;
            case R.id.order_address_confirm:
                // The first tap always saves. Later taps save only if more than 500 ms have passed
                // since the previous tap. Because every tap updates lastClickTime, taps at 0, 300
                // and 600 ms save only on the first, and each later tap measures 300 ms.
                if (firstSubmit) {
                    saveAddress(ACTION_SAVE);
                } else {
                    if (isClickIntervalPassed()) {
                        saveAddress(ACTION_SAVE);
                    }
                }
                lastClickTime = System.currentTimeMillis();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so events can no longer reach the destroyed activity, then
        // releases the presenter.
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showError(String message) {
        hideErrorView();
        // A null or empty message replaces the form with the error view; any other message only
        // shows a toast and keeps the form.
        if (message == null || TextUtils.isEmpty(message)) {
            setupErrorView(BaseErrorView.ErrorType.Error);
        } else {
            ToastManager.getInstance().showToastCenter(this, message, ToastManager.TOAST_TYPE.ERROR);
        }
    }


    private void fillForm() {
        // Copies each UserAddressInfo field into its matching input; the city name goes into the
        // province text view.
        addressName.setText(addressInfo.cnge);
        addressMobile.setText(addressInfo.psmb);
        addressParentMobile.setText(addressInfo.ptmb);
        orderAddressProvinceName.setText(addressInfo.cin);
        addressDetail.setText(addressInfo.addt);
        addressIsDefault.setChecked(addressInfo.isdf);
    }

    private void loadAddress() {
        presenter.deleteAddress(addressId);
    }

    @Subscribe
    public void onEvent(SelectedAddrEvent event) {
        // Integer.decode also reads hex and octal, so "0x1A" gives 26 and "010" gives 8. A key
        // that is not numeric throws NumberFormatException.
        selectedCityId = Integer.decode(event.getEventKey());
        orderAddressProvinceName.setText("");
        orderAddressProvinceName.setText(event.attressString);
    }

    @Override
    public void showResult(Object result) {
        hideErrorView();
        // Reveals the delete text and confirm container hidden in onCreate, now that there is data
        // to act on.
        headbarAddAddress.getRightTextView().setVisibility(View.VISIBLE);
        orderAddressBtnContainer.setVisibility(View.VISIBLE);
        addressInfo = (UserAddressInfo) result;
        fillForm();
    }

    public void saveAddress(int action) {
        // The network check runs before anything else, so deleting also needs a connection.
        if (!NetworkUtils.isConnected(CourserApplication.getContext())) {
            ToastManager.getInstance().showToastCenter(this, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        String addressDetailStr = addressDetail.getText().toString();
        String nameStr = addressName.getText().toString();
        String mobileStr = addressMobile.getText().toString();
        String parentMobileStr = addressParentMobile.getText().toString();
        String cityNameStr = orderAddressProvinceName.getText().toString();
        boolean isDefaultAdd = addressIsDefault.isChecked() ? true : false;
        // Validation is skipped for delete. For save, the name is checked by isNikenameCorrect
        // with a limit of 20, the parent mobile and city must be non-empty, and the detail must be
        // 1–50 characters; a 51-character detail is rejected. The user's own mobile is not
        // checked.
        if (action != ACTION_DELETE) {
            if (!StringUtils.isNikenameCorrect(nameStr, 20)) {
                ToastManager.getInstance().showToastCenter(this, R.string.address_correct_user_info, ToastManager.TOAST_TYPE.ERROR);
                return;
            }
            if (TextUtils.isEmpty(parentMobileStr)) {
                ToastManager.getInstance().showToastCenter(this, R.string.address_correct_parents_phone, ToastManager.TOAST_TYPE.ERROR);
                return;
            }
            if (TextUtils.isEmpty(cityNameStr)) {
                ToastManager.getInstance().showToastCenter(this, R.string.address_select_city_area, ToastManager.TOAST_TYPE.ERROR);
                return;
            }
            if (TextUtils.isEmpty(addressDetailStr) || addressDetailStr.length() > 50) {
                ToastManager.getInstance().showToastCenter(this, R.string.address_correct_receive_address, ToastManager.TOAST_TYPE.ERROR);
                return;
            }

        }
        // Delete requests also carry every current form value, with mdmk set to ACTION_DELETE.
        addressInfo.tsct = createTime;
        addressInfo.isdf = isDefaultAdd;
        addressInfo.addt = addressDetailStr;
        if (selectedCityId != 0) {
            addressInfo.cicd = selectedCityId;
        }
        addressInfo.cin = cityNameStr;
        addressInfo.psmb = mobileStr;
        addressInfo.ptmb = parentMobileStr;
        addressInfo.cnge = nameStr;
        addressInfo.mdmk = action;
        UserAddressModify addressModify = new UserAddressModify();
        addressModify.rqbd = addressInfo;
        presenter.saveAddress(addressModify);
        // Cleared only after a request is sent, so a tap stopped by validation or the network
        // check does not count as the first submit.
        firstSubmit = false;
    }

    @Subscribe
    public void onEvent(ModifyAddressEvent event) {
        // Any ModifyAddressEvent closes the screen, whether it followed a save or a delete.
        finish();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        // Requests the address again with the same addressId.
        loadAddress();
    }

    private boolean isClickIntervalPassed() {
        long timeInterval = System.currentTimeMillis() - lastClickTime;
        // The comparison is strict, so a gap of exactly 500 ms does not pass.
        if (timeInterval > 500) {
            return true;
        }
        return false;
    }
}
