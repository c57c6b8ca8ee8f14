// Stand-in for the host's necklace: builds a tip bubble (its content, the view it points at).
package com.yy.mobile.liveapi.necklace;

import android.app.Activity;
import android.view.View;

public class QuickTips {
    private View mContent;

    public static QuickTips of(Activity activity) {
        return new QuickTips();
    }

    public QuickTips content(View content) {
        mContent = content;
        return this;
    }

    public QuickTip on(View anchor) {
        return new QuickTip(mContent, anchor);
    }
}
