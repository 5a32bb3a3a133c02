/*
 * Renders one shopping-cart row for an item that can no longer be bought, filling its text views
 * from a ShopCartData.ActivityInfo and always hiding the price. setIsEdit only stores a flag, so
 * it must be called before setGoodsInformation, which reads it while binding. The flag decides
 * whether the row can be swiped open to reveal a delete button and which check icon is drawn.
 * Delete and check taps go to an InvalidItemListener registered by the host, while a tap on the
 * row body only shows an error toast. A swipe listener reapplies the position-based background
 * each time the menu closes.
 */
package com.lorrorex.courser.shopcard.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.ToastManager;
import com.lorrorex.base.view.title.LorrorexTitle;
import com.lorrorex.courser.R;
import com.lorrorex.courser.common.view.widget.SwipeMenuLayout;
import com.lorrorex.courser.shopcard.impl.ShopCartData;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShoppingCardInvalidView extends RelativeLayout implements View.OnClickListener {
    /**
     * Read only while binding and in onClick. Changing it through setIsEdit has no visual effect
     * until setGoodsInformation runs again.
     */
    private boolean edit = false;
    private Button checkButton;
    private LorrorexTitle title;
    private TextView courseTime;
    private TextView playTimes;
    private TextView teacher;
    private TextView priceTag;
    private TextView price;
    private View leftView;
    private SwipeMenuLayout swipeMenu;
    private View blockLine;
    /**
     * May be null. Every callback site checks it before calling.
     */
    private InvalidItemListener listener;
    private RelativeLayout content;
    private TextView onlyTitle;
    private FrameLayout dividerLine;
    private Button deleteButton;
    private View leftLayout;

    /**
     * onDelete receives the item's getCreateTime value as its id. onCheckClick is raised only in
     * edit mode.
     */
    public interface InvalidItemListener {
        void onDelete(long id);

        void onCheckClick();
    }

    /**
     * Replaces any earlier listener. With null, a delete tap also leaves the swipe menu open,
     * because closeMenu runs only inside the listener check.
     */
    public void setOnShoppingCardInvalidViewClickListener(InvalidItemListener listener) {
        this.listener = listener;
    }

    /**
     * All three constructors inflate the same layout, so the child views exist as soon as
     * construction returns.
     */
    public ShoppingCardInvalidView(Context context) {
        super(context);
        initViews();
    }

    public ShoppingCardInvalidView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ShoppingCardInvalidView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates the layout with this view as parent and caches the children. Lookups on the
     * returned root and on this view reach the same children, because the layout is attached to
     * this view.
     */
    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_buy_course_order_item_invalid_content, this);
        title = (LorrorexTitle) view.findViewById(R.id.tvTitle);
        courseTime = (TextView) findViewById(R.id.tvCourseTime);
        playTimes = (TextView) findViewById(R.id.tvPlayTimes);
        teacher = (TextView) findViewById(R.id.tvTeacher);
        priceTag = (TextView) findViewById(R.id.tvPriceTag);
        price = (TextView) findViewById(R.id.tvPrice);
        checkButton = (Button) view.findViewById(R.id.btnCheck);
        leftView = view.findViewById(R.id.viewLeft);
        blockLine = view.findViewById(R.id.viewBlockLine);
        content = (RelativeLayout) view.findViewById(R.id.relContent);
        onlyTitle = (TextView) view.findViewById(R.id.tvOnlyTitle);
        dividerLine = (FrameLayout) view.findViewById(R.id.tvDividerLine);
        leftLayout = view.findViewById(R.id.llLeft);
        // The body never navigates. A tap only shows an error toast and records the click with the
        // analytics helper.
        content.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ToastManager.getInstance().showToastCenter(getContext(), "该商品已失效", ToastManager.TOAST_TYPE.ERROR);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        swipeMenu = (SwipeMenuLayout) view.findViewById(R.id.swipeMenuLayout);
        deleteButton = (Button) view.findViewById(R.id.btnDelete);
    }

    /**
     * A null info leaves the row exactly as the previous bind left it, listeners included. The
     * delete listener captures info, so a recycled row always deletes the item from its latest
     * bind.
     */
    public void setGoodsInformation(final ShopCartData.ActivityInfo info) {
        if (info != null) {
            deleteButton.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onDelete(info.getCreateTime());
                        swipeMenu.closeMenu();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Applies the position-based look now. The swipe listener below reapplies it on close,
            // while opening swaps in a left-corner drawable.
            setCurrentContentBackground(info);
            // In edit mode swiping is disabled and the previous bind's swipe listener is cleared,
            // so it cannot repaint the row later.
            if (edit) {
                swipeMenu.setSwipeEnable(false);
                swipeMenu.setSwipeMenuLayoutListener(null);
            } else {
                swipeMenu.setSwipeEnable(true);
                swipeMenu.setSwipeMenuLayoutListener(new SwipeMenuLayout.SwipeMenuListener() {
                    @Override
                    public void onMenuClosed() {
                        setCurrentContentBackground(info);
                    }

                    @Override
                    public void onMenuOpened() {
                        content.setBackground(getContext().getResources().getDrawable(R.drawable.goods_goodslist_left_cornerbg_selector));
                    }
                });
            }

            // Passes true as the fourth argument, where ShoppingCardNormalView passes false.
            title.setTitle(info.getTags(), info.getTitle(), info.isEnabled(), true, info.isPurchased());
            // An empty or null badge hides the view with INVISIBLE, so it keeps its space in the
            // layout.
            if (!TextUtils.isEmpty(info.getBadge())) {
                playTimes.setText(info.getBadge());
                playTimes.setVisibility(VISIBLE);
            } else {
                playTimes.setVisibility(INVISIBLE);
            }

            if (!TextUtils.isEmpty(info.getSubtitle())) {
                courseTime.setText(info.getSubtitle());
                courseTime.setVisibility(VISIBLE);
            } else {
                courseTime.setVisibility(INVISIBLE);
            }

            // Scheduled lessons show their class time instead of the subtitle
            if (info.isLessonOpenTime() && info.schedule != null) {
                // Runs after the subtitle branch and overrides it, making the view visible even
                // when the subtitle was empty.
                courseTime.setVisibility(VISIBLE);
                courseTime.setText(info.schedule.getTimeText());
            }

            // Invalid items never show a price. Both views stay invisible but still occupy their
            // space.
            priceTag.setVisibility(INVISIBLE);
            price.setVisibility(INVISIBLE);

            if (!TextUtils.isEmpty(info.getDescription())) {
                teacher.setText(info.getDescription());
            } else {
                // Fixed fallback label used when the item has no description.
                teacher.setText("老师: 教研组");
            }

            // These listeners are attached on every bind, but onClick forwards only in edit mode.
            // Outside edit mode, taps here only reach the analytics helper.
            checkButton.setOnClickListener(this);
            leftView.setOnClickListener(this);
            leftLayout.setOnClickListener(this);
            // In edit mode the icon follows isOptional. Outside edit mode it is always the
            // disabled icon.
            if (edit) {
                if (info.isOptional()) {
                    checkButton.setBackground(getContext().getResources().getDrawable(R.drawable.icon_selection_n));
                } else {
                    checkButton.setBackground(getContext().getResources().getDrawable(R.drawable.icon_not_selection_n));
                }
            } else {
                checkButton.setBackground(getContext().getResources().getDrawable(R.drawable.icon_not_selection_disable));
            }
        }
    }

    /**
     * Sets separator visibility and the delete-button and body drawables from getSortOrder. Values
     * outside 1 to 5 change nothing, so a recycled row keeps whatever its previous item set.
     */
    private void setCurrentContentBackground(ShopCartData.ActivityInfo itemInfo) {
        // Corners and separators depend on where the item sits in its group
        switch (itemInfo.getSortOrder()) {
            case 1:
                // Value 1 with a limited item outside edit mode gets the same top-corner look as
                // value 2. Otherwise it gets a fully rounded body and a right-corner delete
                // button.
                if (itemInfo.isLimited() && !edit) {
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
            // Value 5 matches value 3's bottom-corner look in edit mode and value 4's square look
            // otherwise.
            case 5:
                blockLine.setVisibility(GONE);
                if (edit) {
                    dividerLine.setVisibility(GONE);
                    deleteButton.setBackground(getContext().getResources().getDrawable(R.drawable.bg_shape_red_bottom_16_corner));
                    content.setBackground(getContext().getResources().getDrawable(R.drawable.goods_goodslist_cornerbg_bottom_selector));
                } else {
                    deleteButton.setBackground(getContext().getResources().getDrawable(R.color.cl_ff3b30));
                    dividerLine.setVisibility(VISIBLE);
                    content.setBackground(getContext().getResources().getDrawable(R.drawable.goods_goodslist_squarebg_selector));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only stores the flag. Call it before setGoodsInformation for it to take effect.
     */
    public void setIsEdit(boolean isEdit) {
        this.edit = isEdit;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The button, the left strip and its layout share one branch, so a tap on any of them
        // behaves the same.
        int id = v.getId();
        switch (id) {
            case R.id.btnCheck:
            case R.id.llLeft:
            case R.id.viewLeft:
                if (listener != null && edit) {
                    listener.onCheckClick();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
