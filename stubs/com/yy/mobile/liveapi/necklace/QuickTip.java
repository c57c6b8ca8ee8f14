// Stand-in for the host's necklace: a tip bubble over a view, shown for a while.
package com.yy.mobile.liveapi.necklace;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class QuickTip {
    private final PopupWindow mPopup;
    private final View mAnchor;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    QuickTip(View content, View anchor) {
        mPopup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAnchor = anchor;
    }

    public View getContent() {
        return mPopup.getContentView();
    }

    public boolean isShowing() {
        return mPopup.isShowing();
    }

    public void show(long durationMs) {
        mPopup.showAsDropDown(mAnchor);
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(this::dismiss, durationMs);
    }

    public void dismiss() {
        mHandler.removeCallbacksAndMessages(null);
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        }
    }
}
