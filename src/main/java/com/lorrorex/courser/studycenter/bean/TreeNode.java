/*
 * Node for an expandable list, typed first, second or empty, carrying its own id, parent id,
 * payload, level and an expanded flag, all public and mutable.
 */
package com.lorrorex.courser.studycenter.bean;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description ExpandableRecyclerView数据结构
 */
public class TreeNode<T> {
	/**
	 * Source retention, so lint checks values assigned to type and nothing remains at run time.
	 */
	@Retention(RetentionPolicy.SOURCE)
	@IntDef({DATA_TYPE_FIRST, DATA_TYPE_SECOND, DATA_TYPE_EMPTY})
	@interface NodeType {
	}

	public static final int DATA_TYPE_FIRST = 1;
	public static final int DATA_TYPE_SECOND = 2;
	public static final int DATA_TYPE_EMPTY = 3;

	public @NodeType int type;
	public long id;
	public long parentId;
	public T data;

	public int level;

	public boolean isExpanded;
}
