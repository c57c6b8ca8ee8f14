// Stand-in for the host's event on the plug-in's bus: where the second anchor's strip goes.
package com.duowan.mobile.entlive.events;

import android.widget.RelativeLayout;

public class ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs {
    public final RelativeLayout.LayoutParams mLayoutParams;

    public ISecondVideoInfoClient_onSetSecondVideoMeasureUILocation_EventArgs(RelativeLayout.LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
    }
}
