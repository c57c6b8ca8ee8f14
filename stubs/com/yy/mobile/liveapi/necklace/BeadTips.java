// Stand-in for the host's necklace: the tip of a bead, made when first shown.
package com.yy.mobile.liveapi.necklace;

import android.app.Activity;

public abstract class BeadTips {
    private QuickTip mTip;

    public BeadTips(Bead bead, Activity activity) {
    }

    protected abstract QuickTip createQuickTip();

    public boolean isShowing() {
        return mTip != null && mTip.isShowing();
    }

    public void show(long durationMs) {
        if (mTip == null) {
            mTip = createQuickTip();
        }
        mTip.show(durationMs);
    }

    public void dismiss() {
        if (mTip != null) {
            mTip.dismiss();
        }
    }

    /** The tip's bubble, once shown. */
    public QuickTip getTip() {
        return mTip;
    }
}
