/*
 * Shows one goods item as a custom RelativeLayout: it inflates a fixed layout into itself, then
 * fills the title, labels, stock line, countdown, prices and teacher row from a
 * NewGoodsInformation. setData stores the item and calls updateViews. updateViews builds the title
 * from subject initials and the label list. It then runs either the full activity-and-price logic
 * or the compact price logic. Last, it measures the text already shown on the bottom row to size
 * the teacher view. The stored goodsInfo is shared with the countdown callback, which changes it
 * when the first activity has ended and redraws; setCompactMode is only read inside updateViews,
 * so it must be called before setData to take effect.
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

/**
 * The first element of goodsActivities is the only activity ever read; every activity branch
 * requires activityRecordId > 0, so a zero id makes the item render as having no activity.
 */
public class NewOfflineGoods extends RelativeLayout {

    private LorrorexTitle title;
    private GoodsDescribeLabelView describeLabelView;

    private TeacherView teacherView;
    //店铺价格
    private TextView shopPrice;
    //购买人数
    private TextView buyPeople;
    //商品库存
    private TextView goodsStock;
    //活动开始时间
    private TextView activityStartTime;
    //活动价格
    private TextView activityPrice;
    //活动副标题
    private TextView activityDes;
    //价格副标题
    private RelativeLayout priceDesLayout;
    /*店铺价格ICON*/
    private ImageView shopPriceIcon;
    /*店铺活动ICON*/
    private ImageView activityPriceIcon;
    //购买人数和商品库存布局
    private LinearLayout buyNumAndStockLayout;
    //底部信息布局
    private View bottomLayout;
    //人民币活动价格的"¥"
    private TextView activityPriceY;
    //人民币原价的"¥"
    private TextView shopPriceY;
    /**
     * Counts down to the first activity's end time; its time-over callback is what switches an
     * ended activity back to plain pricing.
     */
    private CommonItemListCountView countdownView;
    // 加入购物车的页面的布局
    private View joinCartButton;
    /**
     * The last item passed to setData. It is the object the countdown callback checks and changes,
     * and the field read by the showEndTime and showStartTime checks.
     */
    private NewGoodsInformation goodsInfo;
    /**
     * When true, updateViews skips updateActivityState and updatePrice and uses updateCompactPrice
     * instead.
     */
    private boolean compactMode;
    private boolean joinCartVisible = false;
    public NewOfflineGoods(Context context) {
        super(context);
        // All three constructors call initViews, so the layout is inflated once whichever one the
        // framework uses.
        initViews();
    }

    public NewOfflineGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NewOfflineGoods(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout directly to this view, so the later
        // lookups can call findViewById on either rootView or this.
        View rootView = LayoutInflater.from(getContext()).inflate(
            R.layout.view_goods_list_offline_goods, this);
        title = (LorrorexTitle) rootView.findViewById(R.id.lorroRexTitle);
        describeLabelView = (GoodsDescribeLabelView) rootView
            .findViewById(R.id.tvDescribeLabel);

        teacherView = (TeacherView) rootView.findViewById(R.id.teacherView);
        shopPrice = (TextView) rootView.findViewById(R.id.tvShopPrice);
        buyPeople = (TextView) rootView.findViewById(R.id.tvBuyPeople);
        goodsStock = (TextView) rootView.findViewById(R.id.tvGoodsStock);
        activityStartTime = (TextView) rootView
            .findViewById(R.id.tvActivityStartTime);
        activityPrice = (TextView) rootView.findViewById(R.id.tvActivityPrice);
        activityPriceY = (TextView) rootView
            .findViewById(R.id.tvActivityPriceY);
        shopPriceY = (TextView) rootView.findViewById(R.id.tvShopPriceY);

        activityDes = (TextView) rootView.findViewById(R.id.tvActivityDes);
        priceDesLayout = (RelativeLayout) rootView.findViewById(R.id.relPriceDes);
        shopPriceIcon = (ImageView) rootView.findViewById(R.id.ivShopPriceIcon);
        activityPriceIcon = (ImageView) rootView
            .findViewById(R.id.ivActivityPriceIcon);
        buyNumAndStockLayout = (LinearLayout) rootView
            .findViewById(R.id.llBuyNumAnfStock);
        bottomLayout = findViewById(R.id.llView);
        countdownView = (CommonItemListCountView) findViewById(R.id.tvCountdownView);
        countdownView
            .setOnCommonItemListCuontTimeOverListener(new CommonItemListCountView.OnTimeOverListener() {
                @Override
                public void onTimeOver(int section) {
                    // Runs when the countdown finishes. It only acts if the first activity's end
                    // time, in epoch milliseconds, is already past.
                    if (goodsInfo != null && goodsInfo.goodsActivities != null && goodsInfo.goodsActivities.size() > 0) {
                        if (goodsInfo.goodsActivities.get(0).activityEndTime < System.currentTimeMillis()) {
                            // Zeroing the record id makes every activityRecordId > 0 check fail,
                            // so the redraw below falls into the no-activity branches: the
                            // countdown is hidden and only the mall price shows.
                            goodsInfo.goodsActivities.get(0).activityRecordId = 0L;
                            updateViews(goodsInfo);
                        }
                    }
                }
            });
        joinCartButton = rootView.findViewById(R.id.iv_course_card_joined_cart);
        // The join-cart button starts hidden until a caller turns it on.
        setJoinCartVisible(false);

    }

    /**
     * Entry point for binding. It may be called again on the same view with another item, which is
     * why the update methods reset every visibility and paint flag they touch.
     */
    public void setData(NewGoodsInformation goodsInformation) {
        goodsInfo = goodsInformation;
        updateViews(goodsInfo);
    }

    private void updateViews(NewGoodsInformation goodsInformation) {
        // Clears the label children left from a previous item before new labels are set.
        describeLabelView.removeAllViews();
        // 设置科目
        if (goodsInformation.subjectList != null
                && goodsInformation.subjectList.size() > 0) {
            // Each subject is reduced to its first character; for example, subjects named "Math"
            // and "Physics" give the list ["M", "P"] for the title.
            List<String> subJects = new ArrayList<String>();
            for (int i = 0; i < goodsInformation.subjectList.size(); i++) {
                subJects.add(goodsInformation.subjectList.get(i).labelName
                    .substring(0, 1));
            }
            title.setTitle(subJects, goodsInformation.goodsName,
                goodsInformation.recommended);
        } else {
            title.setTitle(null, goodsInformation.goodsName,
                goodsInformation.recommended);
        }
        // buildLabels also sets the label view's visibility as a side effect.
        describeLabelView.setData(buildLabels(goodsInformation));

        // Activity state and price run before the teacher block because the width measured there
        // depends on which bottom-row views they made visible.
        if (!compactMode) {
            updateActivityState(goodsInformation);
        }
        if (!compactMode) {
            updatePrice(goodsInformation);
        } else {
            updateCompactPrice(goodsInformation);
        }
        if (goodsInformation.teacherList != null
                && goodsInformation.teacherList.size() > 0) {
            // restWidth is the pixel width of the text already shown beside the teacher row,
            // passed to setMultiTeacherNameAndPic. Only the first visible source in the chain is
            // used: activity subtitle, then countdown, then the purchase/stock pair.
            int restWidth = 0;
            if (activityDes != null && activityDes.getVisibility() == View.VISIBLE) {
                restWidth = (int) activityDes.getPaint().measureText((String) activityDes.getText());
            } else if (countdownView != null && countdownView.getVisibility() == View.VISIBLE) {
                restWidth = (int) countdownView.getPaint().measureText((String) countdownView.getText());
            } else if (buyNumAndStockLayout.getVisibility() == View.VISIBLE) {
                if (buyPeople.getVisibility() == View.VISIBLE) {
                    restWidth += buyPeople.getPaint().measureText((String) buyPeople.getText());
                }
                if (goodsStock.getVisibility() == View.VISIBLE) {
                    // Only the stock text adds the 12dp extra, converted to pixels. Buyer text
                    // 40px plus stock text 60px gives 100px + dip2px(12), while buyer text alone
                    // gives 40px.
                    restWidth = (int) (restWidth + goodsStock.getPaint().measureText((String) goodsStock.getText())) +
                        DisplayUtils.dip2px(getContext(), 12.0F);
                }
            }
            List<String> teacherIconUrls = new ArrayList<String>();
            List<String> teacherNames = new ArrayList<String>();
            // Icon URLs and names are collected in parallel lists, so index i in both refers to
            // the same teacher.
            for (int i = 0; i < goodsInformation.teacherList.size(); i++) {
                NewGoodsInformation.Teacher teacher = goodsInformation.teacherList.get(i);
                teacherIconUrls.add(teacher.userIcon);
                teacherNames.add(teacher.teacherName);
            }
            teacherView.setVisibility(View.VISIBLE);
            teacherView.setMultiTeacherNameAndPic(teacherIconUrls, teacherNames, restWidth);
        } else {
            teacherView.setVisibility(View.GONE);
        }
        // The cart button stays visible but is disabled when the item is already in the cart.
        joinCartButton.setEnabled(!goodsInformation.inCart);

    }

    /**
     * Builds labels in a fixed order: every grade label (type 1), then only the first type label
     * (type 2), then every describe label (type 3). For example, 2 grades, 3 type labels and no
     * describe labels give 3 labels. An empty result hides the label view.
     */
    public List<GoodsLabelBean> buildLabels(NewGoodsInformation goodsInformation) {
        List<GoodsLabelBean> labels = new ArrayList<GoodsLabelBean>();
        if (goodsInformation.gradeList != null
                && goodsInformation.gradeList.size() > 0) {
            for (int i = 0; i < goodsInformation.gradeList.size(); i++) {
                GoodsLabelBean label = new GoodsLabelBean();
                label.name = goodsInformation.gradeList.get(i).labelName;
                label.type = 1;
                labels.add(label);
            }
        }
        if (goodsInformation.typeLabelList != null
                && goodsInformation.typeLabelList.size() > 0) {
            GoodsLabelBean label = new GoodsLabelBean();
            label.name = goodsInformation.typeLabelList.get(0).labelName;
            label.type = 2;
            labels.add(label);
        }
        if (goodsInformation.describeLabelList != null
                && goodsInformation.describeLabelList.size() > 0) {
            for (int i = 0; i < goodsInformation.describeLabelList.size(); i++) {
                GoodsLabelBean label = new GoodsLabelBean();
                label.name = goodsInformation.describeLabelList.get(i).labelName;
                label.type = 3;
                labels.add(label);
            }
        }
        if (labels.size() > 0) {
            describeLabelView.setVisibility(VISIBLE);
        } else {
            describeLabelView.setVisibility(GONE);
        }
        return labels;
    }

    /**
     * Shows or hides the bottom info row without touching its contents.
     */
    public void setBottomHidden(boolean hidden) {
        if (hidden) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新活动状态
     */
    private void updateActivityState(NewGoodsInformation goodsInfo) {
        // Status 2 with a valid record id: the stock row is made INVISIBLE, which keeps its space,
        // and the countdown targets the activity's end time.
        if (goodsInfo.goodsActivities != null
                && goodsInfo.goodsActivities.size() > 0
                && goodsInfo.goodsActivities.get(0).activityRecordId > 0
                && goodsInfo.goodsActivities.get(0).activityStatus == 2) {
            buyNumAndStockLayout.setVisibility(View.INVISIBLE);
            if (this.goodsInfo.goodsActivities != null && this.goodsInfo.goodsActivities.size() > 0) {
                // The countdown is shown only when showEndTime is 1 or less. Its target time is
                // still set below even when it is hidden.
                if (this.goodsInfo.goodsActivities.get(0).showEndTime <= 1) {
                    countdownView.setVisibility(View.VISIBLE);
                } else {
                    countdownView.setVisibility(View.GONE);
                }
            } else {
                countdownView.setVisibility(View.GONE);
            }
            countdownView.setTsacenTime(goodsInfo.goodsActivities.get(0).activityEndTime, 2);
        } else if (goodsInfo.goodsActivities != null
                && goodsInfo.goodsActivities.size() > 0
                && goodsInfo.goodsActivities.get(0).activityRecordId > 0
                && goodsInfo.goodsActivities.get(0).activityStatus == 1) {
            // Status 1 with a valid record id: the stock row and countdown are hidden, and -1 is
            // passed to the countdown instead of an end time.
            buyNumAndStockLayout.setVisibility(View.INVISIBLE);
            countdownView.setVisibility(View.GONE);
            countdownView.setTsacenTime(-1L, 2);
        } else {
            countdownView.setVisibility(View.GONE);
            countdownView.setTsacenTime(-1L, 2);
            // No usable activity: an inventory of exactly 0 shows the sold-out text with buyer
            // count hidden. Otherwise showInventory == 1 shows the remaining count; any other
            // value hides the row but keeps its space.
            if (goodsInfo.inventory == 0) {
                buyNumAndStockLayout.setVisibility(View.VISIBLE);
                goodsStock.setVisibility(View.VISIBLE);
                buyPeople.setVisibility(View.GONE);
                goodsStock.setText(getContext().getResources().
                    getString(R.string.home_subfragment_list_sell_out));
            } else if (goodsInfo.showInventory == 1) {
                buyNumAndStockLayout.setVisibility(View.VISIBLE);
                goodsStock.setVisibility(View.VISIBLE);
                // The inventory number is inserted into the surplus-count format string from
                // resources.
                goodsStock.setText(String.format(getContext().getResources().
                        getString(R.string.home_subfragment_list_surplus_num),
                    goodsInfo.inventory));
                buyPeople.setVisibility(View.GONE);
            } else {
                buyNumAndStockLayout.setVisibility(View.INVISIBLE);
                goodsStock.setVisibility(View.INVISIBLE);
                buyPeople.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新活动价格状态
     */
    private void updatePrice(NewGoodsInformation goodsInfo) {
        // The status 1 branch shows the activity title and its start time, and draws the shop
        // price without strikethrough.
        if (goodsInfo.goodsActivities != null
                && goodsInfo.goodsActivities.size() > 0
                && goodsInfo.goodsActivities.get(0).activityRecordId > 0
                && goodsInfo.goodsActivities.get(0).activityStatus == 1) {
            if (!TextUtils.isEmpty(goodsInfo.goodsActivities.get(0).activityTitle)) {
                activityDes.setVisibility(View.VISIBLE);
                activityDes.setText(goodsInfo.goodsActivities.get(0).activityTitle);
            } else {
                // The text is cleared as well as hidden. An INVISIBLE view still has text, and
                // updateViews measures activityDes only when it is VISIBLE.
                activityDes.setText("");
                activityDes.setVisibility(View.INVISIBLE);
            }
            if (this.goodsInfo.goodsActivities != null && this.goodsInfo.goodsActivities.size() > 0) {
                // The start-time line is shown only when showStartTime is 1 or less; its text is
                // set either way.
                if (this.goodsInfo.goodsActivities.get(0).showStartTime <= 1) {
                    activityStartTime.setVisibility(View.VISIBLE);
                } else {
                    activityStartTime.setVisibility(View.GONE);
                }
            } else {
                activityStartTime.setVisibility(View.GONE);
            }
            activityStartTime.setText(String.format(getResources().
                    getString(R.string.home_subfragment_list_activity_time),
                DateTimeUtils.getTimeStrMDHMS(goodsInfo.goodsActivities.get(0).activityStatTime)));

            priceDesLayout.setVisibility(VISIBLE);
            // setFlags replaces all flags, so passing 0 removes any strikethrough left by an
            // earlier status 2 binding.
            shopPrice.getPaint().setFlags(0);
            activityPriceY.getPaint().setFlags(0);
            shopPrice.setVisibility(View.VISIBLE);

            // Any pay type other than "RMB" shows raw numbers next to icon images. RMB shows fen
            // converted to yuan next to the "¥" text views.
            if (!"RMB".equals(goodsInfo.goodsPayType)) {
                activityPriceY.setVisibility(View.GONE);
                shopPriceY.setVisibility(View.GONE);
                // A price of 0 or below shows the free text and hides the icon, for both the
                // activity and the mall price.
                if (goodsInfo.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPrice.setText(Long.toString(goodsInfo.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInfo.mallPrice > 0) {
                    shopPriceIcon.setVisibility(View.VISIBLE);
                    shopPrice.setText(Long.toString(goodsInfo.mallPrice));
                } else {
                    shopPriceIcon.setVisibility(View.GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                shopPriceIcon.setVisibility(View.GONE);
                if (goodsInfo.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceY.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(goodsInfo.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceY.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInfo.mallPrice > 0) {
                    shopPriceY.setVisibility(View.VISIBLE);
                    // The mall price gets a trailing space after conversion. For example, 1990 fen
                    // becomes the converted yuan string followed by " ".
                    shopPrice.setText(StringUtils.convertFen2YuanString(goodsInfo.mallPrice) + " ");
                } else {
                    shopPriceY.setVisibility(View.GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free, TextView.BufferType.EDITABLE);
                }
            }

        } else if (goodsInfo.goodsActivities != null
                && goodsInfo.goodsActivities.size() > 0
                && goodsInfo.goodsActivities.get(0).activityRecordId > 0
                && goodsInfo.goodsActivities.get(0).activityStatus == 2) {

            // The status 2 branch hides the start time and strikes through the shop price and its
            // "¥", so both the original and the activity price show.
            activityStartTime.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(goodsInfo.goodsActivities.get(0).activityTitle)) {
                activityDes.setVisibility(View.VISIBLE);
                activityDes.setText(goodsInfo.goodsActivities.get(0).activityTitle);
            } else {
                activityDes.setText("");
                activityDes.setVisibility(View.INVISIBLE);
            }
            priceDesLayout.setVisibility(VISIBLE);
            // Strikethrough and anti-alias are combined in one call because setFlags overwrites
            // the whole flag set.
            shopPrice.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG
            );
            shopPriceY.getPaint().setFlags(
                Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG
            );
            shopPrice.setVisibility(View.VISIBLE);

            if (!"RMB".equals(goodsInfo.goodsPayType)) {
                shopPriceY.setVisibility(View.GONE);
                activityPriceY.setVisibility(View.GONE);
                if (goodsInfo.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPrice.setText(Long.toString(goodsInfo.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }

                if (goodsInfo.mallPrice > 0) {
                    shopPriceIcon.setVisibility(View.VISIBLE);
                    shopPrice.setText(Long.toString(goodsInfo.mallPrice));
                } else {
                    shopPriceIcon.setVisibility(View.GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                shopPriceIcon.setVisibility(View.GONE);
                if (goodsInfo.goodsActivities.get(0).activityPrice > 0) {
                    activityPriceY.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(goodsInfo.goodsActivities.get(0).activityPrice));
                } else {
                    activityPriceY.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
                if (goodsInfo.mallPrice > 0) {
                    shopPriceY.setVisibility(View.VISIBLE);
                    shopPrice.setText(StringUtils.convertFen2YuanString(goodsInfo.mallPrice) + " ");
                } else {
                    shopPriceY.setVisibility(View.GONE);
                    shopPrice.setText(R.string.home_subfragment_list_free);
                }
            }
        } else {
            // No usable activity: the original-price views are hidden, the strikethrough is
            // cleared, and the mall price is shown in the activity price slot instead.
            activityStartTime.setVisibility(View.GONE);
            priceDesLayout.setVisibility(INVISIBLE);
            shopPrice.getPaint().setFlags(0);
            shopPriceY.getPaint().setFlags(0);

            shopPriceY.setVisibility(View.GONE);
            shopPrice.setVisibility(View.GONE);
            shopPriceIcon.setVisibility(View.GONE);
            // The same pay-type rule as above applies: icon plus raw number, or "¥" plus the yuan
            // conversion. A mall price of 0 or below shows the free text.
            if (!"RMB".equals(goodsInfo.goodsPayType)) {
                activityPriceY.setVisibility(View.GONE);
                if (goodsInfo.mallPrice > 0) {
                    activityPriceIcon.setVisibility(View.VISIBLE);
                    activityPrice.setText(Long.toString(goodsInfo.mallPrice));
                } else {
                    activityPriceIcon.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(View.GONE);
                if (goodsInfo.mallPrice > 0) {
                    activityPriceY.setVisibility(View.VISIBLE);
                    activityPrice.setText(StringUtils.convertFen2YuanString(goodsInfo.mallPrice));
                } else {
                    activityPriceY.setVisibility(View.GONE);
                    activityPrice.setText(R.string.home_subfragment_list_free);
                }
            }
        }
    }

    /**
     * Stores the flag and applies the visibility to the join-cart button.
     */
    public void setJoinCartVisible(boolean visible) {
        joinCartVisible = visible;
        if (visible) {
            joinCartButton.setVisibility(View.VISIBLE);
        } else {
            joinCartButton.setVisibility(View.GONE);
        }
        // Stops here when the layout has no tvGoodsType view.
        if (findViewById(R.id.tvGoodsType) == null) {
            return;
        }
        if (visible) {
            joinCartButton.setVisibility(View.VISIBLE);
        } else {
            joinCartButton.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag. Views already bound keep their old layout until setData runs again.
     */
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    /**
     * Exposes the join-cart button so callers can attach their own click handling.
     */
    public View getJoinCartBtn() {
        return joinCartButton;
    }

    /**
     * Compact pricing ignores activities and pay type. It always shows the "¥" marks, strikes
     * through the mall price converted from fen, and sets the activity price from 0 fen.
     */
    private void updateCompactPrice(NewGoodsInformation goodsInformation) {
        shopPriceIcon.setVisibility(GONE);
        shopPriceY.getPaint().setAntiAlias(true);
        shopPriceY.getPaint().setFlags(
            Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceY.setVisibility(View.VISIBLE);
        // 原价
        shopPrice.getPaint().setAntiAlias(true);
        shopPrice.getPaint().setFlags(
            Paint.STRIKE_THRU_TEXT_FLAG);
        shopPrice.setText(String.format("%s ",
            StringUtils.convertFen2YuanString(goodsInformation.mallPrice)));

        activityPriceIcon.setVisibility(GONE);
        // The activity price, which is always converted from 0 fen here.
        activityPriceY.setVisibility(View.VISIBLE);
        // 活动价
        activityPrice.setText(StringUtils.convertFen2YuanString(0L));
    }
}
