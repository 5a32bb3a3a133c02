/*
 * Builds a paged gift picker with a count stepper and a give button. setData(GiftData) takes the
 * entry list and selects the first entry. It then splits the list into GiftView pages of 8
 * (expanded) or 7 (collapsed) items for a ViewPager and rebuilds the radio-button page indicator.
 * Pages receive the shared handler, and selection messages arriving on it update selectedGift, the
 * count text and the look of the plus and minus buttons; onClick then steps the count or passes
 * the selection to sendGift. Teacher and course ids from setData(long, long) reach pages when they
 * are built and on refreshTeachers, and onGiftSent records free entries in the list from AppState.
 */
package com.lorrorex.courser.chat.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.cache.AppState;
import com.lorrorex.courser.bean.git.GiftData;
import com.lorrorex.courser.chat.adapter.GiftViewPagerAdapter;
import com.lorrorex.courser.threescreen.listener.RoomStateListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class SendGifView extends RelativeLayout implements View.OnClickListener {

    public static final int EXPANDED_PAGE_SIZE = 8;
    public static final int COLLAPSED_PAGE_SIZE = 7;
    /**
     * Entry list from the last setData(GiftData); pages are given this list or subList views of
     * it, which share its storage.
     */
    public List<GiftData.Rpbd> gifts;
    private View handleContainer;
    private View countContainer;
    private Button giveButton;
    private TextView countText;
    private ImageView addButton;
    private ImageView minusButton;
    private ViewPager viewPager;
    private RadioGroup pageIndicator;
    private LinearLayout teacherContainer;
    private HorizontalScrollView teacherScrollView;

    private RoomStateListener messenger;
    private OnSendListener sendListener;
    private GiftData giftData;
    /**
     * Entry the give button acts on; set to the first entry by setData(GiftData) and replaced by
     * what-1 messages on handler.
     */
    private GiftData.Rpbd selectedGift;
    private GiftItemView selectedItem;
    private List<View> pages;
    /**
     * Upper bound the plus button enforces together with the entry's lmtcnt, and the stricter of
     * the two wins: with lmtcnt 20 the count stops at 10.
     */
    private int maxCount = 10;
    private String countValue;
    private long teacherId;
    private long courseId;
    /**
     * 是否展开礼物，true表示展开的礼物，false表示缩小的礼物
     */
    private boolean expanded = true;
    /**
     * Gate for the give button; sendGift sets it back to true when the count is 0 or less.
     */
    private boolean sendEnabled = true;
    private int giftCount;
    /**
     * Checked and cleared by onGiftSent; a free entry here (price 0) causes a record to be stored.
     */
    private GiftData.Rpbd pendingGift;
    /**
     * Handler() binds to the Looper of the thread that builds the view, so messages from pages
     * given this handler in addPages are handled there. what 1 carries the newly chosen entry,
     * what 2 a GiftItemView, and a null obj is ignored.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (msg.obj == null) {
                        return;
                    } else {
                        GiftData.Rpbd giftItem = (GiftData.Rpbd) msg.obj;
                        // Stores the chosen entry, then reconciles the count text with it. Free
                        // entries and an empty count become 1. A paid entry keeps its count unless
                        // the count is above lmtcnt: count 5 with lmtcnt 3 becomes 3, and with
                        // lmtcnt 0 or below it becomes 1.
                        selectedGift = giftItem;
                        //根据选取的礼物不同，设置+-号以及数量的不同显示
                        if (selectedGift.price == 0 || TextUtils.isEmpty(countText.getText().toString())) {
                            countText.setText("1");
                        } else {
                            if (!TextUtils.isEmpty(countText.getText().toString()) && Integer.parseInt(countText.getText().toString()) > selectedGift.lmtcnt) {
                                countText.setText(selectedGift.lmtcnt > 0 ? "" + selectedGift.lmtcnt : "1");
                            }
                        }

                        //根据价格显示不同的操作，价格为0时隐藏数量操作
                        if (selectedGift.price == 0) {
                            handleContainer.setVisibility(INVISIBLE);
                            countContainer.setVisibility(INVISIBLE);
                        } else {
                            handleContainer.setVisibility(VISIBLE);
                            countContainer.setVisibility(VISIBLE);
                        }
                        // Only a paid entry with lmtcnt 1 gets the disabled count background; the
                        // text color is set only in the other branch, so here it keeps its
                        // previous color.
                        if (selectedGift.lmtcnt == 1 && selectedGift.price != 0) {
                            countText.setBackgroundResource(R.drawable.gift_number_content_disabled);
                        } else {
                            countText.setBackgroundResource(R.drawable.gift_number_content_normal);
                            countText.setTextColor(getResources().getColor(R.color.cl_131313));
                        }
                        //显示减号，如果数量为1，禁用
                        if (TextUtils.isEmpty(countText.getText().toString()) || Integer.parseInt(countText.getText().toString()) <= 1) {
                            minusButton.setImageResource(R.drawable.gift_number_cut_disabled);
                        } else {
                            minusButton.setImageResource(R.drawable.gift_number_cut_selector);
                        }

                        //显示加号，免费礼物或数量达到上限时禁用
                        if (TextUtils.isEmpty(countText.getText().toString()) || selectedGift.price == 0 || selectedGift.lmtcnt <= Integer.parseInt(countText.getText().toString())) {
                            // With lmtcnt 3 and count 3 plus is disabled, and with lmtcnt 5 and
                            // count 3 it stays enabled; maxCount is only checked in onClick.
                            addButton.setImageResource(R.drawable.gift_number_add_disabled);
                        } else {
                            addButton.setImageResource(R.drawable.gift_number_add_selector);
                        }
                    }


                    break;
                case 2:
                    if (msg.obj == null) {
                        return;
                    } else {
                        if (msg.obj instanceof GiftItemView) {
                            // A what-2 object of any other type is ignored.
                            selectedItem = (GiftItemView) msg.obj;
                        }
                    }
                    break;
            }
        }

        ;
    };

    public SendGifView(Context context) {
        super(context);
    }

    public SendGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SendGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SendGifView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child lookups happen only here, so the view must be inflated from a layout with these
        // ids before setData or clicks; otherwise the fields stay null.
        bindViews();
        initListeners();
    }

    private void bindViews() {
        handleContainer = findViewById(R.id.sendgiftview_handle_container);
        countContainer = findViewById(R.id.sendgiftview_count);
        giveButton = (Button) findViewById(R.id.sendgiftview_givegift);
        countText = (TextView) findViewById(R.id.sendgiftview_giftnum);
        addButton = (ImageView) findViewById(R.id.sendgiftview_add_gift);
        minusButton = (ImageView) findViewById(R.id.sendgiftview_minus_gift);

        minusButton.setOnClickListener(this);
        giveButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager_gift);
        pageIndicator = (RadioGroup) findViewById(R.id.radioGroup_gift);

        teacherContainer = (LinearLayout) findViewById(R.id.sendgiftview_teacher_container);
        teacherScrollView = (HorizontalScrollView) findViewById(R.id.sendgiftview_teacher_scorllview);
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // The count text is read once per click into countValue; an empty text makes both plus and
        // minus do nothing.
        countValue = countText.getText().toString();
        switch (v.getId()) {
            case R.id.sendgiftview_add_gift://添加按钮监听
                // Increments only for a selected paid entry whose count is below both maxCount and
                // lmtcnt: count 2 with lmtcnt 3 becomes 3, and the plus image is disabled because
                // 3 equals lmtcnt.
                if (selectedGift != null && !TextUtils.isEmpty(countValue) && Integer.parseInt(countValue) < maxCount) {
                    if (selectedGift.price > 0 && Integer.parseInt(countValue) < selectedGift.lmtcnt) {
                        int count = Integer.parseInt(countValue);
                        countText.setText(String.valueOf(count + 1));
                        minusButton.setImageResource(R.drawable.gift_number_cut_selector);
                        if ((count + 1) == selectedGift.lmtcnt) {
                            addButton.setImageResource(R.drawable.gift_number_add_disabled);
                        }
                    }
                }
                break;
            case R.id.sendgiftview_minus_gift://减按钮监听
                // Counts of 1 or less are left alone, so minus never goes below 1: 2 becomes 1 and
                // the minus image is disabled. Any decrement re-enables the plus image.
                if (selectedGift == null || TextUtils.isEmpty(countValue) || Integer.parseInt(countValue) <= 1) {
                    break;
                } else {
                    int count = Integer.parseInt(countValue);
                    countText.setText(String.valueOf(count - 1));
                    addButton.setImageResource(R.drawable.gift_number_add_selector);
                    if ((count - 1) == 1) {
                        minusButton.setImageResource(R.drawable.gift_number_cut_disabled);
                    }
                }
                break;
            case R.id.sendgiftview_givegift://赠送按钮监听
                // While sendEnabled is false, give clicks are ignored.
                if (!sendEnabled) {
                    break;
                }
                if (selectedGift != null) {
                    sendGift(selectedGift);
                } else {
                    ToastManager.getInstance().showToastCenter(getContext(), "请选择送给老师的礼物", ToastManager.TOAST_TYPE.ATTENTION);
                }
                break;
        }
        // Runs after the switch, so every click is tracked, including ones that change nothing.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void sendGift(GiftData.Rpbd giftItem) {
        // Only counts of 0 or less are handled here: sending is re-enabled and an attention toast
        // is shown.
        giftCount = Integer.parseInt(countText.getText().toString());
        if (giftCount <= 0) {
            if (giftCount <= 0) {
                sendEnabled = true;
                ToastManager.getInstance().showToastCenter(getContext(), "请选择礼物", ToastManager.TOAST_TYPE.ATTENTION);
            } else {
                sendEnabled = true;
                ToastManager.getInstance().showToastCenter(getContext(), "请选择老师", ToastManager.TOAST_TYPE.ATTENTION);
            }
        }
    }

    //更新各页礼物的老师信息
    public void refreshTeachers() {
        // Each page is cast to GiftView, which holds because addPages only adds GiftView
        // instances; pages stays null until setData(GiftData) builds it.
        if (pages != null && pages.size() > 0) {
            for (View page : pages) {
                GiftView view = (GiftView) page;
                view.setTeacher(teacherId, courseId);
            }
        }
    }

    public void onGiftSent() {
        // Only a free pending entry (price 0) is recorded; the record takes teacherId and the
        // gftid of selectedGift, not of pendingGift.
        if (pendingGift != null && pendingGift.price == 0) {
            SendFreeGiftInfo info = new SendFreeGiftInfo();
            info.setSendFreeGiftTime(System.currentTimeMillis());
            info.setTeacherId(teacherId);
            info.setProductId(selectedGift.gftid);
            // The list returned by AppState is updated in place; a null list means nothing is
            // recorded.
            List<SendFreeGiftInfo> sendFreeGiftInfos = AppState.getInstance().getChatWidgets();
            if (sendFreeGiftInfos != null) {
                if (sendFreeGiftInfos.size() > 0) {
                    boolean exist = false;
                    // Every entry with the same product and teacher is replaced, because the loop
                    // does not stop at the first match. With no match the record is appended, so
                    // each call adds at most one entry.
                    for (int i = 0; i < sendFreeGiftInfos.size(); i++) {
                        if (sendFreeGiftInfos.get(i).getProductId() == info.getProductId() && sendFreeGiftInfos.get(i).getTeacherId() == info.getTeacherId()) {
                            sendFreeGiftInfos.set(i, info);
                            exist = true;
                        }
                    }
                    if (!exist) {
                        sendFreeGiftInfos.add(info);
                    }
                } else {
                    sendFreeGiftInfos.add(info);
                }
            }
        }
        // Pages get the current teacher and course again, and clearing pendingGift makes a
        // repeated call record nothing.
        refreshTeachers();
        pendingGift = null;
    }

    public void setSendMessage(RoomStateListener messenger, OnSendListener sendListener) {
        this.messenger = messenger;
        this.sendListener = sendListener;
    }

    /**
     * Only stores the ids; existing pages see them after refreshTeachers, which setData(GiftData)
     * calls, while pages built later get them in addPages.
     */
    public void setData(long teacherId, long courseId) {
        this.teacherId = teacherId;
        this.courseId = courseId;
    }

    public void setData(GiftData data) {
        this.giftData = data;
        // data must be non-null because rpbd is read directly; with a null or empty list no pages
        // are built, but refreshTeachers still runs.
        gifts = data.rpbd;

        if (gifts != null && gifts.size() > 0) {
            // The first entry is selected without a what-1 message, so the count text and
            // plus/minus images are not updated for it here.
            selectedGift = gifts.get(0);
            initPager(gifts);

            //如果礼物展开，则显示两排礼物，否则显示一排礼物
            if (expanded) {
                // setOrientation must run before this call, since both the page size and this
                // pager height (x368 expanded, x184 collapsed) are chosen from expanded.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.x368));
                viewPager.setLayoutParams(layoutParams);
            } else {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.x184));
                viewPager.setLayoutParams(layoutParams);
            }
            refreshGifts(gifts);
        }
        refreshTeachers();
    }

    private void initPager(List<GiftData.Rpbd> gifts) {
        // createPages fills pages and rebuilds the indicator before the adapter gets the list; the
        // first page is then shown without animation.
        GiftViewPagerAdapter pagerAdapter = new GiftViewPagerAdapter(createPages(gifts));
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0, false);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Indicator buttons match pages by index, so updateIndicator must have built them
                // for the same page count.
                int childCount = pageIndicator.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = pageIndicator.getChildAt(i);
                    if (child != null && child instanceof RadioButton) {
                        RadioButton button = (RadioButton) child;
                        if (i == position) {
                            button.setButtonDrawable(getResources().getDrawable(R.drawable.test_pagecontrol_selected));
                        } else {
                            button.setButtonDrawable(getResources().getDrawable(R.drawable.test_pagecontrol_normal));
                        }
                    }
                }
                //选择对应页面时，通知该页的GiftView
                if (pages != null && pages.size() > 0) {
                    // The page's own position is passed to setFirstClick of that page.
                    GiftView giftView = (GiftView) pages.get(position);
                    giftView.setFirstClick(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 礼物按页展示，展开时每页8个礼物，否则每页7个礼物
     */
    private List<View> createPages(List<GiftData.Rpbd> gifts) {
        // pages is replaced on each call. pages.get(0) below throws IndexOutOfBoundsException when
        // no page was built, so gifts must hold at least one entry, as setData(GiftData) checks.
        pages = new ArrayList<>();
        if (gifts != null) {
            if (expanded) {
                addPages(gifts, EXPANDED_PAGE_SIZE);
            } else {
                addPages(gifts, COLLAPSED_PAGE_SIZE);
            }
        }
        updateIndicator(pages.size());
        GiftView giftView = (GiftView) pages.get(0);
        giftView.setFirstClick(0);
        return pages;
    }

    private void updateIndicator(int count) {
        // One page hides the indicator, and more pages rebuild one RadioButton per page with the
        // first marked selected; a count of 0 leaves the indicator as it was.
        if (count == 1) {
            pageIndicator.setVisibility(GONE);
        } else if (count > 1) {
            pageIndicator.removeAllViews();
            for (int i = 0; i < count; i++) {
                RadioButton button = new RadioButton(getContext());
                button.setTextColor(Color.BLACK);
                if (i == 0) {
                    button.setButtonDrawable(getResources().getDrawable(R.drawable.test_pagecontrol_selected));
                } else {
                    button.setButtonDrawable(getResources().getDrawable(R.drawable.test_pagecontrol_normal));
                }
                // Padding is in raw pixels, not density-scaled.
                button.setPadding(25, 0, 25, 0);
                pageIndicator.addView(button, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * 按每页数量分配礼物，为每页创建相应的界面
     */
    private void addPages(List<GiftData.Rpbd> gifts, int pageSize) {
        // A list that fits one page becomes a single GiftView, and only this case can switch to
        // six columns.
        if (gifts.size() > 0 && gifts.size() <= pageSize) {
            GiftView view = new GiftView(getContext());
            //如果礼物为6个时候，设置网格的列数为6个
            if (gifts.size() == 6) {
                view.setGridViewNumColumns(6);
            }
            view.setHandler(handler);
            view.setData(gifts, expanded);
            view.setTeacher(teacherId, courseId);
            pages.add(view);
        } else if (gifts.size() > pageSize) {
            // Page count rounds up: 19 entries with page size 8 give ceil(2.375) = 3 pages
            // covering [0,8), [8,16) and [16,19).
            int pageCount = (int) Math.ceil(gifts.size() * 1.0f / pageSize);
            for (int i = 0; i < pageCount; i++) {
                int start = i * pageSize;
                int end = start + pageSize;
                // The last page is clipped to the list end so subList stays in range.
                end = end > gifts.size() ? gifts.size() : end;
                List<GiftData.Rpbd> subList = gifts.subList(start, end);
                GiftView view = new GiftView(getContext());
                // Each page gets this view's handler, the current expanded flag and the stored
                // teacher and course ids.
                view.setHandler(handler);
                view.setData(subList, expanded);
                view.setTeacher(teacherId, courseId);
                pages.add(view);
            }
        }
    }

    public void setOrientation(boolean expanded) {
        // Only stored; it takes effect the next time setData(GiftData) builds pages.
        this.expanded = expanded;
    }

    private void initListeners() {
    }

    private void refreshGifts(List<GiftData.Rpbd> gifts) {
    }

    interface OnSendListener {
        void onSend();
    }
}
