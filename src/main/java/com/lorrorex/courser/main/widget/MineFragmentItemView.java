/*
 * Row view for a profile page, made of an image, a name label and a count label. Its styled
 * attributes (image, text, color, size) are read in the constructor before inflation and applied
 * once in initView. Setters then change the count, name or image. The name and image setters
 * ignore empty or non-positive input, while setData hides the count when its input is empty.
 */
package com.lorrorex.courser.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hss01248.image.ImageLoader;
import com.lorrorex.courser.R;

public class MineFragmentItemView extends RelativeLayout {

    /**
     * Used when the color attribute is absent.
     */
    private static final int DEFAULT_TEXT_COLOR = Color.parseColor("#333333");
    /**
     * Default size in sp; it is converted to pixels before use.
     */
    private static final float DEFAULT_TEXT_SIZE = 12f;

    private int imgResId;
    private int textColor;
    private float textSize;
    private String text;

    private SimpleDraweeView imgItem;
    private TextView nameText;
    private TextView numberText;

    public MineFragmentItemView(Context context) {
        this(context, null);
    }

    public MineFragmentItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineFragmentItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.mine_page_item_style);
        // 属性索引: 0 图片资源, 1 文字颜色, 2 文字, 3 文字大小
        textColor = typedArray.getColor(1, DEFAULT_TEXT_COLOR);
        // The attribute comes back in pixels, and the 12 sp default is converted to pixels too
        // (e.g. 36 px at 3 px per sp), so textSize holds pixels in both cases.
        textSize = typedArray.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                DEFAULT_TEXT_SIZE, getResources().getDisplayMetrics()));
        text = typedArray.getString(2);
        // 0 means no image attribute was given; initView then skips loading an image.
        imgResId = typedArray.getResourceId(0, 0);
        // Recycled only after all four values are copied into fields, which initView reads next.
        typedArray.recycle();
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.view_fragment_mine_item,this);

        imgItem = (SimpleDraweeView) rootView.findViewById(R.id.img_item_img);
        nameText = (TextView) rootView.findViewById(R.id.tv_item_name);
        numberText = (TextView) rootView.findViewById(R.id.tv_item_number);
        nameText.setTextColor(textColor);
        // Pixel unit because textSize is already in pixels; sp here would scale it a second time.
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        nameText.setText(text);
        if (imgResId > 0) {
            ImageLoader.with(getContext()).res(imgResId).into(imgItem);
        }
    }

    /**
     * Null or empty input hides the count view entirely; any other text shows it.
     */
    public void setData(String data) {
        if (TextUtils.isEmpty(data) ) {
            numberText.setVisibility(GONE);
        } else {
            numberText.setText(data);
            numberText.setVisibility(VISIBLE);
        }
    }

    /**
     * Empty names are ignored, keeping the current label.
     */
    public void setTextName(String name) {
        if (!TextUtils.isEmpty(name)) {
            nameText.setText(name);
        }
    }

    /**
     * Non-positive ids are ignored.
     */
    public void setImgItemDrawable(int resId) {
        if (resId > 0) {
            ImageLoader.with(getContext()).res(resId).into(imgItem);
        }
    }

    public void setImgItemPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            ImageLoader.with(getContext()).url(path).into(imgItem);
        }
    }

}
