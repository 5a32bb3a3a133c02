/*
 * Renders one course goods item as a list card. The constructors inflate a fixed layout and cache
 * its child views. setData then stores the item and calls bindData, which fills in the title, the
 * time line, the progress text, the labels, the stock or countdown row, the prices and the
 * teachers, in that order. The stock and price areas branch on the first entry of goodsActivities:
 * a positive activityRecordId with activityStatus 1 shows the activity start time, status 2 runs a
 * countdown to activityEndTime and strikes through the shop price, and anything else shows plain
 * stock and price. setJoinCartMode and setSpecialPriceMode only set flags that bindData reads, so
 * they must be called before setData to affect a binding.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsLabelBean;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.common.util.GoodsDisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The last bound item is kept in goodsInformation. The countdown listener and some visibility
 * checks read that field instead of the bindData argument, so both must be the same object;
 * setData guarantees this by storing the item before binding it.
 */
public class NewCourseCardGoods extends RelativeLayout {

    /*课程图片或者类型标志*/
    private LorrorexTitle titleView;
    /*课程的时间信息*/
    private TextView courseTimeText;
    /*课程的进度*/
    private TextView courseNumText;
    /*课程描述标签*/
    private GoodsDescribeLabelView describeLabelView;
    /*老师的信息*/
    private TeacherView teacherView;
    /*购买情况信息*/
    private TextView buyPeopleText;
    /*商品库存信息*/
    private TextView goodsStockText;
    /*活动开始时间信息*/
    private TextView activityStartTimeText;
    /*活动类型描述信息*/
    private TextView activityDesText;
    /*商城价格*/
    private TextView shopPriceText;
    /*活动价格*/
    private TextView activityPriceText;
    /*活动价格*/
    private TextView activityPriceYText;
    /*商城价格*/
    private TextView shopPriceYText;
    /**
     * Holds the shop-price line. It is made INVISIBLE rather than GONE when no activity applies,
     * so the card keeps its height.
     */
    private RelativeLayout priceDesLayout;
    private ImageView shopPriceIcon;
    private ImageView activityPriceIcon;
    /**
     * Row holding the buyer-count and stock texts. Its visibility also decides whether those texts
     * are measured for the teacher width in bindData.
     */
    private LinearLayout buyNumAndStockLayout;
    /**
     * Changed only through setDividerVisible and setDividerLineStyle.
     */
    private View dividerView;
    /*倒计时*/
    private CommonItemListCountView countdownView;
    /*商品信息*/
    private NewGoodsInformation goodsInformation;
    /*标志是否为加入购物车页面的商品*/
    private boolean joinCartMode = false;
    /*标志是否仅显示划线价和售价*/
    private boolean specialPriceMode;
    /*加入购物车图标*/
    private View joinCartIconView;


    /**
     * Every constructor calls initView, so a card created from code or inflated from XML gets the
     * same children and listener.
     */
    public NewCourseCardGoods(Context context) {
        super(context);
        initView();
    }

    public NewCourseCardGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewCourseCardGoods(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this card as the root attaches the layout's views to the card itself,
        // which is why the later lookups on view and on this find the same children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_list_course_card_goods, this);
        titleView = (LorrorexTitle) view.findViewById(R.id.lorroRexTitle);
        courseTimeText = (TextView) view.findViewById(R.id.tvCourseTime);
        courseNumText = (TextView) view.findViewById(R.id.tvCourseNum);
        describeLabelView = (GoodsDescribeLabelView) view.findViewById(R.id.tvDescribeLabel);
        teacherView = (TeacherView) view.findViewById(R.id.teacherView);
        buyPeopleText = (TextView) view.findViewById(R.id.tvBuyPeople);
        goodsStockText = (TextView) view.findViewById(R.id.tvGoodsStock);
        activityStartTimeText = (TextView) view.findViewById(R.id.tvActivityStartTime);
        activityDesText = (TextView) view.findViewById(R.id.tvActivityDes);
        shopPriceText = (TextView) view.findViewById(R.id.tvShopPrice);
        activityPriceText = (TextView) view.findViewById(R.id.tvActivityPrice);
        activityPriceYText = (TextView) view.findViewById(R.id.tvActivityPriceY);
        shopPriceYText = (TextView) view.findViewById(R.id.tvShopPriceY);
        priceDesLayout = (RelativeLayout) view.findViewById(R.id.relPriceDes);
        shopPriceIcon = (ImageView) view.findViewById(R.id.ivShopPriceIcon);
        activityPriceIcon = (ImageView) view.findViewById(R.id.ivActivityPriceIcon);
        buyNumAndStockLayout = (LinearLayout) view.findViewById(R.id.llBuyNumAnfStock);
        dividerView = findViewById(R.id.llView);
        countdownView = (CommonItemListCountView) findViewById(R.id.tvCountdownView);
        // When the countdown finishes, the card re-checks the activity and rebinds itself.
        countdownView.setOnCommonItemListCuontTimeOverListener(new CommonItemListCountView.OnTimeOverListener() {
            @Override
            public void onTimeOver(int state) {
                // Rebinds only when an item is bound and its first activity's end time is earlier
                // than the wall clock. The null check covers a timer that finishes before setData
                // has ever been called.
                if (goodsInformation != null && goodsInformation.goodsActivities != null &&
                        goodsInformation.goodsActivities.size() > 0 && goodsInformation.goodsActivities.get(0).activityEndTime < System.currentTimeMillis()) {
                    // A record id of 0 fails the "activityRecordId > 0" tests in
                    // updateStockAndCountdown and updateActivityPrice, so the rebind takes their
                    // no-activity branches and shows stock and the plain price. This changes the
                    // bound item object itself, so the caller's data keeps the reset.
                    goodsInformation.goodsActivities.get(0).activityRecordId = 0L;
                    bindData(goodsInformation);
                }
            }
        });
        joinCartIconView = view.findViewById(R.id.iv_course_card_joined_cart);
        // Starts the card in normal mode, with the joined-cart icon gone and the type view
        // invisible.
        setJoinCartMode(false);
    }

    /**
     * Entry point for callers. Store the item first, because bindData's helpers and the timer
     * listener read the field.
     */
    public void setData(NewGoodsInformation goodsInfoBaseBean) {
        this.goodsInformation = goodsInfoBaseBean;
        bindData(this.goodsInformation);
    }

    private void bindData(NewGoodsInformation goodsInfoBaseBean) {
        // Labels are rebuilt on every bind, so the old children are removed first; otherwise a
        // reused card would stack the labels of earlier items.
        describeLabelView.removeAllViews();
        /*设置标题*/
        if (goodsInfoBaseBean.subjectList != null && goodsInfoBaseBean.subjectList.size() > 0) {
            List<String> listTitle = new ArrayList<>();
            for (int i = 0; i < goodsInfoBaseBean.subjectList.size(); i++) {
                // Only the first character of each subject label name goes into the title, for
                // example "Math" becomes "M". labelName must therefore hold at least one
                // character, or substring(0, 1) throws.
                listTitle.add(goodsInfoBaseBean.subjectList.get(i).labelName.substring(0, 1));
            }
            titleView.setTitle(listTitle, goodsInfoBaseBean.goodsName, goodsInfoBaseBean.recommended);
        } else {
            titleView.setTitle(null, goodsInfoBaseBean.goodsName, goodsInfoBaseBean.recommended);
        }
        /*设置课程的动态信息*/
        if (goodsInfoBaseBean.isShowStartTime() && goodsInfoBaseBean.lessonOpenTime != null) {
            courseTimeText.setVisibility(View.VISIBLE);
            courseTimeText.setText(goodsInfoBaseBean.lessonOpenTime.getText());
        } else {
            if (joinCartMode) {
                if (!TextUtils.isEmpty(GoodsDisplayUtils.getTimeDescription(goodsInfoBaseBean))) {
                    courseTimeText.setText(GoodsDisplayUtils.getTimeDescription(goodsInfoBaseBean));
                    courseTimeText.setVisibility(View.VISIBLE);
                } else {
                    courseTimeText.setVisibility(View.GONE);
                }
            } else {
                courseTimeText.setVisibility(View.VISIBLE);
                // In this branch goodsEffectiveTime must be non-null. Type 1 shows a start-to-end
                // date range; any other type formats effectiveDuration into the fixed-duration
                // string resource.
                if (goodsInfoBaseBean.goodsEffectiveTime.effectiveTimeType == 1) {
                    courseTimeText.setText("有效期："
                            + DateTimeUtils.getTimeStrYerMonDat(goodsInfoBaseBean.goodsEffectiveTime.effectiveStartTime)
                            + " — "
                            + DateTimeUtils.getTimeStrYerMonDat(goodsInfoBaseBean.goodsEffectiveTime.effectiveEndTime));
                } else {
                    courseTimeText.setText("有效期：" + String.format(getContext().getResources().getString(R.string.home_subfragment_list_immobilization_time),
                            goodsInfoBaseBean.goodsEffectiveTime.effectiveDuration));
                }
            }
        }
        /*课程进度,订单状态*/
        if (!TextUtils.isEmpty(GoodsDisplayUtils.getCountOrStatusText(goodsInfoBaseBean))) {
            courseNumText.setText(GoodsDisplayUtils.getCountOrStatusText(goodsInfoBaseBean));
            courseNumText.setVisibility(View.VISIBLE);
        } else {
            courseNumText.setVisibility(View.GONE);
        }

        /*典型描述标签*/
        describeLabelView.setData(getGoodsLabels(goodsInfoBaseBean));
        /*底层布局*/
        /*设置库存、剩余、倒计时信息*/
        if (!specialPriceMode) {
            updateStockAndCountdown(goodsInfoBaseBean);
        }
        /*设置价格和活动信息*/
        if (!specialPriceMode) {
            updateActivityPrice(goodsInfoBaseBean);
        } else {
            // Special price mode replaces all activity pricing with a struck-through mall price
            // and a zero sale price.
            showStrikethroughPrice(goodsInfoBaseBean);
        }
        /*老师信息*/
        int buyPeopleWidth = 0;
        if (goodsInfoBaseBean.teacherList != null && goodsInfoBaseBean.teacherList.size() > 0) {
            if (activityDesText != null && activityDesText.getVisibility() == View.VISIBLE) {
                buyPeopleWidth = (int) activityDesText.getPaint().measureText((String) activityDesText.getText());
            } else {
                if (countdownView != null && countdownView.getVisibility() == View.VISIBLE) {
                    buyPeopleWidth = (int) countdownView.getPaint().measureText((String) countdownView.getText());
                } else {
                    if (buyNumAndStockLayout.getVisibility() == View.VISIBLE) {
                        if (buyPeopleText.getVisibility() == View.VISIBLE) {
                            buyPeopleWidth = +(int) buyPeopleText.getPaint().measureText((String) buyPeopleText.getText());
                        }
                        if (goodsStockText.getVisibility() == View.VISIBLE) {
                            // The stock width is added to any buyer width, plus a 12dp gap. For
                            // example, buyer text 80px and stock text 60px at a density of 2 give
                            // 80 + 60 + 24 = 164px.
                            buyPeopleWidth = (int) (buyPeopleWidth + goodsStockText.getPaint().measureText((String) goodsStockText.getText())) + DisplayUtils.dip2px(getContext(), 12f);
                        }
                    }
                }
            }
            // Two parallel lists: index i in both holds the same teacher's icon and name.
            List<String> teacherNames = new ArrayList<>();
            List<String> teacherHeadUrl = new ArrayList<>();
            for (int i = 0; i < goodsInfoBaseBean.teacherList.size(); i++) {
                NewGoodsInformation.Teacher teacher = goodsInfoBaseBean.teacherList.get(i);
                teacherHeadUrl.add(teacher.userIcon);
                teacherNames.add(teacher.teacherName);
            }
            teacherView.setVisibility(View.VISIBLE);
            teacherView.setMultiTeacherNameAndPic(teacherHeadUrl, teacherNames, buyPeopleWidth);
        } else {
            teacherView.setVisibility(View.GONE);
        }
        // The join-cart icon is disabled once the item is already in the cart.
        joinCartIconView.setEnabled(!goodsInfoBaseBean.inCart);
    }

    /**
     * 得到课程描述标签
     */
    public List<GoodsLabelBean> getGoodsLabels(NewGoodsInformation goodsInfoBaseBean) {
        // Builds the labels in a fixed order: every grade as type 1, then only the first type
        // label as type 2, then every describe label as type 3. For example, 2 grades, 3 type
        // labels and 1 describe label give 4 labels.
        List<GoodsLabelBean> goodsLabelBeans = new ArrayList<>();
        /*年级信息*/
        if (null != goodsInfoBaseBean.gradeList && goodsInfoBaseBean.gradeList.size() > 0) {
            for (int i = 0; i < goodsInfoBaseBean.gradeList.size(); i++) {
                GoodsLabelBean labelBean = new GoodsLabelBean();
                labelBean.name = goodsInfoBaseBean.gradeList.get(i).labelName;
                labelBean.type = 1;
                goodsLabelBeans.add(labelBean);
            }
        }
        /*课程类型信息*/
        if (null != goodsInfoBaseBean.typeLabelList && goodsInfoBaseBean.typeLabelList.size() > 0) {
            GoodsLabelBean labelBean = new GoodsLabelBean();
            labelBean.name = goodsInfoBaseBean.typeLabelList.get(0).labelName;
            labelBean.type = 2;
            goodsLabelBeans.add(labelBean);
        }
        /*其他信息*/
        if (null != goodsInfoBaseBean.describeLabelList && goodsInfoBaseBean.describeLabelList.size() > 0) {
            for (int i = 0; i < goodsInfoBaseBean.describeLabelList.size(); i++) {
                GoodsLabelBean labelBean = new GoodsLabelBean();
                labelBean.name = goodsInfoBaseBean.describeLabelList.get(i).labelName;
                labelBean.type = 3;
                goodsLabelBeans.add(labelBean);
            }
        }
        // Hides the label view when nothing was collected, so an item with no labels leaves no
        // empty row.
        if (goodsLabelBeans.size() > 0) {
            describeLabelView.setVisibility(View.VISIBLE);
        } else {
            describeLabelView.setVisibility(View.GONE);
        }
        return goodsLabelBeans;
    }

    /**
     * 设置是否隐藏分割线
     */
    public void setDividerVisible(boolean noPading) {
        // Passing true hides the divider; false shows it.
        if (noPading) {
            dividerView.setVisibility(GONE);
        } else {
            dividerView.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置分割线的样式
     */
    public void setDividerLineStyle(Drawable lineDrawable, Integer lineHeight) {
        // The background is always replaced. The height is changed only when lineHeight is
        // non-null.
        dividerView.setBackground(lineDrawable);
        if (null != lineHeight) {
            ViewGroup.LayoutParams lineLayoutParams = dividerView.getLayoutParams();
            // Existing RelativeLayout params are edited in place. Any other params type is
            // replaced by new full-width params, which carry none of the old rules.
            if (lineLayoutParams instanceof RelativeLayout.LayoutParams) {
                lineLayoutParams.height = lineHeight;
            } else {
                lineLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, lineHeight);
            }
            dividerView.setLayoutParams(lineLayoutParams);
        }
    }

    /**
     * 更新库存相关
     */
    private void updateStockAndCountdown(NewGoodsInformation goodsInfoBaseBean) {
        /*活动进行中的显示逻辑*/
        if (goodsInfoBaseBean.goodsActivities != null && goodsInfoBaseBean.goodsActivities.size() > 0 && goodsInfoBaseBean.goodsActivities.get(0).activityRecordId > 0
                && goodsInfoBaseBean.goodsActivities.get(0).activityStatus == 2) {
            // Status 2 with a valid record: the stock row turns INVISIBLE, keeping its space for
            // the countdown.
            buyNumAndStockLayout.setVisibility(View.INVISIBLE);
            // The countdown is shown only when showEndTime is at most 1, but the end time is
            // handed to it in either case.
            if (goodsInformation.goodsActivities != null && goodsInformation.goodsActivities.size() > 0
                    && goodsInformation.goodsActivities.get(0).showEndTime <= 1) {
                countdownView.setVisibility(View.VISIBLE);
            } else {
                countdownView.setVisibility(View.GONE);
            }
            countdownView.setTsacenTime(goodsInfoBaseBean.goodsActivities.get(0).activityEndTime, 2);
        } else if (goodsInfoBaseBean.goodsActivities != null && goodsInfoBaseBean.goodsActivities.size() > 0 && goodsInfoBaseBean.goodsActivities.get(0).activityRecordId > 0 &&
                goodsInfoBaseBean.goodsActivities.get(0).activityStatus == 1) {
            // Status 1 hides both the stock row and the countdown. The price step shows the start
            // time instead.
            buyNumAndStockLayout.setVisibility(View.INVISIBLE);
            countdownView.setVisibility(View.GONE);
            countdownView.setTsacenTime(-1L, 2);
        } else {
            /*处理没有活动的逻辑*/
            countdownView.setVisibility(View.GONE);
            countdownView.setTsacenTime(-1L, 2);
            // Without an activity, inventory 0 shows the sold-out text alone. When showInventory
            // is 1, the remaining count is formatted into the surplus string. Otherwise the row
            // stays INVISIBLE. The buyer text is GONE in all three cases.
            if (goodsInfoBaseBean.inventory == 0) {
                buyNumAndStockLayout.setVisibility(View.VISIBLE);
                goodsStockText.setVisibility(View.VISIBLE);
                buyPeopleText.setVisibility(View.GONE);
                goodsStockText.setText(getContext().getResources().getString(R.string.home_subfragment_list_sell_out));
            } else {
                if (goodsInfoBaseBean.showInventory == 1) {
                    buyNumAndStockLayout.setVisibility(View.VISIBLE);
                    goodsStockText.setVisibility(View.VISIBLE);
                    goodsStockText.setText(String.format(getContext().getResources().getString(R.string.home_subfragment_list_surplus_num), goodsInfoBaseBean.inventory));
                    buyPeopleText.setVisibility(View.GONE);
                } else {
                    buyNumAndStockLayout.setVisibility(View.INVISIBLE);
                    goodsStockText.setVisibility(View.INVISIBLE);
                    buyPeopleText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 更新价格部分逻辑
     */
    private void updateActivityPrice(NewGoodsInformation goodsInfoBaseBean) {
        // Status 1 with a valid record: show the activity title and start time, and show the shop
        // price without a strike-through next to the activity price.
        if (goodsInfoBaseBean.goodsActivities != null && goodsInfoBaseBean.goodsActivities.size() > 0
                && goodsInfoBaseBean.goodsActivities.get(0).activityRecordId > 0 && goodsInfoBaseBean.goodsActivities.get(0).activityStatus == 1) {
            // An empty title blanks the text and uses INVISIBLE, so the row keeps its height. The
            // blank text also measures as zero width in bindData.
            if (!TextUtils.isEmpty(goodsInfoBaseBean.goodsActivities.get(0).activityTitle)) {
                activityDesText.setVisibility(View.VISIBLE);
                activityDesText.setText(goodsInfoBaseBean.goodsActivities.get(0).activityTitle);
            } else {
                activityDesText.setText("");
                activityDesText.setVisibility(View.INVISIBLE);
            }

            // The start time is visible only when showStartTime is at most 1, though its text is
            // always set.
            if (goodsInformation.goodsActivities != null && goodsInformation.goodsActivities.size() > 0 && goodsInformation.goodsActivities.get(0).showStartTime <= 1) {
                activityStartTimeText.setVisibility(View.VISIBLE);
            } else {
                activityStartTimeText.setVisibility(View.GONE);
            }
            activityStartTimeText.setText(String.format(getResources().getString(R.string.home_subfragment_list_activity_time), DateTimeUtils.getTimeStrMDHMS(goodsInfoBaseBean.goodsActivities.get(0).activityStatTime)));
            priceDesLayout.setVisibility(View.VISIBLE);
            // Clears the strike-through that a previous status-2 bind may have left on these
            // reused text views. setFlags(0) clears every paint flag, anti-aliasing included.
            shopPriceText.getPaint().setFlags(0);
            activityPriceYText.getPaint().setFlags(0);
            shopPriceText.setVisibility(View.VISIBLE);
            // Any pay type other than "RMB" shows raw whole-number prices with the icons and hides
            // the currency texts. "RMB" hides the icons, shows the currency texts and converts
            // values with convertFen2YuanString.
            if (!"RMB".equals(goodsInfoBaseBean.goodsPayType)) {
                activityPriceYText.setVisibility(GONE);
                shopPriceYText.setVisibility(GONE);
                // A price of 0 or below shows the free string, with no icon or currency text.
                if (goodsInfoBaseBean.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPriceText.setText(Long.toString(goodsInfoBaseBean.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPriceText.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInfoBaseBean.mallPrice > 0) {
                    //商城价格
                    shopPriceIcon.setVisibility(View.VISIBLE);
                    shopPriceText.setText(Long.toString(goodsInfoBaseBean.mallPrice));
                } else {
                    //商城价格
                    shopPriceIcon.setVisibility(View.GONE);
                    shopPriceText.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                shopPriceIcon.setVisibility(View.GONE);
                if (goodsInfoBaseBean.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceYText.setVisibility(View.VISIBLE);
                    activityPriceText.setText(StringUtils.convertFen2YuanString(goodsInfoBaseBean.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceYText.setVisibility(GONE);
                    activityPriceText.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInfoBaseBean.mallPrice > 0) {
                    //商城价格
                    shopPriceYText.setVisibility(View.VISIBLE);
                    shopPriceText.setText(StringUtils.convertFen2YuanString(goodsInfoBaseBean.mallPrice) + " ");
                } else {
                    //商城价格
                    shopPriceYText.setVisibility(GONE);
                    shopPriceText.setText(R.string.home_subfragment_list_free, TextView.BufferType.EDITABLE);
                }
            }

        } else if (goodsInfoBaseBean.goodsActivities != null && goodsInfoBaseBean.goodsActivities.size() > 0
                && goodsInfoBaseBean.goodsActivities.get(0).activityRecordId > 0 && goodsInfoBaseBean.goodsActivities.get(0).activityStatus == 2) {
            // Status 2 with a valid record: no start time, and the shop price and its currency
            // text are struck through with anti-aliasing so the activity price reads as the
            // current one.
            activityStartTimeText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(goodsInfoBaseBean.goodsActivities.get(0).activityTitle)) {
                activityDesText.setVisibility(View.VISIBLE);
                activityDesText.setText(goodsInfoBaseBean.goodsActivities.get(0).activityTitle);
            } else {
                activityDesText.setText("");
                activityDesText.setVisibility(View.INVISIBLE);
            }
            priceDesLayout.setVisibility(View.VISIBLE);
            shopPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            shopPriceYText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            shopPriceText.setVisibility(View.VISIBLE);
            // The price filling here matches the status 1 branch; only the paint flags and the
            // start-time visibility differ.
            if (!"RMB".equals(goodsInfoBaseBean.goodsPayType)) {
                shopPriceYText.setVisibility(GONE);
                activityPriceYText.setVisibility(GONE);
                if (goodsInfoBaseBean.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPriceText.setText(Long.toString(goodsInfoBaseBean.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPriceText.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInfoBaseBean.mallPrice > 0) {
                    //商城价格
                    shopPriceIcon.setVisibility(View.VISIBLE);
                    shopPriceText.setText(Long.toString(goodsInfoBaseBean.mallPrice));
                } else {
                    //商城价格
                    shopPriceIcon.setVisibility(View.GONE);
                    shopPriceText.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                shopPriceIcon.setVisibility(View.GONE);
                if (goodsInfoBaseBean.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceYText.setVisibility(View.VISIBLE);
                    activityPriceText.setText(StringUtils.convertFen2YuanString(goodsInfoBaseBean.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceYText.setVisibility(GONE);
                    activityPriceText.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInfoBaseBean.mallPrice > 0) {
                    //商城价格
                    shopPriceYText.setVisibility(View.VISIBLE);
                    shopPriceText.setText(StringUtils.convertFen2YuanString(goodsInfoBaseBean.mallPrice) + " ");
                } else {
                    //商城价格
                    shopPriceYText.setVisibility(GONE);
                    shopPriceText.setText(R.string.home_subfragment_list_free);
                }
            }
        } else {
            /*隐藏活动布局，原价、免费处理*/
            activityStartTimeText.setVisibility(View.GONE);
            priceDesLayout.setVisibility(View.INVISIBLE);
            shopPriceText.getPaint().setFlags(0);
            shopPriceYText.getPaint().setFlags(0);
            shopPriceYText.setVisibility(GONE);
            shopPriceText.setVisibility(View.GONE);
            shopPriceIcon.setVisibility(View.GONE);
            if (!"RMB".equals(goodsInfoBaseBean.goodsPayType)) {
                activityPriceYText.setVisibility(GONE);
                if (goodsInfoBaseBean.mallPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPriceText.setText(Long.toString(goodsInfoBaseBean.mallPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPriceText.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                if (goodsInfoBaseBean.mallPrice > 0) {
                    activityPriceYText.setVisibility(View.VISIBLE);
                    activityPriceText.setText(StringUtils.convertFen2YuanString(goodsInfoBaseBean.mallPrice));
                } else {
                    activityPriceYText.setVisibility(GONE);
                    activityPriceText.setText(R.string.home_subfragment_list_free);
                }
            }
        }
    }

    /**
     * 设置是否为加入购物车页面
     */
    public void setJoinCartMode(boolean joinCartMode) {
        // The flag is read by bindData's time line, so set it before setData.
        this.joinCartMode = joinCartMode;
        // tvGoodsType is looked up on every call and made INVISIBLE in both modes. Only the
        // joined-cart icon differs between the modes.
        View typeView = findViewById(R.id.tvGoodsType);
        if (joinCartMode) {
            typeView.setVisibility(View.INVISIBLE);
            joinCartIconView.setVisibility(View.VISIBLE);
        } else {
            typeView.setVisibility(View.INVISIBLE);
            joinCartIconView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否仅显示划线价和售价
     */
    public void setSpecialPriceMode(boolean specialPriceMode) {
        // Only stores the flag and does not rebind, so call setData afterwards for the change to
        // show.
        this.specialPriceMode = specialPriceMode;
    }

    /**
     * Lets callers attach click handling to the join-cart icon. Its enabled state is set on each
     * bind from inCart.
     */
    public View getJoinCartBtn() {
        return joinCartIconView;
    }

    /**
     * 显示划线的商城价，售价显示为0
     */
    private void showStrikethroughPrice(NewGoodsInformation goodsInfoBaseBean) {
        // Shows mallPrice struck through with its currency text, and a sale price of
        // convertFen2YuanString(0L). priceDesLayout, activityDesText and the countdown are not
        // touched, so they keep their earlier state.
        shopPriceIcon.setVisibility(View.GONE);
        shopPriceYText.getPaint().setAntiAlias(true);
        shopPriceYText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceYText.setVisibility(View.VISIBLE);
        shopPriceText.getPaint().setAntiAlias(true);
        shopPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Formats the struck-through price with a trailing space, as the "RMB" branches of
        // updateActivityPrice do for the shop price.
        shopPriceText.setText(String.format("%s ", StringUtils.convertFen2YuanString(goodsInfoBaseBean.mallPrice)));
        activityPriceIcon.setVisibility(View.GONE);
        activityPriceYText.setVisibility(View.VISIBLE);
        activityPriceText.setText(StringUtils.convertFen2YuanString(0L));
    }
}
