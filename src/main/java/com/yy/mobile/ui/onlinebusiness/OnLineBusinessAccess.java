/*
 * Adds an optional entry button to a RelativeLayout and opens ShopsComponent as a dialog fragment,
 * either from that button or from a direct showShops call. Orientation is pushed in through
 * onOrientationChanges and only matters when followOrientation was set; otherwise the portrait
 * form is used. The static flag ShopsComponent.ShopsComponentUIShow guards against a second open,
 * and onDestroy detaches the button.
 */
package com.yy.mobile.ui.onlinebusiness;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionlive.R;

/**
 * The room's entry to the anchor's goods shelf: a button in the module's view that opens the
 * shelf (ShopsComponent), in its landscape form while the room is landscape.
 */
public class OnLineBusinessAccess {
    public static final String SHOPS_TAG = "ShopsComponent";

    private final FragmentActivity mActivity;
    private final boolean mFollowOrientation;
    /**
     * Null when no entry was requested or no parent was given; onDestroy then has nothing to
     * remove.
     */
    private View mEntry;
    /**
     * False until onOrientationChanges says otherwise, so the first open is portrait.
     */
    private boolean mLandscape;

    /**
     * @param showEntry         whether the entry button is put in the view
     * @param followOrientation whether the shelf takes its landscape form in landscape
     */
    public OnLineBusinessAccess(FragmentActivity activity, RelativeLayout parent, boolean showEntry, boolean followOrientation) {
        mActivity = activity;
        mFollowOrientation = followOrientation;
        if (showEntry && parent != null) {
            // Passing the parent with attach set to false lets the XML layout params resolve as
            // RelativeLayout params. addView then attaches the button exactly once.
            mEntry = LayoutInflater.from(activity).inflate(R.layout.layout_online_business_entry, parent, false);
            mEntry.setOnClickListener(v -> showShops());
            parent.addView(mEntry);
        }
    }

    /** Opens the shelf, unless it shows already. */
    public void showShops() {
        // The flag is static, so one open shelf blocks every entry. This method sets the flag but
        // never clears it.
        if (ShopsComponent.ShopsComponentUIShow || mActivity.isFinishing()) {
            return;
        }
        ShopsComponent shops = mFollowOrientation && mLandscape
                ? ShopsComponent.newInstanceByLandspace() : ShopsComponent.newInstanceByPortrait();
        shops.show(mActivity.getSupportFragmentManager(), SHOPS_TAG);
        ShopsComponent.ShopsComponentUIShow = true;
    }

    public void onOrientationChanges(boolean isLandscape) {
        mLandscape = isLandscape;
    }

    /** Nothing to do on resume or pause: the shelf follows its own dialog's lifecycle. */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        // The button is removed from whichever parent holds it now.
        if (mEntry != null && mEntry.getParent() instanceof ViewGroup) {
            ((ViewGroup) mEntry.getParent()).removeView(mEntry);
        }
        mEntry = null;
    }
}
