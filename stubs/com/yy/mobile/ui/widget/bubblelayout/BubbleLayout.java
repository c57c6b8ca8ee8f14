// Stand-in for the host's bubble widget: a tip's frame.
package com.yy.mobile.ui.widget.bubblelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
