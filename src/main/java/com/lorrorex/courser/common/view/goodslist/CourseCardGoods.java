/*
 * Renders one course card from a GoodsInformation: a title with one-letter badges, a time row, a
 * count or status row, describe labels, stock or countdown, prices and a teacher row. setData
 * keeps the object and calls refreshContent, which fills these rows in a fixed order. The teacher
 * row comes last because it measures the text of whichever activity, countdown or stock view the
 * earlier steps left visible. Two flags change the output from the next refresh on: joinCartMode
 * swaps the validity line for a time description and shows the cart button, and priceOnlyMode
 * replaces the stock and activity-price logic with a struck-through shop price beside a zero
 * price. When the countdown finishes, its callback changes the kept object and draws the card
 * again.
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
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.main.GoodsLabelBean;
import com.lorrorex.courser.common.util.GoodsDisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 新课卡课程item
 */
public class CourseCardGoods extends RelativeLayout {
    private LorrorexTitle titleView;
    private TextView courseTimeView;
    private TextView courseNumView;
    private GoodsDescribeLabelView describeLabelView;
    private TeacherView teacherView;
    private TextView buyPeopleView, goodsStockView;
    private TextView activityStartTimeView;
    private TextView activityDesView;
    private TextView shopPriceView;
    private TextView activityPriceView;
    private RelativeLayout priceDesLayout;
    private ImageView shopPriceIcon;
    private ImageView activityPriceIcon;
    private LinearLayout buyNumStockLayout;
    private View dividerView;
    private TextView activityPriceYView;
    private TextView shopPriceYView;
    /**
     * Its finish callback is the only place besides setData that triggers a redraw.
     */
    private CommonItemListCountView countdownView;
    /**
     * The object last passed to setData, held by reference. The countdown callback sets its actyrd
     * to 0, so the caller's object sees that change too.
     */
    private GoodsInformation goodsInfo;
    /**
     * Read only inside refreshContent, so a change through setJoinCartMode reaches the time row
     * only at the next setData.
     */
    private boolean joinCartMode = false;
    private View joinCartBtn;
    /**
     * When true, refreshContent skips updateStockView and updatePriceView and calls
     * updateDiscountPrice instead. Starts as false.
     */
    private boolean priceOnlyMode;

    /**
     * Each constructor runs initViews, so every child field is bound before any setter can be
     * called.
     */
    public CourseCardGoods(Context context) {
        super(context);
        initViews();
    }

    public CourseCardGoods(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CourseCardGoods(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as the root attaches the layout's children directly under this
        // RelativeLayout, so lookups on either view or this find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_goods_list_course_card_goods, this);
        titleView = (LorrorexTitle) view.findViewById(R.id.lorroRexTitle);
        courseTimeView = (TextView) view.findViewById(R.id.tvCourseTime);
        courseNumView = (TextView) view.findViewById(R.id.tvCourseNum);
        describeLabelView = (GoodsDescribeLabelView) view.findViewById(R.id.tvDescribeLabel);
        teacherView = (TeacherView) view.findViewById(R.id.teacherView);
        buyPeopleView = (TextView) view.findViewById(R.id.tvBuyPeople);
        goodsStockView = (TextView) view.findViewById(R.id.tvGoodsStock);
        activityStartTimeView = (TextView) view.findViewById(R.id.tvActivityStartTime);
        activityDesView = (TextView) view.findViewById(R.id.tvActivityDes);
        shopPriceView = (TextView) view.findViewById(R.id.tvShopPrice);
        activityPriceView = (TextView) view.findViewById(R.id.tvActivityPrice);
        activityPriceYView = (TextView) view.findViewById(R.id.tvActivityPriceY);
        shopPriceYView = (TextView) view.findViewById(R.id.tvShopPriceY);
        priceDesLayout = (RelativeLayout) view.findViewById(R.id.relPriceDes);
        shopPriceIcon = (ImageView) view.findViewById(R.id.ivShopPriceIcon);
        activityPriceIcon = (ImageView) view.findViewById(R.id.ivActivityPriceIcon);
        buyNumStockLayout = (LinearLayout) view.findViewById(R.id.llBuyNumAnfStock);
        dividerView = findViewById(R.id.llView);
        countdownView = (CommonItemListCountView) findViewById(R.id.tvCountdownView);
        // When the countdown ends and tsacen is already earlier than System.currentTimeMillis,
        // actyrd is set to 0 and the card is drawn again. With actyrd 0, updateStockView and
        // updatePriceView both fall to their last branch, so outside price-only mode the countdown
        // hides and the price comes from potm. A timer that ends before any setData does nothing,
        // because goodsInfo is still null.
        countdownView.setOnCommonItemListCuontTimeOverListener(new CommonItemListCountView.OnTimeOverListener() {
            @Override
            public void onTimeOver(int timebase) {
                if (goodsInfo != null && goodsInfo.tsacen < System.currentTimeMillis()) {
                    goodsInfo.actyrd = 0;
                    refreshContent(goodsInfo);
                }
            }
        });
        joinCartBtn = view.findViewById(R.id.iv_course_card_joined_cart);

        // setJoinCartMode reads joinCartBtn, so this call must stay after that lookup. It starts
        // the card with the cart button GONE.
        setJoinCartMode(false);
    }

    /**
     * information must be non-null, since refreshContent reads its fields without a check.
     */
    public void setData(GoodsInformation information) {
        goodsInfo = information;
        refreshContent(goodsInfo);
    }

    private void refreshContent(GoodsInformation information) {
        describeLabelView.removeAllViews();

        // Each lasb entry is cut to its first character, so two entries give two one-letter
        // strings for the title. Entries must be non-empty, or substring throws.
        if (information.lasb != null && information.lasb.size() > 0) {
            List<String> hangdle = new ArrayList<>();
            for (int i = 0; i < information.lasb.size(); i++) {
                hangdle.add(information.lasb.get(i).substring(0, 1));
            }
            // The last argument is true only when isrm equals 2.
            titleView.setTitle(hangdle, information.title, information.isrm == 2);
        } else {
            titleView.setTitle(null, information.title, information.isrm == 2);
        }
        // The time row has three sources, tried in order. First comes lessonOpenTime, when
        // isShowStartTime is true and it is set. In join-cart mode the time description from
        // GoodsDisplayUtils comes next. Otherwise a validity line is shown.
        if (information.isShowStartTime() && information.lessonOpenTime != null) {
            courseTimeView.setVisibility(VISIBLE);
            courseTimeView.setText(information.lessonOpenTime.getText());
        } else {
            if (joinCartMode) {
                // The row is hidden when the description is null or empty, since TextUtils.isEmpty
                // treats both as empty.
                if (!TextUtils.isEmpty(GoodsDisplayUtils.getTimeDescription(information))) {
                    courseTimeView.setText(GoodsDisplayUtils.getTimeDescription(information));
                    courseTimeView.setVisibility(VISIBLE);
                } else {
                    courseTimeView.setVisibility(GONE);
                }
            } else {
                courseTimeView.setVisibility(VISIBLE);

                // tstat equal to 1 selects a date range from tstm to tedm. Any other value formats
                // tftl into the string resource as its one argument.
                if (information.tstat == 1) {
                    courseTimeView.setText("有效期：" + DateTimeUtils.getTimeStrYerMonDat(information.tstm)
                            + " — " + DateTimeUtils.getTimeStrYerMonDat(information.tedm));

                } else {
                    courseTimeView.setText("有效期：" + String.format(getContext().getResources().getString(R.string.home_subfragment_list_immobilization_time)
                            , information.tftl));
                }
            }

        }

        if (!TextUtils.isEmpty(GoodsDisplayUtils.getCountOrStatusText(information))) {
            courseNumView.setText(GoodsDisplayUtils.getCountOrStatusText(information));
            courseNumView.setVisibility(VISIBLE);
        } else {
            courseNumView.setVisibility(GONE);
        }
        // buildLabels also sets describeLabelView's visibility from the label count before the
        // labels are drawn.
        describeLabelView.setData(buildLabels(information));
        // In price-only mode, nothing in refreshContent touches the stock row or the countdown, so
        // they keep the state of the previous binding.
        if (!priceOnlyMode)
            updateStockView(information);
        if (!priceOnlyMode)
            updatePriceView(information);
        else
            updateDiscountPrice(information);

        // The width given to the teacher row is measured from the first VISIBLE one of
        // activityDesView, countdownView and the stock row, checked in that order. So this step
        // must run after the stock and price updates.
        if (information.tdal != null && information.tdal.size() > 0) {
            int measuredWidth = 0;

            // INVISIBLE does not count as shown, so an activity with an empty aslbe falls through
            // to the countdown check.
            if (activityDesView != null && activityDesView.getVisibility() == VISIBLE)
                measuredWidth = (int) activityDesView.getPaint().measureText((String) activityDesView.getText());
            else if (countdownView != null && countdownView.getVisibility() == VISIBLE)
                measuredWidth = (int) countdownView.getPaint().measureText((String) countdownView.getText());
            else if (buyNumStockLayout.getVisibility() == VISIBLE) {
                if (buyPeopleView.getVisibility() == VISIBLE) {
                    measuredWidth = (int) (measuredWidth + buyPeopleView.getPaint().measureText((String) buyPeopleView.getText()));
                }
                // Example: with buyPeopleView gone and a stock text measuring 60px, the width is
                // 60 plus dip2px of 12dp. With neither view visible, it stays 0.
                if (goodsStockView.getVisibility() == VISIBLE) {
                    measuredWidth = (int) (measuredWidth + goodsStockView.getPaint().measureText((String) goodsStockView.getText()))
                            + DisplayUtils.dip2px(getContext(), 12);
                }
            }
            // Two parallel lists with one entry per teacher, in tdal order: tion goes to the first
            // list and tnme to the second.
            List<String> nameUrl = new ArrayList<>();
            List<String> name = new ArrayList<>();
            for (int i = 0; i < information.tdal.size(); i++) {
                GoodsInformation.Teacher teacher = information.tdal.get(i);
                nameUrl.add(teacher.tion);
                name.add(teacher.tnme);
            }
            teacherView.setVisibility(VISIBLE);
            teacherView.setMultiTeacherNameAndPic(nameUrl, name, measuredWidth);
        } else {
            teacherView.setVisibility(GONE);
        }

        // The button is disabled while inCart is true, and enabled again when a later binding has
        // it false.
        joinCartBtn.setEnabled(!information.inCart);
    }

    /**
     * Flattens three sources into one list in a fixed order. Every lage entry becomes type 1, then
     * latp becomes one type 2 label if non-empty, then every ladc entry becomes type 3. For
     * example, two lage entries, a set latp and one ladc entry give four labels typed 1, 1, 2, 3.
     * The method also shows describeLabelView when the list is non-empty and hides it otherwise.
     */
    public List<GoodsLabelBean> buildLabels(GoodsInformation information) {
        List<GoodsLabelBean> label = new ArrayList<>();
        if (information.lage != null && information.lage.size() > 0) {
            for (int i = 0; i < information.lage.size(); i++) {
                GoodsLabelBean bean = new GoodsLabelBean();
                bean.name = information.lage.get(i);
                bean.type = 1;
                label.add(bean);
            }
        }
        if (!TextUtils.isEmpty(information.latp)) {
            GoodsLabelBean bean = new GoodsLabelBean();
            bean.name = information.latp;
            bean.type = 2;
            label.add(bean);
        }
        if (information.ladc != null && information.ladc.size() > 0) {
            for (int i = 0; i < information.ladc.size(); i++) {
                GoodsLabelBean bean = new GoodsLabelBean();
                bean.name = information.ladc.get(i);
                bean.type = 3;
                label.add(bean);
            }
        }
        if (label.size() > 0) {
            describeLabelView.setVisibility(VISIBLE);
        } else {
            describeLabelView.setVisibility(GONE);
        }
        return label;
    }

    // true hides the divider, false shows it
    public void setDividerVisible(boolean hideDivider) {
        if (hideDivider) {
            dividerView.setVisibility(GONE);
        } else {
            dividerView.setVisibility(VISIBLE);
        }
    }

    /**
     * The drawable always replaces the divider background, and a null height keeps the current
     * size. A non-null height is in pixels. Existing RelativeLayout.LayoutParams are changed in
     * place and keep their rules and margins. Any other params, including none at all, are
     * replaced by new MATCH_PARENT-wide ones.
     */
    public void setDividerLineStyle(Drawable drawable, Integer height) {
        dividerView.setBackground(drawable);
        if (height != null) {
            ViewGroup.LayoutParams layoutParams = dividerView.getLayoutParams();
            if (layoutParams instanceof LayoutParams) {
                layoutParams.height = height;
            } else {
                layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            }
            dividerView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Picks one of three cases from actyrd and actyts. With actyrd above 0, actyts 2 shows the
     * countdown toward tsacen and actyts 1 hides both countdown and stock. Any other pair, for
     * example actyrd 0, shows stock or sold-out text. In the activity cases the stock row becomes
     * INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private void updateStockView(GoodsInformation information) {
        if (information.actyrd > 0 && information.actyts == 2) {
            buyNumStockLayout.setVisibility(View.INVISIBLE);

            // refreshContent is only ever called with goodsInfo, so this reads the same object as
            // information. A tsased of 1 or less shows the countdown.
            if (goodsInfo.tsased <= 1) {
                countdownView.setVisibility(VISIBLE);
            } else {
                countdownView.setVisibility(GONE);
            }

            // The countdown target is set even when its view is GONE.
            countdownView.setTsacenTime(information.tsacen, 2);
        } else if (information.actyrd > 0 && information.actyts == 1) {
            buyNumStockLayout.setVisibility(View.INVISIBLE);
            countdownView.setVisibility(GONE);
            // The same -1L is passed in every branch that hides the countdown.
            countdownView.setTsacenTime(-1L, 2);
        } else {
            countdownView.setVisibility(GONE);
            countdownView.setTsacenTime(-1L, 2);
            // invt equal to 0 wins over isShowStock: the sold-out text shows even when stock
            // display is off.
            if (information.invt == 0) {
                buyNumStockLayout.setVisibility(VISIBLE);
                goodsStockView.setVisibility(VISIBLE);
                buyPeopleView.setVisibility(GONE);
                goodsStockView.setText(getContext().getResources().getString(R.string.home_subfragment_list_sell_out));
            } else {
                if (information.isShowStock) {
                    buyNumStockLayout.setVisibility(VISIBLE);
                    goodsStockView.setVisibility(VISIBLE);
                    // invt is formatted into the string resource as its one argument.
                    // buyPeopleView stays GONE in every branch of this case.
                    goodsStockView.setText(String.format(getContext().getResources().getString(R.string.home_subfragment_list_surplus_num)
                            , information.invt));
                    buyPeopleView.setVisibility(GONE);
                } else {
                    buyNumStockLayout.setVisibility(INVISIBLE);
                    goodsStockView.setVisibility(INVISIBLE);
                    buyPeopleView.setVisibility(GONE);
                }
            }
        }
    }


    /**
     * Uses the same actyrd and actyts split as updateStockView. With an activity, both prices
     * show. actyts 1 also shows the start time from tsacst and leaves the shop price unstruck,
     * while actyts 2 strikes the shop price through. Without an activity, the shop price views are
     * GONE and activityPriceView shows potm. In every case, gdtp 1 marks prices with the icon
     * views and any other gdtp with the Y text views. A price of 0 or less shows the free string
     * with its marker hidden.
     */
    private void updatePriceView(GoodsInformation information) {
        if (information.actyrd > 0 && information.actyts == 1) {
            if (!TextUtils.isEmpty(information.aslbe)) {
                activityDesView.setVisibility(VISIBLE);
                activityDesView.setText(information.aslbe);
            } else {
                activityDesView.setText("");
                activityDesView.setVisibility(INVISIBLE);
            }

            // The start time shows only when tsastt is 1 or less, but its text is set either way.
            if (goodsInfo.tsastt <= 1) {
                activityStartTimeView.setVisibility(VISIBLE);
            } else {
                activityStartTimeView.setVisibility(GONE);
            }
            activityStartTimeView.setText(String.format(getResources().getString(R.string.home_subfragment_list_activity_time)
                    , DateTimeUtils.getTimeStrMDHMS(information.tsacst)));
            priceDesLayout.setVisibility(VISIBLE);
            // Paint flags stay on a reused view, so they are reset here to clear a strike-through
            // left by the actyts 2 branch.
            shopPriceView.getPaint().setFlags(0);
            activityPriceYView.getPaint().setFlags(0);
            shopPriceView.setVisibility(VISIBLE);
            // Example: gdtp 1, activityPrice 0 and potm 5000 show the free string with no icon as
            // the activity price, and 5000 converted, with its icon, as the shop price.
            if (information.gdtp == 1) {
                activityPriceYView.setVisibility(GONE);
                shopPriceYView.setVisibility(GONE);
                if (information.activityPrice > 0) {
                    activityPriceIcon.setVisibility(VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(information.activityPrice));
                } else {
                    activityPriceIcon.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (information.potm > 0) {
                    shopPriceIcon.setVisibility(VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(information.potm));
                } else {
                    shopPriceIcon.setVisibility(GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(GONE);
                shopPriceIcon.setVisibility(GONE);
                if (information.activityPrice > 0) {
                    activityPriceYView.setVisibility(VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(information.activityPrice));
                } else {
                    activityPriceYView.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (information.potm > 0) {
                    shopPriceYView.setVisibility(VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(information.potm) + " ");
                } else {
                    shopPriceYView.setVisibility(GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free
                            , TextView.BufferType.EDITABLE);
                }
            }
        } else if (information.actyrd > 0 && information.actyts == 2) {
            activityStartTimeView.setVisibility(GONE);
            if (!TextUtils.isEmpty(information.aslbe)) {
                activityDesView.setVisibility(VISIBLE);
                activityDesView.setText(information.aslbe);
            } else {
                activityDesView.setText("");
                activityDesView.setVisibility(INVISIBLE);
            }
            priceDesLayout.setVisibility(VISIBLE);
            // setFlags replaces the whole flag set, so ANTI_ALIAS_FLAG is passed together with
            // STRIKE_THRU_TEXT_FLAG.
            shopPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            shopPriceYView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            shopPriceView.setVisibility(VISIBLE);
            if (information.gdtp == 1) {
                shopPriceYView.setVisibility(GONE);
                this.activityPriceYView.setVisibility(GONE);
                if (information.activityPrice > 0) {
                    activityPriceIcon.setVisibility(VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(information.activityPrice));
                } else {
                    activityPriceIcon.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (information.potm > 0) {
                    shopPriceIcon.setVisibility(VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(information.potm));
                } else {
                    shopPriceIcon.setVisibility(GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(GONE);
                shopPriceIcon.setVisibility(GONE);
                if (information.activityPrice > 0) {
                    this.activityPriceYView.setVisibility(VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(information.activityPrice));
                } else {
                    this.activityPriceYView.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (information.potm > 0) {
                    shopPriceYView.setVisibility(VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(information.potm) + " ");
                } else {
                    shopPriceYView.setVisibility(GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            }
        } else {
            // No running activity: the one visible price comes from potm, not activityPrice.
            activityStartTimeView.setVisibility(GONE);
            // INVISIBLE keeps the description row's space in the layout.
            priceDesLayout.setVisibility(INVISIBLE);
            shopPriceView.getPaint().setFlags(0);
            shopPriceYView.getPaint().setFlags(0);
            shopPriceYView.setVisibility(GONE);
            shopPriceView.setVisibility(GONE);
            shopPriceIcon.setVisibility(GONE);
            if (information.gdtp == 1) {
                this.activityPriceYView.setVisibility(GONE);
                if (information.potm > 0) {
                    activityPriceIcon.setVisibility(VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(information.potm));
                } else {
                    activityPriceIcon.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(GONE);
                if (information.potm > 0) {
                    this.activityPriceYView.setVisibility(VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(information.potm));
                } else {
                    this.activityPriceYView.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
            }
        }
    }

    /**
     * Shows the cart button when true and makes it GONE when false. tvGoodsType becomes INVISIBLE
     * either way. Call this before setData, because the time row reads the flag only during a
     * refresh.
     */
    public void setJoinCartMode(boolean joinCartMode) {
        this.joinCartMode = joinCartMode;
        View courseTypeTextView = findViewById(R.id.tvGoodsType);
        if (joinCartMode) {
            courseTypeTextView.setVisibility(INVISIBLE);
            joinCartBtn.setVisibility(VISIBLE);
        } else {
            courseTypeTextView.setVisibility(INVISIBLE);
            joinCartBtn.setVisibility(GONE);
        }
    }

    /**
     * Only stores the flag. It takes effect at the next setData, which then chooses between the
     * stock and price updates and updateDiscountPrice.
     */
    public void setPriceOnlyMode(boolean priceOnlyMode) {
        this.priceOnlyMode = priceOnlyMode;
    }

    /**
     * This view's enabled state is reset from inCart on every refresh, and its visibility follows
     * setJoinCartMode.
     */
    public View getJoinCartBtn() {
        return joinCartBtn;
    }

    /**
     * Shows potm struck through as the shop price and a converted 0 as the activity price, each
     * with its Y text view instead of an icon. priceDesLayout, activityDesView and
     * activityStartTimeView are not touched, so they keep their last state.
     */
    private void updateDiscountPrice(GoodsInformation information) {
        shopPriceIcon.setVisibility(GONE);
        shopPriceYView.getPaint().setAntiAlias(true);
        shopPriceYView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceYView.setVisibility(VISIBLE);
        shopPriceView.getPaint().setAntiAlias(true);
        shopPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceView.setText(String.format("%s ", StringUtils.convertFen2YuanString(information.potm)));

        activityPriceIcon.setVisibility(GONE);

        activityPriceYView.setVisibility(VISIBLE);
        // The activity price shown here is always 0, whatever activityPrice holds.
        activityPriceView.setText(StringUtils.convertFen2YuanString(0L));

    }
}
