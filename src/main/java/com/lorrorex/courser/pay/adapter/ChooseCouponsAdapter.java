/*
 * Shows the coupons available for one product, with a leading "no coupon" row, and reports the
 * user's pick over EventBus before finishing the host Activity. setCoupons replaces the list and
 * addCoupons appends to it. Both mark the first coupon whose couponNumber equals
 * selectedCouponNumber, and the chooseState flag on each coupon object is the selection state the
 * binder reads and the click handlers rewrite. Position 0 is the header row and every later
 * position maps to coupons at that position minus one. A coupon is drawn grayed and cannot be
 * tapped when choosedCoupons shows it held by a different product, or when canBindCoupons is
 * false.
 */
package com.lorrorex.courser.pay.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.DisplayUtils;
import com.lorrorex.base.util.StringUtils;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.cartpay.ChoosedCouponsData;
import com.lorrorex.courser.bean.pay.ChooseCouponsListData;
import com.lorrorex.courser.eventbus.pay.OnChooseCouponEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Declared with the raw RecyclerView.Adapter type, so onCreateViewHolder and onBindViewHolder pass
 * the work to typed helpers and cast the holder to ChooseCouponsViewHolder.
 */
public class ChooseCouponsAdapter extends RecyclerView.Adapter {
    private Context context;

    /**
     * Row types depend only on position: getItemViewType returns TYPE_NO_CHOOSE for position 0 and
     * TYPE_COUPON for every other position.
     */
    public static final int TYPE_NO_CHOOSE = 0;    // 不选优惠券
    public static final int TYPE_COUPON = 1;    // 优惠券

    /**
     * 当前选中的优惠券Id
     */
    public String selectedCouponNumber;
    /**
     * Sent in every OnChooseCouponEvent, and compared with each pid in choosedCoupons to tell
     * whether a coupon is held by a different product.
     */
    public long productId;

    private List<ChooseCouponsListData.Cot> coupons = new ArrayList<>();
    private View headerView;
    /**
     * Pairs of coupon (coi) and product (pid), read only while binding a coupon row to gray out
     * coupons held by other products; replaced only by setCoupons when its list is non-null.
     */
    ChoosedCouponsData choosedCoupons;

    /**
     * When false, the header shows the note row and every coupon row is grayed with its radio
     * hidden; both setCoupons and addCoupons update it even when their list is null.
     */
    public boolean canBindCoupons;
    public String canNotBindNote;

    public ChooseCouponsAdapter(Context context, long productId, String selectedCouponNumber) {
        this.context = context;
        this.productId = productId;
        this.selectedCouponNumber = selectedCouponNumber;
    }

    /**
     * With a null list only the two bind fields change: choosedCoupons and coupons stay as they
     * were and no refresh is requested. Otherwise the list is replaced and the first coupon whose
     * couponNumber equals selectedCouponNumber gets chooseState true, while the other entries keep
     * whatever chooseState they arrived with. E.g. selectedCouponNumber "A" and numbers [B, A, A]
     * mark only index 1.
     */
    public void setCoupons(List<ChooseCouponsListData.Cot> lstCoupons, ChoosedCouponsData choosedCoupons,
                           boolean canBindCoupons, String canNotBindNote) {
        this.canBindCoupons = canBindCoupons;
        this.canNotBindNote = canNotBindNote;
        if (lstCoupons != null) {
            this.choosedCoupons = choosedCoupons;
            coupons.clear();
            coupons.addAll(lstCoupons);

            for (ChooseCouponsListData.Cot couponsBean : coupons) {
                if (selectedCouponNumber != null && selectedCouponNumber.equals(couponsBean.couponNumber)) {
                    couponsBean.chooseState = true;
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page, then scans the whole merged list from the start, so the match is taken from
     * the earliest page that holds it; if an earlier page already held it, coupons added now are
     * not marked. choosedCoupons is left unchanged.
     */
    public void addCoupons(List<ChooseCouponsListData.Cot> coupons, boolean canBindCoupons, String canNotBindNote) {
        this.canBindCoupons = canBindCoupons;
        this.canNotBindNote = canNotBindNote;
        if (coupons != null) {
            this.coupons.addAll(coupons);

            for (ChooseCouponsListData.Cot couponsBean : this.coupons) {
                if (selectedCouponNumber != null && selectedCouponNumber.equals(couponsBean.couponNumber)) {
                    couponsBean.chooseState = true;
                    break;
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Supplies the single view used for row 0; the holder constructor fills the header widget
     * fields only when handed this exact instance, so it has to be set before row 0 is created.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyItemInserted(0);
    }

    /**
     * When a header is set, row 0 reuses that same object; coupon rows inflate a new layout with a
     * null parent, so LayoutInflater builds no LayoutParams from the item layout's root.
     */
    public ChooseCouponsViewHolder buildViewHolder(ViewGroup parent, int viewType) {
        if (headerView != null && viewType == TYPE_NO_CHOOSE) {
            return new ChooseCouponsViewHolder(headerView);
        }
        return new ChooseCouponsViewHolder(LayoutInflater.from(this.context).inflate(R.layout.view_pay_choosecouponslist_item, null));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ChooseCouponsViewHolder) holder, position);
    }

    /**
     * Dispatches on getItemViewType(pos), which looks only at the position, then fills either the
     * header row or a coupon row.
     */
    public void bindViewHolder(final ChooseCouponsViewHolder holder, int pos) {
        int viewType = getItemViewType(pos);
        if (viewType == TYPE_NO_CHOOSE) {
            // The "no coupon" radio is checked exactly when no coupon has chooseState set, so
            // after setCoupons marks a coupon it shows unchecked.
            boolean hasChoose = false;
            for (ChooseCouponsListData.Cot couponsBean : coupons) {
                if (couponsBean.chooseState) {
                    hasChoose = true;
                    break;
                }
            }
            holder.noChooseRadio.setChecked(!hasChoose);

            // Clears every coupon's chooseState, posts an event carrying productId and a null
            // coupon number, then finishes the host; context must be an Activity or the cast
            // throws ClassCastException.
            holder.noChooseRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // 绑定选中
                    holder.noChooseRadio.setChecked(true);

                    for (int i = 0; i < coupons.size(); i++) {
                        coupons.get(i).chooseState = false;
                    }

                    EventBus.getDefault().post(OnChooseCouponEvent.build("OnChooseCouponEvent", productId, null,
                            0L, true, ""));

                    notifyDataSetChanged();

                    ((Activity) context).finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The note is overwritten only when non-empty; because the header is one shared view,
            // an empty note leaves the text from an earlier bind or from the layout in place.
            if (!TextUtils.isEmpty(canNotBindNote)) {
                holder.canNotBindText.setText(canNotBindNote);
            }

            if (canBindCoupons) { // 可使用优惠券, 隐藏提示
                holder.canNotBindLayout.setVisibility(View.GONE);
            } else {
                holder.canNotBindLayout.setVisibility(View.VISIBLE);
            }
        } else if (viewType == TYPE_COUPON) {
            // The index comes from the holder's layout position, minus one when a header is set;
            // e.g. row 3 maps to coupons[2]. It is final so the click listener below can capture
            // it.
            final int dataPos = getDataPosition(holder);
            final ChooseCouponsListData.Cot c = coupons.get(dataPos);
            holder.chooseRadio.setChecked(c.chooseState);

            // Face-value rows show the amount large with the head text visible. Name-only rows
            // show the name smaller in actText, hide the head text but keep its space (INVISIBLE),
            // and clear nameText so a recycled holder drops the previous name. Sizes are dip
            // values converted to pixels because the unit is COMPLEX_UNIT_PX.
            if (c.showFaceValue) {  // 显示面额格式
                holder.actHeadText.setVisibility(View.VISIBLE);
                holder.actText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(context, 31));
                // The "" + prefix builds a String, so a null couponName is shown as the text
                // "null".
                holder.actText.setText("" + StringUtils.convertFen2YuanString(c.couponFaceValue));
                holder.nameText.setText("" + c.couponName);
            } else {    // 显示优惠券名称
                holder.actHeadText.setVisibility(View.INVISIBLE);
                holder.actText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dip2px(context, 18));
                holder.actText.setText("" + c.couponName);
                holder.nameText.setText("");
            }

            // The validity text reads 限<enable date>至<disable date>使用, with both dates formatted
            // by DateTimeUtils.getTimeStrYMD.
            holder.timeText.setText("限" + DateTimeUtils.getTimeStrYMD(c.couponEnableTime) + "至" +
                    DateTimeUtils.getTimeStrYMD(c.couponDisableTime) + "使用");
            holder.descText.setText(c.couponInstruction + "\n");
            // The listener is replaced on each bind so it always acts on this holder. Checking
            // expands the description to 10 lines and unchecking collapses it to 1, then the whole
            // list is rebound.
            holder.showSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                @SensorsDataInstrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        holder.descText.setMaxLines(10);
                    } else {
                        holder.descText.setMaxLines(1);
                    }
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
                }
            });

            // A coupon counts as taken by others when an entry in choosedCoupons has coi equal to
            // this couponNumber and a pid other than productId; an entry for this same product
            // does not block it. E.g. productId 7 with entries (A,7) and (A,9): the second one
            // makes coupon A unavailable.
            boolean chosedByOthers = false;
            if (c != null && choosedCoupons != null && choosedCoupons.list != null && choosedCoupons.list.size() > 0) {
                for (int idx = 0; idx < choosedCoupons.list.size(); idx++) {
                    String whoChosed = choosedCoupons.list.get(idx).coi;
                    if (whoChosed != null && whoChosed.equals(c.couponNumber)) {
                        if (choosedCoupons.list.get(idx).pid != productId) {
                            chosedByOthers = true;
                            break;
                        }
                    }
                }
            }

            // Disabled rows show a checked radio on the gray background with no click listener.
            // The radio is hidden only when binding is not allowed at all, so a coupon held by
            // another product still shows a checked, disabled radio.
            if (chosedByOthers || !canBindCoupons) {  // 被别的商品绑定不可再选择
                holder.chooseRadio.setChecked(true);
                holder.couponBackground.setBackgroundResource(R.drawable.coupon_gray_bg);
                holder.descText.setTextColor(0xffcdcdcd);
                holder.timeText.setTextColor(0xffcdcdcd);

                holder.chooseRadio.setClickable(false);
                holder.chooseRadio.setEnabled(false);
                holder.chooseRadio.setOnClickListener(null);
                if (!canBindCoupons) {
                    holder.chooseRadio.setVisibility(View.INVISIBLE);
                }
            } else {
                // Every property the disabled branch changes is reset here because holders are
                // recycled; without this, a row that was once disabled would keep its gray look,
                // its hidden radio or its missing listener.
                holder.couponBackground.setBackgroundResource(R.drawable.coupon_red_bg);
                holder.descText.setTextColor(0xff888888);
                holder.timeText.setTextColor(0xff888888);

                holder.chooseRadio.setVisibility(View.VISIBLE);
                holder.chooseRadio.setEnabled(true);
                holder.chooseRadio.setClickable(true);
                // Marks only the coupon at dataPos as chosen and clears the rest. It posts one
                // event with that coupon's number, face value, showFaceValue flag and name, then
                // finishes the host Activity.
                holder.chooseRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        for (int i = 0; i < coupons.size(); i++) {
                            if (i == dataPos) {
                                coupons.get(i).chooseState = true;

                                EventBus.getDefault().post(OnChooseCouponEvent.build("OnChooseCouponEvent",
                                        productId, coupons.get(i).couponNumber, coupons.get(i).couponFaceValue,
                                        coupons.get(i).showFaceValue, coupons.get(i).couponName));
                            } else {
                                coupons.get(i).chooseState = false;
                            }
                        }

                        notifyDataSetChanged();

                        ((Activity) context).finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }});
            }
        }
    }

    /**
     * coupons is never reassigned, so the count is coupons.size() + 1 for the leading no-coupon
     * row; e.g. 5 coupons give 6 rows and an empty list gives 1.
     */
    @Override
    public int getItemCount() {
        // 第一个itemview 是"不使用优惠券"
        if (coupons != null) {
            return coupons.size() + 1;
        }
        return 1;
    }

    /**
     * getLayoutPosition is the position as currently laid out; the header offset is subtracted
     * only when a header view is set.
     */
    private int getDataPosition(RecyclerView.ViewHolder holder) {
        int pos = holder.getLayoutPosition();
        if (headerView != null) {
            pos = pos - 1;
        }
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_NO_CHOOSE;
        }
        return TYPE_COUPON;
    }

    /**
     * One class serves both row kinds: the constructor fills either the four header fields or the
     * nine coupon fields, and the other group stays null.
     */
    public class ChooseCouponsViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout noChooseRoot;
        RadioButton noChooseRadio;
        LinearLayout canNotBindLayout;
        TextView canNotBindText;

        RelativeLayout  couponRoot;
        LinearLayout    couponBackground;
        TextView        actHeadText;
        TextView        actText;
        TextView        nameText;
        TextView        timeText;
        TextView        descText;
        CheckBox        showSwitch;
        RadioButton     chooseRadio;

        public ChooseCouponsViewHolder(View itemView) {
            super(itemView);

            // Decided by reference identity with the adapter's headerView at the moment the holder
            // is built.
            if (itemView == headerView) {
                noChooseRoot = (RelativeLayout) itemView.findViewById(R.id.noChooseRootView);
                noChooseRadio = (RadioButton) itemView.findViewById(R.id.rbNoChoose);
                canNotBindLayout = (LinearLayout) itemView.findViewById(R.id.llCanNotBindCouponsNote);
                canNotBindText = (TextView) itemView.findViewById(R.id.tvCanNotBindCouponsNote);
            } else {
                couponRoot = (RelativeLayout) itemView.findViewById(R.id.rootView);
                couponBackground = (LinearLayout) itemView.findViewById(R.id.llbg);
                actHeadText = (TextView) itemView.findViewById(R.id.tvActHead);
                actText = (TextView) itemView.findViewById(R.id.tvAct);
                nameText = (TextView) itemView.findViewById(R.id.tvName);
                timeText = (TextView) itemView.findViewById(R.id.tvTime);
                descText = (TextView) itemView.findViewById(R.id.tvDesc);
                showSwitch = (CheckBox) itemView.findViewById(R.id.switchShow);
                chooseRadio = (RadioButton) itemView.findViewById(R.id.rbChoose);
            }
        }
    }
}
