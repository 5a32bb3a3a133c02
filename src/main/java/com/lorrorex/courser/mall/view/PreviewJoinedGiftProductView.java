/*
 * A panel that lists the gift products picked so far, capped at the count given to setTotal, with
 * a label showing how many are picked. Views are bound with ButterKnife in onFinishInflate and
 * unbound on detach. Adding, setting or removing gifts goes through the adapter and then refreshes
 * the label. Tapping the panel's own area outside the content hides it, and removing the last gift
 * hides it too.
 */
package com.lorrorex.courser.mall.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lorrorex.base.util.ToastManager;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.mall.GiftProductListResponse;
import com.lorrorex.courser.main.view.ListSpacingDecoration;
import com.lorrorex.courser.mall.adapter.GiftSelectAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.LinkedList;
import java.util.List;

public class PreviewJoinedGiftProductView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.tv_gift_count_tip)
    TextView mSelectedCountTv;

    @BindView(R.id.rv_gift_content)
    RecyclerView mSelectedGiftRv;

    @BindView(R.id.ll_root_container)
    View mRootContainerView;

    private GiftSelectAdapter giftAdapter;
    private Unbinder unbinder;
    /**
     * Cap set by setTotal; it is 0 until then, so addGift refuses every gift before setTotal is
     * called.
     */
    private int maxCount;

    public PreviewJoinedGiftProductView(Context context) {
        super(context);
        initLayout();
    }

    public PreviewJoinedGiftProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_preview_joined_gift_product, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The bound fields and the adapter exist only after this, so the public methods would find
        // them null before it.
        unbinder = ButterKnife.bind(this);
        initRecyclerView();
    }

    private void initRecyclerView() {
        ListSpacingDecoration verticalSpacingDecoration = new ListSpacingDecoration((int) getContext().getResources().getDimension(R.dimen.y60));
        mSelectedGiftRv.addItemDecoration(verticalSpacingDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mSelectedGiftRv.setLayoutManager(layoutManager);
        giftAdapter = new GiftSelectAdapter();
        mSelectedGiftRv.setAdapter(giftAdapter);

        setOnClickListener(this);
        // The container takes its own clicks, so taps inside the content reach onClick with a
        // different view and do not close the panel.
        mRootContainerView.setOnClickListener(this);
    }

    public void setSelectedGift(List<GiftProductListResponse.GiftProduct> giftProductList) {
        giftAdapter.setGifts(giftProductList);
        updateSelectedCount();
    }

    public void addGift(GiftProductListResponse.GiftProduct giftProduct) {
        // With maxCount 3 and three gifts already held, a fourth is refused with an error toast.
        if (giftAdapter.getGifts().size() >= maxCount) {
            ToastManager.getInstance().showToastCenter(getContext(), "已超过赠品数量", ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        giftAdapter.addGift(giftProduct);
        updateSelectedCount();
    }

    public void setOnGiftRemoveListener(GiftSelectAdapter.OnGiftDeleteListener onGiftDeleteListener) {
        giftAdapter.setDeleteListener(onGiftDeleteListener);
    }

    private void updateSelectedCount() {
        // Counts only non-null gifts, because getSelectedProductIds skips null entries.
        mSelectedCountTv.setText(String.format("已选赠品（共%s件）", getSelectedProductIds().size()));
    }

    public List<Long> getSelectedProductIds() {
        List<Long> selectedIds = new LinkedList<>();
        for (int i = 0; i < giftAdapter.getGifts().size(); i++) {
            if (giftAdapter.getGifts().get(i) != null) {
                selectedIds.add(giftAdapter.getGifts().get(i).getProductId());
            }
        }
        return selectedIds;
    }

    public void setTotal(int total) {
        this.maxCount = total;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unbinder.unbind();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Compares hash codes to tell a click on this view itself from one on the container; only
        // a click on this view hides a visible panel.
        if (v.hashCode() == hashCode() && getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void removeGift(long productId) {
        giftAdapter.removeGift(productId);
        updateSelectedCount();
        // Hides the panel once the last gift is gone.
        if (giftAdapter.getItemCount() <= 0) {
            hide();
        }
    }
}
