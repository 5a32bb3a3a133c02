/*
 * Ties its own visibility to its children. It is hidden when made, shown whenever a child is
 * added, and hidden again once no children are left.
 */
package com.lorrorex.courser.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The bottom area of an art course's detail page. It holds nothing until a page puts its own bar
 * into it, and stays hidden while empty.
 */
public class ProductDetailArtBottomView extends FrameLayout {

    public ProductDetailArtBottomView(Context context) {
        this(context, null);
    }

    public ProductDetailArtBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductDetailArtBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Being GONE, the empty area takes no layout space.
        setVisibility(GONE);
    }

    @Override
    public void onViewAdded(android.view.View child) {
        super.onViewAdded(child);
        // Any added child shows this view, even a child that is itself hidden.
        setVisibility(VISIBLE);
    }

    @Override
    public void onViewRemoved(android.view.View child) {
        super.onViewRemoved(child);
        if (getChildCount() == 0) {
            setVisibility(GONE);
        }
    }
}
