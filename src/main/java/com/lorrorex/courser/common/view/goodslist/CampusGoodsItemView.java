/*
 * Renders one goods entry in a list. setData stores the GoodsInformation, and bindData then fills
 * the views that initView inflated once: title, time line, count line, label row, countdown or
 * stock line, price block, subtitle and campus name. The stored goodsInfo is shared with the
 * countdown's time-over callback, which clears actyrd and rebinds so the row falls back to its
 * no-activity layout. Together, actyrd with actyts and the sale type gdtp choose which paired
 * price views, icons and strike-through appear. The constructor applies common-list spacing and
 * turns the campus line on; setUseWhere and setShowCampus can change either afterwards.
 */
package com.lorrorex.courser.common.view.goodslist;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.GoodsInformation;
import com.lorrorex.courser.bean.main.GoodsLabelBean;
import com.lorrorex.courser.common.util.GoodsDisplayUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class CampusGoodsItemView extends RelativeLayout {
    /**
     * Last item passed to setData. bindData reads schoolNameList, tsased and tsastt from this
     * field rather than from its parameter, so the field must be set before any bind; setData does
     * that first.
     */
    private GoodsInformation goodsInfo;
    private TextView buyPeopleView;
    private TextView stockView;
    private TextView activityStartTimeView;
    private TextView activityDesView;
    private TextView shopPriceView;
    private TextView shopPriceYView;
    private TextView activityPriceView;
    private TextView activityPriceYView;
    private CommonItemListCountView countdownView;
    private ImageView activityPriceIcon;
    private ImageView shopPriceIcon;
    /**
     * When true and no start time is shown, the time line uses
     * GoodsDisplayUtils.getTimeDescription instead of the validity-period text.
     */
    private boolean useAltTimeText = false;
    private LorrorexTitle titleView;
    private TextView courseTimeView;
    private TextView courseNumView;
    private View contentView;
    private View shopLayout;
    private GoodsDescribeLabelView describeLabelView;
    private LinearLayout buyNumStockLayout;
    private TextView subTitleView;
    private View productPriceLayout;
    /**
     * Read only inside bindData, so a change shows on screen only at the next setData or rebind.
     */
    private boolean showCampus = true;
    private CampusNameTextView campusNameView;

    public CampusGoodsItemView(Context context) {
        super(context);
        initView();
    }

    public CampusGoodsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CampusGoodsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout directly beneath it, so each
        // findViewById below searches that tree.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_campus_detail_goods_item, this);
        contentView = rootView.findViewById(R.id.llView);
        shopLayout = rootView.findViewById(R.id.llViewVideoShop);
        titleView = (LorrorexTitle) rootView.findViewById(R.id.lorroRexTitle);
        courseTimeView = (TextView) rootView.findViewById(R.id.tvCourseTime);
        courseNumView = (TextView) rootView.findViewById(R.id.tvCourseNum);
        describeLabelView = (GoodsDescribeLabelView) rootView.findViewById(R.id.tvDescribeLabel);
        buyPeopleView = (TextView) rootView.findViewById(R.id.tvBuyPeople);
        stockView = (TextView) rootView.findViewById(R.id.tvGoodsStock);
        activityStartTimeView = (TextView) rootView.findViewById(R.id.tvActivityStartTime);
        activityDesView = (TextView) rootView.findViewById(R.id.tvActivityDes);
        shopPriceView = (TextView) rootView.findViewById(R.id.tvShopPrice);
        activityPriceView = (TextView) rootView.findViewById(R.id.tvActivityPrice);
        activityPriceYView = (TextView) rootView.findViewById(R.id.tvActivityPriceY);
        shopPriceYView = (TextView) rootView.findViewById(R.id.tvShopPriceY);
        shopPriceIcon = (ImageView) rootView.findViewById(R.id.ivShopPriceIcon);
        activityPriceIcon = (ImageView) rootView.findViewById(R.id.ivActivityPriceIcon);
        buyNumStockLayout = (LinearLayout) rootView.findViewById(R.id.llBuyNumAnfStock);
        countdownView = (CommonItemListCountView) rootView.findViewById(R.id.tvCountdownView);
        subTitleView = (TextView) rootView.findViewById(R.id.tv_campus_goods_sub_title);
        productPriceLayout = rootView.findViewById(R.id.rl_product_price);
        campusNameView = (CampusNameTextView) rootView.findViewById(R.id.view_campus_name);

        // Called when the countdown reaches zero, or when it is attached with an end time already
        // in the past.
        countdownView.setOnCommonItemListCuontTimeOverListener(new CommonItemListCountView.OnTimeOverListener() {
            @Override
            public void onTimeOver(int timeOverType) {
                // The activity is cleared only once its end time tsacen has really passed. Setting
                // actyrd to 0 changes the shared bean itself, so the rebind takes the no-activity
                // branches of updateCountdownAndStock and updatePrice.
                if (goodsInfo != null && goodsInfo.tsacen < System.currentTimeMillis()) {
                    goodsInfo.actyrd = 0;
                    bindData(goodsInfo);
                }
            }
        });
        // Defaults for a new view; callers can switch either setting after construction.
        setShowCampus(true);
        setUseWhere(UseWhere.USE_IN_COMMON_LIST);

    }

    public void setData(GoodsInformation goodsInformation) {
        this.goodsInfo = goodsInformation;
        bindData(this.goodsInfo);
    }

    /**
     * Rewrites every section, showing or hiding each view explicitly, so a reused view keeps
     * nothing from the previous item; the label container is emptied before the new labels are
     * set.
     */
    private void bindData(GoodsInformation goodsInformation) {
        describeLabelView.removeAllViews();
        //标题
        if (goodsInformation.lasb != null && goodsInformation.lasb.size() > 0) {
            List<String> labelList = new ArrayList<>();
            for (int j = 0; j < goodsInformation.lasb.size(); j++) {
                labelList.add(goodsInformation.lasb.get(j).substring(0, 1));
            }
            titleView.setTitle(labelList, goodsInformation.title, goodsInformation.isrm == 2);
        } else {
            titleView.setTitle(null, goodsInformation.title, goodsInformation.isrm == 2);
        }
        //开课时间、时间描述或有效期
        if (goodsInformation.isShowStartTime() && goodsInformation.lessonOpenTime != null) {
            courseTimeView.setVisibility(VISIBLE);
            courseTimeView.setText(goodsInformation.lessonOpenTime.getText());
        } else {
            if (useAltTimeText) {
                if (!TextUtils.isEmpty(GoodsDisplayUtils.getTimeDescription(goodsInformation))) {
                    courseTimeView.setText(GoodsDisplayUtils.getTimeDescription(goodsInformation));
                    courseTimeView.setVisibility(VISIBLE);
                } else {
                    courseTimeView.setVisibility(View.GONE);
                }
            } else {
                courseTimeView.setVisibility(VISIBLE);
                if (goodsInformation.tstat == 1) { //有效时间
                    courseTimeView.setText("有效期：" + DateTimeUtils.getTimeStrYerMonDat(goodsInformation.tstm) + " — " +
                            DateTimeUtils.getTimeStrYerMonDat(goodsInformation.tedm));
                } else {//固定时长
                    courseTimeView.setText("有效期：" + String.format(getContext().getResources().getString(R.string.home_subfragment_list_immobilization_time), goodsInformation.tftl));
                }
            }
        }
        // The count or status line is shown only when GoodsDisplayUtils returns non-empty text;
        // the helper runs twice, once to test and once to set.
        if (!TextUtils.isEmpty(GoodsDisplayUtils.getCountOrStatusText(goodsInformation))) {
            courseNumView.setText(GoodsDisplayUtils.getCountOrStatusText(goodsInformation));
            courseNumView.setVisibility(VISIBLE);
        } else {
            courseNumView.setVisibility(GONE);
        }
        //显示描述性的标签
        List<GoodsLabelBean> labels = buildLabels(goodsInformation);
        describeLabelView.setData(labels);

        updateCountdownAndStock(goodsInformation);

        updatePrice(goodsInformation);

        if (!TextUtils.isEmpty(goodsInformation.goodsTitle)) {
            subTitleView.setText(goodsInformation.goodsTitle);
            subTitleView.setVisibility(VISIBLE);
        } else {
            subTitleView.setVisibility(GONE);
        }

        // Campus line shows the first school name, plus a suffix carrying the list size when there
        // are two or more. For example, three schools give the first name and a suffix containing
        // 3, while one school gives the name alone with a null suffix, which CampusNameTextView
        // hides.
        final List<String> schoolNameList = goodsInfo.schoolNameList;
        // 校区
        campusNameView.requestLayout();
        if (showCampus && schoolNameList != null && schoolNameList.size() > 0) {
            String campusName = schoolNameList.get(0);
            String campusAndSo = schoolNameList.size() >= 2 ? " 等" + schoolNameList.size() + "个校区" : null;
            campusNameView.setStartText(campusName, campusAndSo);
            campusNameView.setVisibility(VISIBLE);
        } else {
            campusNameView.setVisibility(GONE);
        }
    }

    /**
     * Labels come in a fixed order: every lage entry as type 1, then latp as type 2 if non-empty,
     * then every ladc entry as type 3. Two lage items, an empty latp and one ladc item give types
     * 1, 1, 3. The method is public but has a side effect: it toggles describeLabelView.
     */
    public List<GoodsLabelBean> buildLabels(GoodsInformation goodsInformation) {
        List<GoodsLabelBean> labelList = new ArrayList<>();
        if (goodsInformation.lage != null && goodsInformation.lage.size() > 0) {
            for (int i = 0; i < goodsInformation.lage.size(); i++) {
                GoodsLabelBean labelBean = new GoodsLabelBean();
                labelBean.name = goodsInformation.lage.get(i);
                labelBean.type = 1;
                labelList.add(labelBean);
            }
        }
        if (!TextUtils.isEmpty(goodsInformation.latp)) {
            GoodsLabelBean labelBean = new GoodsLabelBean();
            labelBean.name = goodsInformation.latp;
            labelBean.type = 2;
            labelList.add(labelBean);
        }
        if (goodsInformation.ladc != null && goodsInformation.ladc.size() > 0) {
            for (int i = 0; i < goodsInformation.ladc.size(); i++) {
                GoodsLabelBean labelBean = new GoodsLabelBean();
                labelBean.name = goodsInformation.ladc.get(i);
                labelBean.type = 3;
                labelList.add(labelBean);
            }
        }

        if (labelList.size() > 0) {
            describeLabelView.setVisibility(VISIBLE);
        } else {
            describeLabelView.setVisibility(GONE);
        }
        return labelList;
    }


    /**
     * The flag works in reverse: true hides contentView and false shows it.
     */
    public void setContentVisible(boolean isShow) {
        if (isShow) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Three cases. With actyrd > 0 and actyts 2, the stock line is hidden and the countdown
     * targets tsacen with type 2; the countdown is visible only when goodsInfo.tsased is at most
     * 1. With actyrd > 0 and actyts 1, both are hidden. Otherwise the countdown is hidden and the
     * stock line shows sell-out for invt 0, the remaining count when isShowStock is set, or
     * nothing.
     */
    private void updateCountdownAndStock(GoodsInformation goodsBean) {
        if (goodsBean.actyrd > 0 && goodsBean.actyts == 2) {
            buyNumStockLayout.setVisibility(GONE);
            if (goodsInfo.tsased <= 1) {
                countdownView.setVisibility(VISIBLE);
            } else {
                countdownView.setVisibility(GONE);
            }
            countdownView.setTsacenTime(goodsBean.tsacen, 2);
        } else if (goodsBean.actyrd > 0 && goodsBean.actyts == 1) {
            buyNumStockLayout.setVisibility(GONE);
            countdownView.setVisibility(GONE);
            // setTsacenTime returns early on a negative end time, so these calls leave the timer
            // as it is; only the GONE visibility hides it.
            countdownView.setTsacenTime(-1, 2);
        } else {
            countdownView.setVisibility(GONE);
            countdownView.setTsacenTime(-1, 2);
            if (goodsBean.invt == 0) {  //库存为0
                buyNumStockLayout.setVisibility(VISIBLE);
                stockView.setVisibility(VISIBLE);
                buyPeopleView.setVisibility(GONE);
                stockView.setText(getContext().getResources().getString(R.string.home_subfragment_list_sell_out));
            } else if (goodsBean.isShowStock) {//库存后台设置显示
                buyNumStockLayout.setVisibility(VISIBLE);
                stockView.setVisibility(VISIBLE);
                stockView.setText(String.format(getContext().getResources().getString(R.string.home_subfragment_list_surplus_num), goodsBean.invt));
                buyPeopleView.setVisibility(GONE);
            } else {  //其余的
                buyNumStockLayout.setVisibility(GONE);
                stockView.setVisibility(GONE);
                buyPeopleView.setVisibility(GONE);
            }
        }
    }

    //按活动状态（actyts）和售价类型（gdtp）显示价格
    private void updatePrice(GoodsInformation goodsBean) {
        // gdtp 1 marks prices with the image icons, while any other gdtp uses the Y text views.
        // Each amount goes through convertFen2YuanString when it is positive and is replaced by
        // the free string otherwise.
        if (goodsBean.actyrd > 0 && goodsBean.actyts == 1) {
            if (!TextUtils.isEmpty(goodsBean.aslbe)) {
                activityDesView.setVisibility(VISIBLE);
                activityDesView.setText(goodsBean.aslbe);
            } else {
                activityDesView.setText("");
                activityDesView.setVisibility(GONE);
            }

            // The start-time line is visible only while goodsInfo.tsastt is at most 1, but its
            // text is refreshed with tsacst in every case.
            if (goodsInfo.tsastt <= 1) {
                activityStartTimeView.setVisibility(VISIBLE);
            } else {
                activityStartTimeView.setVisibility(GONE);
            }
            activityStartTimeView.setText(String.format(getResources().getString(R.string.home_subfragment_list_activity_time), DateTimeUtils.getTimeStrMDHMS(goodsBean.tsacst)));
            // setFlags replaces the whole flag set, so 0 also drops anti-aliasing; the
            // struck-through branch below sets ANTI_ALIAS_FLAG together with the strike flag.
            shopPriceView.getPaint().setFlags(0); //除去删除线
            activityPriceYView.getPaint().setFlags(0);//除去删除线
            shopPriceView.setVisibility(VISIBLE);
            if (goodsBean.gdtp == 1) {
                activityPriceYView.setVisibility(GONE);
                shopPriceYView.setVisibility(GONE);
                if (goodsBean.activityPrice > 0) {
                    activityPriceIcon.setVisibility(VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsBean.activityPrice));
                } else {
                    activityPriceIcon.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (goodsBean.potm > 0) {
                    shopPriceIcon.setVisibility(VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(goodsBean.potm));
                } else {
                    shopPriceIcon.setVisibility(GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(GONE);
                shopPriceIcon.setVisibility(GONE);
                if (goodsBean.activityPrice > 0) {
                    activityPriceYView.setVisibility(VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsBean.activityPrice));
                } else {
                    activityPriceYView.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (goodsBean.potm > 0) {
                    shopPriceYView.setVisibility(VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(goodsBean.potm) + " ");
                } else {
                    shopPriceYView.setVisibility(GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free, TextView.BufferType.EDITABLE);
                }
            }
        } else if (goodsBean.actyrd > 0 && goodsBean.actyts == 2) {
            // Activity running (actyts 2): the original price potm is struck through next to the
            // activity price, and the start-time line is hidden.
            activityStartTimeView.setVisibility(GONE);
            if (!TextUtils.isEmpty(goodsBean.aslbe)) {
                activityDesView.setVisibility(VISIBLE);
                activityDesView.setText(goodsBean.aslbe);
            } else {
                activityDesView.setText("");
                activityDesView.setVisibility(GONE);
            }
            shopPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中线
            shopPriceYView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //设置中线
            shopPriceView.setVisibility(VISIBLE);
            if (goodsBean.gdtp == 1) {
                shopPriceYView.setVisibility(GONE);
                activityPriceYView.setVisibility(GONE);
                if (goodsBean.activityPrice > 0) {
                    activityPriceIcon.setVisibility(VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsBean.activityPrice));
                } else {
                    activityPriceIcon.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (goodsBean.potm > 0) {
                    shopPriceIcon.setVisibility(VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(goodsBean.potm));
                } else {
                    shopPriceIcon.setVisibility(GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(GONE);
                shopPriceIcon.setVisibility(GONE);
                if (goodsBean.activityPrice > 0) {
                    activityPriceYView.setVisibility(VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsBean.activityPrice));
                } else {
                    activityPriceYView.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
                if (goodsBean.potm > 0) {
                    shopPriceYView.setVisibility(VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(goodsBean.potm) + " ");
                } else {
                    shopPriceYView.setVisibility(GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            }
        } else {
            // No active activity: every shop price view is hidden, and potm alone is shown in the
            // activity price slot with its icon or Y marker.
            activityStartTimeView.setVisibility(GONE);
            activityDesView.setVisibility(GONE);
            shopPriceView.getPaint().setFlags(0); //除去删除线
            shopPriceYView.getPaint().setFlags(0); //除去删除线
            shopPriceYView.setVisibility(GONE);
            shopPriceView.setVisibility(GONE);
            shopPriceIcon.setVisibility(GONE);
            if (goodsBean.gdtp == 1) {
                activityPriceYView.setVisibility(GONE);
                if (goodsBean.potm > 0) {
                    activityPriceIcon.setVisibility(VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsBean.potm));
                } else {
                    activityPriceIcon.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIcon.setVisibility(GONE);
                if (goodsBean.potm > 0) {
                    activityPriceYView.setVisibility(VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsBean.potm));
                } else {
                    activityPriceYView.setVisibility(GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
            }
        }
    }

    public void setDividerLineStyle(Drawable lineDrawable, Integer height) {
    }

    /**
     * Placement constants for setUseWhere; the annotation marks int parameters that should take
     * one of them. setUseWhere treats any value other than USE_IN_COMMON_LIST as the offline
     * layout.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface UseWhere {
        int USE_IN_COMMON_LIST = 0;
        int USE_IN_OFFLINE_LIST = 1;
    }

    public void setUseWhere(@UseWhere int where) {
        // Common list: a card with side margins and the corner background, with the title pushed
        // down by y40. Offline: a full-width card with the grey background, uneven padding and a
        // title margin of x16. Each dimension is cast to int, which truncates fractional pixels.
        LayoutParams shopLayoutParams = (LayoutParams) shopLayout.getLayoutParams();
        if (UseWhere.USE_IN_COMMON_LIST == where) {
            LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            layoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.y40);
            titleView.setLayoutParams(layoutParams);

            int even = (int) getContext().getResources().getDimension(R.dimen.x20);
            shopLayoutParams.leftMargin = even;
            shopLayoutParams.rightMargin = even;
            shopLayout.setLayoutParams(shopLayoutParams);

            //内边距
            int bottom = (int) getContext().getResources().getDimension(R.dimen.x48);
            shopLayout.setPadding(even, 0, even, bottom);

            shopLayout.setBackgroundResource(R.drawable.goods_goodslist_cornerbg_selector);

        } else {
            LayoutParams layoutParams = (LayoutParams) titleView.getLayoutParams();
            layoutParams.topMargin = (int) getContext().getResources().getDimension(R.dimen.x16);
            titleView.setLayoutParams(layoutParams);

            shopLayoutParams.leftMargin = 0;
            shopLayoutParams.rightMargin = 0;
            shopLayout.setLayoutParams(shopLayoutParams);

            //内边距
            int left = (int) getContext().getResources().getDimension(R.dimen.x52);
            int right = (int) getContext().getResources().getDimension(R.dimen.x40);
            int top = (int) getContext().getResources().getDimension(R.dimen.x20);
            int bottom = (int) getContext().getResources().getDimension(R.dimen.x36);
            shopLayout.setPadding(left, top, right, bottom);

            shopLayout.setBackgroundResource(R.drawable.goods_goodslist_grey_whit_selector);

        }
    }


    /**
     * Only stored here; bindData applies it on the next bind.
     */
    public void setShowCampus(boolean showCampus) {
        this.showCampus = showCampus;
    }
}
