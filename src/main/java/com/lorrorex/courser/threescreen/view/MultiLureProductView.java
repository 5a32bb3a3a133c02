/*
 * A chat-room overlay that promotes products in three parts, all built in code: a store icon, a
 * product list panel, and a single product card with a countdown to auto-close. Tapping the store
 * icon asks the presenter for the room's products, and showGoods fills the list, swaps the icon
 * for the list and notifies ProductListShowListener. A touch outside hides the list unless the
 * host handles that itself. showProduct fills the card from an LXIMProduct, restarts a 16-second
 * countdown and fades the card in; the countdown's end or the close icon fades it out. A tap on
 * the card requests a pay task id before calling the click listener, and taps and displays are
 * reported as analytics events.
 */
package com.lorrorex.courser.threescreen.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.Callback;
import com.lorrorex.base.error.BaseErrorView.ErrorType;
import com.lorrorex.base.util.AppRes;
import com.lorrorex.base.util.DateTimeUtils;
import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.main.NewGoodsInformation;
import com.lorrorex.courser.bean.threescreen.LureProductPayBean;
import com.lorrorex.courser.bean.threescreen.LureProductPayParam;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.statistical.SensorsDataHelper;
import com.lorrorex.courser.threescreen.adapter.ChatProductAdapter;
import com.lorrorex.courser.threescreen.contract.LureContract;
import com.lorrorex.courser.threescreen.repository.LureProductPayRepository;
import com.lorrorex.courser.threescreen.presenter.LureProductPresenter;
import com.lorrorex.courser.threescreen.widget.ChatProductView;
import com.lorrorex.courser.threescreen.widget.ItemClickListener;
import com.lorrorex.im.model.LXIMPrice;
import com.lorrorex.im.model.product.LXIMExpiry;
import com.lorrorex.im.model.product.LXIMGrade;
import com.lorrorex.im.model.product.LXIMProduct;
import com.lorrorex.im.model.product.LXIMTag;
import com.lorrorex.im.model.product.LXIMTeacher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天室引导的商品
 */
public class MultiLureProductView extends RelativeLayout implements View.OnClickListener, LureContract.View2 {

    private static final String TAG = "MultiLureProductView";

    private ImageView storeIcon;
    private FrameLayout listContainer;
    private RecyclerView productList;
    private LinearLayout emptyView;

    /**
     * Created in the constructor with this view passed in; showGoods is the View2 method that
     * takes the returned list. reportLureProduct is called from the icon tap and initData, and
     * load() from release and detach.
     */
    private LureContract.Model presenter;
    private RelativeLayout productPanel;
    private ChatProductView productCard;
    private TextView autoCloseText;
    private ObjectAnimator showAnimator;
    private ObjectAnimator hideAnimator;
    /**
     * Created on the first showProduct and then reused, being cancelled and restarted for each
     * product shown.
     */
    private CountDownTimer autoCloseTimer;
    /**
     * When true, onTouchEvent leaves the list open on outside touches, and the host must call
     * hideProductList itself.
     */
    private boolean outsideHandleHide;
    private ChatProductAdapter productAdapter;
    /**
     * 16 seconds, i.e. 16000 ms, shared by all instances; the countdown ticks every 1000 ms.
     */
    private static long autoCloseMillis = TimeUnit.SECONDS.toMillis(16);

    private ItemClickListener<LureProductPayParam> clickListener;
    private ProductListShowListener productListShowListener;

    /**
     * Sent with the product list request, the pay request and the adapter's item data; initData
     * skips its request while this is empty.
     */
    private String liveRoomGoodsId;

    public MultiLureProductView(Context context) {
        this(context, null);
    }

    public MultiLureProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The presenter is created before initView so it exists before any view can be tapped.
        this.presenter = new LureProductPresenter(this);
        initView();
    }

    /**
     * Children are added in this order: icon, list, then card panel. In a RelativeLayout later
     * children draw on top, so the card panel sits above the list. Each part starts GONE.
     */
    @Override
    public void initView() {
        storeIcon = new ImageView(getContext());
        storeIcon.setOnClickListener(this);
        int storeIconWidth = (int) AppRes.getDimension(R.dimen.x110);
        LayoutParams storeIconLp = new LayoutParams(storeIconWidth, storeIconWidth);
        storeIconLp.leftMargin = (int) AppRes.getDimension(R.dimen.x8);
        storeIconLp.addRule(CENTER_VERTICAL);
        storeIcon.setLayoutParams(storeIconLp);
        storeIcon.setImageResource(R.drawable.live_icon_store);
        storeIcon.setScaleType((ImageView.ScaleType.CENTER_CROP));
        addView(storeIcon);
        storeIcon.setVisibility(GONE);

        initProductList();

        initProductPanel();
    }

    private void initProductList() {
        listContainer = new FrameLayout(getContext());
        // A fixed-width strip, x640 wide and full height, with a translucent background, holding
        // both the empty view and the RecyclerView.
        LayoutParams listContainerLP = new LayoutParams((int) AppRes.getDimension(R.dimen.x640), LayoutParams.MATCH_PARENT);
        listContainer.setBackgroundResource(R.color.cl_66000000);
        listContainer.setVisibility(GONE);
        addView(listContainer, listContainerLP);

        emptyView = new LinearLayout(getContext());
        FrameLayout.LayoutParams emptyViewLP = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyViewLP.gravity = Gravity.CENTER;
        emptyView.setVisibility(GONE);
        // The empty view and the RecyclerView share this FrameLayout; showGoods makes one or the
        // other visible depending on whether the list has data.
        listContainer.addView(emptyView, emptyViewLP);
        emptyView.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageLP.gravity = Gravity.CENTER;
        ImageView emptyImg = new ImageView(getContext());
        emptyImg.setImageResource(R.drawable.search_nocontent);
        emptyView.addView(emptyImg, imageLP);

        TextView emptyText = new TextView(getContext());
        // The text is the empty-tip string resource followed by "~".
        emptyText.setText(String.format("%s~", getResources().getText(R.string.main_tip_empty)));
        emptyText.setTextColor(getResources().getColor(R.color.white));
        emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x26));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.topMargin = (int) getResources().getDimension(R.dimen.x36);
        emptyView.addView(emptyText, params);

        productList = new RecyclerView(getContext());
        productList.setLayoutManager(new LinearLayoutManager(getContext()));
        FrameLayout.LayoutParams listLp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        int lr = (int) AppRes.getDimension(R.dimen.x30);
        productList.setPadding(lr, 0, lr, 0);
        // The item gap is x20 and both edge offsets are x40, plus x30 side padding on the list
        // itself.
        ListSpacingDecoration spacingDecoration = new ListSpacingDecoration((int) AppRes.getDimension(R.dimen.x20));
        spacingDecoration.setEdgeOffsets((int) AppRes.getDimension(R.dimen.x40), (int) AppRes.getDimension(R.dimen.x40));
        productList.addItemDecoration(spacingDecoration);
        productAdapter = new ChatProductAdapter();
        productList.setAdapter(productAdapter);
        listContainer.addView(productList, listLp);
    }

    private void initProductPanel() {
        productPanel = new RelativeLayout(getContext());

        productCard = new ChatProductView(getContext());
        productCard.setBackgroundResource(R.drawable.bg_chat_room_product_shape);
        // A generated id is needed so the close icon and countdown text can be placed against the
        // card with RIGHT_OF and BELOW rules.
        productCard.setId(View.generateViewId());

        LayoutParams ccLp = new LayoutParams((int) getResources().getDimension(R.dimen.x580), ViewGroup.LayoutParams.WRAP_CONTENT);
        productCard.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set, a tap only reaches the click tracking below: no pay
                // request and no product event.
                if (clickListener != null) {
                    Object tag = productCard.getTag();
                    if (tag instanceof LXIMProduct) {
                        LXIMProduct product = (LXIMProduct) tag;
                        // The pay request is made only when the product has link params, but the
                        // click event is reported for any product set as the tag by showProduct.
                        if (product.getLinkParams() != null) {
                            // The request uses the room goods id. The listener is called later,
                            // from onAccept or onReject, each time with the product id from link
                            // params.
                            new LureProductPayRepository().requestPay(liveRoomGoodsId, new Callback<LureProductPayBean>() {
                                @Override
                                public void onAccept(LureProductPayBean payBean) {
                                    LureProductPayParam lureProductPayParam = new LureProductPayParam();
                                    lureProductPayParam.setProductId(product.getLinkParams().getProductId());
                                    // The task id is used only when every check passes. For
                                    // example, a successful response with an empty taskId still
                                    // sends "" to the listener.
                                    if (payBean != null && payBean.isSucceed() && payBean.getData() != null && !TextUtils.isEmpty(payBean.getData().taskId)) {
                                        lureProductPayParam.setTaskId(payBean.getData().taskId);
                                    } else {
                                        lureProductPayParam.setTaskId("");
                                    }
                                    clickListener.onItemClick(v, lureProductPayParam);
                                }

                                @Override
                                public void onReject(LureProductPayBean payBean) {
                                    // A rejected request still forwards the click, with an empty
                                    // task id, so the purchase flow is not blocked by the pay
                                    // request.
                                    LureProductPayParam lureProductPayParam = new LureProductPayParam();
                                    lureProductPayParam.setProductId(product.getLinkParams().getProductId());
                                    lureProductPayParam.setTaskId("");
                                    clickListener.onItemClick(v, lureProductPayParam);
                                }
                            });
                        }

                        reportProductEvent("show_RecommendGood_click", product);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        productPanel.addView(productCard, ccLp);

        ImageView closeIcon = new ImageView(getContext());
        closeIcon.setImageResource(R.drawable.live_icon_close);
        LayoutParams closeLp = new LayoutParams((int) getResources().getDimension(R.dimen.x40), ViewGroup.LayoutParams.WRAP_CONTENT);
        closeLp.leftMargin = (int) getResources().getDimension(R.dimen.x10);
        // The icon sits x10 to the right of the card, and its height is matched to the card by
        // aligning top and bottom, with FIT_CENTER scaling the image inside.
        closeLp.addRule(RIGHT_OF, productCard.getId());
        closeLp.addRule(ALIGN_TOP, productCard.getId());
        closeLp.addRule(ALIGN_BOTTOM, productCard.getId());

        closeIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        closeIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Hides the card and stops the countdown, so onFinish does not hide it again
                // later.
                dismissProductCard();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        productPanel.addView(closeIcon, closeLp);

        autoCloseText = new TextView(getContext());
        autoCloseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.x16));
        autoCloseText.setTextColor(getResources().getColor(R.color.cl_999999));
        autoCloseText.setGravity(Gravity.CENTER);
        LayoutParams autoCloseLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        autoCloseLp.topMargin = (int) getResources().getDimension(R.dimen.x10);
        autoCloseLp.addRule(BELOW, productCard.getId());
        autoCloseLp.addRule(ALIGN_LEFT, productCard.getId());
        autoCloseLp.addRule(ALIGN_RIGHT, productCard.getId());
        productPanel.addView(autoCloseText, autoCloseLp);

        // The panel is centred horizontally at the bottom with an x30 margin, and stays GONE until
        // showProductPanel's animator starts.
        LayoutParams ppLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ppLp.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.x30));
        ppLp.addRule(CENTER_HORIZONTAL);
        ppLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(productPanel, ppLp);
        productPanel.setVisibility(GONE);
    }

    public void setLiveRoomGoodsId(String liveRoomGoodsId) {
        this.liveRoomGoodsId = liveRoomGoodsId;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The store icon is the only view registered with this listener. The empty view is hidden
        // while the request is pending, and the list event carries empty product fields because
        // the product is null.
        if (v == storeIcon) {
            setLoadingState(ErrorType.Loading);
            presenter.reportLureProduct(liveRoomGoodsId);
            reportProductEvent("RecommendGoodsList_click", (LXIMProduct) null);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A DOWN that reaches this view while the list is shown closes the list and consumes the
        // gesture.
        if (!outsideHandleHide && event.getAction() == MotionEvent.ACTION_DOWN && listContainer.getVisibility() == VISIBLE) {
            hideProductList();
            return true;
        }

        return super.onTouchEvent(event);
    }

    public void showProduct(LXIMProduct product) {
        if (product == null) {
            return;
        }
        // Showing a product also reveals the store icon, so the list can be opened from there.
        if (storeIcon.getVisibility() != VISIBLE) {
            storeIcon.setVisibility(VISIBLE);
        }
        String productTag = null;
        // Only the first tag's label is used, as the title prefix; it stays null when the tag list
        // is null, empty or starts with null.
        if (product.getTag() != null && product.getTag().size() > 0 &&
                product.getTag().get(0) != null) {
            productTag = product.getTag().get(0).getLabelName();
        }
        productCard.setTitle(productTag, product.getTitle());
        productCard.setTag(product);
        productCard.setRushVisible(product.isHot());

        LXIMExpiry expiry = product.getExpiry();
        String validDate = null;
        if (expiry != null) {
            // 固定时间段
            if (expiry.getEffectiveTimeType() == 1) {
                validDate = String.format("%s — %s",
                        DateTimeUtils.getTimeStrYerMonDat(expiry.getEffectiveStartTime()),
                        DateTimeUtils.getTimeStrYerMonDat(expiry.getEffectiveEndTime()));
            } else {
                validDate = "购买后" + expiry.getEffectiveDuration() + "天内有效";
            }
        }

        productCard.setValidDate("有效期: " + validDate);

        // The chips are built as the first grade's label (if any) followed by every type label, in
        // order.
        List<String> tags = new ArrayList<>();
        if (product.getGrade() != null && product.getGrade().size() > 0) {
            LXIMGrade grade = product.getGrade().get(0);
            if (grade != null) {
                tags.add(grade.getLabelName());
            }
        }
        if (product.getTypeLabel() != null && product.getTypeLabel().size() > 0) {
            for (LXIMTag tag : product.getTypeLabel()) {
                tags.add(tag.getLabelName());
            }
        }
        productCard.setProductTag(tags);

        List<ChatProductView.TeacherInfo> teachers = new ArrayList<>();
        if (product.getTeacher() != null) {
            for (LXIMTeacher teacher : product.getTeacher()) {
                // The teacher id is turned into text with + "".
                teachers.add(new ChatProductView.TeacherInfo(teacher.getTeacherId() + "",
                        teacher.getTeacherName(), teacher.getUserIcon()));
            }
        }
        productCard.setTeacher(teachers);

        LXIMPrice price = product.getPrice();
        if (price != null) {
            productCard.setPrice(price.getDiscount(), price.getOriginal());
        }

        productCard.setClassCount(product.getLessonTimes());

        // The running countdown is cancelled before the restart, so each product gets a fresh 16
        // seconds and only one timer runs at a time.
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
        }
        if (autoCloseTimer == null) {
            autoCloseTimer = new CountDownTimer(autoCloseMillis, 1000) {
                @Override
                public void onTick(long l) {
                    // l is the time left in ms, and integer division floors it; for example, 15400
                    // left shows 15 seconds.
                    String timeStr = String.format("%sS后自动关闭", l / 1000);
                    autoCloseText.setText(timeStr);
                }

                @Override
                public void onFinish() {
                    // At the end of the countdown the panel fades out; the timer stays stored for
                    // the next showProduct.
                    hideProductPanel();
                }
            };
        }
        autoCloseTimer.start();
        showProductPanel();
        reportProductEvent("show_RecommendGood", product);
    }

    /**
     * Builds the analytics properties. The course fields are always empty strings, the product id
     * comes from link params or stays "", and the name is the title. If put throws, the event is
     * still sent with the fields added so far.
     */
    private void reportProductEvent(String eventName, LXIMProduct product) {
        JSONObject object = new JSONObject();
        try {
            String id = "";
            String name = "";
            if (product != null) {
                if (product.getLinkParams() != null) {
                    id = String.valueOf(product.getLinkParams().getProductId());
                }
                name = product.getTitle();
            }
            object.put("course_id", "");

            object.put("course_name", "");

            object.put("product_id", id);

            object.put("product_name", name);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataHelper.trackWithProperties(eventName, object);
    }

    public void setOnProductClickListener(ItemClickListener<LureProductPayParam> clickListener) {
        this.clickListener = clickListener;
        // The same listener serves the card and the list items, so both deliver a
        // LureProductPayParam.
        productAdapter.setClickListener(clickListener);
    }

    public void setProductListShowChangeListener(ProductListShowListener listener) {
        this.productListShowListener = listener;
    }

    /**
     * The views are built in code (initView), not from a layout.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    /**
     * Asks for the room's recommended products, as a tap on the store icon does. Needs the goods
     * id from setLiveRoomGoodsId.
     */
    @Override
    public void initData() {
        if (!TextUtils.isEmpty(liveRoomGoodsId)) {
            presenter.reportLureProduct(liveRoomGoodsId);
        }
    }

    /**
     * Stops the pending product request and the panel's auto-close countdown.
     */
    @Override
    public void release() {
        presenter.load();
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
        }
    }

    private void dismissProductCard() {
        hideProductPanel();
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Same clean-up as release, plus the animators. Both are nulled without listeners, so the
        // next show or hide builds fresh ones.
        presenter.load();
        if (autoCloseTimer != null) {
            autoCloseTimer.cancel();
        }
        // The ViewPropertyAnimator's listener is cleared before cancelling, so no callback runs on
        // the detached panel.
        productPanel.animate().setListener(null);
        productPanel.animate().cancel();
        if (hideAnimator != null) {
            hideAnimator.removeAllListeners();
            hideAnimator.cancel();
            hideAnimator = null;
        }
        if (showAnimator != null) {
            showAnimator.removeAllListeners();
            showAnimator.cancel();
            showAnimator = null;
        }
    }


    private void showProductPanel() {
        // A running hide is cancelled first. Animator.cancel also calls onAnimationEnd, which sets
        // the panel GONE before this show makes it visible again.
        cancelAnimations();
        if (showAnimator == null) {
            // Created once and reused. The panel becomes VISIBLE when the animation starts and
            // fades from alpha 0 to 1 over 200 ms.
            showAnimator = ObjectAnimator.ofFloat(productPanel, "alpha", 0, 1);
            showAnimator.setDuration(200).addListener(new EmptyAnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    productPanel.setVisibility(VISIBLE);
                }
            });
        }
        showAnimator.start();
    }

    private void hideProductPanel() {
        cancelAnimations();
        if (hideAnimator == null) {
            // The panel is set GONE only at the end, so the 200 ms fade from 1 to 0 stays visible
            // while it runs.
            hideAnimator = ObjectAnimator.ofFloat(productPanel, "alpha", 1, 0);
            hideAnimator.setDuration(200);
            hideAnimator.addListener(new EmptyAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    productPanel.setVisibility(GONE);
                }
            });
        }
        hideAnimator.start();
    }


    private void cancelAnimations() {
        // Only running animators are cancelled, so idle ones fire no callbacks.
        if (hideAnimator != null && hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }

        if (showAnimator != null && showAnimator.isRunning()) {
            showAnimator.cancel();
        }
    }

    protected void setLoadingState(ErrorType type) {
        // Loading hides the empty view; every other type shows it.
        boolean noData = (type == ErrorType.Loading);
        if (noData) {
            emptyView.setVisibility(GONE);
        } else {
            emptyView.setVisibility(VISIBLE);
        }
    }

    protected void hideEmptyView() {
        emptyView.setVisibility(GONE);
    }


    public boolean isListVisible() {
        return listContainer.getVisibility() == VISIBLE;
    }


    /**
     * Closing the list brings back the store icon and tells the listener the list is hidden.
     */
    public void hideProductList() {
        listContainer.setVisibility(GONE);
        storeIcon.setVisibility(VISIBLE);
        if (productListShowListener != null) {
            productListShowListener.onVisibilityChanged(false);
        }
    }

    public void setOutSideHandleHideProductList(boolean outsideHandleHide) {
        this.outsideHandleHide = outsideHandleHide;
    }

    @Override
    public void showGoods(List<NewGoodsInformation> list) {
        // The adapter receives the list even when it is null or empty. The list panel is then
        // shown and the icon hidden in both cases; only the empty view and RecyclerView visibility
        // differ.
        productAdapter.setProducts(list, liveRoomGoodsId);

        boolean noData = (list == null || list.size() <= 0);
        if (noData) {
            setLoadingState(ErrorType.NoData);
            productList.setVisibility(GONE);
        } else {
            hideEmptyView();
            productList.setVisibility(VISIBLE);
        }
        storeIcon.setVisibility(GONE);
        listContainer.setVisibility(VISIBLE);
        if (productListShowListener != null) {
            productListShowListener.onVisibilityChanged(true);
        }
    }

    public void setStoreIconVisible(boolean storeIconVisible) {
        storeIcon.setVisibility(storeIconVisible ? VISIBLE : GONE);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showToast(String message, ToastManager.TOAST_TYPE type) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * Called with true from showGoods and with false from hideProductList.
     */
    public interface ProductListShowListener {
        void onVisibilityChanged(boolean visible);
    }


    /**
     * A do-nothing base so the anonymous listeners above override only the one callback they need.
     */
    private static class EmptyAnimatorListener implements Animator.AnimatorListener {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
