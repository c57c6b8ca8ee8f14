// Stand-in for the host's pager that shows its neighbour pages clipped beside the current one; it
// tells whether a page change is under way (from the start of a drag until the pager settles).
package com.yy.mobile.ui.mobilelive.clipviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ClipViewPager extends ViewPager {
    private boolean mChangeCurrentItem;

    public ClipViewPager(Context context) {
        this(context, null);
    }

    public ClipViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mChangeCurrentItem = state != SCROLL_STATE_IDLE;
            }
        });
    }

    public boolean isChangeCurrentItem() {
        return mChangeCurrentItem;
    }
}
