/*
 * Bottom-sheet dialog for picking classes of a multi-class product and then buying, adding to the
 * order list or reserving a renewal. onCreate sizes the window and binds views; setData must
 * follow it, because refreshViews rebuilds the class list adapter, the price panel, the
 * picked-time labels and the action button from the product detail. The adapter reports selections
 * through onSelectionChanged, and dismiss hands the final selection to the ProductListListener.
 * The buy button's text and click handler depend on the PurchaseSource and on the current
 * RenewalPlanManager plan; a reserve click goes to CourseContinueOrderPresenter, which answers
 * through showBuyStatus or showContinueError.
 */
package com.lorrorex.courser.product.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DeviceUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.MyLogger;
import com.lorrorex.base.util.NetworkUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.dialog.CustomDialog;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.my.CourseContinueOrderBean;
import com.lorrorex.courser.bean.product.ActivityServiceInfo;
import com.lorrorex.courser.bean.product.BuyTypes;
import com.lorrorex.courser.bean.product.CourseOutlineVOs;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.bean.product.ProductDetailDataBean;
import com.lorrorex.courser.bean.product.RenewalPlanInfo;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.customedialog.DialogFactory;
import com.lorrorex.courser.product.RenewalPlanManager;
import com.lorrorex.courser.product.adapter.RvMultiProductAdapter;
import com.lorrorex.courser.product.listener.ProductListListener;
import com.lorrorex.courser.product.contract.CourseContinueContract;
import com.lorrorex.courser.product.presenter.IdAndName;
import com.lorrorex.courser.product.presenter2.CourseContinueOrderPresenter;
import com.lorrorex.courser.product.purchase.PurchaseAction;
import com.lorrorex.courser.product.purchase.PurchaseSource;
import com.lorrorex.courser.product.widget.MultiProductDialogPriceView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultiProductDialog extends Dialog implements View.OnClickListener, RvMultiProductAdapter.LessonSelectListener, CourseContinueContract.CourseContinueView {

    /**
     * 窗口上下文
     */
    private Context context;
    /**
     * 课程大纲列表
     */
    private List<CourseOutlineVOs> courseOutlines;
    /**
     * 售卖模式
     */
    private String saleModeType;
    /**
     * 课程大纲列表适配器
     */
    private RvMultiProductAdapter courseTimeAdapter;
    /**
     * 选中的课程大纲id列表
     */
    private ArrayList<IdAndName> selectedItems = new ArrayList<>();

    /**
     * Chooses the title, button text and the action reported on a buy click; it is set by setData.
     */
    private PurchaseSource buyType;

    /**
     * 点击监听
     */
    private ProductListListener buyActionListener;

    /**
     * 普通产品信息
     */
    private ProductDetailDataBean productDetail;
    /**
     * 价格面板
     */
    private MultiProductDialogPriceView priceView;
    /**
     * 关闭按钮
     */
    @BindView(R.id.iv_multi_dialog_close)
    ImageView ivMultiDialogClose;
    /**
     * 标题栏
     */
    @BindView(R.id.rl_multi_dialog_title)
    RelativeLayout rlMultiDialogTitle;
    /**
     * 标题
     */
    @BindView(R.id.tv_multi_dialog_title)
    TextView tvMultiDialogTitle;
    /**
     * 课程大纲列表
     */
    @BindView(R.id.rlv_multi_dialog_coursetime)
    RecyclerView rlvMultiDialogCoursetime;
    /**
     * 盛放已选课程时间
     */
    @BindView(R.id.ll_class_time_root)
    LinearLayout llClassTimeRoot;
    /**
     * 课程大纲
     */
    @BindView(R.id.tv_multi_dialog_courseoutline)
    TextView tvMultiDialogCourseoutline;
    /**
     * 购买组件根布局
     */
    @BindView(R.id.saleview_multi_dialog)
    RelativeLayout rlSaleviewMulti;
    /**
     * 购买按钮
     */
    @BindView(R.id.btn_multi_dialog_buy)
    Button btnMultiDialogBuy;
    @BindView(R.id.tv_multi_dialog_course_name)
    TextView tvMultiDialogCourseName;
    /**
     * Snapshot taken from RenewalPlanManager in setData; showBuyStatus flips its isReserved flag
     * and redraws the button from it.
     */
    private RenewalPlanInfo renewalPlan;
    private CourseContinueContract.CourseContinueRequester renewalPresenter;


    /**
     * Only stores the context; no views exist until onCreate binds them, so setData must not run
     * before the dialog is created.
     */
    public MultiProductDialog(@NonNull Context context) {
        super(context, R.style.DataSheet);
        this.context = context;
        MyLogger.e("MultiProductDialog", "构造函数");
    }

    public void setBuyActionListener(ProductListListener onClickListener) {
        this.buyActionListener = onClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.dialog_multiproduct);    //当前的布局xml
        //设置窗体宽高
        this.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        this.getWindow().setWindowAnimations(R.style.DataSheetAnimation);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The sheet is pinned to the bottom at full width and two thirds of the display height;
        // for a 1920 px display, 2 * 1920 / 3 = 1280 px.
        int height = DeviceUtils.getDisplayHeight(context);
        layoutParams.height = 2 * height / 3;

        //绑定ButterKnife
        ButterKnife.bind(this);

        //点击监听
        ivMultiDialogClose.setOnClickListener(this);
        // The buy button's listener is set in setupBuyButton or setupRenewalButton instead,
        // because its handler depends on the purchase source and renewal phase.
        tvMultiDialogCourseoutline.setOnClickListener(this);

        // Passing this makes the dialog the view that receives the reservation result.
        renewalPresenter = new CourseContinueOrderPresenter(this);
        //创建价格视图
        priceView = new MultiProductDialogPriceView(context);

        //课程大纲RecyclerView设置布局管理器
        rlvMultiDialogCoursetime.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * 设置对话框数据
     *
     * @param productDetail 产品详细信息
     * @param selectedItems 已选事件列表
     */
    public void setData(ProductDetailDataBean productDetail, ArrayList<IdAndName> selectedItems, PurchaseSource buyType) {
        // Needs productDetail.getData() with goodsInfo and activityServiceInfo present, since
        // refreshViews reads both.
        MyLogger.e("MultiProductDialog", "setData");
        this.productDetail = productDetail;
        this.saleModeType = productDetail.getData().goodsInfo.saleModeType;
        this.courseOutlines = productDetail.getData().courseOutlineVOs;
        // The list is stored as passed, not copied, and later reported back through dismiss.
        this.selectedItems = selectedItems;
        this.buyType = buyType;
        this.renewalPlan = RenewalPlanManager.getInstance().getRenewalPlan();
        this.refreshViews();
    }

    /**
     * Order matters: the adapter and price panel are rebuilt first, then the time labels are drawn
     * from selectedItems, then the button is set up last because it reads buyType and renewalPlan.
     */
    private void refreshViews() {
        // The adapter is built anew on each setData, so it takes that call's saleModeType and
        // selection list.
        this.courseTimeAdapter = new RvMultiProductAdapter(context, saleModeType, selectedItems);
        this.courseTimeAdapter.setSelectListener(this);
        rlvMultiDialogCoursetime.setAdapter(courseTimeAdapter);
        courseTimeAdapter.setData(courseOutlines);

        tvMultiDialogCourseName.setText(productDetail.getData().goodsInfo.title);

        priceView.setData(productDetail.getData().goodsInfo, productDetail.getData().activityServiceInfo.activityInfo);
        // Cleared first so repeated setData calls leave a single price panel in the container
        // instead of adding a new one each time.
        rlSaleviewMulti.removeAllViews();
        rlSaleviewMulti.addView(priceView);

        updateTimeLabels();

        setupRenewalButton();
    }

    @Override
    public void dismiss() {
        // Any close, including the close icon, reports the current selection to the listener, so
        // the caller learns of picks made in the dialog.
        super.dismiss();
        if (this.buyActionListener != null) {
            buyActionListener.onProductListLoaded(this.selectedItems);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The buy button only reaches this switch when setupBuyButton made this its listener; the
        // renewal phases install their own handlers.
        switch (v.getId()) {
            //点击跳转课程大纲页面
            case R.id.tv_multi_dialog_courseoutline:
                openPurchase();
                break;
            case R.id.iv_multi_dialog_close:
                dismiss();
                break;
            case R.id.btn_multi_dialog_buy:
                if (buyActionListener != null) {
                    // Opened from the shopping-card source, the confirm button adds to the order
                    // list; every other source is reported as a purchase.
                    if (buyType == PurchaseSource.shopCard) {
                        buyActionListener.onProductChanged(PurchaseAction.addShopCar);
                    } else {
                        buyActionListener.onProductChanged(PurchaseAction.buy);
                    }
                }
                break;
            default:
                break;
        }
        // Every click on a view using this listener is reported to the analytics helper, whatever
        // its id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSelectionChanged(ArrayList<IdAndName> selectedItems) {
        // The adapter's list replaces the stored one, so dismiss and openPurchase use the newest
        // selection.
        this.selectedItems = selectedItems;
        this.updateTimeLabels();
    }

    /**
     * 更新已选课程时间标签
     */
    public void updateTimeLabels() {
        // Labels are rebuilt from scratch, one 13sp text view per picked item in list order; a
        // null list leaves the area empty.
        if (llClassTimeRoot.getChildCount() > 0) {
            llClassTimeRoot.removeAllViews();
        }
        if (this.selectedItems != null) {
            for (int i = 0; i < this.selectedItems.size(); i++) {
                TextView tvLabel = new TextView(context);
                tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tvLabel.setTextColor(context.getResources().getColor(R.color.cl_646464));
                // Only top padding of 7dp is added, converted to pixels, spacing the labels
                // vertically.
                tvLabel.setPadding(0, DisplayUtils.dip2px(context, 7), 0, 0);
                tvLabel.setText(this.selectedItems.get(i).getName());
                llClassTimeRoot.addView(tvLabel);
            }
        }
    }

    public void setPriceData(GoodsInfo goodsInfo, ActivityServiceInfo.ActivityInfoBean activityInfo) {
        priceView.setData(goodsInfo, activityInfo);
    }

    /**
     * 跳转课程大纲页
     */
    public void openPurchase() {
        // Ids are collected in selection order; with no selection an empty list is passed to the
        // syllabus page.
        List<Long> eventIds = new ArrayList<>();
        if (this.selectedItems != null) {
            for (int i = 0; i < this.selectedItems.size(); i++) {
                eventIds.add(this.selectedItems.get(i).getId());
            }
        }

        ActivityNavigator.openProductSyllabusList(getContext(),
                this.productDetail.getData().goodsInfo.prid, eventIds, BuyTypes.NOBUY.value());
    }

    /**
     * 设置购买按钮样式
     */
    public void setupBuyButton() {
        //设置购买按钮背景样式
        btnMultiDialogBuy.setBackground(context.getResources().getDrawable(R.drawable.bg_shape_0099ff_corner_46));
        btnMultiDialogBuy.setOnClickListener(this);
        // Selecting a course and any unlisted source share the same title and button text;
        // shopping card and buy button both use the confirm text with different titles.
        if (PurchaseSource.selectCourse == buyType) {
            tvMultiDialogTitle.setText("选择班级");
            btnMultiDialogBuy.setText("立即购买");
        } else if (PurchaseSource.shopCard == buyType) {
            tvMultiDialogTitle.setText("加入购课单");
            btnMultiDialogBuy.setText("确定");
        } else if (PurchaseSource.buyButton == buyType) {
            tvMultiDialogTitle.setText("立即购买");
            btnMultiDialogBuy.setText("确定");
        } else {
            tvMultiDialogTitle.setText("选择班级");
            btnMultiDialogBuy.setText("立即购买");
        }

    }

    public void setupRenewalButton() {
        // Without a renewal plan, or when it is not a renewal, the plain buy button is used.
        if (renewalPlan == null || !renewalPlan.isRenewal) {
            setupBuyButton();
            return;
        }
        String phase = renewalPlan.renewalPhase;

        // The snapshot is written back to the manager, so the manager holds the same object this
        // dialog later marks reserved.
        RenewalPlanManager.getInstance().setRenewalPlan(renewalPlan);
        // Before reservation opens and after renewal ends the plain buy button is shown; a phase
        // matching none of the four strings leaves the button as it was.
        if ("reserveNotStart".equals(phase) || "renewalEnd".equals(phase)) {
            setupBuyButton();
        } else if ("reserving".equals(phase)) {
            btnMultiDialogBuy.setBackground(context.getResources().getDrawable(R.drawable.product_btn_renewal_selector));
            tvMultiDialogTitle.setText("选择班级");
            // Once reserved, the button is disabled and only shows the signup date, e.g. a start
            // on the 5th of March reads 预约成功，03月05日报名.
            if (renewalPlan.isReserved) {
                btnMultiDialogBuy.setEnabled(false);
                SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
                String dateStr = format.format(renewalPlan.renewalStartTime);
                SpannableString buttonText = new SpannableString("预约成功，" + dateStr + "报名");
                // The second argument true makes the size 16dp rather than pixels.
                buttonText.setSpan(new AbsoluteSizeSpan(16, true), 0, buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                btnMultiDialogBuy.setText(buttonText);
            } else {
                btnMultiDialogBuy.setEnabled(true);
                SpannableString buttonText;
                if (TextUtils.isEmpty(renewalPlan.buttonTip)) {
                    buttonText = new SpannableString("0元预约");
                    buttonText.setSpan(new AbsoluteSizeSpan(16, true), 0, buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    buttonText = new SpannableString("0元预约" + "\n" + renewalPlan.buttonTip);
                    // The fixed label 0元预约 is 4 characters, so 0 to 4 gets 16dp and the newline
                    // and tip after it get 10dp; with a two-character tip the text is 7 long and
                    // the small span covers 4 to 7.
                    buttonText.setSpan(new AbsoluteSizeSpan(16, true), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    buttonText.setSpan(new AbsoluteSizeSpan(10, true), 4, buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                btnMultiDialogBuy.setText(buttonText);
                btnMultiDialogBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Offline clicks only show a toast; the reservation is sent only when
                        // online and the product id is available.
                        if (NetworkUtils.isConnected(context)) {
                            if (productDetail != null && productDetail.getData() != null && productDetail.getData().goodsInfo != null) {
                                renewalPresenter.recordProgress(productDetail.getData().goodsInfo.prid, renewalPlan.planId);
                            }
                        } else {
                            ToastManager.getInstance().showToastCenter(context, AppRes.getString(R.string.no_net_tip));
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        } else if ("renewing".equals(phase)) {
            // While renewing, the button is shown, enabled and labelled for paying, and a click is
            // reported to the listener as a purchase.
            btnMultiDialogBuy.setBackground(context.getResources().getDrawable(R.drawable.product_btn_renewal_selector));
            tvMultiDialogTitle.setText("选择班级");
            btnMultiDialogBuy.setVisibility(View.VISIBLE);
            btnMultiDialogBuy.setEnabled(true);
            SpannableString buttonText = new SpannableString("立即支付");
            buttonText.setSpan(new AbsoluteSizeSpan(16, true), 0, buttonText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            btnMultiDialogBuy.setText(buttonText);
            btnMultiDialogBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (buyActionListener != null) {
                        buyActionListener.onProductChanged(PurchaseAction.buy);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }


    @Override
    public void showBuyStatus(CourseContinueOrderBean.DataBean dataBean) {
        // Marks the plan reserved before redrawing, so the button switches to the disabled
        // signup-date text.
        renewalPlan.isReserved = true;
        setupRenewalButton();
        if (dataBean != null && dataBean.getRenewalCoupons() != null && dataBean.getRenewalCoupons().size() > 0) {
            // When coupons came back a coupon dialog is shown, told whether there is exactly one;
            // otherwise a plain success message appears.
            DialogFactory.showCourseContinueOrderDialog(getContext(), dataBean, dataBean.getRenewalCoupons().size() == 1);
        } else {
            DialogFactory.showMessageDialog(getContext(), AppRes.getString(R.string.mine_appointment_succ), AppRes.getString(R.string.mine_i_know), (CustomDialog.CustomDialogListener) null);
        }
    }

    @Override
    public void showContinueError(String errorMessage) {
        // An empty or null message falls back to a generic try-again text.
        if (TextUtils.isEmpty(errorMessage)) {
            ToastManager.getInstance().showToast(CourserApplication.getAppContext(), "预约出错，请稍后再试");
        } else {
            ToastManager.getInstance().showToast(CourserApplication.getAppContext(), errorMessage);
        }
    }
}
