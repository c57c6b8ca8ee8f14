/*
 * Contract for a collection of BaseDanmaku items. It covers adding, removing, membership and size
 * queries, first and last access, iteration, and subsets bounded by start and end times through
 * sub and subnew, plus a duplicate-merging switch for sub-items.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.model;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;

import java.util.Collection;

/**
 * 弹幕数据集
 */
public interface IDanmakus {
	boolean addItem(BaseDanmaku item);

	boolean removeItem(BaseDanmaku item);

	IDanmakus subnew(long startTime, long endTime);

	IDanmakus sub(long startTime, long endTime);

	int size();

	void clear();

	BaseDanmaku first();

	BaseDanmaku last();

	 IDanmakuIterator iterator();

	boolean contains(BaseDanmaku item);

	boolean isEmpty();

	public Collection getItems();

	void setSubItemsDuplicateMergingEnabled(boolean sub);
}
