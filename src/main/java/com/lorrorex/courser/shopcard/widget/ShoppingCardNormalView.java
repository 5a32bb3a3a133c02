/*
 * Renders one purchasable shopping-cart row from a ShopCartData.ActivityInfo. The row shows check
 * state, title, badge and schedule text, a price, an optional activity line with change controls,
 * and a gift area. setIsEdit and setGiftNum only store values, so they must come before setData,
 * which keeps the item and runs bindData. A single onClick maps the clicked view id to a
 * NormalItemListener callback, passing the stored item's getCreateTime and getUpdateTime values,
 * while a body tap opens the product detail screen. Outside edit mode, a swipe listener reapplies
 * the position-based background whenever the menu closes.
 */
package com.lorrorex.courser.shopcard.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.StringUtils;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.util.ActivityNavigator;
import com.lorrorex.courser.common.view.widget.SwipeMenuLayout;
import com.lorrorex.courser.shopcard.impl.ShopCartData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShoppingCardNormalView extends RelativeLayout implements View.OnClickListener {
    /**
     * Read during binding and by setCurrentContentBackground. It takes effect only at the next
     * setData.
     */
    private boolean edit = false;
    private Button checkButton;
    private LorrorexTitle title;
    private TextView productGift;
    private TextView courseTime;
    private TextView playTimes;
    private SwipeMenuLayout swipeMenu;
    private RelativeLayout content;
    private View blockLine;
    private TextView teacher;
    private TextView price;
    private TextView priceTag;
    private View leftView;
    private TextView discountsType;
    private TextView salesString;
    private TextView discountsUpdate;
    private FrameLayout dividerLine;
    private TextView discountPrice;
    private TextView updateSendProduct;
    private TextView onlyTitle;
    private RelativeLayout giftLayout;
    private Button deleteButton;
    private LinearLayout targetActivityList;
    private View bottomEmpty;
    /**
     * Null until the first setData with a non-null argument. After that it holds the most recent
     * item.
     */
    private ShopCartData.ActivityInfo item;
    private NormalItemListener listener;
    private RelativeLayout rightLayout;
    private View leftLayout;
    /**
     * Starts at -1. Any value at or below zero gives the gift button its choose label, and a
     * positive value gives its modify label.
     */
    private int giftNum = -1;

    /**
     * Ids passed here are the item's getCreateTime values, and activity ids are its getUpdateTime
     * values.
     */
    public interface NormalItemListener {
        void onTargetActivityClick();

        void onCheck(long id);

        void onUncheck(long id);

        void onChangeActivity(long activityId, long id);

        void onDelete(long id);

        void onChangeGift(long activityId, long deadline);
    }

    public void setShopCardClickListener(NormalItemListener listener) {
        this.listener = listener;
    }

    public ShoppingCardNormalView(Context context) {
        super(context);
        initViews();
    }

    public ShoppingCardNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShoppingCardNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates with this view as parent and wires the long-lived click targets once. bindData sets
     * the check button's listener and also resets the left strip's, since purchased items clear
     * both.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_buy_course_order_item_content, this);
        checkButton = (Button) view.findViewById(R.id.btnCheck);
        leftLayout = view.findViewById(R.id.llLeft);
        content = (RelativeLayout) view.findViewById(R.id.relContent);
        productGift = (TextView) view.findViewById(R.id.tvProductGift);
        title = (LorrorexTitle) view.findViewById(R.id.tvTitle);
        courseTime = (TextView) view.findViewById(R.id.tvCourseTime);
        playTimes = (TextView) view.findViewById(R.id.tvPlayTimes);
        teacher = (TextView) view.findViewById(R.id.tvTeacher);
        price = (TextView) view.findViewById(R.id.tvProductPrice);
        discountsType = (TextView) view.findViewById(R.id.tvProductDiscountsType);
        salesString = (TextView) view.findViewById(R.id.tvProductSalesString);
        discountsUpdate = (TextView) view.findViewById(R.id.tvProductDiscountsUpdate);
        dividerLine = (FrameLayout) view.findViewById(R.id.tvDividerLine);
        discountPrice = (TextView) view.findViewById(R.id.tvProductDiscountPrice);
        updateSendProduct = (TextView) view.findViewById(R.id.tvUpdateSendProduct);
        deleteButton = (Button) view.findViewById(R.id.btnDelete);
        giftLayout = (RelativeLayout) view.findViewById(R.id.relGift);
        rightLayout = (RelativeLayout) view.findViewById(R.id.relRight);

        // Opens the product detail screen with the item's getCreateTime value. Before any setData,
        // taps only reach analytics.
        content.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (item != null) {
                    ActivityNavigator.openProductDetailBySales(getContext(), "", item.getCreateTime(), "");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        deleteButton.setOnClickListener(this);
        leftView = view.findViewById(R.id.viewLeft);
        updateSendProduct.setOnClickListener(this);

        leftLayout.setOnClickListener(this);
        leftView.setOnClickListener(this);
        onlyTitle = (TextView) view.findViewById(R.id.tvOnlyTitle);
        swipeMenu = (SwipeMenuLayout) view.findViewById(R.id.swipeMenuLayout);
        blockLine = view.findViewById(R.id.viewBlockLine);
        priceTag = (TextView) view.findViewById(R.id.tvPriceTag);
        targetActivityList = (LinearLayout) view.findViewById(R.id.llTargetActivityProList);
        targetActivityList.setOnClickListener(this);
        bottomEmpty = view.findViewById(R.id.viewBottomEmpty);
        bottomEmpty.setOnClickListener(this);
        discountsUpdate.setOnClickListener(this);
    }

    /**
     * A null argument is ignored, keeping the previous item and everything bound from it.
     */
    public void setData(ShopCartData.ActivityInfo itemData) {
        if (itemData != null) {
            this.item = itemData;
            bindData();
        }
    }

    /**
     * Assumes item is non-null, which holds because setData is its only caller.
     */
    private void bindData() {
        setCurrentContentBackground();
        // Edit mode disables swiping and clears the previous swipe listener. Otherwise a fresh
        // listener captures the current item through the field.
        if (edit) {
            swipeMenu.setSwipeEnable(false);
            swipeMenu.setSwipeMenuLayoutListener(null);
        } else {
            swipeMenu.setSwipeEnable(true);
            swipeMenu.setSwipeMenuLayoutListener(new SwipeMenuLayout.SwipeMenuListener() {
                @Override
                public void onMenuClosed() {
                    setCurrentContentBackground();
                }

                @Override
                public void onMenuOpened() {
                    content.setBackground(getContext().getResources().getDrawable(R.drawable.goods_goodslist_left_cornerbg_selector));
                }
            });
        }
        // Passes false as the fourth argument, where the invalid row passes true.
        title.setTitle(item.getTags(), item.getTitle(), item.isEnabled(), false, item.isPurchased());
        // Purchased items hide the check button and left strip and clear their listeners. The
        // llLeft layout keeps its listener from initViews, so taps there still reach onClick.
        if (item.isPurchased()) {
            checkButton.setVisibility(INVISIBLE);
            leftView.setVisibility(INVISIBLE);
            checkButton.setOnClickListener(null);
            leftView.setOnClickListener(null);
        } else {
            checkButton.setVisibility(VISIBLE);
            leftView.setVisibility(VISIBLE);
            checkButton.setOnClickListener(this);
            leftView.setOnClickListener(this);
            // Draws the filled icon when isOptional is true. onClick reads the same flag to choose
            // between onUncheck and onCheck.
            if (item.isOptional()) {
                checkButton.setBackground(getContext().getResources().getDrawable(R.drawable.icon_selection_n));
            } else {
                checkButton.setBackground(getContext().getResources().getDrawable(R.drawable.icon_not_selection_n));
            }
        }

        if (!TextUtils.isEmpty(item.getBadge())) {
            playTimes.setText(item.getBadge());
            playTimes.setVisibility(VISIBLE);
        } else {
            playTimes.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(item.getSubtitle())) {
            courseTime.setVisibility(VISIBLE);
            courseTime.setText(item.getSubtitle());
        } else {
            courseTime.setVisibility(INVISIBLE);
        }
        // Scheduled lessons show their class time instead of the subtitle
        if (item.isLessonOpenTime() && item.schedule != null) {
            // Runs after the subtitle branch and overrides it, making the view visible even when
            // the subtitle was empty.
            courseTime.setVisibility(VISIBLE);
            courseTime.setText(item.schedule.getTimeText());
        }

        if (!TextUtils.isEmpty(item.getDescription())) {
            teacher.setText(item.getDescription());
        } else {
            teacher.setText("老师: 教研组");
        }

        // Purchased items show 0 with the tag. A positive getStartTime is passed through
        // convertFen2YuanString. For example, an unpurchased item with getStartTime 0 reaches the
        // last branch, which hides the tag and shows the free label.
        if (item.isPurchased()) {
            priceTag.setVisibility(VISIBLE);
            price.setText("0");
        } else if (item.getStartTime() > 0) {
            priceTag.setVisibility(VISIBLE);
            price.setText(StringUtils.convertFen2YuanString(item.getStartTime()));
        } else {
            priceTag.setVisibility(INVISIBLE);
            price.setText("免费");
        }

        // The activity line appears only for an unpurchased item with a positive getUpdateTime.
        // Otherwise it collapses with GONE and bottomEmpty is shown in its place. onClick gates
        // activity changes on the same positive getUpdateTime.
        if (item.getUpdateTime() > 0 && !item.isPurchased()) {
            targetActivityList.setVisibility(VISIBLE);
            discountsType.setVisibility(VISIBLE);
            salesString.setVisibility(VISIBLE);
            discountsUpdate.setVisibility(VISIBLE);
            bottomEmpty.setVisibility(GONE);

            // Greys the text only when getImageUrl equals that exact literal. Any other text, or
            // none, is black.
            if ( !TextUtils.isEmpty(item.getImageUrl()) && item.getImageUrl().equals("未开始")) {
                salesString.setTextColor(getContext().getResources().getColor(R.color.cl_999999));
            } else {
                salesString.setTextColor(getContext().getResources().getColor(R.color.cl_000000));
            }

            // Finished items get a red bordered tag and show the modify control only when
            // getDuration exceeds 1. Unfinished items get a grey tag, a fallback message when the
            // text is empty, and the reselect control when getDuration exceeds 0. So with
            // getDuration 1, a finished item hides the control and an unfinished one shows it.
            if (item.isFinished()) {
                discountsType.setBackground(getContext().getResources().getDrawable(R.drawable.bg_red_radius_15_border));
                discountsType.setTextColor(getContext().getResources().getColor(R.color.cl_f6444b));
                discountsType.setText(item.getUrl() + "");
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    salesString.setVisibility(VISIBLE);
                    salesString.setText(item.getImageUrl());
                } else {
                    salesString.setVisibility(INVISIBLE);
                }
                if (item.getDuration() > 1) {
                    discountsUpdate.setVisibility(VISIBLE);
                    discountsUpdate.setText("修改");
                    discountsUpdate.setTextColor(getContext().getResources().getColor(R.color.cl_151515));
                } else {
                    discountsUpdate.setVisibility(INVISIBLE);
                }
            } else {
                discountsType.setText(item.getUrl() + "");
                discountsType.setTextColor(getContext().getResources().getColor(R.color.cl_ffffff));
                discountsType.setBackground(getContext().getResources().getDrawable(R.drawable.bg_grey_radius_15));
                if (!TextUtils.isEmpty(item.getImageUrl())) {
                    salesString.setText(item.getImageUrl());
                } else {
                    salesString.setText("活动已失效，请重新选择其他活动");
                }
                if (item.getDuration() > 0) {
                    discountsUpdate.setVisibility(VISIBLE);
                    discountsUpdate.setText("重选");
                    discountsUpdate.setTextColor(getContext().getResources().getColor(R.color.cl_f6444b));
                } else {
                    discountsUpdate.setVisibility(INVISIBLE);
                }
            }
        } else {
            discountsType.setVisibility(GONE);
            salesString.setVisibility(GONE);
            discountsUpdate.setVisibility(GONE);
            targetActivityList.setVisibility(GONE);
            bottomEmpty.setVisibility(VISIBLE);
        }

        // Edit mode hides the gift area. Outside it, only isLimited items show it.
        if (edit) {
            giftLayout.setVisibility(GONE);
        } else {
            if (item.isLimited()) {
                if (!TextUtils.isEmpty(item.getButtonText())) {
                    discountPrice.setVisibility(VISIBLE);
                    discountPrice.setText(item.getButtonText());
                } else {
                    discountPrice.setVisibility(INVISIBLE);
                }

                if (item.isVisible()) {
                    updateSendProduct.setVisibility(VISIBLE);
                    // Uses giftNum as stored at bind time. A later setGiftNum changes the label
                    // only after another setData.
                    if (giftNum<=0) {
                        updateSendProduct.setText("选赠品");
                    }else {
                        updateSendProduct.setText("修改赠品");
                    }
                } else {
                    updateSendProduct.setVisibility(INVISIBLE);
                }

                giftLayout.setVisibility(VISIBLE);
            } else {
                giftLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each branch checks listener before sending. Analytics records every tap, whether or not
        // a callback was sent.
        int id = v.getId();
        switch (id) {
            case R.id.btnCheck:
            case R.id.llLeft:
            case R.id.viewLeft:
                // Sends onUncheck for an item that is currently isOptional and onCheck otherwise.
                // The icon is left for the next bind to update.
                if (listener != null && item != null) {
                    if (item.isOptional()) {
                        listener.onUncheck(item.getCreateTime());
                    } else {
                        listener.onCheck(item.getCreateTime());
                    }
                }
                break;
            case R.id.btnDelete:
                // The swipe menu is closed only when a delete callback was actually sent.
                if (listener != null && item != null) {
                    listener.onDelete(item.getCreateTime());
                    swipeMenu.closeMenu();
                }
                break;
            case R.id.llTargetActivityProList:
                // Forwards only when the item isFinished.
                if (listener != null && item.isFinished()) {
                    listener.onTargetActivityClick();
                }
                break;
            case R.id.tvProductDiscountsUpdate:
            // The change control and the bottom filler both request an activity change. They pass
            // getUpdateTime as the activity id and getCreateTime as the id, and act only while
            // getUpdateTime is positive.
            case R.id.viewBottomEmpty:
                if (null != listener && item != null && item.getUpdateTime() > 0) {
                    listener.onChangeActivity(item.getUpdateTime(), item.getCreateTime());
                }
                break;
            case R.id.tvUpdateSendProduct:
                // Requires isVisible and a positive getUpdateTime, and passes getDeadline as the
                // second value.
                if (listener != null && item != null && item.isVisible() && item.getUpdateTime() > 0) {
                    listener.onChangeGift(item.getUpdateTime(), item.getDeadline());
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only stores the flag. Call it before setData for it to take effect.
     */
    public void setIsEdit(boolean isEdit) {
        this.edit = isEdit;
    }

    /**
     * Only stores the count. Call it before setData so bindData picks the matching gift label.
     */
    public void setGiftNum(int num) {
        giftNum = num;
    }

    /**
     * Reads item without a null check, so call it only after setData has stored an item. Values
     * outside 1 to 5 change nothing, leaving the previous item's look.
     */
    public void setCurrentContentBackground() {
        // Corners and separators depend on where the item sits in its group
        switch (item.getSortOrder()) {
            case 1:
                // Value 1 with a limited item outside edit mode matches value 2's top-corner look.
                // Otherwise it gets a fully rounded body and a right-corner delete button.
                if (item.isLimited() && !edit) {
                    blockLine.setVisibility(VISIBLE);
                    dividerLine.setVisibility(VISIBLE);
                    deleteButton.setBackground(getContext().getResources().getDrawable(R.drawable.bg_shape_red_top_16_corner));
                    content.setBackground(getContext().getResources().getDrawable(R.drawable.goods_goodslist_cornerbg_top_selector));
                } else {
                    dividerLine.setVisibility(GONE);
                    blockLine.setVisibility(VISIBLE);
                    deleteButton.setBackground(getContext().getResources().getDrawable(R.drawable.bg_shape_red_right_16_corner));
                    content.setBackground(getContext().getResources().getDrawable(R.drawable.goods_goodslist_cornerbg_selector));
                }
                break;
            case 2:
                blockLine.setVisibility(VISIBLE);
                dividerLine.setVisibility(VISIBLE);
                deleteButton.setBackground(getContext().getResources().getDrawable(R.drawable.bg_shape_red_top_16_corner));
                content.setBackground(getContext().getResources().getDrawable(R.drawable.goods_goodslist_cornerbg_top_selector));
                break;
            case 3:
                blockLine.setVisibility(GONE);
                dividerLine.setVisibility(GONE);
                deleteButton.setBackground(getContext().getResources().getDrawable(R.drawable.bg_shape_red_bottom_16_corner));
                content.setBackground(getContext().getResources().getDrawable(R.drawable.goods_goodslist_cornerbg_bottom_selector));
                break;
            case 4:
                blockLine.setVisibility(GONE);
                dividerLine.setVisibility(VISIBLE);
                deleteButton.setBackground(getContext().getResources().getDrawable(R.color.cl_ff3b30));
                content.setBackground(getContext().getResources().getDrawable(R.drawable.goods_goodslist_squarebg_selector));
                break;
            case 5:
                blockLine.setVisibility(GONE);
                // Value 5 matches value 3's bottom-corner look in edit mode and value 4's square
                // look otherwise.
                if (edit) {
                    dividerLine.setVisibility(GONE);
                    deleteButton.setBackground(getContext().getResources().getDrawable(R.drawable.bg_shape_red_bottom_16_corner));
                    content.setBackground(getContext().getResources().getDrawable(R.drawable.goods_goodslist_cornerbg_bottom_selector));
                } else {
                    dividerLine.setVisibility(VISIBLE);
                    deleteButton.setBackground(getContext().getResources().getDrawable(R.color.cl_ff3b30));
                    content.setBackground(getContext().getResources().getDrawable(R.drawable.goods_goodslist_squarebg_selector));
                }
                break;
            default:
                break;
        }
    }
}
