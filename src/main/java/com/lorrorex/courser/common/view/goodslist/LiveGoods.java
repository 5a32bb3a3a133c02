/*
 * Renders one live-course goods item from a GoodsInformation: a title with subject initials, the
 * live time and state text, labels, teachers, a stock or countdown row, a price row and an
 * optional join-cart button. setData stores the item and calls bindInformation, which fills every
 * section in turn. updateStockState and updatePriceState (or updateFixedPrice in fixed price mode)
 * choose the visible views from actyrd, actyts and tstm. When the countdown view expires, its
 * listener edits the stored item's fields and rebinds it, so the row changes state without a new
 * setData call. setFixedPriceMode takes effect only at the next bind.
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
 * Every child view is looked up once in initViews and reused across binds, so a visibility or text
 * that a later bind's branch does not reset keeps whatever an earlier bind gave it.
 */
public class LiveGoods extends RelativeLayout {
    private LorrorexTitle titleView;
    private TextView liveTimeView;
    private TextView liveStateView;
    private GoodsDescribeLabelView labelView;
    private TeacherView teacherView;
    private TextView applyNumView;
    private TextView applyStateView;
    private TextView activityStartTimeView;
    private TextView activityDesView;
    private TextView shopPriceView;
    private TextView shopPriceYView;
    private TextView activityPriceView;
    private TextView activityPriceYView;
    private RelativeLayout priceLayout;
    private ImageView shopPriceIconView;
    private ImageView activityPriceIconView;
    private LinearLayout buyNumStockLayout;
    private View bottomView;

    private View joinCartBtn;//加入购物车按钮
    /**
     * Records the mode last passed to setJoinCartMode; it starts false and initViews sets it to
     * false again.
     */
    private boolean joinCartMode = false;

    public LiveGoods(Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LiveGoods(Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public LiveGoods(Context context) {
        super(context);
        initViews();
    }

    /**
     * Counts either to tstm with type 1 or to tsacen with type 2, as updateStockState sets it; the
     * -1 that updateStockState passes elsewhere is marked as no countdown.
     */
    private CommonItemListCountView countdownView;

    /**
     * Inflates the layout into this view itself, so lookups through rootView and through this view
     * find the same children. The listener can fire before any setData, which is why it checks
     * goodsInfo for null.
     */
    private void initViews() {
        View rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.view_goods_list_live_goods, this);
        titleView = (LorrorexTitle) rootView.findViewById(R.id.lorroRexTitle);
        liveTimeView = (TextView) rootView.findViewById(R.id.tvLiveTime);
        liveStateView = (TextView) rootView.findViewById(R.id.tvLiveState);
        labelView = (GoodsDescribeLabelView) rootView.findViewById(R.id.tvDescribeLabel);
        teacherView = (TeacherView) rootView.findViewById(R.id.teacherView);
        applyNumView = (TextView) rootView.findViewById(R.id.tvApplyNum);
        applyStateView = (TextView) rootView.findViewById(R.id.tvApplyState);
        activityStartTimeView = (TextView) rootView.findViewById(R.id.tvActivityStartTime);
        activityDesView = (TextView) rootView.findViewById(R.id.tvActivityDes);
        shopPriceView = (TextView) rootView.findViewById(R.id.tvShopPrice);
        shopPriceYView = (TextView) rootView.findViewById(R.id.tvShopPriceY);
        activityPriceView = (TextView) rootView.findViewById(R.id.tvActivityPrice);
        activityPriceYView = (TextView) rootView.findViewById(R.id.tvActivityPriceY);
        priceLayout = (RelativeLayout) rootView.findViewById(R.id.relPriceDes);
        shopPriceIconView = (ImageView) rootView.findViewById(R.id.ivShopPriceIcon);
        activityPriceIconView = (ImageView) rootView
                .findViewById(R.id.ivActivityPriceIcon);
        buyNumStockLayout = (LinearLayout) rootView
                .findViewById(R.id.llBuyNumAnfStock);
        bottomView = rootView
                .findViewById(R.id.llView);

        countdownView = (CommonItemListCountView) findViewById(R.id.tvCountdownView);
        countdownView.setOnCommonItemListCuontTimeOverListener(new CommonItemListCountView.OnTimeOverListener() {
            @Override
            public void onTimeOver(int timetype) {
                if (goodsInfo != null) {
                    // Type 1 is the countdown to tstm. If tstm has passed, lvsts becomes 2, and if
                    // tsacen has also passed, actyrd and actyts are zeroed, so the rebind falls
                    // through to the plain stock branch of updateStockState; if tstm is still
                    // ahead, nothing changes.
                    if (timetype == 1) {
                        if (goodsInfo.tstm <= System.currentTimeMillis()) {
                            if (goodsInfo.tsacen < System.currentTimeMillis()) {// 结束
                                // These writes change the object handed to setData, so whoever
                                // holds that instance sees the new values too.
                                goodsInfo.actyrd = 0;
                                goodsInfo.actyts = 0;
                            }
                            goodsInfo.lvsts = 2;
                            bindInformation(goodsInfo);
                        }
                    } else if (timetype == 2) {
                        if (goodsInfo.tsacen < System.currentTimeMillis()) {// 结束
                            goodsInfo.actyrd = 0;
                            goodsInfo.actyts = 0;
                            if (goodsInfo.tstm <= System.currentTimeMillis()) {
                                goodsInfo.lvsts = 2;
                            }
                            bindInformation(goodsInfo);
                        }
                    }
                }
            }
        });
        // Looked up before setJoinCartMode runs, because that call shows or hides this button.
        joinCartBtn = rootView.findViewById(R.id.iv_course_card_joined_cart);
        setJoinCartMode(false);//默认是关闭的
    }

    /**
     * Item from the last setData; the countdown listener reads it and edits it in place.
     */
    private GoodsInformation goodsInfo;

    /**
     * Binds at once, using whatever fixedPriceMode holds at this moment.
     */
    public void setData(GoodsInformation goodsInfo) {
        this.goodsInfo = goodsInfo;
        bindInformation(this.goodsInfo);
    }

    /**
     * The stock and price rows are filled before the teacher row because the teacher width is
     * measured from whichever activity, countdown or stock views those two updates left visible.
     */
    private void bindInformation(GoodsInformation goodsInfo) {

        // Removes label children left from a previously bound item before the new list is set.
        labelView.removeAllViews();
        // Each lasb entry contributes only its first character, so two subjects give a two-element
        // list of single characters; a null or empty lasb passes null instead.
        if (goodsInfo.lasb != null && goodsInfo.lasb.size() > 0) {
            List<String> subjectList = new ArrayList<String>();
            for (int i = 0; i < goodsInfo.lasb.size(); i++) {
                subjectList.add(goodsInfo.lasb.get(i).substring(0, 1));
            }
            // An isrm value of 2 becomes the title's boolean flag; any other value passes false.
            titleView.setTitle(subjectList, goodsInfo.title, goodsInfo.isrm == 2? true:false);
        } else {
            titleView.setTitle(null, goodsInfo.title, goodsInfo.isrm == 2? true:false);
        }
        // Shows the date and weekday of tstm, then the hour:minute range from tstm to tedm.
        liveTimeView.setText("直播时间： " + DateTimeUtils.getTimeStrYerMonDat(goodsInfo.tstm) + "  " + DateTimeUtils.getWeek(goodsInfo.tstm) + "  "
                + DateTimeUtils.getCurrentTimeStrHourMinute(goodsInfo.tstm) + "-" + DateTimeUtils.getCurrentTimeStrHourMinute(goodsInfo.tedm));
        // liveButtonStatus strings map to 0-4 and then to display text; null or an unrecognised
        // string leaves liveStatus at -1, so the state text stays empty.
        String liveStateStr = "";
        if (goodsInfo.liveButtonStatus != null) {
            int liveStatus = -1;
            if ("liveNotStarted".equals(goodsInfo.liveButtonStatus)) {// 未开始
                liveStatus = 0;
            } else if ("joinLiveRoom".equals(goodsInfo.liveButtonStatus)) {// 进入教室
                liveStatus = 1;
            } else if ("living".equals(goodsInfo.liveButtonStatus)) {//　直播中
                liveStatus = 2;
            } else if ("liveFinished".equals(goodsInfo.liveButtonStatus)) {// 已结束
                liveStatus = 3;
            } else if ("playback".equals(goodsInfo.liveButtonStatus)) {//　看回放
                liveStatus = 4;
            }
            switch (liveStatus) {
                case 0://未开始
                    liveStateStr = "未开始";
                    break;
                case 4://看回放
                    liveStateStr = "看回放";
                    break;
                case 3://结束
                    liveStateStr = "已结束";
                    break;
                case 2://直播中
                    liveStateStr = "直播中";
                    break;
                case 1://可进入教室
                    liveStateStr = "进入教室";
                    break;
            }
        }
        liveStateView.setText(liveStateStr);
        // Every state text gets the same grey colour.
        liveStateView.setTextColor(getContext().getResources().getColor(R.color.cl_888888));

        // 处理标签
        List<GoodsLabelBean> list = buildLabels(goodsInfo);
        // buildLabels has already set labelView visible or gone according to whether this list is
        // empty.
        labelView.setData(list);

        // In fixed price mode the stock and countdown row is not updated, so it keeps what the
        // last non-fixed bind or the layout gave it.
        if (!fixedPriceMode) {// 不是固定金额商品
            updateStockState(goodsInfo);
        }

        if (!fixedPriceMode) {// 不是固定金额商品
            updatePriceState(goodsInfo);
        } else {
            updateFixedPrice(goodsInfo);
        }

        // The teacher row appears only for a non-empty tdal. Its width is taken from the first
        // visible of the activity description or the countdown text. Otherwise it is the sum of
        // the visible stock texts, with the apply state adding 12dp more. The width is 0 if none
        // of these apply.
        if (goodsInfo.tdal != null && goodsInfo.tdal.size() > 0) {
            int width = 0;
            if (activityDesView != null && activityDesView.getVisibility() == View.VISIBLE) {
                width = (int) activityDesView.getPaint().measureText((String) activityDesView.getText());
            } else if (countdownView != null && countdownView.getVisibility() == View.VISIBLE) {
                width = (int) countdownView.getPaint().measureText((String) countdownView.getText());
            } else {
                if (buyNumStockLayout.getVisibility() == View.VISIBLE) {

                    if (applyNumView.getVisibility() == View.VISIBLE) {
                        width += applyNumView.getPaint().measureText((String) applyNumView.getText());
                    }

                    if (applyStateView.getVisibility() == View.VISIBLE) {
                        width += applyStateView.getPaint().measureText((String) applyStateView.getText());
                        width += DisplayUtils.dip2px(getContext(), 12.0F);
                    }

                }
            }
            // Picture URLs and names go into parallel lists, one entry per teacher, in tdal order.
            List<String> picUrlList = new ArrayList<>();
            List<String> nameList = new ArrayList<>();
            for (int i = 0; i < goodsInfo.tdal.size(); i++) {
                GoodsInformation.Teacher itemInfo = goodsInfo.tdal.get(i);
                picUrlList.add(itemInfo.tion);
                nameList.add(itemInfo.tnme);
            }
            teacherView.setVisibility(View.VISIBLE);
            teacherView.setMultiTeacherNameAndPic(picUrlList, nameList, width);
        } else {
            teacherView.setVisibility(View.GONE);
        }

        //有则已加入
        joinCartBtn.setEnabled(!goodsInfo.inCart);
    }

    /**
     * Builds labels in a fixed order: every lage entry as type 1, then latp as a single type 2
     * label if non-empty, then every ladc entry as type 3. Example: two lage entries, an empty
     * latp and one ladc entry give types 1, 1, 3. It also shows or hides labelView, so calling it
     * on its own changes visibility.
     */
    public List<GoodsLabelBean> buildLabels(GoodsInformation goodsInfo) {
        List<GoodsLabelBean> list = new ArrayList<GoodsLabelBean>();
        if (goodsInfo.lage != null && goodsInfo.lage.size() > 0) {
            for (int i = 0; i < goodsInfo.lage.size(); i++) {
                GoodsLabelBean bean = new GoodsLabelBean();
                bean.name = goodsInfo.lage.get(i);
                bean.type = 1;
                list.add(bean);
            }
        }
        if (!TextUtils.isEmpty(goodsInfo.latp)) {
            GoodsLabelBean bean = new GoodsLabelBean();
            bean.name = goodsInfo.latp;
            bean.type = 2;
            list.add(bean);
        }
        if (goodsInfo.ladc != null && goodsInfo.ladc.size() > 0) {
            for (int i = 0; i < goodsInfo.ladc.size(); i++) {
                GoodsLabelBean bean = new GoodsLabelBean();
                bean.name = goodsInfo.ladc.get(i);
                bean.type = 3;
                list.add(bean);
            }
        }
        // 三种type的标签都为空，因此，不显示
        if (list.size() > 0) {
            labelView.setVisibility(VISIBLE);
        } else {
            labelView.setVisibility(GONE);
        }
        return list;
    }

    /** 是否隐藏底部视图 */
    public void setBottomViewVisible(boolean invisible) {
        // Passing true makes the bottom view GONE; passing false shows it.
        if (invisible) {
            bottomView.setVisibility(GONE);
        } else {
            bottomView.setVisibility(VISIBLE);
        }

    }

    /**
     * Checks four cases in order and the first match wins. actyrd>0 with actyts 2 counts down to
     * tsacen; tstm still ahead with actyrd and actyts both at most 0 counts down to tstm; actyrd>0
     * with actyts 1 shows neither timer nor stock; anything else shows the stock row. Example:
     * actyrd=1 and actyts=2 take the first case even while tstm is still ahead.
     */
    private void updateStockState(GoodsInformation goodsInfo) {
        if (goodsInfo.actyrd > 0 && goodsInfo.actyts == 2) {// 正在倒计时
            buyNumStockLayout.setVisibility(View.INVISIBLE);
            // A tsased above 1 keeps the timer set but INVISIBLE, holding its space.
            // this.goodsInfo is the same object as the parameter in every call made from
            // bindInformation.
            if (this.goodsInfo.tsased <= 1) {
                countdownView.setVisibility(View.VISIBLE);
            } else {
                countdownView.setVisibility(View.INVISIBLE);
            }
            countdownView.setTsacenTime(goodsInfo.tsacen, 2);
        } else if (goodsInfo.tstm > System.currentTimeMillis() && goodsInfo.actyrd <= 0 && goodsInfo.actyts <= 0) {
            buyNumStockLayout.setVisibility(View.INVISIBLE);
            countdownView.setTsacenTime(goodsInfo.tstm, 1);
            countdownView.setVisibility(View.VISIBLE);
        } else if (goodsInfo.actyrd > 0 && goodsInfo.actyts == 1) {
            buyNumStockLayout.setVisibility(View.INVISIBLE);
            countdownView.setVisibility(View.GONE);
            countdownView.setTsacenTime(-1L, 2);// 不倒计时
        } else {
            countdownView.setVisibility(View.GONE);
            countdownView.setTsacenTime(-1L, 1);// 不倒计时
            // An lvsts of 3 hides the whole stock row while keeping its space.
            if (goodsInfo.lvsts == 3) {
                buyNumStockLayout.setVisibility(View.INVISIBLE);
                applyNumView.setVisibility(View.INVISIBLE);
                applyStateView.setVisibility(View.INVISIBLE);
            } else {
                buyNumStockLayout.setVisibility(View.VISIBLE);
                // An invt of 0 or less shows only the full text.
                if (goodsInfo.invt <= 0) {
                    applyNumView.setVisibility(View.GONE);
                    applyStateView.setVisibility(View.VISIBLE);
                    applyStateView.setText(R.string.home_subfragment_list_full);
                } else {
                    // slct is clamped into 0..invt, so slct=-3 with invt=10 gives "0/10" and
                    // slct=15 with invt=10 gives "10/10". That count text is set, but applyNumView
                    // stays GONE and only the buyable text shows.
                    int itemBuyNum = goodsInfo.slct;
                    if (itemBuyNum < 0) {
                        itemBuyNum = 0;
                    }

                    if (itemBuyNum > goodsInfo.invt) {
                        itemBuyNum = goodsInfo.invt;
                    }

                    if (itemBuyNum >= 0) {
                        applyNumView.setText(itemBuyNum + "/" + goodsInfo.invt);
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
     * Uses the same actyrd and actyts tests as updateStockState. actyts 1 shows the activity start
     * time with unstruck prices; actyts 2 hides the start time and strikes through the shop price;
     * any other case hides the shop price and shows potm in the activity price slot. In each case
     * a gdtp of 1 uses the icon views beside the prices and other values use the Y text views, and
     * a price of 0 or less shows the free text.
     */
    private void updatePriceState(GoodsInformation goodsInfo) {
        if (goodsInfo.actyrd > 0 && goodsInfo.actyts == 1) {
            if (!TextUtils.isEmpty(goodsInfo.aslbe)) {
                activityDesView.setVisibility(VISIBLE);
                activityDesView.setText(goodsInfo.aslbe);
            } else {
                activityDesView.setText("");
                activityDesView.setVisibility(INVISIBLE);
            }

            // A tsastt above 1 hides the start time but keeps its space; the text is still filled
            // in.
            if (this.goodsInfo.tsastt <= 1) {
                activityStartTimeView.setVisibility(View.VISIBLE);
            } else {
                activityStartTimeView.setVisibility(View.INVISIBLE);
            }
            // The start time is tsacst as formatted by DateTimeUtils.getTimeStrMDHMS, placed into
            // the activity time string.
            activityStartTimeView.setText(String.format(getResources().getString(R.string.home_subfragment_list_activity_time),
                    DateTimeUtils.getTimeStrMDHMS(goodsInfo.tsacst)));

            priceLayout.setVisibility(View.VISIBLE);
            // Flags are reset to 0 so a strike-through left by an earlier actyts 2 bind does not
            // carry over to these prices.
            shopPriceView.getPaint().setFlags(0);
            activityPriceYView.getPaint().setFlags(0);
            shopPriceView.setVisibility(View.VISIBLE);
            if (goodsInfo.gdtp == 1) {
                activityPriceYView.setVisibility(View.GONE);
                shopPriceYView.setVisibility(View.GONE);
                if (goodsInfo.activityPrice > 0) {
                    activityPriceIconView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsInfo.activityPrice));
                } else {
                    activityPriceIconView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }

                if (goodsInfo.potm > 0) {
                    shopPriceIconView.setVisibility(View.VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(goodsInfo.potm));
                } else {
                    shopPriceIconView.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIconView.setVisibility(View.GONE);
                shopPriceIconView.setVisibility(View.GONE);
                if (goodsInfo.activityPrice > 0) {
                    activityPriceYView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsInfo.activityPrice));
                } else {
                    activityPriceYView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }

                if (goodsInfo.potm > 0) {
                    shopPriceYView.setVisibility(View.VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(goodsInfo.potm) + " ");
                } else {
                    shopPriceYView.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free, TextView.BufferType.EDITABLE);
                }
            }
        } else if (goodsInfo.actyrd > 0 && goodsInfo.actyts == 2) {
            activityStartTimeView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(goodsInfo.aslbe)) {
                activityDesView.setVisibility(VISIBLE);
                activityDesView.setText(goodsInfo.aslbe);
            } else {
                activityDesView.setText("");
                activityDesView.setVisibility(INVISIBLE);
            }

            priceLayout.setVisibility(View.VISIBLE);
            // The shop price and its Y view are drawn struck through and anti-aliased, set against
            // the activity price beside them.
            shopPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            shopPriceYView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            shopPriceView.setVisibility(View.VISIBLE);
            if (goodsInfo.gdtp == 1) {
                shopPriceYView.setVisibility(View.GONE);
                activityPriceYView.setVisibility(View.GONE);
                if (goodsInfo.activityPrice > 0) {
                    activityPriceIconView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsInfo.activityPrice));
                } else {
                    activityPriceIconView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }

                if (goodsInfo.potm > 0) {
                    shopPriceIconView.setVisibility(View.VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(goodsInfo.potm));
                } else {
                    shopPriceIconView.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIconView.setVisibility(View.GONE);
                shopPriceIconView.setVisibility(View.GONE);
                if (goodsInfo.activityPrice > 0) {
                    activityPriceYView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsInfo.activityPrice));
                } else {
                    activityPriceYView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }

                if (goodsInfo.potm > 0) {
                    shopPriceYView.setVisibility(View.VISIBLE);
                    shopPriceView.setText(StringUtils.convertFen2YuanString(goodsInfo.potm) + " ");
                } else {
                    shopPriceYView.setVisibility(View.GONE);
                    shopPriceView.setText(R.string.home_subfragment_list_free);
                }
            }
        } else {
            activityStartTimeView.setVisibility(View.GONE);
            // priceLayout is hidden but keeps its space, and the shop price views are cleared of
            // strike-through and hidden.
            priceLayout.setVisibility(View.INVISIBLE);
            shopPriceView.getPaint().setFlags(0);
            shopPriceYView.getPaint().setFlags(0);
            shopPriceYView.setVisibility(View.GONE);
            shopPriceView.setVisibility(View.GONE);
            shopPriceIconView.setVisibility(View.GONE);
            if (goodsInfo.gdtp == 1) {
                activityPriceYView.setVisibility(View.GONE);
                // With neither activity case matching, potm fills the activity price slot; for
                // example, a potm of 0 shows the free text there.
                if (goodsInfo.potm > 0) {
                    activityPriceIconView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsInfo.potm));
                } else {
                    activityPriceIconView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
            } else {
                activityPriceIconView.setVisibility(View.GONE);
                if (goodsInfo.potm > 0) {
                    activityPriceYView.setVisibility(View.VISIBLE);
                    activityPriceView.setText(StringUtils.convertFen2YuanString(goodsInfo.potm));
                } else {
                    activityPriceYView.setVisibility(View.GONE);
                    activityPriceView.setText(R.string.home_subfragment_list_free);
                }
            }
        }
    }

    /**
     * 加入购物车模式
     */
    public void setJoinCartMode(boolean joinCartMode) {
        this.joinCartMode = joinCartMode;
        // In join-cart mode the button takes the type view's place; otherwise the button is GONE
        // and the type view shows.
        View typeView = findViewById(R.id.tvGoodsType);
        if (joinCartMode) {
            typeView.setVisibility(INVISIBLE);//保留空间
            joinCartBtn.setVisibility(VISIBLE);
        } else {
            typeView.setVisibility(VISIBLE);
            joinCartBtn.setVisibility(GONE);
        }
    }

    /**
     * Read only by bindInformation, to choose between fixed pricing and the stock and price
     * updates.
     */
    private boolean fixedPriceMode;

    /**
     * Does not rebind; it applies only to binds made after it, so call it before setData or call
     * setData again.
     */
    public void setFixedPriceMode(boolean fixedPriceMode) {
        this.fixedPriceMode = fixedPriceMode;
    }

    /**
     * Returns the join-cart button; bindInformation disables it whenever inCart is true.
     */
    public View getJoinCartBtn() {
        return joinCartBtn;
    }

    /**
     * Shows potm with a trailing space and a strike-through as the shop price and a zero amount as
     * the activity price, the same layout for every item; both icons are hidden and both Y views
     * shown.
     */
    private void updateFixedPrice(GoodsInformation itemInfo) {
        shopPriceIconView.setVisibility(GONE);

        shopPriceYView.getPaint().setAntiAlias(true);
        shopPriceYView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceYView.setVisibility(View.VISIBLE);
        shopPriceView.getPaint().setAntiAlias(true);
        shopPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        shopPriceView.setText(String.format("%s ", StringUtils.convertFen2YuanString(itemInfo.potm)));

        activityPriceIconView.setVisibility(View.GONE);
        activityPriceYView.setVisibility(View.VISIBLE);
        activityPriceView.setText(StringUtils.convertFen2YuanString(0L));
    }
}
