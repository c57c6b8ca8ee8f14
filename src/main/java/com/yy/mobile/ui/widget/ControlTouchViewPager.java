/*
 * A ViewPager with only the XML constructor, so it is built from layouts, not in code.
 */
package com.yy.mobile.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the plug-in's tabbed pages.
 */
public class ControlTouchViewPager extends ViewPager {
    public ControlTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
