// Stand-in for the host's touch component (room swipes).
package com.yy.mobile.ui.touch;

import android.support.v4.app.Fragment;

public class TouchComponent extends Fragment {
    private boolean mSwipeToRightEnabled = true;

    public void disableSwipeToRight() {
        mSwipeToRightEnabled = false;
    }
}
