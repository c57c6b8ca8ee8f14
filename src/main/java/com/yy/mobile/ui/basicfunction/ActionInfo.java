/*
 * A plain mutable record with public fields and no checks; BasicFunctionAdapter shows actionTag as
 * the cell text.
 */
package com.yy.mobile.ui.basicfunction;

import com.yy.mobile.ui.basicfunction.data.ActionCallBack;

/**
 * An entry of the room's slide-function ("more") menu: where it goes (position, index), the tag
 * it is known by, its weight in the order, and the callback that gives its view.
 */
public class ActionInfo {
    public int position;
    public int index;
    public String actionTag;
    public int weight;
    public ActionCallBack mActionViewCallBack;
}
