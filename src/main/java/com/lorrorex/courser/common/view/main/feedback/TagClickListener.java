/*
 * Callback from NewTagView with the tapped tag's list index and its TagItem.
 */
package com.lorrorex.courser.common.view.main.feedback;

/**
 * 标签点击: the position of the tapped tag in the view and the tag.
 */
public interface TagClickListener {
    void onTagClick(int position, TagItem item);
}
