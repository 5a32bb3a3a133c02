/*
 * A RelativeLayout that inflates a recorded-course goods card and fills it from one
 * GoodsInformation. setData stores the item in goodsInfo and runs updateView, which sets the
 * title, duration, play count and labels. In grid mode it then sets the stock, countdown and one
 * of three activity-price states; in list mode it sets only a struck-through price. The teacher
 * row is set last, sized by the width of whichever info text the earlier steps left visible. The
 * countdown listener zeroes actyrd on the stored goodsInfo and re-renders it, and setListMode
 * takes effect only at the next setData.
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
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.main.GoodsLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 *  录播课类商品展示View
 */

public class VideoGoods extends RelativeLayout {

    /**
     * 加入购物车按钮是否可见
     */
    private boolean joinCartVisible = false;

    /**
     * 标题View
     */
    private LorrorexTitle titleView;

    /**
     * Made visible instead of the yuan text view only when gdtp is 1, the price is above zero and
     * an activity state is active.
     */
    private ImageView shopPriceIcon;

    /**
     * Text view beside the shop price; it gets a strike-through in the actyts 2 state and in list
     * mode.
     */
    private TextView shopPriceYuan;

    /**
     * Used instead of activityPriceYuan when gdtp is 1 and the shown price is above zero.
     */
    private ImageView activityPriceIcon;

    private TextView activityPriceYuan;

    /**
     * Container for buyer count and stock; its visibility also decides whether those two texts
     * count toward the teacher row width in updateView.
     */
    private LinearLayout buyPersonAndStock;

    /**
     * VISIBLE in both activity states and INVISIBLE otherwise, so the space it takes in the layout
     * is kept.
     */
    private RelativeLayout priceDesLayout;

    /**
     * Shown or hidden only through setInfoViewHidden.
     */
    private View infoView;

    /**
     * 商品倒计时
     */
    private CommonItemListCountView countdownView;

    /**
     * 加入购物车
     */
    private View joinCartButton;

    /**
     * 视频时间
     */
    private TextView videoTime;

    /**
     * 播放次数
     */
    private TextView playTimes;

    /**
     * 标签
     */
    private GoodsDescribeLabelView describeLabel;

    /**
     * 价格
     */
    private TextView shopPrice;

    /**
     * 活动价格
     */
    private TextView activityPrice;

    /**
     * 活动提示
     */
    private TextView activityDes;

    /**
     * 活动起始时间
     */
    private TextView activityStartTime;


    /**
     * 库存
     */
    private TextView goodsStock;

    /**
     * 已购买的人数
     */
    private TextView buyPersonNum;

    /**
     * 教师View
     */
    private TeacherView teacherView;

    /**
     * Every constructor ends in initView, so the card is built the same way from code or from XML.
     */
    public VideoGoods(Context context) {
        super(context);
        initView();
    }

    public VideoGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoGoods(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Inflates the card into this view and caches every child; it must finish before any update
     * method runs, since those dereference these fields without null checks.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_list_video_goods, this);
        titleView = (LorrorexTitle) view.findViewById(R.id.lorroRexTitle);
        videoTime = (TextView) view.findViewById(R.id.tvVideoTime);
        playTimes = (TextView) view.findViewById(R.id.tvPlayTimes);
        describeLabel = (GoodsDescribeLabelView) view.findViewById(R.id.tvDescribeLabel);
        teacherView = (TeacherView) view.findViewById(R.id.teacherView);
        activityPrice = (TextView) view.findViewById(R.id.tvActivityPrice);
        activityPriceYuan = (TextView) view.findViewById(R.id.tvActivityPriceY);
        shopPriceYuan = (TextView) view.findViewById(R.id.tvShopPriceY);
        buyPersonNum = (TextView) view.findViewById(R.id.tvBuyPersonNum);
        shopPrice = (TextView) view.findViewById(R.id.tvShopPrice);
        goodsStock = (TextView) view.findViewById(R.id.tvGoodsStock);
        activityStartTime = (TextView) view.findViewById(R.id.tvActivityStartTime);
        activityDes = (TextView) view.findViewById(R.id.tvActivityDes);
        priceDesLayout=(RelativeLayout)view.findViewById(R.id.relPriceDes);
        shopPriceIcon = (ImageView) view.findViewById(R.id.ivShopPriceIcon);
        activityPriceIcon = (ImageView) view.findViewById(R.id.ivActivityPriceIcon);
        buyPersonAndStock = (LinearLayout) view.findViewById(R.id.llBuyPersonAndStock);
        // inflate with a root attaches to and returns that root, so view and this search the same
        // tree here.
        infoView=findViewById(R.id.llView);
        countdownView = (CommonItemListCountView) findViewById(R.id.tvCountdownView);
        // When the countdown ends, an item whose tsacen is already before the current time in ms
        // gets actyrd set to 0 and is re-rendered, so every actyrd > 0 branch is skipped. This
        // writes into the object the caller passed to setData.
        countdownView.setOnCommonItemListCuontTimeOverListener(new CommonItemListCountView.OnTimeOverListener() {
            @Override
            public void onTimeOver(int time) {
                // goodsInfo is null until setData runs, so a countdown that ends earlier does
                // nothing.
                if (goodsInfo!=null&&goodsInfo.tsacen<System.currentTimeMillis()){
                    goodsInfo.actyrd=0;
                    updateView(goodsInfo);
                }
            }
        });
        joinCartButton = view.findViewById(R.id.iv_course_card_joined_cart);
        // The button starts hidden; callers show it with setJoinCartVisible(true).
        setJoinCartVisible(false);
    }

    /**
     * The last item given to setData; updateView is only ever called with this same object, so the
     * tsased and tsastt reads through goodsInfo match info.
     */
    private GoodsInformation goodsInfo;

    /**
     * Replaces the stored item and redraws all views, so a recycled card shows no state from the
     * previous item.
     */
    public void setData(GoodsInformation info) {
        goodsInfo=info;
        updateView(info);
    }

    //是否是列表模式(否则就是gridview模式)
    private boolean listMode;

    /**
     * Order matters: the stock, countdown and price steps set visibilities that the teacher-width
     * measurement below reads.
     */
    private void updateView(GoodsInformation info) {
        // Old label views are removed first; otherwise labels from an earlier item would stay
        // alongside the new ones.
        describeLabel.removeAllViews();
        // Only the first character of each lasb entry goes to the title, e.g. ["abc","xy"] becomes
        // ["a","x"]; an empty entry makes substring throw. The last argument is true only when
        // isrm is 2.
        if (info.lasb!=null&&info.lasb.size()>0){
            List<String> listSubtitlebefore=new ArrayList<>();
            for (int i=0;i<info.lasb.size();i++){
                listSubtitlebefore.add(info.lasb.get(i).substring(0,1));
            }
            titleView.setTitle(listSubtitlebefore,info.title,info.isrm==2);
        }else {
            titleView.setTitle(null,info.title,info.isrm==2);
        }

        // tstcut is passed to secToTime as seconds, and the empty-string prefix turns its result
        // into the text.
        videoTime.setText("" + DateTimeUtils.secToTime(info.tstcut));
        // The count text from plct is followed by a localized suffix string.
        playTimes.setText(StringUtils.getCountText(info.plct)+getContext().getResources().getString(R.string.home_subfragment_list_play_times));
        describeLabel.setData(buildLabels(info));
        // In list mode the stock and countdown views are not touched here and keep what the layout
        // or an earlier call left.
        if (!listMode) {
            updateStockAndCountdown(info);
        }
        if (!listMode) {
            updatePrice(info);
        } else {
            updateStrikethroughPrice(info);
        }
        // n is the pixel width of the first visible info text: activity description, else
        // countdown, else buyer count plus stock. It is passed to teacherView with the names and
        // images.
        if (info.tdal != null && info.tdal.size() > 0) {
            int n = 0;
            if (activityDes != null && activityDes.getVisibility() == VISIBLE) {
                n = (int) activityDes.getPaint().measureText((String) activityDes.getText());
            } else if (countdownView != null && countdownView.getVisibility() == VISIBLE) {
                n = (int) countdownView.getPaint().measureText((String) countdownView.getText());
            } else if (buyPersonAndStock.getVisibility() == View.VISIBLE) {
                if (buyPersonNum.getVisibility() == VISIBLE) {
                    // Compound assignment truncates each float to int: 80.6 then 60.7 give n = 80,
                    // then 140.
                    n += buyPersonNum.getPaint().measureText((String) buyPersonNum.getText());
                }
                if (goodsStock.getVisibility() == VISIBLE) {
                    n += goodsStock.getPaint().measureText((String) goodsStock.getText());
                    // The stock width gets an extra dip2px(12); if that returns 24, 140 becomes
                    // 164.
                    n += DisplayUtils.dip2px(getContext(), 12);

                }
            }
            List<String> listImg = new ArrayList<>();
            List<String> listName = new ArrayList<>();
            // Builds two parallel lists in teacher order, so index i in both refers to the same
            // teacher.
            for (int i = 0; i < info.tdal.size(); i++) {
                GoodsInformation.Teacher teacher = info.tdal.get(i);
                listImg.add(teacher.tion);
                listName.add(teacher.tnme);
            }
            teacherView.setVisibility(View.VISIBLE);
            teacherView.setMultiTeacherNameAndPic(listImg, listName, n);
        } else {
            // With no teachers the row is GONE and n goes unused.
            teacherView.setVisibility(View.GONE);
        }
        // The button is disabled while the item is already in the cart and re-enabled on the next
        // render after inCart turns false.
        joinCartButton.setEnabled(!info.inCart);
    }

    /**
     * 组装标签
     */
    public List<GoodsLabelBean> buildLabels(GoodsInformation info) {
        List<GoodsLabelBean> listLabel = new ArrayList<>();
        if (info.lage != null && info.lage.size() > 0) {
            for (int i = 0; i < info.lage.size(); i++) {
                String label = info.lage.get(i);
                GoodsLabelBean goodsLabelBean = new GoodsLabelBean();
                goodsLabelBean.name = label;
                goodsLabelBean.type = 1;
                listLabel.add(goodsLabelBean);
            }

        }
        if (!TextUtils.isEmpty(info.latp)) {
            GoodsLabelBean goodsLabelBean2 = new GoodsLabelBean();
            goodsLabelBean2.name = info.latp;
            goodsLabelBean2.type = 2;
            listLabel.add(goodsLabelBean2);
        }
        if (info.ladc != null && info.ladc.size() > 0) {
            for (int i = 0; i < info.ladc.size(); i++) {
                String label = info.ladc.get(i);
                GoodsLabelBean goodsLabelBean = new GoodsLabelBean();
                goodsLabelBean.name = label;
                goodsLabelBean.type = 3;
                listLabel.add(goodsLabelBean);
            }
        }
        if (listLabel.size() > 0) {
            describeLabel.setVisibility(View.VISIBLE);
        } else {
            describeLabel.setVisibility(View.GONE);
        }
        return listLabel;
    }

    /**
     * Toggles between GONE and VISIBLE; GONE frees the space in the layout.
     */
    public void setInfoViewHidden(boolean hide){
        if (hide){
            infoView.setVisibility(View.GONE);
        }else {
            infoView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新库存与倒计时
     */
    private void updateStockAndCountdown(GoodsInformation info) {
        if (info.actyrd>0&&info.actyts==2) {
            buyPersonAndStock.setVisibility(INVISIBLE);
            // The countdown is shown only when tsased is at most 1, but it still receives tsacen
            // either way.
            if (goodsInfo.tsased<=1){
                countdownView.setVisibility(View.VISIBLE);
            }else {
                countdownView.setVisibility(View.GONE);
            }
            countdownView.setTsacenTime(info.tsacen, 2);
        } else if (info.actyrd>0&&info.actyts==1){
            buyPersonAndStock.setVisibility(INVISIBLE);
            countdownView.setVisibility(GONE);
            // -1 is passed in every non-countdown case instead of a real end time.
            countdownView.setTsacenTime(-1, 2);
        } else {
            countdownView.setVisibility(View.GONE);
            countdownView.setTsacenTime(-1, 2);
            // invt 0 shows the sold-out text. Any other value, negative included, goes to the
            // isShowStock check, e.g. invt 5 with isShowStock formats the surplus string with 5.
            if (info.invt == 0) {
                buyPersonAndStock.setVisibility(View.VISIBLE);
                goodsStock.setVisibility(View.VISIBLE);
                buyPersonNum.setVisibility(View.GONE);
                goodsStock.setText(getContext().getResources().getString(R.string.home_subfragment_list_sell_out));
            } else {
                if (info.isShowStock) {
                    buyPersonAndStock.setVisibility(View.VISIBLE);
                    goodsStock.setVisibility(View.VISIBLE);
                    goodsStock.setText(String.format(getContext().getResources().getString(R.string.home_subfragment_list_surplus_num), info.invt));
                    buyPersonNum.setVisibility(View.GONE);
                } else if (!info.isShowStock  ) {
                    buyPersonAndStock.setVisibility(View.INVISIBLE);
                    goodsStock.setVisibility(View.INVISIBLE);
                    buyPersonNum.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 更新活动价
     */
    private void updatePrice(GoodsInformation info) {
        if (info.actyrd>0&&info.actyts==1) {
            if (!TextUtils.isEmpty(info.aslbe)) {
                activityDes.setVisibility(View.VISIBLE);
                activityDes.setText(info.aslbe);
            } else {
                activityDes.setText("");
                activityDes.setVisibility(View.INVISIBLE);
            }
            // Start time is visible only when tsastt on the stored item is at most 1, and its text
            // is set even while INVISIBLE.
            if (goodsInfo.tsastt<=1){
                activityStartTime.setVisibility(View.VISIBLE);
            }else {
                activityStartTime.setVisibility(View.INVISIBLE);
            }
            activityStartTime.setText(String.format(getResources().getString(R.string.home_subfragment_list_activity_time), DateTimeUtils.getTimeStrMDHMS(info.tsacst)));
            priceDesLayout.setVisibility(View.VISIBLE);
            // setFlags replaces the whole flag set, so this clears a strike-through left by an
            // earlier actyts 2 or list-mode render of this reused view.
            shopPrice.getPaint().setFlags(0);
            activityPriceYuan.getPaint().setFlags(0);
            shopPrice.setVisibility(View.VISIBLE);
            if (info.gdtp==1){
                activityPriceYuan.setVisibility(View.GONE);
                shopPriceYuan.setVisibility(View.GONE);
                if (info.activityPrice>0){
                    activityPriceIcon.setVisibility(VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(info.activityPrice));
                }else {
                    activityPriceIcon.setVisibility(GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
                if (info.potm>0){
                    shopPriceIcon.setVisibility(VISIBLE);
                    shopPrice.setText(StringUtils.convertFen2YuanString(info.potm));
                }else {
                    shopPriceIcon.setVisibility(GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free);
                }
            }else {
                activityPriceIcon.setVisibility(GONE);
                shopPriceIcon.setVisibility(GONE);
                if (info.activityPrice>0){
                    activityPriceYuan.setVisibility(VISIBLE);
                    // A trailing space follows the amount in the non-gdtp-1 branch.
                    activityPrice.setText(StringUtils.convertFen2YuanString(info.activityPrice)+" ");
                }else {
                    activityPriceYuan.setVisibility(GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
                if (info.potm>0){
                    shopPriceYuan.setVisibility(VISIBLE);
                    shopPrice.setText(StringUtils.convertFen2YuanString(info.potm)+" ");
                }else {
                    shopPriceYuan.setVisibility(GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free,TextView.BufferType.EDITABLE);
                }
            }
        } else if (info.actyrd>0&&info.actyts==2) {
            activityStartTime.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.aslbe)) {
                activityDes.setVisibility(View.VISIBLE);
                activityDes.setText(info.aslbe);
            } else {
                activityDes.setText("");
                activityDes.setVisibility(View.INVISIBLE);
            }
            priceDesLayout.setVisibility(View.VISIBLE);
            // Anti-alias is set again together with strike-through, since setFlags replaces every
            // flag.
            shopPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            shopPriceYuan.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            shopPrice.setVisibility(View.VISIBLE);
            if (info.gdtp==1){
                shopPriceYuan.setVisibility(GONE);
                activityPriceYuan.setVisibility(GONE);
                if (info.activityPrice>0){
                    activityPriceIcon.setVisibility(VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(info.activityPrice));
                }else {
                    activityPriceIcon.setVisibility(GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
                if (info.potm>0){
                    shopPriceIcon.setVisibility(VISIBLE);
                    shopPrice.setText(StringUtils.convertFen2YuanString(info.potm));
                }else {
                    shopPriceIcon.setVisibility(GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free);
                }
            }else {
                activityPriceIcon.setVisibility(GONE);
                shopPriceIcon.setVisibility(GONE);
                if (info.activityPrice>0){
                    activityPriceYuan.setVisibility(VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(info.activityPrice)+" ");
                }else {
                    activityPriceYuan.setVisibility(GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
                if (info.potm>0){
                    shopPriceYuan.setVisibility(VISIBLE);
                    shopPrice.setText(StringUtils.convertFen2YuanString(info.potm)+" ");
                }else {
                    shopPriceYuan.setVisibility(GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free);
                }
            }
        } else {
            activityStartTime.setVisibility(View.GONE);
            priceDesLayout.setVisibility(View.INVISIBLE);
            shopPrice.getPaint().setFlags(0);
            shopPriceYuan.getPaint().setFlags(0);
            shopPriceYuan.setVisibility(View.GONE);
            shopPrice.setVisibility(View.GONE);
            shopPriceIcon.setVisibility(View.GONE);
            if (info.gdtp==1){
                activityPriceYuan.setVisibility(GONE);
                if (info.potm>0){
                    activityPriceIcon.setVisibility(VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(info.potm));
                }else {
                    activityPriceIcon.setVisibility(GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
            }else {
                activityPriceIcon.setVisibility(GONE);
                if (info.potm>0){
                    activityPriceYuan.setVisibility(VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(info.potm));
                }else {
                    activityPriceYuan.setVisibility(GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
            }
        }
    }

    /**
     * 设置加入购物车按钮是否可见
     */
    public void setJoinCartVisible(boolean visible) {
        joinCartVisible = visible;
        if (visible) {
            joinCartButton.setVisibility(View.VISIBLE);
        } else {
            joinCartButton.setVisibility(View.GONE);
        }
        if (findViewById(R.id.tvGoodsType)!=null) {
            if (visible) {
                joinCartButton.setVisibility(View.VISIBLE);
            } else {
                joinCartButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置列表 or gridview 模式
     *
     * @param mode true 列表 false gridview
     */
    public void setListMode(boolean mode) {
        listMode = mode;
    }

    /**
     * 获取加入购物车按钮
     */
    public View getJoinCartBtn() {
        // The same view whose enabled state follows inCart on each render.
        return joinCartButton;
    }

    /**
     * 列表模式下显示划线原价
     */
    private void updateStrikethroughPrice(GoodsInformation info) {
        shopPriceIcon.setVisibility(View.GONE);
        shopPriceYuan.getPaint().setAntiAlias(true);//抗锯齿
        shopPriceYuan.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceYuan.setVisibility(VISIBLE);
        shopPrice.getPaint().setAntiAlias(true);//抗锯齿
        shopPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPrice.setText(String.format("%s ", StringUtils.convertFen2YuanString(info.potm)));
        activityPriceIcon.setVisibility(GONE);
        activityPriceYuan.setVisibility(VISIBLE);
        activityPrice.setText(StringUtils.convertFen2YuanString(0L));
    }

}
