/*
 * Renders one offline course item in a goods list from a GoodsInformation: setData stores the item
 * and bindData fills the title, labels, stock line, prices and teacher row. Branches on actyrd and
 * actyts pick among a not-started layout, an ongoing layout and a plain layout, and setCompactMode
 * swaps the stock and price steps for a struck-through price pair. The stored item is shared with
 * the countdown listener, which zeroes actyrd once tsacen has passed and rebinds, so an expired
 * activity falls back to the plain layout. The teacher row is bound last because its width budget
 * is measured from views the stock and price steps have just shown or hidden.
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

public class OfflineGoods extends RelativeLayout {

    private LorrorexTitle titleView;
    private GoodsDescribeLabelView labelView;
    private TeacherView teacherView;

    private TextView activityStartTime;
    private TextView activityDes;

    private ImageView shopPriceIcon;
    private TextView shopPrice;
    private TextView shopPriceY;
    private ImageView activityPriceIcon;
    private TextView activityPriceY;
    private TextView activityPrice;

    private TextView buyPeople;
    private TextView goodsStock;
    private View containerView;
    private RelativeLayout priceDesLayout;
    private LinearLayout buyNumStockLayout;

    private CommonItemListCountView countdownView;

    /**
     * Read on every bind; setCompactMode only stores it, so a change takes effect at the next
     * setData.
     */
    private boolean compactMode;

    /**
     * The item last passed to setData. The countdown listener changes and rebinds this same
     * object, and bindStock and bindPrices read tsased and tsastt from it rather than from their
     * parameter.
     */
    private GoodsInformation goodsInformation;
    private View joinCartBtn;
    private boolean joinCartVisible = false;

    public OfflineGoods(Context context) {
        super(context);
        initView();
    }

    public OfflineGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OfflineGoods(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called by all three constructors. Inflates view_goods_list_offline_goods into this layout
     * itself, so every lookup below finds children of this view.
     */
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_list_offline_goods, this);
        titleView = view.findViewById(R.id.lorroRexTitle);

        labelView = view.findViewById(R.id.tvDescribeLabel);
        teacherView = view.findViewById(R.id.teacherView);

        shopPrice = view.findViewById(R.id.tvShopPrice);
        buyPeople = view.findViewById(R.id.tvBuyPeople);
        goodsStock = view.findViewById(R.id.tvGoodsStock);
        activityStartTime = view.findViewById(R.id.tvActivityStartTime);

        activityPrice = view.findViewById(R.id.tvActivityPrice);
        activityPriceY = view.findViewById(R.id.tvActivityPriceY);
        shopPriceY = view.findViewById(R.id.tvShopPriceY);
        activityDes = view.findViewById(R.id.tvActivityDes);
        priceDesLayout = view.findViewById(R.id.relPriceDes);

        shopPriceIcon = view.findViewById(R.id.ivShopPriceIcon);
        activityPriceIcon = view.findViewById(R.id.ivActivityPriceIcon);
        buyNumStockLayout = view.findViewById(R.id.llBuyNumAnfStock);

        containerView = findViewById(R.id.llView);

        countdownView = findViewById(R.id.tvCountdownView);
        // Fires when the countdown ends. The check against System.currentTimeMillis() rebinds only
        // if tsacen really lies in the past. Example: tsacen one second ago and actyrd 3 give
        // actyrd 0, and the rerun of bindData sends bindStock and bindPrices into their final else
        // branches, which hide the countdown.
        countdownView.setOnCommonItemListCuontTimeOverListener(new CommonItemListCountView.OnTimeOverListener() {
            @Override
            public void onTimeOver(int position) {
                if (goodsInformation != null && goodsInformation.tsacen < System.currentTimeMillis()) {
                    goodsInformation.actyrd = 0;
                    bindData(goodsInformation);
                }

            }
        });
        joinCartBtn = view.findViewById(R.id.iv_course_card_joined_cart);
        // The cart button starts hidden until a caller turns it on.
        setJoinCartVisible(false);
    }

    /**
     * Must be called with a non-null item, because bindData reads its fields without a null check.
     */
    public void setData(GoodsInformation goodsInformation) {
        this.goodsInformation = goodsInformation;
        bindData(this.goodsInformation);
    }

    private void bindData(GoodsInformation goodsInformation) {
        labelView.removeAllViews();
        // needShow is true only when isrm equals 2, and it is handed to the title.
        boolean needShow = goodsInformation.isrm == 2;
        // Each lasb entry is cut to its first character before it goes to the title. For example,
        // ["Xy", "Qz"] becomes ["X", "Q"]. A null or empty lasb passes null instead.
        if (goodsInformation.lasb != null && goodsInformation.lasb.size() > 0) {
            List<String> branch = new ArrayList<>();
            for (int i = 0; i < goodsInformation.lasb.size(); i++) {
                branch.add(goodsInformation.lasb.get(i).substring(0, 1));
            }
            titleView.setTitle(branch, goodsInformation.title, needShow);
        } else {
            titleView.setTitle(null, goodsInformation.title, needShow);
        }

        // buildLabels also shows or hides labelView as a side effect.
        List<GoodsLabelBean> data = buildLabels(goodsInformation);
        labelView.setData(data);

        // In compact mode bindStock is skipped, so the stock line and the countdown keep whatever
        // visibility they had from the layout or from an earlier bind.
        if (!compactMode) {
            bindStock(goodsInformation);
        }
        if (!compactMode) {
            bindPrices(goodsInformation);
        } else {
            bindStrikePrices(goodsInformation);
        }

        // Runs after the stock and price steps because it reads the visibility they set. The width
        // of the text sharing the row goes to TeacherView so it can drop a third teacher that
        // would not fit. It uses the activity description if that is visible, else the countdown
        // text, else the buy count plus the stock text plus 12dp.
        if (goodsInformation.tdal != null && goodsInformation.tdal.size() > 0) {
            int tranBuyStockWidth = 0;
            if (activityDes != null && activityDes.getVisibility() == View.VISIBLE) {
                tranBuyStockWidth += activityDes.getPaint().measureText((String) activityDes.getText());
            } else {
                /*课程倒计时*/
                if (countdownView != null && countdownView.getVisibility() == VISIBLE) {
                    tranBuyStockWidth += countdownView.getPaint().measureText((String) countdownView.getText());
                } else {
                    if (buyNumStockLayout.getVisibility() == View.VISIBLE) {
                        if (buyPeople.getVisibility() == View.VISIBLE) {
                            tranBuyStockWidth += buyPeople.getPaint().measureText((String) buyPeople.getText());
                        }
                        if (goodsStock.getVisibility() == View.VISIBLE) {
                            tranBuyStockWidth += goodsStock.getPaint().measureText((String) goodsStock.getText());
                            // Example: a stock text measuring 90px plus 12dp converted to 36px
                            // passes 126 to the teacher row.
                            tranBuyStockWidth += DisplayUtils.dip2px(getContext(), 12);
                        }
                    }
                }
            }

            List<String> picUrls = new ArrayList<>();
            List<String> names = new ArrayList<>();
            // Pictures and names are collected in the same order so TeacherView can pair them by
            // index.
            for (int i = 0; i < goodsInformation.tdal.size(); i++) {
                GoodsInformation.Teacher bean = goodsInformation.tdal.get(i);
                picUrls.add(bean.tion);
                names.add(bean.tnme);
            }
            teacherView.setVisibility(View.VISIBLE);
            teacherView.setMultiTeacherNameAndPic(picUrls, names, tranBuyStockWidth);
        } else {
            teacherView.setVisibility(View.GONE);
        }

        // The cart button is disabled while the item is already in the cart.
        joinCartBtn.setEnabled(!goodsInformation.inCart);
    }

    /**
     * Builds labels in a fixed order: every lage entry as type 1, then latp as type 2 if it is not
     * empty, then every ladc entry as type 3. Example: lage [A, B], latp C and a null ladc give
     * A(1), B(1), C(2). It is public, but it also toggles labelView, hiding it when no label was
     * added.
     */
    public List<GoodsLabelBean> buildLabels(GoodsInformation goodsInformation) {
        List<GoodsLabelBean> data = new ArrayList<>();
        if (goodsInformation.lage != null && goodsInformation.lage.size() > 0) {
            for (int i = 0; i < goodsInformation.lage.size(); i++) {
                String labe = goodsInformation.lage.get(i);
                GoodsLabelBean bean = new GoodsLabelBean();
                bean.name = labe;
                bean.type = 1;
                data.add(bean);
            }
        }

        if (!TextUtils.isEmpty(goodsInformation.latp)) {
            GoodsLabelBean bean = new GoodsLabelBean();
            bean.name = goodsInformation.latp;
            bean.type = 2;
            data.add(bean);
        }

        if (goodsInformation.ladc != null && goodsInformation.ladc.size() > 0) {
            for (int i = 0; i < goodsInformation.ladc.size(); i++) {
                String labe = goodsInformation.ladc.get(i);
                GoodsLabelBean bean = new GoodsLabelBean();
                bean.name = labe;
                bean.type = 3;
                data.add(bean);
            }
        }
        if (data.size() > 0) {
            labelView.setVisibility(VISIBLE);
        } else {
            labelView.setVisibility(GONE);
        }
        return data;
    }

    public void setContentVisible(boolean visible) {
        if (visible) {
            containerView.setVisibility(GONE);
        } else {
            containerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Covers three cases on actyrd and actyts. With actyts 2 the stock line is hidden and the
     * countdown runs toward tsacen. With actyts 1 both are hidden. Otherwise the stock line shows
     * sold out when invt is 0, shows the remaining count when isShowStock is set, or shows
     * nothing. INVISIBLE rather than GONE keeps the row's space.
     */
    private void bindStock(GoodsInformation listBean) {
        // 活动
        if (listBean.actyrd > 0 && listBean.actyts == 2) {
            buyNumStockLayout.setVisibility(View.INVISIBLE);
            // The countdown is shown only when tsased is at most 1, but its time is set either
            // way.
            if (goodsInformation.tsased <= 1) {
                countdownView.setVisibility(View.VISIBLE);
            } else {
                countdownView.setVisibility(View.GONE);
            }
            countdownView.setTsacenTime(listBean.tsacen, 2);
        } else if (listBean.actyrd > 0 && listBean.actyts == 1) {
            /*活动未开始*/
            buyNumStockLayout.setVisibility(View.INVISIBLE);
            countdownView.setVisibility(View.GONE);
            // Every case that hides the countdown also resets its time with -1L instead of an end
            // time.
            countdownView.setTsacenTime(-1L, 2);
        } else {
            countdownView.setVisibility(View.GONE);
            countdownView.setTsacenTime(-1L, 2);
            //抢光啦
            if (listBean.invt == 0) {
                buyNumStockLayout.setVisibility(View.VISIBLE);
                goodsStock.setVisibility(View.VISIBLE);
                buyPeople.setVisibility(View.GONE);
                goodsStock.setText(getContext().getResources().getString(R.string.home_subfragment_list_sell_out));
            } else {
                //剩余库存
                if (listBean.isShowStock) {
                    buyNumStockLayout.setVisibility(View.VISIBLE);
                    goodsStock.setVisibility(View.VISIBLE);
                    // The invt value fills the placeholder of the surplus string resource; for
                    // example, invt 5 is inserted as 5.
                    goodsStock.setText(String.format(getContext().getResources().getString(R.string.home_subfragment_list_surplus_num), listBean.invt));
                    buyPeople.setVisibility(View.GONE);
                } else {/*不显示剩余课位数量*/
                    buyNumStockLayout.setVisibility(View.INVISIBLE);
                    goodsStock.setVisibility(View.INVISIBLE);
                    buyPeople.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Chooses among three layouts. With actyts 1 it shows the start time and both prices without
     * strike-through. With actyts 2 it strikes through the shop price. In any other case,
     * including actyrd 0, it hides the shop price and shows potm in the activity price slot. In
     * each layout gdtp 1 uses the icon views and other values use the Y text views, and a price of
     * 0 or less shows the free string.
     */
    private void bindPrices(GoodsInformation listBean) {
        if (listBean.actyrd > 0 && listBean.actyts == 1) {

            if (!TextUtils.isEmpty(listBean.aslbe)) {
                activityDes.setVisibility(View.VISIBLE);
                activityDes.setText(listBean.aslbe);
            } else {
                activityDes.setText("");
                activityDes.setVisibility(INVISIBLE);
            }

            // The start time is shown only when tsastt is at most 1, but its text is always set
            // from tsacst through DateTimeUtils.getTimeStrMDHMS.
            if (goodsInformation.tsastt <= 1) {
                activityStartTime.setVisibility(VISIBLE);
            } else {
                activityStartTime.setVisibility(View.GONE);
            }
            activityStartTime.setText(String.format(getResources().getString(R.string.home_subfragment_list_activity_time), DateTimeUtils.getTimeStrMDHMS(listBean.tsacst)));

            priceDesLayout.setVisibility(VISIBLE);
            // Clearing the paint flags removes a strike-through left from an earlier
            // ongoing-activity bind on this reused view.
            shopPrice.getPaint().setFlags(0);
            activityPriceY.getPaint().setFlags(0);
            shopPrice.setVisibility(View.VISIBLE);

            if (listBean.gdtp == 1) {
                activityPriceY.setVisibility(View.GONE);
                shopPriceY.setVisibility(View.GONE);

                // Example: activityPrice 1990 with gdtp 1 shows the icon and the text
                // StringUtils.convertFen2YuanString returns for 1990, while activityPrice 0 hides
                // the icon and shows the free text.
                if (listBean.activityPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(listBean.activityPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }

                if (listBean.potm > 0) {
                    shopPriceIcon.setVisibility(View.VISIBLE);
                    shopPrice.setText(StringUtils.convertFen2YuanString(listBean.potm));
                } else {
                    shopPriceIcon.setVisibility(View.GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                shopPriceIcon.setVisibility(View.GONE);

                if (listBean.activityPrice > 0) {
                    activityPriceY.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(listBean.activityPrice));
                } else {
                    activityPriceY.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }

                if (listBean.potm > 0) {
                    shopPriceY.setVisibility(View.VISIBLE);
                    shopPrice.setText(StringUtils.convertFen2YuanString(listBean.potm) + " ");
                } else {
                    shopPriceY.setVisibility(View.GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free, TextView.BufferType.EDITABLE);
                }
            }

        } else if (listBean.actyrd > 0 && listBean.actyts == 2) {
            //活动正在进行

            activityStartTime.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(listBean.aslbe)) {
                activityDes.setVisibility(View.VISIBLE);
                activityDes.setText(listBean.aslbe);
            } else {
                activityDes.setText("");
                activityDes.setVisibility(INVISIBLE);
            }

            priceDesLayout.setVisibility(VISIBLE);
            // Strike-through with anti-aliasing on both shop price views, so the shop price reads
            // as crossed out next to the activity price.
            shopPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            shopPriceY.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            shopPrice.setVisibility(View.VISIBLE);


            if (listBean.gdtp == 1) {
                shopPriceY.setVisibility(View.GONE);
                activityPriceY.setVisibility(View.GONE);
                if (listBean.activityPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(listBean.activityPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }

                if (listBean.potm > 0) {
                    shopPriceIcon.setVisibility(View.VISIBLE);
                    shopPrice.setText(StringUtils.convertFen2YuanString(listBean.potm));
                } else {
                    shopPriceIcon.setVisibility(View.GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                shopPriceIcon.setVisibility(View.GONE);
                if (listBean.activityPrice > 0) {
                    activityPriceY.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(listBean.activityPrice));
                } else {
                    activityPriceY.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }

                if (listBean.potm > 0) {
                    shopPriceY.setVisibility(View.VISIBLE);
                    shopPrice.setText(StringUtils.convertFen2YuanString(listBean.potm) + " ");
                } else {
                    shopPriceY.setVisibility(View.GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free);
                }
            }
        } else {
            activityStartTime.setVisibility(View.GONE);
            // priceDesLayout goes INVISIBLE and keeps its space, and the only visible price is
            // potm in the activity price view.
            priceDesLayout.setVisibility(INVISIBLE);
            shopPrice.getPaint().setFlags(0);
            shopPriceY.getPaint().setFlags(0);
            shopPriceY.setVisibility(View.GONE);
            shopPrice.setVisibility(View.GONE);
            shopPriceIcon.setVisibility(View.GONE);

            if (listBean.gdtp == 1) {
                activityPriceY.setVisibility(View.GONE);
                if (listBean.potm > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(listBean.potm));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                if (listBean.potm > 0) {
                    activityPriceY.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(listBean.potm));
                } else {
                    activityPriceY.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
            }
        }
    }

    /**
     * Stores the flag and shows or hides the cart button.
     */
    public void setJoinCartVisible(boolean joinCartVisible) {
        this.joinCartVisible = joinCartVisible;
        if (joinCartVisible) {
            joinCartBtn.setVisibility(View.VISIBLE);
        } else {
            joinCartBtn.setVisibility(View.GONE);
        }

        if (findViewById(R.id.tvGoodsType) != null) {
            if (joinCartVisible) {
                joinCartBtn.setVisibility(View.VISIBLE);
            } else {
                joinCartBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 缩略模式:不显示库存,价格显示为划线价
     */
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    /**
     * Exposes the cart button; within this class only bindData changes its enabled state and
     * setJoinCartVisible its visibility.
     */
    public View getJoinCartBtn() {
        return joinCartBtn;
    }


    /**
     * Used in compact mode. Shows potm struck through in the shop price views, formatted with a
     * trailing space, and shows the activity price as the formatted value of 0L, with both icons
     * hidden. It never touches activityDes, activityStartTime or priceDesLayout, so those keep
     * their earlier state and still steer the teacher width in bindData.
     */
    private void bindStrikePrices(GoodsInformation listBean) {
        shopPriceIcon.setVisibility(View.GONE);
        shopPriceY.getPaint().setAntiAlias(true);
        shopPriceY.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceY.setVisibility(VISIBLE);
        shopPrice.getPaint().setAntiAlias(true);
        shopPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPrice.setText(String.format("%s ", StringUtils.convertFen2YuanString(listBean.potm)));

        activityPriceIcon.setVisibility(View.GONE);
        activityPriceY.setVisibility(View.VISIBLE);
        activityPrice.setText(StringUtils.convertFen2YuanString(0L));
    }

}
