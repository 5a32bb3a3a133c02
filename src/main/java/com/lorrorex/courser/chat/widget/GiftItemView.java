/*
 * One cell of the gift grid. It shows a gift's icon, name and price, can show a selection mark,
 * and runs a timed clip animation on the thumbnail. Child views are found in onFinishInflate, so
 * setData and the animation calls must follow inflation.
 */
package com.lorrorex.courser.chat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;
import com.lorrorex.courser.bean.git.GiftData;

/***
 *礼物item
 */
public class GiftItemView extends LinearLayout {
    private GiftData.Rpbd gift;
    private AlphaDynamicView thumbView;
    private TextView nameView;
    private TextView priceView;
    private View selectSign;
    /**
     * Passed to startClipAnimation, 60,000 ms, on every start.
     */
    private long animationTimeout = 60 * 1000;
    private String currencyUnit;

    public GiftItemView(Context context) {
        super(context);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        thumbView = (AlphaDynamicView) findViewById(R.id.view_giftgridview_giftthumb);
        nameView = (TextView) findViewById(R.id.view_giftgridview_giftname);
        priceView = (TextView) findViewById(R.id.view_giftgridview_giftprice);
        selectSign = findViewById(R.id.sendgiftview_select_sign);
    }

    public void setData(GiftData.Rpbd data) {
        // A null gift is ignored, and the cell keeps showing the previous gift.
        if(data == null) {
            return;
        }
        gift = data;
        bindGift();
    }

    private void bindGift() {
        if (gift == null) {
            resetThumb();
            return;
        }

        ImageLoader.with(getContext()).url(gift.icon == null ? null : gift.icon).into(thumbView);
        nameView.setText(gift.name);

        // crtp 1 is priced in 乐钻 and any other value except 2 in 乐学币. For crtp 2 no unit is
        // shown.
        if (gift.crtp != 2) {
            currencyUnit = (gift.crtp == 1 ? "乐钻" : "乐学币");
        } else {
            currencyUnit = "";
        }
        // A price of 0 shows 免费 whatever crtp is. Otherwise, price 10 with crtp 1 shows "10乐钻",
        // and with crtp 2 it shows "10".
        if(gift.price == 0) {
            priceView.setText("免费");
        } else {
            priceView.setText(String.valueOf(gift.price) + currencyUnit);
        }
    }

    public void resetThumb() {
        if (thumbView != null) {
            thumbView.cancelAnimation();
        }
    }

    /**
     * 修改缩略图为选中状态.
     */
    public void setSelectSign(int i) {
        // Takes a View visibility constant such as VISIBLE or GONE.
        selectSign.setVisibility(i);
    }

    /**
     * 启动动画
     */
    public void startThumbAnimation(int startTime) {
        if (thumbView != null) {
            thumbView.startClipAnimation(animationTimeout, startTime);
        }
    }

    public boolean isThumbAnimating() {
        if (thumbView != null) {
            return thumbView.isAnimating();
        }
        return false;
    }

}
