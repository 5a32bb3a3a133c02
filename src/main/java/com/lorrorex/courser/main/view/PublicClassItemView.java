/*
 * Renders one public class as a list row and handles enrolling in it. setData stores the
 * PublicClassInfo and its goodsId, then fills the name, the time lines, the teacher strip and the
 * enroll button; onClick and trackEvent later read those stored fields. Tapping the button while
 * it shows the free-enrollment label does one of two things: for a logged-in user it creates an
 * order through ProductBuyPresenter, and otherwise it opens login. Any other tap on the row or the
 * button opens the product detail page. A successful enrollment restyles the button and posts an
 * EnrollCourseEvent on the default EventBus.
 */
package com.lorrorex.courser.main.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.lorrorex.base.Callback;
import com.lorrorex.base.user.Session;
import com.lorrorex.base.util.DateTimeUtils;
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
import com.lorrorex.courser.eventbus.main.EnrollCourseEvent;
import com.lorrorex.courser.product.presenter.ProductBuyPresenter;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PublicClassItemView extends LinearLayout implements View.OnClickListener {

    /**
     * Copied from classInfo in setData and zero until then; used as the product id for navigation,
     * for the order and for tracking.
     */
    private long goodsId;
    /**
     * Holds the last non-null info passed to setData; trackEvent reads its fields for the event
     * properties.
     */
    private PublicClassInfo classInfo;

    private RelativeLayout itemView;
    private TextView goodsNameView;
    private TextView effectTimeView;
    private TextView liveTimeView;
    private ImageView liveIconView;
    private TeacherInfoView teacherInfoView;
    private TextView enrollButton;

    /**
     * Created on the first enrollment and reused by later ones.
     */
    private Dialog loadingDialog;

    public PublicClassItemView(Context context) {
        this(context, null);
    }

    public PublicClassItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicClassItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as root attaches the layout's children directly here, so the
        // findViewById calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.item_home_public_course, this);
        itemView = findViewById(R.id.rl_item);
        goodsNameView = findViewById(R.id.tv_goodsName);
        effectTimeView = findViewById(R.id.tv_effectTime);
        liveTimeView = findViewById(R.id.tv_liveTime);
        liveIconView = findViewById(R.id.iv_live_icon);
        teacherInfoView = findViewById(R.id.teacherInfoView);
        enrollButton = findViewById(R.id.tv_enter);
        // The row and the button share one listener, and onClick tells them apart by comparing the
        // clicked view with enrollButton.
        enrollButton.setOnClickListener(this);
        itemView.setOnClickListener(this);
    }

    @Override @SensorsDataInstrumented
    public void onClick(View v) {
        // The button label is the only enrollment state onClick checks, and it must equal the free
        // label written by setEnrollButton. A button showing a price label therefore falls to the
        // else branch and opens the detail page.
        String buttonText = enrollButton.getText().toString();
        if (v == enrollButton && "免费报名".equals(buttonText)) {
            if (Session.initInstance().isLogin()) {
                enroll();
                trackEvent("open_class_apply");
            } else {
                // A user who is not logged in is sent to login, with no order and no tracking
                // event.
                ActivityNavigator.openLogin(getContext());
            }
        } else {
            // Here the click is tracked before navigation starts.
            trackEvent("open_class_click");
            ActivityNavigator.openProductDetailBySales(getContext(), "", goodsId, "");
        }
        // Reports the click to the Sensors auto-tracker on every branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds analytics properties from the stored goodsId and classInfo and sends them under the
     * given event name. Any exception while building them is printed and swallowed, so tracking
     * cannot interrupt click handling.
     */
    private void trackEvent(String event) {
        try {
            JSONObject object = new JSONObject();
            object.put("page_name", "公开课列表");
            object.put("product_ID", goodsId + "");
            object.put("product_name", classInfo.goodsName);
            // Only the detail-page click event carries the price; the apply event leaves it out.
            if ("open_class_click".equals(event)) {
                object.put("product_price", classInfo.mallPrice);
            }
            // Uses the same rule as the live icon in setLessonTimeInfo: true only when
            // showLivingTime is set, livingTime is present and livingNow is true.
            object.put("is_live", classInfo.showLivingTime && classInfo.livingTime != null && classInfo.livingTime.livingNow);
            object.put("product_cate", classInfo.goodsType);
            SensorsDataHelper.trackWithProperties(event, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadingDialog() {
        // The first call creates the dialog through LoadingDialogBuilder.showLoading, and later
        // calls show that same instance again.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialogBuilder.with(getContext()).showLoading(true, "正在报名...");
        } else {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        // Does nothing if no enrollment has created a dialog yet.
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
        // Orders goodsId with zero as the second id, the app's Umeng channel, empty strings and
        // null. Both callbacks dismiss the loading dialog.
        presenter.createOrder(goodsId, 0L, AppUtils.getUmengChannel(CourserApplication.getContext()), "", "", "", null, new Callback<CommonBean>() {
            @Override public void onAccept(CommonBean data) {
                dismissLoadingDialog();
                // A null result or a non-success flag counts as failure and shows the same toast
                // as a rejected request.
                if (data != null && data.isSuccess()) {
                    // Applies the enrolled style from setEnrollButton directly, so the row updates
                    // without new data.
                    ViewUtils.setText(enrollButton, "已报名");
                    enrollButton.setClickable(false);
                    enrollButton.setBackgroundResource(R.drawable.shape_capsule_solid_ffc9c9c9);
                    enrollButton.setTextColor(getResources().getColor(R.color.cl_646464));
                    // Posted only on success, so other EventBus subscribers learn that an
                    // enrollment went through.
                    EventBus.getDefault().post(new EnrollCourseEvent());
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
        // A null argument is ignored, and the view keeps what it showed before.
        if (classInfo == null) {
            return;
        }
        // The fields are stored first because clicks and tracking read them later.
        this.classInfo = classInfo;
        this.goodsId = classInfo.goodsId;

        setGoodsName(classInfo.goodsName);
        setTimeInfo(classInfo);
        setTeachers(classInfo.teacherList);
        setEnrollButton(classInfo.buyType, classInfo.mallPrice);
    }

    /**
     * 设置时间信息
     * @param classInfo 课程信息
     */
    private void setTimeInfo(PublicClassInfo classInfo) {
        String goodsType = classInfo.goodsType;
        // Only "lesson", "multi_lesson" and "course" update the time views. Any other type leaves
        // effectTimeView, liveTimeView and liveIconView as an earlier setData left them.
        if ("lesson".equals(goodsType)) {
            setLessonTimeInfo(classInfo);
        } else if ("multi_lesson".equals(goodsType) || "course".equals(goodsType)) {
            setCourseTimeInfo(classInfo);
        }
    }

    /**
     * 设置课时信息
     */
    private void setLessonTimeInfo(PublicClassInfo classInfo) {
        // Lesson rows use only the live-time line and hide the effective-time line.
        ViewUtils.goneView(effectTimeView);
        ViewUtils.visibleView(liveTimeView);
        if (classInfo.showLivingTime) {
            setLivingTime(classInfo.livingTime);
        } else {
            // Without live time, the line shows the effective period or the open time from
            // getTimeText, which may be empty.
            String timeText = getTimeText(classInfo);
            ViewUtils.setText(liveTimeView, timeText);
        }
        // Applied after either branch, so the icon is hidden whenever live time is not shown; when
        // live time is shown, the result matches what setLivingTime set.
        boolean liveNow = classInfo.showLivingTime && classInfo.livingTime != null && classInfo.livingTime.livingNow;
        ViewUtils.setVisibility(liveIconView, liveNow);
        // Called after the visibility is set, because showLiveIcon skips a GONE view.
        showLiveIcon(liveIconView);
    }

    /**
     * 设置课程信息
     */
    private void setCourseTimeInfo(PublicClassInfo classInfo) {
        ViewUtils.visibleView(effectTimeView);
        // For example, with lessonCount 3 the line reads the time text, two spaces, then 3 and the
        // lesson suffix. An unrecognised timeShowType gives an empty time text, so the line then
        // starts with the spaces.
        String effectiveText = String.format(Locale.getDefault(), "%s  %d次课", getTimeText(classInfo), classInfo.lessonCount);
        ViewUtils.setText(effectTimeView, effectiveText);

        // Without live time both live views are hidden, whereas lesson rows keep their time line
        // visible.
        if (classInfo.showLivingTime) {
            setLivingTime(classInfo.livingTime);
        } else {
            ViewUtils.goneView(liveTimeView, liveIconView);
        }
    }

    /**
     * 设置直播信息
     */
    private void setLivingTime(PublicClassInfo.LivingTime livingTime) {
        // 无要显示的直播时间
        if (livingTime == null) {
            ViewUtils.goneView(liveTimeView, liveIconView);
            return;
        }

        // The icon appears only while livingNow is true. The text uses the highlight color
        // resource when textHighlight is set and the other color otherwise.
        ViewUtils.setVisibility(liveIconView, livingTime.livingNow);
        ViewUtils.visibleView(liveTimeView);
        // Visibility is set first, so the icon image loads only when livingNow is true.
        showLiveIcon(liveIconView);
        int color = getContext().getResources().getColor(livingTime.textHighlight ? R.color.cl_ffff8d34 : R.color.cl_FF999999);
        liveTimeView.setTextColor(color);
        ViewUtils.setText(liveTimeView, livingTime.livingTimeString);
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
            enrollButton.setTextColor(getResources().getColor(R.color.cl_646464));
        } else {
            // 未报名状态
            enrollButton.setClickable(true);
            if (mallPrice > 0) {
                // mallPrice is in fen and is converted to yuan for the label, so 990 fen is 9.9
                // yuan. Only a price of zero or less produces the free label that onClick checks
                // for.
                ViewUtils.setText(enrollButton, StringUtils.convertFen2YuanString(mallPrice) + "元体验");
            } else {
                ViewUtils.setText(enrollButton, "免费报名");
            }
            enrollButton.setBackgroundResource(R.drawable.shape_capsule_solid_ffff8d34);
            enrollButton.setTextColor(getResources().getColor(R.color.cl_ffffff));
        }
    }

    private void setTeachers(List<PublicClassInfo.TeacherInfo> teacherList) {
        // The list is passed through as is, null included; TeacherInfoView.setData decides how to
        // show it.
        teacherInfoView.setData(teacherList);
    }

    /**
     * 获取时间信息
     * @param classInfo 课程信息
     */
    private String getTimeText(PublicClassInfo classInfo) {
        // Returns an empty string for a null or unrecognised timeShowType.
        String timeShowType = classInfo.timeShowType;
        if ("effectiveTime".equals(timeShowType)) {
            return getEffectiveTimeText(classInfo);
        } else if ("lessonOpenTime".equals(timeShowType)) {
            return getLessonOpenTimeText(classInfo);
        }
        return "";
    }

    /**
     * 获取开课时间
     */
    private String getLessonOpenTimeText(PublicClassInfo classInfo) {
        PublicClassInfo.LessonOpenTime lessonOpenTime = classInfo.lessonOpenTime;
        // Reads lessonOpenTime without a null check, so data with the "lessonOpenTime" show type
        // must carry it.
        return String.format(Locale.getDefault(), "开课时间：%s", lessonOpenTime.openTimeDisplay);
    }

    /**
     * 获取有效期信息
     */
    private String getEffectiveTimeText(PublicClassInfo classInfo) {
        // Read without a null check, so data with the "effectiveTime" show type must carry
        // goodsEffectiveTime.
        PublicClassInfo.GoodsEffectiveTime timeInfo = classInfo.goodsEffectiveTime;
        String effectiveText = "";

        // 时间段
        if (timeInfo.effectiveTimeType == 1) {
            // Type 1 is a date range, with both bounds formatted by
            // DateTimeUtils.getTimeStrYerMonDat. Types other than 1 and 2 return the empty string.
            effectiveText = String.format(
                    Locale.getDefault(),
                    "有效期：%s — %s",
                    DateTimeUtils.getTimeStrYerMonDat(timeInfo.effectiveStartTime),
                    DateTimeUtils.getTimeStrYerMonDat(timeInfo.effectiveEndTime)
            );
        }

        // 固定时长
        if (timeInfo.effectiveTimeType == 2) {
            // Type 2 is a fixed duration: the string resource acts as the format, and
            // effectiveDuration fills its placeholder.
            effectiveText = String.format(Locale.getDefault(),
                    "有效期：" + getContext().getResources().getString(R.string.home_subfragment_list_immobilization_time),
                    timeInfo.effectiveDuration);
        }

        return effectiveText;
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

}
