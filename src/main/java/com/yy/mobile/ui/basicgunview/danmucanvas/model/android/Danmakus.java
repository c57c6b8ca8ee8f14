/*
 * Keeps the items in an ArrayList in add order and offers time-range copies and an iterator over
 * the live list. Nothing here locks, so DanmakuView holds its own monitor on this object around
 * every use.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.model.android;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDanmakuIterator;
import com.yy.mobile.ui.basicgunview.danmucanvas.model.IDanmakus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The items of a danmaku layer in the order they were added (callers lock it).
 */
public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> mItems = new ArrayList<>();

    @Override
    public boolean addItem(BaseDanmaku item) {
        // Refuses null and any item already present (by equals); the contains check scans the
        // list, so each add costs time linear in the size.
        return item != null && !mItems.contains(item) && mItems.add(item);
    }

    @Override
    public boolean removeItem(BaseDanmaku item) {
        return mItems.remove(item);
    }

    @Override
    public IDanmakus subnew(long startTime, long endTime) {
        // Gives the same result as sub.
        return sub(startTime, endTime);
    }

    @Override
    public IDanmakus sub(long startTime, long endTime) {
        Danmakus sub = new Danmakus();
        for (BaseDanmaku item : mItems) {
            // The range is half-open: with items at times 100, 200 and 300, sub(100, 300) keeps
            // 100 and 200.
            if (item.time >= startTime && item.time < endTime) {
                sub.addItem(item);
            }
        }
        return sub;
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public void clear() {
        mItems.clear();
    }

    @Override
    public BaseDanmaku first() {
        return mItems.isEmpty() ? null : mItems.get(0);
    }

    @Override
    public BaseDanmaku last() {
        return mItems.isEmpty() ? null : mItems.get(mItems.size() - 1);
    }

    @Override
    public IDanmakuIterator iterator() {
        return new IDanmakuIterator() {
            private Iterator<BaseDanmaku> mIterator = mItems.iterator();

            @Override
            public BaseDanmaku next() {
                return mIterator.next();
            }

            @Override
            public boolean hasNext() {
                return mIterator.hasNext();
            }

            @Override
            public void reset() {
                // Starts a new pass from the first item over the list as it is now.
                mIterator = mItems.iterator();
            }

            @Override
            public void remove() {
                // Removes from the live list, so the item is gone for every later reader.
                mIterator.remove();
            }
        };
    }

    @Override
    public boolean contains(BaseDanmaku item) {
        return mItems.contains(item);
    }

    @Override
    public boolean isEmpty() {
        return mItems.isEmpty();
    }

    @Override
    public Collection getItems() {
        // Returns the list itself, not a copy; iterating it while another thread adds can throw
        // ConcurrentModificationException unless both hold the lock.
        return mItems;
    }

    @Override
    public void setSubItemsDuplicateMergingEnabled(boolean sub) {
    }
}
