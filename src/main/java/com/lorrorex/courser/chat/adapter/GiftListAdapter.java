/*
 * Feeds a BaseAdapter-backed view of gift items in which each GiftItemView shows one
 * GiftData.Rpbd, marks whether its position is selected, and can reset its thumbnail or start a
 * thumbnail animation. The setters only store data or flags and call notifyDataSetChanged, and
 * getView reads those flags on every redraw. setGifts turns animations off until setAnimations is
 * called again, and setSelectedPosition clears pendingReset.
 */
package com.lorrorex.courser.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.chat.GiftAnimationData;
import com.lorrorex.courser.bean.git.GiftData;
import com.lorrorex.courser.chat.widget.GiftItemView;

import java.util.List;

public class GiftListAdapter extends BaseAdapter {
    /**
     * 当前选中项下标
     */
    private int selectedPosition = 0;

    private Context context;
    private List<GiftData.Rpbd> gifts;

    /**
     * Holds the gift of the most recent getView call, not the gift at selectedPosition.
     */
    private GiftData.Rpbd selectedGift;


    /**
     * 是否展示动画
     */
    private boolean showAnimations;

    /**
     * 是否重置布局
     */
    private boolean pendingReset;

    /**
     * 是否第一次展示动画
     */
    private boolean firstAnimationPending = true;

    /**
     * 动画开始时间
     */
    private long animationStartTime = -1;

    private List<GiftAnimationData> animationList;

    /**
     * 构造函数
     */
    public GiftListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 设置数据
     */
    public void setGifts(List<GiftData.Rpbd> gifts) {
        this.gifts = gifts;
        showAnimations = false;
        notifyDataSetChanged();
    }

    /**
     * 获取项目数量
     */
    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    /**
     * 根据下标获取礼物数据
     */
    @Override
    public Object getItem(int position) {
        return getGift(position);
    }

    /**
     * 根据位置获取礼物item
     */
    public GiftData.Rpbd getGift(int position) {
        // When the list is non-null, an out-of-range position throws rather than returning null.
        return gifts == null ? null : gifts.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The position is used as the ID, so IDs do not stay attached to a gift when setGifts
        // replaces the list.
        return position;
    }

    /**
     * 获取view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        this.selectedGift = getGift(position);
        GiftItemView giftItemView;
        if (convertView != null) {
            // A recycled row is assumed to be a GiftItemView, which holds as long as every row
            // comes from this inflate call.
            giftItemView = (GiftItemView) convertView;
        } else {
            giftItemView = (GiftItemView) View.inflate(this.context, R.layout.view_sendgiftgridview, null);
        }
        if (position == selectedPosition) {
            giftItemView.setSelectSign(View.VISIBLE);
        } else {
            giftItemView.setSelectSign(View.INVISIBLE);
        }
        // The reset applies to every row drawn while the flag is set, until setPendingReset(false)
        // or setSelectedPosition clears it.
        if (this.pendingReset) {
            giftItemView.resetThumb();
        }
        if (this.showAnimations) {
            if (this.animationList != null && this.animationList.size() > 0) {
                // Each animation entry is compared with the row's gftid. If two entries share that
                // productId, startThumbAnimation runs twice, with each entry's animationTime.
                for (int i = 0; i < this.animationList.size(); i++) {
                    if (this.selectedGift.gftid == this.animationList.get(i).productId) {
                        giftItemView.startThumbAnimation(this.animationList.get(i).animationTime);
                    }
                }
            }
            if (firstAnimationPending) {
                this.animationStartTime = System.currentTimeMillis();
                this.firstAnimationPending = false;
            }
        }
        giftItemView.setData(this.selectedGift);
        return giftItemView;
    }

    /**
     * 设置选中的位置index
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // Choosing a new selection stops thumbnail resets on the redraw that follows.
        this.pendingReset = false;
        this.notifyDataSetChanged();
    }

    /**
     * 是否重置布局
     */
    public void setPendingReset(boolean pendingReset) {
        this.pendingReset = pendingReset;
        notifyDataSetChanged();
    }

    /**
     * 设置动画
     */
    public void setAnimations(boolean showAnimations, List<GiftAnimationData> animationList) {
        this.showAnimations = showAnimations;
        this.animationList = animationList;
        notifyDataSetChanged();
    }


}
