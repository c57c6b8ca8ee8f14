/*
 * Iterator over BaseDanmaku items, extended with reset and remove operations.
 */
package com.yy.mobile.ui.basicgunview.danmucanvas.model;

import com.yy.mobile.ui.basicgunview.danmucanvas.Bean.BaseDanmaku;

public interface IDanmakuIterator {

	BaseDanmaku next();

	boolean hasNext();

    void reset();

    void remove();

}
