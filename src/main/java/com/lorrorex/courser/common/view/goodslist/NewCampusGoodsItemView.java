/*
 * Renders one goods entry in a campus goods list: title with subject initials, validity time,
 * count or status text, labels, stock or activity countdown, prices and campus names. setData
 * stores the item in goodsInformation and bindData fills every child view. bindActivityStock and
 * bindPrice each branch on the first entry of goodsActivities: a record id above zero with status
 * 2 (counting down), with status 1 (not started), or else no activity. The countdown listener
 * installed in initView clears that record id once the end time passes and rebinds, so the entry
 * switches to its no-activity layout. setShowCampus and setUseWhere change layout and display
 * rules and should be called before setData.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsLabelBean;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.common.util.GoodsDisplayUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * Every constructor funnels into initView, so each instance starts with campus names enabled and
 * common-list spacing applied.
 */
public class NewCampusGoodsItemView extends RelativeLayout {

    // --------------------------------商品列表的位置-----------------------
    @Retention(RetentionPolicy.CLASS)
    public @interface UseWhere {
        int USE_IN_COMMON_LIST = 0;
        int USE_IN_OFFLINE_LIST = 1;
    }

    private View llView;
    private LorrorexTitle titleView;
    private TextView courseTimeView;
    private TextView courseNumView;
    private GoodsDescribeLabelView describeLabelView;
    private TextView buyPeopleView;
    private TextView goodsStockView;
    private TextView activityStartTimeView;
    private TextView activityDesView;
    private TextView shopPriceView;
    private TextView activityPriceView;
    private ImageView shopPriceIconView;
    private ImageView activityPriceIconView;
    private LinearLayout buyNumAndStockLayout;
    private TextView activityPriceYView;
    private TextView shopPriceYView;
    private CommonItemListCountView countdownView;
    /**
     * Holds the last item passed to setData. The countdown listener changes it and rebinds it, and
     * bindData reads the campus names and the activity show flags from this field rather than from
     * its argument; the two are the same object on every path shown.
     */
    private NewGoodsInformation goodsInformation;
    private TextView subTitleView;
    private View productPriceView;
    private CampusNameTextView campusNameView;
    /**
     * When true, the time row uses GoodsDisplayUtils text and is hidden if that text is empty.
     * When false, the row is always shown and is built from goodsEffectiveTime.
     */
    private boolean showSpecialTime = false;
    /**
     * Read only inside bindData, so a change takes effect on the next setData.
     */
    private boolean showCampus = true;

    private View videoShopView;
    public NewCampusGoodsItemView(Context context) {
        super(context);
        initView();
    }

    public NewCampusGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public NewCampusGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        // Inflating with this as the root attaches the layout's children to this view, so every
        // lookup below searches this view's own hierarchy.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_campus_detail_goods_item, this);
        llView = view.findViewById(R.id.llView);
        videoShopView = view.findViewById(R.id.llViewVideoShop);
        titleView = (LorrorexTitle) view.findViewById(R.id.lorroRexTitle);
        courseTimeView = (TextView) view.findViewById(R.id.tvCourseTime);
        courseNumView = (TextView) view.findViewById(R.id.tvCourseNum);
        describeLabelView = (GoodsDescribeLabelView) view.findViewById(R.id.tvDescribeLabel);
        buyPeopleView = (TextView) view.findViewById(R.id.tvBuyPeople);
        goodsStockView = (TextView) view.findViewById(R.id.tvGoodsStock);
        activityStartTimeView = (TextView) view.findViewById(R.id.tvActivityStartTime);
        activityDesView = (TextView) view.findViewById(R.id.tvActivityDes);
        shopPriceView = (TextView) view.findViewById(R.id.tvShopPrice);
        activityPriceView = (TextView) view.findViewById(R.id.tvActivityPrice);
        activityPriceYView = (TextView) view.findViewById(R.id.tvActivityPriceY);
        shopPriceYView = (TextView) view.findViewById(R.id.tvShopPriceY);
        shopPriceIconView = (ImageView) view.findViewById(R.id.ivShopPriceIcon);
        activityPriceIconView = (ImageView) view.findViewById(R.id.ivActivityPriceIcon);
        buyNumAndStockLayout = (LinearLayout) view.findViewById(R.id.llBuyNumAnfStock);
        countdownView = (CommonItemListCountView) view.findViewById(R.id.tvCountdownView);
        subTitleView = (TextView) view.findViewById(R.id.tv_campus_goods_sub_title);
        productPriceView = view.findViewById(R.id.rl_product_price);
        campusNameView = (CampusNameTextView) view.findViewById(R.id.view_campus_name);

        // When the timer finishes, the item is rebound only if its first activity's end time is
        // already in the past. This guards against a timer finishing slightly before the real end
        // time.
        countdownView.setOnCommonItemListCuontTimeOverListener(new CommonItemListCountView.OnTimeOverListener() {
            @Override
            public void onTimeOver(int type) {
                if (goodsInformation != null
                        && goodsInformation.goodsActivities != null
                        && goodsInformation.goodsActivities.size() > 0
                        && goodsInformation.goodsActivities.get(0).activityEndTime < System.currentTimeMillis()) {
                    // Zeroing the record id makes every activityRecordId > 0 test in
                    // bindActivityStock and bindPrice fail. For example, a running activity
                    // (status 2) that ends is re-rendered with the stock row and the plain mall
                    // price instead of the countdown and struck-through price.
                    goodsInformation.goodsActivities.get(0).activityRecordId = 0;
                    bindData(goodsInformation);
                }
            }
        });
        // These defaults mean a view that is never configured shows campus names and uses the
        // common-list margins, padding and rounded background.
        setShowCampus(true);
        setUseWhere(UseWhere.USE_IN_COMMON_LIST);
    }


    /**
     * The item is stored before binding so that the countdown listener can later mutate and rebind
     * the same object. information must not be null, because bindData dereferences it immediately.
     */
    public void setData(NewGoodsInformation information) {
        goodsInformation = information;
        bindData(information);
    }


    /**
     * Steps run in this order: title, time row, count or status row, labels, stock and countdown,
     * prices, subtitle, campus names. Every branch sets visibility explicitly, so a recycled view
     * does not keep state from a previous item.
     */
    private void bindData(NewGoodsInformation information) {

        //标签
        describeLabelView.removeAllViews();

        // Each subject contributes only the first character of its labelName. For example, two
        // subjects give a two-entry list of single characters, passed to the title beside the
        // goods name and recommended flag.
        if (information.subjectList != null && information.subjectList.size() > 0) {
            List<String> subjects = new ArrayList<>();
            for ( int index = 0; index < information.subjectList.size(); index++ ) {
                subjects.add(information.subjectList.get(index).labelName.substring(0, 1));
            }
            titleView.setTitle(subjects, information.goodsName, information.recommended);
        } else {
            titleView.setTitle(null, information.goodsName, information.recommended);
        }

        if ( showSpecialTime ) {
            if ( !TextUtils.isEmpty(GoodsDisplayUtils.getTimeDescription(information))) {
                courseTimeView.setText(GoodsDisplayUtils.getTimeDescription(information));
                courseTimeView.setVisibility(View.VISIBLE);
            } else {
                courseTimeView.setVisibility(View.GONE);
            }
        } else {
            courseTimeView.setVisibility(View.VISIBLE);
            // effectiveTimeType 1 shows a start — end date range; any other value shows
            // effectiveDuration formatted into a string resource. Either path requires
            // goodsEffectiveTime to be non-null.
            if (information.goodsEffectiveTime.effectiveTimeType == 1) {//起止时间
                courseTimeView.setText(String.format("%s — %s",
                        DateTimeUtils.getTimeStrYerMonDat(information.goodsEffectiveTime.effectiveStartTime),
                        DateTimeUtils.getTimeStrYerMonDat(information.goodsEffectiveTime.effectiveEndTime)));
            } else {
                courseTimeView.setText(String.format("%s",
                        String.format(AppRes.getString(R.string.home_subfragment_list_immobilization_time),
                                information.goodsEffectiveTime.effectiveDuration)));
            }
        }

        // The row is hidden when GoodsDisplayUtils returns null or an empty string; otherwise it
        // shows that text.
        if (!TextUtils.isEmpty(GoodsDisplayUtils.getCountOrStatusText(information))) {
            courseNumView.setText(GoodsDisplayUtils.getCountOrStatusText(information));
            courseNumView.setVisibility(View.VISIBLE);
        } else {
            courseNumView.setVisibility(View.GONE);
        }

        // buildLabels also sets the label view's visibility, so an item without labels collapses
        // that row.
        describeLabelView.setData(buildLabels(information));

        bindActivityStock(information);

        bindPrice(information);


        //副标题
        if ( !TextUtils.isEmpty(information.goodsName) ) {
            subTitleView.setText(information.goodsName);
            subTitleView.setVisibility(View.VISIBLE);
        } else {
            subTitleView.setVisibility(View.GONE);
        }


        //校区名字
        final List<String> schoolNameList = goodsInformation.schoolNameList;
        String nameMore = null;
        String nameFirst = null;
        // The layout request is made before the campus text changes, whether the row ends up shown
        // or hidden.
        campusNameView.requestLayout();
        // The campus row appears only when showCampus is on and at least one school name exists.
        // The first name is shown, and a suffix is added only for two or more names.
        if (showCampus && schoolNameList != null && schoolNameList.size() > 0) {
            nameFirst = schoolNameList.get(0);
            if (schoolNameList.size() >= 2) {
                // The suffix carries the total count, including the first name. For example, three
                // names show the first name followed by " 等3个校区".
                nameMore = " 等" + schoolNameList.size() + "个校区";
            }

            campusNameView.setStartText(nameFirst, nameMore);
            campusNameView.setVisibility(View.VISIBLE);
        } else {
            campusNameView.setVisibility(View.GONE);
        }
    }


    /**
     * Builds labels in a fixed order: every grade as type 1, only the first type label as type 2,
     * then every describe label as type 3. For example, 2 grades, 3 type labels and no describe
     * labels yield 3 beans. As a side effect, the label view is shown only when the list is
     * non-empty.
     */
    public List<GoodsLabelBean> buildLabels(NewGoodsInformation information) {
        List<GoodsLabelBean> labelBeans = new ArrayList<>();
        GoodsLabelBean labelBean;

        if (information.gradeList != null && information.gradeList.size() > 0) {
            for (int index = 0; index < information.gradeList.size(); index++) {
                labelBean = new GoodsLabelBean();
                labelBean.name = information.gradeList.get(index).labelName;
                labelBean.type = 1;
                labelBeans.add(labelBean);
            }
        }
        if (information.typeLabelList != null && information.typeLabelList.size() > 0) {
            labelBean = new GoodsLabelBean();
            labelBean.name = information.typeLabelList.get(0).labelName;
            labelBean.type = 2;
            labelBeans.add(labelBean);
        }

        if (information.describeLabelList != null && information.describeLabelList.size() > 0) {
            for (int index = 0; index < information.describeLabelList.size(); index++) {
                labelBean = new GoodsLabelBean();
                labelBean.name = information.describeLabelList.get(index).labelName;
                labelBean.type = 3;
                labelBeans.add(labelBean);
            }
        }
        if ( labelBeans.size() > 0 ) {
            describeLabelView.setVisibility(View.VISIBLE);
        } else {
            describeLabelView.setVisibility(View.GONE);
        }
        return labelBeans;
    }


    /**
     * 设置分割线
     */
    public void setDividerLineStyle(Drawable drawable, Integer height8) {

    }



    public void setContentVisible(boolean flag) {
        if (flag) {
            llView.setVisibility(GONE);
        } else {
            llView.setVisibility(VISIBLE);
        }
    }


    /**
     * Chooses between the countdown and the buy and stock row. Only the first activity is
     * consulted, and it counts only when its record id is positive. Status 2 hides the stock row
     * and counts down to activityEndTime; status 1 hides both the stock row and the countdown.
     */
    private void bindActivityStock(NewGoodsInformation information) {

        if ( information.goodsActivities != null
                && information.goodsActivities.size() > 0
                && information.goodsActivities.get(0).activityRecordId > 0
                && information.goodsActivities.get(0).activityStatus == 2) {//活动倒计时

            buyNumAndStockLayout.setVisibility(View.GONE);

            // The countdown text is visible only when showEndTime is at most 1. The timer is still
            // set to activityEndTime either way, so the listener can still fire and rebind.
            if ( goodsInformation.goodsActivities != null
                    && goodsInformation.goodsActivities.size() > 0
                    && goodsInformation.goodsActivities.get(0).showEndTime <= 1) {

                countdownView.setVisibility(View.VISIBLE);
            } else {
                countdownView.setVisibility(View.GONE);
            }

            countdownView.setTsacenTime(information.goodsActivities.get(0).activityEndTime, 2);

        } else if ( information.goodsActivities != null
                && information.goodsActivities.size() > 0
                && information.goodsActivities.get(0).activityRecordId > 0
                && information.goodsActivities.get(0).activityStatus == 1) {//活动未开始
            buyNumAndStockLayout.setVisibility(View.GONE);
            countdownView.setVisibility(View.GONE);
            countdownView.setTsacenTime(-1, 2);

        } else {
            countdownView.setVisibility(View.GONE);
            countdownView.setTsacenTime(-1, 2);
            // With no activity, zero inventory shows the sold-out text. A positive inventory shows
            // the remaining count only when showInventory is 1; otherwise the whole row is hidden.
            // For example, an inventory of 5 with showInventory 1 formats 5 into the
            // remaining-count string.
            if ( information.inventory == 0 ) {//无库存

                buyNumAndStockLayout.setVisibility(View.VISIBLE);
                goodsStockView.setVisibility(View.VISIBLE);
                buyPeopleView.setVisibility(View.GONE);
                goodsStockView.setText(getContext().getResources().getString(R.string.home_subfragment_list_sell_out));

            } else {//有库存
                //判断库存显不显示
                if ( information.showInventory == 1 ) {//显示剩余库存

                    buyNumAndStockLayout.setVisibility(View.VISIBLE);
                    goodsStockView.setVisibility(View.VISIBLE);
                    goodsStockView.setText(String.format(getContext().getResources().getString(R.string.home_subfragment_list_surplus_num), information.inventory));
                    buyPeopleView.setVisibility(View.GONE);
                } else {//不显示库存

                    buyNumAndStockLayout.setVisibility(View.GONE);
                    goodsStockView.setVisibility(View.GONE);
                    buyPeopleView.setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Uses the same activity tests as bindActivityStock. Status 1 shows the activity price next to
     * a plain shop price and may show the start time. Status 2 shows the activity price next to a
     * struck-through shop price. With no activity, only the mall price is shown, in the activity
     * price slot.
     */
    private void bindPrice(NewGoodsInformation information) {

        if (information.goodsActivities != null
                && information.goodsActivities.size() > 0
                && information.goodsActivities.get(0).activityRecordId > 0
                && information.goodsActivities.get(0).activityStatus == 1) {//活动开始倒计时

            if (!TextUtils.isEmpty(information.goodsActivities.get(0).activityTitle)) {
                activityDesView.setVisibility(View.VISIBLE);
                activityDesView.setText(information.goodsActivities.get(0).activityTitle);

            } else {
                activityDesView.setText("");
                activityDesView.setVisibility(View.GONE);
            }

            // The start-time line is visible only when showStartTime is at most 1, but its text is
            // filled in either way.
            if ( goodsInformation.goodsActivities != null
                    && goodsInformation.goodsActivities.size() > 0
                    && goodsInformation.goodsActivities.get(0).showStartTime <= 1) {
                activityStartTimeView.setVisibility(View.VISIBLE);
            } else {
                activityStartTimeView.setVisibility(View.GONE);
            }

            activityStartTimeView.setText(String.format(getResources().getString(R.string.home_subfragment_list_activity_time),
                    DateTimeUtils.getTimeStrMDHMS(information.goodsActivities.get(0).activityStatTime)));

            // Clearing the paint flags removes any strike-through left by an earlier status 2 bind
            // of this reused view.
            shopPriceView.getPaint().setFlags(0);
            activityPriceYView.getPaint().setFlags(0);

            shopPriceView.setVisibility(View.VISIBLE);
            // For any pay type other than "RMB" (a null type included), amounts are shown as raw
            // numbers next to an icon and the currency views are hidden. For "RMB", amounts pass
            // through convertFen2YuanString next to the currency view. In both cases, a price of 0
            // or less shows the free string instead.
            if (!"RMB".equals(information.goodsPayType)) {
                activityPriceYView.setVisibility(View.GONE);
                shopPriceYView.setVisibility(View.GONE);
                //非人民币
                if (information.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceIconView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(Long.toString(information.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceIconView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }

                if (information.mallPrice > 0) {
                    shopPriceIconView.setVisibility(View.VISIBLE);
                    shopPriceView.setText(Long.toString(information.mallPrice));
                } else {
                    shopPriceIconView.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                //人民币
                activityPriceIconView.setVisibility(View.GONE);
                shopPriceIconView.setVisibility(View.GONE);
                if (information.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceYView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(information.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceYView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }

                if (information.mallPrice > 0) {
                    shopPriceYView.setVisibility(View.VISIBLE);
                    // The mall price gets a trailing space appended after conversion; the activity
                    // price does not.
                    shopPriceView.setText(StringUtils.convertFen2YuanString(information.mallPrice) + " ");
                } else {
                    shopPriceYView.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free, TextView.BufferType.EDITABLE);
                }
            }

        } else if ( information.goodsActivities != null
                && information.goodsActivities.size() > 0
                && information.goodsActivities.get(0).activityRecordId > 0
                && information.goodsActivities.get(0).activityStatus == 2) {//活动倒计时

            activityStartTimeView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(information.goodsActivities.get(0).activityTitle)) {
                activityDesView.setVisibility(View.VISIBLE);
                activityDesView.setText(information.goodsActivities.get(0).activityTitle);
            } else {
                activityDesView.setText("");
                activityDesView.setVisibility(View.GONE);
            }

            // Strike-through is set together with anti-aliasing because setFlags replaces the
            // whole flag set rather than adding to it.
            shopPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            shopPriceYView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

            shopPriceView.setVisibility(View.VISIBLE);
            if (!"RMB".equals(information.goodsPayType)) {
                shopPriceYView.setVisibility(View.GONE);
                activityPriceYView.setVisibility(View.GONE);
                //非人民币
                if (information.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceIconView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(Long.toString(information.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceIconView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (information.mallPrice > 0) {
                    shopPriceIconView.setVisibility(View.VISIBLE);
                    shopPriceView.setText(Long.toString(information.mallPrice));
                } else {
                    shopPriceIconView.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                //人民币
                activityPriceIconView.setVisibility(View.GONE);
                shopPriceIconView.setVisibility(View.GONE);
                if (information.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceYView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(information.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceYView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (information.mallPrice > 0) {
                    shopPriceYView.setVisibility(View.VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(information.mallPrice) + " ");
                } else {
                    shopPriceYView.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            }
        } else {//没有活动

            // With no activity, the shop price and both of its companion views are hidden, and the
            // mall price is shown in the activity price slot. For example, an "RMB" item with a
            // mall price above 0 shows the currency view plus the converted amount there.
            activityStartTimeView.setVisibility(View.GONE);
            activityDesView.setVisibility(View.GONE);

            shopPriceView.getPaint().setFlags(0);
            shopPriceYView.getPaint().setFlags(0);

            shopPriceYView.setVisibility(View.GONE);
            shopPriceView.setVisibility(View.GONE);
            shopPriceIconView.setVisibility(View.GONE);

            if (!"RMB".equals(information.goodsPayType)) {
                activityPriceYView.setVisibility(View.GONE);
                if (information.mallPrice > 0) {
                    activityPriceIconView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(Long.toString(information.mallPrice));
                } else {
                    activityPriceIconView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIconView.setVisibility(View.GONE);

                if (information.mallPrice > 0) {
                    activityPriceYView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(information.mallPrice));
                } else {
                    activityPriceYView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
            }
        }
    }


    /**
     * Sets the title top margin and the spacing, padding and background of videoShopView for the
     * list type. The casts assume both views are laid out by a RelativeLayout; otherwise they
     * throw ClassCastException. The common list uses x20 side margins and padding with a rounded
     * background, while the other type uses zero margins, x52/x40 side padding and a grey
     * background.
     */
    public void setUseWhere( @UseWhere int useWhere ) {
        LayoutParams params = (LayoutParams) videoShopView.getLayoutParams();
        if ( useWhere == UseWhere.USE_IN_COMMON_LIST ) {
            LayoutParams title = (LayoutParams) titleView.getLayoutParams();
            title.topMargin = (int) getContext().getResources().getDimension(R.dimen.y40);
            titleView.setLayoutParams(title);

            params.leftMargin = params.rightMargin = (int) getContext().getResources().getDimension(R.dimen.x20);
            videoShopView.setLayoutParams(params);

            int padding = (int) getContext().getResources().getDimension(R.dimen.x20);
            int bottomPadding = (int) getContext().getResources().getDimension(R.dimen.x48);
            videoShopView.setPadding(padding, 0, padding, bottomPadding);
            videoShopView.setBackgroundResource(R.drawable.goods_goodslist_cornerbg_selector);
        } else {
            LayoutParams title = (LayoutParams) titleView.getLayoutParams();
            title.topMargin = (int) getContext().getResources().getDimension(R.dimen.x16);
            titleView.setLayoutParams(title);

            params.leftMargin = params.rightMargin = 0;
            videoShopView.setLayoutParams(params);

            int left = (int) getContext().getResources().getDimension(R.dimen.x52);
            int right = (int) getContext().getResources().getDimension(R.dimen.x40);
            int topPadding = (int) getContext().getResources().getDimension(R.dimen.x20);
            int bottomPadding = (int) getContext().getResources().getDimension(R.dimen.x36);
            videoShopView.setPadding(left, topPadding, right, bottomPadding);
            videoShopView.setBackgroundResource(R.drawable.goods_goodslist_grey_whit_selector);

        }
    }


    /**
     * 设置是否显示校区内容
     */
    public void setShowCampus (boolean show) {
        // Only stores the flag; the campus row is redrawn on the next setData.
        this.showCampus = show;
    }
}
