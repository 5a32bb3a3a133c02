/*
 * Callback through which post card views report which action was tapped.
 */
package com.lorrorex.courser.coffee.view.widget.postcard;

public interface PostClickListener {
    void onAction(PostClickType type);
}
