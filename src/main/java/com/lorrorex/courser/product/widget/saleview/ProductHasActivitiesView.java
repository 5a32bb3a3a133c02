/*
 * Shows a product's price, reference price, stock and sold counts, activity label and an activity
 * countdown inside a RelativeLayout that inflates its own layout and binds its children with
 * ButterKnife. The caller passes everything through setActData, which stores the goods, activity,
 * current time and sale type in fields and then runs the price, reference price, stock, name and
 * countdown updates in that order, each reading those fields. At most one PeriodicCountdown runs
 * at a time: each tick redraws the day, hour, minute and second views, and finishing calls the
 * refresh listener so the owner can reload data. release clears the bindings and stops the timer,
 * and may run only once.
 */
package com.lorrorex.courser.product.widget.saleview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.ActivityServiceInfo;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.player.util.PeriodicCountdown;

public class ProductHasActivitiesView extends RelativeLayout {

    @BindView(R.id.tv_act_tag)
    TextView tvActTag;
    @BindView(R.id.tv_hased_sold_out)
    TextView tvHasedSoldOut;
    @BindView(R.id.tv_residue)
    TextView tvResidue;
    @BindView(R.id.tv_activities_name)
    TextView tvActivitiesName;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_hour)
    TextView tvHour;
    @BindView(R.id.tv_min)
    TextView tvMin;
    @BindView(R.id.tv_second)
    TextView tvSecond;
    @BindView(R.id.ll_act_time)
    LinearLayout llActTime;
    @BindView(R.id.view1)
    TextView view1;
    @BindView(R.id.view2)
    TextView view2;
    @BindView(R.id.price_view)
    PriceView price_view;
    @BindView(R.id.origin_price_view)
    PriceView origin_price_view;
    //活动名称最大长度
    private final static int NAME_MAX_LENGTH = 6;
    private PeriodicCountdown countDownTimer;
    /**
     * Written only by updateActivityName, holding the trimmed and possibly truncated label last
     * shown.
     */
    private String activityNameText = "";
    private ProductDetailSaleView.RefreshListener refreshListener;
    private Unbinder unbinder;
    private GoodsInfo goodsInfo;
    private ActivityServiceInfo.ActivityInfoBean activityInfo;
    /**
     * Baseline subtracted from tsacen or tsacst to get the remaining time, so it must use the same
     * unit as those fields, which the countdown treats as milliseconds.
     */
    private long currentTime;
    /**
     * 1 shows free, 2 shows the not-sold-alone text, 3 shows real prices; any other value leaves
     * price_view as it was.
     */
    private int saleType;
    private Context context;

    public ProductHasActivitiesView(Context context) {
        this(context, null);
    }

    public ProductHasActivitiesView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ProductHasActivitiesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initBinding();
    }

    private void initBinding() {
        // With attachToRoot true, inflate returns this view itself, so ButterKnife binds this
        // class's fields through its generated binding; every bound field stays null until this
        // has run.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_vs_have_act, this, true);
        unbinder = ButterKnife.bind(view);
    }

    //活动时间
    public void updateActivityTime(boolean hasEndOrStartTime, boolean hasStartTime) {
        // Both branches replace tvActivitiesName's LayoutParams outright, so rules from the layout
        // XML are dropped: right-aligned with a top margin when the time row shows, right-aligned
        // and vertically centred when it is gone.
        if (hasEndOrStartTime) {  //显示活动时间
            llActTime.setVisibility(VISIBLE);
            LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
            layoutParams.setMargins(0, (int) AppRes.getDimension(R.dimen.y26), 0, 0);
            tvActivitiesName.setLayoutParams(layoutParams);
            // A start time gets the start style and anything else the end style, so exactly one of
            // the two is applied on each visible call.
            if (hasStartTime) {
                setStartTimeStyle();
            }
            if (!hasStartTime) {
                setEndTimeStyle();
            }

        } else { //隐藏活动时间
            llActTime.setVisibility(GONE);
            LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
            layoutParams.addRule(CENTER_VERTICAL, -1);
            tvActivitiesName.setLayoutParams(layoutParams);
        }
    }

    //开始时间
    public void setStartTimeStyle() {
        // view1 and view2 take the same colour as the day label, while the hour, minute and second
        // boxes share one background.
        tvDay.setTextColor(AppRes.getColor(R.color.cl_FFFF4A4C));
        tvHour.setBackgroundResource(R.drawable.act_start_time_bg);
        tvMin.setBackgroundResource(R.drawable.act_start_time_bg);
        tvSecond.setBackgroundResource(R.drawable.act_start_time_bg);
        view1.setTextColor(AppRes.getColor(R.color.cl_FFFF4A4C));
        view2.setTextColor(AppRes.getColor(R.color.cl_FFFF4A4C));
    }

    //结束时间
    public void setEndTimeStyle() {
        tvDay.setTextColor(AppRes.getColor(R.color.cl_FFFFA006));
        tvHour.setBackgroundResource(R.drawable.act_end_time_bg);
        tvMin.setBackgroundResource(R.drawable.act_end_time_bg);
        tvSecond.setBackgroundResource(R.drawable.act_end_time_bg);
        view1.setTextColor(AppRes.getColor(R.color.cl_FFFFA006));
        view2.setTextColor(AppRes.getColor(R.color.cl_FFFFA006));
    }

    /**
     * The fields must be set before the updates run, because each update reads them rather than
     * taking parameters; goodsInfo is dereferenced without a null check.
     */
    public void setActData(GoodsInfo goodsInfo, ActivityServiceInfo.ActivityInfoBean activityInfo, long currentTime, int saleType) {
        this.goodsInfo = goodsInfo;
        this.activityInfo = activityInfo;
        this.currentTime = currentTime;
        this.saleType = saleType;

        updatePrice();
        updateOriginPrice();
        updateStockViews();
        updateActivityName();
        updateCountDown();
    }

    private void updateStockViews() {

        // With stock tracking on, invt 5 shows "剩余5", while invt 0 or below replaces that with the
        // sold-out text.
        if (goodsInfo.isiv) {
            tvResidue.setVisibility(VISIBLE);
            tvResidue.setText("剩余" + goodsInfo.invt);
            if (goodsInfo.invt <= 0) {
                tvResidue.setText("售罄");
            }
        } else {
            tvResidue.setVisibility(GONE);
            tvResidue.setText("");
        }
        // Zero still counts, so slct 0 shows "已售0"; only a negative value hides the view.
        if (goodsInfo.slct >= 0) {
            tvHasedSoldOut.setVisibility(VISIBLE);
            tvHasedSoldOut.setText("已售" + goodsInfo.slct);
        } else {
            tvHasedSoldOut.setVisibility(GONE);
            tvHasedSoldOut.setText("");
        }

    }

    private void updateOriginPrice() {
        // Without an activity, only saleType 3 touches the reference price; other types leave the
        // view unchanged.
        if (activityInfo == null) {
            if (saleType == 3) {
                //判断商品是否有原价，有原价才需要显示
                if (goodsInfo.potm < goodsInfo.price) {
                    // The flag true marks this as the reference price, unlike price_view; for
                    // example potm 1990 and price 2990 show the converted 2990.
                    origin_price_view.setPrice(StringUtils.convertFen2YuanString(goodsInfo.price), "¥", true);
                } else {
                    // This path only hides the view, and nothing in this method makes it visible
                    // again.
                    origin_price_view.setVisibility(INVISIBLE);
                }
            }
        } else {
            // actyts values other than 0, 1 and 2 leave the reference price untouched.
            switch (activityInfo.actyts) {
                case 0:
                    //判断商品是否有原价，有原价才需要显示
                    if (goodsInfo.potm < goodsInfo.price) {
                        origin_price_view.setPrice(StringUtils.convertFen2YuanString(goodsInfo.price), "¥", true);
                    } else {
                        origin_price_view.setVisibility(INVISIBLE);
                    }
                    break;
                case 2: // 活动未结束
                case 1://活动尚未开始
                    //处理原价显示问题,若原价高于活动价,则显示原价,否则,不显示
                    if (activityInfo.acpce < goodsInfo.potm) {
                        // For example acpce 990 and potm 1990 show the converted 1990 as the
                        // reference price above the activity price.
                        origin_price_view.setPrice(StringUtils.convertFen2YuanString(goodsInfo.potm), "¥", true);
                    } else {
                        origin_price_view.setVisibility(INVISIBLE);
                    }
                    break;
            }
        }
    }

    private void updateCountDown() {
        // These branches hide the time row but leave any running countdown alone.
        if (activityInfo == null) {
            llActTime.setVisibility(View.GONE);
            updateActivityTime(false, false);
            return;
        }
        switch (activityInfo.actyts) {
            case 0:
                llActTime.setVisibility(View.GONE);
                updateActivityTime(false, false);
                break;
            case 2://活动未结束
                //是否有结束时间
                if (activityInfo.tsased == 1) {
                    // Without an end time the row is hidden, yet the countdown below still runs
                    // and keeps writing into the hidden views.
                    updateActivityTime(true, false);
                } else {
                    updateActivityTime(false, false);
                }
                //tsacst 活动开始时间 tsacen:活动结束时间
                long endTime = activityInfo.tsacen - currentTime;
                // The text is drawn once immediately, because the first tick arrives only after
                // the timer starts; for example tsacen 1000000 and currentTime 940000 give 60000
                // ms.
                showCountDownText(endTime, false);
                startCountDown(endTime, false);
                break;
            case 1://活动尚未开始
                //是否有开始时间
                if (activityInfo.tsastt == 1) {
                    updateActivityTime(true, true);
                } else {
                    updateActivityTime(false, false);
                }
                // Remaining time until the activity starts, handled the same way as the end
                // countdown but labelled and styled as a start.
                long startTime = activityInfo.tsacst - currentTime;
                showCountDownText(startTime, true);
                startCountDown(startTime, true);
                break;
        }

    }

    private void updateActivityName() {
        if (activityInfo == null) {
            tvActivitiesName.setVisibility(View.GONE);
            return;
        }
        switch (activityInfo.actyts) {
            case 0:
                tvActivitiesName.setVisibility(View.GONE);
                break;
            case 2://活动未结束
            case 1://活动尚未开始
                // The emptiness check runs before trimming, so a whitespace-only name shows a
                // visible but empty label.
                if (!TextUtils.isEmpty(activityInfo.aslbe)) {
                    tvActivitiesName.setVisibility(View.VISIBLE);
                    //活动名称
                    if (activityInfo.aslbe.trim().length() >= NAME_MAX_LENGTH) {
                        // For example a ten-character name like "SpringSale" becomes "Spring", and
                        // a name of exactly six characters stays whole.
                        activityNameText = activityInfo.aslbe.trim().substring(0, NAME_MAX_LENGTH);
                    } else {
                        activityNameText = activityInfo.aslbe.trim();
                    }
                    tvActivitiesName.setText(activityNameText);
                } else {
                    tvActivitiesName.setVisibility(View.GONE);
                }
                break;
        }
    }

    private void updatePrice() {
        // Types 1 and 2 show fixed text with no currency sign and no conversion.
        if (saleType == 1) {
            price_view.setPrice("免费", "", false);
        } else if (saleType == 2) {
            price_view.setPrice("非单独购买", "", false);
        } else if (saleType == 3) {
            if (activityInfo == null) {
                price_view.setPrice(StringUtils.convertFen2YuanString(goodsInfo.potm), "¥", false);
                return;
            }
            switch (activityInfo.actyts) {
                case 0:
                    price_view.setPrice(StringUtils.convertFen2YuanString(goodsInfo.potm), "¥", false);
                    break;
                case 2: //活动未结束
                case 1://活动尚未开始
                    if (activityInfo.acpce <= 0) {
                        // An activity price of zero or below shows as free; the return ends the
                        // method, just as break would here.
                        price_view.setPrice("免费", "", false);
                        return;
                    }
                    price_view.setPrice(StringUtils.convertFen2YuanString(activityInfo.acpce), "¥", false);
                    break;
            }
        }
    }

    //开启计时器
    public void startCountDown(long timeMills, boolean hasStartTime) {
        // Cancelling first means repeated setActData calls never leave two timers writing the same
        // views.
        cancelCountDown();
        // A negative remaining time starts no timer, so onFinish and the refresh never fire; the
        // caller has already drawn the text.
        if (timeMills < 0) {
            return;
        }
        // Ticks every 1000 ms; hasStartTime is captured so every tick keeps the same start or end
        // label.
        countDownTimer = new PeriodicCountdown(timeMills, 1000L) {
            @Override
            public void onTick(long millisUntilFinished, int percent) {
                showCountDownText(millisUntilFinished, hasStartTime);
            }

            @Override
            public void onFinish() {
                // Refreshing at zero lets the owner fetch the next state and call setActData
                // again.
                notifyRefresh();
            }
        };
        countDownTimer.start();
    }

    public void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    //刷新文本
    private void showCountDownText(long millisUntilFinished, boolean hasStartTime) {
        // strTime[0] is the number shown before 天, and the next three entries go straight into the
        // hour, minute and second views.
        String[] strTime = DateTimeUtils.getFormatTimeStr(millisUntilFinished);
        // When that number is zero or below, only the label shows, with no day count.
        if (Integer.parseInt(strTime[0]) <= 0) {
            tvDay.setText(hasStartTime ? "距离开始 " : "距离结束");
        } else {
            tvDay.setText(String.format(hasStartTime ? "距离开始  %s天" : "距离结束  %s天", strTime[0]));
        }
        tvHour.setText(strTime[1]);
        tvMin.setText(strTime[2]);
        tvSecond.setText(strTime[3]);
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            // Nulling the field makes later calls no-ops and makes startCountDown build a fresh
            // timer.
            countDownTimer.stop();
            countDownTimer = null;
        }
    }

    public void release() {
        // unbind nulls every bound field, and a second unbind throws, so release must not run
        // twice.
        if (unbinder != null) {
            unbinder.unbind();
        }
        cancelCountDown();
    }

    public void setRefreshListener(ProductDetailSaleView.RefreshListener refreshListener) {
        // Only onFinish reads this listener; while it is null, a finished countdown does nothing
        // further.
        this.refreshListener = refreshListener;
    }

}
