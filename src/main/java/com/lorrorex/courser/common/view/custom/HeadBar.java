/*
 * Subclass of CommonHeadBar that adds nothing to the view itself. Its nested listener lets a page
 * implement any one of four click method names. The parent interface's onButtonClick starts a
 * chain of defaults that passes the button on: onButtonClick, then onHeadBarClick, then
 * onHeadBarClicked, then onClick.
 */
package com.lorrorex.courser.common.view.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 标题栏: the title bar of the older pages. It is the CommonHeadBar (same layout, attributes and
 * button types); its listener takes the click under any of the names the pages use for it.
 */
public class HeadBar extends CommonHeadBar {

    public HeadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pages name the click hook in several forms. Each form is one link of a chain: a form
     * that is not overridden hands on to the next, so the overridden one is called once a click.
     */
    public interface OnHeadBarClickListener extends CommonHeadBar.OnHeadBarClickListener {

        @Override
        default void onButtonClick(HeadBarButton button) {
            onHeadBarClick(button);
        }

        default void onHeadBarClick(HeadBarButton button) {
            onHeadBarClicked(button);
        }

        default void onHeadBarClicked(HeadBarButton button) {
            onClick(button);
        }

        /**
         * End of the chain: if no link is overridden, the click does nothing.
         */
        default void onClick(HeadBarButton button) {
        }
    }
}
