/*
 * Renders one live-lesson goods entry as a card, inflating its layout once in the constructor and
 * filling it from a NewGoodsInformation. setData stores the item in goods and calls bindData.
 * bindData sets the title, the live time and status label, and the labels. Unless listMode is set,
 * it then runs the countdown and full pricing; otherwise it runs a simplified pricing. Last, it
 * sizes the teacher row from whichever text is visible beside it. When a countdown ends, the
 * countdown listener edits fields of the shared goods object and calls bindData again, so the card
 * moves to its next state without a new setData. setListMode only takes effect if it is called
 * before the next setData.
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
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsLabelBean;
import com.lorrorex.courser.bean.main.NewGoodsInformation;

import java.util.ArrayList;
import java.util.List;

public class NewLiveGoods  extends RelativeLayout{
    private LorrorexTitle titleView;
    private TextView liveTimeView;
    private TextView liveStateView;

    private GoodsDescribeLabelView describeLabelView;

    private TeacherView teacherView;
    private TextView applyNumView;
    private TextView applyStateView;

    private TextView activityStartTimeView;
    private TextView activityDesView;

    private TextView shopPriceView, shopPriceYView;
    private TextView activityPriceView, activityPriceYView;
    private RelativeLayout priceDesLayout;
    private ImageView shopPriceIcon;
    private ImageView activityPriceIcon;

    private LinearLayout buyNumStockLayout;
    private View bottomView;
    private CommonItemListCountView countdownView;
    /**
     * Last item passed to setData. The countdown listener, updateCountdown and updatePrice read
     * this field rather than only their argument, so setData assigns it before calling bindData.
     */
    private NewGoodsInformation goods;
    private View joinCartIcon;
    private boolean joinCartMode = false;
	/**
	 * Defaults to false, so a card shows the countdown and full pricing unless setListMode(true)
	 * is called before setData.
	 */
	private boolean listMode;


    public NewLiveGoods(Context context) {
        super(context);
        // Every constructor inflates straight away, so all view fields are set once construction
        // returns.
        initView();
    }

    public NewLiveGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public NewLiveGoods(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
	
	
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_list_live_goods, this);
        titleView = (LorrorexTitle) view.findViewById(R.id.lorroRexTitle);
        liveTimeView = (TextView) view.findViewById(R.id.tvLiveTime);
        liveStateView = (TextView) view.findViewById(R.id.tvLiveState);
        describeLabelView = (GoodsDescribeLabelView) view.findViewById(R.id.tvDescribeLabel);
        teacherView = (TeacherView) view.findViewById(R.id.teacherView);

        applyNumView = (TextView) view.findViewById(R.id.tvApplyNum);
        applyStateView = (TextView) view.findViewById(R.id.tvApplyState);
        activityStartTimeView = (TextView) view.findViewById(R.id.tvActivityStartTime);
        activityDesView = (TextView) view.findViewById(R.id.tvActivityDes);

        shopPriceView = (TextView) view.findViewById(R.id.tvShopPrice);
        shopPriceYView = (TextView) view.findViewById(R.id.tvShopPriceY);
        activityPriceView = (TextView) view.findViewById(R.id.tvActivityPrice);
        activityPriceYView = (TextView) view.findViewById(R.id.tvActivityPriceY);
        priceDesLayout = (RelativeLayout) view.findViewById(R.id.relPriceDes);
        shopPriceIcon = (ImageView) view.findViewById(R.id.ivShopPriceIcon);
        activityPriceIcon = (ImageView) view.findViewById(R.id.ivActivityPriceIcon);
        buyNumStockLayout = (LinearLayout) view.findViewById(R.id.llBuyNumAnfStock);
        bottomView = view.findViewById(R.id.llView);
        countdownView = (CommonItemListCountView) findViewById(R.id.tvCountdownView);
        // countdownView passes back the type given to setTsacenTime. Type 1 is the countdown to
        // effectiveStartTime and type 2 is the countdown to activityEndTime. The handler edits
        // goods in place and rebinds.
        countdownView.setOnCommonItemListCuontTimeOverListener(new CommonItemListCountView.OnTimeOverListener() {
            @Override
            public void onTimeOver(int type) {
                // The timer can fire before setData has supplied an item, so nothing is done while
                // goods is null.
                if (goods != null) {
                    if (type == 1) {
                        // The start time is checked against the clock again, and nothing changes
                        // while it is still ahead.
                        if (goods.goodsEffectiveTime.effectiveStartTime <= System.currentTimeMillis()) {
                            // If the first activity has also ended, its record id and status are
                            // set to 0. updateCountdown and updatePrice both need activityRecordId
                            // > 0 for their activity branches, so this sends them to the plain
                            // branches. Example: start 1000, now 1005, activity end 900. The
                            // activity is cleared, liveStatus becomes 2, and the rebind reaches
                            // the last branch of updateCountdown, where the stock row is shown
                            // because liveStatus is not 3.
                            if ((goods.goodsActivities != null)
                                    && (goods.goodsActivities.size() > 0)
                                    && (goods.goodsActivities.get(0).activityEndTime < System.currentTimeMillis())) {
                                goods.goodsActivities.get(0).activityRecordId = 0;
                                goods.goodsActivities.get(0).activityStatus = 0;
                            }
                            goods.lessonInfo.liveStatus = 2;
                            bindData(goods);
                        }
                    } else if (type == 2) {
                        // Only an activity whose end time has passed triggers a change, so a
                        // callback that arrives early leaves the card as it is. liveStatus is
                        // raised to 2 only when the start time has also passed.
                        if ((goods.goodsActivities != null)
                                && (goods.goodsActivities.size() > 0)
                                && (goods.goodsActivities.get(0).activityEndTime < System.currentTimeMillis())) {
                            goods.goodsActivities.get(0).activityRecordId = 0;
                            goods.goodsActivities.get(0).activityStatus = 0;
                            if (goods.goodsEffectiveTime.effectiveStartTime <= System.currentTimeMillis()) {
                                goods.lessonInfo.liveStatus = 2;
                            }
                            bindData(goods);
                        }
                    }

                }
            }
        });
        joinCartIcon = view.findViewById(R.id.iv_course_card_joined_cart);
        setJoinCartMode(false);
    }


    public void setData(NewGoodsInformation goodsInformation) {
        this.goods = goodsInformation;
        bindData(goods);
    }

    private void bindData(NewGoodsInformation goodsInformation) {

        // title holds the first character of each subject label name, used as a prefix by the
        // title view. Example: labels "Math" and "Art" give ["M", "A"]. It stays null when there
        // are no subjects.
        List<String> title = null;
        // Clears the label children left from a previous bind, because bindData runs again on the
        // same views each time setData or the countdown listener calls it.
        describeLabelView.removeAllViews();
        if (goodsInformation.subjectList != null && goodsInformation.subjectList.size() > 0) {
            title = new ArrayList<>();
            for (int i = 0; i < goodsInformation.subjectList.size(); i++) {
                title.add(goodsInformation.subjectList.get(i).labelName.substring(0, 1));
            }
            titleView.setTitle(title, goodsInformation.goodsName, goodsInformation.recommended);
        } else {
            titleView.setTitle(null, goodsInformation.goodsName, goodsInformation.recommended);
        }
        // Shows the start date, the weekday and the start-end clock times, with two spaces between
        // the parts. Each part comes from the DateTimeUtils helpers on liveStartTime and
        // liveEndTime.
        liveTimeView.setText(DateTimeUtils.getTimeStrYerMonDat(goodsInformation.lessonInfo.liveStartTime) + "  " +
                DateTimeUtils.getWeek(goodsInformation.lessonInfo.liveStartTime) + "  " +
                DateTimeUtils.getCurrentTimeStrHourMinute(goodsInformation.lessonInfo.liveStartTime) + "-" +
                DateTimeUtils.getCurrentTimeStrHourMinute(goodsInformation.lessonInfo.liveEndTime));

        // Starts empty so a null or unrecognised status key shows blank text and overwrites any
        // label from the previous bind.
        String liveButtonStatus = "";
        if ((goodsInformation.lessonInfo.liveButtonStatus != null)) {
            switch (goodsInformation.lessonInfo.liveButtonStatus) {
                case "liveNotStarted":
                    liveButtonStatus = "未开始";
                    break;
                case "joinLiveRoom":
                    liveButtonStatus = "进入教室";
                    break;
                case "living":
                    liveButtonStatus = "直播中";
                    break;
                case "liveFinished":
                    liveButtonStatus = "已结束";
                    break;
                case "playback":
                    liveButtonStatus = "看回放";
                    break;
                default:
                    break;
            }
        }
        liveStateView.setText(liveButtonStatus);
        liveStateView.setTextColor(getContext().getResources().getColor(R.color.cl_888888));
        // buildLabels also switches describeLabelView between VISIBLE and GONE, depending on
        // whether any label was produced.
        describeLabelView.setData(buildLabels(goodsInformation));
		// In list mode the countdown is not touched, so countdownView keeps whatever visibility
		// and time it already had.
		if(!listMode){
			updateCountdown(goodsInformation);
		}
        if(!listMode){
            updatePrice(goodsInformation);
        }else{
            updateSimplePrice(goodsInformation);
        }
        // appLength is the pixel width of the text sharing the row with the teacher view, and it
        // is passed to setMultiTeacherNameAndPic. The activity description has priority, then the
        // countdown, then the apply views. This runs after the countdown and price updates so the
        // visibility checks reflect the current item. Example: applyNumView GONE and
        // applyStateView visible at 60 px gives 60 + dip2px(12).
        int appLength = 0;
        if (goodsInformation.teacherList != null && goodsInformation.teacherList.size() > 0) {
            if ((activityDesView != null) && (activityDesView.getVisibility() == View.VISIBLE)) {
                appLength = (int) activityDesView.getPaint().measureText((String) activityDesView.getText());
            }else if((countdownView != null) && (countdownView.getVisibility() == View.VISIBLE)) {
                appLength = (int)countdownView.getPaint().measureText((String)countdownView.getText());
            } else if (buyNumStockLayout.getVisibility() == View.VISIBLE) {
                if (applyNumView.getVisibility() == View.VISIBLE) {
                    appLength = (int) (appLength + applyNumView.getPaint().measureText((String) applyNumView.getText()));
                }
                if (applyStateView.getVisibility() == View.VISIBLE) {
                    appLength = (int) (appLength + applyStateView.getPaint().measureText((String) applyStateView.getText())) +
                            DisplayUtils.dip2px(getContext(), 12);
                }
            }
            // Icons and names are collected as parallel lists in teacherList order, so index i of
            // each describes the same teacher.
            List<String> userIcon = new ArrayList<>();
            List<String> name = new ArrayList<>();
            for (int i = 0; i < goodsInformation.teacherList.size(); i++) {
                NewGoodsInformation.Teacher teacher = goodsInformation.teacherList.get(i);
                userIcon.add(teacher.userIcon);
                name.add(teacher.teacherName);
            }
            teacherView.setVisibility(VISIBLE);
            teacherView.setMultiTeacherNameAndPic(userIcon, name, appLength);
        } else {
            // With no teachers the row is hidden and appLength is never measured.
            teacherView.setVisibility(GONE);
        }
        // The join-cart icon is disabled when the item is already in the cart, and enabled
        // otherwise.
        joinCartIcon.setEnabled(goodsInformation.inCart==false);
    }

    /**
     * Builds the label list in a fixed order. It adds every grade label as type 1, then only the
     * first type label as type 2, then every describe label as type 3. Example: 2 grades, 3 type
     * labels and no describe labels give 3 entries, two of type 1 and one of type 2. As a side
     * effect it sets describeLabelView's visibility.
     */
    public List<GoodsLabelBean> buildLabels(NewGoodsInformation goodsInformation) {
        List<GoodsLabelBean> labels = new ArrayList<>();

        if ((goodsInformation.gradeList != null) && (goodsInformation.gradeList.size() > 0)) {
            for (int i = 0; i < goodsInformation.gradeList.size(); i++) {
                GoodsLabelBean topGoodsLabel = new GoodsLabelBean();
                topGoodsLabel.name = goodsInformation.gradeList.get(i).labelName;
                topGoodsLabel.type = 1;
                labels.add(topGoodsLabel);
            }
        }

        if ((goodsInformation.typeLabelList != null) && (goodsInformation.typeLabelList.size() > 0)) {
            GoodsLabelBean topGoodsLabel = new GoodsLabelBean();
            topGoodsLabel.name = goodsInformation.typeLabelList.get(0).labelName;
            topGoodsLabel.type = 2;
            labels.add(topGoodsLabel);
        }

        if ((goodsInformation.describeLabelList != null) && (goodsInformation.describeLabelList.size() > 0)) {
            for (int i = 0; i < goodsInformation.describeLabelList.size(); i++) {
                GoodsLabelBean topGoodsLabel = new GoodsLabelBean();
                topGoodsLabel.name = goodsInformation.describeLabelList.get(i).labelName;
                topGoodsLabel.type = 3;
                labels.add(topGoodsLabel);
            }
        }

        if (labels.size() > 0) {
            describeLabelView.setVisibility(View.VISIBLE);
        } else {
            describeLabelView.setVisibility(View.GONE);
        }

        return labels;
    }
	
	    /**
	     * true hides bottomView with GONE, so it frees its space; false makes it visible.
	     */
	    public void setBottomVisible(boolean isHide) {
        if (isHide ==true) {
            bottomView.setVisibility(View.GONE);
        } else {
            bottomView.setVisibility(View.VISIBLE);
        }
    }

   /**
    * Checks the first activity in a fixed order. The first branch needs record id > 0 and status
    * 2, and counts down to activityEndTime as type 2. The second needs a future effectiveStartTime
    * and a first activity with record id <= 0 and status <= 0, and counts down to
    * effectiveStartTime as type 1. The third needs record id > 0 and status 1, and hides the
    * countdown. Anything else hides the countdown and shows stock or sales details.
    */
   private void updateCountdown(NewGoodsInformation data) {

        if (((data.goodsActivities != null) && (data.goodsActivities.size() > 0) &&
                (data.goodsActivities.get(0).activityRecordId > 0) && (data.goodsActivities.get(0).activityStatus == 2))) {
            // INVISIBLE rather than GONE keeps the row's space, so the layout around it does not
            // shift when the countdown takes its place.
            buyNumStockLayout.setVisibility(View.INVISIBLE);
                // Whether the countdown shows depends on showEndTime <= 1 of goods' first
                // activity, but the end time is set either way.
                if ((goods.goodsActivities != null) && (goods.goodsActivities.size() > 0)
                        && (goods.goodsActivities.get(0).showEndTime <= 1)) {
                    countdownView.setVisibility(View.VISIBLE);
                } else {
                    countdownView.setVisibility(View.INVISIBLE);
                }

            countdownView.setTsacenTime(data.goodsActivities.get(0).activityEndTime, 2);
        } else if (((data.goodsEffectiveTime.effectiveStartTime > System.currentTimeMillis()) &&
                (data.goodsActivities != null) && (data.goodsActivities.size() > 0) &&
                (data.goodsActivities.get(0).activityRecordId <= 0) && (data.goodsActivities.get(0).activityStatus <= 0))) {
            buyNumStockLayout.setVisibility(View.INVISIBLE);

            countdownView.setTsacenTime(data.goodsEffectiveTime.effectiveStartTime, 1);
            countdownView.setVisibility(View.VISIBLE);
        } else if (((data.goodsActivities != null) && (data.goodsActivities.size() > 0) &&
                (data.goodsActivities.get(0).activityRecordId > 0) && (data.goodsActivities.get(0).activityStatus == 1))) {
            buyNumStockLayout.setVisibility(View.INVISIBLE);
            countdownView.setVisibility(View.GONE);
            // Passing -1 with the type resets the timer, so no stale countdown from an earlier
            // bind keeps running or firing.
            countdownView.setTsacenTime(-1, 2);
        } else {
            countdownView.setVisibility(View.GONE);
            countdownView.setTsacenTime(-1, 1);
            // liveStatus 3 hides the whole stock row and both apply views, keeping their space.
            if (data.lessonInfo.liveStatus == 3) {
                buyNumStockLayout.setVisibility(View.INVISIBLE);
                applyNumView.setVisibility(View.INVISIBLE);
                applyStateView.setVisibility(View.INVISIBLE);
            } else {
                buyNumStockLayout.setVisibility(View.VISIBLE);
                // Zero or negative inventory shows the full-capacity string in place of a count.
                if ((data.inventory <= 0)) {
                    applyNumView.setVisibility(View.GONE);
                    applyStateView.setVisibility(View.VISIBLE);
                    applyStateView.setText(R.string.home_subfragment_list_full);
                } else {
                    // salesCount is clamped into the range 0 to inventory. Example: -5 becomes 0,
                    // and 120 with inventory 100 becomes 100, giving the text "100/100".
                    // applyNumView receives that text but stays GONE, and only the state label is
                    // shown.
                    long salesCount = data.salesCount
                            < 0 ? 0 : data.salesCount;
                    salesCount = (salesCount
                            > data.inventory) ? data.inventory : salesCount;
                    if (salesCount >= 0) {
                        applyNumView.setText(salesCount + "/" + data.inventory);
                        applyNumView.setVisibility(View.GONE);
                        applyStateView.setVisibility(View.VISIBLE);
                        applyStateView.setText(R.string.home_subfragment_list_able_buy);
                    } else {
                        applyNumView.setVisibility(View.GONE);
                        applyNumView.setText("");
                        applyStateView.setText(R.string.home_subfragment_list_able_buy);
                    }
                }
            }
        }
    }

    /**
     * Has three branches keyed on the first activity: record id > 0 with status 1, record id > 0
     * with status 2, and everything else. The first two show the activity price next to the shop
     * price, and only status 2 strikes the shop price through. The last shows just the mall price
     * in the activity price slot.
     */
    private void updatePrice(NewGoodsInformation data) {
        if (((data.goodsActivities != null) && (data.goodsActivities.size() > 0)) &&
                ((data.goodsActivities.get(0).activityRecordId > 0) && (data.goodsActivities.get(0).activityStatus == 1))) {
            if (!TextUtils.isEmpty(data.goodsActivities.get(0).activityTitle)) {
                activityDesView.setVisibility(View.VISIBLE);
                activityDesView.setText(data.goodsActivities.get(0).activityTitle);
            } else {
                activityDesView.setText("");
                activityDesView.setVisibility(View.INVISIBLE);
            }

            // Whether the start time is shown depends on showStartTime <= 1 of goods' first
            // activity, but its text is filled in either way.
            if ((goods.goodsActivities != null) && (goods.goodsActivities.size() > 0)
                    && (goods.goodsActivities.get(0).showStartTime <= 1)) {
                activityStartTimeView.setVisibility(View.VISIBLE);
            } else {
                activityStartTimeView.setVisibility(View.INVISIBLE);
            }
            activityStartTimeView.setText(String.format(getResources().getString(R.string.home_subfragment_list_activity_time),
                    DateTimeUtils.getTimeStrMDHMS(data.goodsActivities.get(0).activityStatTime)));
            priceDesLayout.setVisibility(View.VISIBLE);
            // Clearing the paint flags removes any strike-through left from a bind that used the
            // status 2 branch, since the same TextViews are rebound.
            shopPriceView.getPaint().setFlags(0);
            activityPriceYView.getPaint().setFlags(0);
            shopPriceView.setVisibility(View.VISIBLE);
            // A pay type other than "RMB", including null, shows the raw numbers with the price
            // icons. "RMB" passes the amounts through StringUtils.convertFen2YuanString and shows
            // the Y views in place of the icons.
            if (!"RMB".equals(data.goodsPayType)) {
                activityPriceYView.setVisibility(View.GONE);
                shopPriceYView.setVisibility(View.GONE);
                // A price of zero or less hides the icon and shows the free string in place of a
                // number.
                if (data.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPriceView.setText(Long.toString(data.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }

                if (data.mallPrice > 0) {
                    shopPriceIcon.setVisibility(View.VISIBLE);
                    shopPriceView.setText(Long.toString(data.mallPrice));
                } else {
                    shopPriceIcon.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                shopPriceIcon.setVisibility(View.GONE);
                if (data.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceYView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(data.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceYView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }

                if (data.mallPrice > 0) {
                    shopPriceYView.setVisibility(View.VISIBLE);
                    // A trailing space is appended after the converted shop price.
                    shopPriceView.setText(StringUtils.convertFen2YuanString(data.mallPrice) + " ");
                } else {
                    shopPriceYView.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free,
                            TextView.BufferType.EDITABLE);
                }
            }

        } else if (((data.goodsActivities != null) && (data.goodsActivities.size() > 0)) &&
                ((data.goodsActivities.get(0).activityRecordId > 0) && (data.goodsActivities.get(0).activityStatus == 2))) {
            activityStartTimeView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(data.goodsActivities.get(0).activityTitle)) {
                activityDesView.setVisibility(View.VISIBLE);
                activityDesView.setText(data.goodsActivities.get(0).activityTitle);
            } else {
                activityDesView.setText("");
                activityDesView.setVisibility(View.INVISIBLE);
            }
            priceDesLayout.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag, so anti-aliasing is put back in the same call as
            // the strike-through.
            shopPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//Paint.STRIKE_THRU_TEXT_FLAG 中划线
            shopPriceYView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//Paint.STRIKE_THRU_TEXT_FLAG 中划线
            shopPriceView.setVisibility(View.VISIBLE);
            if (!"RMB".equals(data.goodsPayType)) {
                shopPriceYView.setVisibility(View.GONE);
                activityPriceYView.setVisibility(View.GONE);
                if (data.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPriceView.setText(Long.toString(data.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }

                if (data.mallPrice > 0) {
                    shopPriceIcon.setVisibility(View.VISIBLE);
                    shopPriceView.setText(Long.toString(data.mallPrice));
                } else {
                    shopPriceIcon.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                shopPriceIcon.setVisibility(View.GONE);
                if (data.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceYView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(data.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceYView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }

                if (data.mallPrice > 0) {
                    shopPriceYView.setVisibility(View.VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(data.mallPrice) + " ");
                } else {
                    shopPriceYView.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            }
        } else {
            // With no matching activity, the shop price row and the description layout are hidden,
            // and mallPrice is shown in the activity price slot. The single price then uses that
            // slot's style.
            activityStartTimeView.setVisibility(GONE);
            priceDesLayout.setVisibility(View.INVISIBLE);
            shopPriceView.getPaint().setFlags(0);
            shopPriceYView.getPaint().setFlags(0);
            shopPriceYView.setVisibility(View.GONE);
            shopPriceView.setVisibility(View.GONE);
            shopPriceIcon.setVisibility(View.GONE);
            if (!"RMB".equals(data.goodsPayType)) {
                activityPriceYView.setVisibility(View.GONE);
                if (data.mallPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPriceView.setText(Long.toString(data.mallPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                if (data.mallPrice > 0) {
                    activityPriceYView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(data.mallPrice));
                } else {
                    activityPriceYView.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
            }
        }


    }
	 /**
	  * Swaps the goods-type view and the join-cart icon. The local constant 4 equals
	  * View.INVISIBLE, so the type view keeps its space while the icon is shown. initView calls
	  * this with false, so the icon starts hidden.
	  */
	 public void setJoinCartMode(boolean m) {
        joinCartMode = m;
        View cardTypeView = findViewById(R.id.tvGoodsType);

        final int invisible = 4;
        if (m) {
            cardTypeView.setVisibility(invisible);
            joinCartIcon.setVisibility(VISIBLE);
        } else {
            cardTypeView.setVisibility(VISIBLE);
            joinCartIcon.setVisibility(GONE);
        }
    }
	 /**
	  * Only stores the flag; bindData reads it on the next setData or countdown rebind.
	  */
	 public void setListMode(boolean listMode) {
		this.listMode = listMode;
		}
	 /**
	  * Gives callers the join-cart icon so they can attach their own listeners to it.
	  */
	 public View getJoinCartBtn(){
        return joinCartIcon;
    }
	/**
	 * Used in list mode in place of updatePrice, without checking pay type or activities. The shop
	 * price slot shows mallPrice through convertFen2YuanString with a strike-through and a
	 * trailing space. The activity price slot always shows the same helper's result for 0.
	 */
	private void updateSimplePrice(NewGoodsInformation data) {
        shopPriceIcon.setVisibility(View.GONE);
        shopPriceYView.getPaint().setAntiAlias(true);//抗锯齿
        shopPriceYView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceYView.setVisibility(View.VISIBLE);
        shopPriceView.getPaint().setAntiAlias(true);//抗锯齿
        shopPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceView.setText(String.format("%s ", StringUtils.convertFen2YuanString(data.mallPrice)));

        activityPriceIcon.setVisibility(View.GONE);
        activityPriceYView.setVisibility(View.VISIBLE);
        activityPriceView.setText(StringUtils.convertFen2YuanString(0));
    }
}
