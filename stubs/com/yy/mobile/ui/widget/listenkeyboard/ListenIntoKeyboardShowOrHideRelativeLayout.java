// Stand-in for the host's keyboard widget: a RelativeLayout that reads the soft keyboard's state
// from its height (it shrinks by more than 100 dp while the keyboard is open).
package com.yy.mobile.ui.widget.listenkeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ListenIntoKeyboardShowOrHideRelativeLayout extends RelativeLayout {
    private KeyboardStateListener mListener;

    public ListenIntoKeyboardShowOrHideRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyboardStateListener(KeyboardStateListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int threshold = (int) (100 * getResources().getDisplayMetrics().density);
        if (mListener == null || oldh == 0 || Math.abs(h - oldh) <= threshold) {
            return;
        }
        mListener.stateChange(h < oldh);
    }
}
