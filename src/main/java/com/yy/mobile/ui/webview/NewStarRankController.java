/*
 * init must come first: it creates the container and adds it to the given parent, and the other
 * calls do nothing while the container is null. onOrientationChange toggles it between GONE and
 * VISIBLE, and onDestory detaches it and drops the reference.
 */
package com.yy.mobile.ui.webview;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新人榜: the new-star rank entry's place on the activity layer. It owns a container of its own
 * over the layer, shown in portrait only, and takes it away on destroy; nothing in the plug-in
 * fills it yet.
 */
public class NewStarRankController {
    private FrameLayout mLayout;

    public void init(Context context, RelativeLayout parent, FragmentManager fragmentManager) {
        mLayout = new FrameLayout(context);
        // With no layout rules, the container sits at the parent's top-left and wraps its content,
        // so it takes no space while empty.
        parent.addView(mLayout, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void onOrientationChange(boolean isLandscape) {
        if (mLayout != null) {
            mLayout.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestory() {
        if (mLayout != null && mLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) mLayout.getParent()).removeView(mLayout);
        }
        // Cleared, so later orientation changes are ignored.
        mLayout = null;
    }
}
