/*
 * Renders one goods item in a list. setData stores a GoodsInformation, and bindData fills the
 * title, date line, course-time text, grade labels, price block, teachers and cart button from it.
 * getProductType maps goods.getGoodType() of the stored field to a TYPE_ constant, so the field
 * must be assigned before binding. The price block comes from bindPrice, which branches on actyrd
 * and actyts, or from showSimplePrice when setSimplePrice(true) was called. When the countdown
 * child's timer ends, it calls back here; the listener may change actyts or actyrd on the shared
 * goods object and bind again.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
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
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.common.util.GoodsDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NewCommonProductItemOldDataView extends RelativeLayout {

    /**
     * Prefixed only to text shown in originalPriceView; the main price text is set without it.
     */
    public final static String CURRENCY_SYMBOL = "¥";

    /**
     * Values returned by getProductType. TYPE_OFFLINE_SITE is private, yet getProductType can
     * still return its value 4 to callers.
     */
    public final static int TYPE_VIDEO = 0;
    public final static int TYPE_LIVE = 1;
    public final static int TYPE_COURSE = 2;
    public final static int TYPE_PHYSICAL = 3;
    private final static int TYPE_OFFLINE_SITE = 4;
    private View emptyView;
    private RelativeLayout contentRoot;
    private LorrorexTitle title;
    private TextView validDateView;
    private TextView courseTimeView;
    private NewCommonTeacherView teacherView;
    private TextView activityDescView;
    private TextView originalPriceView;
    private TextView priceView;
    private TextView priceTagView;
    private NewCommonItemListCountView countdownView;
    private ImageView joinCartButton;
    private LinearLayout gradeLabels;

    /**
     * Read at every bind. When true, the price block ignores the activity fields and goes through
     * showSimplePrice instead of bindPrice.
     */
    private boolean simplePrice;

    /**
     * The item last passed to setData. getProductType reads it, and the countdown listener changes
     * fields on this same object and rebinds it.
     */
    private GoodsInformation goods;


    public NewCommonProductItemOldDataView(Context context) {
        super(context);
        initView();
    }

    public NewCommonProductItemOldDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewCommonProductItemOldDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout with this view as parent, so the children attach here, then caches them
     * and installs the countdown listener. All three constructors call it, so the fields are set
     * once construction ends.
     */
    private void initView() {

        View root = LayoutInflater.from(getContext()).inflate(R.layout.item_new_common_product_item_old_data_view, this);

        emptyView = root.findViewById(R.id.view_empty);
        contentRoot = (RelativeLayout) root.findViewById(R.id.rel_content_root);
        title = (LorrorexTitle) root.findViewById(R.id.lorroRexTitle);
        validDateView = (TextView) root.findViewById(R.id.tv_product_valid_date);
        courseTimeView = (TextView) root.findViewById(R.id.tv_product_course_time);
        teacherView = (NewCommonTeacherView) root.findViewById(R.id.teacherView);
        activityDescView = (TextView) root.findViewById(R.id.tvActivityDes);
        originalPriceView = (TextView) root.findViewById(R.id.tvShopPrice);
        priceView = (TextView) root.findViewById(R.id.tvPrice);
        priceTagView = (TextView) root.findViewById(R.id.tvPriceTag);
        countdownView = (NewCommonItemListCountView) root.findViewById(R.id.tvActivityStartTime);
        joinCartButton = (ImageView) root.findViewById(R.id.iv_course_card_joined_cart);
        gradeLabels = (LinearLayout) root.findViewById(R.id.ll_product_grade_label);

        countdownView.setOnCommonItemListCuontTimeOverListener(new NewCommonItemListCountView.OnTimeOverListener() {

            @Override
            public void onTimeOver(int tsastt) {
                // bindPrice starts the countdown with 1 when counting to tsacst and with 2 when
                // counting to tsacen; the two branches below handle those values.
                if (goods != null) {
                    if (tsastt == 1) {
                        // Setting actyts to 2 moves the activity to in-progress, so bindPrice
                        // counts down to tsacen. In mode 1 the item is rebound even when tsacst
                        // has not passed.
                        if (goods.tsacst < System.currentTimeMillis()) {
                            goods.actyts = 2;
                        }
                        bindData(goods);
                    } else if (tsastt == 2) {
                        // In mode 2 the item is rebound only once tsacen has passed. Clearing
                        // actyrd and actyts sends bindPrice to its last branch, which hides the
                        // countdown and shows potm.
                        if (goods.tsacen < System.currentTimeMillis()) {
                            goods.actyrd = 0;
                            goods.actyts = 0;
                            bindData(goods);
                        }
                    }
                }
            }
        });
    }


    public void setJoinCartVisible(boolean visible) {

        if (visible) {
            joinCartButton.setVisibility(VISIBLE);
        } else {
            joinCartButton.setVisibility(GONE);
        }

    }

    public void setSimplePrice(boolean isSimple) {
        this.simplePrice = isSimple;
    }

    /**
     * The button's enabled state is overwritten at every bindData from renewalGoods and inCart.
     */
    public View getJoinCartBtn() {
        return joinCartButton;
    }


    /**
     * Used instead of bindPrice when simplePrice is set. potm is shown struck through with the
     * currency symbol, and the main price is the formatted value of 0L. The countdown and activity
     * text are not touched here, so they keep the state of the previous bind.
     */
    private void showSimplePrice(GoodsInformation info) {
        // setFlags replaces all paint flags, so ANTI_ALIAS_FLAG is passed again alongside the
        // strike-through.
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        originalPriceView.setVisibility(View.VISIBLE);
        originalPriceView.setText(CURRENCY_SYMBOL + StringUtils.convertFen2YuanString(info.potm));
        priceView.setVisibility(VISIBLE);
        priceView.setText(StringUtils.convertFen2YuanString(0L));
        priceTagView.setVisibility(VISIBLE);
    }



    /**
     * Stores the item before binding. getProductType reads the field, so binding first would use
     * the previous item's type.
     */
    public void setData(GoodsInformation goods) {
        this.goods = goods;
        bindData(this.goods);
    }

    /**
     * Called from setData and from the countdown listener. On null it returns at once and leaves
     * the views showing the previous item.
     */
    private void bindData(GoodsInformation goods) {
        if (goods == null) {
            return;
        }
        //显示标题
        if (goods.lasb != null && goods.lasb.size() > 0) {
            List litteBadge = new ArrayList<>();
            for (int i = 0; i < goods.lasb.size(); i++) {
                litteBadge.add(goods.lasb.get(i));
            }
            title.setTitle(litteBadge, goods.title, goods.isrm == 2);
        } else {
            title.setTitle(null, goods.title, goods.isrm == 2);
        }

        // Physical goods get no date line. Live goods get date, weekday and start-end time from
        // tstm and tedm. Others get a tstm-tedm range when tstat is 1, and otherwise the tftl
        // value formatted into a string resource.
        String sDate = "";
        if (getProductType() == TYPE_PHYSICAL) {// 实物商品不显示
            sDate = "";
        } else if (getProductType() == TYPE_LIVE) {
            sDate = "直播时间： " + DateTimeUtils.getTimeStrYerMonDat(goods.tstm) + "  " + DateTimeUtils.getWeek(goods.tstm) + "  " + DateTimeUtils.getCurrentTimeStrHourMinute(goods.tstm)
                    + "-" + DateTimeUtils.getCurrentTimeStrHourMinute(goods.tedm);
        } else {
            switch (goods.tstat) {
                case 1:
                    sDate = "有效期：" + DateTimeUtils.getTimeStrYerMonDat(goods.tstm) + " — " + DateTimeUtils.getTimeStrYerMonDat(goods.tedm);
                    break;
                default:
                    sDate = String.format(getContext().getResources().getString(R.string.home_subfragment_list_immobilization_time), goods.tftl);
                    break;
            }
        }
        // An empty string hides the line with GONE, so physical goods take no space for it.
        if (!TextUtils.isEmpty(sDate)) {
            validDateView.setVisibility(View.VISIBLE);
            validDateView.setText(sDate);
        } else {
            validDateView.setVisibility(View.GONE);
        }

        // 显示上课时间文案
        if (getProductType() == TYPE_COURSE && !TextUtils.isEmpty(GoodsDisplayUtils.getCountOrStatusText(goods))) {
            courseTimeView.setText(GoodsDisplayUtils.getCountOrStatusText(goods));
            courseTimeView.setVisibility(View.VISIBLE);
        } else {
            courseTimeView.setVisibility(View.GONE);
        }

        // 显示适合学段文案
        if (goods.lage == null || goods.lage.size() == 0) {
            gradeLabels.setVisibility(View.GONE);
        } else {
            addGradeLabels(goods);
            gradeLabels.setVisibility(View.VISIBLE);
        }

        //显示价格
        if (!simplePrice) {
            bindPrice(goods);
        } else {
            showSimplePrice(goods);
        }

        //显示老师
        if (getProductType() == TYPE_PHYSICAL) { // 实物商品不显示
            teacherView.setVisibility(View.INVISIBLE);
        } else if (goods.tdal != null && goods.tdal.size() > 0) {
            List<String> headPics = new ArrayList<String>();
            List<String> nickNames = new ArrayList<String>();
            for (int i = 0; i < goods.tdal.size(); i++) {
                GoodsInformation.Teacher info_tdal = goods.tdal.get(i);
                headPics.add(info_tdal.tion);
                nickNames.add(info_tdal.tnme);
            }
            teacherView.setVisibility(View.VISIBLE);
            teacherView.setMultiTeacherNameAndPic(headPics, nickNames);
        } else {
            teacherView.setVisibility(View.GONE);
        }

        // Renewal goods always get a disabled button; otherwise it is enabled only while inCart is
        // false.
        if (goods.renewalGoods) { // 续费商品不能加入购物车
            joinCartButton.setEnabled(false);
        } else {
            joinCartButton.setEnabled(!goods.inCart);
        }
    }

    /**
     * Activity branches (actyrd above 0 and actyts 1 or 2) show activityPrice, with potm struck
     * through. Physical goods and every other state show potm, with price struck through. In each
     * branch, a shown value of 0 or less hides priceTagView and shows the free string. The struck
     * value is hidden when it equals the shown one. Example: potm 9900 and price 9900 hide it;
     * potm 0 and price 9900 show free above a struck 99.00-style value.
     */
    private void bindPrice(GoodsInformation goods) {
        originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Physical goods skip the activity fields entirely, even when actyrd and actyts are set.
        if (getProductType() == TYPE_PHYSICAL) {// 实物商品不显示活动
            countdownView.setVisibility(View.GONE);
            activityDescView.setVisibility(View.INVISIBLE);
            if (goods.potm > 0) {
                priceTagView.setVisibility(View.VISIBLE);
                priceView.setText(StringUtils.convertFen2YuanString(goods.potm));
            } else {
                priceTagView.setVisibility(View.GONE);
                priceView.setText(R.string.home_subfragment_list_free);
            }
            if (goods.potm == goods.price) {// 原价现价一样，不显示原价
                originalPriceView.setVisibility(View.GONE);
            } else {
                originalPriceView.setVisibility(View.VISIBLE);
                if (goods.price > 0) {
                    originalPriceView.setText(CURRENCY_SYMBOL + StringUtils.convertFen2YuanString(goods.price));
                } else {
                    originalPriceView.setText(R.string.home_subfragment_list_free);
                }

            }
        } else {
            if (goods.actyrd > 0 && goods.actyts == 1) {// 活动还没开始
                // The countdown toward tsacst shows only while tsastt is 1 or less. It reads
                // this.goods, which is the same object passed in on both call paths.
                if (this.goods.tsastt <= 1) {// 活动状态刷新小于等于1才显示
                    countdownView.setVisibility(View.VISIBLE);
                    countdownView.setTsacenTime(goods.tsacst, 1);
                } else {
                    countdownView.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(goods.aslbe)) {
                    activityDescView.setVisibility(View.VISIBLE);
                    activityDescView.setText(goods.aslbe);
                } else {
                    activityDescView.setText("");
                    activityDescView.setVisibility(View.INVISIBLE);
                }
                if (goods.activityPrice > 0) {
                    priceTagView.setVisibility(View.VISIBLE);
                    priceView.setText(StringUtils.convertFen2YuanString(goods.activityPrice));
                } else {
                    priceTagView.setVisibility(View.GONE);
                    priceView.setText(R.string.home_subfragment_list_free);
                }
                if (goods.activityPrice == goods.potm) {// 活动价格和原价格一样，不显示原价
                    originalPriceView.setVisibility(View.GONE);
                } else {
                    originalPriceView.setVisibility(View.VISIBLE);
                    if (goods.potm > 0) {
                        originalPriceView.setText(CURRENCY_SYMBOL + StringUtils.convertFen2YuanString(goods.potm));
                    } else {
                        originalPriceView.setText(R.string.home_subfragment_list_free, TextView.BufferType.EDITABLE);
                    }

                }

            } else if (goods.actyrd > 0 && goods.actyts == 2) {// 活动开始了，显示活动价格
                // This branch tests tsased instead. The countdown runs toward tsacen in mode 2,
                // which the listener uses to clear the activity once tsacen has passed.
                if (this.goods.tsased > 1) {
                    countdownView.setVisibility(View.GONE);
                } else {
                    countdownView.setVisibility(View.VISIBLE);
                    countdownView.setTsacenTime(goods.tsacen, 2);
                }

                if (!TextUtils.isEmpty(goods.aslbe)) {
                    activityDescView.setVisibility(View.VISIBLE);
                    activityDescView.setText(goods.aslbe);
                } else {
                    activityDescView.setText("");
                    activityDescView.setVisibility(View.INVISIBLE);
                }
                if (goods.activityPrice > 0) {
                    priceTagView.setVisibility(View.VISIBLE);
                    priceView.setText(StringUtils.convertFen2YuanString(goods.activityPrice));
                } else {
                    priceTagView.setVisibility(View.GONE);
                    priceView.setText(R.string.home_subfragment_list_free);
                }
                if (goods.activityPrice == goods.potm) {// 活动价格和原价格一样，不显示原价
                    originalPriceView.setVisibility(View.GONE);
                } else {
                    originalPriceView.setVisibility(View.VISIBLE);
                    if (goods.potm > 0) {
                        originalPriceView.setText(CURRENCY_SYMBOL + StringUtils.convertFen2YuanString(goods.potm));
                    } else {
                        originalPriceView.setText(R.string.home_subfragment_list_free);
                    }
                }
            } else {// 活动已结束或没活动，不显示活动相关
                // Covers actyrd of 0 or below and any actyts other than 1 or 2, including the
                // state the listener sets when mode 2 ends.
                countdownView.setVisibility(View.GONE);
                activityDescView.setVisibility(View.INVISIBLE);
                if (goods.potm > 0) {
                    priceTagView.setVisibility(View.VISIBLE);
                    priceView.setText(StringUtils.convertFen2YuanString(goods.potm));
                } else {
                    priceTagView.setVisibility(View.GONE);
                    priceView.setText(R.string.home_subfragment_list_free);
                }
                if (goods.potm == goods.price) {// 原价现价一样，不显示原价
                    originalPriceView.setVisibility(View.GONE);
                } else {
                    originalPriceView.setVisibility(VISIBLE);
                    if (goods.price > 0) {
                        originalPriceView.setText(CURRENCY_SYMBOL + StringUtils.convertFen2YuanString(goods.price));
                    } else {
                        originalPriceView.setText(R.string.home_subfragment_list_free);
                    }
                }
            }
        }
    }

    /**
     * Reads the stored goods, not bindData's argument. Returns TYPE_VIDEO for a null item or for
     * any good type not listed. MULTI_LESSON, COURSE and COMPOSITE_GOODS all map to TYPE_COURSE.
     */
    public int getProductType() {
        int resType = TYPE_VIDEO;
        if (goods == null) {
            return resType;
        }
        switch (goods.getGoodType()) {
            case VIDEO_GOOD: {
                resType = TYPE_VIDEO;
            }
            break;
            case LIVE_GOOD: {
                resType = TYPE_LIVE;
            }
            break;
            case MULTI_LESSON: {
                resType = TYPE_COURSE;
            }
            break;
            case COURSE: {
                resType = TYPE_COURSE;
            }
            break;
            case COMPOSITE_GOODS: {
                resType = TYPE_COURSE;
            }
            break;
            case PHYSICAL_GOODS: {
                resType = TYPE_PHYSICAL;
            }
            break;
            case OFFLINE_SITE: {
                resType = TYPE_OFFLINE_SITE;
            }
            break;
            default:
                break;
        }
        return resType;
    }

    public void setEmptyVisible(boolean visible) {
        if (visible) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Recreates one TextView per lage entry, with padding and size from dimension resources and a
     * 5 dp right margin. setIncludeFontPadding(false) drops the font's extra top and bottom
     * spacing, so the padding alone sets the gap.
     */
    public void addGradeLabels(GoodsInformation info) {
        gradeLabels.removeAllViews();
        if (info.lage != null && info.lage.size() > 0) {
            for (int i = 0; i < info.lage.size(); i++) {
                TextView textView = new TextView(getContext());
                textView.setText(info.lage.get(i));
                textView.setTextColor(AppRes.getColor(R.color.cl_ffff8d34));
                textView.setBackgroundResource(R.drawable.goods_list_goods_grade_label_bg);
                textView.setPadding(getResources().getDimensionPixelOffset(R.dimen.x8), getResources().getDimensionPixelOffset(R.dimen.x5), getResources().getDimensionPixelOffset(R.dimen.x8), getResources().getDimensionPixelOffset(R.dimen.x5));
                // COMPLEX_UNIT_PX is used because getDimensionPixelOffset already returns pixels;
                // the default unit would read the number as sp and scale it again.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.x22));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, DisplayUtils.dpToPx(getContext(), 5), 0);
                textView.setLayoutParams(layoutParams);
                textView.setIncludeFontPadding(false);
                gradeLabels.addView(textView);
            }
        }
    }
}
