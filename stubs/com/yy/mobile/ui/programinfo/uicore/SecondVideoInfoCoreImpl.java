// Stand-in for the host's second-video info core: the strip's position as the host last set it
// (none until then).
package com.yy.mobile.ui.programinfo.uicore;

import android.widget.RelativeLayout;

public class SecondVideoInfoCoreImpl implements ISecondVideoInfoCore {
    private RelativeLayout.LayoutParams mLayoutParams;

    @Override
    public RelativeLayout.LayoutParams getLayoutParams() {
        return mLayoutParams;
    }

    public void setLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
    }
}
