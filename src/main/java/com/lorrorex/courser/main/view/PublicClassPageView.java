/*
 * Renders a public class as a fixed-height card showing the first teacher's photo, name and
 * introduction, the live time and an enroll button. setData stores the info and goodsId, which
 * onClick and trackEvent read later. Tapping the button while it shows the free-enrollment label
 * enrolls a logged-in user through ProductBuyPresenter or opens login otherwise, and other taps
 * open the product detail page. Unlike PublicClassItemView, a successful enrollment posts no
 * event, and the live time follows only whether livingTime is present.
 */
package com.lorrorex.courser.main.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lorrorex.base.Callback;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.CommonBean;
import com.lorrorex.courser.bean.main.PublicClassInfo;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.util.AppUtils;
import com.lorrorex.courser.common.view.customedialog.LoadingDialogBuilder;
import com.lorrorex.courser.product.presenter.ProductBuyPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.json.JSONObject;

public class PublicClassPageView extends LinearLayout implements View.OnClickListener {

    private long goodsId;
    private PublicClassInfo classInfo;

    private ImageView teacherImageView;
    private TextView teacherNameView;
    private TextView introductionView;
    private TextView goodsNameView;
    private TextView timeView;
    private LinearLayout timeLayout;
    private ImageView liveIconView;
    private TextView enrollButton;

    private Dialog loadingDialog;

    public PublicClassPageView(Context context) {
        this(context, null);
    }

    public PublicClassPageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicClassPageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_public_class_page_view, this);
        // The row container is needed only for its listener, so it stays a local variable.
        RelativeLayout itemView = findViewById(R.id.rl_item);
        teacherImageView = findViewById(R.id.iv_teacherImage);
        teacherNameView = findViewById(R.id.tv_teacherName);
        introductionView = findViewById(R.id.tv_introduction);
        goodsNameView = findViewById(R.id.tv_goodsName);
        timeView = findViewById(R.id.tv_Time);
        timeLayout = findViewById(R.id.ll_time);
        liveIconView = findViewById(R.id.iv_live_icon);
        enrollButton = findViewById(R.id.tv_enter);

        itemView.setOnClickListener(this);
        enrollButton.setOnClickListener(this);

        // 宽度撑满父布局，高度固定
        View rootLayout = findViewById(R.id.ll_root);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Converts 158 dp to pixels through the refresh library's DensityUtil. New
        // LinearLayout.LayoutParams replace whatever the layout XML set on the root.
        int height = com.scwang.smartrefresh.layout.util.DensityUtil.dp2px(158.0F);
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    @Override @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the exact free label leads to enrollment; a price label, an enrolled label or a row
        // tap goes to the detail page.
        String buttonText = enrollButton.getText().toString();
        if (v == enrollButton && "免费报名".equals(buttonText)) {
            if (Session.initInstance().isLogin()) {
                enroll();
                trackEvent("open_class_apply");
            } else {
                ActivityNavigator.openLogin(getContext());
            }
        } else {
            // Here navigation starts before the click is tracked.
            ActivityNavigator.openProductDetailBySales(getContext(), "", goodsId, "");
            trackEvent("open_class_click");
        }
        // Runs on every branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showLoadingDialog() {
        // The first enrollment creates the dialog, and later ones show the same instance again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogBuilder.with(getContext()).showLoading(true, "正在报名...");
        } else {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 报名
     */
    private void enroll() {
        showLoadingDialog();
        ProductBuyPresenter presenter = new ProductBuyPresenter();
        // Sends the same order request as the list row: goodsId, zero as the second id, the Umeng
        // channel, empty strings and null.
        presenter.createOrder(goodsId, 0L, AppUtils.getUmengChannel(CourserApplication.getContext()), "", "", "", null, new Callback<CommonBean>() {
            @Override public void onAccept(CommonBean data) {
                dismissLoadingDialog();
                // A null result or a non-success flag counts as failure.
                if (data != null && data.isSuccess()) {
                    // Changes text, clickability and background only; the text color stays as it
                    // was and no event is posted.
                    ViewUtils.setText(enrollButton, "已报名");
                    enrollButton.setClickable(false);
                    enrollButton.setBackgroundResource(R.drawable.shape_capsule_solid_ffc9c9c9);
                } else {
                    ToastManager.getInstance().showToast(CourserApplication.getContext(), "报名失败");
                }
            }

            @Override public void onReject(CommonBean errEntity) {
                ToastManager.getInstance().showToast(CourserApplication.getContext(), "报名失败");
                dismissLoadingDialog();
            }
        });
    }

    public void setData(PublicClassInfo classInfo) {
        // A null argument is ignored. The fields are stored before the views are filled because
        // clicks and tracking depend on them.
        if (classInfo == null) {
            return;
        }
        this.classInfo = classInfo;
        this.goodsId = classInfo.goodsId;

        setGoodsName(classInfo.goodsName);
        setLivingTime(classInfo);
        setTeachers(classInfo.teacherList);
        setEnrollButton(classInfo.buyType, classInfo.mallPrice);
    }

    /**
     * Lets the host choose a background drawable for the teacher image; does nothing if the image
     * view is null.
     */
    public void setTeacherImageBackground(@DrawableRes int res) {
        if (teacherImageView != null) {
            teacherImageView.setBackgroundResource(res);
        }
    }

    private void setTeachers(List<PublicClassInfo.TeacherInfo> teacherList) {
        // A null or empty list leaves the teacher views as an earlier setData left them.
        if (teacherList == null || teacherList.isEmpty()) {
            return;
        }

        // Only the first teacher is shown. Its photo loads through Glide with the application
        // context, so the request is not tied to this view's context.
        PublicClassInfo.TeacherInfo teacherInfo = teacherList.get(0);
        Glide.with(CourserApplication.getContext()).load(teacherInfo.teacherHomepageImage).into(teacherImageView);
        ViewUtils.setText(teacherNameView, teacherInfo.teacherName);
        ViewUtils.setText(introductionView, teacherInfo.teacherIntroduction);
    }

    /**
     * 设置报名按钮信息
     */
    private void setEnrollButton(int buyType, long mallPrice) {
        // Any positive buyType counts as enrolled; zero or less gives an active, clickable button.
        if (buyType > 0) {
            // 已报名状态
            enrollButton.setClickable(false);
            ViewUtils.setText(enrollButton, "已报名");
            enrollButton.setBackgroundResource(R.drawable.shape_capsule_solid_ffc9c9c9);
        } else {
            // 未报名状态
            enrollButton.setClickable(true);
            if (mallPrice > 0) {
                // mallPrice is in fen and is converted to yuan, so 990 becomes 9.9 yuan. Zero or
                // less gives the free label that onClick checks for.
                ViewUtils.setText(enrollButton, StringUtils.convertFen2YuanString(mallPrice) + "元体验");
            } else {
                ViewUtils.setText(enrollButton, "免费报名");
            }
            enrollButton.setBackgroundResource(R.drawable.shape_capsule_solid_ffff8d34);
        }
    }

    /**
     * 设置直播时间
     * @param classInfo 信息
     */
    private void setLivingTime(PublicClassInfo classInfo) {
        // showLivingTime is not consulted; the time views depend only on whether livingTime is
        // null.
        PublicClassInfo.LivingTime livingTime = classInfo.livingTime;
        if (livingTime == null) {
            ViewUtils.goneView(timeLayout, timeView, liveIconView);
            return;
        }

        ViewUtils.visibleView(timeLayout, timeView);
        ViewUtils.setText(timeView, livingTime.livingTimeString);

        // While live, the card uses the live text color and background and shows the icon;
        // otherwise the icon is hidden and the other color and background pair is used.
        if (livingTime.livingNow) {
            timeView.setTextColor(getContext().getResources().getColor(R.color.cl_f6444b));
            timeLayout.setBackgroundResource(R.drawable.shape_solid_rect_r2_ffebec);
            // Made visible first because showLiveIcon skips a GONE view.
            ViewUtils.visibleView(liveIconView);
            showLiveIcon(liveIconView);
        } else {
            ViewUtils.goneView(liveIconView);
            timeView.setTextColor(getContext().getResources().getColor(R.color.cl_ffff8d34));
            timeLayout.setBackgroundResource(R.drawable.shape_solid_rect_r2_fef8ea);
        }
    }

    /**
     * 设置商品名称
     */
    private void setGoodsName(String goodsName) {
        ViewUtils.setText(goodsNameView, goodsName);
    }

    /**
     * 显示直播 icon
     * @param imageView 图像
     */
    private void showLiveIcon(ImageView imageView) {
        // Callers set visibility first; a GONE view triggers no Glide load.
        if (imageView.getVisibility() == GONE) {
            return;
        }
        Glide.with(getContext()).load(R.drawable.live_icon).into(imageView);
    }

    private void trackEvent(String event) {
        try {
            JSONObject object = new JSONObject();
            // The page name separates these events from those the list page sends.
            object.put("page_name", "首页");
            object.put("product_ID", goodsId + "");
            object.put("product_name", classInfo.goodsName);
            if ("open_class_click".equals(event)) {
                object.put("product_price", classInfo.mallPrice);
            }
            // is_live is true only when showLivingTime is set, livingTime is present and livingNow
            // is true.
            object.put("is_live", classInfo.showLivingTime && classInfo.livingTime != null && classInfo.livingTime.livingNow);
            object.put("product_cate", classInfo.goodsType);
            SensorsDataHelper.trackWithProperties(event, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
