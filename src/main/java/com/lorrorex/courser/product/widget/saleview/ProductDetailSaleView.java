/*
 * Renders the sale block of a product detail page in one of three modes chosen from the goods
 * data: a plain price with remaining and sold counts, a delegated activity view, or a flash-sale
 * panel with a live countdown. setData derives saleState from the goods info, then fills either
 * the activity view or the inflated no-activity layout. setSecKillData separately inflates the
 * flash-sale layout and runs a one-second countdown that advances currentTime and redraws the
 * remaining time. When that countdown finishes, the registered RefreshListener is called so the
 * host can reload. release stops the timer so it no longer updates these views.
 */
package com.lorrorex.courser.product.widget.saleview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.product.ActivityServiceInfo;
import com.lorrorex.courser.bean.product.GoodsInfo;
import com.lorrorex.courser.player.util.PeriodicCountdown;
import com.sobot.chat.utils.ScreenUtils;

/**
 * <pre>
 *     desc   : 商品销售信息:
 *     revise : 根据当前商品的状态决定显示哪种状态的内容的销售view
 * </pre>
 */
public class ProductDetailSaleView extends RelativeLayout {

    public static final String TAG = "ProductDetailSale";

    public static final int STATE_FREE = 1;//免费
    public static final int STATE_NOT_SINGLE_BUY = 2;
    public static final int STATE_NORMAL = 3;//一般情况

    /**
     * Stays 0, which matches none of the STATE_ constants, until setData runs; after that it holds
     * one of the three.
     */
    public int saleState = 0;

    private Context context;
    ProductHasActivitiesView activitiesView;//有活动的显示

    private RelativeLayout rootView;

    private RefreshListener refreshListener;

    private PriceView originPriceView; //原价
    private TextView soldOutText;//售出
    private TextView residueText;//剩余
    private PriceView buyPriceView;//现价


    private ViewStub secKillStub;//秒杀布局
    private LinearLayout secKillBackground;//秒杀背景
    private TextView secKillTypeText;
    private TextView secKillPriceText;
    private TextView secKillResidueText;
    private TextView secKillCardText;

    private TextView secKillTimeText;

    /**
     * 当前时间，从传入的服务器时间起每秒递增
     */
    private long currentTime;

    /**
     * Read by refreshSecKillTime on every tick; after a bind with a null bean it is null and no
     * timer is running.
     */
    private ActivityServiceInfo.SecKillInfoBean secKillInfo;

    /**
     * 倒计时刷新
     */
    private PeriodicCountdown countDownTimer;
    /**
     * goodsInfo, activityInfo and serverTime are stored by setData so that the bind methods it
     * calls can read them without parameters.
     */
    private GoodsInfo goodsInfo;
    private ActivityServiceInfo.ActivityInfoBean activityInfo;
    private long serverTime;

    public ProductDetailSaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public ProductDetailSaleView(Context context) {
        this(context, null);
    }

    public ProductDetailSaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.product_detail_sale, this, true);
    }

    /**
     * 商品基本信息
     */

    public void setData(GoodsInfo goodsInfo, ActivityServiceInfo.ActivityInfoBean activityInfo, long serverTime) {
        this.goodsInfo = goodsInfo;
        this.activityInfo = activityInfo;
        this.serverTime = serverTime;

        //商品状态类型
        if (goodsInfo.canBuyOnly) {
            //免费
            if (goodsInfo.potm <= 0) {
                // Example: canBuyOnly true with potm 0 gives STATE_FREE, with potm 9900 it gives
                // STATE_NORMAL, and canBuyOnly false gives STATE_NOT_SINGLE_BUY whatever potm is.
                saleState = STATE_FREE;
            } else {
                //正常销售
                saleState = STATE_NORMAL;
            }
        } else {
            //不可单独购买
            saleState = STATE_NOT_SINGLE_BUY;
        }

        // Any non-zero actyts routes to the activity view; a null activityInfo or an actyts of 0
        // shows the plain price layout.
        if (activityInfo != null && activityInfo.actyts != 0) {
            bindActivities();
        } else {
            //不是活动
            bindNoActivity();
        }
    }

    /**
     * 秒杀
     */
    public void setSecKillData(GoodsInfo goodsInfo, ActivityServiceInfo.ActivityInfoBean activityInfo, ActivityServiceInfo.SecKillInfoBean secKillInfoBean, long serverCurrentTime) {
        // The countdown starts from the server's time rather than the device clock, so the start
        // and end comparisons stay on the server's timeline.
        this.currentTime = serverCurrentTime;
        bindSecKill(goodsInfo, secKillInfoBean);
    }

    private void bindSecKill(GoodsInfo goodsInfo, ActivityServiceInfo.SecKillInfoBean secKillInfoBean) {

        secKillStub = (ViewStub) findViewById(R.id.vs_seckill);//秒杀
        // A ViewStub removes itself from the hierarchy when inflated, so on later binds
        // findViewById returns null and the panel inflated earlier is reused; the finds below then
        // locate its children.
        if (secKillStub != null) {
            secKillStub.inflate();
        }

        secKillBackground = (LinearLayout) findViewById(R.id.seckill_background);
        secKillTypeText = (TextView) findViewById(R.id.seckill_type);
        secKillPriceText = (TextView) findViewById(R.id.seckill_price);
        secKillResidueText = (TextView) findViewById(R.id.seckill_buy_residue);
        secKillCardText = (TextView) findViewById(R.id.seckill_act_card);
        secKillTimeText = (TextView) findViewById(R.id.seckill_act_buy_time);

        // The earlier countdown is stopped first, also for a null bean, so two timers never both
        // advance currentTime.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        this.secKillInfo = secKillInfoBean;
        // A null bean leaves the panel inflated with whatever text it last showed and no timer
        // running.
        if (secKillInfoBean == null) {
            return;
        }

        if (secKillInfoBean != null) {
            secKillPriceText.setText(StringUtils.convertFen2YuanString(secKillInfoBean.secKillPrice));
            refreshSecKillTime();
        }
        if (goodsInfo != null) {
            secKillResidueText.setText("剩余" + goodsInfo.invt + "套");
            // The card price is potm with a ¥ prefix and a strike-through flag set on the
            // TextView's paint.
            secKillCardText.setText("¥" + StringUtils.convertFen2YuanString(goodsInfo.potm));
            secKillCardText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//添加删除线
        }

        if (secKillInfoBean.secKillEndTime > currentTime) {
            // The duration is the end time minus the current time, ticking every 1000 ms; for
            // example, an end of 1,060,000 and a current time of 1,000,000 give 60,000 ms. When
            // the sale has already ended no timer starts, so this bind never calls onSecKillEnd.
            countDownTimer = new PeriodicCountdown((secKillInfoBean.secKillEndTime - currentTime), 1000L) {
                @Override
                public void onTick(long millisUntilFinished, int totalTicks) {
                    // currentTime advances by a fixed 1000 ms per tick rather than by reading a
                    // clock.
                    currentTime = currentTime + 1000L;
                    refreshSecKillTime();
                }

                @Override
                public void onFinish() {
                    onSecKillEnd();
                }

            };
            countDownTimer.start();
        }
    }

    private void bindActivities() {
        // Passes the refreshListener held at this moment, so setRefreshListener must be called
        // before setData for the activity view to receive it.
        activitiesView = (ProductHasActivitiesView) findViewById(R.id.vs_has_act);
        activitiesView.setVisibility(View.VISIBLE);
        activitiesView.setRefreshListener(refreshListener);
        activitiesView.setActData(goodsInfo, activityInfo, serverTime, saleState);
    }

    private void bindNoActivity() {
        ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.vs_no_act);//无活动
        // Inflated only on the first no-activity bind; later calls find no stub and reuse the
        // inflated views.
        if (viewStub != null) {
            viewStub.inflate();
        }
        // Hides an activity view shown by an earlier setData, since the same instance can be
        // rebound with different data.
        if (activitiesView != null) {
            activitiesView.setVisibility(View.GONE);
        }
        bindBuyPrice();
        bindOriginPrice();
        bindResidue();
    }

    /**
     * 原价
     */
    private void bindOriginPrice() {

        originPriceView = (PriceView) findViewById(R.id.tv_act_origin_price);
        //原价
        if (activityInfo == null || activityInfo.actyts == 0) {
            //非活动，直接销售
            if (saleState == STATE_NORMAL) {

                // Shows the list price struck through only when it exceeds potm; for example, a
                // price of 19900 with a potm of 9900 shows it, while equal values leave the view
                // INVISIBLE so it keeps its space. In the free and not-single-buy states the view
                // is left untouched.
                if (goodsInfo.potm < goodsInfo.price) {
                    originPriceView.setPrice(StringUtils.convertFen2YuanString(goodsInfo.price), "¥", true);
                } else {
                    originPriceView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 售价
     */
    private void bindBuyPrice() {

        //价格
        buyPriceView = (PriceView) findViewById(R.id.productBuyPrice);
        // Free and not-single-buy show a fixed label at 22sp with empty origin text; normal sale
        // without an activity shows potm through StringUtils.convertFen2YuanString at 34sp, with ¥
        // as the origin text drawn to its left.
        if (saleState == STATE_FREE) {
            //免费
            buyPriceView.setPrice("免费", "", false, ScreenUtils.sp2px(context, 22.0F));
        } else if (saleState == STATE_NOT_SINGLE_BUY) {
            //非单独购买
            buyPriceView.setPrice("非单独购买", "", false, ScreenUtils.sp2px(context, 22.0F));
        } else if (saleState == STATE_NORMAL) {
            //正常销售
            if (activityInfo == null || activityInfo.actyts == 0) {
                //没有活动，直接显示售价
                buyPriceView.setPrice(StringUtils.convertFen2YuanString(goodsInfo.potm), "¥", false, ScreenUtils.sp2px(context, 34.0F));
            }
        }
    }

    private void bindResidue() {
        residueText = (TextView) findViewById(R.id.tv_buy_residue);//剩余
        soldOutText = (TextView) findViewById(R.id.tv_buy_sold_out);//售出

        // isiv decides whether stock is shown at all; when it is set, an invt of 0 or below
        // replaces the count with 售罄.
        if (goodsInfo.isiv) {
            //剩余库存
            residueText.setVisibility(View.VISIBLE);
            residueText.setText("剩余" + goodsInfo.invt);
            if (goodsInfo.invt <= 0) {
                residueText.setText("售罄");
            }
        } else {
            residueText.setVisibility(View.INVISIBLE);
            residueText.setText("");
        }

        // A slct of 0 still shows 已售0, and only a negative value hides the sold count; INVISIBLE
        // rather than GONE keeps the space in the layout.
        if (goodsInfo.slct >= 0) {
            //已售
            soldOutText.setVisibility(View.VISIBLE);
            soldOutText.setText("已售" + goodsInfo.slct);
        } else {
            soldOutText.setVisibility(View.INVISIBLE);
            soldOutText.setText("");
        }
    }

    private void onSecKillEnd() {
        // Called from the countdown's onFinish; with no listener set, the panel keeps the text of
        // the last tick.
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Picks one of three displays by comparing currentTime with the bean's start and end times:
     * before the start it counts down to the start with bg_miaosha_over, after the end it shows
     * 00:00:00, and otherwise it counts down to the end with bg_miaosha. For example, a start of
     * 1,000,000, an end of 1,060,000 and a current time of 1,030,000 give 30,000 ms to the end.
     */
    private synchronized void refreshSecKillTime() {
        // Returns early when the panel's views were not found, so it does nothing before
        // bindSecKill has run; both callers reach it only after bindSecKill has stored a non-null
        // bean.
        if (secKillTimeText == null || secKillBackground == null || secKillResidueText == null || secKillTimeText == null)
            return;
        if (secKillInfo.secKillStartTime > currentTime) {
            //秒杀未开始
            long time = secKillInfo.secKillStartTime - currentTime;
            String timeStr = DateTimeUtils.gethourAndminTimeStr(time);
            secKillTimeText.setText("距开始还剩:\n" + timeStr);
            secKillBackground.setBackground(getContext().getResources().getDrawable(R.drawable.bg_miaosha_over));
            secKillResidueText.setTextColor(getContext().getResources().getColor(R.color.cl_ffffae2c));
            secKillTimeText.setTextColor(getContext().getResources().getColor(R.color.cl_ffffae2c));
        } else if (secKillInfo.secKillEndTime < currentTime) {
            //秒杀结束
            secKillTimeText.setText("距结束还剩:\n" + "00:00:00");
            secKillBackground.setBackground(getContext().getResources().getDrawable(R.drawable.bg_miaosha));
            secKillResidueText.setTextColor(getContext().getResources().getColor(R.color.cl_fff6444b));
            secKillTimeText.setTextColor(getContext().getResources().getColor(R.color.cl_fff6444b));
        } else {
            //秒杀中
            long time = secKillInfo.secKillEndTime - currentTime;
            String timeStr = DateTimeUtils.gethourAndminTimeStr(time);
            secKillTimeText.setText("距结束还剩:\n" + timeStr);
            secKillBackground.setBackground(getContext().getResources().getDrawable(R.drawable.bg_miaosha));
            secKillResidueText.setTextColor(getContext().getResources().getColor(R.color.cl_fff6444b));
            secKillTimeText.setTextColor(getContext().getResources().getColor(R.color.cl_fff6444b));
        }
    }

    public void release() {
        // Stops the countdown so no further ticks update views or call onSecKillEnd, then passes
        // the release call on to the activity view if one was bound.
        if (countDownTimer != null) {
            countDownTimer.stop();
            countDownTimer = null;
        }
        if (activitiesView != null) {
            activitiesView.release();
        }
    }
}
