// Stand-in for the host's bubble widget: a frame drawn as a speech bubble (here its background).
package com.yy.mobile.ui.widget.bubblelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
