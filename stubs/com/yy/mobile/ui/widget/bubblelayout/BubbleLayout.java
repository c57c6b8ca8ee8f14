// Stand-in for the host's bubble layout: a frame whose arrow points from one side (0 left, 1 right,
// 2 top, 3 bottom) at a position along it.
package com.yy.mobile.ui.widget.bubblelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {
    private int mArrowWidth;
    private int mArrowHeight;
    private int mArrowDirection = 3;
    private float mArrowPosition;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrowSize(int width, int height) {
        mArrowWidth = width;
        mArrowHeight = height;
        invalidate();
    }

    public void setArrowDirection(int direction) {
        mArrowDirection = direction;
        invalidate();
    }

    public void setArrowPosition(float position) {
        mArrowPosition = position;
        invalidate();
    }

    public int getArrowDirection() {
        return mArrowDirection;
    }
}
