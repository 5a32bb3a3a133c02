/*
 * Binds one video-course product to a list card, showing title, lesson duration and play count,
 * labels, stock or countdown, price and teachers from a NewGoodsInformation. setData stores the
 * item in goodsInfo and calls updateView, which fills labels, stock and price before the teacher
 * row, because the teacher row's width budget depends on which neighbouring texts those steps left
 * visible. The countdown's expiry listener re-runs updateView on the stored item after clearing
 * its first activity's record id, so an ended promotion falls into the no-activity branches.
 * simpleMode is read on each updateView, so it must be set before setData to affect that binding.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.util.ViewUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsLabelBean;
import com.lorrorex.courser.bean.main.NewGoodsInformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表-视频课
 */
public class NewVideoGoods extends RelativeLayout {
    /**
     * 标题
     */
    private LorrorexTitle titleView;
    /**
     * 视频时长显示view
     */
    private TextView videoTimeView;
    /**
     * 视频播放次数显示view
     */
    private TextView playTimesView;
    /**
     * 标签
     */
    private GoodsDescribeLabelView describeLabelView;
    /**
     * 教师姓名view
     */
    private TeacherView teacherView;
    /**
     * 限时优惠view
     */
    private TextView activityDesView;
    /**
     * 优惠价view
     */
    private TextView activityPriceView;
    /**
     * 原价view
     */
    private TextView shopPriceView;
    /**
     * 优惠倒计时
     */
    private CommonItemListCountView countdownView;
    /**
     * 报名人数view
     */
    private TextView buyPersonNumView;
    /**
     * Shown only when goodsPayType is "RMB" and the matching price is above zero, or always in
     * simple mode; non-RMB prices use the icon views instead.
     */
    private TextView activityPriceYView;
    private TextView shopPriceYView;
    /**
     * Holds the buy-count and stock texts; set INVISIBLE rather than GONE while an activity is
     * shown, so the row keeps its height, and checked when measuring the teacher row's width
     * budget.
     */
    private LinearLayout buyPersonAndStockLayout;
    /**
     * 商品库存数量
     */
    private TextView goodsStockView;
    /**
     * 优惠开售view
     */
    private TextView activityStartTimeView;
    /**
     * Made visible whenever the first activity has a positive record id and status 1 or 2, and
     * INVISIBLE in the no-activity case.
     */
    private RelativeLayout priceDesLayout;
    /**
     * Shown only for non-RMB prices above zero, where the number is displayed without conversion.
     */
    private ImageView activityPriceIcon;
    private ImageView shopPriceIcon;
    /**
     * Shown or hidden only through setInfoLayoutHidden; binding data never changes it.
     */
    private View infoLayout;
    /**
     * Last item passed to setData; the countdown listener rebinds it, and updateStock/updatePrice
     * read its showEndTime and showStartTime, so setData must have run before any update.
     */
    private NewGoodsInformation goodsInfo;
    /**
     * 加入购物车
     */
    private View joinCartButton;
    private boolean joinCartVisible = false;
    /**
     * When true, updateView skips updateStock and replaces updatePrice with updateSimplePrice.
     */
    private boolean simpleMode;

    /**
     * Each constructor calls initView, so every child reference is looked up whichever way the
     * view is created.
     */
    public NewVideoGoods(Context context) {
        super(context);
        initView();
    }


    public NewVideoGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewVideoGoods(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout to this view, so lookups on v and on
        // this search the same tree.
        final View v = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_list_video_goods, this);
        titleView = (LorrorexTitle) v.findViewById(R.id.lorroRexTitle);
        videoTimeView = (TextView) v.findViewById(R.id.tvVideoTime);
        playTimesView = (TextView) v.findViewById(R.id.tvPlayTimes);
        describeLabelView = (GoodsDescribeLabelView) v.findViewById(R.id.tvDescribeLabel);
        teacherView = (TeacherView) v.findViewById(R.id.teacherView);
        activityPriceView = (TextView) v.findViewById(R.id.tvActivityPrice);
        activityPriceYView = (TextView) v.findViewById(R.id.tvActivityPriceY);
        shopPriceYView = (TextView) v.findViewById(R.id.tvShopPriceY);
        buyPersonNumView = (TextView) v.findViewById(R.id.tvBuyPersonNum);
        shopPriceView = (TextView) v.findViewById(R.id.tvShopPrice);
        goodsStockView = (TextView) v.findViewById(R.id.tvGoodsStock);
        activityStartTimeView = (TextView) v.findViewById(R.id.tvActivityStartTime);
        activityDesView = (TextView) v.findViewById(R.id.tvActivityDes);
        priceDesLayout = (RelativeLayout) v.findViewById(R.id.relPriceDes);
        shopPriceIcon = (ImageView) v.findViewById(R.id.ivShopPriceIcon);
        activityPriceIcon = (ImageView) v.findViewById(R.id.ivActivityPriceIcon);
        buyPersonAndStockLayout = (LinearLayout) v.findViewById(R.id.llBuyPersonAndStock);
        infoLayout = findViewById(R.id.llView);
        countdownView = (CommonItemListCountView) findViewById(R.id.tvCountdownView);
        // On expiry, an activity whose end time is already past is cleared and the card rebound,
        // moving it to the plain stock and price display.
        countdownView.setOnCommonItemListCuontTimeOverListener(new CommonItemListCountView.OnTimeOverListener() {
            @Override
            public void onTimeOver(int taskId) {
                // The null and size checks keep this from throwing when the item has no
                // activities; for example, an end time 1000 ms before now passes the test, the
                // record id becomes 0, and updateStock's "activityRecordId > 0" check then fails,
                // so the stock branch runs instead of the countdown.
                if (goodsInfo != null && goodsInfo.goodsActivities != null && goodsInfo.goodsActivities.size() > 0 && goodsInfo.goodsActivities.get(0).activityEndTime < System
                        .currentTimeMillis()) {
                    goodsInfo.goodsActivities.get(0).activityRecordId = 0;
                    updateView(goodsInfo);
                }
            }
        });
        joinCartButton = v.findViewById(R.id.iv_course_card_joined_cart);
        // The join-cart button starts hidden until a caller enables it.
        setJoinCartVisible(false);
    }


    /**
     * Stores the item before rendering, so the countdown listener and the
     * showEndTime/showStartTime reads in the update steps see this item.
     */
    public void setData(NewGoodsInformation t) {
        this.goodsInfo = t;
        updateView(t);
    }

    private void updateView(NewGoodsInformation goodsInformation) {
        // Label children from a previous binding are cleared first, because the card may be
        // rebound with another item.
        describeLabelView.removeAllViews();
        // Each subject contributes only its first character to the title; for example, labels "数学"
        // and "英语" become "数" and "英".
        if (goodsInformation.subjectList != null && goodsInformation.subjectList.size() > 0) {
            List<String> subjects = new ArrayList<String>();
            for (int i = 0; i < goodsInformation.subjectList.size(); i++) {
                subjects.add(goodsInformation.subjectList.get(i).labelName.substring(0, 1));
            }
            titleView.setTitle(subjects, goodsInformation.goodsName, goodsInformation.recommended);
        } else {
            titleView.setTitle(null, goodsInformation.goodsName, goodsInformation.recommended);
        }
        // Without lessonInfo, duration and play count are both hidden; with it, both are shown,
        // with the duration formatted by DateTimeUtils.secToTime and the play count followed by a
        // localized suffix.
        if (goodsInformation.lessonInfo == null) {
            ViewUtils.goneView(videoTimeView);
            ViewUtils.goneView(playTimesView);
        } else {
            ViewUtils.visibleView(videoTimeView, playTimesView);
            videoTimeView.setText(DateTimeUtils.secToTime(goodsInformation.lessonInfo.fileDuration));
            playTimesView.setText(StringUtils.getCountText(goodsInformation.playCount) + getContext().getResources().getString(R.string.home_subfragment_list_play_times));
        }
        // buildLabels also shows or hides describeLabelView, depending on whether any label was
        // produced.
        describeLabelView.setData(buildLabels(goodsInformation));
        // Stock and price must run before the teacher block below, which measures the texts these
        // steps made visible.
        if (!simpleMode) {
            updateStock(goodsInformation);
        }

        if (!simpleMode) {
            updatePrice(goodsInformation);
        } else {
            updateSimplePrice(goodsInformation);
        }
        // oneWordWithd is the pixel width of other text on the teacher's line, passed to
        // TeacherView to size the names; it takes the activity description first, else the
        // countdown, else buy count plus stock, where the stock adds 12dp converted by
        // DisplayUtils.dip2px.
        if (goodsInformation.teacherList != null && goodsInformation.teacherList.size() > 0) {
            //同一行其他信息文字所占的宽度
            int oneWordWithd = 0;
            if (activityDesView != null && activityDesView.getVisibility() == VISIBLE) {
                oneWordWithd = (int) activityDesView.getPaint().measureText((String) activityDesView.getText());
            } else if (countdownView != null && countdownView.getVisibility() == VISIBLE) {
                oneWordWithd = (int) countdownView.getPaint().measureText((String) countdownView.getText());
            } else if (buyPersonAndStockLayout.getVisibility() == VISIBLE) {
                //如果没有 优惠信息 ，判断是否有 人数 和 库存信息
                if (buyPersonNumView.getVisibility() == VISIBLE) {
                    oneWordWithd += buyPersonNumView.getPaint().measureText((String) buyPersonNumView.getText());
                }
                if (goodsStockView.getVisibility() == VISIBLE) {
                    oneWordWithd += goodsStockView.getPaint().measureText((String) goodsStockView.getText()) + DisplayUtils.dip2px(getContext(), 12);
                }
            }

            // Icons and names are built as index-aligned lists, one entry per teacher in
            // teacherList order.
            List<String> teacherIconList = new ArrayList<String>();
            List<String> teacherNameList = new ArrayList<String>();
            for (int i = 0; i < goodsInformation.teacherList.size(); i++) {
                NewGoodsInformation.Teacher teacher = goodsInformation.teacherList.get(i);
                teacherIconList.add(teacher.userIcon);
                teacherNameList.add(teacher.teacherName);
            }
            teacherView.setVisibility(VISIBLE);
            teacherView.setMultiTeacherNameAndPic(teacherIconList, teacherNameList, oneWordWithd);
        } else {
            teacherView.setVisibility(GONE);
        }

        // The join-cart button is disabled for items already in the cart and re-enabled on
        // rebinding otherwise.
        joinCartButton.setEnabled(!goodsInformation.inCart);
    }

    /**
     * 创建标签
     */
    public List<GoodsLabelBean> buildLabels(NewGoodsInformation goodsInformation) {
        // Labels come in a fixed order: every grade label as type 1, then only the first type
        // label as type 2, then every describe label as type 3; two grades, three type labels and
        // one describe label give four labels typed 1, 1, 2, 3.
        List<GoodsLabelBean> labelBeans = new ArrayList<GoodsLabelBean>();
        if (goodsInformation.gradeList != null && goodsInformation.gradeList.size() > 0) {
            for (int i = 0; i < goodsInformation.gradeList.size(); i++) {
                GoodsLabelBean bean = new GoodsLabelBean();
                bean.name = goodsInformation.gradeList.get(i).labelName;
                bean.type = 1;
                labelBeans.add(bean);
            }
        }
        if (goodsInformation.typeLabelList != null && goodsInformation.typeLabelList.size() > 0) {
            GoodsLabelBean bean = new GoodsLabelBean();
            bean.name = goodsInformation.typeLabelList.get(0).labelName;
            bean.type = 2;
            labelBeans.add(bean);
        }
        if (goodsInformation.describeLabelList != null && goodsInformation.describeLabelList.size() > 0) {
            for (int i = 0; i < goodsInformation.describeLabelList.size(); i++) {
                GoodsLabelBean bean = new GoodsLabelBean();
                bean.name = goodsInformation.describeLabelList.get(i).labelName;
                bean.type = 3;
                labelBeans.add(bean);
            }
        }
        // Also sets this view's visibility as a side effect, so calling it directly changes what
        // the card shows.
        if (labelBeans.size() > 0) {
            describeLabelView.setVisibility(VISIBLE);
        } else {
            describeLabelView.setVisibility(GONE);
        }
        return labelBeans;
    }


    /**
     * 设置 infoLayout 隐藏显示状态
     *
     * @param isShow true隐藏 false显示 ;
     */
    public void setInfoLayoutHidden(boolean isShow) {
        if (isShow) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 3 库存
     *
     * @param goodsInformation
     */
    private void updateStock(NewGoodsInformation goodsInformation) {
        // 3.1 限时显示，并且在抢购中
        if (goodsInformation.goodsActivities != null && goodsInformation.goodsActivities.size() > 0 && goodsInformation.goodsActivities.get(0).activityRecordId > 0 && goodsInformation
                .goodsActivities.get(0).activityStatus == 2) {
            //隐藏报名人数
            buyPersonAndStockLayout.setVisibility(View.INVISIBLE);

            // The countdown shows only when showEndTime is at most 1, but the end time is handed
            // to it in either case.
            if (goodsInfo.goodsActivities.get(0).showEndTime <= 1) {
                countdownView.setVisibility(VISIBLE);
            } else {
                countdownView.setVisibility(GONE);
            }
            countdownView.setTsacenTime(goodsInformation.goodsActivities.get(0).activityEndTime, 2);

        } else {
            // Status 1 with a positive record id hides both stock row and countdown and passes -1
            // in place of an end time.
            if (goodsInformation.goodsActivities != null && goodsInformation.goodsActivities.size() > 0 && goodsInformation.goodsActivities.get(0).activityRecordId > 0 && goodsInformation
                    .goodsActivities.get(0).activityStatus == 1) {
                buyPersonAndStockLayout.setVisibility(View.INVISIBLE);
                countdownView.setVisibility(GONE);
                countdownView.setTsacenTime(-1, 2);

            } else {
                // 3.2 非限时显示
                countdownView.setVisibility(GONE);
                countdownView.setTsacenTime(-1, 2);
                // 2.1 库存为0，显示已售罄
                if (goodsInformation.inventory == 0) {
                    // Zero inventory is checked before showInventory, so the sold-out text appears
                    // even when showInventory is not 1.
                    buyPersonAndStockLayout.setVisibility(VISIBLE);
                    goodsStockView.setVisibility(View.VISIBLE);
                    buyPersonNumView.setVisibility(View.GONE);
                    goodsStockView.setText(getContext().getResources().getString(R.string.home_subfragment_list_sell_out));
                } else if (goodsInformation.showInventory == 1) {
                    // 库存大于0且显示库存，显示剩余名额
                    buyPersonAndStockLayout.setVisibility(VISIBLE);
                    goodsStockView.setVisibility(View.VISIBLE);
                    // The remaining count is formatted into the string resource; for inventory 5
                    // the format argument is 5.
                    goodsStockView.setText(String.format(getContext().getResources().getString(R.string.home_subfragment_list_surplus_num), goodsInformation.inventory));
                    buyPersonNumView.setVisibility(View.GONE);
                } else {
                    // 库存大于0且不显示库存，隐藏库存和报名人数
                    buyPersonAndStockLayout.setVisibility(View.INVISIBLE);
                    // Stock text and buy count are hidden, and the row stays INVISIBLE to keep its
                    // space.
                    goodsStockView.setVisibility(View.INVISIBLE);
                    buyPersonNumView.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 4 价格
     * 4.1 活动未开始：显示活动名称、开售时间、优惠价和原价。
     * 4.2 活动进行中：显示活动名称、优惠价和划线原价。
     * 4.3 无活动：只显示售价。
     *
     * @param goodsInformation
     */
    private void updatePrice(NewGoodsInformation goodsInformation) {
        // Status 1 shows the title, start time, activity price and an unstruck original price;
        // status 2 shows the title, activity price and struck original price; otherwise only
        // mallPrice is shown, in the activity-price slot.
        if (goodsInformation.goodsActivities != null && goodsInformation.goodsActivities.size() > 0 && goodsInformation.goodsActivities.get(0).activityRecordId > 0 && goodsInformation
                .goodsActivities.get(0).activityStatus == 1) {
            if (!TextUtils.isEmpty(goodsInformation.goodsActivities.get(0).activityTitle)) {
                activityDesView.setVisibility(VISIBLE);
                activityDesView.setText(goodsInformation.goodsActivities.get(0).activityTitle);
            } else {
                activityDesView.setText("");
                activityDesView.setVisibility(INVISIBLE);
            }
            // The start time text is set even while hidden, with visibility controlled only by
            // showStartTime being at most 1.
            if (goodsInfo.goodsActivities.get(0).showStartTime <= 1) {
                activityStartTimeView.setVisibility(VISIBLE);
            } else {
                activityStartTimeView.setVisibility(INVISIBLE);
            }
            activityStartTimeView.setText(String.format(getResources().getString(R.string.home_subfragment_list_activity_time), DateTimeUtils.getTimeStrMDHMS(goodsInformation.goodsActivities
                    .get(0).activityStatTime)));
            priceDesLayout.setVisibility(VISIBLE);
            // 原价 不划线
            shopPriceView.getPaint().setFlags(0);
            // Flags are reset because the card can be reused after status 2 set strike-through,
            // which would otherwise persist; setFlags(0) replaces all paint flags.
            activityPriceYView.getPaint().setFlags(0);
            // 显示原价
            shopPriceView.setVisibility(View.VISIBLE);
            // A null goodsPayType fails this equals check, so it is handled like any non-RMB type.
            if (!"RMB".equals(goodsInformation.goodsPayType)) {
                activityPriceYView.setVisibility(View.GONE);
                shopPriceYView.setVisibility(View.GONE);
                // Prices at or below zero display the "free" string with the icon hidden; positive
                // prices show the raw number, so 1990 appears as "1990".
                if (goodsInformation.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPriceView.setText(Long.toString(goodsInformation.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInformation.mallPrice > 0) {
                    shopPriceIcon.setVisibility(View.VISIBLE);
                    shopPriceView.setText(Long.toString(goodsInformation.mallPrice));
                } else {
                    shopPriceIcon.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                // In RMB, prices are passed through StringUtils.convertFen2YuanString and the Y
                // views shown, instead of showing the raw number with an icon.
                activityPriceIcon.setVisibility(View.GONE);
                shopPriceIcon.setVisibility(View.GONE);
                if (goodsInformation.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceYView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsInformation.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceYView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInformation.mallPrice > 0) {
                    shopPriceYView.setVisibility(View.VISIBLE);
                    // The original price gets a trailing space after conversion.
                    shopPriceView.setText(StringUtils.convertFen2YuanString(goodsInformation.mallPrice) + " ");
                } else {
                    shopPriceYView.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free, TextView.BufferType.EDITABLE);
                }
            }
        } else if (goodsInformation.goodsActivities != null && goodsInformation.goodsActivities.size() > 0 && goodsInformation.goodsActivities.get(0).activityRecordId > 0 && goodsInformation
                .goodsActivities.get(0).activityStatus == 2) {
            activityStartTimeView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(goodsInformation.goodsActivities.get(0).activityTitle)) {
                activityDesView.setVisibility(VISIBLE);
                activityDesView.setText(goodsInformation.goodsActivities.get(0).activityTitle);
            } else {
                activityDesView.setText("");
                activityDesView.setVisibility(INVISIBLE);
            }

            priceDesLayout.setVisibility(VISIBLE);
            // 原价 中划线
            shopPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // Strike-through is applied to both the original price and its Y view, with
            // anti-aliasing set in the same flags value.
            shopPriceYView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            // 显示原价
            shopPriceView.setVisibility(View.VISIBLE);
            if (!"RMB".equals(goodsInformation.goodsPayType)) {
                shopPriceYView.setVisibility(View.GONE);
                activityPriceYView.setVisibility(View.GONE);
                if (goodsInformation.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPriceView.setText(Long.toString(goodsInformation.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInformation.mallPrice > 0) {
                    shopPriceIcon.setVisibility(View.VISIBLE);
                    shopPriceView.setText(Long.toString(goodsInformation.mallPrice));
                } else {
                    shopPriceIcon.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                shopPriceIcon.setVisibility(View.GONE);
                if (goodsInformation.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceYView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsInformation.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceYView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInformation.mallPrice > 0) {
                    shopPriceYView.setVisibility(View.VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(goodsInformation.mallPrice) + " ");
                } else {
                    shopPriceYView.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            }
        } else {
            // With no qualifying activity, mallPrice moves into the activity-price view and all
            // shop-price views are hidden.
            activityStartTimeView.setVisibility(View.GONE);
            priceDesLayout.setVisibility(INVISIBLE);
            // 原价 不划线并隐藏
            shopPriceView.getPaint().setFlags(0);
            // Strike-through is cleared here too, since a reused card may carry it from a status 2
            // binding.
            shopPriceYView.getPaint().setFlags(0);
            shopPriceYView.setVisibility(GONE);
            shopPriceView.setVisibility(View.GONE);
            shopPriceIcon.setVisibility(GONE);
            // As in the activity branches, non-RMB prices show raw with an icon and RMB prices are
            // converted, while zero or negative prices show "free".
            if (!"RMB".equals(goodsInformation.goodsPayType)) {
                activityPriceYView.setVisibility(View.GONE);
                if (goodsInformation.mallPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPriceView.setText(Long.toString(goodsInformation.mallPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                if (goodsInformation.mallPrice > 0) {
                    activityPriceYView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsInformation.mallPrice));
                } else {
                    activityPriceYView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
            }
        }
    }

    /**
     * Records the flag and sets the button to VISIBLE or GONE.
     */
    public void setJoinCartVisible(boolean visible) {
        this.joinCartVisible = visible;
        if (visible) {
            joinCartButton.setVisibility(VISIBLE);
        } else {
            joinCartButton.setVisibility(GONE);
        }
        // The check looks up tvGoodsType in this view's tree; when present, the same visibility is
        // applied again.
        if (findViewById(R.id.tvGoodsType) != null) {
            if (visible) {
                joinCartButton.setVisibility(VISIBLE);
            } else {
                joinCartButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Only stores the flag; nothing is redrawn until the next setData or countdown-triggered
     * update.
     */
    public void setSimpleMode(boolean simpleMode) {
        this.simpleMode = simpleMode;
    }

    /**
     * Returns the inflated button so callers can attach handlers; updateView resets its enabled
     * state from inCart on each binding.
     */
    public View getJoinCartBtn() {
        return joinCartButton;
    }

    /**
     * Ignores activities and goodsPayType: it always shows mallPrice struck through with its Y
     * view, and converted 0 as the activity price.
     */
    private void updateSimplePrice(NewGoodsInformation goodsInformation) {
        shopPriceIcon.setVisibility(GONE);
        // setFlags replaces every paint flag, so the resulting paint has only the strike-through
        // flag.
        shopPriceYView.getPaint().setAntiAlias(true);
        shopPriceYView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceYView.setVisibility(View.VISIBLE);
        shopPriceView.getPaint().setAntiAlias(true);
        shopPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The price is not checked for sign, so a mallPrice of 0 is still shown converted and
        // struck rather than as "free".
        shopPriceView.setText(String.format("%s ", StringUtils.convertFen2YuanString(goodsInformation.mallPrice)));


        activityPriceIcon.setVisibility(GONE);
        activityPriceYView.setVisibility(View.VISIBLE);
        // The activity price is always convertFen2YuanString(0L), whatever the item's actual
        // prices are.
        activityPriceView.setText(StringUtils.convertFen2YuanString(0L));
    }
}
