/*
 * Renders one live-list item from a GoodsInformation: a status badge and date range, a title with
 * tag initials, grouped labels, a buy or apply state, a price block and a teacher row. setData
 * stores the item in a field and calls bindData. bindData calls buildLabels, updateBuyState and
 * updatePrice, then measures whichever right-hand text those left visible to size the teacher row,
 * so that order must hold. updateBuyState and updatePrice read tsased and tsastt from the stored
 * field rather than from their argument, so setData must run first. The countdown listener changes
 * the stored item when its time runs out and calls bindData again.
 */
package com.lorrorex.courser.mall.widget;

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
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.main.GoodsLabelBean;
import com.lorrorex.courser.common.view.goodslist.CommonItemListCountView;
import com.lorrorex.courser.common.view.goodslist.GoodsDescribeLabelView;
import com.lorrorex.courser.common.view.goodslist.TeacherView;

import java.util.ArrayList;
import java.util.List;

/**
 * Func 直播列表 内容
 */
public class LiveListContent extends RelativeLayout {

    private LorrorexTitle title; // 标题

    private TextView liveTime; // 时间

    private TextView liveDate;

    private TextView liveDateStatus; // 已结束状态

    private TextView liveState; // 直播状态

    private GoodsDescribeLabelView describeLabel; // 标签

    private TeacherView teacherView; // 老师列表

    private TextView applyNum; // 报名数

    private TextView applyState; // 报名状态

    private LinearLayout buyNumStockLayout; // 报名数量和剩余数量

    private TextView activityStartTime; // 活动开始时间

    private TextView activityDes; // 活动描述

    private TextView shopPrice; // 商品原价

    private TextView activityPrice; // 商品活动价

    private RelativeLayout priceDesLayout; // 价格描述

    private ImageView shopPriceIcon; // 商品原价钻石

    private ImageView activityPriceIcon; // 商品活动价钻石

    /**
     * Its background switches between the blue and the gray shape depending on lvsts.
     */
    private TextView liveStateBg;

    private View liveView;

    private CommonItemListCountView countdownView; // 倒计时view

    /**
     * Item last passed to setData. The countdown listener edits it in place and rebinds it; it
     * stays null until setData is called.
     */
    private GoodsInformation goodsInformation;

    /**
     * Unit labels appear next to prices only when gdtp is not 1; when gdtp is 1 the icon views are
     * shown instead.
     */
    private TextView activityPriceUnit;
    private TextView shopPriceUnit;

    /**
     * Every constructor calls initViews, so the child views exist whether this view is built in
     * code or inflated from XML.
     */
    public LiveListContent(Context context) {
        super(context);
        initViews();
    }

    public LiveListContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveListContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the parent attaches the layout's children directly to this view,
        // so the lookups below find them.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_new_live_item_content, this);

        liveStateBg = (TextView) rootView.findViewById(R.id.tvLiveStateBg);
        liveDate = (TextView) rootView.findViewById(R.id.tvLiveDate);
        liveDateStatus = (TextView) rootView.findViewById(R.id.tvLiveDateStatus);
        title = (LorrorexTitle) rootView.findViewById(R.id.lorroRexTitle);
        liveTime = (TextView) rootView.findViewById(R.id.tvLiveTime);
        liveState = (TextView) rootView.findViewById(R.id.tvLiveState);
        describeLabel = (GoodsDescribeLabelView) rootView.findViewById(R.id.tvDescribeLabel);
        teacherView = (TeacherView) rootView.findViewById(R.id.teacherView);
        applyNum = (TextView) rootView.findViewById(R.id.tvApplyNum);
        applyState = (TextView) rootView.findViewById(R.id.tvApplyState);
        activityStartTime = (TextView) rootView.findViewById(R.id.tvActivityStartTime);
        activityDes = (TextView) rootView.findViewById(R.id.tvActivityDes);
        shopPrice = (TextView) rootView.findViewById(R.id.tvShopPrice);
        shopPriceUnit = (TextView) rootView.findViewById(R.id.tvShopPriceY);
        activityPrice = (TextView) rootView.findViewById(R.id.tvActivityPrice);
        activityPriceUnit = (TextView) rootView.findViewById(R.id.tvActivityPriceY);
        priceDesLayout = (RelativeLayout) rootView.findViewById(R.id.relPriceDes);
        shopPriceIcon = (ImageView) rootView.findViewById(R.id.ivShopPriceIcon);
        activityPriceIcon = (ImageView) rootView.findViewById(R.id.ivActivityPriceIcon);
        buyNumStockLayout = (LinearLayout) rootView.findViewById(R.id.llBuyNumAnfStock);
        liveView = rootView.findViewById(R.id.llView);

        /**
         * 倒计时 初始化开始
         */
        countdownView = (CommonItemListCountView) findViewById(R.id.tvCountdownView);
        // Status 1 matches the value passed with tstm in updateBuyState, and status 2 matches the
        // value passed with tsacen.
        countdownView.setOnCommonItemListCuontTimeOverListener(new CommonItemListCountView.OnTimeOverListener() {
            @Override
            public void onTimeOver(int status) {
                // A callback that arrives before setData finds no item and does nothing.
                if (goodsInformation != null) {
                    // Example: tstm = now - 1000 and tsacen = now - 500. Both activity fields are
                    // cleared and lvsts becomes 2. On rebind, updateBuyState skips its first three
                    // branches and reaches the last one, which shows the apply layout because
                    // lvsts is not 3.
                    if (status == 1) {//未开始
                        // If tstm is still in the future, nothing changes and there is no rebind.
                        if (goodsInformation.tstm <= System.currentTimeMillis()) {
                            if (goodsInformation.tsacen < System.currentTimeMillis()) {
                                goodsInformation.actyrd = 0;
                                goodsInformation.actyts = 0;
                            }
                            goodsInformation.lvsts = 2;
                            bindData(goodsInformation);
                        }
                    } else if (status == 2) {//优惠还剩
                        // A rebind happens only once tsacen has passed. Clearing actyrd and actyts
                        // sends updateBuyState and updatePrice to their plain-price branches.
                        if (goodsInformation.tsacen < System.currentTimeMillis()) {
                            goodsInformation.actyrd = 0;
                            goodsInformation.actyts = 0;
                            if (goodsInformation.tstm <= System.currentTimeMillis()) {
                                goodsInformation.lvsts = 2;
                            }
                            bindData(goodsInformation);
                        }
                    }
                }
            }
        });
        /**
         * 倒计时 初始化结束
         */
    }

    /**
     * Stores the item before binding, because the listener and the update methods read it from the
     * field.
     */
    public void setData(final GoodsInformation goodsInformation) {
        this.goodsInformation = goodsInformation;
        bindData(this.goodsInformation);
    }

    /**
     * The argument must not be null, because lvsts is read right away.
     */
    public void bindData(final GoodsInformation goodsInformation) {
        // Values 1, 2 and any other value give the blue background with the ended label hidden.
        // Only 3 gives gray and shows the ended label.
        switch (goodsInformation.lvsts) {
            case 1://未开始
            case 2://直播中
                liveDateStatus.setVisibility(INVISIBLE);
                liveStateBg.setBackground(getContext().getResources().getDrawable(R.drawable.shape_1_corner_blue));
                break;
            case 3://已结束
                liveStateBg.setBackground(getContext().getResources().getDrawable(R.drawable.shape_1_corner_gray));
                liveDateStatus.setVisibility(VISIBLE);
                liveDateStatus.setText("已结束");
                break;
            default:
                liveStateBg.setBackground(getContext().getResources().getDrawable(R.drawable.shape_1_corner_blue));
                liveDateStatus.setVisibility(INVISIBLE);
                break;
        }
        // Start and end times of tstm and tedm, joined with a hyphen.
        liveDate.setText(DateTimeUtils.getCurrentTimeStrHourMinute(goodsInformation.tstm) + "-"
                + DateTimeUtils.getCurrentTimeStrHourMinute(goodsInformation.tedm));
        // Clears the label view's children before describeLabel.setData below fills it again, so a
        // reused view does not keep old labels.
        describeLabel.removeAllViews();
        // Only the first character of each lasb entry is passed on, so every entry must have at
        // least one character. Example: ["abc", "x"] becomes ["a", "x"]. The last argument is true
        // only when isrm is 2.
        if (goodsInformation.lasb != null && goodsInformation.lasb.size() > 0) {
            List<String> tagsList = new ArrayList<>();
            for (int i = 0; i < goodsInformation.lasb.size(); i++) {
                tagsList.add(goodsInformation.lasb.get(i).substring(0, 1));
            }
            title.setTitle(tagsList, goodsInformation.title, goodsInformation.isrm == 2);
        } else {
            title.setTitle(null, goodsInformation.title, goodsInformation.isrm == 2);
        }
        // Date, weekday and time range, separated by two spaces.
        liveTime.setText(DateTimeUtils.getTimeStrYerMonDat(goodsInformation.tstm) + "  " + DateTimeUtils.getWeek(goodsInformation.tstm) + "  " + DateTimeUtils.getCurrentTimeStrHourMinute(goodsInformation.tstm) + "-"
                + DateTimeUtils.getCurrentTimeStrHourMinute(goodsInformation.tedm));
        // Other values leave the previous text and color unchanged.
        switch (goodsInformation.lvsts) {
            case 1://未开始
                liveState.setText("未开始");
                liveState.setTextColor(getContext().getResources().getColor(R.color.cl_888888));
                break;
            case 2://直播中
                liveState.setText("直播中");
                liveState.setTextColor(getContext().getResources().getColor(R.color.cl_888888));
                break;
            case 3://已结束
                liveState.setText("已结束");
                liveState.setTextColor(getContext().getResources().getColor(R.color.cl_888888));
                break;
            default:
                break;
        }

        // buildLabels also shows or hides describeLabel, depending on whether any labels were
        // produced.
        describeLabel.setData(buildLabels(goodsInformation));

        // Both calls set the visibility of activityDes, countdownView, buyNumStockLayout, applyNum
        // and applyState. The teacher block below depends on those visibilities.
        updateBuyState(goodsInformation);
        updatePrice(goodsInformation);

        // 老师列表
        if (goodsInformation.tdal != null && goodsInformation.tdal.size() > 0) {
            // Pixel width of the first visible right-hand text, checked in this order: activity
            // description, then countdown, then apply texts. The width goes to
            // setMultiTeacherNameAndPic. For the apply texts, the widths of applyNum and
            // applyState are summed, plus 12dp converted by dip2px when applyState is visible. If
            // none is visible, the width stays 0.
            int marginRightLength = 0;
            if (activityDes != null && activityDes.getVisibility() == VISIBLE) {//活动描述存在
                marginRightLength = (int) (activityDes.getPaint().measureText((String) activityDes.getText()));
            } else if (countdownView != null && countdownView.getVisibility() == VISIBLE) {//倒计时存在
                marginRightLength = (int) (countdownView.getPaint().measureText((String) countdownView.getText()));
            } else {//报名和剩余名额
                if (buyNumStockLayout.getVisibility() == VISIBLE) {
                    if (applyNum.getVisibility() == VISIBLE) {
                        marginRightLength = marginRightLength + (int) (applyNum.getPaint().measureText((String) applyNum.getText()));
                    }
                    if (applyState.getVisibility() == VISIBLE) {
                        marginRightLength = (int) (marginRightLength + applyState.getPaint().measureText((String) applyState.getText())) + DisplayUtils.dip2px(getContext(), 12.0F);
                    }
                }
            }
            // Photo and name lists are built in parallel, in tdal order, so index i refers to the
            // same teacher in both.
            List<String> urlList = new ArrayList<>();
            List<String> nameList = new ArrayList<>();
            for (int i = 0; i < goodsInformation.tdal.size(); i++) {
                GoodsInformation.Teacher teacher = goodsInformation.tdal.get(i);
                urlList.add(teacher.tion);
                nameList.add(teacher.tnme);
            }
            teacherView.setVisibility(VISIBLE);
            teacherView.setMultiTeacherNameAndPic(urlList, nameList, marginRightLength);
        } else {
            // With a null or empty tdal, the teacher row is removed from the layout.
            teacherView.setVisibility(GONE);
        }
    }

    /**
     * Builds labels in a fixed order: each lage entry as type 1, then latp as type 2 if it is not
     * empty, then each ladc entry as type 3. Example: lage ["A", "B"], empty latp and ladc ["C"]
     * give A/1, B/1, C/3. As a side effect, it shows or hides describeLabel.
     */
    public List<GoodsLabelBean> buildLabels(GoodsInformation goodsInformation) {
        List<GoodsLabelBean> labels = new ArrayList<>();
        if (goodsInformation.lage != null && goodsInformation.lage.size() > 0) {
            for (int i = 0; i < goodsInformation.lage.size(); i++) {
                GoodsLabelBean grade = new GoodsLabelBean();
                grade.name = goodsInformation.lage.get(i);
                grade.type = 1;
                labels.add(grade);
            }
        }

        if (!TextUtils.isEmpty(goodsInformation.latp)) {
            GoodsLabelBean goodsLabelBean = new GoodsLabelBean();
            goodsLabelBean.name = goodsInformation.latp;
            goodsLabelBean.type = 2;
            labels.add(goodsLabelBean);
        }

        if (goodsInformation.ladc != null && goodsInformation.ladc.size() > 0) {
            for (int i = 0; i < goodsInformation.ladc.size(); i++) {
                GoodsLabelBean tag = new GoodsLabelBean();
                tag.name = goodsInformation.ladc.get(i);
                tag.type = 3;
                labels.add(tag);
            }
        }
        if (labels.size() > 0) {
            describeLabel.setVisibility(VISIBLE);
        } else {
            describeLabel.setVisibility(GONE);
        }
        return labels;
    }

    /**
     * 购买状态
     */
    private void updateBuyState(final GoodsInformation goodsInformation) {
        // Branches are tested in order, and the first match wins. If actyrd > 0 but actyts is
        // neither 1 nor 2, the last branch runs.
        if (goodsInformation.actyrd > 0 && goodsInformation.actyts == 2) {//优惠还剩
            buyNumStockLayout.setVisibility(INVISIBLE);
            // The target is set even when the countdown is hidden. Visibility depends on tsased of
            // the stored item.
            if (this.goodsInformation.tsased <= 1) {
                countdownView.setVisibility(VISIBLE);
            } else {
                countdownView.setVisibility(GONE);
            }
            countdownView.setTsacenTime(goodsInformation.tsacen, 2);
        } else if (goodsInformation.tstm > System.currentTimeMillis() && goodsInformation.actyrd <= 0 && goodsInformation.actyts <= 0) { //未开始
            buyNumStockLayout.setVisibility(INVISIBLE);
            countdownView.setTsacenTime(goodsInformation.tstm, 1);
            countdownView.setVisibility(VISIBLE);
        } else if (goodsInformation.actyrd > 0 && goodsInformation.actyts == 1) {//限时特惠
            buyNumStockLayout.setVisibility(INVISIBLE);
            countdownView.setVisibility(View.GONE);
            // The countdown is hidden and given -1 as its time.
            countdownView.setTsacenTime(-1L, 2);
        } else {//其他不显示活动价格
            countdownView.setVisibility(View.GONE);
            countdownView.setTsacenTime(-1L, 1);
            // When lvsts is 3, the apply layout and both of its texts are removed.
            if (goodsInformation.lvsts == 3) {//表示直播已结束
                buyNumStockLayout.setVisibility(View.GONE);
                applyNum.setVisibility(View.GONE);
                applyState.setVisibility(View.GONE);
            } else {
                buyNumStockLayout.setVisibility(View.VISIBLE);
                // An invt of zero or less shows the list-full string in place of a count.
                if (goodsInformation.invt <= 0) {
                    applyNum.setVisibility(View.GONE);
                    applyState.setVisibility(View.VISIBLE);
                    applyState.setText(R.string.home_subfragment_list_full);
                } else {
                    // slct is clamped into [0, invt]. Example: slct -3 with invt 10 gives "0/10",
                    // and slct 15 with invt 10 gives "10/10". That text goes into applyNum, which
                    // stays GONE; applyState shows the able-to-buy string.
                    int slct = goodsInformation.slct;
                    if (slct < 0) {
                        slct = 0;
                    }
                    if (slct > goodsInformation.invt) {
                        slct = goodsInformation.invt;
                    }
                    if (slct >= 0) {
                        applyNum.setText(slct + "/" + goodsInformation.invt);
                        applyNum.setVisibility(View.GONE);
                        applyState.setVisibility(View.VISIBLE);
                        applyState.setText(R.string.home_subfragment_list_able_buy);
                    } else {
                        applyNum.setVisibility(View.GONE);
                        applyNum.setText("");
                        applyState.setText(R.string.home_subfragment_list_able_buy);
                    }
                }
            }
        }
    }

    private void updatePrice(GoodsInformation goodsInformation) {
        // Same activity conditions as updateBuyState: actyts 1 shows both prices with plain text,
        // actyts 2 shows both with a struck-through original price, and anything else shows one
        // price taken from potm.
        if (goodsInformation.actyrd > 0 && goodsInformation.actyts == 1) {//限时特惠
            if (!TextUtils.isEmpty(goodsInformation.aslbe)) {
                activityDes.setVisibility(VISIBLE);
                activityDes.setText(goodsInformation.aslbe);
            } else {
                activityDes.setText("");
                activityDes.setVisibility(INVISIBLE);
            }
            // Visibility depends on tsastt of the stored item. The text is always filled from
            // tsacst, so it is ready whenever it becomes visible.
            if (this.goodsInformation.tsastt <= 1) {
                activityStartTime.setVisibility(View.VISIBLE);
            } else {
                activityStartTime.setVisibility(View.INVISIBLE);
            }
            activityStartTime.setText(String.format(getResources().getString(R.string.home_subfragment_list_activity_time),
                    DateTimeUtils.getTimeStrMDHMS(goodsInformation.tsacst)));
            // 显示活动价格和原价
            priceDesLayout.setVisibility(View.VISIBLE);
            // Flag 0 removes any strike-through left on this reused paint by the actyts 2 branch.
            // It also removes anti-aliasing, which that branch turns on.
            shopPrice.getPaint().setFlags(0);
            shopPriceUnit.getPaint().setFlags(0);
            shopPrice.setVisibility(View.VISIBLE);
            if (goodsInformation.gdtp == 1) {//钻石
                activityPriceUnit.setVisibility(View.GONE);
                shopPriceUnit.setVisibility(View.GONE);
                // 显示活动价格和原价都是钻石
                if (goodsInformation.activityPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(goodsInformation.activityPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInformation.potm > 0) {
                    shopPriceIcon.setVisibility(View.VISIBLE);
                    shopPrice.setText(StringUtils.convertFen2YuanString(goodsInformation.potm));
                } else {
                    shopPriceIcon.setVisibility(View.GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free);
                }
            } else {//人民币
                activityPriceIcon.setVisibility(View.GONE);
                shopPriceIcon.setVisibility(View.GONE);
                // 显示活动价格
                if (goodsInformation.activityPrice > 0) {
                    activityPriceUnit.setVisibility(VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(goodsInformation.activityPrice));
                } else {
                    activityPriceUnit.setVisibility(GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInformation.potm > 0) {
                    shopPriceUnit.setVisibility(VISIBLE);
                    // A trailing space is appended to the original price in the unit branch.
                    shopPrice.setText(StringUtils.convertFen2YuanString(goodsInformation.potm) + " ");
                } else {
                    shopPriceUnit.setVisibility(GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free, TextView.BufferType.EDITABLE);
                }
            }
        } else if (goodsInformation.actyrd > 0 && goodsInformation.actyts == 2) {//优惠还剩
            activityStartTime.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(goodsInformation.aslbe)) {
                activityDes.setVisibility(VISIBLE);
                activityDes.setText(goodsInformation.aslbe);
            } else {
                activityDes.setText("");
                activityDes.setVisibility(INVISIBLE);
            }
            priceDesLayout.setVisibility(View.VISIBLE);
            // Strike-through plus anti-aliasing on both the original price and its unit. These
            // flags stay on the paint until another branch resets them.
            shopPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            shopPriceUnit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            shopPrice.setVisibility(View.VISIBLE); // 显示原价
            if (goodsInformation.gdtp == 1) {
                shopPriceUnit.setVisibility(View.GONE);
                activityPriceUnit.setVisibility(View.GONE);
                // 显示活动价格
                if (goodsInformation.activityPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(goodsInformation.activityPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
                // 显示原价
                if (goodsInformation.potm > 0) {
                    shopPriceIcon.setVisibility(View.VISIBLE);
                    shopPrice.setText(StringUtils.convertFen2YuanString(goodsInformation.potm));
                } else {
                    shopPriceIcon.setVisibility(View.GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free);
                }
            } else {//人民币
                activityPriceIcon.setVisibility(View.GONE);
                shopPriceIcon.setVisibility(View.GONE);
                // 显示活动价格和原价
                if (goodsInformation.activityPrice > 0) {
                    activityPriceUnit.setVisibility(VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(goodsInformation.activityPrice));
                } else {
                    activityPriceUnit.setVisibility(GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInformation.potm > 0) {
                    shopPriceUnit.setVisibility(VISIBLE);
                    shopPrice.setText(StringUtils.convertFen2YuanString(goodsInformation.potm) + " ");
                } else {
                    shopPriceUnit.setVisibility(GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free);
                }
            }
        } else {//其他不显示活动价格
            // Only activityPrice is shown, filled from potm. The original-price views are removed,
            // while priceDesLayout is INVISIBLE and so keeps its space.
            activityStartTime.setVisibility(View.GONE);
            activityDes.setText("");
            activityDes.setVisibility(INVISIBLE);
            priceDesLayout.setVisibility(INVISIBLE);
            shopPrice.getPaint().setFlags(0);
            shopPriceUnit.getPaint().setFlags(0);
            shopPriceUnit.setVisibility(GONE);
            shopPrice.setVisibility(View.GONE);
            shopPriceIcon.setVisibility(View.GONE);
            if (goodsInformation.gdtp == 1) {
                activityPriceUnit.setVisibility(GONE);
                //显示钻石价格
                if (goodsInformation.potm > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(goodsInformation.potm));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                //显示人民币价格
                if (goodsInformation.potm > 0) {
                    activityPriceUnit.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(goodsInformation.potm));
                } else {
                    activityPriceUnit.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
            }
        }
    }
}
