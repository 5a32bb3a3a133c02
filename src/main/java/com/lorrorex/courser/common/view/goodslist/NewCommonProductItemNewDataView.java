/*
 * Renders one product card in a goods list from a NewGoodsInformation record: the type tag, the
 * subject labels and title, a time or validity line, a course count line, grade labels, the price
 * block, teachers and the cart icon's enabled state. setData stores the record in goodsInfo and
 * then calls bindData, which fills each area in turn and hands the price area either to
 * bindSimplePrice or to bindPrice. getProductType reads the stored goodsInfo rather than its
 * argument, so the record must be stored before any bind. When a countdown in countView finishes,
 * its callback edits the first activity of the stored record and rebinds the whole card.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.common.util.GoodsDisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A compound view that inflates its own children in every constructor, so it can be built from
 * code or from XML. Callers should set simple price mode before setData, since the flag is only
 * read while binding.
 */
public class NewCommonProductItemNewDataView extends RelativeLayout {
    //人民币符号
    public static final String CURRENCY_SYMBOL = "¥";

    //类型-- 视频
    public static final int PRODUCT_TYPE_VIDEO = 0;

    //类型-- 直播
    public static final int PRODUCT_TYPE_LIVE = 1;

    //类型-- 课程
    public static final int PRODUCT_TYPE_COURSE = 2;

    //类型 -- 实物
    public static final int PRODUCT_TYPE_PHYSICAL = 3;

    /**
     * Returned by getProductType for offline-site goods. bindData has no case for it, so such
     * goods take the same time-line path as video goods.
     */
    private final static int PRODUCT_TYPE_OFFLINE = 4;


    /**
     * Shown when the type tag is hidden and hidden when the tag is shown, so the two take turns in
     * the layout.
     */
    private View emptyView;

    //内容容器区域
    private RelativeLayout contentRoot;

    //学科名称和商品名称区域
    private LorrorexTitle title;

    //购课有效期文字显示
    private TextView validDateText;

    //课程时长文字显示
    private TextView courseTimeText;

    //讲师信息
    private NewCommonTeacherView teacherView;

    //活动信息
    private TextView activityDesText;

    //商品的原价
    private TextView shopPriceText;

    //商品的现价
    private TextView priceText;

    //价格的标签--金额或者免费显示文案
    private TextView priceTagText;

    /**
     * Counts down to the first activity's start or end. Its callback drives rebinding, so the card
     * moves between price states without new data from the caller.
     */
    private NewCommonItemListCountView countView;

    /**
     * Its visibility is set only by setJoinCartVisible. Its enabled state is reset from inCart on
     * every bind.
     */
    private ImageView joinCartIcon;

    //是否使用免费价格显示模式
    private boolean simplePriceMode;

    /**
     * Its children are rebuilt from gradeList on every bind.
     */
    private LinearLayout gradeLabelLayout;

    private TextView productTypeText;

    /**
     * The record last passed to setData. getProductType and the countdown callback both read it,
     * and the callback changes it in place.
     */
    private NewGoodsInformation goodsInfo;

    public NewCommonProductItemNewDataView(Context context) {
        super(context);
        initViews();
    }

    public NewCommonProductItemNewDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewCommonProductItemNewDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly to this
        // RelativeLayout, so every lookup below runs on the inflated tree.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.item_new_common_product_item_old_data_view, this);
        emptyView = contentView.findViewById(R.id.view_empty);
        contentRoot = (RelativeLayout) contentView.findViewById(R.id.rel_content_root);
        title = (LorrorexTitle) contentView.findViewById(R.id.lorroRexTitle);
        validDateText = (TextView) contentView.findViewById(R.id.tv_product_valid_date);
        courseTimeText = (TextView) contentView.findViewById(R.id.tv_product_course_time);
        teacherView = (NewCommonTeacherView) contentView.findViewById(R.id.teacherView);
        activityDesText = (TextView) contentView.findViewById(R.id.tvActivityDes);
        shopPriceText = (TextView) contentView.findViewById(R.id.tvShopPrice);
        priceText = (TextView) contentView.findViewById(R.id.tvPrice);
        priceTagText = (TextView) contentView.findViewById(R.id.tvPriceTag);
        countView = (NewCommonItemListCountView) contentView.findViewById(R.id.tvActivityStartTime);
        joinCartIcon = (ImageView) contentView.findViewById(R.id.iv_course_card_joined_cart);
        gradeLabelLayout = (LinearLayout) contentView.findViewById(R.id.ll_product_grade_label);
        productTypeText = (TextView) contentView.findViewById(R.id.product_type_str);
        // The listener's type argument matches the second argument passed to setTsacenTime in
        // bindPrice: 1 for the start countdown and 2 for the end countdown.
        countView.setOnCommonItemListCuontTimeOverListener(new NewCommonItemListCountView.OnTimeOverListener() {
            @Override
            public void onTimeOver(int type) {
                // A countdown can only have been started from an activity branch of bindPrice, so
                // the code reads goodsInfo.goodsActivities.get(0) here without checking that the
                // list is non-empty.
                if (goodsInfo != null) {
                    if (type == 1) {
                        //开始时间的倒计时
                        if (goodsInfo.goodsActivities.get(0).activityStatTime < System.currentTimeMillis()) {
                            // Setting the status to 2 moves the activity to in-progress, so the
                            // rebind takes bindPrice's status-2 branch and counts down to the end.
                            // This mutates the stored goodsInfo, so later rebinds keep the new
                            // status.
                            goodsInfo.goodsActivities.get(0).activityStatus = 2;
                            bindData(goodsInfo);
                        }
                    } else if (type == 2) {
                        //结束时间的倒计时
                        if (goodsInfo.goodsActivities.get(0).activityEndTime < System.currentTimeMillis()) {
                            // Clearing the record id and status makes the activity checks in
                            // bindPrice fail on the rebind. Price then falls to the plain
                            // mall-price branch, which hides the countdown and the activity label.
                            goodsInfo.goodsActivities.get(0).activityRecordId = 0L;
                            goodsInfo.goodsActivities.get(0).activityStatus = 0;
                            bindData(goodsInfo);
                        }
                    }
                }
            }
        });
    }

    /**
     * 设置是否显示加入购物车图标
     *
     * @param isShow
     */
    public void setJoinCartVisible(boolean isShow) {
        // Controls visibility only. Whether a tap works is set separately in bindData from the
        // record's inCart flag.
        if (isShow) {
            joinCartIcon.setVisibility(VISIBLE);
        } else {
            joinCartIcon.setVisibility(GONE);
        }
    }

    /**
     * Takes effect on the next bindData. A card that is already bound keeps its current price
     * display until setData is called or a countdown triggers a rebind.
     */
    public void setSimplePriceMode(boolean isSimpleMode) {
        this.simplePriceMode = isSimpleMode;
    }

    /**
     * Returns the cart icon so a caller can attach its own click handling.
     */
    public View getJoinCartBtn() {
        return joinCartIcon;
    }


    /**
     * 免费价格显示模式：原价划线显示，现价显示为0
     */
    private void bindSimplePrice(NewGoodsInformation productItem) {
        // setFlags replaces every paint flag, keeping only anti-aliasing and strike-through, so
        // the original price is always drawn struck out.
        shopPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceText.setVisibility(VISIBLE);
        shopPriceText.setText(CURRENCY_SYMBOL + StringUtils.convertFen2YuanString(productItem.mallPrice));
        priceText.setVisibility(VISIBLE);
        // The current price is always formatted from zero, whatever mallPrice holds. countView and
        // activityDesText are not touched here, so they keep whatever state the layout or an
        // earlier bind left them in.
        priceText.setText(StringUtils.convertFen2YuanString(0L));
        priceTagText.setVisibility(VISIBLE);
    }

    public void setData(NewGoodsInformation product) {
        // The record must be stored before binding, because getProductType inside bindData reads
        // this field and not the argument.
        this.goodsInfo = product;
        bindData(product);
    }

    /**
     * bind Data to views
     *
     * @param productItem
     */
    private void bindData(NewGoodsInformation productItem) {
        // A null record leaves every child exactly as the last bind set it.
        if (productItem == null) {
            return;
        }

        if (productItem.showCourseTypeName && !TextUtils.isEmpty(productItem.courseTypeName)) {
            productTypeText.setText(productItem.courseTypeName);
            productTypeText.setVisibility(VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            productTypeText.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }

        // Only each subject's labelName reaches the title. With no subjects, null is passed so the
        // title shows just the goods name and the recommended flag.
        if (productItem.subjectList != null && productItem.subjectList.size() > 0) { //显示 新的一排 学科 可能还有活动
            //显示学科以及TitleLable
            List<String> subjectNames = new ArrayList<String>();
            for (int i = 0; i < productItem.subjectList.size(); i++) {
                subjectNames.add(productItem.subjectList.get(i).labelName);
            }
            title.setTitle(subjectNames, productItem.goodsName, productItem.recommended);
        } else {
            title.setTitle(null, productItem.goodsName, productItem.recommended);
        }

        String timeStr = "";
        // getProductType is called again for each check and reads the stored goodsInfo. That
        // matches productItem because bindData is only ever called with goodsInfo.
        if (getProductType() == PRODUCT_TYPE_PHYSICAL) {
            timeStr = "";
        } else if (getProductType() == PRODUCT_TYPE_LIVE) {
            // Live goods need a non-null lessonInfo. The line joins the start date, weekday, start
            // time and end time, for example "直播时间： <date>  <weekday>  <start>-<end>".
            timeStr = "直播时间： "
                    + DateTimeUtils.getTimeStrYerMonDat(productItem.lessonInfo.liveStartTime) + "  "
                    + DateTimeUtils.getWeek(productItem.lessonInfo.liveStartTime) + "  "
                    + DateTimeUtils.getCurrentTimeStrHourMinute(productItem.lessonInfo.liveStartTime)
                    + "-"
                    + DateTimeUtils.getCurrentTimeStrHourMinute(productItem.lessonInfo.liveEndTime);
        } else {
            // Every type other than physical and live lands here, offline-site goods included. The
            // lesson open text comes first, then the effective period. If neither applies, timeStr
            // stays empty and the line is hidden.
            if (productItem.isShowStartTime() && productItem.lessonOpenTime != null) {
                timeStr = productItem.lessonOpenTime.getText();
            } else if (productItem.goodsEffectiveTime != null) {
                // Type 1 shows a fixed date range. Any other value fills effectiveDuration into
                // the string resource's format pattern.
                if (productItem.goodsEffectiveTime.effectiveTimeType == 1) {
                    //固定日期
                    timeStr = "有效期：" + DateTimeUtils.getTimeStrYerMonDat(productItem.goodsEffectiveTime.effectiveStartTime)
                            + " — "
                            + DateTimeUtils.getTimeStrYerMonDat(productItem.goodsEffectiveTime.effectiveEndTime);
                } else {
                    //固定时间段
                    timeStr = String.format(getContext().getResources().getString(R.string.home_subfragment_list_immobilization_time)
                            , productItem.goodsEffectiveTime.effectiveDuration);
                }
            }
        }
        if (!TextUtils.isEmpty(timeStr)) {
            validDateText.setVisibility(VISIBLE);
            validDateText.setText(timeStr);
        } else {
            validDateText.setVisibility(GONE);
        }
        // Only course-type goods can show this line. GoodsDisplayUtils.getCountOrStatusText runs
        // twice, once to test for empty text and once to set it.
        if (getProductType() == PRODUCT_TYPE_COURSE && !TextUtils.isEmpty(GoodsDisplayUtils.getCountOrStatusText(productItem))) {
            //在表现层进行判断是否需要做显示
            courseTimeText.setText(GoodsDisplayUtils.getCountOrStatusText(productItem));
            courseTimeText.setVisibility(VISIBLE);
        } else {
            courseTimeText.setVisibility(GONE);
        }

        // Labels are rebuilt only when the list is non-empty. An empty or missing list hides the
        // layout but leaves its old children inside it.
        if (productItem.gradeList == null || productItem.gradeList.size() == 0) {
            gradeLabelLayout.setVisibility(GONE);
        } else {
            bindGradeLabels(productItem);
            gradeLabelLayout.setVisibility(VISIBLE);
        }

        // Simple mode skips all activity handling. Otherwise bindPrice picks a branch from the
        // product type and the first activity's status.
        if (!simplePriceMode) {
            bindPrice(productItem);
        } else {
            bindSimplePrice(productItem);
        }

        // INVISIBLE keeps the teacher area's space on physical goods, while other goods with no
        // teachers collapse it with GONE.
        if (getProductType() == PRODUCT_TYPE_PHYSICAL) {
            teacherView.setVisibility(View.INVISIBLE);
        } else {
            if (productItem.teacherList == null
                    || productItem.teacherList.size() <= 0) {
                teacherView.setVisibility(GONE);
            } else {
                // Icon URLs and names are built as two lists in the same order, so index i in each
                // belongs to the same teacher.
                List<String> headUrls = new ArrayList<>();
                List<String> teacherNames = new ArrayList<>();
                for (int i = 0; i < productItem.teacherList.size(); i++) {
                    NewGoodsInformation.Teacher teacher = productItem.teacherList.get(i);
                    headUrls.add(teacher.userIcon);
                    teacherNames.add(teacher.teacherName);
                }
                teacherView.setVisibility(VISIBLE);
                teacherView.setMultiTeacherNameAndPic(headUrls, teacherNames);
            }
        }
        //已在购物车中时加入购物车按钮不可用
        joinCartIcon.setEnabled(!productItem.inCart);
    }

    /**
     * 绑定价格与活动信息
     *
     * @param productItem
     */
    private void bindPrice(NewGoodsInformation productItem) {
        // The struck-through style is set up front on every bind, so the original price is crossed
        // out in every branch that shows it.
        shopPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        // Physical goods ignore activities entirely and compare mallPrice with originalPrice. If
        // both are 9900, the struck price is hidden and only the formatted 9900 shows.
        if (getProductType() == PRODUCT_TYPE_PHYSICAL) {
            countView.setVisibility(View.GONE);
            activityDesText.setVisibility(View.INVISIBLE);

            if (productItem.mallPrice > 0) {
                priceTagText.setVisibility(VISIBLE);
                priceText.setText(StringUtils.convertFen2YuanString(productItem.mallPrice));
            } else {
                priceTagText.setVisibility(GONE);
                priceText.setText(R.string.home_subfragment_list_free);
            }
            if (productItem.mallPrice == productItem.originalPrice) {
                shopPriceText.setVisibility(GONE);
            } else {
                shopPriceText.setVisibility(VISIBLE);
                if (productItem.originalPrice > 0) {
                    shopPriceText.setText(CURRENCY_SYMBOL + StringUtils.convertFen2YuanString(productItem.originalPrice));
                } else {
                    shopPriceText.setText(R.string.home_subfragment_list_free);

                }
            }
        } else if (productItem.goodsActivities != null
                && productItem.goodsActivities.size() > 0
                && productItem.goodsActivities.get(0).activityRecordId > 0
                && productItem.goodsActivities.get(0).activityStatus == 1) {
            //有活动，倒计时 moveToActivity
            if (productItem != null && productItem.isReSubmitActive) {
                countView.setVisibility(View.GONE);
            } else {
                // The countdown runs only when showStartTime is 1 or less, and never while
                // isReSubmitActive is set.
                if (goodsInfo.goodsActivities.get(0).showStartTime <= 1) {
                    countView.setVisibility(VISIBLE);
                    countView.setTsacenTime(productItem.goodsActivities.get(0).activityStatTime, 1);
                } else {
                    countView.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(productItem.goodsActivities.get(0).showLabel)) {
                activityDesText.setVisibility(VISIBLE);
                activityDesText.setText(productItem.goodsActivities.get(0).showLabel);
            } else {
                // The text is cleared as well as hidden, so an earlier label cannot reappear if
                // visibility is later changed elsewhere.
                activityDesText.setText("");
                activityDesText.setVisibility(View.INVISIBLE);
            }
            // With activityPrice 5000 and mallPrice 9900, the price shows 5000 formatted with the
            // tag visible, and the struck price shows "¥" plus 9900 formatted. With activityPrice
            // 0, the tag is hidden and the free string is shown.
            if (productItem.goodsActivities.get(0).activityPrice > 0) {
                priceTagText.setVisibility(VISIBLE);
                priceText.setText(StringUtils.convertFen2YuanString(productItem.goodsActivities.get(0).activityPrice));
            } else {
                priceTagText.setVisibility(GONE);
                priceText.setText(R.string.home_subfragment_list_free);
            }
            // The struck price here is mallPrice, not originalPrice. It is hidden when the
            // activity price equals it.
            if (productItem.goodsActivities.get(0).activityPrice == productItem.mallPrice) {
                shopPriceText.setVisibility(GONE);
            } else {
                shopPriceText.setVisibility(VISIBLE);
                if (productItem.mallPrice > 0) {
                    shopPriceText.setText(CURRENCY_SYMBOL + StringUtils.convertFen2YuanString(productItem.mallPrice));
                } else {
                    shopPriceText.setText(R.string.home_subfragment_list_free, TextView.BufferType.EDITABLE);
                }
            }
        } else if (productItem.goodsActivities != null
                && productItem.goodsActivities.size() > 0
                && productItem.goodsActivities.get(0).activityRecordId > 0
                && productItem.goodsActivities.get(0).activityStatus == 2) {
            //有活动，倒计时 endActivity
            if (productItem != null && productItem.isReSubmitActive) {
                countView.setVisibility(View.GONE);
            } else {
                // The end countdown follows the same gate as the start one but reads showEndTime.
                // Its callback type 2 resets the activity once activityEndTime has passed.
                if (goodsInfo.goodsActivities.get(0).showEndTime <= 1) {
                    countView.setVisibility(VISIBLE);
                    countView.setTsacenTime(productItem.goodsActivities.get(0).activityEndTime, 2);
                } else {
                    countView.setVisibility(View.GONE);
                }
            }
            if (!TextUtils.isEmpty(productItem.goodsActivities.get(0).showLabel)) {
                activityDesText.setVisibility(VISIBLE);
                activityDesText.setText(productItem.goodsActivities.get(0).showLabel);
            } else {
                activityDesText.setText("");
                activityDesText.setVisibility(View.INVISIBLE);
            }

            if (productItem.goodsActivities.get(0).activityPrice > 0) {
                priceTagText.setVisibility(VISIBLE);
                priceText.setText(StringUtils.convertFen2YuanString(productItem.goodsActivities.get(0).activityPrice));
            } else {
                priceTagText.setVisibility(GONE);
                priceText.setText(R.string.home_subfragment_list_free);
            }
            if (productItem.goodsActivities.get(0).activityPrice == productItem.mallPrice) {
                shopPriceText.setVisibility(GONE);
            } else {
                shopPriceText.setVisibility(VISIBLE);
                if (productItem.mallPrice > 0) {
                    shopPriceText.setText(CURRENCY_SYMBOL + StringUtils.convertFen2YuanString(productItem.mallPrice));
                } else {
                    shopPriceText.setText(R.string.home_subfragment_list_free);
                }
            }
        } else {
            // Covers non-physical goods with no activity running, including those whose activity
            // the end callback has just cleared.
            countView.setVisibility(View.GONE);
            activityDesText.setVisibility(View.INVISIBLE);
            if (productItem.mallPrice > 0) {
                priceTagText.setVisibility(VISIBLE);
                priceText.setText(StringUtils.convertFen2YuanString(productItem.mallPrice));
            } else {
                priceTagText.setVisibility(GONE);
                priceText.setText(R.string.home_subfragment_list_free);
            }
            if (productItem.mallPrice == productItem.originalPrice) {
                shopPriceText.setVisibility(GONE);
            } else {
                shopPriceText.setVisibility(VISIBLE);
                if (productItem.originalPrice > 0) {
                    shopPriceText.setText(CURRENCY_SYMBOL + StringUtils.convertFen2YuanString(productItem.originalPrice));
                } else {
                    shopPriceText.setText(R.string.home_subfragment_list_free);

                }
            }
        }
    }

    /**
     * 获取商品类型
     */
    public int getProductType() {
        // An unbound card counts as video, which is also the result for any goods type not listed
        // below.
        if (goodsInfo == null) {
            return PRODUCT_TYPE_VIDEO;
        }

        switch (goodsInfo.getGoodType()) {
            case LIVE_GOOD:
                return PRODUCT_TYPE_LIVE;
            case VIDEO_GOOD:
                return PRODUCT_TYPE_VIDEO;
            // Three goods kinds share the course type, so all of them get the course count line in
            // bindData.
            case MULTI_LESSON:
            case COURSE:
            case COMPOSITE_GOODS:
                return PRODUCT_TYPE_COURSE;
            case PHYSICAL_GOODS:
                return PRODUCT_TYPE_PHYSICAL;
            case OFFLINE_SITE:
                return PRODUCT_TYPE_OFFLINE;
            default:
                return PRODUCT_TYPE_VIDEO;
        }
    }


    public void setEmptyVisible(boolean isVisible) {
        if (isVisible) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 绑定年级标签
     *
     * @param product
     */
    public void bindGradeLabels(NewGoodsInformation product) {
        // Old labels are removed first, because this runs on every rebind, including those from
        // countdown callbacks, and would otherwise stack duplicates.
        gradeLabelLayout.removeAllViews();
        if (product.gradeList != null && product.gradeList.size() > 0) {
            for (int i = 0; i < product.gradeList.size(); i++) {
                TextView gradePriceTextView = new TextView(getContext());
                gradePriceTextView.setText(product.gradeList.get(i).labelName);
                gradePriceTextView.setTextColor(AppRes.getColor(R.color.cl_ffff8d34));
                gradePriceTextView.setBackgroundResource(R.drawable.goods_list_goods_grade_label_bg);
                gradePriceTextView.setPadding(
                        getResources().getDimensionPixelOffset(R.dimen.x8),
                        getResources().getDimensionPixelOffset(R.dimen.x5),
                        getResources().getDimensionPixelOffset(R.dimen.x8),
                        getResources().getDimensionPixelOffset(R.dimen.x5));
                // Text size is given in pixels taken from a dimension resource, so it matches the
                // padding dimensions instead of being scaled again as sp.
                gradePriceTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x22));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only a right margin is set, 5dp converted by DisplayUtils, which spaces labels
                // in a row with no leading gap.
                layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(getContext(), 5), 0);
                gradePriceTextView.setLayoutParams(layoutParams);
                gradePriceTextView.setIncludeFontPadding(false);
                gradeLabelLayout.addView(gradePriceTextView);
            }
        }
    }
}
